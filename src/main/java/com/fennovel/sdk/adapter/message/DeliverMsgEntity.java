/*
 * Chat entry of type 21 that carries a delivery payload, an optional detail text and the network
 * state at construction.
 */
package com.fennovel.sdk.adapter.message;

import android.text.TextUtils;

import com.fennovel.sdk.entity.EntityDelivery;
import com.fennovel.sdk.utils.NetworkUtils;

public final class DeliverMsgEntity extends ChatItem
{
    /**
     * 物流信息
     */
    public EntityDelivery deliverMsg; // delivery message
    public String addressStr = null; // 具体的详细的物品配送过程

    public DeliverMsgEntity(EntityDelivery deliverMsg, String addressStr)
    {
        super.type = 21;
        this.connected = NetworkUtils.isNetworkAvailable();
        // A null payload leaves deliverMsg null.
        if (deliverMsg != null)
        {
        	this.deliverMsg = deliverMsg;
        }
        // A null or empty detail text keeps addressStr null, so readers only have to test for
        // null.
        if (!TextUtils.isEmpty(addressStr))
        {
        	this.addressStr = addressStr;
        }
    }
    
    
    @Override
    public final String toString()
    {
        return "DeliverMsg{" + "deliverMsg=" + deliverMsg + ", addressStr='" + addressStr + '\'' + '}';
    }
}
