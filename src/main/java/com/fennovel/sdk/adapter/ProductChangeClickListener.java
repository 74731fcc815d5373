/*
 * Switches which product of a product answer is selected. It stores the chosen product's wid and
 * index in the JimiSession singleton as prefix and messageCount. It then has the adapter redraw
 * the product layout through initProductView2 with the same answers, index and flag. An
 * out-of-range index resets the session to an empty prefix and 0 before the redraw.
 */
package com.fennovel.sdk.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.utils.Logger;

final class ProductChangeClickListener
    implements android.view.View.OnClickListener
{

     ProductChangeClickListener(AdapterJimiChatRecyclerView chatrecyclerview, int i, EntityAskProductAnswerImpl.ProductAnswer aproductanswer[], LinearLayout linearlayout, boolean flag)
    {
        adapter = chatrecyclerview;
        index = i;
        answers = aproductanswer;
        layout = linearlayout;
        flag1 = flag;
    }

    public final void onClick(View view)
    {
        // The array is only read after index is checked to be non-negative, so i equals index
        // there. For example, with 3 answers, index 2 sets prefix to answers[2].wid and
        // messageCount to 2, while index 3 takes the reset branch.
        int i = Math.abs(index);
       
            if(index >= 0 && index < answers.length)
            {
                JimiSession.getInstance().prefix=answers[i].wid;
                JimiSession.getInstance().messageCount=i;
            } else
            {
                JimiSession.getInstance().prefix="";
                JimiSession.getInstance().messageCount=0;
                Logger.warn(adapter.logTag, "------ left_product:setOnClickListener() ------ JimiGlobalSetting.getInst().mRecommendProductId is null");
                Logger.warn(adapter.logTag, "------ left_product:setOnClickListener() ------ JimiGlobalSetting.getInst().mRecommendProductIndex = 0");
            }
            // The redraw happens in both branches, with the original index.
            adapter.initProductView2(layout, answers, index, flag1);
        
    }

    final AdapterJimiChatRecyclerView adapter;
    final EntityAskProductAnswerImpl.ProductAnswer answers[];
    final int index;
    final LinearLayout layout;
    final boolean flag1;
}
