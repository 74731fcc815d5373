/*
 * Chat entry of type 23 with no payload; it only records the network state when it is created.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.utils.NetworkUtils;

public final class InviteResultItem extends ChatItem
{
    
    public InviteResultItem()
    {
        super.type = 23;
        this.connected = NetworkUtils.isNetworkAvailable();

    }
    
    
    @Override
    public final String toString()
    {
        return "InviteTipMsg{}";
    }
    
}
