package com.jingdong.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.jingdong.sdk.deeplink.DeepLinkDispatch;
import com.jingdong.sdk.deeplink.DeepLinkUri;

/**
 * Stand-in for the host app's jumps to its own screens (web page, order list, wallet): each
 * opens "jingdong://&lt;screen&gt;" through DeepLinkDispatch with the caller's bundle. The third
 * argument, whose meaning the callers do not show (they all pass true), goes along as the
 * boolean extra "flag".
 */
public class DeepLinkCommonHelper {

    /**
     * @param bundle carries "urlParamMap", a SerializableContainer whose map holds the page
     *               address under "to"
     */
    public static void startWebActivity(Context context, Bundle bundle, boolean flag) {
        start(context, "webactivity", bundle, flag);
    }

    public static void startOrderListActivity(Context context, Bundle bundle, boolean flag) {
        start(context, "orderlist", bundle, flag);
    }

    public static void startMyWalletActivity(Context context, Bundle bundle, boolean flag) {
        start(context, "mywallet", bundle, flag);
    }

    static void start(Context context, String screen, Bundle bundle, boolean flag) {
        bundle.putBoolean("flag", flag);
        DeepLinkDispatch.startActivityDirect(context,
                new DeepLinkUri.Builder().scheme("jingdong").host(screen).toString(), bundle, 0);
    }
}
