package com.fennovel.sdk.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.adapter.message.AskFeedbackAnswerItem;
import com.fennovel.sdk.adapter.message.AskFoldAnswerItem;
import com.fennovel.sdk.adapter.message.AskImageAnswerItem;
import com.fennovel.sdk.adapter.message.AskProductAnswerItem;
import com.fennovel.sdk.adapter.message.AskTextAnswerItem;
import com.fennovel.sdk.adapter.message.ChatItem;
import com.fennovel.sdk.adapter.message.DeliverMsgEntity;
import com.fennovel.sdk.adapter.message.InviteItem;
import com.fennovel.sdk.adapter.message.RightAudioPopMsgEntity;
import com.fennovel.sdk.adapter.message.TextItem;
import com.fennovel.sdk.base.ActivityLauncher;
import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.entity.EntityDelivery;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SmileyParser;
import com.fennovel.sdk.widget.CircleCropTransformation;
import com.fennovel.sdk.widget.DeliveryGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recycler adapter of the chat screen (activity/ActivityJimiChat): one row per ChatItem, the row
 * layout picked by ChatItem.type, and the row listeners of this package wired to its views.
 */
public class AdapterJimiChatRecyclerView extends RecyclerView.Adapter<AdapterJimiChatRecyclerView.ChatViewHolder> {

    final String logTag = AdapterJimiChatRecyclerView.class.getSimpleName();
    final Context context;
    private final List<ChatItem> items;
    private final LayoutInflater inflater;

    /**
     * A phone number: digits, hyphens allowed inside, at least 7 characters ("400-000-0000").
     */
    private static final Pattern TEL_PATTERN = Pattern.compile("\\d[\\d-]{5,}\\d");

