/*
 * Static entry points that open screens from inside the chat SDK, each taking the caller's
 * Activity or Context and returning nothing. Four methods build an explicit Intent to an SDK
 * activity and need a non-null, non-finishing Activity. The other five fill a Bundle and pass it
 * to a deep-link helper class, and also send a description of that Bundle through
 * BuriedPointUtils.reportMonitorError. Launch exceptions are caught, logged, and followed by an
 * attempt to show a failure message by casting the caller to ActivityJimiChat. The only shared
 * state is TAG and, in showDDActivity2, the JimiSession singleton it reads.
 */
package com.fennovel.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.activity.ActivityPictureBrowsing;
import com.fennovel.sdk.activity.ActivityShippingAddressQuery;
import com.fennovel.sdk.activity.ActivityWeb;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.Logger;
import com.jingdong.common.deeplinkhelper.DeepLinkCommonHelper;
import com.jingdong.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.jingdong.common.deeplinkhelper.imhelper.DeeplinkDongDongHelper;
import com.jingdong.jdsdk.utils.SerializableContainer;
import com.jingdong.jdsdk.utils.URLParamMap;

public class ActivityLauncher {
    /**
     * Tag used by every Logger call here; it is the simple class name, so log output reads
     * "ActivityLauncher".
     */
    private static final String TAG = ActivityLauncher.class.getSimpleName();

