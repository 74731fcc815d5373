/*
 * Renders a chat conversation as a list in which each ChatMessageEntity's status code, 0 to 12,
 * picks a row layout. createItemView inflates the layout for a status, and
 * MessageViewHolder.bindView finds that layout's child views and stores them in holder fields.
 * bindItem then fills them in two passes. The first pass sets visibility, head icons and
 * listeners. The second writes content: order cards, the delivery address with highlighted region
 * names, product recommendations, folding-answer buttons, HTML text and invite-comment results.
 * Long presses on text rows open a FunctionListDialog, and UrlLinkMovement sends link taps to a
 * web page or the dialer. finishInviteComment removes the invite row whose position was saved in
 * BuildConfig.inviteCommentPosition during binding.
 */
package com.fennovel.sdk.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.JumpHelper;
import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.MainActivity;
import com.fennovel.sdk.config.BuildConfig;
import com.fennovel.sdk.dialog.FunctionListDialog;
import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.entities.IepAddressDeliverySearchResult;
import com.fennovel.sdk.http.entities.IepOrderListResult;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag1;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag1.RecommondProduct;
import com.fennovel.sdk.http.entities.IepRequestTextResultTag2;
import com.fennovel.sdk.utils.DisplayUtils;
import com.fennovel.sdk.utils.ImageLoader;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.NetworkUtils;
import com.fennovel.sdk.utils.StringUtils;
import com.fennovel.sdk.widget.DeliveryGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every element of the inherited items list is cast to ChatMessageEntity without a check, so the
 * list must hold nothing else.
 */
@SuppressLint( { "DefaultLocale", "CutPasteId" })
public class ChatListAdapter extends BaseListAdapter {

	// Used for every inflation in the adapter, both for row layouts and for the nested order,
	// delivery and recommendation views built during binding.
	LayoutInflater inflater2;
	// Log tag. Inside bindItem a local ItemTag variable is also named tag, so logging there must
	// use ChatListAdapter.this.tag.
	final String tag = ChatListAdapter.class.getSimpleName();
	// getItemViewType returns the status directly, so this must stay greater than the largest
	// status used. The switches handle statuses 0 through 12, which is 13 values.
	private final int viewTypeCount = 13;
	// Reloaded from R.drawable.icon at the start of every bindItem call.
	private Drawable defaultIcon;
	// Reset to 0 whenever the long-press dialog opens for a text row.
	int selectedPosition = 0;

