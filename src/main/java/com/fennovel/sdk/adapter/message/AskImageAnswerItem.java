/*
 * Chat entry of type 2 that carries an image answer payload and the network state at construction.
 */
package com.fennovel.sdk.adapter.message;

import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.utils.NetworkUtils;

public final class AskImageAnswerItem extends ChatItem
{
    /**
     * 图片问题点击数据,类型:2
     */
    public EntityAskImageAnswerImpl leftImgAnswerMsg; // left image question answer message
    
    public AskImageAnswerItem(EntityAskImageAnswerImpl leftImgAnswerMsg)
    {
        super.type = 2;
        // connected is a snapshot taken here and is never refreshed by this class.
        this.connected = NetworkUtils.isNetworkAvailable();
        // A null argument leaves the field null, so readers must check it.
        if (leftImgAnswerMsg != null)
        {
        	this.leftImgAnswerMsg = leftImgAnswerMsg;
        }
    }
    
    
    @Override
    public final String toString()
    {
        return "ImgMsg{" + "leftImgAnswerMsg=" + leftImgAnswerMsg + '}';
    }
    
}
