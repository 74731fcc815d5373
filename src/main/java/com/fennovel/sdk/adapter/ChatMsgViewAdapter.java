/*
 * Backs a chat ListView by mapping each ChatMessageEntity's numeric type code to one of eight row
 * view types. Each row is inflated once per recycled view, its children are cached through a
 * ViewHolder tag, and getView then binds it by type code. Text rows render HTML through
 * CustomLinkMovementMethod so web links open in WebViewActivity, and user rows offer a resend
 * button that swaps a failed entry for a new one and calls back into MainActivity. Order rows
 * build one expandable item per order; each tap-expansion starts an OrderTraceTask whose result is
 * drawn in reverse and cached on the order, so later rebinds redraw it without a new query.
 * Delivery rows fill a grid whose taps append a question and its explanation through addEntity,
 * and recommendation rows load product images. The list is the caller's own object and is changed
 * in place by resend and addEntity, so every change must be followed by notifyDataSetChanged,
 * which those paths call themselves.
 */
package com.fennovel.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.R;
import com.fennovel.sdk.widget.DeliveryGridView;
import com.fennovel.sdk.activity.MainActivity;
import com.fennovel.sdk.activity.WebViewActivity;
import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.query.OrderTraceTask;
import com.fennovel.sdk.query.common.ProductRecommendResponse;
import com.fennovel.sdk.query.delivery.DeliverySearchResponse;
import com.fennovel.sdk.query.lastestmonthorder.LastestMonthOrderQueryGetResponse;
import com.fennovel.sdk.query.ordertrace.OrderTraceQueryGetResponse;
import com.fennovel.sdk.utils.ImageDownloaderUtils;
import com.fennovel.sdk.utils.Log;
import com.fennovel.sdk.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面消息适配器
 */
@SuppressLint("DefaultLocale") 
public class ChatMsgViewAdapter extends SimpleBaseAdapter<ChatMessageEntity> {
    
    /**
     * Log tag used by every Log call in the adapter, including those inside
     * CustomLinkMovementMethod, which reaches it as an inner class of this adapter.
     */
    private final String TAG = ChatMsgViewAdapter.class.getSimpleName();
    
    /**
     * Returned by getViewTypeCount, so it has to stay equal to the number of IMsgViewType
     * constants, 0 through 7. The ListView recycler treats every getItemViewType result as an
     * index below this count and fails on a value of 8 or more.
     */
    private final int ITEMCOUNT = 8;
    
    /**
     * The same List object the caller passes to the constructor, not a copy. Resend, addEntity and
     * notifyDataSetChanged(List) all change it, and getCount, getItem and getView read it on every
     * layout pass.
     */
    private List<ChatMessageEntity> list;
    /**
     * Created from the constructor's context. Every row, order item, detail panel, track line,
     * grid and recommendation card in getView is inflated through it with a null parent.
     */
    private LayoutInflater inflater;
    /**
     * Theme wrapper used to load resources, to build the baseline ImageSpan and the ware thumbnail
     * ImageViews, and to make every startActivity call, including the ones in
     * CustomLinkMovementMethod.
     */
    private ContextThemeWrapper context;
    /**
     * Receives resend requests through commonQuery and has its request dialog dismissed through
     * canceRequestResponseDialog when a track query finishes. It is also the context for toasts
     * and for the delivery grid's SimpleAdapter.
     */
    private MainActivity activity;
    
    /**
     * Holds only the last avatar drawable loaded in getView. It is reassigned on every bind that
     * reaches the avatar switch, so nothing should read it between calls.
     */
    private Drawable drawableHeadIcon;

    /** 图片下载器 */
    private ImageDownloaderUtils downloadImage;
    
