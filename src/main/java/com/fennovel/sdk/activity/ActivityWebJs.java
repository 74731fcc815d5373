/*
 * Hosts a portrait-only web page in a WebView and bridges it to native voice recognition, speech
 * synthesis and navigation through a JavaScript object named JimiMSdk. Setup runs when the content
 * view is set: the URL extra is loaded with session cookies, and VoiceBridge records each page URL
 * in mPageUrl. Most bridge calls post tasks to mHandler, so work runs on the thread that created
 * the activity. Results go back to the page as javascript: URLs whose payload is escaped by
 * quoteValue and then encodeJsLiteral. Voice and TTS calls return early unless isTrustedPage
 * matches the current page host to the launch URL's host.
 */
package com.fennovel.sdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jd.csp.speexsdk.sdk.JdRecognizerListener;
import com.jd.csp.speexsdk.sdk.JdSpeechRecognizer;
import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.request.RequestGetVoiceABTest;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PermissionsUtil;
import com.fennovel.sdk.utils.PinEncryptor;
import com.fennovel.sdk.utils.RecognizerHelper;
import com.fennovel.sdk.utils.SharedPrefs;
import com.fennovel.sdk.utils.voiceUtils.JsonParser;
import com.jingdong.common.ui.JDDialog;
import com.jingdong.common.ui.JDDialogFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityWebJs extends Activity {
	private String mEngineType = "cloud";
	/**
	 * Created during construction with no Looper argument, so it binds to the main thread and
	 * every posted task runs there.
	 */
	private Handler mHandler = new Handler();
	public final static String EXTRA_URL = "url";
	WebView mWebview;
    JdSpeechRecognizer jdSpeechRecognizer = new JdSpeechRecognizer();

	public String TAG = "ActivityWebJs";
	private String URL = null;
	/**
	 * Written by onPageStarted and read by isTrustedPage from bridge calls; volatile makes the
	 * latest page URL visible across threads.
	 */
	private volatile String mPageUrl;

	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Logger.i(TAG, "------ onCreate() ------>");
		setContentView(R.layout.activity_web);
		Logger.i(TAG, "<------ onCreate() ------");
		// setContentView has already triggered onContentChanged, so the WebView is loaded before
		// this request is started.
		getVoiceAB();
	}

	private void getVoiceAB() {
		RequestGetVoiceABTest requestGetVoiceABTest = new RequestGetVoiceABTest(
				new DomainTypeToken(this).getType());
		requestGetVoiceABTest.setOnEventListener(new DomainResultListener(this));
		requestGetVoiceABTest.setRedirectListener(new TimeoutRedirectListener(this));
		HttpTaskExecutor.getInstance().execute(requestGetVoiceABTest);
	}

	@Override
	public void onContentChanged() {

		Logger.i(TAG, "------ onContentChanged() ------>");
		super.onContentChanged();

		// A missing or empty URL extra finishes the activity before any WebView setup, so later
		// code can rely on URL being non-empty.
		Intent intent = getIntent();
		if (intent != null) {
			URL = intent.getStringExtra(EXTRA_URL);
			if (TextUtils.isEmpty(URL)) {
				Logger.e(TAG, "------ onContentChanged(), URL is null ");
				finish();
				return;
			}
			mWebview = (WebView) findViewById(R.id.activity_webview_web);
			WebSettings webSettings2 = mWebview.getSettings();
			webSettings2.setDefaultTextEncodingName("utf-8");
			webSettings2.setJavaScriptEnabled(true);

			webSettings2.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings2.setBuiltInZoomControls(true);
			webSettings2.setSupportZoom(false);
			webSettings2.setDomStorageEnabled(true);

			String appCachePath = getApplicationContext().getCacheDir()
					.getAbsolutePath();
			webSettings2.setAppCachePath(appCachePath);
			webSettings2.setAllowFileAccess(true);
			webSettings2.setAppCacheEnabled(true);

			// The bridge and clients are attached before setCookie and loadUrl, so the first page
			// load already has the interface and cookies.
			mWebview.addJavascriptInterface(new DemoJavaScriptInterface(),
					"JimiMSdk");
			mWebview.setWebViewClient(new VoiceBridge());
			mWebview.setWebChromeClient(mWebChromeClient);
			Logger.i(TAG, "------ onContentChanged(), URL: " + URL);
			setCookie();

			if (TextUtils.isEmpty(URL)) {
				mWebview.loadUrl("file:///android_asset/error/error.html");
			} else {
				mWebview.loadUrl(URL);
			}
			Logger.i(TAG, "<------ onContentChanged() ------");
		} else {
			Logger.e(TAG, "<------ onContentChanged(), intent is null ");
		}
	}

	public boolean onKeyDown(int i, KeyEvent keyevent) {
		Logger.i(TAG, "------ onKeyDown() ------>");
		// Back steps through the WebView history first and only falls through to the default
		// handling, which closes the activity, when there is none.
		if (i == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
			mWebview.goBack();
			return true;
		}
		Logger.i(TAG, "<------ onKeyDown() ------");
		return super.onKeyDown(i, keyevent);
	}

	protected void onStart() {
		Logger.i(TAG, "------ onStart() ------>");
		super.onStart();
		Logger.i(TAG, "<------ onStart() ------");

	}

	private boolean mBActivityVisible;

	protected void onResume() {
		Logger.i(TAG, "------ onResume() ------>");
		// SpeechSynthesis checks this flag and ignores requests made while the activity is paused.
		mBActivityVisible = true;
		super.onResume();
		Logger.i(TAG, "<------ onResume() ------");
	}

	protected void onPause() {
		Logger.i(TAG, "------ onPause() ------>");
		super.onPause();
		mBActivityVisible = false;
		if (mTts != null) {
			mTts.stopSpeaking();
			// Speech is cut off on pause, and the page is told through the "5" callback, which is
			// delivered 100 ms later.
			sdkCallBack("5");
		}
		Logger.i(TAG, "<------ onPause() ------");
	}

	protected void onDestroy() {
		Logger.i(TAG, "------ onDestroy() ------>");
		super.onDestroy();
		if (mTts != null) {
			mTts.stopSpeaking();
			mTts.destroy();
		}
		Logger.i(TAG, "<------ onDestroy() ------");
	}

	public boolean setCookie() {
		Logger.i(TAG, "------ setCookie() ------>");

		// With no pin, no cookies are written and false is returned; any later failure is only
		// logged, and true is still returned.
		if(TextUtils.isEmpty(JimiSession.getInstance().pin)){
			return false;
		}
		try {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		//cookie
		String sessionCookie = "sessionKey="+ SharedPrefs.getString("session_"+ JimiSession.getInstance().pin.hashCode(), "");
		String userCookie = "userKey=" + PinEncryptor.encryptPin(JimiSession.getInstance().pin);

			Logger.i(TAG, "------ setCookie() ------ cookie=sessionKey;userKey");
			Logger.i(TAG, "------ setCookie() ------ URL="+URL);
			cookieManager.setCookie(URL, sessionCookie);
			cookieManager.setCookie(URL, userCookie);

		// Both branches end in sync(), so the cookies written above are flushed to storage before
		// loadUrl runs.
		if (TextUtils.isEmpty(cookieManager.getCookie("sessionKey")) ||
				TextUtils.isEmpty(cookieManager.getCookie("userKey"))) {
			cookieManager.setCookie(URL, sessionCookie);
			cookieManager.setCookie(URL, userCookie);
			CookieSyncManager.getInstance().sync();
		}else{
			CookieSyncManager.getInstance().sync();
		}

		}catch (Exception e){
			Logger.e(TAG, "<------ setCookie() ------" + e.toString());
		}
		Logger.i(TAG, "<------ setCookie() ------");
		return true;
	}

	/**
	 * Removes every cookie in the shared CookieManager, not only those set by setCookie.
	 */
	private void clear_cookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}


	/**
	 * Keeps navigation inside this WebView, routes app-scheme links to the system, and replaces
	 * failed loads with the bundled error page.
	 */
	final class VoiceBridge extends WebViewClient {
		final ActivityWebJs webJs = ActivityWebJs.this;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.i(TAG, "------ shouldOverrideUrlLoading() ------>");
			Logger.e(TAG, "------ shouldOverrideUrlLoading(), url: " + url);
			// check starts an activity for app-scheme links; every other URL is loaded in this
			// same view.
			if (!check(url)) {
				view.loadUrl(url);
				Logger.i(TAG, "<------ shouldOverrideUrlLoading() ------");
			}
			// Returning true in both cases means the WebView never performs its own default
			// navigation.
			return true;
		}


		@Override
		public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
			// 断网或者网络连接超时
			Logger.i(TAG, "------ onReceivedError() ------>");
			Logger.i(TAG, "------ onReceivedError() ,errorCode=" + errorCode + ",description=" + description + ",failingUrl=" + failingUrl);
			// A network failure or timeout swaps the page for the local error asset, so a broken
			// page is never left showing.
			if (view != null) {
				view.loadUrl("file:///android_asset/error/error.html");
			}
			Logger.i(TAG, "<------ onReceivedError() ------");
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError e) {
			super.onReceivedSslError(view, handler, e);
			// 在加载的SSL出现问题时调用
			Logger.i(TAG, "------ onReceivedSslError() ------>");
			if (view != null) {
				view.loadUrl("file:///android_asset/error/error.html");
			}
			Logger.i(TAG, "<------ onReceivedSslError() ------");
		}

		@Override
		public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
			Logger.i(TAG, "------ onPageStarted() ------>");
			// Sets the page URL before loading so isTrustedPage judges bridge calls against the
			// page that is actually loading.
			mPageUrl = url;
			super.onPageStarted(webview, url, bitmap);
			Logger.i(TAG, "<------ onPageStarted() ------");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.i(TAG, "------ onPageFinished() ------>");
			super.onPageFinished(view, url);
			CookieManager cookieManager = CookieManager.getInstance();
			String strCookies = cookieManager.getCookie(url);
			// Posts VoiceReadyTask 100 ms after each page finishes; only whether cookies exist is
			// logged, never their values.
			mHandler.postDelayed(new VoiceReadyTask(this), 100);
			Logger.i(TAG, "------ Cookies present: " + !TextUtils.isEmpty(strCookies));
			Logger.i(TAG, "<------ onPageFinished() ------");
		}
	}

	/**
	 * Registered under the name JimiMSdk. Voice, exit and TTS methods return early unless
	 * isTrustedPage holds; camera, album, go-back and reload post their tasks with no page check.
	 */
	public final class DemoJavaScriptInterface {
		final ActivityWebJs webJs = ActivityWebJs.this;

		DemoJavaScriptInterface() {
		}

		@android.webkit.JavascriptInterface
		public final void jimiMvoiceRecOpen() {
			if (!isTrustedPage()) return;
			Logger.i(TAG, "------ jimiMvoiceRecOpen ------>");
			mHandler.post(new StartRecordTask(this));
		}

		@android.webkit.JavascriptInterface
		public final void jimiMvoiceRecCancel() {
			if (!isTrustedPage()) return;
			Logger.i(TAG, "------ jimiMvoiceRecCancel ------>");
			mHandler.post(new CancelRecordTask(this));
		}

		@android.webkit.JavascriptInterface
		public final void jimiMvoiceRecClose() {
			if (!isTrustedPage()) return;
			Logger.i(TAG, "------ jimiMvoiceRecClose ------>");
			mHandler.post(new StopRecordTask(this));
		}

		@android.webkit.JavascriptInterface
		public final void jimiMcameraOpen(String s1) {
			// The camera task is delayed by 1000 ms; the s1 argument is not used.
			mHandler.postDelayed(new CameraOpenCallbackTask(this), 1000);
		}

		@android.webkit.JavascriptInterface
		public final void jimiMalbumOpen(String s) {
			mHandler.post(new AlbumOpenCallbackTask(this));
		}

		@android.webkit.JavascriptInterface
		public final void jimiMsdkExit() {
			if (!isTrustedPage()) return;
			mHandler.post(new FinishActivityTask(this));
		}

		@android.webkit.JavascriptInterface
		public final void jimiMsdkGoback() {
			mHandler.post(new GoBackTask(this));
		}

		@android.webkit.JavascriptInterface
		public final void jimiMreload() {
			mHandler.post(new ReloadTask(this));
		}

		@android.webkit.JavascriptInterface
		public final void jimiMsdkTts(String result) {
			if (!isTrustedPage()) return;
			// Called directly rather than posted to mHandler, so synthesis starts on the calling
			// thread.
			SpeechSynthesis(result);
		}

		/**
		 * 停止语音合成
		 */
		@JavascriptInterface
		public final void jimiMsdkStopTts() {
			if (!isTrustedPage()) return;
			if (null != mTts) {
				mTts.stopSpeaking();
			}
		}

	}

	private SpeechSynthesizer mTts;
	private String voicer = "xiaoyan";
	/**
	 * Set as a field initializer, so it exists before onCreate and is ready when onContentChanged
	 * attaches it.
	 */
	private WebChromeClient mWebChromeClient = new JsWebChromeClient(this);

	private void SpeechSynthesis(String result) {
		// Speech requested while the activity is paused is dropped.
		if (!mBActivityVisible) {
			return;
		}
		// The synthesizer is created once, on first use. If creation returns null, the request is
		// dropped and the next call tries again.
		if (null == mTts) {
			mTts = SpeechSynthesizer.createSynthesizer(mContext, null);
			if (mTts == null) {
			return;
			}
			// Parameters are applied only when the synthesizer is created; later calls reuse them.
			setTtsParam();
		}
		mTts.startSpeaking(result, mTtsListener);
	}

	private void setTtsParam() {
		// Clears any earlier parameters before setting new ones. With mEngineType at its initial
		// "cloud" value, the cloud branch sets voice, speed, pitch and volume.
		mTts.setParameter("params", null);
		if (mEngineType.equals("cloud")) {
			mTts.setParameter("engine_type", "cloud");
			mTts.setParameter("voice_name", voicer);
			mTts.setParameter("speed", "50");
			mTts.setParameter("pitch", "50");
			mTts.setParameter("volume", "80");
		} else {
			mTts.setParameter("engine_type", "local");
			mTts.setParameter("voice_name", "");
		}
		//流
		mTts.setParameter("stream_type", "3");
		// 音频
      mTts.setParameter("request_audio_focus", "true");
	}

	/**
	 * Passed to every startSpeaking call, so all synthesis progress goes through this one
	 * listener.
	 */
	private SynthesizerListener mTtsListener = new VoiceSynthesisListener(this);

	/**
	 * Escapes backslash, both quote characters, CR, LF and U+2028/U+2029 so the value can sit
	 * inside a quoted JavaScript string. Example: it's becomes it\'s. A null value becomes the
	 * text "null" through String.valueOf.
	 */
	private static String quoteValue(String s) {
		String value = String.valueOf(s);
		StringBuilder sb = new StringBuilder(value.length());
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\u2028': sb.append("\\u2028"); break;
				case '\u2029': sb.append("\\u2029"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String encodeJsLiteral(String s) {
		StringBuilder sb = new StringBuilder(s.length() * 2);
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			if (Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	final void jimiMvoiceRecOpenCallback(int i, String message) {
		// Builds a single-quoted object literal. Example: code 3 with message x gives
		// {'code':3,'msg':'x'}, which is then encoded and passed to the page function as one
		// double-quoted string argument.
		String payload = "{'code':" + i + "," + "'msg':" + "'" + quoteValue(message) + "'" + "}";
		String param = "javascript:jimiMvoiceRecOpenCallback(" + "\""
				+ encodeJsLiteral(payload)
				+ "\"" + ")";
		
		this.mWebview.loadUrl(param);
	}

	/**
	 * Delivery waits 100 ms on the main thread instead of running inline.
	 */
	final void sdkCallBack(String result) {
		mHandler.postDelayed(new JsCallbackRunnable(this, result), 100);
	}

	final void jimiMvoiceRecResult(int i, String message, String data,
			String voice) {
		if (!isTrustedPage()) return;
		// A voice of "0" leaves out the voice key. Any other value adds 'voice', which is why
		// handleResult, passing "2", always sends it.
		if ("0".equals(voice)) {
			String payload = "{\'code\':" + i + "," + "\'msg\':"
					+ "\'" + quoteValue(message) + "\',"+ "data:{\'text\':\'" + quoteValue(data) +"\'}"+"}";
			String param = "javascript:jimiMvoiceRecResult(" + "\"" + encodeJsLiteral(payload) + "\""+")";
			this.mWebview.loadUrl(param);
		}else{
			String payload = "{\'code\':" + i + "," + "\'msg\':"
					+ "\'" + quoteValue(message) + "\',"+"\'voice\':\'"+ quoteValue(voice) +"\',"+ "data:{\'text\':\'" + quoteValue(data) +"\'}"+"}";
			String param = "javascript:jimiMvoiceRecResult(" + "\"" + encodeJsLiteral(payload) + "\""+")";
			this.mWebview.loadUrl(param);
		}
	}

	final void startRecord() {
		Logger.i(TAG, "------ startRecord ------>");

		// When runtime permissions apply, only the missing ones among audio, phone state and
		// storage are requested. Recognition starts here only if all three are already granted.
		// Otherwise it waits for the permission callback.
		if (PermissionsUtil.getInstance().needsRuntimePermission()) {
			Logger.i(TAG, "------ startRecord ------1");
			PermissionsUtil.getInstance().setCallback(new VoicePermissionCallback(this));
			List<String> deniedPermissions = new ArrayList<>();
			final boolean isPermitRecordAudio = PermissionsUtil.getInstance().checkPermission(this, Manifest.permission.RECORD_AUDIO);
			final boolean isPermitReadPhoneState = PermissionsUtil.getInstance().checkPermission(this, Manifest.permission.READ_PHONE_STATE);
			boolean isPermitWriteExternalStorage = PermissionsUtil.getInstance().checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (!isPermitRecordAudio) {
				deniedPermissions.add(Manifest.permission.RECORD_AUDIO);
			}
			if (!isPermitReadPhoneState) {
				deniedPermissions.add(Manifest.permission.READ_PHONE_STATE);
			}
			if (!isPermitWriteExternalStorage) {
				deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}

			// Example: audio granted but phone state and storage denied gives a two-element array,
			// and recording waits for the result.
			if (!deniedPermissions.isEmpty()) {
				int permissionLength = deniedPermissions.size();
				PermissionsUtil.getInstance().requestPermissions2(this, deniedPermissions.toArray(new String[permissionLength]), this);
			} else {
				// The session's enabled flag picks the recognizer. RecognizerHelper is fed
				// miFlytekRecognizerListener, and otherwise jdSpeechRecognizer is fed
				// mjdRecognizerListener.
				if (JimiSession.getInstance().enabled){
					RecognizerHelper.getInstance().setListener(miFlytekRecognizerListener);
					RecognizerHelper.getInstance().start();
				}else{
					// 非iflytek识别，使用JdSpeechRecognizer
					if (null == jdSpeechRecognizer) {
						jdSpeechRecognizer = new JdSpeechRecognizer();
					}

					jdSpeechRecognizer.startListening(mjdRecognizerListener);
				}
			}
		} else {
			Logger.i(TAG, "------ startRecord ------2");

			if (JimiSession.getInstance().enabled){
				RecognizerHelper.getInstance().setListener(miFlytekRecognizerListener);
				RecognizerHelper.getInstance().start();
			}else{
				// 非iflytek识别，使用JdSpeechRecognizer
				if (null == jdSpeechRecognizer) {
					jdSpeechRecognizer = new JdSpeechRecognizer();
				}

				jdSpeechRecognizer.startListening(mjdRecognizerListener);
			}
		}
		Logger.i(TAG, "<------ startRecord ------");
	}

	JdRecognizerListener mjdRecognizerListener = new RecognizerListener2(this);
	RecognizerListener miFlytekRecognizerListener = new VoiceRecognizerListener(this);
	private HashMap<String, String> mIatResultsMap = new LinkedHashMap<String, String>();

	//处理结果
	final void handleResult(RecognizerResult result) {
		Logger.i(TAG, "------ handleResult() ------>");
		
		// The text is parsed whether or not the JSON parse below succeeds. If that parse fails, sn
		// stays null, which LinkedHashMap accepts as a key.
		String text = JsonParser.parseIatResult(result.getResultString());

		String sn = null;

		try {
			JSONObject resultJson = new JSONObject(result.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			Logger.e(TAG, "------ json 解析异常 getResultString=" + result.getResultString() +",e:" + e.toString());
		}
		
		// Cleared before each put, so the buffer below only ever holds the latest result's text,
		// not earlier segments.
		mIatResultsMap.clear();
		mIatResultsMap.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResultsMap.keySet()) {
			resultBuffer.append(mIatResultsMap.get(key));
		}
		Log.d(TAG, "------ handleResult resultBuffer："+resultBuffer.toString());
		jimiMvoiceRecResult(0, "", resultBuffer.toString(), "2");

		Logger.i(TAG, "<------ handleResult() ------");
	}

	/**
	 * Returns true when no page URL or launch URL is known only in the negative sense: either one
	 * being null gives false. Any bundled asset page gives true. Otherwise the page host must
	 * equal the launch URL host, ignoring case, so hosts "Foo" and "foo" match.
	 */
	private boolean isTrustedPage() {
		String page = mPageUrl;
		if (page == null || URL == null) return false;
		if (page.startsWith("file:///android_asset/")) return true;
		String host = Uri.parse(page).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(URL).getHost());
	}

	private boolean check(String str) {
		Logger.i(TAG, "------ check() ------>");
		Uri uri = Uri.parse(str);
		Logger.i(TAG, "------ check(),start checkUrl :" + uri);
		// Only schemes starting with openapp.jdmobile are handled here and sent to the system as
		// an intent; true tells the caller not to load them.
		if (uri.getScheme().toLowerCase().startsWith("openapp.jdmobile")) {
			Intent intent = new Intent();
			intent.setData(uri);
			try {
				// Starting an activity is skipped once the activity is finishing, and any launch
				// exception is only logged.
				if (!this.isFinishing()) {
					startActivity(intent);
				}

			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}


			return true;
		}
		Logger.i(TAG, "<------ check() ------");
		return false;
	}

	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		Log.i(TAG, "------ onRequestPermissionsResult() ------>");
		Log.i(TAG, "------ 申请到权限requestCode=" + requestCode);
		final int REQUEST_MULTI_PERMISSION = 0x10;
		// Empty arrays, as after a cancelled request, end the callback with nothing done.
		if (null == permissions || permissions.length <= 0 || null == grantResults || grantResults.length <= 0) {
			return;
		}
		try {
			switch (requestCode) {
				case REQUEST_MULTI_PERMISSION: {
					String permissionName = null;
					int selectedPermissionsLength = permissions.length;
					boolean shouldShowPermissionPage = false;
					List<String> permissionList = new ArrayList<>();
					// Only denied audio and storage results count; a denied phone-state result is
					// ignored. Labels are joined with 、, so both denied in that order gives 语音、存储.
					for (int i = 0; i < selectedPermissionsLength; ++i) {
						if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)
								&& grantResults[i] == PackageManager.PERMISSION_DENIED) {
							permissionList.add(permissions[i]);
							permissionName = TextUtils.isEmpty(permissionName) ? "语音" : permissionName.concat("、").concat("语音");
							shouldShowPermissionPage = true;
							continue;
						}
						if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
								&& grantResults[i] == PackageManager.PERMISSION_DENIED) {
							permissionList.add(permissions[i]);
							permissionName = TextUtils.isEmpty(permissionName) ? "存储" : permissionName.concat("、").concat("存储");
							shouldShowPermissionPage = true;
							continue;
						}
					}

					// With a denial, the missing permissions are asked again if a rationale should
					// show, and otherwise a dialog offers the settings page. With none, the result
					// is passed to PermissionsUtil.
					if (shouldShowPermissionPage) {
						final String[] currentDeniedPermissions = permissionList.toArray(new String[permissionList.size()]);
						// The rationale check uses the full permissions array, but the repeated
						// request asks only for the denied ones.
						if (PermissionsUtil.shouldShowRationale(this, permissions)) {
							PermissionsUtil.getInstance().requestPermissions2(this, currentDeniedPermissions, this);
							break;
						} else {
							// The dialog message is built from the joined labels, so it names
							// exactly the denied permissions.
							final JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, "未取得您的" + permissionName + "使用权限，此功能无法使用。请前往应用权限设置，打开权限。", "取消", "去打开");
							if (null != jdDialog.messageView) {
								jdDialog.messageView.setGravity(Gravity.LEFT);
							}
							jdDialog.setCanceledOnTouchOutside(true);
							jdDialog.setOnLeftButtonClickListener(new PermissionDeniedClickListener(this, jdDialog, permissionName));
							jdDialog.setOnRightButtonClickListener(new PermissionSettingsClickListener(this, jdDialog));
							jdDialog.show();
						}
					} else {
						// 语音和存储都已授权: 交给 PermissionsUtil 的回调开始识别
						PermissionsUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
					}

				}
				break;
				default: {

				}
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "<------ onRequestPermissionsResult() ------", e);
		}
		Log.i(TAG, "<------ onRequestPermissionsResult() ------");
	}

}
