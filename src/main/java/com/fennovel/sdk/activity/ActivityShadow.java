/*
 * Launch screen that reads customer-service entry parameters from the incoming Intent into the
 * JimiSession singleton, checks them and then starts a chain of network requests. onCreate
 * initializes the session and sets the host fields on AppConfig before handleIntent runs, so every
 * request built afterwards sees those hosts. A missing intent, pin or source shows a tip, reports
 * a monitor error and finishes the activity; valid input is saved to SharedPrefs and getRoute is
 * issued. Each request runs through HttpTaskExecutor with listener objects that receive this
 * activity, while showLoading, dismissLoading and showMessage move UI work onto the main thread.
 * startICSSDK either hands the session data off through a deep link and finishes, or falls back to
 * getDomain.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.IcsIpcTransferObject;
import com.fennovel.sdk.fragment.FragmentLoading;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.request.RequestDomain;
import com.fennovel.sdk.http.request.RequestLogin;
import com.fennovel.sdk.http.request.RequestRoute;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;
import com.jingdong.common.deeplinkhelper.DeepLinkSwitch;
import com.jingdong.jdsdk.auraSetting.AuraBundleInfos;
import com.jingdong.sdk.deeplink.DeepLinkDispatch;
import com.jingdong.sdk.deeplink.DeepLinkUri;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 作用: 启动客服SDK的入口类
 */
public class ActivityShadow extends FragmentActivity implements FragmentLoading.OnFragmentLoadingListener {

    /**
     * TAG
     */
    private static final String TAG = "ActivityShadow";

    /**
     * Loading
     */
    FragmentLoading loadingFragment;

    /**
     * mHandler
     */
    Handler mHandler = new ShadowMessageHandler(this);

