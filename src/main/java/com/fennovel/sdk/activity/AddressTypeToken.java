/*
 * Gson type token for parsing JSON into EntityAddress, holding a reference to the
 * ActivityShippingAddressQuery that owns it.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityAddress;

final class AddressTypeToken  extends TypeToken<EntityAddress>{
    final ActivityShippingAddressQuery query;
    AddressTypeToken(ActivityShippingAddressQuery query){this.query=query;}
}
