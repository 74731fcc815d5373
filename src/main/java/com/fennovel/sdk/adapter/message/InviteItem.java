/*
 * Chat entry of type 20 with no payload; it only records the network state when it is created.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.utils.NetworkUtils;

public final class InviteItem extends ChatItem
{

    
    public InviteItem()
    {
        super.type = 20;
        this.connected = NetworkUtils.isNetworkAvailable();
    }
    
    
    @Override
    public final String toString()
    {
        return "InviteMsg{}";
    }
    
}
