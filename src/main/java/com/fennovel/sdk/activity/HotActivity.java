/*
 * Shows a portrait list of two fixed keywords. Tapping one returns it to the caller as the
 * "hotkeywords" result, may send a click event through BuriedPointDataTask, and closes the screen.
 * While the screen is created, if a certain package is installed, it gets a host from shared
 * preferences or from jimiTrackerIm and then calls jimiJumpImRequest. That request's listener
 * decides whether the right title area is shown. The right title button starts an IM intent and
 * sends a broadcast if starting it fails.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.R;
import com.fennovel.sdk.constant.Constants;
import com.fennovel.sdk.dialog.CustomerDialog;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.protocol.TRequestHost;
import com.fennovel.sdk.http.protocol.TRequestToIM;
import com.fennovel.sdk.http.query.BuriedPointDataTask;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.utils.CommonUtils;
import com.fennovel.sdk.utils.Log;
import com.fennovel.sdk.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/***
 * 热门搜索界面
 */
public class HotActivity extends BaseActivity implements View.OnClickListener {

	/***ListView控件***/
	private ListView listView;

	/**
	 * Assigned in initData after the item click listener is attached; taps only arrive after
	 * onCreate returns, so the field is set before the listener uses it.
	 */
	private BuriedPointDataTask buriedPointDataTask;
	/*** 当前类的Tag ***/
	protected static final String TAG = HotActivity.class.getSimpleName();
	/*** ListView内容适配器 ***/
	private SimpleAdapter adapter = null; 

	/*** 商品图标 ***/
	public int[] hotIcon = {R.drawable.icon,R.drawable.icon,R.drawable.icon,R.drawable.icon,R.drawable.icon,R.drawable.icon};
	/*** 商品关键词 ***/
	public String[] hotKeyword = { "我的订单","配送服务"};
	
