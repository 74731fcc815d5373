package com.fennovel.sdk;

import android.app.Activity;
import android.content.Context;

import com.fennovel.sdk.entity.EntityKfConfig;
import com.fennovel.sdk.entity.IcsIpcTransferObject;
import com.fennovel.sdk.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服SDK会话: 入口参数、登录结果和界面状态, 进程内单例
 */
public class JimiSession {

    private static final JimiSession obj = new JimiSession();

    /**
     * true: iFlytek 语音识别; false: 自研识别 (语音AB测试返回 "ziyan")
     */
    public static boolean enabled = true;

    /**
     * Application Context, set by init
     */
    private Context context;

    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * 入口参数: pin, source, 商品ID(pid/sku), venderID, skillID, 平台 ("android")
     */
    public String pin;
    public String source;
    public String sku;
    public String venderId;
    public String skillId;
    public String platform;
    /**
     * 客户端类型 (请求测试页 ActivityTest 写 "app"; 没有请求读它)
     */
    public String clientType;

    /**
     * 加密后的pin
     */
    public String cookie;
    /**
     * 请求的cookie: "sessionKey=...;userKey=..."
     */
    public String domain;
    public String domainName;
    public int entryWay;
    public String[] componentList;
    public String satisfyStyle;
    public String userHeadUrl;
    public String jimiImageUrl;
    /**
     * 前缀字数限制 A
     */
    public int prefixWordLimit;
    /**
     * 前缀字数限制 B (pref key "prefix_word_limit_B")
     */
    public int bottomStyle;
    /**
     * 输入方式 inputType (pref key "bottom_style")
     */
    public int defaultBottomStyle;
    /**
     * 上次的输入方式: 1 语音, 0 文字
     */
    public int lastBottomStyle;
    public boolean showPrefix;
    public boolean showVoice;

    /**
     * 当前商品wid和它在商品列表中的位置
     */
    public String prefix;
    public int messageCount;
    /**
     * 签名MD5, 上报时作为dumpurl
     */
    public String pageUrl;
    public EntityKfConfig kfConfig;
    public IcsIpcTransferObject transferObject;
    /**
     * 欢迎语之后自动提问的问题及参数
     */
    public String initialQuestion;
    public String initialQuestionParam;

    public static JimiSession getInstance() {
        return obj;
    }

    public final void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Without init (process restarted) the Application context of AppConfig is used.
     */
    public final Context getContext() {
        return context != null ? context : AppConfig.getInstance().appContext;
    }

    /**
     * A new entry for pin: the transfer object saved by the last chat screen would otherwise be
     * restored over the new entry's source, pid and venderID (ActivityBase.getPersistentData).
     */
    public final void resetPreferences(String pin) {
        SharedPrefs.getPrefs().edit().remove("ipc_transfer_object" + pin.hashCode()).apply();
    }

    public final int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public final void addActivity(Activity activity) {
        activities.add(activity);
    }

    public final void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public final void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
