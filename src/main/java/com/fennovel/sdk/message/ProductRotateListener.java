/*
 * On each tap, rotates a recommended-product card to the next product of a reply. It updates the
 * card's name, price and image views and the holder's recommendProduct.
 */
package com.fennovel.sdk.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag1;
import com.fennovel.sdk.utils.ImageLoader;
import com.fennovel.sdk.utils.StringUtils;

/**
 * 可能喜欢商品轮播
 * ChatListAdapter
 */
final class ProductRotateListener
        implements View.OnClickListener {
    /**
     * Position of the product currently shown; as an int field it starts at 0, so the first tap
     * shows product 1.
     */
    int index;

    ProductRotateListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, IepRequestTextResultTag1 paramIepRequestTextResultTag1, TextView paramTextView, TextView paramTextView2, ImageView paramImageView) {
        this.outer = paramMessageViewHolder;
        this.product = paramIepRequestTextResultTag1;
        this.nameView = paramTextView;
        this.priceView = paramTextView2;
        this.imageView = paramImageView;
    }

    @Override
    public final void onClick(View view) {
        int len = product.products.size();
        // The index wraps around: with 3 products it goes 1, 2, 0, 1, and with a single product it
        // stays at 0.
        if (index < len - 1) {
            index = (1 + index);
        } else {
            index = 0;
        }
        IepRequestTextResultTag1.RecommondProduct localRecommondProduct = product.products.get(index);
        // Storing the product on the holder lets ProductWidClickListener and ShopWidClickListener
        // open whichever product is currently displayed.
        outer.recommendProduct = product.products.get(index);
        String wname = StringUtils.normalizePunctuation(localRecommondProduct.wname);
        nameView.setText(wname);
        // The price is shown after the fullwidth yen sign ￥.
        String wmeprice = "\uffe5" + localRecommondProduct.wmeprice;
        priceView.setText(wmeprice);
        imageView.setBackgroundResource(R.drawable.order_product_frame);
        // A missing image URL shows the default icon instead of a loaded picture.
        if (!TextUtils.isEmpty(localRecommondProduct.imageurl)) {
            ImageLoader.getInstance().loadImage(imageView, localRecommondProduct.imageurl);

        } else if (TextUtils.isEmpty(localRecommondProduct.imageurl)) {
            imageView.setImageResource(R.drawable.jd_default_icon);
        }
    }

    final ChatListAdapter.MessageViewHolder outer;
    final IepRequestTextResultTag1 product;
    final TextView nameView;
    final TextView priceView;
    final ImageView imageView;
}
