/*
 * Reveals more orders of an order-list chat reply, three per tap. Each tap builds one row per
 * order, from index 2 onward, and adds it to the holder's orderListExtra container. Each row shows
 * ware thumbnails, state text and date, and has a wired detail button. The loaded image URLs are
 * recorded in the shared orderWares map, which OrderDetailButtonListener later reads by order id.
 * nextIndex and shownCount persist between taps, and the load-more text is hidden once every order
 * is shown.
 */
package com.fennovel.sdk.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.entities.IepOrderListResult;
import com.fennovel.sdk.utils.DisplayUtils;
import com.fennovel.sdk.utils.ImageLoader;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class OrderListMoreClickListener implements View.OnClickListener {
    /**
     * Index of the next order to build; it starts at 2, so orders 0 and 1 are never built here.
     */
    int nextIndex;

    OrderListMoreClickListener(ChatListAdapter.MessageViewHolder paramMessageViewHolder, ChatMessageEntity paramChatMessageEntity, HashMap paramHashMap) {
        this.outer = paramMessageViewHolder;
        this.item = paramChatMessageEntity;
        this.orderWares = paramHashMap;
        this.shownCount = 2;
        this.nextIndex = 2;
    }

    @Override
    public final void onClick(View paramView) {
        int count = this.item.iepOrderListResult.data.size();

        // The cap is shownCount plus 3. With 7 orders the first tap builds indices 2, 3 and 4 (cap
        // 5) and the second builds 5 and 6 (cap 8). nextIndex then equals the count and loading
        // stops.
        while ((this.nextIndex < count) && (this.nextIndex < 3 + this.shownCount)) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the container width
            // and sits 20 dp below the previous row.
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            localLayoutParams.setMargins(0, DisplayUtils.dpToPx(this.outer.adapter.context, 20.0F), 0, 0);
            LinearLayout localLinearLayout = (LinearLayout) this.outer.adapter.inflater2.inflate(R.layout.activity_main_item_msg_order_list_item, null);
            localLinearLayout.setLayoutParams(localLayoutParams);
            LinearLayout iconsContainer = (LinearLayout) localLinearLayout.findViewById(R.id.item_msg_order_list_extral_products_icon_ll);
            TextView singleInfoTv = (TextView) localLinearLayout.findViewById(R.id.item_msg_order_list_extral_single_order_info_tv);
            int wareCount = this.item.iepOrderListResult.data.get(this.nextIndex).wares != null
                    ? this.item.iepOrderListResult.data.get(this.nextIndex).wares.size() : 0;
            if ((this.item.iepOrderListResult.data.get(this.nextIndex).wares != null) && (wareCount > 0)) {
                iconsContainer.removeAllViews();
                ArrayList localArrayList = new ArrayList();
                // The single-ware name is shown only when the order has exactly one ware; with
                // more, only the thumbnails appear.
                if (wareCount > 1) {
                    singleInfoTv.setVisibility(View.GONE);

                } else {
                    singleInfoTv.setVisibility(View.VISIBLE);
                }
                for (int j = 0; j < wareCount; j++) {
                    // The text is set on every pass, so it ends up holding the last ware's name,
                    // which is visible only in the single-ware case.
                    singleInfoTv.setText(this.item.iepOrderListResult.data.get(this.nextIndex).wares.get(j).name);
                    int widthHeight = DisplayUtils.dpToPx(
                            AppConfig.getInstance().appContext, 80.0F);
                    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(widthHeight,
                            widthHeight);
                    localLayoutParams3.setMargins(5, 5, 5, 5);
                    ImageView wareImage = new ImageView(this.outer.adapter.context);
                    wareImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    wareImage.setLayoutParams(localLayoutParams3);
                    wareImage.setBackgroundResource(R.drawable.order_product_frame);
                    IepOrderListResult.Order.Ware ware = this.item.iepOrderListResult.data.get(this.nextIndex).wares.get(j);
                    if ((ware != null) && (!TextUtils.isEmpty(ware.imgUrl))) {
                        String imgUrl = ware.imgUrl;
                        // The suffix depends on the network type: 1 or 2 adds "!q20.jpg", 3 adds
                        // "!q50.jpg", 4 adds "!q70.jpg", and any other type leaves the URL
                        // unchanged. The same suffixed URL is both loaded and recorded.
                        switch (NetworkUtils.getNetworkType2(
                                AppConfig.getInstance().appContext)) {
                            case 1:
                            case 2:
                                imgUrl = imgUrl + "!q20.jpg";
                                break;
                            case 3:
                                imgUrl = imgUrl + "!q50.jpg";
                                break;
                            case 4:
                                imgUrl = imgUrl + "!q70.jpg";
                                break;
                            default:
                                break;
                        }
                        localArrayList.add(imgUrl);
                        ImageLoader.getInstance().loadImage(wareImage, imgUrl, R.drawable.jd_default_icon);
                    } else if (TextUtils.isEmpty(ware.imgUrl)) {
                        wareImage.setImageResource(R.drawable.jd_default_icon);
                    }
                    if (ware != null) {
                        Logger.logError(this.outer.adapter.tag, "ware: " + ware.toString());
                    }
                    // Only wares with a non-empty wareUrl get a tap handler that opens the
                    // product.
                    if (!TextUtils.isEmpty(ware.wareUrl)) {
                        wareImage.setOnClickListener(new WareItemClickListener(this, ware));
                    }
                    iconsContainer.addView(wareImage);
                }
                // The entry is keyed by the order id as a string, the same form
                // OrderDetailButtonListener looks up; orders without wares get no entry.
                this.orderWares.put("" + this.item.iepOrderListResult.data.get(this.nextIndex).orderId, localArrayList);
            }
            IepOrderListResult.Order localOrder = this.item.iepOrderListResult.data.get(this.nextIndex);
            TextView orderStateTV = (TextView) localLinearLayout
                    .findViewById(R.id.item_msg_order_list_extral_order_state_tv);
            if (localOrder != null) {
                orderStateTV.setText(localOrder.deliveryRemark);
            }
            TextView orderTimeTV = (TextView) localLinearLayout.findViewById(R.id.item_msg_order_list_extral_order_date_tv);
            if (localOrder != null) {
                orderTimeTV.setText(localOrder.deliveryTimeStr);
            }
            ((Button) localLinearLayout.findViewById(R.id.item_msg_order_list_extral_order_detail_btn)).setOnClickListener(new OrderDetailButtonListener(this, localOrder));
            this.outer.orderListExtra.addView(localLinearLayout);
            this.nextIndex = (1 + this.nextIndex);
        }
        // shownCount grows by 3 even when fewer orders were left, which only raises the cap for
        // the next tap.
        this.shownCount += 3;
        if (this.nextIndex >= count) {
            this.outer.loadMoreText.setVisibility(View.GONE);
        }
    }

    final ChatListAdapter.MessageViewHolder outer;
    final ChatMessageEntity item;
    final HashMap orderWares;
    int shownCount;
}
