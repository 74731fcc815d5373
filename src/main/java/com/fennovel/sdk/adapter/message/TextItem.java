/*
 * Chat entry whose type code is chosen by the caller and which holds one text message plus the
 * network state at construction.
 */
package com.fennovel.sdk.adapter.message;

import android.text.TextUtils;

import com.fennovel.sdk.utils.NetworkUtils;

public final class TextItem extends ChatItem
{
    public String rightTxtMsg; // right text message

    public TextItem(int type, String rightTxtMsg)
    {
        super.type = type;
        this.connected = NetworkUtils.isNetworkAvailable();
        // A null or empty message keeps rightTxtMsg null, so readers only have to test for null.
        if (!TextUtils.isEmpty(rightTxtMsg))
        {
        	this.rightTxtMsg = rightTxtMsg;
        }
    }

    @Override
    public final String toString()
    {
        return "RightMsg{" + "rightTxtMsg='" + rightTxtMsg + '\'' + '}';
    }
}