    /**
     * DNS监测
     */
    private static final int DNSTRACKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "------ onCreate() ------>");

        // Called first in onCreate, ahead of handleIntent, which writes the entry parameters into
        // this same singleton.
        JimiSession.getInstance().init(ActivityShadow.this);  // 客服 SDK 初始化

        // These are static fields and are assigned on every creation, before any request in this
        // class is built.
        AppConfig.hostUrl = "chat.example/";                      // 客服SDK接口域名
        AppConfig.imageHostUrl = "chat.example/";                 // 客服SDK图片域名

        // All further work starts here: handleJimiEntry either finishes the activity or starts
        // getRoute.
        handleIntent(ActivityShadow.this.getIntent());              // 处理Intent
        Logger.i(TAG, "<------ onCreate() ------");
    }

    @Override
    protected void onStart() {
        Logger.i(TAG, "------ onStart() ------>");
        super.onStart();
        Logger.i(TAG, "<------ onStart() ------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "------ onResume() ------>");
        Logger.i(TAG, "<------ onResume() ------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i(TAG, "------ onPause() ------>");
        Logger.i(TAG, "<------ onPause() ------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(TAG, "------ onStop() ------>");
        Logger.i(TAG, "<------ onStop() ------");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "------ onDestroy() ------>");
        Logger.i(TAG, "<------ onDestroy() ------");
    }

    /**
     * @param intent intent
     */
    private void handleIntent(Intent intent) {
        Logger.i(TAG, "------ handleIntent() ------>");
        handleJimiEntry(intent);
        Logger.i(TAG, "<------ handleIntent() ------");
    }

    /**
     * 处理进入客服的Intent(bundle)
     *
     * @param intent Intent
     */
    private void handleJimiEntry(Intent intent) {
        // The checks run in a fixed order: a null intent, then an empty pin, then an empty source.
        // Each of these ends the activity, and only when all three pass is anything saved or
        // requested.
        Logger.i(TAG, "------ handleJimiEntry() ------>");
        // The error report is skipped when the activity is already finishing, but finish() is
        // still called. The early return keeps the code below from reading extras from a null
        // intent.
        if (intent == null) {
            showMessage(getString(R.string.pin_null_tip));
            if (!ActivityShadow.this.isFinishing()) {
                Logger.e(TAG, "------ handleJimiEntry(),intent is null ------");
                BuriedPointUtils.reportMonitorError(ActivityShadow.this, "------ handleJimiEntry(),intent is null ------", "handleJimiEntry()");
            }
            Logger.i(TAG, "<------ handleJimiEntry() ------");

            ActivityShadow.this.finish();
            return;
        }

        // 获取客服Intent传递来的参数
        JimiSession.getInstance().pin = intent.getStringExtra("pin");
        JimiSession.getInstance().source = intent.getStringExtra("source");
        // The product id prefers the "pid" extra and falls back to "sku" only when "pid" is
        // missing or empty; for example, pid null and sku "100" leaves sku = "100".
        JimiSession.getInstance().sku = intent.getStringExtra("pid");
        if (TextUtils.isEmpty(JimiSession.getInstance().sku)) {
            JimiSession.getInstance().sku = intent.getStringExtra("sku"); // 兼容"sku"
        }
        // venderID and skillID are not checked here; in startICSSDK, empty values are simply not
        // copied into the transfer object.
        JimiSession.getInstance().venderId = intent.getStringExtra("venderID");
        JimiSession.getInstance().skillId = intent.getStringExtra("skillID");

        // 检查 venderID
        Logger.i(TAG, "------ handleJimiEntry(), venderID:  ------" + JimiSession.getInstance().venderId);

        // 检查 Product ID
        Logger.i(TAG, "------ handleJimiEntry(), productId:  ------" + JimiSession.getInstance().sku);

        // 检查 Source
        Logger.i(TAG, "------ handleJimiEntry(), mSource:  ------" + JimiSession.getInstance().source);

        // 检查 Pin
        Logger.i(TAG, "------ handleJimiEntry(), mPin:  ------" + JimiSession.getInstance().pin);

        // 检查 skillID
        Logger.i(TAG, "------ handleJimiEntry(), skillID:  ------" + JimiSession.getInstance().skillId);

        /**------------进入客服SDK的 源入口, 参数(pin、source)必须传递, 否则报错------------**/
        if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            // An empty or missing pin aborts entry; the same tip string is also used for the
            // null-intent and empty-source cases.
            Logger.i(TAG, "------ handleJimiEntry(), TextUtils.isEmpty(un) ------");
            showMessage(getString(R.string.pin_null_tip));
            if (!ActivityShadow.this.isFinishing()) {
                Logger.e(TAG, "------ handleJimiEntry(),JimiGlobalSetting.getInst().mPin is null ------");
                BuriedPointUtils.reportMonitorError(ActivityShadow.this, "------ handleJimiEntry(),JimiGlobalSetting.getInst().mPin is null ------", "handleJimiEntry()");
            }
            Logger.i(TAG, "<------ handleJimiEntry() ------");

            ActivityShadow.this.finish();
        } else {
            // This runs as soon as the pin is known and before the source check, so this pin's
            // preferences are reset even when the source is empty and the activity then finishes.
            JimiSession.getInstance().resetPreferences(JimiSession.getInstance().pin);

            if (TextUtils.isEmpty(JimiSession.getInstance().source)) {
                Logger.i(TAG, "------ handleJimiEntry(), JimiGlobalSetting.getInst().mSource is null ------");
                showMessage(ActivityShadow.this.getString(R.string.pin_null_tip));
                if (!ActivityShadow.this.isFinishing()) {
                    Logger.e(TAG, "------ handleJimiEntry(),JimiGlobalSetting.getInst().mSource is null ------");
                    BuriedPointUtils.reportMonitorError(ActivityShadow.this, "------ handleJimiEntry(),JimiGlobalSetting.getInst().mSource is null ------", "handleJimiEntry()");
                }
                Logger.i(TAG, "<------ handleJimiEntry() ------");

                ActivityShadow.this.finish();
            } else {
                // platform is set before saving, so the value stored under the "appOs" key below
                // is always "android" and never null.
                JimiSession.getInstance().platform = "android";

                // 入口参数有效, 持久化到本地
                SharedPrefs.put("name", JimiSession.getInstance().pin); // user name
                // Per-user keys append pin.hashCode() to a fixed prefix. For pin "abc" the hash is
                // 96354, which gives the keys "source96354" and "appOs96354". Different pins with
                // the same hash share these keys.
                SharedPrefs.put("source" + JimiSession.getInstance().pin.hashCode(), JimiSession.getInstance().source);
                SharedPrefs.put("appOs" + JimiSession.getInstance().pin.hashCode(), JimiSession.getInstance().platform);

                // getRoute shows the loading fragment itself; the route result arrives on
                // RouteResponseListener, not in this method.
                getRoute();

                Logger.i(TAG, "<------ handleJimiEntry() ------");
            }
        }
    }

    /**
     * 启动客服SDK
     */
    public void startICSSDK() {
        // Only when the switch resolved through AuraBundleInfos is open does the session leave
        // through a deep link. Otherwise the flow goes on with getDomain and this activity stays
        // open.
        if (DeepLinkSwitch.getInstance().isSwitchOpen(AuraBundleInfos.getSwitchMaskFromBundleId(53))) {

            DeepLinkUri.Builder builder = new DeepLinkUri.Builder()
                    .scheme("jingdong")
                    .host("icsactivityshadow");
            Bundle bundle = new Bundle();

            // Fields are copied only when non-empty, so empty session values leave the transfer
            // object's own defaults in place.
            IcsIpcTransferObject transferObject = new IcsIpcTransferObject();
            if (!TextUtils.isEmpty(JimiSession.getInstance().source)) {
                transferObject.source = JimiSession.getInstance().source;
            }
            transferObject.from = "com.jd.start.dd.customer.service.mgr";
            if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
                transferObject.pin = JimiSession.getInstance().pin;
            }
            // entry defaults to "sdk_jd" and becomes "sdk_item" only for the five product sources
            // listed below. For example, source "app_product" gives "sdk_item", while an empty
            // source or any other value keeps "sdk_jd".
            String entry = "sdk_jd";
            if (!TextUtils.isEmpty(JimiSession.getInstance().source)) {
                if (JimiSession.getInstance().source.equals("m_sdk_product") || JimiSession.getInstance().source.equals("app_product") || JimiSession.getInstance().source.equals("mobile_product") || JimiSession.getInstance().source.equals("jdapp_product_kanjia") || JimiSession.getInstance().source.equals("jdapp_m_product_kanjia")) {
                    entry = "sdk_item";
                }
            }
            IcsIpcTransferObject.UnifiedEntry entryBody = new IcsIpcTransferObject.UnifiedEntry();
            entryBody.entry = entry;
            if (!TextUtils.isEmpty(JimiSession.getInstance().sku)) {
                entryBody.pid = JimiSession.getInstance().sku;
            }
            if (!TextUtils.isEmpty(JimiSession.getInstance().venderId)) {
                entryBody.venderId = JimiSession.getInstance().venderId;
            }
            if (!TextUtils.isEmpty(JimiSession.getInstance().skillId)) {
                entryBody.skillId = JimiSession.getInstance().skillId;
            }
            transferObject.body = entryBody;
            Gson gson = new Gson();
            // The whole transfer object, including the nested UnifiedEntry body, is serialized to
            // JSON and travels as the "action" string of the bundle.
            String icsMsg = gson.toJson(transferObject, IcsIpcTransferObject.class);

            bundle.putBoolean("is_deep_link_flag", true);
            bundle.putString("action", icsMsg);
            // The target starts with FLAG_ACTIVITY_NEW_TASK, and this activity finishes right
            // after, so it does not remain on the back stack.
            DeepLinkDispatch.startActivityDirect(this, builder.toString(), bundle, Intent.FLAG_ACTIVITY_NEW_TASK);

            ActivityShadow.this.finish();
        } else {
            // 获取客服SDK域名
            getDomain();
        }
    }

    /**
     * 获取条件路由
     */
    @SuppressWarnings("unchecked")
    private void getRoute() {
        // 显示Loading
        showLoading();

        // 路由请求
        RequestRoute request = new RequestRoute(new EntityRouteTypeToken(this).getType());

        // 响应
        request.setOnEventListener(new RouteResponseListener(this));

        // 重定向
        request.setRedirectListener(new DomainRedirectListener(ActivityShadow.this));

        // 执行请求网络任务
        HttpTaskExecutor.getInstance().execute(request);

    }

    /**
     * 获取域名
     */
    @SuppressWarnings("unchecked")
    final void getDomain() {
        // 显示Loading
        showLoading();

        // 域名请求
        RequestDomain request = new RequestDomain(new EntityDomainTypeToken(this).getType());

        // 响应
        request.setOnEventListener(new DomainResponseListener(this));

        // 重定向
        request.setRedirectListener(new LoginRedirectListener(ActivityShadow.this));

        // 执行请求网络任务
        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * 登录
     */
    @SuppressWarnings("unchecked")
    final void toLogin() {
        Logger.i(TAG, "------ toLogin() ------>");
        // 显示Loading
        showLoading();

        // 登录态请求
        RequestLogin request = null;
        // Building RequestLogin is guarded. If it throws, the exception is logged and request
        // stays null, so the block below is skipped and nothing is executed.
        try {
            request = new RequestLogin(new EntityLoginTypeToken(this).getType());
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        if (request != null) {
            // 带入商品ID
            request.setArgs(JimiSession.getInstance().sku);

            // 响应
            request.setOnEventListener(new LoginRequestListener(ActivityShadow.this));

            // 重定向
            request.setRedirectListener(new RedirectListener(ActivityShadow.this));

            // 执行请求网络任务
            HttpTaskExecutor.getInstance().execute(request);
            Logger.i(TAG, "<------ toLogin() ------");
        }
    }

    /**
     * 显示 loading Fragment
     */
    public void showLoading() {
        Logger.i(TAG, "------ ActivityBase.showLoading() ------>");
        // runOnUiThread runs the runnable at once on the main thread and posts it from any other
        // thread, so this can be called from network callbacks; a scheduling exception is logged,
        // not rethrown.
        try {
            this.runOnUiThread(new ShowLoadingRunnable(this));
        } catch (Exception e) {
            Logger.exception(TAG, "------ ActivityBase.showLoading(), Exception: ------", e);
        }
        Logger.i(TAG, "<------ ActivityBase.showLoading() ------");
    }

    /**
     * dismiss Loading Fragment
     */
    public void dismissLoading() {
        Logger.i(TAG, "------ ActivityShadow.dismissLoading() ------>");
        // Skipped once the activity is finishing, so no dismissal is scheduled against a closing
        // activity.
        if (!ActivityShadow.this.isFinishing()) {
            this.runOnUiThread(new DismissLoadingRunnable2(ActivityShadow.this));
        } else {
            Logger.e(TAG, "------ dismissLoading(), ActivityShadow.this is null || ActivityShadow.this.isFinishing() = true ------");
        }
        Logger.i(TAG, "<------ ActivityShadow.dismissLoading() ------");
    }

    public void showMessage(String msg) {
        // Empty text and a finishing activity are both dropped with only a log line; otherwise
        // ShowMessageRunnable shows the text on the main thread.
        if (!TextUtils.isEmpty(msg)) {
            if (!ActivityShadow.this.isFinishing()) {
                this.runOnUiThread(new ShowMessageRunnable(this, msg));
            } else {
                Logger.e(TAG, "------ showMessage(), ActivityShadow.this is null || ActivityShadow.this.isFinishing() = true ------");
            }
        } else {
            Logger.e(TAG, "------ showMessage(), msg is null ------");
        }
    }

    @Override
    public void onFragmentLoadingBackPressed() {
        // A back press on the loading fragment is only logged; no request is cancelled and the
        // activity is not finished here.
        Logger.i(TAG, "------ onFragmentLoadingBackPressed() ------");
    }

    /**
     * 域名解析并上报错误
     */
    public final class DnsLookupTask extends
            AsyncTask<String, Integer, String> {

        /**
         * These five values describe a failed request. They are only read in onPostExecute, which
         * joins them with the DNS result into one report.
         */
        private String requestName;
        private String responseCode;
        private String description;
        private String responseContent;
        private String exception;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        public DnsLookupTask(String requestName, String responseCode, String description,
                             String responseContent, String exception) {
            super();
            this.requestName = requestName;
            this.responseCode = responseCode;
            this.description = description;
            this.responseContent = responseContent;
            this.exception = exception;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; only the first parameter is resolved as a host name.
            return resolveAddresses(params);
        }

        private String resolveAddresses(String... host) {

            StringBuilder addStr = new StringBuilder();
            try {
                // getAllByName throws before returning when the host cannot be resolved, so on
                // failure the result is an empty string, not null.
                InetAddress[] addresses = InetAddress.getAllByName(host[0]);
                for (int i = 0; i < addresses.length; i++) {
                    // Each address is followed by "|", so two addresses give "a|b|", where each
                    // part is InetAddress.toString(): host name and literal address joined by "/".
                    addStr.append(addresses[i]).append("|");
                }

            } catch (UnknownHostException ignore) {

            }

            return addStr.toString();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after the lookup; an empty part after "DNS:" means the host
            // could not be resolved.
            String exceptionString2 = "------ " + requestName + " ---" +
                    "responseCode=" + responseCode +
                    "---description=" + description +
                    "---responseContent=" + responseContent +
                    "---Exception=" + exception + "---DNS:" + s;

            // The report is tagged "RequestLogin()". The activity then finishes, so this task ends
            // the entry flow.
            BuriedPointUtils.reportMonitorError(ActivityShadow.this, exceptionString2, "RequestLogin()");

            ActivityShadow.this.finish();
            super.onPostExecute(s);
        }
    }
}
