package com.jingdong.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.jingdong.sdk.deeplink.DeepLinkDispatch;
import com.jingdong.sdk.deeplink.DeepLinkUri;

/**
 * Stand-in for the host app's jump to its product detail screen: opens
 * "jingdong://productdetail" with the caller's bundle (category, des, id = sku, sourceType,
 * sourceValue, landPageId).
 */
public class DeeplinkProductDetailHelper {

    public static void startProductDetail(Context context, Bundle bundle) {
        DeepLinkDispatch.startActivityDirect(context,
                new DeepLinkUri.Builder().scheme("jingdong").host("productdetail").toString(), bundle, 0);
    }
}