	/**
	 * One map per keyword with keys "icon" and "keyword"; its order matches the adapter rows, so a
	 * click position indexes it directly.
	 */
	private List<HashMap<String, Object>> lists = null;
	/***  返回按钮图片  ***/
	private ImageView left_title_btn;
	/***  进入IM按钮图片  ***/
	private ImageView right_title_btn;
	/**
	 * Hidden in initView and made visible only when the jump-to-IM response allows it.
	 */
	private View right_title_ll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate() --->");
		setContentView(R.layout.activity_hotkey);
		// The check avoids requesting portrait again when it is already requested.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// initView must run first, because initData binds the adapter to the listView that
		// initView looks up.
		initView();
		initData();
		// 客服
		 SharePreferenceUtil sharepreferenceUtil = new SharePreferenceUtil(getApplicationContext(), "__COM_JD_JIMI_SDK__");
		// An empty value means no host has been cached yet, so it must be fetched before the jump
		// request.
		final  String host = sharepreferenceUtil.getTrackerIp();
			if(CommonUtils.isAppInstalled(getApplicationContext(), "com.jd.mobiledd.sdk")){ //如果安装了IM
				if(TextUtils.isEmpty(host)){
					//http获取 ip
					jimiTrackerIm(BaseApplication.getInstance().mPin, new HttpTaskRunner.IEventListener() {

						@Override
						public void onFinished(Message msg) {
							// Only a message with what == 1 carrying a TRequestHost goes on; any
							// other message caches nothing and makes no jump request.
							if (1 == msg.what && msg.obj != null
									&&msg.obj instanceof TRequestHost) {
								
								String host;
								int port;
								// The result is read from the mJTRequestHost field rather than
								// from msg.obj. A port that fails to parse as an Integer (null or
								// "abc") drops to the fixed fallback host and port 6180.
								if (mJTRequestHost.responseSuccess()) {
									try {
										host = mJTRequestHost.mgHost;
										port =  Integer.valueOf(mJTRequestHost.mgPort);
									} catch (Exception e) {
										if (Constants.DEBUG_ENABLED) {
											host = "chat.example";
											port = 6180 ;
										} else {
											host = "chat.example";
											port = 6180  ;
										}
									}
								}else{
									// An unsuccessful response uses the same fallback host and
									// port.
									if (Constants.DEBUG_ENABLED) {
										host = "chat.example";
										port = 6180 ;
									} else {
										host = "chat.example";
										port = 6180  ;
									}
								}
								Log.v(TAG, "TRequestHost onFinished" + " host->" + host+"    port->"+port);

								// Only the host is cached, not the port, so a later onCreate skips
								// the fetch and goes straight to the jump request.
								SharePreferenceUtil sharepreferenceUtil = new SharePreferenceUtil(getApplicationContext(), "__COM_JD_JIMI_SDK__");
								sharepreferenceUtil.setTrackerIp(host);
								jimiJumpImRequest(BaseApplication.getInstance().mPin,host, createOnJumpToImEventListener());
							}
						}
					});
				}else{
					// A cached host goes directly to the jump request with the same visibility
					// listener.
					jimiJumpImRequest( BaseApplication.getInstance().mPin, host, createOnJumpToImEventListener());
				}
			}
	}


	/**
	 * Overrides the base hook with an empty body, so this screen does nothing here.
	 */
	@Override
	protected void setNetworkListenerHandler() {

	}

	/***
	 * 初始化视图
	 */
	private void initView() {
		Log.d(TAG, "initView() --->");
		left_title_btn = (ImageView) findViewById(R.id.title_left_btn);
		left_title_btn.setOnClickListener(this);
		right_title_btn = (ImageView) findViewById(R.id.title_right_btn);
		right_title_btn.setOnClickListener(this);
		right_title_ll = findViewById(R.id.title_right_ll);
		// Starts hidden, so the IM entry stays invisible unless the response listener shows it.
		right_title_ll.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.lv_hotwords_list);
	}
	
	private void initData() {
		Log.d(TAG, "initData() --->");
		lists = new ArrayList<HashMap<String, Object>>();
		// The loop is bounded by hotKeyword.length and reads hotIcon at the same index, so hotIcon
		// needs at least as many entries.
		for (int i = 0; i < hotKeyword.length; i++) {   //关键词列表
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("icon", hotIcon[i]);
			map.put("keyword", hotKeyword[i]);
			lists.add(map);
		}

		// The from and to arrays pair by position: "icon" fills the image view and "keyword" fills
		// the text view of each row.
		adapter = new SimpleAdapter(HotActivity.this, lists,
				R.layout.hotkey_item,
				new String[] { "icon", "keyword" },
				new int[] { R.id.iv_hotwords_icon, R.id.tv_hotwords_keyword });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {  //点击了listview中的item项
				HashMap<String, Object> map = new HashMap<String, Object>();
				map = (HashMap<String, Object>) lists.get(position);
				Log.d(TAG, "map: " + map.toString());
				String queryKeyWords = (String) map.get("keyword");  //获取点击item的关键字
				Intent intent = new Intent();  //设置返回值
				intent.putExtra("hotkeywords", queryKeyWords);//搜索关键字
				// The result is set before finish() so that the caller receives the keyword.
				HotActivity.this.setResult(RESULT_OK, intent);
				// Only the two known keywords send a click event, labelled "ordertrack" or
				// "distribution". The screen then finishes without waiting for the upload to
				// complete.
				if(!TextUtils.isEmpty(queryKeyWords)){
					if(queryKeyWords.equals("我的订单")){
						    buriedPointDataTask.doDataUploadRequest("mobile_count_click_icon","ordertrack");
					}else if(queryKeyWords.equals("配送服务")){
						buriedPointDataTask.doDataUploadRequest("mobile_count_click_icon","distribution");
					}
				}
				finish();
			}
		});
		
		buriedPointDataTask = new BuriedPointDataTask();
		buriedPointDataTask.setOnEventListener(new HttpTaskRunner.IEventListener() {

			@Override
			public void onFinished(Message msg) {
				// Only a completed BuriedPointDataTask message is handled; other messages are
				// ignored.
				if (msg.what == 1 && msg.obj != null
						&& msg.obj instanceof BuriedPointDataTask) {

					BuriedPointDataTask task = (BuriedPointDataTask) msg.obj;

					if (task != null && task.responseSuccess()) {// 响应成功

						// A result code of 1 means the upload was accepted; any other code logs
						// the server's message.
						if (task.buriedPointDataUploadResultCode == 1) {// 上传结果成功

							Log.d(TAG,
									"buried point data ok!");
						} else // 上传结果失败
						{

							Log.d(TAG,
									"buried point data fail: "
											+ task.buriedPointDataUploadResultMsg);

						}
					} else // 响应不成功
					{

						// When the response is unsuccessful, the screen finishes as well as
						// logging.
						finish();
						Log.d(TAG, "buried point data fail!");

					}
				}
			}
		});
	}

	/**
	 * These lifecycle overrides only call super and add no behaviour.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_left_btn) {
			finish();
		} else if (id == R.id.title_right_btn) {
			//进入IM
			 try {
				String un = BaseApplication.getInstance().mPin;
		 		// If no activity handles this action, startActivity throws
		 		// ActivityNotFoundException. The catch then sends the install broadcast instead.
		 		// Both paths finish the screen.
		 		Intent it = new Intent("android.intent.action.im");
                it.putExtra("action", "com.jd.start.jd.im.dd.ask");
                it.putExtra("pin", un);
                it.putExtra("fromjimi", startFromIm);
             	startActivity(it);
                finish();
			} catch (Exception e) {
				Log.e(TAG, "ACTION_IM_START_ASK 异常: ", e);
				try {
					Intent intentInstall = new Intent("com.jd.IM_JIMI_SEND_INSTALL_IM");
					sendBroadcast(intentInstall);
					finish();
				} catch (Exception e2) {
					Log.e(TAG, "ACTION_INSTALL_IM 异常: ", e2);
				}
			}
		}
		
	}
	/**
	 * Builds a centred dialog as wide as the display (a 1080-pixel-wide display gives lp.width
	 * 1080). Both of its buttons only cancel it.
	 */
	public void showImDialog(){
		final CustomerDialog quitDialog = new CustomerDialog(this, R.style.CustomProgressDialog);
		quitDialog.setContentView(R.layout.jump_to_im_dailog);
		quitDialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = quitDialog.getWindow().getAttributes();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point(); 
		display.getSize(size);
		lp.width = size.x;
		quitDialog.getWindow().setAttributes(lp);
		quitDialog.show();
		Button trueBtn = (Button) quitDialog.findViewById(R.id.quit_true_tvbtn);
		Button falseBtn = (Button) quitDialog.findViewById(R.id.quit_false_tvbtn);
		trueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quitDialog.cancel();
			}
		});
		falseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quitDialog.cancel();
			}
		});
	}
	/**
	 * 创造onJumpToImEventListener
	 */
	private HttpTaskRunner.IEventListener createOnJumpToImEventListener() {

		// The listener only changes the right title area's visibility and never starts IM itself.
		HttpTaskRunner.IEventListener onJumpToImEventListener = new HttpTaskRunner.IEventListener() {
			@Override
			public void onFinished(Message msg) {
				Log.w(TAG,
						"Success jimiJumpImRequest()--->: onFinished()");
				// A cancelled requestJumpToIm makes any late result be ignored.
				if(requestJumpToIm.isCancel() )
				{
					Log.w(TAG,
							"Success jimiJumpImRequest()--->: return");
					return;
				}
				if (msg.what != 1 ) {
					Log.w(TAG,
							"null != result jimiJumpImRequest()--->: msg.what != 1");
					return;
				}else{
					if (msg.obj != null
							&& msg.obj instanceof TRequestToIM) {
						TRequestToIM task = (TRequestToIM) msg.obj;

						if (task != null && task.responseSuccess()) {// 响应成功
						// Decision: type "m_jimi_to_chat_time" with jimiToChat "1" in the body
						// shows the area. Any other jimiToChat, another type, a null object or a
						// failed response hides it. A JSONException while reading "body" is only
						// printed and leaves visibility unchanged.
						if (task.object != null) {
								JSONObjectProxy message = new JSONObjectProxy(task.object);
								if (message != null && "m_jimi_to_chat_time".equals(message
										.getStringOrNull("type"))) {
									String body;
									try {
										body = message.getString("body");
										JSONObjectProxy bodyJsonObjectProxy = new JSONObjectProxy(body);
										if(bodyJsonObjectProxy != null && "1".equals(bodyJsonObjectProxy.getStringOrNull("jimiToChat"))){//页面展示IM
											setRightTitleBarAtUIThread(right_title_ll, View.VISIBLE);
										}else if(bodyJsonObjectProxy != null){//页面不展示IM
											setRightTitleBarAtUIThread(right_title_ll, View.INVISIBLE);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								else if(message != null)
								{
									setRightTitleBarAtUIThread(right_title_ll, View.INVISIBLE);
								}
							}else
							{
								Log.w(TAG,
										" return null");
								setRightTitleBarAtUIThread(right_title_ll, View.INVISIBLE);
							}
						} else // 响应不成功
						{
							setRightTitleBarAtUIThread(right_title_ll, View.INVISIBLE);
						} 
					}
				}
			}
		};
		return onJumpToImEventListener;
	}
}
