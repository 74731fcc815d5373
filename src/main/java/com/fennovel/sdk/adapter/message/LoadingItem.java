/*
 * Chat entry of type 25 with no payload; it records only the network state when it is created.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.utils.NetworkUtils;

public final class LoadingItem extends ChatItem
{

    public LoadingItem()
    {
        super.type = 25;
        connected = NetworkUtils.isNetworkAvailable();
    }
    
}
