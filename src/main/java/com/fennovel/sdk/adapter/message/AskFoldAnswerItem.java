/*
 * Chat entry of type 3 that carries a fold question answer payload and the network state at
 * construction.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.utils.NetworkUtils;

public final class AskFoldAnswerItem extends ChatItem
{
    
    /**
     * 常见问题点击数据
     */
    public EntityAskFoldAnswerImpl leftFoldAnserMsg; // left fold question answer message


    public AskFoldAnswerItem(EntityAskFoldAnswerImpl leftFoldAnserMsg)
    {
        super.type = 3;
        // connected is a snapshot taken here and is never refreshed by this class.
        this.connected = NetworkUtils.isNetworkAvailable();
        // A null argument leaves the field null, so readers must check it.
        if (leftFoldAnserMsg != null)
        {
        	this.leftFoldAnserMsg = leftFoldAnserMsg;
        }
    }
    
    
    @Override
    public final String toString()
    {
        return "FoldAnswerMsg{" + "leftFoldAnserMsg=" + leftFoldAnserMsg + '}';
    }
}
