package com.jingdong.sdk.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the host app's deep-link dispatcher: it starts a VIEW Intent on the deep-link
 * address, carrying the caller's bundle as extras. Outside the host no screen answers the
 * "jingdong://" scheme, so on a device startActivity throws ActivityNotFoundException to the
 * caller.
 */
public class DeepLinkDispatch {

    public static void startActivityDirect(Context context, String uri, Bundle bundle, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.putExtras(bundle);
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
