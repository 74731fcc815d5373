/*
 * Runs a chat screen whose setup order matters. onCreate forces portrait, copies the launching
 * Intent's extras into the shared AppConfig singleton, and starts a login behind a modal progress
 * dialog. Only then does it bind the views and build the request objects. Taps on the title bar,
 * the send button and the extension-panel entries become user bubbles in mListArray, shown through
 * mAdapter, or network requests whose listeners hold this activity; results come back through
 * handler, keyed by the HANDLER_* codes. onDestroy drops pending messages, cancels in-flight
 * requests and shuts down the shared HTTP executor and sender.
 */
package com.fennovel.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.JumpHelper;
import com.fennovel.sdk.R;
import com.fennovel.sdk.config.BuildConfig;
import com.fennovel.sdk.dialog.CustomerDialog;
import com.fennovel.sdk.entity.AddressEntity;
import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.HttpTaskExecutor;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.NetUtils;
import com.fennovel.sdk.http.buriedpoint.BuriedPointLoginTask;
import com.fennovel.sdk.http.buriedpoint.BuriedPointSatisfied;
import com.fennovel.sdk.http.protocol.TCheckUpdate;
import com.fennovel.sdk.http.protocol.TRequestAddressDelivery;
import com.fennovel.sdk.http.protocol.TRequestJoke;
import com.fennovel.sdk.http.protocol.TRequestJokeHint;
import com.fennovel.sdk.http.protocol.TRequestLogin;
import com.fennovel.sdk.http.protocol.TRequestOrderList;
import com.fennovel.sdk.http.protocol.TRequestPoemHint;
import com.fennovel.sdk.http.protocol.TRequestText;
import com.fennovel.sdk.http.protocol.TRequestTodayLucky;
import com.fennovel.sdk.http.protocol.TRequestWeatherHint;
import com.fennovel.sdk.http.protocol.TRequestWelcome;
import com.fennovel.sdk.message.ChatListAdapter;
import com.fennovel.sdk.utils.ChatUtils;
import com.fennovel.sdk.utils.HttpSender;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PrefsStore;
import com.fennovel.sdk.utils.VersionUtils;
import com.fennovel.sdk.utils.VersionUtils2;
import com.fennovel.sdk.widget.ChattingBottomPanal;
import com.fennovel.sdk.widget.EditTextWithPastSmiley;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main Activity.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivity implements View.OnClickListener {

	public final String TAG = MainActivity.class.getSimpleName();

	private ImageView left_title_btn,right_title_btn;

	/**
	 * Every code path that appends a bubble then scrolls to mListArray.size() - 1, so it relies on
	 * addItem making that index the newest row.
	 */
	public ChatListAdapter mAdapter;
	ListView mListView;
	private SwipeRefreshLayout mPullToRefreshView;
	private EditTextWithPastSmiley editeTextWithPastSmily;
	private ImageButton imagebutton_send;

	private View ButtomExtensionPanalView;
	private View BusinessExtensionPanalView;
	private View smilyExtensionPanalView;

	private View ext_panal_logistics_view;
	private View ext_panal_delivery_view;
	private View ext_panal_duishi_view;
	private View ext_panal_weather_view;
	private View ext_panal_joke_view;
	private View ext_panal_myjimi_view;
	private View ext_panal_todaylucky_view;
	/** Message Params... */
	List<ChatMessageEntity> mListArray;
	/**
	 * Built once in initData and reused for every typed question, both from the send button via
	 * ChatUtils.sendChatText and from commonQuery.
	 */
	TRequestText mTRequestText;
	TRequestOrderList mTRequestOrderList;

	/** 提交评论对话框 */
	Dialog dialogComments;
	private View title_right_comments_btn;// 右上角发表评论按钮
	View right_title_ll;
	/** 物流配送 */
	AddressEntity addressEntity;
	TRequestAddressDelivery mTRequestAddressDelivery;

	TRequestLogin mTRequestLogin;

	/**
	 * Holds at most one login progress dialog: showRequestDialog dismisses the previous one before
	 * replacing it, and onDestroy dismisses whatever is left.
	 */
	Dialog mDialog = null;

	LinearLayout roofStateTooltip;
	TextView roofStateTooltipTextView;
	Dialog downloadDialog;// 下载进度对话框
	TextView download_progress;

	/** 请求JIMI系统结果的气泡提示对话框 */
	public CustomerDialog dialogWaittingResplonse;

	Dialog updateTipDialog;// 检测到升级任务的Dialog

	private BuriedPointLoginTask buriedPointLoginTask;// 埋点登录接口

	/**
	 * The codes sit in two ranges, 0x01–0x09 and 0xa0–0xa7, so no two HANDLER_* values collide on
	 * the shared handler.
	 */
	public static final int HANDLER_REQUEST_TEXT_RESULT_MSG = 0x01;// 普通问答返回结果
	public static final int HANDLER_REQUEST_ORDER_LIST_MSG = 0x02;// 历史订单查询返回结果
	public static final int HANDLER_REQUEST_ADDRESS_DELIVERY_MSG = 0x03;// 物流配送查询返回结果
	public static final int HANDLER_REMOVE_COMMENTS_DIALOG_MSG = 0x04;// 取消评论等待对话框
	public static final int HANDLER_REMOVE_REQUEST_DIALOG_MSG = 0x05;// 取消等待按钮

	public static final int HANDLER_JUMP_TO_IM_MSG = 0x06;// 转IM通知回调
	public static final int HANDLER_REQUEST_FAIL_MSG = 0x07;// Toast提示消息
	public static final int HANDLER_REQUEST_DOWNLOAD_APP_MSG = 0x08;// 升级检测任务通知回调
	public static final int HANDLER_FLASH_DOWNLOAD_PROGRESS_MSG = 0x09;// 通知客户端刷新下载进度消息

	private static final int GET_HOT_KEYWORDS_BACK = 1;

	public static final int HANDLER_FLASH_DOWNLOAD_FINISH_MSG = 0xa0;// 处理下载完成后的操作
	public static final int HANDLER_FINISH_DOWNLOAD_CANCEL_MSG = 0xa1;// 下载APK任务后取消
	public static final int HANDLER_UPDATE_TIP_DIALOG_DISMISS_MSG = 0xa2;// 升级提示对话框消失
	public static final int HANDLER_CHECK_APP_UPDATE_MSG = 0xa3;// 开启检测升级任务

	public static final int HANDLER_SHOW_INVITE_COMMENT = 0xa4;// 显示评论对话框(邀请评价)
	public static final int HANDLER_SHOW_INVITE_COMMENT_RESULT = 0xa5;// 邀请评价成功
	public static final int HANDLER_SHOW_INVITED_RESULT = 0xa6;// 已经被邀请过评价
	public static final int HANDLER_SHOW_INVITE_COMMENT_ERROR_RESULT = 0xa7;// 邀请评价失败
	private PrefsStore util;
	@SuppressLint("HandlerLeak")
	public Handler handler = new ActivityMessageHandler(this);
	/**
	 * onActivityResult handles only this request code; ADRRESS_MESSAGE_KEY names the extra that
	 * carries the serialized AddressEntity back.
	 */
	public static final int ADDRESS_REQUEST_CODE = 100;
	public static final String ADRRESS_MESSAGE_KEY = "address_message";
	/** 评价埋点接口响应 */
	private BuriedPointSatisfied mBuriedPointSatisfied;// 满意度评价提交结果埋点
	/**
	 * Differs from mBuriedPointSatisfied only by the true constructor flag and its listener;
	 * commitInviteComment uses it, while the plain instance goes to the comment dialog.
	 */
	private BuriedPointSatisfied mBuriedPointInvitingSatisfied;// 邀请评价提交结果埋点

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "===== onCreate ==============");
		setContentView(R.layout.activity_main);
		// checkAppUpdate reads and writes the last update-check date through this store.
		util = new PrefsStore(getApplicationContext(), "__COM_JD_JIMI_SDK__");
		// Requesting portrait only when it differs avoids a needless orientation request, which
		// could restart the activity.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		Intent intent = getIntent();
		if(intent == null){
			Toast.makeText(this, "非法登录...", Toast.LENGTH_SHORT).show();
			finish();
		}
		// When isInAura is true any Intent is accepted; otherwise the "action" extra must match
		// the fixed string or the activity finishes. finish() does not end onCreate, so initView
		// and initData still run either way.
		if(AppConfig.getInstance().isInAura()){
			handIntentAction(intent);
		}else{
			String action = intent.getStringExtra("action");
			if(!TextUtils.isEmpty(action) && "com.jd.start.jd.jimi".equals(action)){
				handIntentAction(intent);
			}else{
				finish();
			}
		}
		initView();
		initData();

	}

	/**
	 * 处理用户信息与IntentAction
	 */
	private void handIntentAction(Intent intent){
		// The extras are stored into AppConfig fields under different names, e.g. "source" into
		// appChannel and "orderID" into appKey; the later request code reads them from AppConfig
		// rather than from the Intent.
		String userId = intent.getStringExtra("pin");
		String customId = null;

		String url = intent.getStringExtra("url");
		AppConfig.getInstance().appChannel = intent.getStringExtra("source");
		AppConfig.getInstance().deviceModel = intent.getStringExtra("sku");
		AppConfig.getInstance().networkType = intent.getStringExtra("venderID");
		AppConfig.getInstance().appKey = intent.getStringExtra("orderID");// 订单号
		AppConfig.getInstance().clientId = intent.getStringExtra("waiterID");// 客服ID
		AppConfig.getInstance().loggedIn = intent.getBooleanExtra("waiterIsPop",false);// 版本IsPop

		// With an empty or missing "pin" extra, the userId already held in AppConfig is kept and
		// used for login.
		if(TextUtils.isEmpty(userId)){
			userId = AppConfig.getInstance().userId;// 未传入时使用已保存的Id
		}


		AppConfig.getInstance().userId = userId;
		AppConfig.getInstance().appName = url;
		buriedPointLoginTask = new BuriedPointLoginTask();
		buriedPointLoginTask.setOnEventListener(new MessageForwardListener(this));
		// The channel picks sessionId, startFromIm and debugMode: "mobile_IM" gives "im"/1/false,
		// "mobile_IM_absent" gives "im_absent"/1/false, "mobile" gives "main"/2/false,
		// "mobile_product" gives "product"/2/true. Any other or null source leaves all three at
		// their previous values.
		if(TextUtils.equals(AppConfig.getInstance().appChannel,"mobile_IM")){//来自IM的请求
			AppConfig.getInstance().sessionId = "im";
			startFromIm = 1;
			AppConfig.getInstance().debugMode = false;
		}else if(TextUtils.equals(AppConfig.getInstance().appChannel,"mobile_IM_absent")){//来自IM的缺席服务
			AppConfig.getInstance().sessionId = "im_absent";
			startFromIm = 1;
			AppConfig.getInstance().debugMode = false;
		}else if(TextUtils.equals(AppConfig.getInstance().appChannel,"mobile")){//手机渠道
			AppConfig.getInstance().sessionId = "main";
			startFromIm = 2;
			AppConfig.getInstance().debugMode = false;
		}else if(TextUtils.equals(AppConfig.getInstance().appChannel,"mobile_product")){//手机商品渠道
			AppConfig.getInstance().sessionId = "product";
			startFromIm = 2;
			AppConfig.getInstance().debugMode = true;
		}
		Logger.w(TAG, ": the intent: pin: " + userId);
		Logger.w(TAG, ": the intent: url: " + url);
		Logger.w(TAG, ": the intent: source: " + AppConfig.getInstance().appChannel);
		Logger.w(TAG, ": the intent: productId: " + AppConfig.getInstance().deviceModel);
		Logger.w(TAG, ": the intent: venderID: " + AppConfig.getInstance().networkType);
		Logger.w(TAG, ": the intent: orderID: " + AppConfig.getInstance().appKey);
		Logger.w(TAG, ": the intent: waiterID: " + AppConfig.getInstance().clientId);
		// login reads the sessionId just chosen above, so the channel branch has to run first.
		login(userId, AppConfig.getInstance().sessionId);// 【登录】
		// customId is still null at this point, so the jimiTrackerIm branch is the one taken.
		if(TextUtils.isEmpty(customId)){// 【埋点】
			jimiTrackerIm(userId,new HostResultListener(this));
		}else{// customId不为空转IM
			AppConfig.getInstance().appVersion = null;
			jimiJumpImRequest(userId,null, createJumpToImEventListener());// 转IM
		}
	}

	/**
	 * Must run before initData, which calls mListView.setAdapter; every clickable view routes to
	 * this activity's onClick.
	 */
	private void initView() {
		left_title_btn = (ImageView) findViewById(R.id.title_left_btn);
		left_title_btn.setOnClickListener(this);
		right_title_btn = (ImageView) findViewById(R.id.title_right_btn);
		right_title_btn.setOnClickListener(this);
		right_title_ll = findViewById(R.id.title_right_ll);
		// INVISIBLE rather than GONE keeps the title bar's layout space while the button area is
		// hidden.
		right_title_ll.setVisibility(View.INVISIBLE);
		title_right_comments_btn = findViewById(R.id.title_right_comments_btn);
		title_right_comments_btn.setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.activity_chatting_lv);
		roofStateTooltip = (LinearLayout) findViewById(R.id.roof_state_tooltip);
		roofStateTooltip.setOnClickListener(this);
		// Starts hidden; once shown, tapping it opens the wireless settings through JumpHelper.
		roofStateTooltip.setVisibility(View.GONE);
		roofStateTooltipTextView = (TextView) findViewById(R.id.roof_state_tooltip_text);

		imagebutton_send = (ImageButton) findViewById(R.id.chatting_bar_send_ib);
		imagebutton_send.setOnClickListener(this);

		editeTextWithPastSmily = (EditTextWithPastSmiley) findViewById(R.id.chatting_custom_et);

		imagebutton_send = (ImageButton) findViewById(R.id.chatting_bar_send_ib);
		imagebutton_send.setOnClickListener(this);

		ButtomExtensionPanalView = findViewById(R.id.activity_chatting_bottom_panal);
		BusinessExtensionPanalView = findViewById(R.id.chatting_bottom_ext_file_ext_ll);
		smilyExtensionPanalView = findViewById(R.id.chatting_bottom_ext_smiley_ll);

		ext_panal_logistics_view = findViewById(R.id.chatting_bar_ext_logistics_layout);
		ext_panal_logistics_view.setOnClickListener(this);

		ext_panal_delivery_view = findViewById(R.id.chatting_bar_ext_delivery_layout);
		ext_panal_delivery_view.setOnClickListener(this);

		ext_panal_duishi_view = findViewById(R.id.chatting_bar_ext_duishi_layout);
		ext_panal_duishi_view.setOnClickListener(this);

		ext_panal_weather_view = findViewById(R.id.chatting_bar_ext_weather_layout);
		ext_panal_weather_view.setOnClickListener(this);

		ext_panal_joke_view = findViewById(R.id.chatting_bar_ext_joke_layout);
		ext_panal_joke_view.setOnClickListener(this);

		ext_panal_myjimi_view = findViewById(R.id.chatting_bar_ext_myjimi_layout);
		ext_panal_myjimi_view.setOnClickListener(this);

		ext_panal_todaylucky_view = findViewById(R.id.chatting_bar_ext_today_lucky_layout);
		ext_panal_todaylucky_view.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; each extension-panel entry starts its own request or page.
		switch (v.getId()) {
			case R.id.chatting_bar_ext_logistics_layout :
				// The fixed label is echoed as the user's own bubble before the order request goes
				// out with the current AppConfig userId.
				doLastestOrderMonthQuery("我的订单", AppConfig.getInstance().userId);
				break;

			case R.id.chatting_bar_ext_delivery_layout :
				doAddressDeliveryInit("配送服务");
				break;

			case R.id.chatting_bar_ext_duishi_layout :
				doPoemHintRequest();
				break;

			case R.id.chatting_bar_ext_weather_layout :
				doWeatherHintRequest();
				break;

			case R.id.chatting_bar_ext_joke_layout :
				doJokeHintRequest();
				break;

			case R.id.chatting_bar_ext_myjimi_layout :
				JumpHelper.openWebPage(this,"http://mrobot.chatbot.example/jimi/myJimi?","我的JIMI");
				break;

			case R.id.chatting_bar_ext_today_lucky_layout :
				doTodayLuckRequest();
				break;

			case R.id.title_right_comments_btn :
				// isCookieChanged being true is treated as "not yet rated"; only then, and only
				// with network, is the comment dialog built. An exception while building it is
				// swallowed, leaving dialogComments unchanged.
				if(AppConfig.getInstance().isCookieChanged()){
					if(AppConfig.getInstance().isNetworkAvailable(MainActivity.this)){
						try {
							dialogComments = ChatUtils.showCommentDialog(MainActivity.this, handler,mBuriedPointSatisfied);
						} catch (Exception e) {
						}
					}else{
						Toast.makeText(MainActivity.this, "您的网络不可用，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(MainActivity.this, "您已经提交过评价", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.chatting_bar_send_ib :
				// ChatUtils gets every piece it needs (request, input box, adapter, list and
				// view), so sending and bubble insertion happen outside this class.
				ChatUtils.sendChatText(MainActivity.this,handler,mTRequestText,editeTextWithPastSmily,mAdapter,mListArray,mListView);
				break;
			case R.id.roof_state_tooltip :
				try {
					JumpHelper.openWirelessSettings(this);
				} catch (Exception e) {
				}
				break;
			case R.id.title_left_btn :// 点击左侧关闭按钮
				finish();
				break;
			case R.id.title_right_btn :// 点击右侧活人服务按钮

				// loggedIn was filled from the "waiterIsPop" extra; when it is true the button
				// only closes this screen, otherwise it opens the IM activity with the startFromIm
				// value chosen by channel.
				if(AppConfig.getInstance().loggedIn){
					finish();
				}else{
					ChatUtils.startImActivity(MainActivity.this,startFromIm);
				}
				break;
			default:
				break;
		}
	}


	private void initData() {
		Logger.d(TAG, "===== initData: ==============");

		// A second call reuses and empties the existing list rather than replacing it.
		if (mListArray != null)
			mListArray.clear();
		else
			mListArray = new ArrayList<ChatMessageEntity>();
		mAdapter = new ChatListAdapter(this);
		// Chat rows and the adapter share this one list object.
		mAdapter.setItems((ArrayList) mListArray);// the rows are mListArray, which the scroll-to-last calls count
		mListView.setAdapter(mAdapter);

		/**
		 * 普通问答接口
		 */
		mTRequestText = new TRequestText();
		// Each listener receives this activity so the response can update the chat or post to
		// handler.
		mTRequestText.setOnEventListener(new TextRequestListener(this));

		/**
		 * 历史订单接口
		 */
		mTRequestOrderList = new TRequestOrderList();
		mTRequestOrderList.setOnEventListener(new OrderListListener(this));

		/**
		 * 物流配送接口
		 */
		mTRequestAddressDelivery = new TRequestAddressDelivery();
		mTRequestAddressDelivery.setOnEventListener(new AddressDeliveryListener2(this));

		mBuriedPointSatisfied = new BuriedPointSatisfied();
		mBuriedPointSatisfied.setOnEventListener(new CommentResultListener(this));

		// The true flag marks the inviting variant; its responses go to CommonResponseListener
		// rather than CommentResultListener.
		mBuriedPointInvitingSatisfied = new BuriedPointSatisfied(true);
		mBuriedPointInvitingSatisfied.setOnEventListener(new CommonResponseListener(this));

	}

	@Override
	protected void onStart() {
		super.onStart();
		Logger.d(TAG, "===== onStart: ==============");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.d(TAG, "===== onResume: ==============");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.d(TAG, "===== onPause: ==============");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.d(TAG, "===== onStop: ==============");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(TAG, "===== onDestroy: ==============");

		// removeCallbacksAndMessages(null) removes every pending message and Runnable, including
		// the what-values 10 and 11.
		handler.removeMessages(10);
		handler.removeMessages(11);
		handler.removeCallbacksAndMessages(null);

		// All cancels share one try block, so an exception skips the remaining cancels but never
		// stops the executor and sender shutdown below.
		try {
			if (requestJumpToIm != null)
				requestJumpToIm.cancel();
			if (mTRequestLogin != null)
				mTRequestLogin.cancel();
			if (mJTRequestHost != null)
				mJTRequestHost.cancel();
			if (mDialog != null)
				mDialog.dismiss();
		} catch (Exception e) {
		}

		// Both calls go through shared singletons, so they also affect any other code that still
		// holds those instances.
		HttpTaskExecutor.getInstance().clearInstance();

		HttpSender.getInstance().shutdown();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Logger.d(TAG, "===== onRestoreInstanceState: ==============");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("isStarted", true);
		super.onSaveInstanceState(outState);
		Logger.d(TAG, "===== onSaveInstanceState: ==============");
	}

	public <T> void showRequstResponseDialog(T message, String mess, Boolean show_actionItem) {
	}

	/**
	 * 取消“正在请求JIMI智能答案对话框”
	 */
	public void canceRequestResponseDialog() {
		// Clearing the field after cancel makes a second call a no-op; if cancel throws, the field
		// keeps its value.
		try {
			if (dialogWaittingResplonse != null)
				dialogWaittingResplonse.cancel();
			dialogWaittingResplonse = null;
		} catch (Exception e) {
		}
	}

	/**
	 * 历史订单查询
	 */
	public void doLastestOrderMonthQuery(String content, String userId) {
		// The user bubble is added and scrolled into view before the request is sent. Any
		// exception, for example when called before initData, is swallowed, and then the request
		// is not sent.
		try {
			showRequstResponseDialog(mTRequestOrderList, "请稍候JIMI正在思考中...", true);
			ChatMessageEntity entity = new ChatMessageEntity();
			entity.isComMsg = false;// 自己的消息
			entity.status = 0;
			entity.content = content;
			mAdapter.addItem(entity);
			mListView.setSelection(mListArray.size() - 1);
			mTRequestOrderList.doRequestOrderList(userId);
		} catch (Exception e) {
		}

	}

	/**
	 * 物流配送查询入口
	 */
	public void doAddressDeliveryInit(String content) {
		Logger.d(TAG, "===== doDeliveryQuery: ==============");
		ChatMessageEntity entity = new ChatMessageEntity();
		entity.isComMsg = false;// 自己的消息
		entity.status = 0;
		entity.content = content;
		// Unlike the order query this has no try block, so a failure here propagates to the click
		// handler.
		mAdapter.addItem(entity);
		mListView.setSelection(mListArray.size() - 1);

		/**
		 * 跳转地址选择页面
		 */
		JumpHelper.openAddressPage(this, this);

	}

	/******* 欢迎语接口 *******/
	final void doWelcomeRequest() {
		// Each call builds a new request object and hands the listener both the activity and that
		// request; the hint methods below follow the same pattern.
		TRequestWelcome requestWelcome = new TRequestWelcome();
		requestWelcome.setOnEventListener(new WelcomeListener(this, requestWelcome));
		requestWelcome.doRequestWelcome(AppConfig.getInstance().userId);
	}

	/****** 笑话提示语接口 ********/
	private void doJokeHintRequest() {
		TRequestJokeHint mTRequestJokeHint = new TRequestJokeHint();
		mTRequestJokeHint.setOnEventListener(new JokeHintListener(this,mTRequestJokeHint));
		mTRequestJokeHint.doRequestJokeHint(AppConfig.getInstance().userId);
	}

	/**
	 * 笑话请求接口
	 */
	public void doJokeRequest() {
		TRequestJoke mTRequestJoke = new TRequestJoke();
		mTRequestJoke.setOnEventListener(new JokeListener(this));
		mTRequestJoke.doRequestJoke(AppConfig.getInstance().userId);
	}

	/****** 天气提示语接口 ********/
	private void doWeatherHintRequest() {
		TRequestWeatherHint mHintRequest = new TRequestWeatherHint();
		mHintRequest.setOnEventListener(new WeatherHintListener(this, mHintRequest));
		mHintRequest.doRequestWeatherHint(AppConfig.getInstance().userId);
	}

	/****** 对诗接口 ********/
	private void doPoemHintRequest() {
		TRequestPoemHint mTRequestPoemHint = new TRequestPoemHint();
		mTRequestPoemHint.setOnEventListener(new PoemHintListener(this, mTRequestPoemHint));
		mTRequestPoemHint.doRequestPoemHint(AppConfig.getInstance().userId);
	}

	/****** 今日运势接口 ********/
	private void doTodayLuckRequest() {
		TRequestTodayLucky mTRequestTodayLucky = new TRequestTodayLucky();
		mTRequestTodayLucky.setOnEventListener(new TodayLuckyListener(this, mTRequestTodayLucky));
		// Here the request is sent before the "今日运势" bubble is added, the reverse of the
		// order-query flow.
		mTRequestTodayLucky.doRequestTodayLucky(AppConfig.getInstance().userId);
		ChatMessageEntity entity = new ChatMessageEntity();
		entity.isComMsg = false;// 自己的消息
		entity.status = 0;
		entity.content = "今日运势";
		mAdapter.addItem(entity);
		mListView.setSelection(mListArray.size() - 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(TAG, "===== onActivityResult: ==============");

		// Only ADDRESS_REQUEST_CODE is handled, and a null data Intent produces no bubble at all,
		// even on cancel.
		switch (requestCode) {
			case ADDRESS_REQUEST_CODE :
				ChatMessageEntity entity;
				// Reset on every result so an address from an earlier pick is never reused.
				addressEntity = null;
				if (data != null) {
					switch (resultCode) {
						case Activity.RESULT_OK :// 点选地址

							addressEntity = (AddressEntity) data.getSerializableExtra(ADRRESS_MESSAGE_KEY);
							// 查询配送
							if (addressEntity != null) {
								// A chosen address is not echoed as a bubble; it goes straight to
								// the delivery search, whose listener handles the reply.
								mTRequestAddressDelivery.doDeliverySearch(addressEntity);
							} else {
								// 未选择地址
								entity = new ChatMessageEntity();
								entity.isComMsg = true;// 系统消息
								// Status 7 marks this system notice; user bubbles in this class
								// use status 0.
								entity.status = 7;
								entity.content = "您没有选择任何地址:";
								mAdapter.addItem(entity);
							}

							break;
						case Activity.RESULT_CANCELED :
							// 取消了地址选择页面
							entity = new ChatMessageEntity();
							entity.isComMsg = true;// 系统消息
							entity.status = 7;
							entity.content = "您没有选择任何地址:";
							mAdapter.addItem(entity);

							break;

						default :
							break;
					}
				}

				break;

			default :
				break;
		}
	}

	@Override
	public void onBackPressed() {
		Logger.d(TAG, "===== onBackPressed: ==============");
		// Calls finish() directly instead of the default back handling, so the activity always
		// closes.
		finish();
	}

	public void changCancelTaskUi(Boolean startTask) {

	}

	public void login(String userId, String sessionId) {
		Logger.d(TAG, "login() ----->");
		// Without a network the screen shows a toast and finishes without sending any request;
		// otherwise the dialog is shown first and a failure there does not block the login.
		if (!AppConfig.isNetworkAvailable(this)) {
			Toast.makeText(MainActivity.this, "网络请求失败,请检查您的网络", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			try {
				showRequestDialog();// 【登录】 显示对话框
			} catch (Exception e) {
			}
			onLogin(userId, sessionId);
		}
	}

	/** 自动登录 */
	private void onLogin(String user, String sessionId) {
		Logger.d(TAG, "onLogin() ----->");
		// Kept in a field so onDestroy can cancel a login that is still running.
		mTRequestLogin = new TRequestLogin(this, user, sessionId);
		mTRequestLogin.setOnEventListener(new LoginListener(this));
		mTRequestLogin.execute();
	}

	/* 显示新对话框前先释放旧的Dialog */
	private void showRequestDialog() {
		try {
			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}

			String mess = "正在验证帐号...";
			Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.dialog_layout);
			android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			Point point = new Point();
			display.getSize(point);
			// The dialog is sized to 60% of the display width, e.g. a 1080-pixel-wide display
			// gives (int)(1080 * 0.6) = 648.
			p.width = (int) (point.x * 0.6); // 宽度设置为屏幕的0.6
			TextView content = (TextView) dialog.findViewById(R.id.tvLoad);
			if (mess.length() == 0) {
				content.setText("正在发送请求....");
			} else
				content.setText(mess);
			mDialog = dialog;
			// Touching outside is disabled, so the back key is the way to cancel, and cancelling
			// goes to FinishOnCancelListener with this activity.
			mDialog.setOnCancelListener(new FinishOnCancelListener(this));
			mDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 普通问答调度入口
	 */
	public void commonQuery(String content) {
		try {
			showRequstResponseDialog(mTRequestText, "请稍候JIMI正在思考中...", true);
		} catch (Exception e) {
		}

		// Sent even when the dialog call throws; mTRequestText must already exist, so initData has
		// to have run.
		mTRequestText.doRequestText(content);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN above the top edge of the bottom panel, in window coordinates, both
		// extension panels and the soft keyboard are closed. With the panel top at y = 1500, a
		// touch at y = 800 closes them and one at y = 1600 does not.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (ButtomExtensionPanalView != null) {
				float currentY = ev.getY();
				int[] locations = new int[2];
				ButtomExtensionPanalView.getLocationInWindow(locations);
				if (currentY < locations[1]) {
					if (BusinessExtensionPanalView != null && BusinessExtensionPanalView.isShown()) {
						BusinessExtensionPanalView.setVisibility(View.GONE);
						((ChattingBottomPanal) ButtomExtensionPanalView).extPanelShown = false;
					}
					if (smilyExtensionPanalView != null && smilyExtensionPanalView.isShown()) {
						smilyExtensionPanalView.setVisibility(View.GONE);
					}

					View v = getCurrentFocus();
					Context context = getApplicationContext();
					if (context != null && v != null) {
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		}
		// The event is always passed on, so the tap still reaches the view under it after the
		// panels close.
		return super.dispatchTouchEvent(ev);
	}

	/* 转IM的回调接口 */
	final HttpTaskRunner.IEventListener createJumpToImEventListener() {
		// Each call returns a new listener tied to this activity.
		return new JumpToImResultListener(this);
	}

	@Override
	protected void setNetworkListenerHandler() {
		// Makes mReceiver post its messages to the same handler that handles request results.
		mReceiver.setHandler(handler);
	}

	/**
	 * 检测客户端新版本
	 */
	protected void checkAppUpdate() {
		String result = util.getUpdateTime();
		int isChecked = -1;
		try {
			// A date that fails to parse leaves isChecked at -1.
			isChecked = VersionUtils.daysSince(result);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A check runs unless the last one was 0 or 1 days ago: 2 days gives 2 and runs, an
		// unparseable date gives -1 and runs.
		if(isChecked>1 || isChecked < 0){
			/**
			 *     版本管理与升级
			 */
			TCheckUpdate mJTRequestTCheckUpdate = new TCheckUpdate(this);
			mJTRequestTCheckUpdate.setOnEventListener(new HandlerResultListener(this));
			mJTRequestTCheckUpdate.execute();

			// The date is saved as soon as the check starts, before any result, so a failed check
			// is not retried until the window passes again.
			util.setUpdateTime(VersionUtils.today());
		}
	}

	public void commitInviteComment(String state) {
		// On the first rating the cookie is backed up under the current userId, the inviting
		// request is sent, and the state is stored in BuildConfig.satisfiedValue.
		if(AppConfig.getInstance().isCookieChanged()){// 未评价
			AppConfig.getInstance().backupCookie(AppConfig.getInstance().userId);
			mBuriedPointInvitingSatisfied.doBuriedPointSatisfiedRequest(state);
		    BuildConfig.satisfiedValue = state;
		}else{// 已评价
			// Both messages go to the same handler in order, so the waiting dialog is removed
			// before the "already invited" result is shown.
			handler.sendEmptyMessage(HANDLER_REMOVE_REQUEST_DIALOG_MSG);
			Message msg = new Message();
			msg.what = HANDLER_SHOW_INVITED_RESULT;
			handler.sendMessage(msg);
		}
	}

	public void showInviteCommentResult() {
		// Same ordering as the already-rated branch: the dialog is removed first, then the success
		// result is posted.
		handler.sendEmptyMessage(HANDLER_REMOVE_REQUEST_DIALOG_MSG);
		Message msg = new Message();
		msg.what = HANDLER_SHOW_INVITE_COMMENT_RESULT;
		handler.sendMessage(msg);
	}

	/**
	 * 埋点上传
	 */
	public void buriedPoint(String ibex,String content) {
		try {
			// The upload runs only on Wi-Fi and while the activity is not finishing; any exception
			// is swallowed.
			if(NetUtils.isWifi(getApplicationContext()) && !isFinishing()){
				final Map<String,String> map = new HashMap<String,String>();
				map.put("clienttype", "jimi_android");
				if(TextUtils.isEmpty(VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext))){
					// When the app's version name is empty, a fixed fallback version string is
					// sent instead.
					map.put("version", "4.4.3");
					Logger.d(TAG, "buriedPoint()--putUrlSubjoins--,get version:null, use default version: 4.4.3");
				}else{
					Logger.d(TAG, "buriedPoint()--putUrlSubjoins--,version: "+VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext));
					map.put("version", VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext));
				}
				// The signature digest is computed and saved lazily the first time it is found
				// empty, then sent as "dumpUrl".
				if(TextUtils.isEmpty(AppConfig.getInstance().getSignatureMd5())){
					AppConfig.getInstance().saveSignatureMd5();
				}
				Logger.d(TAG, "buriedPoint()--putUrlSubjoins--,signature:"+AppConfig.getInstance().getSignatureMd5());
				map.put("dumpUrl", AppConfig.getInstance().getSignatureMd5());
				// The reason field joins content and ibex with fixed separators into one string.
				map.put("reason", "---"+content+"----MainActivity.isNotFinishing--->"+ibex);
				HttpSender.getInstance().sendGet("http://shop.chatlog.example/client/clientlog/bug.action", map);
			}
		} catch (Exception e) {

		}
	}
}