	public ChatListAdapter(Activity context) {
		super(context);
		inflater2 = LayoutInflater.from(context);
		// Also stores the activity in the inherited context field. finishInviteComment later casts
		// this field to MainActivity, so the adapter must be built with that activity.
		this.context = context;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Because the view type equals the status, a recycled view always comes from a row with
		// the same status and therefore the same inflated layout.
		return ((ChatMessageEntity) items.get(position)).status;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	final protected View createItemView(int position) {
		View view = null;
		try {
			switch (((ChatMessageEntity) items.get(position)).status) {
				case 3: // delivery
					view = inflater2.inflate(
							R.layout.activity_main_item_msg_delivery, null);
					break;
				case 4:
					// nothing to do...
					break;
				case 2: // order list
					view = inflater2.inflate(
							R.layout.activity_main_item_msg_left_order_list,
							null);
					break;
				// Statuses 8 and 6 share one layout, and bindView looks up the same ids for both.
				case 8: // recommended product (tag two)
					view = inflater2
							.inflate(
									R.layout.activity_main_item_msg_left_product_recommend,
									null);
					break;
				case 6: // recommended product (tag one)
					view = inflater2
							.inflate(
									R.layout.activity_main_item_msg_left_product_recommend,
									null);
					break;
				case 9: // folding answers (tag three)
					view = inflater2
							.inflate(
									R.layout.activity_main_item_msg_left_tag_three,
									null);
					break;
				case 1: // request text
					view = inflater2.inflate(
							R.layout.activity_main_item_msg_left_request,
							null);
					break;
				case 5: // top text
					view = inflater2.inflate(
							R.layout.activity_main_item_msg_left_top, null);
					break;
				case 7: // locally added text
					view = inflater2.inflate(
							R.layout.activity_main_item_msg_local_text, null);
					break;
				case 0: // user question
					view = inflater2.inflate(
							R.layout.activity_main_item_msg_right_question,
							null);
					break;
				case 10: // invite comment
					view = inflater2
							.inflate(
									R.layout.activity_main_item_msg_left_inivt_comment,
									null);
					break;
				case 11: // invite comment result
					view = inflater2
							.inflate(
									R.layout.activity_main_item_msg_left_inivt_comment_result,
									null);
					break;
				case 12: // invite comment feedback
					view = inflater2
							.inflate(
									R.layout.activity_main_item_msg_left_inivt_comment_feedback,
									null);
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}

		return view;
	}

	@Override
	final protected ViewHolder createViewHolder() {
		// A new holder is made for each call, so no view references are shared between rows.
		ViewHolder holder = new MessageViewHolder();
		return holder;
	}

	// One holder class serves every status. After bindView, only the fields that belong to the
	// row's status are assigned. The holder also acts as the click and long-click listener for its
	// own row's views.
	final class MessageViewHolder extends ViewHolder implements
			View.OnClickListener, View.OnLongClickListener {

		public View topTextRow;
		public View questionRow;
		public View requestRow;
		public View orderListRow;
		public View localTextRow;

		public ImageView questionHeadIcon;
		public ImageButton sendFailButton;
		public TextView questionText;

		public ImageView topHeadIcon;
		public TextView topText;

		public ImageView requestHeadIcon;
		public TextView requestText;

		public ImageView orderListHeadIcon;
		public TextView orderListText;
		public TextView loadMoreText;

		public ImageView deliveryHeadIcon;
		public TextView deliveryText;

		public ImageView recommendHeadIcon;
		public TextView recommendText;

		public ImageView tagThreeHeadIcon;
		public TextView tagThreeText;

		public ImageView localHeadIcon;
		public TextView localText;

		public ImageView noticeHeadIcon;
		public TextView noticeText;

		public LinearLayout tagThreeButtons;
		public LinearLayout orderListExtra;
		public LinearLayout recommendExtra;
		public LinearLayout deliveryExtra;

		public TextView inviteDescriptionText;
		public TextView inviteResultText;
		public TextView inviteFeedbackText;
		public Button inviteCancelButton;
		public Button inviteOkButton;

		public RecommondProduct recommendProduct;
		private final int viewType = 0;
		/** The adapter the row belongs to, read by the row's listeners. */
		final ChatListAdapter adapter = ChatListAdapter.this;

		/**
		 * Private, so holders come only from createViewHolder.
		 */
		private MessageViewHolder() {
		}

		@Override
		public final void bindView(View view, int position) {
			switch (((ChatMessageEntity) items.get(position)).status) {
				// Status 3, the delivery row. Only the answer text, head icon and extra container
				// are needed here.
				case 3:
					deliveryText = (TextView) view
							.findViewById(R.id.item_msg_left_delivery_answer_tv);
					deliveryHeadIcon = (ImageView) view
							.findViewById(R.id.item_msg_left_delivery_headicon_iv);
					deliveryExtra = (LinearLayout) view
							.findViewById(R.id.item_msg_left_delivery_extral_ll);
					break;
				case 2:
					orderListRow = view
							.findViewById(R.id.item_msg_left_order_list_rl);
					orderListText = (TextView) view
							.findViewById(R.id.item_msg_left_order_list_answer_tv);
					orderListHeadIcon = (ImageView) view
							.findViewById(R.id.item_msg_left_order_list_headicon_iv);
					orderListExtra = (LinearLayout) view
							.findViewById(R.id.item_msg_left_order_list_extral_ll);
					loadMoreText = (TextView) view
							.findViewById(R.id.item_msg_left_order_list_load_more_tv);
					break;
				case 8:
					recommendText = (TextView) view
							.findViewById(R.id.item_msg_left_product_recommend_answer_tv);
					recommendHeadIcon = (ImageView) view
							.findViewById(R.id.item_msg_left_product_recommend_headicon_iv);
					recommendExtra = (LinearLayout) view
							.findViewById(R.id.item_msg_left_product_recommend_extra_ll);
					break;
				case 6:
					recommendText = (TextView) view
							.findViewById(R.id.item_msg_left_product_recommend_answer_tv);
					recommendHeadIcon = (ImageView) view
							.findViewById(R.id.item_msg_left_product_recommend_headicon_iv);
					recommendExtra = (LinearLayout) view
							.findViewById(R.id.item_msg_left_product_recommend_extra_ll);
					break;
				// Status 9. The button container is filled with one button per folding answer
				// during binding.
				case 9:
					tagThreeButtons = (LinearLayout) view
							.findViewById(R.id.item_msg_left_request_tag_three_btn_ll);
					tagThreeText = (TextView) view
							.findViewById(R.id.item_msg_left_request_tag_three_ansewer_tv);
					tagThreeHeadIcon = (ImageView) view
							.findViewById(R.id.item_msg_left_request_tag_three_headicon_iv);
					break;
				case 1:
					requestRow = view
							.findViewById(R.id.item_msg_left_request_text_rl);
					requestText = (TextView) view
							.findViewById(R.id.item_msg_left_request_text_ansewer_tv);
					requestHeadIcon = (ImageView) view
							.findViewById(R.id.item_msg_left_request_text_headicon_iv);
					break;
				case 5:
					topTextRow = view
							.findViewById(R.id.item_msg_left_top_text_rl);
					topText = (TextView) view
							.findViewById(R.id.item_msg_left_top_text_answer_tv);
					topHeadIcon = (ImageView) view
							.findViewById(R.id.item_msg_left_top_text_headicon_iv);
					break;
				case 7:
					localTextRow = view
							.findViewById(R.id.item_msg_left_add_local_text_rl);
					localText = (TextView) view
							.findViewById(R.id.item_msg_left_add_local_text_tv);
					localHeadIcon = (ImageView) view
							.findViewById(R.id.item_msg_left_add_local_text_headicon_iv);
					break;
				case 0:
					questionRow = view
							.findViewById(R.id.item_msg_right_question_text_rl);
					questionText = (TextView) view
							.findViewById(R.id.item_msg_right_question_text_tv);
					questionHeadIcon = (ImageView) view
							.findViewById(R.id.item_msg_right_question_text_headicon_iv);
					sendFailButton = (ImageButton) view
							.findViewById(R.id.item_msg_right_question_text_sendfail_ib);
					break;
				// Status 10 needs only the two invite buttons; the rest of that layout is static.
				case 10:
					inviteCancelButton = (Button) view
							.findViewById(R.id.invit_comments_cancel_btn);
					inviteOkButton = (Button) view
							.findViewById(R.id.invit_comments_ok_btn);
					break;
				case 11:
					inviteResultText = (TextView) view
							.findViewById(R.id.invit_comment_result_tv);
					inviteDescriptionText = (TextView) view
							.findViewById(R.id.invit_comment_result_description_tv);
					break;
				case 12:
					inviteFeedbackText = (TextView) view
							.findViewById(R.id.invit_comments_result_feedback_tv);
					break;
				default:
					break;
			}
		}

		@Override
		public final void bindItem(Object obj, int position) {
			ChatMessageEntity msg = (ChatMessageEntity) items.get(position);
			defaultIcon = context.getResources().getDrawable(R.drawable.icon);
			ImageLoader imageLoader;
			// A single ItemTag per bind is attached to both the row and its text view, so a long
			// press on either one resolves to the same position and message.
			ItemTag tag = new ItemTag();
			switch (msg.status) {
				// ProductList
				case 2:
					orderListRow.setVisibility(View.VISIBLE);
					break;
				// Deliveryaddr
				case 3:
					deliveryText.setVisibility(View.VISIBLE);
					// Each assistant-side row loads its head icon by passing AppConfig's deviceId
					// with R.drawable.icon. Only the user question row, status 0, uses
					// getHeadUrl(userId) instead.
					imageLoader = ImageLoader.getInstance();
					imageLoader.loadImage(context, deliveryHeadIcon,
							AppConfig.getInstance().deviceId,
							R.drawable.icon);

					// Head-icon clicks go to onClick below, which switches on the view id.
					deliveryHeadIcon.setOnClickListener(this);
					break;
				// request
				case 1:
					requestText.setVisibility(View.VISIBLE);
					imageLoader = ImageLoader.getInstance();
					imageLoader.loadImage(context, requestHeadIcon,
							AppConfig.getInstance().deviceId,
							R.drawable.icon);

					requestHeadIcon.setOnClickListener(this);

					tag.position = position;
					tag.message = msg;
					requestRow.setTag(tag);
					requestRow.setOnLongClickListener(this);
					requestText.setTag(tag);
					requestText.setOnLongClickListener(this);
					break;
				// question
				case 0:
					questionText.setVisibility(View.VISIBLE);
					// The failure button appears only when msg.enabled is false. Its click handler
					// is set in the second switch.
					if (msg.enabled) {
						sendFailButton.setVisibility(View.GONE);
					} else {
						sendFailButton.setVisibility(View.VISIBLE);
					}
					tag.position = position;
					tag.message = msg;
					questionRow.setTag(tag);
					questionRow.setOnLongClickListener(this);
					questionText.setTag(tag);
					questionText.setOnLongClickListener(this);
					break;
				// add
				case 7:
					localText.setVisibility(View.VISIBLE);
					imageLoader = ImageLoader.getInstance();
					imageLoader.loadImage(context, localHeadIcon,
							AppConfig.getInstance().deviceId,
							R.drawable.icon);

					localHeadIcon.setOnClickListener(this);
					tag.position = position;
					tag.message = msg;
					localTextRow.setTag(tag);
					localTextRow.setOnLongClickListener(this);
					localText.setTag(tag);
					localText.setOnLongClickListener(this);
					break;
				case 4:
					noticeText.setVisibility(View.VISIBLE);
					imageLoader = ImageLoader.getInstance();
					imageLoader.loadImage(context, noticeHeadIcon,
							AppConfig.getInstance().deviceId,
							R.drawable.icon);

					noticeHeadIcon.setOnClickListener(this);
					break;
				case 6:
					imageLoader = ImageLoader.getInstance();
					imageLoader.loadImage(context, recommendHeadIcon,
							AppConfig.getInstance().deviceId,
							R.drawable.icon);

					recommendText.setVisibility(View.VISIBLE);
					recommendHeadIcon.setOnClickListener(this);
					break;
				case 8:
					imageLoader = ImageLoader.getInstance();
					imageLoader.loadImage(context, recommendHeadIcon,
							AppConfig.getInstance().deviceId,
							R.drawable.icon);

					recommendText.setVisibility(View.VISIBLE);
					recommendHeadIcon.setOnClickListener(this);
					break;
				case 5:
					topText.setVisibility(View.VISIBLE);
					imageLoader = ImageLoader.getInstance();
					imageLoader.loadImage(context, topHeadIcon,
							AppConfig.getInstance().deviceId,
							R.drawable.icon);

					topHeadIcon.setOnClickListener(this);
					tag.position = position;
					tag.message = msg;
					topTextRow.setTag(tag);
					topTextRow.setOnLongClickListener(this);
					topText.setTag(tag);
					topText.setOnLongClickListener(this);
					break;
				case 9:
					Logger.logError(ChatListAdapter.this.tag, "case Constants.LEFT_REQUEST_TAG_TREE:　url: " + AppConfig.getInstance().deviceId);
					tagThreeButtons.setVisibility(View.VISIBLE);
					tagThreeText.setVisibility(View.VISIBLE);
					imageLoader = ImageLoader.getInstance();

					imageLoader.loadImage(context, tagThreeHeadIcon,
							AppConfig.getInstance().deviceId,
							R.drawable.icon);

					tagThreeHeadIcon.setOnClickListener(this);
					break;
				default:
					Logger.logError(ChatListAdapter.this.tag, "未知类别的消息");
					break;
			}

			// The second pass writes content. It relies on the views that the first pass made
			// visible.
			switch (msg.status) {
				// ProductList
				case 2:
					// When at least one order exists, the plain text row is hidden and order cards
					// are rebuilt in orderListExtra.
					if (msg.iepOrderListResult != null
							&& msg.iepOrderListResult.data != null
							&& msg.iepOrderListResult.data.size() > 0) {
						orderListRow.setVisibility(View.GONE);
						// Clearing is required because a recycled holder still has the previous
						// row's order cards attached.
						orderListExtra.removeAllViews();
						orderListExtra.setVisibility(View.VISIBLE);
						int len = msg.iepOrderListResult.data.size();
						// Only the first shownCount orders get inline cards. With 5 orders, cards
						// are built for indexes 0 and 1. At i = 2 the load-more text is shown with
						// its listener and the loop ends. With 2 or fewer orders the load-more
						// text is hidden.
						int shownCount = 2;
						if (len <= shownCount) {
							loadMoreText.setVisibility(View.GONE);
						}
						// Maps each rendered order's id, as a string, to its suffixed image URLs.
						// The same map instance goes to every detail listener and to the load-more
						// listener, so entries added by later iterations are visible to earlier
						// listeners by the time of a click.
						HashMap<String, ArrayList<String>> productMap = new HashMap<String, ArrayList<String>>();
						for (int i = 0; i < len; i++) {
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							// Each order card gets a 20 dp top margin, converted to pixels for the
							// current display.
							int margin = DisplayUtils.dpToPx(context, 20);
							lp.setMargins(0, margin, 0, 0);
							final LinearLayout itemll = (LinearLayout) inflater2
									.inflate(
											R.layout.activity_main_item_msg_order_list_item,
											null);
							itemll.setLayoutParams(lp);
							LinearLayout icomLL = (LinearLayout) itemll
									.findViewById(R.id.item_msg_order_list_extral_products_icon_ll);
							TextView singleOrderInfo = (TextView) itemll
									.findViewById(R.id.item_msg_order_list_extral_single_order_info_tv);
							// A null wares list counts as zero wares, which skips the icon block
							// but still fills the order's remark and time.
							int wareNum = msg.iepOrderListResult.data.get(i).wares != null
									? msg.iepOrderListResult.data.get(i).wares.size()
									: 0;
							if (i < shownCount) {
								// 创建图标ImageView和赋值商品信息
								if (msg.iepOrderListResult.data.get(i).wares != null
										&& wareNum > 0) {// 产品图标
									icomLL.removeAllViews();// 清空数据
									final ArrayList<String> urls = new ArrayList<String>();
									// With one ware, its name is shown below the icons. With
									// several, the name view is hidden even though the loop below
									// still overwrites its text with each ware's name.
									if (wareNum > 1) {
										// 多个商品
										singleOrderInfo
												.setVisibility(View.GONE);
									} else {
										// 单个商品
										singleOrderInfo
												.setVisibility(View.VISIBLE);
									}
									for (int j = 0; j < wareNum; j++) {
										singleOrderInfo
												.setText(msg.iepOrderListResult.data
														.get(i).wares.get(j).name);
										// 逐个根据购物清单填入设置ImageView
										int size = DisplayUtils.dpToPx(
												AppConfig.getInstance().appContext,
												80);
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
												size,
												size
										);
										params.setMargins(5, 5, 5, 5);
										ImageView iv = new ImageView(context);// 创建img对象
										iv.setScaleType(ImageView.ScaleType.FIT_XY);
										iv.setLayoutParams(params);

										iv.setBackgroundResource(R.drawable.order_product_frame);

										IepOrderListResult.Order.Ware ware = msg.iepOrderListResult.data
												.get(i).wares.get(j);

										if (ware != null
												&& !TextUtils
												.isEmpty(ware.imgUrl)) {
											String imgUrl = ware.imgUrl;
											// The network type picks a quality suffix. Types 1 or
											// 2 append "!q20.jpg", type 3 appends "!q50.jpg" and
											// type 4 appends "!q70.jpg"; any other type leaves the
											// URL unchanged. For example, "a.jpg" on type 3
											// becomes "a.jpg!q50.jpg".
											int networkType = NetworkUtils
													.getNetworkType2(AppConfig.getInstance().appContext);
											// image quality suffix by network type
											switch (networkType) {
												case 1:
												case 2:
													imgUrl += "!q20.jpg";
													break;
												case 3:
													imgUrl += "!q50.jpg";
													break;
												case 4:
													imgUrl += "!q70.jpg";
													break;
												default:
													break;
											}
											// Only wares with a non-empty image URL add to urls,
											// and the suffixed form is what is stored.
											urls.add(imgUrl);
											ImageLoader.getInstance().loadImage(
													iv,
													imgUrl,
													R.drawable.jd_default_icon
											);
										} else if (TextUtils
												.isEmpty(ware.imgUrl)) {
											iv.setImageResource(R.drawable.jd_default_icon);
										}
										if (ware != null) {
											Logger.logError(ChatListAdapter.this.tag, "ware: " + ware.toString());
										}
										// The icon becomes clickable only when the ware has a
										// non-empty link.
										if (!TextUtils.isEmpty(ware.wareUrl)) {
											iv.setOnClickListener(new WareLinkClickListener(this, ware));
										}

										icomLL.addView(iv);
									}

									// Appending "" converts the id to a String key. Two orders
									// with the same id keep only the later URL list.
									String orderId = msg.iepOrderListResult.data
											.get(i).orderId
											+ "";
									productMap.put(orderId, urls);
								}
								// 包裹信息
								final IepOrderListResult.Order order = msg.iepOrderListResult.data
										.get(i);
								TextView deliverRemarkTv = (TextView) itemll
										.findViewById(R.id.item_msg_order_list_extral_order_state_tv);
								if (order != null) {
									deliverRemarkTv.setText(order.deliveryRemark);
								}

								// 送货
								TextView pseudoTimeTv = (TextView) itemll
										.findViewById(R.id.item_msg_order_list_extral_order_date_tv);
								if (order != null) {
									pseudoTimeTv.setText(order.deliveryTimeStr);
								}

								Button detailBtn = (Button) itemll
										.findViewById(R.id.item_msg_order_list_extral_order_detail_btn);
								detailBtn.setOnClickListener(new OrderDetailClickListener(this, order, productMap));

								orderListExtra.addView(itemll);
							} else {
								// Reaching this branch means i is at least shownCount, which
								// already implies len > shownCount.
								if (len > shownCount) {
									loadMoreText.setVisibility(View.VISIBLE);
									loadMoreText.setOnClickListener(new OrderListMoreClickListener(this, msg, productMap));
								}
								// This break leaves the for loop, not the switch, so no cards are
								// built past shownCount.
								break;
							}
						}
					} else {
						// With no orders, the row falls back to the message's plain text.
						orderListExtra.setVisibility(View.GONE);
						orderListRow.setVisibility(View.VISIBLE);
						orderListText.setText(msg.content);
					}
					break;
				case 3:
					// Builds the address sentence as a prefix, then province, city, area and
					// fourth-level names, then a suffix. It records the start and end offset of
					// each name so each can be colored red. For example, with a prefix of length
					// P, province length 2, city length 3 and an empty area, the spans are [P,
					// P+2) and [P+2, P+5), and the area span is skipped. msg.addressEntity is read
					// without a null check.
					StringBuilder text = new StringBuilder();
					String beginText = "您选择的配送地址是：";
					int beginIndex = beginText.length();
					int endIndex = 0;
					String endText = "";
					if (!TextUtils.isEmpty(msg.addressEntity.provinceName)) {
						beginText += msg.addressEntity.provinceName;
					}
					endIndex = beginText.length();
					text.append(beginText);
					beginText = "";
					if (!TextUtils.isEmpty(msg.addressEntity.cityName)) {
						beginText += msg.addressEntity.cityName;
					}
					int beginIndex1 = endIndex;
					int endIndex1 = beginIndex1 + beginText.length();
					text.append(beginText);
					beginText = "";
					if (!TextUtils.isEmpty(msg.addressEntity.areaName)) {
						beginText += msg.addressEntity.areaName;
					}
					int beginIndex2 = endIndex1;
					int endIndex2 = beginIndex2 + beginText.length();
					text.append(beginText);
					beginText = "";
					if (!TextUtils.isEmpty(msg.addressEntity.fourthName)) {
						beginText += msg.addressEntity.fourthName;
					}
					int beginIndex3 = endIndex2;
					int endIndex3 = beginIndex3 + beginText.length();
					text.append(beginText);
					endText = "这个地区支持的配送服务。";
					text.append(endText);
					SpannableStringBuilder textSpannable = new SpannableStringBuilder(
							text.toString());
					// The province span is always set. When the province is empty, its start and
					// end are equal, so the span covers no characters.
					textSpannable.setSpan(new ForegroundColorSpan(Color.RED), beginIndex, endIndex,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					if (!TextUtils.isEmpty(msg.addressEntity.cityName)) {
						textSpannable.setSpan(new ForegroundColorSpan(Color.RED), beginIndex1, endIndex1,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					if (!TextUtils.isEmpty(msg.addressEntity.areaName)) {
						textSpannable.setSpan(new ForegroundColorSpan(Color.RED), beginIndex2, endIndex2,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					if (!TextUtils.isEmpty(msg.addressEntity.fourthName)) {
						textSpannable.setSpan(new ForegroundColorSpan(Color.RED), beginIndex3, endIndex3,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					}
					deliveryText.setText(textSpannable);
					// The service grid is shown only when the delivery search returned at least
					// one item. Otherwise the extra area is hidden.
					if (msg.iepAddressDeliverySearchResult != null
							&& msg.iepAddressDeliverySearchResult.data != null
							&& !msg.iepAddressDeliverySearchResult.data
							.isEmpty()
							&& msg.iepAddressDeliverySearchResult.data.size() > 0) {
						IepAddressDeliverySearchResult delivery = msg.iepAddressDeliverySearchResult;

						deliveryExtra.removeAllViews();
						deliveryExtra.setVisibility(View.VISIBLE);
						// A new grid view is inflated on every bind and replaces whatever the
						// cleared container held before.
						DeliveryGridView gridView = (DeliveryGridView) inflater2
								.inflate(
										R.layout.activity_main_delivery_gridview,
										null);
						// This local items list hides the adapter's items field for the rest of
						// this block.
						ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
						ArrayList<HashMap<String, Object>> items2 = new ArrayList<HashMap<String, Object>>();
						for (int i = 0; i < delivery.data.size(); i++) {
							IepAddressDeliverySearchResult.Item item = delivery.data
									.get(i);
							// Starts with post_211. Each known service name then selects its own
							// icon, and a name that matches none keeps post_211.
							int drable = R.drawable.post_211;
							if (item.deliveryServiceName.equals("211限时达")) {
								drable = R.drawable.post_211;
							} else if (item.deliveryServiceName.equals("定时达")) {
								drable = R.drawable.post_time;
							} else if (item.deliveryServiceName.equals("货到付款")) {
								drable = R.drawable.post_pay;
							} else if (item.deliveryServiceName.equals("自提")) {
								drable = R.drawable.post_self;
							} else if (item.deliveryServiceName
									.equals("大家电211")) {
								drable = R.drawable.post_appliance;
							} else if (item.deliveryServiceName.equals("开箱验机")) {
								drable = R.drawable.post_open;
							} else if (item.deliveryServiceName.equals("极速达")) {
								drable = R.drawable.post_quick;
							} else if (item.deliveryServiceName.equals("夜间配")) {
								drable = R.drawable.post_night;
							} else if (item.deliveryServiceName
									.equals("第三方配送")) {
								drable = R.drawable.post_thrid;
							} else if (item.deliveryServiceName.equals("快速退款")) {
								drable = R.drawable.quick_pay_return;
							} else if (item.deliveryServiceName.equals("先款送京豆")) {
								drable = R.drawable.first_pay_change_jingdou;
							} else if (item.deliveryServiceName.equals("售后到家")) {
								drable = R.drawable.sale_to_home;
							} else if (item.deliveryServiceName.equals("免运费")) {
								drable = R.drawable.free_delivery;
							} else if (item.deliveryServiceName.equals("京东配送")) {
								drable = R.drawable.jingdong_delivery;
							}

							// These keys must match the from array passed to SimpleAdapter below,
							// which binds them to the grid item's image and text ids.
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("delivery_gridview_item_iv", drable);
							map.put("delivery_gridview_item_tv",
									item.deliveryServiceName);
							items.add(map);

							// Parallel to items by index, mapping each service name to its
							// explanation text so the item-click listener can look it up.
							HashMap<String, Object> map2 = new HashMap<String, Object>();
							map2.put(item.deliveryServiceName,
									item.deliveryServiceExplain);
							items2.add(map2);
						}
						deliveryExtra.addView(gridView);

						gridView.setAdapter(new SimpleAdapter(context, items,
								R.layout.activity_main_delivery_gridview_item,
								new String[]{"delivery_gridview_item_iv",
										"delivery_gridview_item_tv",},
								new int[]{R.id.delivery_gridview_item_iv,
										R.id.delivery_gridview_item_tv,}));
						gridView.setOnItemClickListener(new DeliveryItemClickListener(this, items2));

					} else {
						deliveryExtra.setVisibility(View.GONE);
					}
					break;
				case 4:
					noticeText.setText(msg.content);
					break;
				case 6:
					recommendText.setText(msg.content);
					// Only the first product is shown at first. The change button hands the result
					// and the three views to ProductRotateListener so it can swap in other
					// products.
					if (msg.iepRequestTextResultTag1 != null
							&& msg.iepRequestTextResultTag1.products.size() > 0) {
						IepRequestTextResultTag1 iepRequestTextResultTag1 = msg.iepRequestTextResultTag1;

						recommendExtra.removeAllViews();
						recommendExtra.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						RelativeLayout recommendEntryView = (RelativeLayout) inflater2
								.inflate(
										R.layout.activity_main_item_msg_recommend_item,
										null);
						recommendEntryView.setLayoutParams(llp);
						ImageView productIcon = (ImageView) recommendEntryView
								.findViewById(R.id.main_activity_item_msg_recommend_product_icon_iv);
						TextView productName = (TextView) recommendEntryView
								.findViewById(R.id.main_activity_item_msg_recommend_product_name_tv);
						TextView productPrice = (TextView) recommendEntryView
								.findViewById(R.id.main_activity_item_msg_recommend_product_price_tv);
						Button changeBtn = (Button) recommendEntryView
								.findViewById(R.id.main_activity_item_msg_recommend_product_change_btn);

						RecommondProduct item = iepRequestTextResultTag1.products.get(0);

						// Holds the product currently displayed in this row.
						recommendProduct = iepRequestTextResultTag1.products.get(0);
						productName.setText(StringUtils
								.normalizePunctuation(item.wname));
						if (!TextUtils.isEmpty(recommendProduct.wname)) {
							recommendEntryView
									.setOnClickListener(new ProductWidClickListener(this));
						}
						// The price is shown with a currency sign prefix and no formatting of the
						// number.
						productPrice.setText("￥" + item.wmeprice);
						productIcon
								.setBackgroundResource(R.drawable.order_product_frame);
						if (!TextUtils.isEmpty(item.imageurl)) {
							ImageLoader.getInstance().loadImage(
									productIcon,
									item.imageurl
							);
						} else if (TextUtils.isEmpty(item.imageurl)) {
							productIcon
									.setImageResource(R.drawable.jd_default_icon);
						}
						if (!TextUtils.isEmpty(recommendProduct.imageurl)) {
							productIcon
									.setOnClickListener(new ProductWidClickListener(this));
						}
						// The click handler receives productName, productPrice and productIcon so
						// it can change the displayed product in place.
						changeBtn
								.setOnClickListener(
										new ProductRotateListener(this, iepRequestTextResultTag1, productName, productPrice, productIcon));
						recommendExtra.addView(recommendEntryView);
					} else {
						recommendExtra.setVisibility(View.GONE);
					}
					break;
				case 8:
					recommendText.setText(msg.content);
					// Status 8 shows one product. Unlike status 6, the change button is hidden and
					// the entry uses WRAP_CONTENT width.
					if (msg.iepRequestTextResultTag2 != null) {
						IepRequestTextResultTag2 iepRequestTextResultTag2 = msg.iepRequestTextResultTag2;

						recommendExtra.removeAllViews();
						recommendExtra.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						RelativeLayout recommendEntryView = (RelativeLayout) inflater2
								.inflate(
										R.layout.activity_main_item_msg_recommend_item,
										null);
						recommendEntryView.setLayoutParams(llp);
						ImageView productIcon = (ImageView) recommendEntryView
								.findViewById(R.id.main_activity_item_msg_recommend_product_icon_iv);
						TextView productName = (TextView) recommendEntryView
								.findViewById(R.id.main_activity_item_msg_recommend_product_name_tv);
						TextView productPrice = (TextView) recommendEntryView
								.findViewById(R.id.main_activity_item_msg_recommend_product_price_tv);
						((Button) recommendEntryView
								.findViewById(R.id.main_activity_item_msg_recommend_product_change_btn))
								.setVisibility(View.GONE);
						productName.setText(iepRequestTextResultTag2.productName);
						if (!TextUtils.isEmpty(iepRequestTextResultTag2.productName)) {
							recommendEntryView
									.setOnClickListener(new ProductTagClickListener(this, iepRequestTextResultTag2));
						}
						productPrice.setText("￥" + iepRequestTextResultTag2.price);
						productIcon
								.setBackgroundResource(R.drawable.order_product_frame);
						// The icon uses the result's absolute image URL when it has one and falls
						// back to jd_default_icon otherwise.
						if (!TextUtils.isEmpty(iepRequestTextResultTag2.absoluteImageUrl)) {
							ImageLoader.getInstance().loadImage(
									productIcon,
									iepRequestTextResultTag2.absoluteImageUrl,
									R.drawable.jd_default_icon
							);
						} else if (TextUtils.isEmpty(iepRequestTextResultTag2.absoluteImageUrl)) {
							productIcon
									.setImageResource(R.drawable.jd_default_icon);
						}
						if (!TextUtils.isEmpty(iepRequestTextResultTag2.productUrl)) {
							productIcon
									.setOnClickListener(new ProductTagClickListener(this, iepRequestTextResultTag2));
						}
						recommendExtra.addView(recommendEntryView);
					}
					break;
				case 7:
					localText.setText(msg.content);
					break;
				case 9:
					// Each folding answer becomes a left-aligned button with a 200 px right
					// margin. Its listener receives the message and the answer's index.
					tagThreeButtons.setVisibility(View.VISIBLE);
					if (msg.iepRequestTextResultTag3 != null
							&& msg.iepRequestTextResultTag3.content != null) {
						tagThreeText
								.setText(msg.iepRequestTextResultTag3.content.preText);
						if (msg.iepRequestTextResultTag3.content.foldingAnswer != null) {
							// Buttons are cleared only on this path. The paths that break early
							// leave the container's current children as they are.
							tagThreeButtons.removeAllViews();
							int gap = 200;
							int size3 = msg.iepRequestTextResultTag3.content.foldingAnswer
									.size();
							for (int i = 0; i < size3; i++) {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(5, 5, gap, 5);
								Button btn = new Button(context);
								btn.setLayoutParams(params);
								btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
								btn.setBackgroundResource(R.drawable.fold_answer_btn);
								btn.setText(msg.iepRequestTextResultTag3.content.foldingAnswer.get(i).text);
								btn.setOnClickListener(new FoldingAnswerClickListener(this, msg, i));
								tagThreeButtons.addView(btn);
							}
						} else {
							break;
						}
					} else {
						tagThreeText.setText("未知内容");
						break;
					}
					break;
				case 1:
					// Removes img tags before HTML parsing and writes the result back into
					// msg.content, so later binds see the stripped text. For example, "a<img
					// src=x/>b" becomes "ab". Any regex exception is ignored and the text is left
					// unchanged.
					try {
						msg.content = msg.content.replaceAll(
								"<img.+?/>|<img.+?</img>", "");
					} catch (Exception e) {
					}
					requestText.setText(Html.fromHtml(msg.content));
					// Link taps in this text go through UrlLinkMovement.onTouchEvent rather than
					// the default handler.
					requestText.setMovementMethod(new UrlLinkMovement());
					Logger.logError(ChatListAdapter.this.tag, "Constants.REQUEST_TEXT_TYPE:" + msg.content);
					break;
				case 5:
					topText.setText(Html.fromHtml(msg.content));
					topText.setMovementMethod(new UrlLinkMovement());
					break;
				case 0:
					// Uses the smiley-converted text when it is non-empty and falls back to the
					// raw content otherwise.
					CharSequence ssQuestion = StringUtils
							.toSmileySpannable(msg.content);
					if (!TextUtils.isEmpty(ssQuestion)) {
						questionText.setText(ssQuestion);
					} else {
						questionText.setText(msg.content);
					}
					questionText.setMovementMethod(new UrlLinkMovement());
					sendFailButton
							.setOnClickListener(new CommonQueryClickListener(this, msg));
					// The user's own avatar comes from getHeadUrl(userId), unlike the assistant
					// rows, which use deviceId.
					String url = AppConfig.getInstance().getHeadUrl(
							AppConfig.getInstance().userId
					);
					imageLoader = ImageLoader.getInstance();
					imageLoader.loadImage(context, questionHeadIcon, url,R.drawable.jd_default_icon);
					break;
				case 10:
					// Records this row's position for finishInviteComment, which treats a stored 0
					// as meaning there is no pending invite.
					BuildConfig.inviteCommentPosition = position;
					inviteCancelButton.setOnClickListener(new CommitInviteCommentNoListener(this, msg));
					inviteOkButton.setOnClickListener(new CommitInviteCommentYesListener(this, msg));
					break;
				case 11:
					if (!TextUtils.isEmpty(msg.content)) {
						// Expects exactly two non-empty parts. "Good:Thanks" sets the result to
						// "Good" and the description to "Thanks". "a:b:c" gives three parts, and
						// "a:" gives one because split drops trailing empty strings, so both cases
						// are only logged.
						String[] arr = msg.content.split(":");
						if (arr.length == 2 && !TextUtils.isEmpty(arr[0])
								&& !TextUtils.isEmpty(arr[1])) {
							inviteResultText.setText(arr[0]);
							inviteDescriptionText.setText(arr[1]);
						} else {
							Logger.logError(ChatListAdapter.this.tag, "未获取邀请评价结果");
						}
					} else {
						Logger.logError(ChatListAdapter.this.tag, "未获取邀请评价结果");
					}
					break;
				case 12:
					if (!TextUtils.isEmpty(msg.content)) {
						inviteFeedbackText.setText(msg.content);
					} else {
						Logger.logError(ChatListAdapter.this.tag, "未获取邀请评价结果");
					}
					break;
				default:
					Logger.logError(ChatListAdapter.this.tag, "未知类别的消息");
					break;
			}
		}


		@Override
		public final boolean onLongClick(View v) {
			// bindItem sets the ItemTag as the view tag only for statuses 0, 1, 5 and 7, which are
			// the same statuses that get this listener.
			ItemTag tag = (ItemTag) v.getTag();
			int position = tag.position;
			ChatMessageEntity msg = (ChatMessageEntity) items.get(position);
			String[] defaultFunctions = null;
			int maxHeight = -1;

			// Text rows use the default_text_function array, with the dialog height capped at one
			// sixth of the screen. A 1920 px screen gives 320.
			switch (msg.status) {
				case 1:
				case 0:
				case 5:
				case 7:
					selectedPosition = 0;
					defaultFunctions = context.getResources().getStringArray(
							R.array.default_text_function);
					maxHeight = (int) (AppConfig.getInstance().getScreenHeight() / 6.0);
					break;
				default:
					break;
			}

			// CopyItemListener receives the message, so a chosen function acts on this row's
			// content.
			FunctionListDialog builder = new FunctionListDialog(context, maxHeight, new CopyItemListener(this, msg));
			ArrayList<Object> items = new ArrayList<Object>();

			for (String string : defaultFunctions) {
				items.add(string);
			}

			builder.setTitle("选择");
			builder.setItems(items);
			builder.show();
			// Returns false, so the long press is not marked as consumed.
			return false;
		}

		@Override
		public final void onClick(View v) {
			// Every head-icon id set up in bindItem opens the same assistant page through
			// JumpHelper.openWebPage. Clicks on any other view do nothing here.
			switch (v.getId()) {
				case R.id.item_msg_left_request_text_headicon_iv:
				case R.id.item_msg_left_order_list_headicon_iv:
				case R.id.item_msg_left_request_tag_three_headicon_iv:
				case R.id.item_msg_left_delivery_headicon_iv:
				case R.id.item_msg_left_top_text_headicon_iv:
				case R.id.item_msg_left_product_recommend_headicon_iv:
				case R.id.item_msg_left_add_local_text_headicon_iv:
					// 跳转到我的JIMI界面
					JumpHelper.openWebPage(
							context,
							"http://robot.example/assistant/mine?",
							"我的JIMI"
					);
					break;
				default:
					break;
			}
		}
	}

	// Attached as the view tag on long-pressable rows to carry the row's index and message into
	// onLongClick.
	public static final class ItemTag {

		int position;
		ChatMessageEntity message;
	}

	// Handles taps on URLSpans: web addresses open in a page, addresses containing "tel" open the
	// dialer, and anything else is logged and consumed.
	public final class UrlLinkMovement extends LinkMovementMethod {

		@Override
		public final boolean onTouchEvent(TextView widget, Spannable buffer,
										  MotionEvent event) {
			// Only the finger-up event is checked. The touch point is shifted by the padding and
			// scroll, then mapped to a line and a character offset, and the URLSpans at that
			// offset are collected.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();
				x += widget.getScrollX();
				y += widget.getScrollY();
				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
				if (link.length != 0) {
					String url = link[0].getURL();
					// The "http" prefix also matches "https". Such links and links starting with
					// "www" are opened as web pages and the event is consumed.
					if (url.startsWith("https") || url.startsWith("http")
							|| url.startsWith("www")) {
						Logger.logError(tag, url);
						JumpHelper.openWebPage(context, url, null);
						return true;
					}
					// A dial intent is started with the raw URL, and the event then still goes to
					// the default handler below.
					if (url.contains("tel")) {
						Intent it = new Intent(Intent.ACTION_DIAL,
								Uri.parse(url)
						);
						context.startActivity(it);
					} else {
						Logger.logError(tag, "Can't parse the uri link!!!");
						return true;
					}
				}
			}
			// Non-up events, and taps that hit no link, keep the default link-movement behaviour.
			return super.onTouchEvent(widget, buffer, event);
		}
	}

	// Acts only while a pending invite position is stored, and checks the given position against
	// the list size. If that row still has status 10, it removes the row, refreshes the list, asks
	// MainActivity to show the result and clears the stored position.
	public final void finishInviteComment(int position) {
		if (BuildConfig.inviteCommentPosition != 0) {

			if (position >= items.size()) {
				return;
			} else {
				ChatMessageEntity msg = (ChatMessageEntity) items.get(position);
				if (msg != null
						&& msg.status == 10) {
					removeItem(msg);
					notifyDataSetChanged();
					((MainActivity) context).showInviteCommentResult();
					BuildConfig.inviteCommentPosition = 0;
				}
			}
		}
	}
}
