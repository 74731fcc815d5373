/*
 * Chat entry of type 4 that carries a feedback answer payload and records whether the network was
 * available when the entry was made.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.utils.NetworkUtils;

public final class AskFeedbackAnswerItem extends ChatItem
{
    /**
     * 反馈问题数据
     */
    public EntityAskUserFBAnswerImpl leftFBAnserMsg; // left feedback question answer message
    
    public AskFeedbackAnswerItem(EntityAskUserFBAnswerImpl leftFBAnserMsg)
    {
        super.type = 4;
        // connected is a snapshot taken here and is never refreshed by this class.
        this.connected = NetworkUtils.isNetworkAvailable();
        // A null argument leaves the field null, so readers must check it.
        if (leftFBAnserMsg != null)
        {
            this.leftFBAnserMsg = leftFBAnserMsg;
        }
    }
    
    
    @Override
    public final String toString()
    {
        return "FeedBackMsg{" + "leftFBAnserMsg=" + leftFBAnserMsg + '}';
    }
    
}
