/*
 * Chat entry of type 5 that carries a product answer payload and the network state at
 * construction.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.utils.NetworkUtils;

public final class AskProductAnswerItem extends ChatItem
{
    
    /**
     * 商品产品自定义数据,类型:5
     */
    public EntityAskProductAnswerImpl leftProductAnserMsg; // left product question answer message
    
    public AskProductAnswerItem(EntityAskProductAnswerImpl leftProductAnserMsg)
    {
        super.type = 5;
        // connected is a snapshot taken here and is never refreshed by this class; the type is
        // fixed at 5 for every instance.
        this.connected = NetworkUtils.isNetworkAvailable();
        // A null argument leaves the field null, so readers must check it.
        if (leftProductAnserMsg != null)
        {
            this.leftProductAnserMsg = leftProductAnserMsg;
        }
    }
    
    
    @Override
    public final String toString()
    {
        return "ProductMsg{" + "leftProductAnserMsg=" + leftProductAnserMsg + '}';
    }
    
}
