package com.fennovel.sdk.lowjson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fennovel.sdk.http.entities.IepOrderListResult;
import com.fennovel.sdk.json.JSONObjectProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The binder that turns the MainActivity line's replies into its result objects. */
@RunWith(RobolectricTestRunner.class)
public class JavaBeanFactoryTest {

    @Test
    public void fillsNestedListsAndDropsValuesOfTheWrongType() {
        JSONObjectProxy reply = new JSONObjectProxy("{\"state\":\"yes\",\"resultType\":\"order\","
                + "\"data\":[{\"orderId\":12345678901,\"consignee\":\"Li\",\"orderPay\":\"x\","
                + "\"wares\":[{\"name\":\"kettle\"},{\"name\":\"cup\"}]}]}");

        IepOrderListResult result = JavaBeanFactory.parseJSON2Object(reply, IepOrderListResult.class);

        assertEquals("order", result.resultType);
        assertFalse(result.state);
        assertEquals(1, result.data.size());
        assertEquals(12345678901L, result.data.get(0).orderId);
        assertEquals(0, result.data.get(0).orderPay);
        assertEquals("cup", result.data.get(0).wares.get(1).name);
        assertNull(result.relateType);
    }
}
