/*
 * Lets the user pick a delivery address one level at a time across tabs, then returns the choice
 * to the caller as an AddressEntity under the "address_message" extra with RESULT_OK. Each tab
 * indicator view doubles as storage: setTabView writes a level's name and id into it, and
 * onSetAddressSelectedDialog later reads them back out of the tab widget. The area fragment's
 * last-layer callback ends the flow, and Back steps to the previous tab or cancels. On start it
 * also fires an address init request and then either a host request or an IM request, whose
 * results arrive through separate listener objects.
 */
package com.fennovel.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.R;
import com.fennovel.sdk.dialog.CustomerDialog;
import com.fennovel.sdk.entity.AddressEntity;
import com.fennovel.sdk.fragment.AreaFragment;
import com.fennovel.sdk.fragment.CityFragment;
import com.fennovel.sdk.fragment.FouthFragment;
import com.fennovel.sdk.fragment.ProvinceFragment;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.NetUtils;
import com.fennovel.sdk.http.entities.IepAddressDeliveryInitResult.Data.All;
import com.fennovel.sdk.http.protocol.TRequestAddressDelivery;
import com.fennovel.sdk.http.protocol.TRequestHost;
import com.fennovel.sdk.http.protocol.TRequestToIM;
import com.fennovel.sdk.utils.DeviceInfo;
import com.fennovel.sdk.utils.HttpSender;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PrefsStore;
import com.fennovel.sdk.utils.VersionUtils2;

import java.util.HashMap;

/**
 * 选择送货地址
 *
 */
