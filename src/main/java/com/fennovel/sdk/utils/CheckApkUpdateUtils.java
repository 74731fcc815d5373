/*
 * Checks a remote service for a newer APK and, on the UI thread, shows the matching dialog or
 * starts a download. checkUpgrade starts a worker thread with its own Looper. That thread builds
 * the query URL, registers HttpUtil callbacks and runs the GET request. The parsed isObsolete
 * value picks the dialog. Every outcome goes back to the caller as STATE_UPGRADE or STATE_CANCEL
 * through OnUpgradeCheckListener, posted with BaseActivity.sendUITask. The static isCancelUpdate
 * flag is shared between the worker thread, the UI thread and setCancelUpdate, so a caller can cut
 * a check short at any time.
 */
package com.fennovel.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.BaseActivity;
import com.fennovel.sdk.entity.VersionModel;
import com.fennovel.sdk.json.JSONObjectProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public class CheckApkUpdateUtils {

	static final String TAG = CheckApkUpdateUtils.class.getSimpleName();
	private static Dialog mDialog;
	private static boolean isMustDowning = false;

	/**
	 * 检查更新,
	 * 显示下载提示信息
	 * 返回
	 * 0=可以进入主界面<br>
	 * 1=下载apk更新包中<br>
	 */
	public static void checkUpgrade(final Activity context,
			final OnUpgradeCheckListener listener) {
		// Clears any earlier setCancelUpdate(true), so a cancel left over from the last check does
		// not silence this one.
		isCancelUpdate = false;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Prepares a Looper so code on this worker thread can create Handlers. loop() then
				// blocks, handling this thread's message queue.
				Looper.prepare();
				checkUpgradeInBackgroud(context, listener);
				Looper.loop();
			}
		}).start();
	}

	private static void checkUpgradeInBackgroud(final Activity context,
			final OnUpgradeCheckListener listener) {
		try {
			// The query carries the user pin, the installed versionName and a fixed client type.
			// If getVersionName throws, the outer catch reports STATE_CANCEL.
			String url = "http://update.example/verCheck/versionQuery.action?pin="
					+ BaseApplication.getInstance().mPin
					+ "&version=" + CheckApkUpdateUtils.getVersionName(context)
					+ "&clientType=jimi_sdk_apk";
			Log.i(TAG, "checkUpgradeInBackgroud, url: " + url);
			// The callbacks are registered before doGetTask below, so they are in place when the
			// request completes.
			HttpUtil.setHttpListener(new HttpUtil.HttpListener() {
				@Override
				public void onError(Exception exception) {
					cancelUpgradeCallBack(listener);
					Log.e(TAG, "Exception: ", exception);
				}

				@Override
				public void onSuccess(HttpURLConnection connection) {
					// The -1 sentinel stays if getResponseCode throws, which sends the flow to the
					// else branch and reports STATE_CANCEL.
					int responseCode = -1;
					try {
						responseCode = connection.getResponseCode();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					if (responseCode == HttpURLConnection.HTTP_OK) {
						String result = null;
						StringBuilder sb = new StringBuilder();
						// The body is rebuilt line by line, with "\n" added after each line. An
						// exception while reading leaves result null, because it is assigned only
						// after the loop ends.
						try {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(connection
											.getInputStream(), "UTF-8"));
							String line;
							while ((line = br.readLine()) != null) {
								sb.append(line + "\n");
							}
							result = sb.toString();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						Log.d(TAG, "update info result==" + result);
						// A null or empty body reaches no branch below, so neither the listener
						// nor a dialog is called.
						if (!TextUtils.isEmpty(result)) {
							JSONObjectProxy info = new JSONObjectProxy(result);
							final VersionModel versionInfo = new VersionModel();
							versionInfo.fileSize = info
									.getStringOrNull("fileSize");
							versionInfo.updateInfo = info
									.getStringOrNull("updateInfo");
							versionInfo.isObsolete = info
									.getIntOrNull("isObsolete");
							versionInfo.outLink = info
									.getStringOrNull("outLink");
							Log.e(TAG, "APK URL : " + versionInfo.outLink);
							// A response without isObsolete is treated as "no update" and reported
							// as cancel.
							if (versionInfo.isObsolete == null) {
								cancelUpgradeCallBack(listener);
							} else {
								// Dialogs must be built on the UI thread, so the choice is posted
								// there from the worker thread.
								context.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// The value is unboxed here, which is why null was ruled
										// out above. 0 shows an OK-only forced dialog, 1 shows the
										// custom update dialog, 2 shows an OK/Cancel AlertDialog,
										// 3 does nothing, and any other value reports cancel.
										// Cases 0 to 2 act only when outLink is non-empty.
										switch (versionInfo.isObsolete) {
										case 0:
											if (!TextUtils
													.isEmpty(versionInfo.outLink)) {
												mustUpgrade(context,
														versionInfo, listener);
											}
											break;
										case 1:
											if (!TextUtils
													.isEmpty(versionInfo.outLink)) {
												// The flag is read again on the UI thread because
												// setCancelUpdate may have run while the request was
												// in flight.
												if (isCancelUpdate) {
													cancelUpgradeCallBack(listener);
												} else {
													// Activity 可能已不在运行，弹窗失败时回调取消
													try {
														DialogFactory
																.showNewDialogWithTextOkCancel(
																		context,
																		context.getString(R.string.update_tip),
																		TextUtils
																				.isEmpty(versionInfo.updateInfo) ? "发现新的版本"
																				: versionInfo.updateInfo,
																		"立即更新",
																		new View.OnClickListener() {
																			@Override
																			public void onClick(
																					View view) {
																				dowloadApk(
																						context,
																						versionInfo.outLink,
																						listener,
																						false);
																			}
																		},
																		"稍候再说",
																		new View.OnClickListener() {
																			@Override
																			public void onClick(
																					View view) {

																			}
																		},
																		new DialogInterface.OnCancelListener() {
																			@Override
																			public void onCancel(
																					DialogInterface dialog) {
																			}
																		},
																		new DialogInterface.OnKeyListener() {
																			@Override
																			public boolean onKey(
																					DialogInterface dialog,
																					int keyCode,
																					KeyEvent event) {
																				// Returning true for the back-key down event
																				// consumes it, so pressing back does not close the
																				// update dialog.
																				return (event
																						.getKeyCode() == KeyEvent.KEYCODE_BACK && event
																						.getAction() == KeyEvent.ACTION_DOWN);
																			}
																		});
													} catch (Exception e) {
														Log.e(TAG,
																"Activity 可能不在运行",
																e);
														cancelUpgradeCallBack(listener);
													}
												}
											}
											break;
										case 2:
											if (!TextUtils
													.isEmpty(versionInfo.outLink)) {
												DialogFactory
														.showDialog(
																context,
																TextUtils
																		.isEmpty(versionInfo.updateInfo) ? "发现新的版本"
																		: versionInfo.updateInfo,
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		dowloadApk(
																				context,
																				versionInfo.outLink,
																				listener,
																				false);
																	}
																});
											}
											break;
										case 3:
											break;
										default:
											cancelUpgradeCallBack(listener);
											break;
										}
									}
								});
							}
						}
					} else {
						cancelUpgradeCallBack(listener);
					}
				}
			});
			HttpUtil.doGetTask(url, null, null);
			// After the request call returns, a cancel that was set meanwhile is reported to the
			// listener.
			if (isCancelUpdate) {
				cancelUpgradeCallBack(listener);
			}
		} catch (Exception e) {
			Log.e(TAG, "检查更新失败..", e);
			cancelUpgradeCallBack(listener);
		}
	}

	/**
	 * 设置强制升级
	 * 
	 * @param context
	 * @param versionInfo
	 * @param listener
	 */
	static void mustUpgrade(final Activity context,
			final VersionModel versionInfo, final OnUpgradeCheckListener listener) {
		// The dialog has only an OK button. Pressing it sets isMustDowning and downloads with
		// isMustUpgrade=true, so finishing the download does not report STATE_CANCEL.
		Dialog d = DialogFactory.showDialogOnlyOk(context,
				versionInfo.updateInfo, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isMustDowning = true;
						dowloadApk(context, versionInfo.outLink, listener, true);
					}
				});

		// Touching outside cannot dismiss the forced-upgrade prompt.
		d.setCanceledOnTouchOutside(false);
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Any dismissal of the prompt clears the downloading flag set by the OK click.
				if (isMustDowning) {
					isMustDowning = false;
				}
			}
		});
	}

	/**
	 * @param context
	 * @param downloadUrl
	 * @param listener
	 * @param isMustUpgrade
	 *            是否强制升级
	 */
	static void dowloadApk(Activity context, String downloadUrl,
			final OnUpgradeCheckListener listener,
			final boolean isMustUpgrade) {
		// STATE_UPGRADE is posted before the download starts. For an optional update, onFinish
		// then posts STATE_CANCEL, so the listener sees UPGRADE first and CANCEL second.
		upgradeCallBack(listener);
		DownloadApk t = new DownloadApk(context);
		t.setDownloadUrl(downloadUrl);
		t.start(new DownloadApk.DownloadApkStateListener() {

			@Override
			public void onFinish() {
				Log.d(TAG, "安装包下载操作结束....");
				// 非强制升级时回调取消状态
				if (!isMustUpgrade) {
					cancelUpgradeCallBack(listener);
				}
			}
		});
	}

	public static void cancelUpgradeCallBack(
			final OnUpgradeCheckListener listener) {
		// The callback is posted through BaseActivity.sendUITask rather than called directly, and
		// a null listener is ignored.
		BaseActivity.sendUITask(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCheckResult(OnUpgradeCheckListener.STATE_CANCEL);
				}
			}
		});
	}

	private static void upgradeCallBack(final OnUpgradeCheckListener listener) {
		BaseActivity.sendUITask(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCheckResult(OnUpgradeCheckListener.STATE_UPGRADE);
				}
			}
		});
	}

	/*
	 * 获取当前程序的版本号
	 */
	private static String getVersionName(Context context) throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名，0表示不获取额外信息
		PackageInfo packInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	/**
	 * Result codes passed to onCheckResult: 0 means the caller may go on, 1 means an update
	 * download has started.
	 */
	public static interface OnUpgradeCheckListener {
		int STATE_CANCEL = 0;
		int STATE_UPGRADE = 1;

		public void onCheckResult(int result);
	}

	/**
	 * Written by checkUpgrade and setCancelUpdate, and read by the worker thread and the UI thread
	 * to cut an update check short.
	 */
	static boolean isCancelUpdate = false;

	/**
	 * Setting the flag to true also dismisses mDialog, if one is held, and drops the reference.
	 */
	public static synchronized void setCancelUpdate(boolean isCancelUpdate) {
		CheckApkUpdateUtils.isCancelUpdate = isCancelUpdate;
		if (isCancelUpdate) {
			if (mDialog != null) {
				mDialog.dismiss();
				mDialog = null;
			}
		}
	}
}
