/*
 * Handles a tap on a product's icon by passing the product's wid to the adapter's static
 * onProductClick. ProductNameClickListener does the same for the product name.
 */
package com.fennovel.sdk.adapter;

import android.view.View;

import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;

final class ProductIconClickListener
    implements android.view.View.OnClickListener
{

     ProductIconClickListener(AdapterJimiChatRecyclerView chatrecyclerview, EntityAskProductAnswerImpl.ProductAnswer productanswer)
    {
        adapter = chatrecyclerview;
        product = productanswer;
    }

    public final void onClick(View view)
    {
        AdapterJimiChatRecyclerView.onProductClick(adapter, product.wid);
    }

    final AdapterJimiChatRecyclerView adapter;
    final EntityAskProductAnswerImpl.ProductAnswer product;
}