public class AddressActivity extends FragmentActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener, AreaFragment.OnAreaLastLayerListener,
		FouthFragment.OnAddressSelectedListener {
	TabHost tabHost = null;
	private ImageView left_title_btn, right_title_btn;
	private TextView center_title_bar;
	View right_title_ll;

	public static final String PROVINCE_TAB = "tab1";
	public static final String CITY_TAB = "tab2";
	public static final String AREA_TAB = "tab3";
	public static final String FOUTH_TAB = "tab4";
	public static final String NULL_ADDRESS = "";
	ProvinceFragment provinceFragment;
	private CityFragment cityFragment;
	private AreaFragment areaFragment;

	/**
	 * Index of the tab shown before the latest change; onTabChanged compares it with the new index
	 * to detect a move backwards. It is -1 until initView sets it to the first tab's index, 0.
	 */
	private int lastTabId = -1;

	public int getLastTabId() {
		return lastTabId;
	}

	public void setLastTabId(int lastTabId) {
		this.lastTabId = lastTabId;
	}

	/**
	 * These are filled in only at selection time from the tab indicator texts; a tab with empty
	 * text leaves the matching item at its freshly constructed values.
	 */
	private All provinceItem = new All();
	private All cityItem = new All();
	private All areaItem = new All();
	private All fouthItem = new All();
	private TRequestAddressDelivery mTRequestAddressDelivery;

	String TAG;
	public CustomerDialog dialog = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_layout);
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		initView();

		initData();

	}

	@SuppressLint("NewApi")
	private void initView() {

		left_title_btn = (ImageView) findViewById(R.id.title_left_btn);
		left_title_btn.setOnClickListener(this);
		center_title_bar = (TextView) findViewById(R.id.title_text);
		center_title_bar.setText("选择配送地址");
		right_title_btn = (ImageView) findViewById(R.id.title_right_btn);
		right_title_btn.setOnClickListener(this);
		right_title_ll = findViewById(R.id.title_right_ll);
		// The right title button starts hidden; setRightTitleBarAtUIThread can change its
		// visibility later.
		right_title_ll.setVisibility(View.INVISIBLE);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		// setup() must run before addTab on a TabHost obtained with findViewById, otherwise adding
		// tabs fails.
		tabHost.setup();

		// Only three tabs are added here, and all start with the placeholder indicator because no
		// item is passed.
		tabHost.addTab(tabHost.newTabSpec(PROVINCE_TAB)
				.setIndicator(setTabView(null)).setContent(R.id.tab_province_frg));
		tabHost.addTab(tabHost.newTabSpec(CITY_TAB).setIndicator(setTabView(null))
				.setContent(R.id.tab_city_frg));

		tabHost.addTab(tabHost.newTabSpec(AREA_TAB).setIndicator(setTabView(null))
				.setContent(R.id.tab_area_frg));

		tabHost.setCurrentTabByTag(PROVINCE_TAB);
		lastTabId = tabHost.getCurrentTab();
		tabHost.setOnTabChangedListener(this);

		// Fragments are looked up in the support manager by the tab content ids, so the layout
		// must declare them with these ids; only the area fragment gets a listener, which makes
		// its last level the trigger for finishing.
		provinceFragment = (ProvinceFragment) getSupportFragmentManager()
				.findFragmentById(R.id.tab_province_frg);
		cityFragment = (CityFragment) getSupportFragmentManager()
				.findFragmentById(R.id.tab_city_frg);
		areaFragment = (AreaFragment) getSupportFragmentManager()
				.findFragmentById(R.id.tab_area_frg);
		areaFragment.setOnAreaLastLayerListener(this);

	}
	/**
	 * With a null item the indicator shows the placeholder prompt and keeps the id text as the
	 * layout defines it; otherwise it writes the name and the id as text, which
	 * onSetAddressSelectedDialog parses back with Integer.parseInt.
	 */
	public View setTabView(All item) {
		View view = LayoutInflater.from(this).inflate(R.layout.tab, null);
		TextView mTextView = (TextView) view.findViewById(R.id.tab_tvbtn);
		TextView mId_TextView = (TextView) view.findViewById(R.id.tab_id_tv);

		if (item == null) {
			mTextView.setText("请选择");
		} else {
			mTextView.setText(item.name);
			mId_TextView.setText(String.valueOf(item.id));
		}

		return view;
	}

	@SuppressLint("NewApi")
	private void initData() {

		// Results of the init request go to AddressDeliveryListener, not back to this method.
		mTRequestAddressDelivery = new TRequestAddressDelivery();
		mTRequestAddressDelivery.setOnEventListener(new AddressDeliveryListener(this));
		mTRequestAddressDelivery.doAddressInitRequest();
		// A stored tracker IP lets the host lookup be skipped and the IM request be made directly;
		// an empty or null value triggers the host request first.
		String im_url = new PrefsStore(getApplicationContext(), "__COM_JD_JIMI_SDK__").getTrackerIp();
		if (TextUtils.isEmpty(im_url)) {
			// 请求host 再跳转
			onRequestHost(AppConfig.getInstance().userId);

		}else {
			// 直接请求IM
			onRequestToIm(AppConfig.getInstance().userId, im_url);
		}

	}

	@Override
	public void onTabChanged(String tabId) {
		// Example: moving back from tab 2 to tab 1 with three tabs hides tab_rl in tabs 1 and 2,
		// then gives tab 0 the white background and shows its tab_rl, and lastTabId becomes 1.
		// Moving forward skips the hiding loop.
		int currentTab = tabHost.getCurrentTab();
		if (currentTab < lastTabId) {
			int tabCount = tabHost.getCurrentTab();
			int count = tabHost.getTabWidget().getTabCount();
			for (int i = tabCount; i < count; i++) {
				tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_rl)
				.setVisibility(View.GONE);
			}

		}
		// For any tab after the first, tabs 0 through currentTab - 1 get a background and the
		// previous tab's tab_rl is made visible; on the first tab only that tab's background is
		// set.
		if (currentTab > 0) {
			changeTabBg(currentTab - 1, true);
			for (int i = 0; i < currentTab - 1; i++) {
				changeTabBg(i, false);
			}
			tabHost.getTabWidget().getChildAt(currentTab - 1)
			.findViewById(R.id.tab_rl).setVisibility(View.VISIBLE);
		} else if (currentTab == 0) {
			changeTabBg(currentTab, true);
		}

		// Read again after the updates so the next change compares against the tab now shown.
		lastTabId = tabHost.getCurrentTab();
	}
	/**
	 * Sets the white color resource as background on the tab at the given position; the isSelected
	 * argument does not change the result.
	 */
	private void changeTabBg(int position, boolean isSelected) {
		tabHost.getTabWidget().getChildAt(position)
		.setBackgroundResource(R.color.white);
	}
	@Override
	public void onAreaLastLayer() {
		onSetAddressSelectedDialog(false);
	}

	@Override
	public void onSetAddressSelectedDialog(boolean isCanceled) {
		// Any failure while reading the first three tabs, such as a non-numeric id text, lands in
		// the outer catch, which finishes without calling setResult, so the caller gets
		// RESULT_CANCELED and no data.
		try {
			View v1 = tabHost.getTabWidget().getChildAt(0);
			View v2 = tabHost.getTabWidget().getChildAt(1);
			View v3 = tabHost.getTabWidget().getChildAt(2);
			// Each text is copied only when non-empty, so an unfilled level keeps the item's
			// earlier or default values.
			if(!TextUtils.isEmpty(((TextView)v1.findViewById(R.id.tab_tvbtn)).getText())){
				provinceItem.name = ((TextView) v1.findViewById(R.id.tab_tvbtn)).getText().toString();
			}
			if(!TextUtils.isEmpty(((TextView)v1.findViewById(R.id.tab_id_tv)).getText())){
				provinceItem.id = Integer.parseInt(((TextView) v1.findViewById(R.id.tab_id_tv)).getText().toString());
			}
			if(!TextUtils.isEmpty(((TextView)v2.findViewById(R.id.tab_tvbtn)).getText())){
				cityItem.name = ((TextView) v2.findViewById(R.id.tab_tvbtn)).getText().toString();
			}
			if(!TextUtils.isEmpty(((TextView)v2.findViewById(R.id.tab_id_tv)).getText())){
				cityItem.id = Integer.parseInt(((TextView) v2.findViewById(R.id.tab_id_tv)).getText().toString());
			}
			if(!TextUtils.isEmpty(((TextView)v3.findViewById(R.id.tab_tvbtn)).getText())){
				areaItem.name = ((TextView) v3.findViewById(R.id.tab_tvbtn)).getText().toString();
			}
			if(!TextUtils.isEmpty(((TextView)v3.findViewById(R.id.tab_id_tv)).getText())){
				areaItem.id = Integer.parseInt(((TextView) v3.findViewById(R.id.tab_id_tv)).getText().toString());
			}

			// A fourth level is read only when more than three tabs exist; a failure on its id is
			// caught here and recorded as -1, so the other levels are still returned.
			if (tabHost.getTabWidget().getTabCount() > 3) {
				View v4 = tabHost.getTabWidget().getChildAt(3);
				if(!TextUtils.isEmpty(((TextView)v4.findViewById(R.id.tab_tvbtn)).getText())){
					fouthItem.name = ((TextView) v4.findViewById(R.id.tab_tvbtn)).getText().toString();
				}
				try{
					if(!TextUtils.isEmpty(((TextView)v4.findViewById(R.id.tab_id_tv)).getText())){
						fouthItem.id = Integer.parseInt(((TextView) v4.findViewById(R.id.tab_id_tv)).getText().toString());
					}
				}catch(Exception e){
					fouthItem.id = -1;
					Logger.d(TAG, "cautched Exception: ", e);
				}
			}

			Intent intent = new Intent();

			AddressEntity addressEntity = new AddressEntity();
			addressEntity.provinceName = provinceItem.name;
			addressEntity.provinceId = String.valueOf(provinceItem.id);
			addressEntity.cityName = cityItem.name;
			addressEntity.cityId = String.valueOf(cityItem.id);
			addressEntity.areaName = areaItem.name;
			addressEntity.areaId = String.valueOf(areaItem.id);
			// fourthName and fourthId stay unset unless a fourth name was read.
			if (fouthItem.name != null) {
				addressEntity.fourthName = fouthItem.name;
				addressEntity.fourthId = String.valueOf(fouthItem.id);
			}
			intent.putExtra("address_message", addressEntity);
			setResult(Activity.RESULT_OK, intent);
			finish();

		} catch (Exception e) {
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		// Back walks one tab toward the first; only on the first tab does it close, returning
		// RESULT_CANCELED with an empty intent.
		int currentTab = tabHost.getCurrentTab();
		if (currentTab > 0) {
			tabHost.setCurrentTab(currentTab - 1);
		} else {
			Intent intent = new Intent();
			setResult(RESULT_CANCELED, intent);
			super.onBackPressed();
		}
	}

	public void showDialog(HttpTaskRunner runner) {
	}

	/**
	 * Cancels the dialog and drops the reference, so a second call does nothing; exceptions from
	 * cancel are ignored.
	 */
	public void cancelDialog() {
		try {
			if (dialog != null) {
				dialog.cancel();
				dialog = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Passed to the IM activity as the "fromjimi" extra.
	 */
	protected int startFromIm = 2;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		// Starts the IM screen through an implicit action with the user id as "pin". If
		// startActivity throws, for example when no activity handles the action, it broadcasts an
		// install request and closes instead.
		case R.id.title_right_btn:
			try {
				String pin = AppConfig.getInstance().userId;

				Intent intentImListActivity = new Intent("android.intent.action.aura.im");
				intentImListActivity.putExtra("action",
						"com.jd.start.jd.im.dd.ask");
				intentImListActivity.putExtra("pin", pin);
				intentImListActivity.putExtra("fromjimi", startFromIm);

				this.startActivity(intentImListActivity);
				finish();

			} catch (Exception e) {
				Logger.i(TAG, "ACTION_IM_START_ASK 异常: ", e);
				try {
					sendBroadcast(new Intent("com.jd.IM_JIMI_SEND_INSTALL_IM"));
					this.finish();
				} catch (Exception e1) {
					Logger.i(TAG, "ACTION_INSTALL_IM 异常: ", e1);
				}
			}
			break;
		}
	}

	/**
	 * The request is created once with the first userId and reused; each call attaches a new
	 * TrackerHostListener and executes it, and exceptions from execute are printed rather than
	 * thrown.
	 */
	private void onRequestHost(String userId) {
		if (mTRequestHost == null) {
			mTRequestHost = new TRequestHost(userId, DeviceInfo.getVersionName(getApplicationContext()));
		}
		TrackerHostListener listener = new TrackerHostListener(this);
		mTRequestHost.setOnEventListener(listener);
		try{
			mTRequestHost.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	TRequestHost mTRequestHost;
	private TRequestToIM mTRequestToIM;

	/**
	 * Like onRequestHost, the request is built on first use, so the tracker domain from that first
	 * call is kept and a later, different domain is ignored; exceptions from execute are not
	 * caught here.
	 */
	final void onRequestToIm(String userId, String trackerDomain) {
		Logger.w(TAG, "onRequestToIm()--->: "+userId+"tracker domain:"+trackerDomain);

		if(mTRequestToIM == null){
			mTRequestToIM = new TRequestToIM(AppConfig.getInstance().appContext, trackerDomain);
		}
		mTRequestToIM.setOnEventListener(new JumpImListener(this));
		mTRequestToIM.execute();
	}

	/**
	 * Posts a SetVisibilityRunnable to the UI thread of the activity that owns the view; if the
	 * view's context is not an Activity, the cast fails and the call silently does nothing.
	 */
	protected void setRightTitleBarAtUIThread(View v, int visibility) {
		try {
			((Activity) v.getContext()).runOnUiThread(new SetVisibilityRunnable(this, v,
					visibility));
		} catch (Exception e) {

		}
	}
	/**
	 * Sends a diagnostic GET only on Wi-Fi and while the activity is not finishing. The query
	 * carries a client type, the app version or a fixed fallback when none is found, the signature
	 * MD5 (saved first if it is empty) and a reason string joining both arguments; any exception
	 * is swallowed.
	 */
	final void buriedPoint(String jumpCountStr, String jumpResultStr) {
		try {
			if(NetUtils.isWifi(getApplicationContext()) && !isFinishing()){
				HashMap<String, String> urlSubjoins = new HashMap<String, String>();
				urlSubjoins.put("clienttype", "jimi_android");
				if (TextUtils.isEmpty(VersionUtils2
						.getAppVersionName(AppConfig.getInstance().appContext))) {
					Logger.d(TAG,
							"TCrashLog()--putUrlSubjoins--,get version:null, use default version: 4.4.3");
					urlSubjoins.put("version", "4.4.3");
				} else {
					Logger.d(TAG,
							"TCrashLog()--putUrlSubjoins--,version: "
									+ VersionUtils2
											.getAppVersionName(AppConfig
													.getInstance().appContext));
					urlSubjoins.put("version", VersionUtils2
							.getAppVersionName(AppConfig.getInstance().appContext));
				}
	
				if (TextUtils.isEmpty(AppConfig.getInstance().getSignatureMd5()))
					AppConfig.getInstance().saveSignatureMd5();
	
				Logger.d(TAG,
						"TCrashLog()--putUrlSubjoins--,signature:"
								+ AppConfig.getInstance().getSignatureMd5());
				urlSubjoins.put("dumpUrl", AppConfig.getInstance().getSignatureMd5());
	
				urlSubjoins.put("reason", "---"+jumpResultStr+"----AddressActivity.isNotFinishing--->"+jumpCountStr);
	
				HttpSender.getInstance().sendGet("http://log.service.example/client/clientlog/bug.action", urlSubjoins);
			}
		} catch(Exception e) {
			
		}
	}
}
