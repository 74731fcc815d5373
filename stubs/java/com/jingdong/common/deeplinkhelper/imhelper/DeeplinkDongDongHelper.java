package com.jingdong.common.deeplinkhelper.imhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the host app's DongDong (live customer-service chat) helper. DongDong is a module
 * of the host app, which this SDK does not run inside.
 */
public class DeeplinkDongDongHelper {

    private static final DeeplinkDongDongHelper instance = new DeeplinkDongDongHelper();

    public static DeeplinkDongDongHelper getInstance() {
        return instance;
    }

    /**
     * @return false: outside the host app there is no DongDong module
     */
    public boolean isCanUseDongDong() {
        return false;
    }

    /**
     * Starts the Intent named by the bundle's "action" (e.g. "com.jd.start.jd.im.dd.ask") with the
     * whole bundle (pin, fromjimi, productId, venderID, skillID, product fields) as extras.
     */
    public void startDongDong(Context context, Bundle bundle) {
        Intent intent = new Intent(bundle.getString("action"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