    /**
     * Starts ActivityJimiChat with an empty extras Bundle, so the target gets no keys. Log
     * messages use the name without the "2" suffix, so search logs for showJimiChat().
     */
    public static void showJimiChat2(Activity activity) {
        Logger.debug(TAG, "------ showJimiChat() ------>");
        // Only a live, non-finishing activity is used as the launch source; otherwise nothing is
        // started and only a warning is logged.
        if (activity != null && !activity.isFinishing()) {
            try {
                Intent intent = new Intent(activity, ActivityJimiChat.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception exception) {
                // The fallback casts the caller to ActivityJimiChat to show the message. If the
                // caller is another activity type, the ClassCastException goes to the inner catch
                // and is logged at error level, so the method still returns normally.
                Logger.warn(TAG, exception.toString());
                try {
                    if (activity != null) {
                        ((ActivityJimiChat) activity).showMessage(false, "跳转失败");
                    } else {
                        Logger.warn(TAG, "------ showJimiChat(),Exception ------ activity is null");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "------ showJimiChat(),Exception,Exception ------ cautch exception:", e);
                }
            }
            Logger.debug(TAG, "<------ showJimiChat() ------");
        } else {
            Logger.warn(TAG, "<------ showJimiChat() ------ activity is null");
        }
    }

    /**
     * Copies every entry of the caller's bundle into the Intent's top-level extras, so
     * ActivityShippingAddressQuery reads those keys directly from its intent.
     */
    public static void showShippingAddress2(Activity activity, Bundle bundle) {
        Logger.debug(TAG, "------ showShippingAddress() ------>");
        if (activity != null && !activity.isFinishing()) {
            try {
                Intent intent = new Intent(activity, ActivityShippingAddressQuery.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception exception) {
                Logger.warn(TAG, exception.toString());
                try {
                    if (activity != null) {
                        ((ActivityJimiChat) activity).showMessage(false, "跳转失败");
                    } else {
                        Logger.warn(TAG, "------ showShippingAddress(),Exception ------ activity is null");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "------ showShippingAddress(),Exception,Exception ------ cautch exception:", e);
                }
            }
            Logger.debug(TAG, "<------ showShippingAddress() ------");
        } else {
            Logger.warn(TAG, "<------ showShippingAddress() ------ activity is null");
        }
    }

    /**
     * Unlike the other Intent launchers, this nests the whole bundle as one extra under the key
     * "bundle". The receiver must fetch it with getBundleExtra("bundle") rather than reading
     * top-level extras.
     */
    public static void showPictureBrowsing2(Activity activity, Bundle bundle) {
        Logger.debug(TAG, "------ showPictureBrowsing() ------>");
        if (activity != null && !activity.isFinishing()) {
            try {
                Intent intent = new Intent(activity, ActivityPictureBrowsing.class);
                intent.putExtra("bundle", bundle);
                activity.startActivity(intent);
            } catch (Exception exception) {
                Logger.warn(TAG, exception.toString());
                try {
                    if (activity != null) {
                        ((ActivityJimiChat) activity).showMessage(false, "跳转失败");
                    } else {
                        Logger.warn(TAG, "------ showPictureBrowsing(),Exception ------ activity is null");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "------ showPictureBrowsing(),Exception,Exception ------ cautch exception:", e);
                }
            }
            Logger.debug(TAG, "<------ showPictureBrowsing() ------");
        } else {
            Logger.warn(TAG, "<------ showPictureBrowsing() ------ activity is null");
        }
    }

    /**
     * Same merge-into-extras pattern as showShippingAddress2 but aimed at ActivityWeb, with entry
     * and exit logged at info level instead of debug.
     */
    public static void showActivityWeb2(Activity activity, Bundle bundle) {
        Logger.info(TAG, "------ showActivityWeb() ------>");
        if (activity != null && !activity.isFinishing()) {
            try {
                Intent intent = new Intent(activity, ActivityWeb.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception exception) {
                Logger.warn(TAG, exception.toString());
                try {
                    if (activity != null) {
                        ((ActivityJimiChat) activity).showMessage(false, "跳转失败");
                    } else {
                        Logger.warn(TAG, "------ showActivityWeb(),Exception ------ activity is null");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "------ showActivityWeb(),Exception,Exception ------ cautch exception:", e);
                }
            }
            Logger.info(TAG, "<------ showActivityWeb() ------");
        } else {
            Logger.warn(TAG, "------ showActivityWeb() ------ activity is null");
        }
    }

    /**
     * Opens a web page through DeepLinkCommonHelper.startWebActivity instead of an SDK activity.
     * The url is logged in full before the activity guard, so it appears even when the call is
     * skipped.
     */
    public static void showJdAppActivityWeb2(Activity activity, String url) {
        Logger.info(TAG, "------ showJdAppActivityWeb() ------>");
        Logger.info(TAG, "------ showJdAppActivityWeb() ,url=" + url);
        if (activity != null && !activity.isFinishing()) {
            try {
                Bundle bundle = new Bundle();
                // The url is the value of the single key "to" in a URLParamMap. That map is
                // wrapped in a SerializableContainer so it can travel in the Bundle as a
                // Serializable under "urlParamMap". For a url u, the bundle holds urlParamMap ->
                // container -> {to: u}.
                URLParamMap urlParamMap = new URLParamMap();
                urlParamMap.put("to", url);
                SerializableContainer container = new SerializableContainer();
                container.setMap(urlParamMap);
                bundle.putSerializable("urlParamMap", container);

                // Repeats the outer guard. The report is sent before the launch, so it is recorded
                // even when startWebActivity then throws.
                if (activity != null && !activity.isFinishing()) {
                    Logger.info(TAG, "------ showJdAppActivityWeb() ------,bundle=" + bundle.toString());
                    BuriedPointUtils.reportMonitorError(activity, "------ showJdAppActivityWeb() ------,bundle=" + bundle.toString(), "showJdAppActivityWeb()");
                }
                DeepLinkCommonHelper.startWebActivity(activity, bundle, true); //jump to web
            } catch (Exception exception) {
                Logger.warn(TAG, exception.toString());
                try {
                    if (activity != null) {
                        ((ActivityJimiChat) activity).showMessage(false, "跳转失败");
                    } else {
                        Logger.warn(TAG, "------ showJdAppActivityWeb(),Exception ------ activity is null");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "------ showJdAppActivityWeb(),Exception,Exception ------ cautch exception:", e);
                }
            }
            Logger.info(TAG, "<------ showJdAppActivityWeb() ------");
        } else {
            Logger.warn(TAG, "<------ showJdAppActivityWeb() ------ activity is null");
        }
    }

    /**
     * Accepts any Context and checks only for null, with no finishing check. The product page is
     * opened by DeeplinkProductDetailHelper from a Bundle of fixed routing keys plus the sku.
     */
    public static void showJdAppProductDetailActivity2(Context context, String sku) {
        Logger.info(TAG, "------ showJdAppProductDetailActivity() ------>");
        if (context == null) {
            Logger.warn(TAG, "<------ showJdAppProductDetailActivity() ------ context is null");
        } else {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("category", "jump");
                bundle.putString("des", "productDetail");
                // The sku is stored as given; a null or empty sku is not rejected and is passed on
                // to the helper.
                bundle.putString("id", sku);
                bundle.putString("sourceType", "im_jimi");
                bundle.putString("sourceValue", "");
                bundle.putString("landPageId", "");
                Logger.info(TAG, "------ showJdAppProductDetailActivity() ,bundle=" + bundle.toString());

                if (context != null) {
                    Logger.info(TAG, "------ showJdAppProductDetailActivity() ------,bundle=" + bundle.toString());
                    BuriedPointUtils.reportMonitorError(context, "------ showJdAppProductDetailActivity() ------,bundle=" + bundle.toString(), "showJdAppProductDetailActivity()");
                }
                // If the helper throws, the fallback cast assumes the context is an
                // ActivityJimiChat. Any other Context, such as an application context, makes the
                // cast fail, and that failure is only logged.
                DeeplinkProductDetailHelper.startProductDetail(context, bundle); //jump to product page
            } catch (Exception exception) {
                Logger.error(TAG, "------ showJdAppProductDetailActivity() ------", exception);
                try {
                    if (context != null) {
                        ((ActivityJimiChat) context).showMessage(false, "跳转失败");
                    } else {
                        Logger.warn(TAG, "------ showJdAppProductDetailActivity(),Exception ------ context is null");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "------ showJdAppProductDetailActivity(),Exception,Exception ------ cautch exception:", e);
                }
            }
            Logger.info(TAG, "<------ showJdAppProductDetailActivity() ------");
        }
    }

	/**
	 * Hands an empty Bundle to DeepLinkCommonHelper.startOrderListActivity. The report of that
	 * empty bundle is sent first.
	 */
	public static void showJdOrderActivity2(Context context) {
		Logger.info(TAG, "------ showJdOrderActivity() ------>");
        if (context == null) {
            Logger.warn(TAG, "<------ showJdOrderActivity() ------ context is null");
        } else {
            try {
                Bundle bundle = new Bundle();

                if (context != null) {
                    Logger.info(TAG, "------ showJdOrderActivity() ------,bundle=" + bundle.toString());
                    BuriedPointUtils.reportMonitorError(context, "------ showJdOrderActivity() ------,bundle=" + bundle.toString(), "showJdOrderActivity()");
                }
                DeepLinkCommonHelper.startOrderListActivity(context, bundle, true); //jump to order page
            } catch (Exception exception) {
                Logger.error(TAG, "------ showJdOrderActivity() ------ cautch exception:", exception);
                try {
                    if (context != null) {
                        ((ActivityJimiChat) context).showMessage(false, "跳转失败");
                    } else {
                        Logger.warn(TAG, "------ showJdOrderActivity(),Exception ------ context is null");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "------ showJdOrderActivity(),Exception,Exception ------ cautch exception:", e);
                }
            }
            Logger.info(TAG, "<------ showJdOrderActivity() ------");
		}
    }

    /**
     * Builds the chat-entry Bundle for DeeplinkDongDongHelper from the current JimiSession fields.
     * It starts that chat, reports the Bundle, and then asks the calling ActivityJimiChat to
     * record the click.
     */
    public static void showDDActivity2(Context context) {
        Logger.info(TAG, "------ showDDActivity() ------>");
        if (context == null) {
            Logger.info(TAG, "<------ showDDActivity() ------ context is null");
        } else {
            try {
                // An empty or null pin is only logged; the method goes on and puts that pin into
                // the bundle unchanged.
                if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
                    Logger.info(TAG, "<------ showDDActivity() ,JimiGlobalSetting.getInst().mPin");
                }
                Bundle bundle = new Bundle();
                bundle.putString("action", "com.jd.start.jd.im.dd.ask");
                Logger.info(TAG, "------ DD onClick ,action:com.jd.start.jd.im.dd.ask");
                bundle.putString("pin", JimiSession.getInstance().pin);//用户pin
                Logger.info(TAG, "------ DD onClick ,pin:" + JimiSession.getInstance().pin);
                // "fromjimi" is always the int 2 and "action" a fixed string, whatever the session
                // holds.
                bundle.putInt("fromjimi", 2);
                Logger.info(TAG, "------ DD onClick ,fromjimi:2");
                // TextUtils.isEmpty is true for both null and "", so an unset sku, venderId or
                // skillId leaves its key out of the bundle instead of sending an empty value.
                if (!TextUtils.isEmpty(JimiSession.getInstance().sku)) {//来源页面的商品id
                    bundle.putString("productId", JimiSession.getInstance().sku);
                    Logger.info(TAG, "------ DD onClick ,productId:" + JimiSession.getInstance().sku);
                }
                if (!TextUtils.isEmpty(JimiSession.getInstance().venderId)) {//建立会话的店铺id
                    bundle.putString("venderID", JimiSession.getInstance().venderId);
                    Logger.info(TAG, "------ DD onClick ,venderID:" + JimiSession.getInstance().venderId);

                }
                if (!TextUtils.isEmpty(JimiSession.getInstance().skillId)) {//客服技能组ID
                    // The key here is "skillID", while the intentParams block below adds
                    // "skillId". The two keys differ only in case, so both can be present with
                    // different values.
                    bundle.putString("skillID", JimiSession.getInstance().skillId);
                    Logger.info(TAG, "------ DD onClick ,skillID:" + JimiSession.getInstance().skillId);
                }

                // Each level of kfConfig.data.intentParams is null-checked. Either all seven
                // intent keys below are added together or none of them are.
                if (JimiSession.getInstance().kfConfig != null && JimiSession.getInstance().kfConfig.data != null && JimiSession.getInstance().kfConfig.data.intentParams != null) {
                    bundle.putFloat("pprice", JimiSession.getInstance().kfConfig.data.intentParams.pprice);//进店价格
                    bundle.putString("purl", JimiSession.getInstance().kfConfig.data.intentParams.purl);//商品主图url
                    // "entry" is always the constant "jd_sdk_jimi". The matching log line prints
                    // intentParams.entry instead, so the logged and sent values can differ.
                    bundle.putString("entry", "jd_sdk_jimi");//进店方式
                    bundle.putString("pname", JimiSession.getInstance().kfConfig.data.intentParams.pname);//商品名称
                    bundle.putString("pid", JimiSession.getInstance().kfConfig.data.intentParams.pid);//商品ID
                    bundle.putString("skillId", JimiSession.getInstance().kfConfig.data.intentParams.skillId);//客服技能组ID
                    bundle.putInt("customer_type", JimiSession.getInstance().kfConfig.data.intentParams.customer_type);//客服类型

                    Logger.info(TAG, "------ showDDActivity(),pprice:" + JimiSession.getInstance().kfConfig.data.intentParams.pprice);
                    Logger.info(TAG, "------ showDDActivity(),purl:" + JimiSession.getInstance().kfConfig.data.intentParams.purl);
                    Logger.info(TAG, "------ showDDActivity(),entry:" + JimiSession.getInstance().kfConfig.data.intentParams.entry);
                    Logger.info(TAG, "------ showDDActivity(),pname:" + JimiSession.getInstance().kfConfig.data.intentParams.pname);
                    Logger.info(TAG, "------ showDDActivity(),pid:" + JimiSession.getInstance().kfConfig.data.intentParams.pid);
                    Logger.info(TAG, "------ showDDActivity(),skillId:" + JimiSession.getInstance().kfConfig.data.intentParams.skillId);
                    Logger.info(TAG, "------ showDDActivity(),customer_type:" + JimiSession.getInstance().kfConfig.data.intentParams.customer_type);
                }
                Logger.info(TAG, "------ showDDActivity() ------,DeeplinkDongDongHelper.getInstance().isCanUseDongDong()=" + DeeplinkDongDongHelper.getInstance().isCanUseDongDong() + ",bundle=" + bundle.toString());
                // The launch happens before the report. If startDongDong throws, neither the
                // report nor the click record below runs.
                DeeplinkDongDongHelper.getInstance().startDongDong(context, bundle);//打开咚咚聊天页
                // After reporting, the context is cast to ActivityJimiChat to call
                // doRequestDDClickRecord. With any other Context type, the cast fails after the
                // chat has already opened, and the catch block then tries the same cast for the
                // message.
                if (context != null) {
                    Logger.info(TAG, "------ showDDActivity() ------,DeeplinkDongDongHelper.getInstance().isCanUseDongDong()=" + DeeplinkDongDongHelper.getInstance().isCanUseDongDong() + ",bundle=" + bundle.toString());
                    BuriedPointUtils.reportMonitorError(context, "------ showDDActivity() ------,DeeplinkDongDongHelper.getInstance().isCanUseDongDong()=" + DeeplinkDongDongHelper.getInstance().isCanUseDongDong() + ",bundle=" + bundle.toString(), "showDDActivity()");
                }
                ((ActivityJimiChat) context).doRequestDDClickRecord();
            } catch (Exception exception) {
                // Here the failure message is attempted first and the original exception is logged
                // last, the reverse of the order used in most of the other methods.
                try {
                    if (context != null) {
                        ((ActivityJimiChat) context).showMessage(false, "跳转失败");
                    } else {
                        Logger.warn(TAG, "------ showDDActivity(),Exception ------ context is null");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "------ showDDActivity(),Exception,Exception ------ cautch exception:", e);
                }
                Logger.error(TAG, "------ showDDActivity() ------ cautch exception:", exception);
            }
            Logger.info(TAG, "<------ showDDActivity() ------");
        }
    }

    /**
     * Hands an empty Bundle to DeepLinkCommonHelper.startMyWalletActivity after reporting it. A
     * null context is logged at info level rather than as a warning.
     */
    public static void showWalletActivity2(Context context) {
        Logger.info(TAG, "------ showWalletActivity() ------>");
        if (context == null) {
            Logger.info(TAG, "<------ showWalletActivity() ------ context is null");
        } else {
            try {
                Bundle bundle = new Bundle();

                if (context != null) {
                    Logger.info(TAG, "------ showWalletActivity() ------,bundle=" + bundle.toString());
                    BuriedPointUtils.reportMonitorError(context, "------ showWalletActivity() ------,bundle=" + bundle.toString(), "showWalletActivity()");
                }
                DeepLinkCommonHelper.startMyWalletActivity(context, bundle, true); //jump to wallet page
            } catch (Exception exception) {
                try {
                    if (context != null) {
                        ((ActivityJimiChat) context).showMessage(false, "跳转失败");
                    } else {
                        Logger.warn(TAG, "------ showWalletActivity(),Exception ------ context is null");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "------ showWalletActivity(),Exception,Exception ------ cautch exception:", e);
                }
                Logger.error(TAG, "------ showWalletActivity(),Exception ------ cautch exception:", exception);
            }
            Logger.info(TAG, "<------ showWalletActivity() ------");
        }
    }

}
