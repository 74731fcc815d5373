/*
 * Static helpers that open other screens: the address list (for a result), an in-app web page, the
 * system wireless settings, a product page in another app through a deep-link URI, and the
 * order-tracking screen with a Parcelable Product. Most of them swallow failures, so a missing
 * target does not crash the caller; openWebPage has no catch, so its failures reach the caller.
 */
package com.fennovel.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.fennovel.sdk.activity.AddressActivity;
import com.fennovel.sdk.activity.OrderTrackerActivity;
import com.fennovel.sdk.activity.WebViewActivity;
import com.fennovel.sdk.entity.Product;
import com.fennovel.sdk.utils.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpHelper {
	private static String TAG = JumpHelper.class.getSimpleName();

	/**
	 * 打开地址列表页面
	 * 
	 * @param activity
	 *            activity
	 */
	public static void openAddressPage(Activity activity, Context mcontext) {
		try {
			Intent intent = new Intent(mcontext, AddressActivity.class);
			// Request code 100 comes back in the caller's onActivityResult; the intent is built
			// with mcontext but started from activity.
			activity.startActivityForResult(intent, 100);
		} catch (Exception e) {
		}
	}

	public static void openWebPage(Context context, String url, String title) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title_name", title);
		context.startActivity(intent);
	}

	/**
	 * 跳转到手机网络页面
	 * @param context
	 */
	public static void openWirelessSettings(Context context) {
		try {
			Intent intent1;
			// API levels above 10 use the public settings action; older ones name the settings
			// component directly.
			if (Build.VERSION.SDK_INT > 10) {
				intent1 = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			} else {
				// 旧版本直接打开无线设置页面
				intent1 = new Intent();
				ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
				intent1.setComponent(comp);
			}
			context.startActivity(intent1);
		} catch (Exception ex) {
		}
	}

	public static void jumpToProductDetail(Context context, String skuId) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// A JSONException here is only logged, and the URI is still built from whatever fields
		// were added; the JSON is concatenated into the URI as plain text.
		JSONObject json = new JSONObject();
		try {
			json.put("category", "jump");
			json.put("des", "productDetail");
			json.put("skuId", skuId);
			json.put("sourceType", "im_dongodng");
			json.put("sourceValue", "");
			json.put("landPageId", "");
		} catch (JSONException e) {
			Logger.logError(TAG, "jimi jump to app Exception:" + e.toString());
		}
		try {
			String JumpProductUri = "openapp.jdmobile://virtual?params=" + json.toString();
			intent.setData(Uri.parse(JumpProductUri));
			// If no installed app handles the URI, the exception is caught and logged.
			context.startActivity(intent);
			Logger.logInfo(TAG, "jimi jump to app JumpProductUri:" + JumpProductUri);
		} catch (Exception ex) {
			Logger.logInfo(TAG, "cautch exception:", ex);
		}
	}

	/**
	 * 打开订单跟踪页面
	 * 
	 * @param context
	 * @param orderId 订单号
	 * @param orderImgUrls 订单商品照片
	 * @param logisticsPerson 配送员信息
	 * @param logisticsType 配送方式
	 */
	public static void openOrderTracker(Context context, String orderId, ArrayList<String> orderImgUrls, String logisticsPerson,
			 String logisticsType) {
		try {
			// OrderTrackerActivity reads this Product from the extras under the key "product".
			Product orderInfo = new Product();
			orderInfo.orderId = orderId;
			orderInfo.productImgUrls = orderImgUrls;
			orderInfo.logisticsPerson = logisticsPerson;
			orderInfo.logisticsType = logisticsType;
			Intent intent = new Intent(context, OrderTrackerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("product", orderInfo);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} catch (Exception ex) {
		}
	}

}