    /**
     * Keeps the given list reference rather than copying it, so entries the caller adds or removes
     * show up here after a notifyDataSetChanged. The list has to be non-null, since getCount calls
     * size on it directly.
     */
    public ChatMsgViewAdapter(ContextThemeWrapper context, MainActivity activity, List<ChatMessageEntity> list) {
        super(context, list);
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = activity;
    }
    
    
    /**
     * Size of the shared list. An add through addEntity raises it at once, but the ListView only
     * picks up the change after notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return list.size();
    }
    
    /**
     * Returns the entity itself from the shared list; a position outside 0..size-1 throws from
     * List.get.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    
    /**
     * The position doubles as the id, so ids are not stable. After a resend removes a failed entry
     * and appends its copy, every later row's id shifts down by one.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Maps the entity's raw type code to the view type that chooses the row layout. Codes 5, 1, 2,
     * 4, 3, 7 and 6 each get their own type; code 0 and any unlisted code fall to JIMI_RIGHT_MSG.
     * Example: code 3 gives JIMI_LEFT_DELIVERY_MSG (5), and code 9 gives JIMI_RIGHT_MSG (2).
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessageEntity entity = list.get(position);
        
        // Default for code 0 and for any unmatched code, so an unknown message still gets the
        // right-hand layout instead of a view type outside 0..ITEMCOUNT-1.
        int type = IMsgViewType.JIMI_RIGHT_MSG;
        switch(entity.type){
            case 5: //顶部消息
                type = IMsgViewType.JIMI_TOP_MSG;
                break;
            case 1: //通用问答消息
                type = IMsgViewType.JIMI_LEFT_COMMON_QUERY_MSG;
                break;
            case 2://最新订单消息
                type = IMsgViewType.JIMI_LEFT_LASTESTMONTHORDER_MSG;
                break;
            case 4://物流跟踪消息
                type = IMsgViewType.JIMI_LEFT_ORDER_TRACK_MSG;
                break;
            case 3://配送规则消息
                type = IMsgViewType.JIMI_LEFT_DELIVERY_MSG;
                break;
            case 7://通用消息
                type = IMsgViewType.JIMI_LEFT_COMMON_MSG;
                break;
            case 6://商品推荐消息
                type = IMsgViewType.JIMI_LEFT_RECOMMEND_MSG;
                break;
        }
        return type;
    }
    
    /**
     * Tells the ListView how many separate recycle pools to keep. With one pool per view type, a
     * recycled convertView always comes from an earlier row of the same view type.
     */
    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }
    
    /**
     * Works in three passes. First it inflates a layout and fills a ViewHolder when no view is
     * recycled, or reuses the tagged holder when one is. It then binds content by entity.type and
     * finally sets the avatar by view type. Inflation and avatar use the mapped view type while
     * binding uses the raw code, so an unmapped code gets the right-hand layout but only logs in
     * the binding switch.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        
        /** 获取当前条目数据 */
        final ChatMessageEntity entity = list.get(position);
        
        /** 左右消息标识，true：Left, false: Right */
        boolean isComMsg = entity.isComMsg;
        
        // Computed once and reused by the inflation switch, the holder lookup switch and the
        // closing avatar switch, so all three agree on which layout this row has.
        final int listItemType = getItemViewType(position);
        
        ViewHolder viewHolder = null;
        
        // A non-null convertView comes from the recycle pool of this position's view type, so its
        // tag already holds a holder whose fields match this layout.
        if (convertView == null) {
            
            // Each layout is inflated with a null parent, so the root element's layout_ attributes
            // are not resolved against the ListView.
            switch(listItemType){
                case IMsgViewType.JIMI_TOP_MSG:
                    //顶部文本消息箭头居左
                    convertView = inflater.inflate(R.layout.chat_item_msg_text_left_top, null);
                    break;
                case IMsgViewType.JIMI_LEFT_COMMON_QUERY_MSG:
                    //通用消息箭头居左
                    convertView = inflater.inflate(R.layout.chat_item_common_query_msg_text_left, null);
                    break;
                case IMsgViewType.JIMI_RIGHT_MSG:
                    //通用消息箭头居右
                    convertView = inflater.inflate(R.layout.chat_item_common_msg_text_right, null);
                    break;
                case IMsgViewType.JIMI_LEFT_LASTESTMONTHORDER_MSG://最新订单查询信息
                    convertView = inflater.inflate(R.layout.chat_item_lastestmonthorder_left, null);
                    break;
                case IMsgViewType.JIMI_LEFT_DELIVERY_MSG://配送规则消息
                    convertView = inflater.inflate(R.layout.chat_item_delivery_left, null);
                    break;
                case IMsgViewType.JIMI_LEFT_COMMON_MSG://通用消息
                    convertView = inflater.inflate(R.layout.chat_item_common_msg_text_left, null);
                    break;
                case IMsgViewType.JIMI_LEFT_RECOMMEND_MSG://商品推荐消息
                    convertView = inflater.inflate(R.layout.chat_item_recommend_left, null);
                    break;
            }
            
            // A holder is made only for a freshly inflated view, so the findViewById lookups below
            // run once per view rather than on every bind.
            viewHolder = new ViewHolder();
            
            if (viewHolder != null) {
                // Fills only the fields that belong to this row's view type; the fields for other
                // types stay null in this holder.
                switch(listItemType){
                    case IMsgViewType.JIMI_TOP_MSG:
                        viewHolder.isComMsg = isComMsg;
                        viewHolder.tv_top_left_content = (TextView) convertView.findViewById(R.id.tv_top_left_chatcontent);
                        viewHolder.iv_top_left_icon = (ImageView) convertView.findViewById(R.id.iv_top_left_userhead);
                    // The JIMI_TOP_MSG case above ends without a break, so a top-row holder runs
                    // on into this case. These common-query fields are then also looked up in the
                    // top-row view.
                    case IMsgViewType.JIMI_LEFT_COMMON_QUERY_MSG:
                        viewHolder.isComMsg = isComMsg;
                        viewHolder.tv_left_common_query_ansewer = (TextView) convertView.findViewById(R.id.tv_common_query_chatcontent);
                        viewHolder.tv_left_common_query_conjStr = (TextView) convertView.findViewById(R.id.tv_common_query_conjStr);
                        viewHolder.tv_left_common_query_data = (TextView) convertView.findViewById(R.id.tv_common_query_data);
                        viewHolder.iv_left_common_query_icon = (ImageView) convertView.findViewById(R.id.iv_common_query_userhead);
                        viewHolder.ll_left_common_query_extra_layout = (LinearLayout) convertView.findViewById(R.id.ll_common_query_extra_layout);
                        viewHolder.ll_left_common_query_extra_list_layout = (LinearLayout) convertView.findViewById(R.id.ll_common_query_extra_list_layout);
                        break;
                    case IMsgViewType.JIMI_RIGHT_MSG:
                        viewHolder.isComMsg = isComMsg;
                        viewHolder.tv_right_content = (TextView) convertView.findViewById(R.id.tv_right_chatcontent);
                        viewHolder.iv_right_icon = (ImageView) convertView.findViewById(R.id.iv_right_userhead);
                        viewHolder.ib_right_send_state = (ImageButton) convertView.findViewById(R.id.file_message_right_send_fail_iv);
                        break;
                    case IMsgViewType.JIMI_LEFT_LASTESTMONTHORDER_MSG://本月最新订单查询消息
                        viewHolder.isComMsg = isComMsg;
                        viewHolder.tv_left_lastestmonthorder_content = (TextView) convertView.findViewById(R.id.tv_lastestlastmonth_chatcontent);
                        viewHolder.iv_left_lastestmonthorder_icon = (ImageView) convertView.findViewById(R.id.iv_lastestlastmonth_userhead);
                        viewHolder.ll_left_lastestmonthorder_extra_layout = (LinearLayout) convertView.findViewById(R.id.ll_lastestlastmonth_extra_layout);
                        break;
                    case IMsgViewType.JIMI_LEFT_DELIVERY_MSG://配送规则消息
                        viewHolder.isComMsg = isComMsg;
                        viewHolder.tv_left_delivery_content = (TextView) convertView.findViewById(R.id.tv_delivery_left_chatcontent);
                        viewHolder.iv_left_delivery_icon = (ImageView) convertView.findViewById(R.id.iv_delivery_left_userhead);
                        viewHolder.ll_left_delivery_extra_layout = (LinearLayout) convertView.findViewById(R.id.delivery_ll);
                        break;
                    case IMsgViewType.JIMI_LEFT_COMMON_MSG://通用消息
                        viewHolder.isComMsg = isComMsg;
                        viewHolder.tv_left_common_content = (TextView) convertView.findViewById(R.id.tv_common_left_chatcontent);
                        viewHolder.iv_left_common_icon = (ImageView) convertView.findViewById(R.id.iv_common_left_userhead);
                        break;
                    case IMsgViewType.JIMI_LEFT_RECOMMEND_MSG://商品推荐消息
                        viewHolder.isComMsg = isComMsg;
                        viewHolder.tv_left_recommend_content = (TextView) convertView.findViewById(R.id.tv_recommend_left_chatcontent);
                        viewHolder.iv_left_recommmend_icon = (ImageView) convertView.findViewById(R.id.iv_recommend_left_userhead);
                        viewHolder.ll_left_reconmmend_extra_layout = (LinearLayout) convertView.findViewById(R.id.recommend_ll);
                        break;
                }
                
                // Stores the holder on the view, so the else branch can recover it when the
                // ListView hands this view back for another position of the same type.
                convertView.setTag(viewHolder);
            }
        } else {
            // Recycled view: the holder and its cached child views come from the earlier setTag
            // call.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        if(entity != null){
            // Binds by the raw type code, using the same numbering that getItemViewType maps: 1
            // answer, 0 user input, 2 latest orders, 4 order track, 3 delivery rules, 7 common
            // answer, 5 top message and 6 product recommendations.
            switch(entity.type){
                case 1: //通用问答查询消息
                    
                    //显示问答相关信息
                    viewHolder.tv_left_common_query_ansewer.setVisibility(View.VISIBLE);
                    
                    // Matches lazily from "<img" to the nearest "/>", or to the nearest "</img>".
                    // For example, "a<img src='p'/>b" becomes "ab". Because "." does not match a
                    // line break, a tag that spans lines is left in place.
                    String pattern1 = "<img.+?/>|<img.+?</img>";
                    
                    // The stripped answer is written back into the entity. Later binds of the same
                    // row start from text with no image tags left, and the regex finds nothing
                    // more to remove.
                    try {
                        //答案中的图片剔除不显示
                        entity.commonQueryResult.answer = entity.commonQueryResult.answer.replaceAll(pattern1, "");
                    } catch (Exception e) {
                    }
                    
                    //问答答案
                    viewHolder.tv_left_common_query_ansewer.setText(Html.fromHtml(entity.commonQueryResult.answer));
                    // Link taps go through CustomLinkMovementMethod, which opens http, https and
                    // www links in WebViewActivity. A new instance is set on every bind.
                    viewHolder.tv_left_common_query_ansewer.setMovementMethod(new CustomLinkMovementMethod());
                    
                    Log.e(TAG, "entity.commonQueryResult.answer:" + entity.commonQueryResult.answer);

                    //百度答案图标标识处理
                    if("baiduAnswer".equals(entity.resultType)){
                        
                        // ALIGN_BASELINE puts the bottom of the icon on the text baseline of the
                        // line it sits on.
                        ImageSpan imageSpan = new ImageSpan(context,R.drawable.baidu, ImageSpan.ALIGN_BASELINE);
                        
                        SpannableString spannableString = new SpannableString(entity.commonQueryResult.answer);
                        // 用ImageSpan替换答案的最后一个字符
                        spannableString.setSpan(imageSpan,spannableString.length() - 1,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        viewHolder.tv_left_common_query_ansewer.setText(spannableString);
                    }
                    
                    break;
                // User messages show HTML content plus a resend button whose visibility follows
                // entity.state.
                case 0://右边用户输入的消息
                    
                    viewHolder.tv_right_content.setVisibility(View.VISIBLE);

                    viewHolder.tv_right_content.setText(Html.fromHtml(entity.content));
                    // Applies the same link handling as answers, so a link typed by the user also
                    // opens in WebViewActivity.
                    viewHolder.tv_right_content.setMovementMethod(new CustomLinkMovementMethod());
                    
                    /** 发送成功则隐藏重发按钮，否则显示 */
                    if(entity.state){
                        // entity.state true means the message was sent, so the resend button is
                        // hidden. Both branches set the visibility, so a recycled row does not
                        // keep the previous row's button state.
                        viewHolder.ib_right_send_state.setVisibility(View.GONE);
                    }else{
                        viewHolder.ib_right_send_state.setVisibility(View.VISIBLE);
                    }
                    
                    // A new listener replaces the previous one on every bind, so a recycled button
                    // always acts on the entity currently shown in this row.
                    viewHolder.ib_right_send_state.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    
                                    // Without a connection the list is left unchanged and only a
                                    // toast is shown.
                                    if(NetworkUtils.isNetworkAvailable()){
                                        
                                        // The resent copy carries only the text, the user side
                                        // through isComMsg false, and a sent state. It is marked
                                        // sent before the query runs, so its resend button stays
                                        // hidden.
                                        ChatMessageEntity newChatMessageEntity = new ChatMessageEntity();
                                        newChatMessageEntity.isComMsg = false;
                                        newChatMessageEntity.content = entity.content;
                                        newChatMessageEntity.state = true;
                                        
                                        // The failed entry is removed by object match and the copy
                                        // is appended. The resent text therefore moves to the end
                                        // of the conversation rather than staying in its old
                                        // position.
                                        list.remove(entity); //删除失败消息
                                        list.add(newChatMessageEntity); //添加新消息
                                        
                                        // The activity performs the actual send. The adapter
                                        // neither waits for it nor watches its result; the refresh
                                        // below only redraws the swapped entries.
                                        activity.commonQuery(newChatMessageEntity.content); //重新发送动作
                                        
                                        //刷新
                                        notifyDataSetChanged();
                                    }else{
                                        Toast.makeText(activity, "当前网络不可用,请稍候再试!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    break;
                // Latest-orders row: a text line, then one freshly inflated item per order in the
                // extra layout. Each item has thumbnails, a state line and an expandable detail
                // panel.
                case 2://最新订单查询消息
                    
                    viewHolder.tv_left_lastestmonthorder_content.setVisibility(View.VISIBLE);
                    //显示最新订单信息
                    viewHolder.tv_left_lastestmonthorder_content.setText(entity.content);
                    
                    //循环显示当月订单信息
                    if (entity.lastestOrderMonthResult != null && entity.lastestOrderMonthResult.size() > 0) {
                        /** 清除 */
                        viewHolder.ll_left_lastestmonthorder_extra_layout.removeAllViews();
                        
                        /** 显示 */
                        viewHolder.ll_left_lastestmonthorder_extra_layout.setVisibility(View.VISIBLE);
                        
                        // The extra layout is cleared first, so every bind rebuilds all order
                        // items and their listeners from the entity. Nothing from a recycled row's
                        // earlier orders survives.
                        for (int i = 0; i < entity.lastestOrderMonthResult.size(); i++) {
                            
                            /** 当月最近订单条目状态信息信息Layout */
                            LinearLayout.LayoutParams params = null;
                            LinearLayout lastestlastmonth_wares_item = null;
                            
                            // Explicit MATCH_PARENT by WRAP_CONTENT params are needed because the
                            // item was inflated with a null parent and has no layout params of its
                            // own.
                            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lastestlastmonth_wares_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_wares_item, null);
                            lastestlastmonth_wares_item.setLayoutParams(params);
                            
                            ImageView dividLine = (ImageView) lastestlastmonth_wares_item.findViewById(R.id.ll_lastestlastmonth_divid_line);
                            
                            // The divider is hidden only on the last order. Example: with three
                            // orders, items 0 and 1 show a divider and item 2 does not. With one
                            // order the single item is also the last, so the size test adds no
                            // further case.
                            if(1 == entity.lastestOrderMonthResult.size() || (i == (entity.lastestOrderMonthResult.size()-1))){
                                dividLine.setVisibility(View.GONE);
                            }else{
                                dividLine.setVisibility(View.VISIBLE);
                            }
                            
                            /** 订单图品图片列表Layout */
                            final LinearLayout ll_lastestlastmonth_wares_extra_list_layout = (LinearLayout) lastestlastmonth_wares_item.findViewById(R.id.ll_lastestlastmonth_wares_extra_list_layout);
                            /** 订单状态展示 */
                            final TextView tv_lastestlastmonth_stateMsg = (TextView) lastestlastmonth_wares_item.findViewById(R.id.tv_lastestlastmonth_stateMsg);
                            /** 单据数据 */
                            final LastestMonthOrderQueryGetResponse.LastestMonthOrder lastestMonthOrder = entity.lastestOrderMonthResult.get(i);
                            /** 当前的订单状态 */
                            if (lastestMonthOrder != null) {
                                // When the order entry is null, the state text keeps whatever the
                                // inflated layout declares.
                                tv_lastestlastmonth_stateMsg.setText(lastestMonthOrder.stateMsg);
                            }
                            /** 订单商品图片区域 */
                            final LinearLayout hv = (LinearLayout)lastestlastmonth_wares_item.findViewById(R.id.hv_lastestlastmonth_iv);
                            /** 循环遍历订单商品图片列表 */
                            final int orderNum = i;
                            // orderNum is a final copy of i, so the click listeners created in
                            // this iteration can still index this order after the loop has moved
                            // on.
                            if (entity.lastestOrderMonthResult.get(i).wares != null && entity.lastestOrderMonthResult.get(i).wares.size() > 0) {
                                /** 动态清除图片列表 */
                                ll_lastestlastmonth_wares_extra_list_layout.removeAllViews();
                                /** 动态添加 */
                                for (int j = 0; j < entity.lastestOrderMonthResult.get(i).wares.size(); j++) {
                                    
                                    // These sizes are raw pixels, not dp: each thumbnail is 80 by
                                    // 80 px with a 5 px margin on every side, so it appears
                                    // smaller on denser screens.
                                    LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(80,80);
                                    vlp.setMargins(5, 5, 5, 5);
                                    
                                    final ImageView imageWare = new ImageView(context);
                                    // FIT_XY stretches the bitmap to fill the 80 by 80 box without
                                    // keeping its aspect ratio.
                                    imageWare.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageWare.setLayoutParams(vlp);
                                    
                                    /** 设置图片边框 */
                                    imageWare.setBackgroundResource(R.drawable.order_product_frame);
                                    
                                    final LastestMonthOrderQueryGetResponse.LastestMonthOrder.Ware ware = entity.lastestOrderMonthResult.get(i).wares.get(j);
                                    
                                    // A non-empty image URL is fetched; an empty one gets the
                                    // default placeholder instead.
                                    if (ware != null && !TextUtils.isEmpty(ware.imgUrl)) {
                                        // Each thumbnail gets its own downloader instance, and the
                                        // field only keeps the most recent one.
                                        downloadImage = new ImageDownloaderUtils();
                                        
                                        String scaleImageUrl = ware.imgUrl;
                                        
                                        // 按网络类型选择图片质量
                                        switch (NetworkUtils.getNetworkType2(BaseApplication.getInstance())) {
                                            // Appends a quality suffix chosen by the code from
                                            // NetworkUtils.getNetworkType2. Codes 1 and 2 give
                                            // "!q20.jpg", 3 gives "!q50.jpg" and 4 gives
                                            // "!q70.jpg"; any other code leaves the URL unchanged.
                                            // Example: "p/a.jpg" under code 3 becomes
                                            // "p/a.jpg!q50.jpg".
                                            case 1:
                                            case 2:
                                                scaleImageUrl += "!q20.jpg";
                                                break;
                                            case 3:
                                                scaleImageUrl += "!q50.jpg";
                                                break;
                                            case 4:
                                                scaleImageUrl += "!q70.jpg";
                                                break;
                                        }
                                        
                                        downloadImage.download(scaleImageUrl, imageWare);
                                    }else if(TextUtils.isEmpty(ware.imgUrl)){
                                        imageWare.setImageResource(R.drawable.customer_default_contact);
                                    }
                                    
                                    //点击商品图片后，跳到该商品的产品详情页
                                    if (ware != null) {
                                        Log.e(TAG, "ware: " + ware.toString());
                                    }
                                    // Without a product URL the thumbnail is shown but gets no
                                    // click listener.
                                    if (!TextUtils.isEmpty(ware.wareUrl)) {
                                        imageWare.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Takes the text after the last '/' up to ".html",
                                                // or up to the end when ".html" is absent. Example:
                                                // for "item/12345.html", start is 4 and end is 10,
                                                // so wareId is "12345". With no '/' at all, start is
                                                // -1 and the id runs from index 0.
                                                int start = ware.wareUrl.lastIndexOf('/');
                                                int end = ware.wareUrl.indexOf(".html", start + 1);
                                                if (end < 0) {
                                                    end = ware.wareUrl.length();
                                                }
                                                String wareId = ware.wareUrl.substring(start + 1, end);
                                                Log.e(TAG, "ware.wareUrl: " + ware.wareUrl);
                                                Log.e(TAG, "wareId: " + wareId);
                                                // The action string equals Intent.ACTION_VIEW, so
                                                // whichever app is registered for the URI's scheme
                                                // can answer it.
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.VIEW");
                                                // The payload names a product-detail jump for the
                                                // extracted id. Any JSONException from these puts is
                                                // only logged, and the URI is still built from
                                                // whatever the object holds by then.
                                                JSONObject jsonBody = new JSONObject();
                                                try {
                                                    jsonBody.put("category", "jump");
                                                    jsonBody.put("des", "productDetail");
                                                    jsonBody.put("skuId", wareId);
                                                    jsonBody.put("sourceType", "im_dongodng");
                                                    jsonBody.put("sourceValue", "");
                                                    jsonBody.put("landPageId", "");
                                                } catch (JSONException e) {
                                                    Log.e(TAG, "jimi jump to app Exception:" + e.toString());
                                                }
                                                // The JSON text is appended after "params=" exactly
                                                // as produced, with no URL encoding applied before
                                                // Uri.parse.
                                                String preJumpUri = "openapp.jdmobile://virtual?params=" + jsonBody.toString();
                                                intent.setData(Uri.parse(preJumpUri));
                                                // Starts a VIEW intent for the custom scheme. If no
                                                // app handles that scheme, the resulting
                                                // ActivityNotFoundException is caught and logged.
                                                try {
                                                    context.startActivity(intent);
                                                } catch (ActivityNotFoundException e) {
                                                    Log.e(TAG, "jimi jump to app Exception:" + e.toString());
                                                }
                                                Log.e(TAG, "jimi jump to app JumpProductUri:" + preJumpUri);
                                            }
                                        });
                                    }
                                    //将ImageView加入LinearLayout容器
                                    ll_lastestlastmonth_wares_extra_list_layout.addView(imageWare);
                                }
                            }
                            
                            //最新一个月订单控制图标点击事件
                            final LinearLayout ll_left_lastestmonthorder_ordertrack_extra_list_layout = (LinearLayout) lastestlastmonth_wares_item.findViewById(R.id.ll_lastestlastmonth_ordertrack_extra_list_layout);
                            
                            // The arrow icon is both a click target and the indicator of the
                            // panel's state. imageViewDrop is a final alias that the listeners
                            // below use to swap its drawable.
                            final ImageView iv_lastestlastmonth_ordertrack_extra_control_icon = (ImageView) lastestlastmonth_wares_item.findViewById(R.id.iv_lastestlastmonth_ordertrack_extra_control_icon);
                            final ImageView imageViewDrop = iv_lastestlastmonth_ordertrack_extra_control_icon;
                            
                            final LinearLayout ll_lastestlastmonth_control = (LinearLayout) lastestlastmonth_wares_item.findViewById(R.id.ll_lastestlastmonth_control);
                            // Four listeners run the same toggle: this control row, the arrow
                            // icon, the state text and the thumbnail strip hv. The expanded flag,
                            // arrowControlClickValue, lives on the order object itself, so it
                            // survives row recycling and drives the redraw near the end of this
                            // loop.
                            ll_lastestlastmonth_control.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Both locals alias the captured lastestMonthOrder.
                                            // Reading the flag from the data object rather than
                                            // from view state keeps all four toggles in step.
                                            final LastestMonthOrderQueryGetResponse.LastestMonthOrder arrowContrlodOrder = lastestMonthOrder;
                                            final LastestMonthOrderQueryGetResponse.LastestMonthOrder lastestOrder = arrowContrlodOrder;
                                            
                                            /** 已展开则收起，否则展开并查询物流跟踪和订单详情信息 */
                                            if (lastestOrder.arrowControlClickValue) {
                                                
                                                // Collapsing only hides the panel and swaps the
                                                // arrow. It neither cancels a running query nor
                                                // clears the tracks cached on the order.
                                                lastestOrder.arrowControlClickValue = false;
                                                
                                                //将ll_left_lastestmonthorder_ordertrack_extra_list_layout设置为不可见
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.GONE);
                                                
                                                Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
                                                imageViewDrop.setImageDrawable(dropDrawable);
                                            } else {
                                                // The flag is set before the query starts, so a
                                                // rebind during the query redraws the panel as
                                                // expanded, using whatever tracks are cached by
                                                // then.
                                                lastestOrder.arrowControlClickValue = true;
                                                
                                                /** 创建物流跟踪 */
                                                final OrderTraceTask jimiOrderTraceTask = new OrderTraceTask();
                                                
                                                Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
                                                imageViewDrop.setImageDrawable(dropDrawable);
                                                
                                                // Old panel content is removed, so repeated
                                                // expansions do not stack detail items on top of one
                                                // another.
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.removeAllViews();
                                                //将ll_left_lastestmonthorder_ordertrack_extra_list_layout设置为可见
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.VISIBLE);
                                                
                                                final LinearLayout lastestlastmonth_ordertrack_and_waredetail_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ordertrack_and_waredetail_item, null);
                                                
                                                lastestlastmonth_ordertrack_and_waredetail_item.setVisibility(View.VISIBLE);
                                                
                                                TextView tv_lastestlastmonth_waredetail_wareorder_number = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_number);
                                                // These fields come from
                                                // entity.lastestOrderMonthResult at orderNum, which
                                                // is the same order object as the captured
                                                // lastestMonthOrder.
                                                tv_lastestlastmonth_waredetail_wareorder_number.setText(entity.lastestOrderMonthResult.get(orderNum).orderId);
                                                
                                                TextView tv_lastestlastmonth_waredetail_wareorder_price = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_price);
                                                tv_lastestlastmonth_waredetail_wareorder_price.setText(entity.lastestOrderMonthResult.get(orderNum).orderPay);
                                                
                                                TextView tv_lastestlastmonth_waredetail_wareorder_time = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_time);
                                                tv_lastestlastmonth_waredetail_wareorder_time.setText(entity.lastestOrderMonthResult.get(orderNum).submitDate);
                                                
                                                LinearLayout ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout = (LinearLayout) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout);
                                                
                                                final LinearLayout llLayout_waredetail_ordertrack_extra_list_layout = ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout;
                                                
                                                // The loading layout doubles as a cancel control:
                                                // tapping it hides it, calls cancel on this
                                                // expansion's task and shows a toast.
                                                final LinearLayout order_track_loading_ll = (LinearLayout) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.ordertrack_loading_ll);
                                                order_track_loading_ll.setOnClickListener(new View.OnClickListener(){
    												@Override
    												public void onClick(View v) {
    													    /** 加载中取消按钮响应 */
    												        if (jimiOrderTraceTask != null) {
    												            order_track_loading_ll.setVisibility(View.GONE);
    												            jimiOrderTraceTask.cancel();
    												            Toast.makeText(activity, "任务被取消", Toast.LENGTH_SHORT).show();
    												        }
    												}
                                                });
                                                // Shown before the query starts. It is hidden again
                                                // either by the cancel tap or by onFinished.
                                                order_track_loading_ll.setVisibility(View.VISIBLE);
                                                order_track_loading_ll.setFocusable(true);
                                                
                                                /** 清空上个任务结果 */
                                                llLayout_waredetail_ordertrack_extra_list_layout.removeAllViews();
                                                
                                                /** 绑定 */
                                                jimiOrderTraceTask.setOnEventListener(new HttpTaskRunner.IEventListener() {
                                                    // Called when the task finishes. The loading layout
                                                    // is hidden and the activity's request dialog
                                                    // dismissed whatever the outcome; only a message
                                                    // whose what is 1 and whose obj is an OrderTraceTask
                                                    // is read further.
                                                    @Override
                                                    public void onFinished(Message msg) {
                                                        
                                                        order_track_loading_ll.setVisibility(View.GONE);
                                                        
                                                        activity.canceRequestResponseDialog();
                                                        
                                                        if(msg.what == 1){
                                                            if(msg.obj != null && msg.obj instanceof OrderTraceTask){
                                                                
                                                                OrderTraceTask worker = (OrderTraceTask) msg.obj;
                                                                
                                                                // A task that reports failure shows the failure
                                                                // toast. A successful task with a null rpObj shows
                                                                // the unknown-content toast instead.
                                                                if(worker != null && worker.responseSuccess()){
                                                                    
                                                                    OrderTraceQueryGetResponse orderTraceQueryGetResponse = worker.rpObj;
                                                                    
                                                                    if(orderTraceQueryGetResponse != null){
                                                                        
                                                                        // A null or empty track list leaves the panel empty
                                                                        // and caches nothing. A later rebind with the flag
                                                                        // still set then shows no tracks and does not query
                                                                        // again.
                                                                        if(orderTraceQueryGetResponse.data != null && orderTraceQueryGetResponse.data.size() > 0){
                                                                            //将物流信息缓存到最新订单里面去
                                                                            entity.lastestOrderMonthResult.get(orderNum).tracks = orderTraceQueryGetResponse.data;
                                                                            /** 需要指定物流跟踪任务的轨迹反序 */
                                                                            for(int j = orderTraceQueryGetResponse.data.size()-1; j >= 0; j--){
                                                                                
                                                                                // Runs from the last index down to 0, so the entry
                                                                                // at the highest index is drawn first. Example: data
                                                                                // [a, b, c] is drawn as c, b, a from top to bottom.
                                                                                OrderTraceQueryGetResponse.OrderTrace orderTrace = orderTraceQueryGetResponse.data.get(j);
                                                                                
                                                                                if(orderTrace != null){
                                                                                    
                                                                                    // Track lines go into the panel that was attached
                                                                                    // when this expansion began. If the row has been
                                                                                    // rebuilt since, they land in views no longer on
                                                                                    // screen, while the cached tracks still reach the
                                                                                    // next bind.
                                                                                    final LinearLayout llLayout_ware_ordertrack_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ware_ordertrack_item, null);
                                                                                    
                                                                                    TextView tv_content = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_content);
                                                                                    tv_content.setText(orderTrace.content);
                                                                                    
                                                                                    TextView tv_msgTime = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_msgtime);
                                                                                    tv_msgTime.setText(orderTrace.msgTime);
                                                                                    
                                                                                    /** 轨迹物流添加 */
                                                                                    llLayout_waredetail_ordertrack_extra_list_layout.addView(llLayout_ware_ordertrack_item);
                                                                                }
                                                                            }
                                                                        }
                                                                        
                                                                        Log.d(TAG, "数据: " + orderTraceQueryGetResponse.toString());
                                                                    }else{
                                                                        Toast.makeText(activity, "JIMI服务器返回未知内容...", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }else{
                                                                    Toast.makeText(activity, "JIMI服务器返回失败", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                                
                                                // The panel is attached before doQuery, so the
                                                // loading layout is already visible while the
                                                // request runs.
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.addView(lastestlastmonth_ordertrack_and_waredetail_item);
                                                //执行JIMI查询物流跟踪任务
                                                jimiOrderTraceTask.doQuery(lastestOrder.orderId);
                                            }
                                        }
                                    });
                            
                            //订单各个物流状态的点击事件
                            iv_lastestlastmonth_ordertrack_extra_control_icon.setOnClickListener(new View.OnClickListener() {
                                        // Arrow-icon tap runs the same toggle as the control row,
                                        // so tapping either one flips the same flag on the order.
                                        @Override
                                        public void onClick(View v) {
                                            final LastestMonthOrderQueryGetResponse.LastestMonthOrder arrowControlOrder = lastestMonthOrder;
                                            final LastestMonthOrderQueryGetResponse.LastestMonthOrder lastestOrder = arrowControlOrder;
                                            
                                            /** 已展开则收起，否则展开并查询物流跟踪和订单详情信息 */
                                            if (lastestOrder.arrowControlClickValue) {
                                                
                                                // Collapsing from the icon leaves the order's cached
                                                // tracks in place; they are only read again by the
                                                // redraw in getView.
                                                lastestOrder.arrowControlClickValue = false;
                                                
                                                //将ll_left_lastestmonthorder_ordertrack_extra_list_layout设置为不可见
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.GONE);
                                                
                                                Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
                                                imageViewDrop.setImageDrawable(dropDrawable);
                                            } else {
                                                // A tap-expansion always issues a new query and
                                                // ignores any tracks already cached. Only the
                                                // rebuild path near the end of this loop reads the
                                                // cache.
                                                lastestOrder.arrowControlClickValue = true;
                                                
                                                /** 创建物流跟踪 */
                                                final OrderTraceTask jimiOrderTraceTask = new OrderTraceTask();
                                                
                                                Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
                                                imageViewDrop.setImageDrawable(dropDrawable);
                                                
                                                // Clears the outer panel, so a second expansion
                                                // replaces the earlier detail item instead of adding
                                                // a copy beside it.
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.removeAllViews();
                                                //将ll_left_lastestmonthorder_ordertrack_extra_list_layout设置为可见
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.VISIBLE);
                                                
                                                final LinearLayout lastestlastmonth_ordertrack_and_waredetail_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ordertrack_and_waredetail_item, null);
                                                
                                                lastestlastmonth_ordertrack_and_waredetail_item.setVisibility(View.VISIBLE);
                                                
                                                TextView tv_lastestlastmonth_waredetail_wareorder_number = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_number);
                                                tv_lastestlastmonth_waredetail_wareorder_number.setText(entity.lastestOrderMonthResult.get(orderNum).orderId);
                                                
                                                TextView tv_lastestlastmonth_waredetail_wareorder_price = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_price);
                                                tv_lastestlastmonth_waredetail_wareorder_price.setText(entity.lastestOrderMonthResult.get(orderNum).orderPay);
                                                
                                                TextView tv_lastestlastmonth_waredetail_wareorder_time = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_time);
                                                tv_lastestlastmonth_waredetail_wareorder_time.setText(entity.lastestOrderMonthResult.get(orderNum).submitDate);
                                                
                                                LinearLayout ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout = (LinearLayout) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout);
                                                
                                                final LinearLayout llLayout_waredetail_ordertrack_extra_list_layout = ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout;
                                                
                                                // This cancel control is wired to the task created
                                                // in this expansion only; an earlier expansion's
                                                // task keeps its own listener.
                                                final LinearLayout order_track_loading_ll = (LinearLayout) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.ordertrack_loading_ll);
                                                order_track_loading_ll.setOnClickListener(new View.OnClickListener(){
                                                    @Override
                                                    public void onClick(View v) {
                                                            /** 加载中取消按钮响应 */
                                                            if (jimiOrderTraceTask != null) {
                                                                order_track_loading_ll.setVisibility(View.GONE);
                                                                // After a cancel the order's flag stays true, so the
                                                                // panel stays open and a rebind redraws it as
                                                                // expanded.
                                                                jimiOrderTraceTask.cancel();
                                                                Toast.makeText(activity, "任务被取消", Toast.LENGTH_SHORT).show();
                                                            }
                                                    }
                                                });
                                                // The loading layout is made focusable while
                                                // visible.
                                                order_track_loading_ll.setVisibility(View.VISIBLE);
                                                order_track_loading_ll.setFocusable(true);
                                                
                                                /** 清空上个任务结果 */
                                                llLayout_waredetail_ordertrack_extra_list_layout.removeAllViews();
                                                
                                                /** 绑定 */
                                                jimiOrderTraceTask.setOnEventListener(new HttpTaskRunner.IEventListener() {
                                                    // Same finish handling as the control-row listener.
                                                    // It hides the loading layout and the activity
                                                    // dialog before any result checks.
                                                    @Override
                                                    public void onFinished(Message msg) {
                                                        
                                                        order_track_loading_ll.setVisibility(View.GONE);
                                                        activity.canceRequestResponseDialog();
                                                        
                                                        // Messages with any other what value end after the
                                                        // loading layout and dialog are hidden.
                                                        if(msg.what == 1){
                                                            if(msg.obj != null && msg.obj instanceof OrderTraceTask){
                                                                
                                                                OrderTraceTask worker = (OrderTraceTask) msg.obj;
                                                                
                                                                if(worker != null && worker.responseSuccess()){
                                                                    
                                                                    OrderTraceQueryGetResponse orderTraceQueryGetResponse = worker.rpObj;
                                                                    
                                                                    if(orderTraceQueryGetResponse != null){
                                                                        
                                                                        if(orderTraceQueryGetResponse.data != null && orderTraceQueryGetResponse.data.size() > 0){
                                                                            //将物流信息缓存到最新订单里面去
                                                                            entity.lastestOrderMonthResult.get(orderNum).tracks = orderTraceQueryGetResponse.data;
                                                                            /** 需要指定物流跟踪任务的轨迹反序 */
                                                                            for(int j = orderTraceQueryGetResponse.data.size()-1; j >= 0; j--){
                                                                                
                                                                                OrderTraceQueryGetResponse.OrderTrace orderTrace = orderTraceQueryGetResponse.data.get(j);
                                                                                
                                                                                if(orderTrace != null){
                                                                                    
                                                                                    final LinearLayout llLayout_ware_ordertrack_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ware_ordertrack_item, null);
                                                                                    
                                                                                    TextView tv_content = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_content);
                                                                                    tv_content.setText(orderTrace.content);
                                                                                    
                                                                                    TextView tv_msgTime = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_msgtime);
                                                                                    tv_msgTime.setText(orderTrace.msgTime);
                                                                                    
                                                                                    /** 轨迹物流添加 */
                                                                                    llLayout_waredetail_ordertrack_extra_list_layout.addView(llLayout_ware_ordertrack_item);
                                                                                }
                                                                            }
                                                                        }
                                                                        
                                                                        // Logs the whole response after the track lines are
                                                                        // added, including when the data list was empty.
                                                                        Log.d(TAG, "数据: " + orderTraceQueryGetResponse.toString());
                                                                    }else{
                                                                        Toast.makeText(activity, "JIMI服务器返回未知内容...", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }else{
                                                                    Toast.makeText(activity, "JIMI服务器返回失败", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                                
                                                // Attached before the query, matching the
                                                // control-row path, so the loading state shows
                                                // during the request.
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.addView(lastestlastmonth_ordertrack_and_waredetail_item);
                                                //执行JIMI查询物流跟踪任务
                                                jimiOrderTraceTask.doQuery(lastestOrder.orderId);
                                            }
                                        }
                                    });
                            
                            //订单状态的点击事件
                            tv_lastestlastmonth_stateMsg.setOnClickListener(new View.OnClickListener() {
                                        // State-text tap is a third copy of the same toggle, so
                                        // the state line also opens and closes this order's detail
                                        // panel.
                                        @Override
                                        public void onClick(View v) {
                                            final LastestMonthOrderQueryGetResponse.LastestMonthOrder arrowControlOrder = lastestMonthOrder;
                                            final LastestMonthOrderQueryGetResponse.LastestMonthOrder lastestOrder = arrowControlOrder;
                                            
                                            /** 已展开则收起，否则展开并查询物流跟踪和订单详情信息 */
                                            if (lastestOrder.arrowControlClickValue) {
                                                
                                                // Collapsing hides the outer panel but keeps its
                                                // children; the next expansion removes them before
                                                // inflating a new detail item.
                                                lastestOrder.arrowControlClickValue = false;
                                                
                                                //将ll_left_lastestmonthorder_ordertrack_extra_list_layout设置为不可见
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.GONE);
                                                
                                                Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
                                                imageViewDrop.setImageDrawable(dropDrawable);
                                            } else {
                                                // With the flag now true, the rebuild path in
                                                // getView redraws this panel from the cache on the
                                                // next bind, whether or not this query has finished.
                                                lastestOrder.arrowControlClickValue = true;
                                                
                                                /** 创建物流跟踪 */
                                                final OrderTraceTask jimiOrderTraceTask = new OrderTraceTask();
                                                
                                                Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
                                                imageViewDrop.setImageDrawable(dropDrawable);
                                                
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.removeAllViews();
                                                //将ll_left_lastestmonthorder_ordertrack_extra_list_layout设置为可见
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.VISIBLE);
                                                
                                                // Each expansion inflates a new detail item, since
                                                // the previous one was removed by removeAllViews
                                                // just above.
                                                final LinearLayout lastestlastmonth_ordertrack_and_waredetail_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ordertrack_and_waredetail_item, null);
                                                
                                                lastestlastmonth_ordertrack_and_waredetail_item.setVisibility(View.VISIBLE);
                                                
                                                TextView tv_lastestlastmonth_waredetail_wareorder_number = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_number);
                                                tv_lastestlastmonth_waredetail_wareorder_number.setText(entity.lastestOrderMonthResult.get(orderNum).orderId);
                                                
                                                TextView tv_lastestlastmonth_waredetail_wareorder_price = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_price);
                                                tv_lastestlastmonth_waredetail_wareorder_price.setText(entity.lastestOrderMonthResult.get(orderNum).orderPay);
                                                
                                                TextView tv_lastestlastmonth_waredetail_wareorder_time = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_time);
                                                tv_lastestlastmonth_waredetail_wareorder_time.setText(entity.lastestOrderMonthResult.get(orderNum).submitDate);
                                                
                                                LinearLayout ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout = (LinearLayout) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout);
                                                
                                                final LinearLayout llLayout_waredetail_ordertrack_extra_list_layout = ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout;
                                                
                                                final LinearLayout order_track_loading_ll = (LinearLayout) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.ordertrack_loading_ll);
                                                order_track_loading_ll.setOnClickListener(new View.OnClickListener(){
                                                    @Override
                                                    public void onClick(View v) {
                                                            /** 加载中取消按钮响应 */
                                                            if (jimiOrderTraceTask != null) {
                                                                order_track_loading_ll.setVisibility(View.GONE);
                                                                // Cancels only this expansion's task; the order
                                                                // number, price and time already shown stay on
                                                                // screen.
                                                                jimiOrderTraceTask.cancel();
                                                                Toast.makeText(activity, "任务被取消", Toast.LENGTH_SHORT).show();
                                                            }
                                                    }
                                                });
                                                order_track_loading_ll.setVisibility(View.VISIBLE);
                                                order_track_loading_ll.setFocusable(true);
                                                
                                                /** 清空上个任务结果 */
                                                llLayout_waredetail_ordertrack_extra_list_layout.removeAllViews();
                                                
                                                /** 绑定 */
                                                jimiOrderTraceTask.setOnEventListener(new HttpTaskRunner.IEventListener() {
                                                    // Finish callback for the state-text expansion; it
                                                    // runs the same checks in the same order as the
                                                    // other three copies.
                                                    @Override
                                                    public void onFinished(Message msg) {
                                                        
                                                        order_track_loading_ll.setVisibility(View.GONE);
                                                        activity.canceRequestResponseDialog();
                                                        
                                                        if(msg.what == 1){
                                                            if(msg.obj != null && msg.obj instanceof OrderTraceTask){
                                                                
                                                                OrderTraceTask worker = (OrderTraceTask) msg.obj;
                                                                
                                                                if(worker != null && worker.responseSuccess()){
                                                                    
                                                                    OrderTraceQueryGetResponse orderTraceQueryGetResponse = worker.rpObj;
                                                                    
                                                                    if(orderTraceQueryGetResponse != null){
                                                                        
                                                                        if(orderTraceQueryGetResponse.data != null && orderTraceQueryGetResponse.data.size() > 0){
                                                                            //将物流信息缓存到最新订单里面去
                                                                            entity.lastestOrderMonthResult.get(orderNum).tracks = orderTraceQueryGetResponse.data;
                                                                            /** 需要指定物流跟踪任务的轨迹反序 */
                                                                            for(int j = orderTraceQueryGetResponse.data.size()-1; j >= 0; j--){
                                                                                
                                                                                OrderTraceQueryGetResponse.OrderTrace orderTrace = orderTraceQueryGetResponse.data.get(j);
                                                                                
                                                                                if(orderTrace != null){
                                                                                    
                                                                                    final LinearLayout llLayout_ware_ordertrack_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ware_ordertrack_item, null);
                                                                                    
                                                                                    TextView tv_content = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_content);
                                                                                    tv_content.setText(orderTrace.content);
                                                                                    
                                                                                    TextView tv_msgTime = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_msgtime);
                                                                                    tv_msgTime.setText(orderTrace.msgTime);
                                                                                    
                                                                                    /** 轨迹物流添加 */
                                                                                    llLayout_waredetail_ordertrack_extra_list_layout.addView(llLayout_ware_ordertrack_item);
                                                                                }
                                                                            }
                                                                        }
                                                                        
                                                                        // Logs the response once the track lines from this
                                                                        // query are in the panel.
                                                                        Log.d(TAG, "数据: " + orderTraceQueryGetResponse.toString());
                                                                    }else{
                                                                        Toast.makeText(activity, "JIMI服务器返回未知内容...", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                }else{
                                                                    Toast.makeText(activity, "JIMI服务器返回失败", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                                
                                                // Attaching before doQuery keeps the loading layout
                                                // visible for the whole request.
                                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.addView(lastestlastmonth_ordertrack_and_waredetail_item);
                                                //执行JIMI查询物流跟踪任务
                                                jimiOrderTraceTask.doQuery(lastestOrder.orderId);
                                            }
                                        }
                                    });
                            
                            //为商品图片区域添加点击展开详情功能
                            hv.setOnClickListener(new View.OnClickListener() {
                                // Thumbnail-strip tap is the fourth copy of the toggle. It shares
                                // the flag and the arrow icon with the other three, so the panel
                                // state is the same whichever one is tapped.
                                @Override
                                public void onClick(View v) {
                                    final LastestMonthOrderQueryGetResponse.LastestMonthOrder arrowControlOrder = lastestMonthOrder;
                                    final LastestMonthOrderQueryGetResponse.LastestMonthOrder lastestOrder = arrowControlOrder;
                                    
                                    /** 已展开则收起，否则展开并查询物流跟踪和订单详情信息 */
                                    if (lastestOrder.arrowControlClickValue) {
                                        
                                        // Collapsing through the strip swaps the arrow to point
                                        // down, the same as the other collapse paths.
                                        lastestOrder.arrowControlClickValue = false;
                                        
                                        //将ll_left_lastestmonthorder_ordertrack_extra_list_layout设置为不可见
                                        ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.GONE);
                                        
                                        Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
                                        imageViewDrop.setImageDrawable(dropDrawable);
                                    } else {
                                        // The flag is set before the task is created, so the icon
                                        // and the panel agree even if the query later fails or is
                                        // cancelled.
                                        lastestOrder.arrowControlClickValue = true;
                                        
                                        /** 创建物流跟踪 */
                                        final OrderTraceTask jimiOrderTraceTask = new OrderTraceTask();
                                        
                                        Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
                                        imageViewDrop.setImageDrawable(dropDrawable);
                                        
                                        ll_left_lastestmonthorder_ordertrack_extra_list_layout.removeAllViews();
                                        //将ll_left_lastestmonthorder_ordertrack_extra_list_layout设置为可见
                                        ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.VISIBLE);
                                        
                                        // Detail items are always inflated with a null parent and
                                        // added to the outer panel at the end of this branch.
                                        final LinearLayout lastestlastmonth_ordertrack_and_waredetail_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ordertrack_and_waredetail_item, null);
                                        
                                        lastestlastmonth_ordertrack_and_waredetail_item.setVisibility(View.VISIBLE);
                                        
                                        TextView tv_lastestlastmonth_waredetail_wareorder_number = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_number);
                                        tv_lastestlastmonth_waredetail_wareorder_number.setText(entity.lastestOrderMonthResult.get(orderNum).orderId);
                                        
                                        TextView tv_lastestlastmonth_waredetail_wareorder_price = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_price);
                                        tv_lastestlastmonth_waredetail_wareorder_price.setText(entity.lastestOrderMonthResult.get(orderNum).orderPay);
                                        
                                        TextView tv_lastestlastmonth_waredetail_wareorder_time = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_time);
                                        tv_lastestlastmonth_waredetail_wareorder_time.setText(entity.lastestOrderMonthResult.get(orderNum).submitDate);
                                        
                                        LinearLayout ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout = (LinearLayout) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout);
                                        
                                        final LinearLayout llLayout_waredetail_ordertrack_extra_list_layout = ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout;
                                        
                                        final LinearLayout order_track_loading_ll = (LinearLayout) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.ordertrack_loading_ll);
                                        order_track_loading_ll.setOnClickListener(new View.OnClickListener(){
                                            @Override
                                            public void onClick(View v) {
                                                    /** 加载中取消按钮响应 */
                                                    if (jimiOrderTraceTask != null) {
                                                        // Hides the loading layout first, so the panel no
                                                        // longer shows the loading state once cancel is
                                                        // requested.
                                                        order_track_loading_ll.setVisibility(View.GONE);
                                                        jimiOrderTraceTask.cancel();
                                                        Toast.makeText(activity, "任务被取消", Toast.LENGTH_SHORT).show();
                                                    }
                                            }
                                        });
                                        order_track_loading_ll.setVisibility(View.VISIBLE);
                                        order_track_loading_ll.setFocusable(true);
                                        
                                        /** 清空上个任务结果 */
                                        llLayout_waredetail_ordertrack_extra_list_layout.removeAllViews();
                                        
                                        /** 绑定 */
                                        jimiOrderTraceTask.setOnEventListener(new HttpTaskRunner.IEventListener() {
                                            @Override
                                            public void onFinished(Message msg) {
                                                
                                                // Runs on every finish, so the activity's request
                                                // dialog is dismissed even when the response is
                                                // unusable.
                                                order_track_loading_ll.setVisibility(View.GONE);
                                                activity.canceRequestResponseDialog();
                                                
                                                if(msg.what == 1){
                                                    if(msg.obj != null && msg.obj instanceof OrderTraceTask){
                                                        
                                                        OrderTraceTask worker = (OrderTraceTask) msg.obj;
                                                        
                                                        // A null worker or an unsuccessful response both end
                                                        // in the failure toast.
                                                        if(worker != null && worker.responseSuccess()){
                                                            
                                                            OrderTraceQueryGetResponse orderTraceQueryGetResponse = worker.rpObj;
                                                            
                                                            if(orderTraceQueryGetResponse != null){
                                                                
                                                                if(orderTraceQueryGetResponse.data != null && orderTraceQueryGetResponse.data.size() > 0){
                                                                    //将物流信息缓存到最新订单里面去
                                                                    entity.lastestOrderMonthResult.get(orderNum).tracks = orderTraceQueryGetResponse.data;
                                                                    /** 需要指定物流跟踪任务的轨迹反序 */
                                                                    for(int j = orderTraceQueryGetResponse.data.size()-1; j >= 0; j--){
                                                                        
                                                                        OrderTraceQueryGetResponse.OrderTrace orderTrace = orderTraceQueryGetResponse.data.get(j);
                                                                        
                                                                        if(orderTrace != null){
                                                                            
                                                                            final LinearLayout llLayout_ware_ordertrack_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ware_ordertrack_item, null);
                                                                            
                                                                            TextView tv_content = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_content);
                                                                            tv_content.setText(orderTrace.content);
                                                                            
                                                                            TextView tv_msgTime = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_msgtime);
                                                                            tv_msgTime.setText(orderTrace.msgTime);
                                                                            
                                                                            /** 轨迹物流添加 */
                                                                            llLayout_waredetail_ordertrack_extra_list_layout.addView(llLayout_ware_ordertrack_item);
                                                                        }
                                                                    }
                                                                }
                                                                
                                                                // Logs the response after any track lines have been
                                                                // drawn.
                                                                Log.d(TAG, "数据: " + orderTraceQueryGetResponse.toString());
                                                            }else{
                                                                Toast.makeText(activity, "JIMI服务器返回未知内容...", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }else{
                                                            Toast.makeText(activity, "JIMI服务器返回失败", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        
                                        // Attach first, then query, as in the other three toggles.
                                        ll_left_lastestmonthorder_ordertrack_extra_list_layout.addView(lastestlastmonth_ordertrack_and_waredetail_item);
                                        //执行JIMI查询物流跟踪任务
                                        jimiOrderTraceTask.doQuery(lastestOrder.orderId);
                                    }
                                }
                            });
                            
                            // Redraws the panel during getView for an order whose flag is set. The
                            // arrow points up, and a new detail item is filled from tracks cached
                            // by an earlier finished query, with no new query. If nothing is
                            // cached yet, the order number, price and time still show with an
                            // empty track list.
                            if (lastestMonthOrder.arrowControlClickValue) {
                                Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_up);
                                imageViewDrop.setImageDrawable(dropDrawable);
                                
                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.VISIBLE);
                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.removeAllViews();
                                
                                //将ll_left_lastestmonthorder_ordertrack_extra_list_layout设置为可见
                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.VISIBLE);
                                
                                // These locals are filled from the newly inflated detail item just
                                // below.
                                LinearLayout ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout = null;
                                final LinearLayout lastestlastmonth_ordertrack_and_waredetail_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ordertrack_and_waredetail_item, null);
                                lastestlastmonth_ordertrack_and_waredetail_item.setVisibility(View.VISIBLE);
                                
                                TextView tv_lastestlastmonth_waredetail_wareorder_number = null;
                                TextView tv_lastestlastmonth_waredetail_wareorder_price = null;
                                TextView tv_lastestlastmonth_waredetail_wareorder_time = null;
                                
                                tv_lastestlastmonth_waredetail_wareorder_number = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_number);
                                // Reads the order fields through orderNum, the same order object
                                // as lastestMonthOrder.
                                tv_lastestlastmonth_waredetail_wareorder_number.setText(entity.lastestOrderMonthResult.get(orderNum).orderId);
                                
                                tv_lastestlastmonth_waredetail_wareorder_price = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_price);
                                tv_lastestlastmonth_waredetail_wareorder_price.setText(entity.lastestOrderMonthResult.get(orderNum).orderPay);
                                
                                tv_lastestlastmonth_waredetail_wareorder_time = (TextView) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.tv_lastestlastmonth_waredetail_wareorder_time);
                                tv_lastestlastmonth_waredetail_wareorder_time.setText(entity.lastestOrderMonthResult.get(orderNum).submitDate);
                                
                                ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout = (LinearLayout) lastestlastmonth_ordertrack_and_waredetail_item.findViewById(R.id.ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout);
                                
                                final LinearLayout llLayout_waredetail_ordertrack_extra_list_layout = ll_lastestlastmonth_waredetail_ordertrack_extra_list_layout;
                                
                                llLayout_waredetail_ordertrack_extra_list_layout.removeAllViews();
                                
                                // Cached tracks written by a finished query in one of the four
                                // toggle listeners. They are null until such a query returns a
                                // non-empty list.
                                List<OrderTraceQueryGetResponse.OrderTrace> traces = entity.lastestOrderMonthResult.get(orderNum).tracks;
                                
                                if(traces != null && traces.size() > 0){
                                    //从缓存里面取出物流信息
                                    /** 需要指定物流跟踪任务的轨迹反序 */
                                    for(int j = traces.size()-1; j >= 0; j--){
                                        OrderTraceQueryGetResponse.OrderTrace orderTrace = traces.get(j);                                                         
                                        if(orderTrace != null){                                            
                                            final LinearLayout llLayout_ware_ordertrack_item = (LinearLayout) inflater.inflate(R.layout.lastestlastmonth_ware_ordertrack_item, null);
                                            
                                            TextView tv_content = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_content);
                                            tv_content.setText(orderTrace.content);
                                            
                                            TextView tv_msgTime = (TextView) llLayout_ware_ordertrack_item.findViewById(R.id.tv_lastestlastmonth_ware_ordertrack_msgtime);
                                            tv_msgTime.setText(orderTrace.msgTime);
                                            
                                            /** 轨迹物流添加 */
                                            llLayout_waredetail_ordertrack_extra_list_layout.addView(llLayout_ware_ordertrack_item);
                                        }
                                    }                                 
                                }
                                
                                // Adds the rebuilt detail item to this order's outer panel, which
                                // was cleared and made visible above.
                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.addView(lastestlastmonth_ordertrack_and_waredetail_item);
                            } else {
                                // Collapsed orders get the down arrow and a hidden panel, whatever
                                // the inflated layout declares.
                                Drawable dropDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_down);
                                imageViewDrop.setImageDrawable(dropDrawable);
                                ll_left_lastestmonthorder_ordertrack_extra_list_layout.setVisibility(View.GONE);
                            }
                            
                            //加载当月订单状态信息
                            viewHolder.ll_left_lastestmonthorder_extra_layout.addView(lastestlastmonth_wares_item);
                        }
                    } else {
                        // With a null or empty order list the extra layout is hidden. Its existing
                        // children are not removed, but they stay out of sight.
                        viewHolder.ll_left_lastestmonthorder_extra_layout.setVisibility(View.GONE);
                    }
                    break;
                case 4: //订单物流跟踪消息信息
                    
                    viewHolder.tv_left_ordertrack_content.setVisibility(View.VISIBLE);
                    viewHolder.tv_left_ordertrack_content.setText(entity.content);
                    
                    break;
                // Delivery-rule row: a text line plus a grid of service cells built from
                // deliverySearchMessage.data. Tapping a cell appends a question and its
                // explanation to the chat.
                case 3: //配送规则
                    viewHolder.tv_left_delivery_content.setVisibility(View.VISIBLE);
                    viewHolder.tv_left_delivery_content.setText(entity.content);
                    
                    if (entity.deliverySearchMessage != null && entity.deliverySearchMessage.data.size() > 0) {
                        final DeliverySearchResponse message = entity.deliverySearchMessage;
                        
                        // Cleared first, so rebinding a recycled row does not add a second grid.
                        viewHolder.ll_left_delivery_extra_layout.removeAllViews();
                        
                        viewHolder.ll_left_delivery_extra_layout.setVisibility(View.VISIBLE);
                        
                        // Inflated with a null parent and added to the extra layout once its data
                        // lists are built.
                        DeliveryGridView gridview = (DeliveryGridView) inflater.inflate(R.layout.delivery_gridview, null);
                        //生成动态数组，加入数据    
                        final ArrayList<HashMap<String, Object>> deliveryGridViewItem = new ArrayList<HashMap<String, Object>>();    
                        // Two lists filled in step with the same index. The first holds the icon
                        // and name for each grid cell, and the second maps that cell's service
                        // name to its explanation; the click handler relies on this to read
                        // position i from both.
                        final ArrayList<HashMap<String, Object>> deliveryGridViewItemData = new ArrayList<HashMap<String, Object>>();
                        
                        for (int i = 0; i < message.data.size(); i++) { 
                            final DeliverySearchResponse.Item item = message.data.get(i);
                            
                            // Starts from post_211, so any service name not matched below still
                            // gets an icon. Names are matched exactly with equals: for example,
                            // "夜间配" selects post_night and "免运费" selects free_delivery.
                            int deliveryImageId = R.drawable.post_211;
                            if(item.deliveryServiceName.equals("211限时达")){
                                deliveryImageId = R.drawable.post_211;
                            }else if(item.deliveryServiceName.equals("定时达")){
                                deliveryImageId = R.drawable.post_time;
                            }else if(item.deliveryServiceName.equals("货到付款")){
                                deliveryImageId = R.drawable.post_pay;
                            }else if(item.deliveryServiceName.equals("自提")){
                                deliveryImageId = R.drawable.post_self;
                            }else if(item.deliveryServiceName.equals("大家电211")){
                                deliveryImageId = R.drawable.post_appliance;
                            }else if(item.deliveryServiceName.equals("开箱验机")){
                                deliveryImageId = R.drawable.post_open;
                            }else if(item.deliveryServiceName.equals("极速达")){
                                deliveryImageId = R.drawable.post_quick;
                            }else if(item.deliveryServiceName.equals("夜间配")){
                                deliveryImageId = R.drawable.post_night;
                            }else if(item.deliveryServiceName.equals("第三方配送")){
                                deliveryImageId = R.drawable.post_thrid;
                            }else if(item.deliveryServiceName.equals("快速退款")){
                                deliveryImageId = R.drawable.quick_pay_return;
                            }else if(item.deliveryServiceName.equals("先款送京豆")){
                                deliveryImageId = R.drawable.first_pay_change_jingdou;
                            }else if(item.deliveryServiceName.equals("售后到家")){
                                deliveryImageId = R.drawable.sale_to_home;
                            }else if(item.deliveryServiceName.equals("免运费")){
                                deliveryImageId = R.drawable.free_delivery;
                            }else if(item.deliveryServiceName.equals("京东配送")){
                                deliveryImageId = R.drawable.jingdong_delivery;
                            }
                            
                            HashMap<String, Object> delivery_item = new HashMap<String, Object>();      
                            // These keys must match the from array passed to SimpleAdapter below,
                            // or the cell's image and text stay unset.
                            delivery_item.put("delivery_gridview_item_iv", deliveryImageId);      
                            delivery_item.put("delivery_gridview_item_tv", item.deliveryServiceName);      
                            deliveryGridViewItem.add(delivery_item);
                            
                            HashMap<String, Object> delivery_item_data = new HashMap<String, Object>();
                            // The service name is the key, so the handler can later fetch the
                            // explanation with the name read back from the tapped cell.
                            delivery_item_data.put(item.deliveryServiceName, item.deliveryServiceExplain);
                            deliveryGridViewItemData.add(delivery_item_data);
                        } 
                        
                        viewHolder.ll_left_delivery_extra_layout.addView(gridview);
                        
                        // SimpleAdapter binds each cell by key. The Integer under
                        // "delivery_gridview_item_iv" goes to the ImageView as a drawable resource
                        // id, and the String under "delivery_gridview_item_tv" goes to the
                        // TextView as text.
                        SimpleAdapter saImageItems = new SimpleAdapter(this.activity, deliveryGridViewItem,                                    
                                R.layout.delivery_gridview_item,    
                                new String[] { "delivery_gridview_item_iv", "delivery_gridview_item_tv" },   
                                new int[] { R.id.delivery_gridview_item_iv, R.id.delivery_gridview_item_tv });  
                        
                        gridview.setAdapter(saImageItems);
                        
                        // Each cell tap appends two entries: a user-side question that names the
                        // service, then a type-7 answer that holds its explanation.
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                            
                            @SuppressWarnings("unchecked")
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                                ChatMessageEntity msgRightChat = new ChatMessageEntity();
                                msgRightChat.isComMsg = false;
                                // Type 0 maps to the right-hand user layout in getItemViewType, so
                                // the question appears on the user's side.
                                msgRightChat.type = 0; //右边用户消息
                                
                                // getItemAtPosition returns the HashMap from deliveryGridViewItem
                                // that SimpleAdapter holds for this cell, hence the unchecked
                                // cast.
                                HashMap<String, Object> delivery_item_tmp = (HashMap<String, Object>) parent.getItemAtPosition(position); //显示所选Item的ItemText
                                // Example: a cell named "自提" produces the question "什么是自提?".
                                msgRightChat.content = "什么是"+delivery_item_tmp.get("delivery_gridview_item_tv")+"?";
                                // addEntity appends to the shared list and refreshes, so the
                                // question is in place before the answer is built.
                                addEntity(msgRightChat);
                                
                                ChatMessageEntity msgLeftChat = new ChatMessageEntity();
                                msgLeftChat.isComMsg = true;
                                // Type 7 renders as plain text in the common-message layout.
                                msgLeftChat.type = 7; //常见问题消息
                                
                                // Reads the explanation from the same position in the parallel
                                // list. Example: tapping cell 2 named "自提" reads the map {"自提":
                                // explanation} at index 2. The +"" turns the value into a String,
                                // so a null explanation becomes the text "null".
                                HashMap<String,Object> delivery_item_data_tmp = deliveryGridViewItemData.get(position);
                                msgLeftChat.content = delivery_item_data_tmp.get(delivery_item_tmp.get("delivery_gridview_item_tv"))+"";
                                addEntity(msgLeftChat);
                                
                                notifyDataSetChanged();
                               }
                        });
                    }
                    
                    break;
                // Plain setText, so any HTML tags in the content appear literally.
                case 7: //常见问题
                    viewHolder.tv_left_common_content.setVisibility(View.VISIBLE);
                    viewHolder.tv_left_common_content.setText(entity.content);
                    break;
                // Top message: HTML content with the same link handling as answers.
                case 5: //顶部消息
                    
                    viewHolder.tv_top_left_content.setVisibility(View.VISIBLE);
                    
                    //问答答案
                    viewHolder.tv_top_left_content.setText(Html.fromHtml(entity.content));
                    viewHolder.tv_top_left_content.setMovementMethod(new CustomLinkMovementMethod());
                    
                    break;
                // Recommendation row: one card per product in productRecommendResult, rebuilt on
                // every bind.
                case 6: // 推荐
                    viewHolder.tv_left_recommend_content.setVisibility(View.VISIBLE);
                    viewHolder.tv_left_recommend_content.setText(entity.content);
                    if (entity.productRecommendResult != null && entity.productRecommendResult.productRecommendList.size() > 0) {
                        final ChatMessageEntity.ProductRecommendResult message = entity.productRecommendResult;
                        
                        // Cleared before rebuilding, so a recycled row does not keep earlier
                        // cards.
                        viewHolder.ll_left_reconmmend_extra_layout.removeAllViews();
                        
                        viewHolder.ll_left_reconmmend_extra_layout.setVisibility(View.VISIBLE);
                        
                        // These locals are reused across iterations; each card's click listener
                        // instead captures its own final productRecommend.
                        LinearLayout.LayoutParams params1 = null;
                        RelativeLayout recommend_item = null;
                        ImageView recommend_image = null;
                        TextView recommend_tv = null;
                        TextView recommend_detail_tv = null;
                        for (int i = 0; i < message.productRecommendList.size(); i++) {
                            // Params are set explicitly because the card was inflated with a null
                            // parent.
                            params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            recommend_item = (RelativeLayout) inflater.inflate(R.layout.recommend_item, null);
                            recommend_item.setLayoutParams(params1);
                            
                            recommend_image = (ImageView) recommend_item.findViewById(R.id.recommend_image);
                            recommend_tv = (TextView) recommend_item.findViewById(R.id.recommend_tv);
                            recommend_detail_tv = (TextView) recommend_item.findViewById(R.id.recommend_detail_tv);
                            
                            final ProductRecommendResponse.ProductRecommend productRecommend = message.productRecommendList.get(i);
                            
                            // Shows the product name and the price string exactly as received.
                            recommend_tv.setText(productRecommend.wname);
                            recommend_detail_tv.setText(productRecommend.wmeprice);
                            
                            recommend_image.setBackgroundResource(R.drawable.order_product_frame);
                            
                            // Uses the same download-or-placeholder rule as the ware thumbnails,
                            // but without the network quality suffix.
                            if (!TextUtils.isEmpty(productRecommend.imageurl)) {
                                downloadImage = new ImageDownloaderUtils();
                                
                                downloadImage.download(productRecommend.imageurl, recommend_image);
                            } else if (TextUtils.isEmpty(productRecommend.imageurl)) {
                                recommend_image.setImageResource(R.drawable.customer_default_contact);
                            }
                            
                            //点击商品图片后，在内嵌WebView中打开图片地址
                            if(!TextUtils.isEmpty(productRecommend.imageurl)){
                                recommend_image.setOnClickListener(new View.OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, WebViewActivity.class);
                                        intent.putExtra("url", productRecommend.imageurl);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                            viewHolder.ll_left_reconmmend_extra_layout.addView(recommend_item);
                        }
                        
                    }
                    break;
                // Unmatched codes only log. getItemViewType already gave them the right-hand
                // layout, whose views keep whatever they held from inflation or an earlier bind.
                default:
                    Log.e(TAG, "未知类别的消息");
            }
        }
        
        // Avatars are set by view type. Types without a case here, such as delivery, common and
        // recommend, keep whatever their layout declares.
        switch(listItemType){
            case IMsgViewType.JIMI_TOP_MSG:
                // Loaded fresh from resources on each bind.
                drawableHeadIcon = (context.getResources().getDrawable(R.drawable.icon));
                viewHolder.iv_top_left_icon.setImageDrawable(drawableHeadIcon);
                break;
            case IMsgViewType.JIMI_LEFT_COMMON_QUERY_MSG:
                drawableHeadIcon = (context.getResources().getDrawable(R.drawable.icon));
                viewHolder.iv_left_common_query_icon.setImageDrawable(drawableHeadIcon);
                break;
            case IMsgViewType.JIMI_RIGHT_MSG:
                
                // A non-empty head URL from the application is downloaded; an empty or null one
                // falls back to the bundled portrait.
                String userHeadUrl = BaseApplication.getInstance().getUserHeadUrl();
                
                if(TextUtils.isEmpty(userHeadUrl)){
                    drawableHeadIcon = context.getResources().getDrawable(R.drawable.portrait_sys_4);
                    viewHolder.iv_right_icon.setImageDrawable(drawableHeadIcon);
                }else{
                    
                    // Final copy, so the download callback can reach this row's ImageView.
                    final ImageView iv_right_icon = viewHolder.iv_right_icon;
                    
                    // A local instance, separate from the downloadImage field used for thumbnails
                    // and recommendation images.
                    ImageDownloaderUtils downloadImage = new ImageDownloaderUtils();
                    //设置通知
                    downloadImage.setNotifyer(new ImageDownloaderUtils.IImageDownloadNotify() {
                        
                        @Override
                        public void onSetImageBitmap(ImageView v, boolean b) {}
                        
                        // The drawable arrives through this callback and is set on the captured
                        // ImageView; onSetImageBitmap is left empty.
                        @Override
                        public void onGetImageDrawabe(Drawable drawable) {
                            iv_right_icon.setImageDrawable(drawable);
                        }
                    });
                    // With a null target view, the image reaches the row only through
                    // onGetImageDrawabe.
                    downloadImage.download(userHeadUrl, null);
                }
                
                break;
            case IMsgViewType.JIMI_LEFT_LASTESTMONTHORDER_MSG://本月最新订单查询消息
                drawableHeadIcon = (context.getResources().getDrawable(R.drawable.icon));
                viewHolder.iv_left_lastestmonthorder_icon.setImageDrawable(drawableHeadIcon);
                break;
            case IMsgViewType.JIMI_LEFT_ORDER_TRACK_MSG://订单物流跟踪消息
                drawableHeadIcon = (context.getResources().getDrawable(R.drawable.icon));
                viewHolder.iv_left_ordertrack_icon.setImageDrawable(drawableHeadIcon);
                break;
        }
            
        // Returns the inflated or recycled view, now bound to this position.
        return convertView;
    }
    
    
    /**
     * Clears the current list object before adopting the new one, so anyone else holding the old
     * reference sees it emptied. Passing the instance already held clears it first, leaving the
     * adapter with no rows.
     */
    @Override
    public void notifyDataSetChanged(List<ChatMessageEntity> list) {
        this.list.clear();
        this.list = list;
        this.notifyDataSetChanged();
    }
    
    /*
     * 添加新的条目并刷新
     */
    public void addEntity(ChatMessageEntity entity){
        // A null list or entity is ignored. Each accepted add refreshes the ListView at once, so
        // two calls in a row refresh twice.
        if(list != null && entity != null){
            list.add(entity);
            this.notifyDataSetChanged();
        }
    }
    
    /**
     * 重写LinkMovementMethod方法，使TextView中的超链接可以直接跳转到内嵌的WebView
     */
    public class CustomLinkMovementMethod extends LinkMovementMethod {
        /**
         * Acts only on ACTION_UP over a link. Everything else, including ACTION_DOWN and taps on
         * plain text, goes to LinkMovementMethod.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                // Converts the touch from view coordinates to layout coordinates by subtracting
                // the total padding and adding the scroll offset. Example: a touch at x=120 with
                // 20 px of left padding and no scroll becomes x=100 in the layout.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                // Finds the line under the vertical position, then the character offset nearest
                // the horizontal position on that line.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Using the same start and end returns every URLSpan that covers that one
                // character offset.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                if (link.length != 0) {
                    // Only the first span is used when several overlap at the offset.
                    String url = link[0].getURL();
                    // URLs starting with http, https or www open in WebViewActivity, and the event
                    // is consumed so LinkMovementMethod does not also run the span's own click. A
                    // www link reaches WebViewActivity without a scheme.
                    if (url.startsWith("https") || url.startsWith("http") || url.startsWith("www")) {
                        Log.e(TAG, url);
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                        return true;
                    }else if(url.contains("tel")){
                        Intent intentDial = new Intent("android.intent.action.DIAL",Uri.parse(url));
                        context.startActivity(intentDial);
                    }else{
                        // Other schemes are logged and the event is consumed, so nothing opens.
                        Log.e(TAG, "Can't parse the uri link!!!");
                        return true;
                    }
                }
            }
            // Non-up events and taps that hit no URLSpan fall through to the base class.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
    
    /**
     * 消息视图类型标识
     */
    public interface IMsgViewType {
        /**
         * Contiguous values 0 to 7 that the ListView uses as recycle-pool indices. They must stay
         * below ITEMCOUNT, so adding a constant needs ITEMCOUNT raised to match.
         */
        int JIMI_TOP_MSG = 0;
        int JIMI_LEFT_COMMON_QUERY_MSG = 1;
        int JIMI_RIGHT_MSG = 2;
        int JIMI_LEFT_LASTESTMONTHORDER_MSG = 3;//最新订单查询
        int JIMI_LEFT_ORDER_TRACK_MSG = 4;//物流跟踪
        int JIMI_LEFT_DELIVERY_MSG = 5;//配送规则
        int JIMI_LEFT_COMMON_MSG = 6;//常见问题
        int JIMI_LEFT_RECOMMEND_MSG = 7;//商品推荐
    }
    
    
    /**
     * 动态重用条目视图
     */
    static class ViewHolder {
        //问答消息
        public TextView tv_left_common_query_ansewer;//左边子View-问答回答文本内容
        /**
         * The lookup switch in getView fills only the fields for a holder's own view type, and the
         * rest stay null. The top-row holder is the exception, since it also gets the common-query
         * fields.
         */
        public TextView tv_left_common_query_data;//左边子View-问答数据
        public ImageView iv_left_common_query_icon;//左边子View-问答头像图标
        public TextView tv_left_common_query_conjStr;//左边子View-问答填充词
        public LinearLayout ll_left_common_query_extra_layout;//扩展布局
        public LinearLayout ll_left_common_query_extra_list_layout;//扩展布局List
        public TextView tv_left_common_sendtime;//左边子View-发送时间
        public TextView tv_right_content;//右边子View-用户输入文本内容
        public ImageView iv_right_icon;//右边子View-头像图标
        public ImageButton ib_right_send_state; //消息发送状态信息
        //最近订单查询
        public TextView tv_left_lastestmonthorder_content;//左边子View-最近订单查询
        public ImageView iv_left_lastestmonthorder_icon;//最近订单头像图标
        public LinearLayout ll_left_lastestmonthorder_extra_layout;//订单扩展布局
        public LinearLayout ll_left_lastestmonthorder_ordertrack_extra_list_layout;//订单物流轨迹布局
        //物流跟踪信息
        public TextView tv_left_ordertrack_content;//左边子View-物流跟踪信息
        public ImageView iv_left_ordertrack_icon;//物流跟踪头像图标
        //配送规则信息
        public TextView tv_left_delivery_content;//左边子View-配送规则信息
        public ImageView iv_left_delivery_icon;//配送规则头像图标
        public LinearLayout ll_left_delivery_extra_layout;//配送规则扩展布局
        //常规问题信息
        public TextView tv_left_common_content;//左边子View-常规问题信息
        public ImageView iv_left_common_icon;//常规问题头像图标
        //顶部问答结果
        public TextView tv_top_left_content;
        public ImageView iv_top_left_icon;
        /*
         * 判断是否为系统消息或者用户提交的问题或者问答消息类
         */
        public boolean isComMsg = true;
        //商品推荐信息
        public TextView tv_left_recommend_content;//左边子View-商品推荐信息
        public ImageView iv_left_recommmend_icon;//商品推荐头像图标
        public LinearLayout ll_left_reconmmend_extra_layout;//商品推荐扩展布局
    }
}