    /**
     * The list is the activity's own, so rows added through addItem are in both.
     */
    public AdapterJimiChatRecyclerView(ActivityJimiChat activity, List<ChatItem> list) {
        this.context = activity;
        this.items = list;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case 1:  // AskTextAnswerItem
            case 32: // TextItem, DD line
            case 33: // TextItem, phone line
                layout = R.layout.activity_main_item_left_text;
                break;
            case 2:
                layout = R.layout.activity_main_item_msg_left_img;
                break;
            case 3:
            case 4:
                layout = R.layout.activity_main_item_msg_left_fold;
                break;
            case 5:
                layout = R.layout.activity_main_item_msg_left_product_recommend;
                break;
            case 17:
                layout = R.layout.activity_main_item_msg_right_question;
                break;
            case 20:
                layout = R.layout.activity_main_item_msg_invit;
                break;
            case 21:
                layout = R.layout.activity_main_item_msg_delivery;
                break;
            case 22:
                layout = R.layout.activity_main_item_msg_invit_result;
                break;
            case 23:
                layout = R.layout.activity_main_item_msg_invit_tip;
                break;
            case 24:
                layout = R.layout.activity_main_item_msg_right_audio_pop;
                break;
            default: // 25 LoadingItem
                layout = R.layout.activity_main_item_msg_empty;
                break;
        }
        return new ChatViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        ChatItem item = items.get(position);
        switch (item.type) {
            case 1: {
                EntityAskTextAnswerImpl answer = ((AskTextAnswerItem) item).leftTxtMsg;
                loadHeadIcon(holder.headIcon, JimiSession.getInstance().jimiImageUrl, R.drawable.icon);
                setAnswerText(holder.text, answer.answer, answer.answer_note);
                setCopyText(holder);
                break;
            }
            case 32:
            case 33:
                loadHeadIcon(holder.headIcon, JimiSession.getInstance().jimiImageUrl, R.drawable.icon);
                // The DD line carries jimiN:// links, the phone line phone numbers.
                setAnswerText(holder.text, ((TextItem) item).rightTxtMsg, item.type == 32 ? EntityAskTextAnswerImpl.URLN : EntityAskTextAnswerImpl.TXT);
                setCopyText(holder);
                break;
            case 2: {
                EntityAskImageAnswerImpl answer = ((AskImageAnswerItem) item).leftImgAnswerMsg;
                loadHeadIcon(holder.headIcon, JimiSession.getInstance().jimiImageUrl, R.drawable.icon);
                holder.text.setText(answer.answer_title);
                ArrayList<String> pictures = new ArrayList<String>();
                for (EntityAskImageAnswerImpl.ImageAnswer image : answer.answer) {
                    pictures.add(image.bimgurl);
                }
                // At most three small pictures; each opens the browser on the large ones at its index.
                for (int i = 0; i < holder.images.length; i++) {
                    if (i < answer.answer.length) {
                        holder.images[i].setVisibility(View.VISIBLE);
                        Glide.with(context).load(answer.answer[i].simgurl).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.defualt_jd_picture).into(holder.images[i]);
                    } else {
                        holder.images[i].setVisibility(View.GONE);
                    }
                }
                holder.images[0].setOnClickListener(new ImageClickListener(this, pictures, 0));
                holder.images[1].setOnClickListener(new ImageClickListener2(this, pictures, 1));
                holder.images[2].setOnClickListener(new ImageClickListener3(this, pictures, 2));
                break;
            }
            case 3: {
                EntityAskFoldAnswerImpl fold = ((AskFoldAnswerItem) item).leftFoldAnserMsg;
                loadHeadIcon(holder.headIcon, JimiSession.getInstance().jimiImageUrl, R.drawable.icon);
                holder.text.setText(fold.answer_title);
                holder.extra.removeAllViews();
                for (int i = 0; i < fold.answer.length; i++) {
                    addAnswerButton(holder.extra, fold.answer[i].q, new FoldItemClickListener(this, fold, i));
                }
                break;
            }
            case 4: {
                EntityAskUserFBAnswerImpl feedback = ((AskFeedbackAnswerItem) item).leftFBAnserMsg;
                loadHeadIcon(holder.headIcon, JimiSession.getInstance().jimiImageUrl, R.drawable.icon);
                holder.text.setText(feedback.answer_title);
                holder.extra.removeAllViews();
                for (int i = 0; i < feedback.answer.length; i++) {
                    addAnswerButton(holder.extra, feedback.answer[i].question, new FeedbackItemClickListener(this, feedback, i));
                }
                break;
            }
            case 5: {
                EntityAskProductAnswerImpl product = ((AskProductAnswerItem) item).leftProductAnserMsg;
                loadHeadIcon(holder.headIcon, JimiSession.getInstance().jimiImageUrl, R.drawable.icon);
                holder.text.setText(product.answer_title);
                holder.text.setVisibility(TextUtils.isEmpty(product.answer_title) ? View.GONE : View.VISIBLE);
                initProductView2(holder.extra, product.answer, 0, product.has_button);
                break;
            }
            case 17: {
                TextItem textItem = (TextItem) item;
                loadHeadIcon(holder.headIcon, JimiSession.getInstance().userHeadUrl, R.drawable.jd_default_icon);
                // Smiley codes typed through the smiley panel show as their images.
                holder.text.setText(SmileyParser.getInstance().replaceSmileys(textItem.rightTxtMsg));
                setCopyText(holder);
                // A question added while offline shows the resend button.
                if (textItem.connected) {
                    holder.sendFail.setVisibility(View.GONE);
                } else {
                    holder.sendFail.setVisibility(View.VISIBLE);
                    holder.sendFail.setOnClickListener(new ResendClickListener(this, textItem, textItem.rightTxtMsg));
                }
                break;
            }
            case 20:
                holder.inviteOk.setOnClickListener(new InviteOkClickListener(this, position, (InviteItem) item));
                holder.inviteCancel.setOnClickListener(new InviteCancelClickListener(this, position, (InviteItem) item));
                break;
            case 21: {
                DeliverMsgEntity delivery = (DeliverMsgEntity) item;
                loadHeadIcon(holder.headIcon, JimiSession.getInstance().jimiImageUrl, R.drawable.icon);
                holder.text.setText(delivery.addressStr);
                initDeliveryView(holder.extra, delivery.deliverMsg);
                break;
            }
            case 22:
                holder.text.setText(((TextItem) item).rightTxtMsg);
                break;
            case 24:
                loadHeadIcon(holder.headIcon, JimiSession.getInstance().userHeadUrl, R.drawable.jd_default_icon);
                holder.text.setText(((RightAudioPopMsgEntity) item).rightTxtMsg);
                break;
            default: // 23 and 25 show fixed content
                break;
        }
    }

    /**
     * Appends a row and shows it.
     */
    public final void addItem(ChatItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Puts item in place of the row at index; an index outside the list changes nothing.
     */
    public final void replaceItem(int index, ChatItem item) {
        if (index >= 0 && index < items.size()) {
            items.set(index, item);
            notifyItemChanged(index);
        } else {
            Logger.warn(logTag, "------ replaceItem() ------ index out of range: " + index);
        }
    }

    public final void removeItem(ChatItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Position of the last invite row, or -1 when there is none.
     */
    public final int getInviteItemIndex() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof InviteItem) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the last voice pop row.
     */
    public final void removeAudioPopItem() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof RightAudioPopMsgEntity) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Copies a message text to the clipboard (MsgLongClickListener).
     */
    static void onMessageLongClick(AdapterJimiChatRecyclerView adapter, String text) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        Toast.makeText(adapter.context, "消息已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the product page of the host app (product icon and name).
     */
    static void onProductClick(AdapterJimiChatRecyclerView adapter, String wid) {
        ActivityLauncher.showJdAppProductDetailActivity2(adapter.context, wid);
    }

    /**
     * Shows the product at index in layout; an index outside the array shows the first one. The
     * change button (only with showChange and more than one product) moves on to the next.
     */
    public final void initProductView2(LinearLayout layout, EntityAskProductAnswerImpl.ProductAnswer[] answers, int index, boolean showChange) {
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        int i = (index >= 0 && index < answers.length) ? index : 0;
        EntityAskProductAnswerImpl.ProductAnswer product = answers[i];
        View view = inflater.inflate(R.layout.activity_main_item_msg_recommend_item, layout, false);
        ImageView icon = (ImageView) view.findViewById(R.id.main_activity_item_msg_recommend_product_icon_iv);
        Glide.with(context).load(product.imageurl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.jd_default_icon).into(icon);
        icon.setOnClickListener(new ProductIconClickListener(this, product));
        TextView name = (TextView) view.findViewById(R.id.main_activity_item_msg_recommend_product_name_tv);
        name.setText(product.wname);
        name.setOnClickListener(new ProductIconClickListener(this, product));
        ((TextView) view.findViewById(R.id.main_activity_item_msg_recommend_product_price_tv)).setText("¥" + product.wmeprice);
        View change = view.findViewById(R.id.main_activity_item_msg_recommend_product_change_btn);
        change.setVisibility(showChange && answers.length > 1 ? View.VISIBLE : View.GONE);
        change.setOnClickListener(new ProductChangeClickListener(this, (i + 1) % answers.length, answers, layout, showChange));
        layout.addView(view);
    }

    /**
     * Fills layout with a grid of the delivery services; a tap answers with the service's
     * explanation (DeliveryItemClickListener).
     */
    private void initDeliveryView(LinearLayout layout, EntityDelivery delivery) {
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        DeliveryGridView gridView = (DeliveryGridView) inflater.inflate(R.layout.activity_main_delivery_gridview, layout, false);
        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        for (EntityDelivery.Answer answer : delivery.data.answers.answer) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("delivery_gridview_item_iv", getDeliveryIcon(answer.deliveryServiceName));
            map.put("delivery_gridview_item_tv", answer.deliveryServiceName);
            map.put("delivery_gridview_item_explain", answer.deliveryServiceExplain);
            data.add(map);
        }
        gridView.setAdapter(new DeliveryGridViewAdapter(context, data, R.layout.activity_main_delivery_gridview_item,
                new String[]{"delivery_gridview_item_iv", "delivery_gridview_item_tv"},
                new int[]{R.id.delivery_gridview_item_iv, R.id.delivery_gridview_item_tv}));
        gridView.setOnItemClickListener(new DeliveryItemClickListener(this));
        layout.addView(gridView);
    }

    /**
     * Icon of a delivery service by its name (the table of ChatMsgViewAdapter); unknown names get
     * the 211 icon.
     */
    private static int getDeliveryIcon(String name) {
        if ("定时达".equals(name)) {
            return R.drawable.post_time;
        } else if ("货到付款".equals(name)) {
            return R.drawable.post_pay;
        } else if ("自提".equals(name)) {
            return R.drawable.post_self;
        } else if ("大家电211".equals(name)) {
            return R.drawable.post_appliance;
        } else if ("开箱验机".equals(name)) {
            return R.drawable.post_open;
        } else if ("极速达".equals(name)) {
            return R.drawable.post_quick;
        } else if ("夜间配".equals(name)) {
            return R.drawable.post_night;
        } else if ("第三方配送".equals(name)) {
            return R.drawable.post_thrid;
        } else if ("快速退款".equals(name)) {
            return R.drawable.quick_pay_return;
        } else if ("先款送京豆".equals(name)) {
            return R.drawable.first_pay_change_jingdou;
        } else if ("售后到家".equals(name)) {
            return R.drawable.sale_to_home;
        } else if ("免运费".equals(name)) {
            return R.drawable.free_delivery;
        } else if ("京东配送".equals(name)) {
            return R.drawable.jingdong_delivery;
        }
        return R.drawable.post_211;
    }

    /**
     * One button of a fold or feedback answer.
     */
    private void addAnswerButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 5, 0, 5);
        button.setLayoutParams(params);
        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button.setBackgroundResource(R.drawable.fold_answer_btn);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    /**
     * Round head icon; the default icon while loading and when the url fails.
     */
    private void loadHeadIcon(ImageView imageView, String url, int defaultIcon) {
        Glide.with(context).load(url).transform(new CircleCropTransformation(context))
                .placeholder(defaultIcon).error(defaultIcon).into(imageView);
    }

    /**
     * The shown text is the long-press copy text of the bubble and of the text view.
     */
    private void setCopyText(ChatViewHolder holder) {
        String text = holder.text.getText().toString();
        MsgLongClickListener listener = new MsgLongClickListener(this);
        holder.bubble.setTag(text);
        holder.bubble.setOnLongClickListener(listener);
        holder.text.setTag(text);
        holder.text.setOnLongClickListener(listener);
    }

    /**
     * Shows an answer by its answer_note: NONE_HTML (-1) as plain text; any other as HTML whose
     * links become clickable (except for TXT, 0), with phone numbers clickable for TXT and TEL (2).
     * Links: jimiM:// (URLM) an M page in the host app, jimiN:// (URLN) online service, orders or
     * wallet, others (URL) the SDK's web screen.
     */
    private void setAnswerText(TextView textView, String answer, int answerNote) {
        if (EntityAskTextAnswerImpl.NONE_HTML == answerNote || TextUtils.isEmpty(answer)) {
            textView.setText(answer);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(answer));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            if (EntityAskTextAnswerImpl.TXT != answerNote) {
                text.setSpan(new LinkSpan(this, span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (EntityAskTextAnswerImpl.TXT == answerNote || EntityAskTextAnswerImpl.TEL == answerNote) {
            Matcher matcher = TEL_PATTERN.matcher(text);
            while (matcher.find()) {
                text.setSpan(new TelSpanClickListener(this, matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the target of an answer link.
     */
    final void onLinkClick(String url) {
        Logger.info(logTag, "------ onLinkClick() ------ url=" + url);
        if (url.startsWith("jimiM://")) {
            ActivityLauncher.showJdAppActivityWeb2((Activity) context, "https://" + url.substring("jimiM://".length()));
        } else if (url.startsWith("jimiN://")) {
            String target = url.substring("jimiN://".length());
            if (EntityAskTextAnswerImpl.JIMIN_DD.equals(target)) {
                ActivityLauncher.showDDActivity2(context);
            } else if (EntityAskTextAnswerImpl.JIMIN_ORDER.equals(target)) {
                ActivityLauncher.showJdOrderActivity2(context);
            } else if (EntityAskTextAnswerImpl.JIMIN_WALLET.equals(target)) {
                ActivityLauncher.showWalletActivity2(context);
            } else {
                Logger.warn(logTag, "------ onLinkClick() ------ unknown jimiN target: " + target);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ActivityLauncher.showActivityWeb2((Activity) context, bundle);
        }
    }

    /**
     * Clickable answer link, drawn like the phone numbers.
     */
    static final class LinkSpan extends ClickableSpan {
        final AdapterJimiChatRecyclerView adapter;
        final String url;

        LinkSpan(AdapterJimiChatRecyclerView adapter, String url) {
            this.adapter = adapter;
            this.url = url;
        }

        @Override
        public final void onClick(View view) {
            adapter.onLinkClick(url);
        }

        @Override
        public final void updateDrawState(android.text.TextPaint textPaint) {
            textPaint.setColor(adapter.context.getResources().getColor(R.color.text_high_light_blue));
            textPaint.setUnderlineText(false);
        }
    }

    /**
     * Views of every row kind; a view the row's layout lacks stays null.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        ImageView headIcon;
        View bubble;
        TextView text;
        LinearLayout extra;
        View sendFail;
        ImageView[] images;
        View inviteOk;
        View inviteCancel;

        ChatViewHolder(View itemView) {
            super(itemView);
            headIcon = (ImageView) first(itemView, R.id.item_msg_left_request_text_headicon_iv, R.id.item_msg_left_request_img_headicon_iv,
                    R.id.item_msg_left_request_tag_three_headicon_iv, R.id.item_msg_left_product_recommend_headicon_iv,
                    R.id.item_msg_left_delivery_headicon_iv, R.id.item_msg_right_question_text_headicon_iv);
            bubble = first(itemView, R.id.item_msg_left_request_text_rl, R.id.item_msg_right_question_text_rl);
            text = (TextView) first(itemView, R.id.item_msg_left_request_text_ansewer_tv, R.id.item_msg_left_request_img_ansewer_tv,
                    R.id.item_msg_left_request_tag_three_ansewer_tv, R.id.item_msg_left_product_recommend_answer_tv,
                    R.id.item_msg_left_delivery_answer_tv, R.id.item_msg_right_question_text_tv, R.id.item_msg_right_pop_text_tv,
                    R.id.invit_comment_result_tv);
            extra = (LinearLayout) first(itemView, R.id.item_msg_left_request_tag_three_btn_ll, R.id.item_msg_left_product_recommend_extra_ll,
                    R.id.item_msg_left_delivery_extral_ll);
            sendFail = itemView.findViewById(R.id.item_msg_right_question_text_sendfail_ib);
            images = new ImageView[]{(ImageView) itemView.findViewById(R.id.item_msg_left_request_img_btn_ll_img1),
                    (ImageView) itemView.findViewById(R.id.item_msg_left_request_img_btn_ll_img2),
                    (ImageView) itemView.findViewById(R.id.item_msg_left_request_img_btn_ll_img3)};
            inviteOk = itemView.findViewById(R.id.invit_comments_ok_btn);
            inviteCancel = itemView.findViewById(R.id.invit_comments_cancel_btn);
        }

        private static View first(View itemView, int... ids) {
            for (int id : ids) {
                View view = itemView.findViewById(id);
                if (null != view) {
                    return view;
                }
            }
            return null;
        }
    }
}
