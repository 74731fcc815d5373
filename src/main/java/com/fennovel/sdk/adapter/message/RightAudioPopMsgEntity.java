/*
 * Chat entry of type 24 that stores its text as given, null or empty included, plus the network
 * state at construction.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.utils.NetworkUtils;

public final class RightAudioPopMsgEntity extends ChatItem
{
    
    public String rightTxtMsg; // right text message

    public RightAudioPopMsgEntity(String rightTxtMsg)
    {
        super.type = 24;
        this.connected = NetworkUtils.isNetworkAvailable();
        // No emptiness check is made here, unlike in TextItem.
        this.rightTxtMsg = rightTxtMsg;
    }
    
    @Override
    public final String toString()
    {
        return "RightAudioPopMsg{" + "rightTxtMsg='" + rightTxtMsg + '\'' + '}';
    }
}
