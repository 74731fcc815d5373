/*
 * Chat entry of type 1 that carries a text answer payload and the network state at construction.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.utils.NetworkUtils;

public final class AskTextAnswerItem extends ChatItem
{

    /**
     * 文本问题点击&文字输入数据,类型:1
     */
    public EntityAskTextAnswerImpl leftTxtMsg; // left text message


    public AskTextAnswerItem(EntityAskTextAnswerImpl leftTxtMsg)
    {
        // A null argument leaves the field null, so readers must check it.
        if (leftTxtMsg != null)
        {
        	this.leftTxtMsg = leftTxtMsg;
        }

        // connected is a snapshot taken here and is never refreshed by this class.
        this.connected = NetworkUtils.isNetworkAvailable();
        type = 1;


    }


    @Override
    public final String toString()
    {
        return "LeftMsg{" + "leftTxtMsg=" + leftTxtMsg + '}';
    }
    
}
