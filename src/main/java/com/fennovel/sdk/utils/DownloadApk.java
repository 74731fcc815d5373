/*
 * Downloads an installer package from a URL on a background thread while a non-cancelable dialog
 * shows percent progress. On success it launches the system installer for the saved file with
 * startActivityForResult; otherwise it hands the URL to any view activity, falling back to a toast
 * with the recorded error text. Callers construct it with an Activity, call setDownloadUrl, then
 * start. The dialog and error text are static and shared by all instances, and dismissing the
 * dialog raises the stop flag that the copy loop polls.
 */
package com.fennovel.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

@SuppressWarnings("deprecation")
public final class DownloadApk {


    public static String						TAG						= DownloadApk.class.getSimpleName();

    /**
     * Passed with the installer intent so the Activity's onActivityResult can recognise the return
     * from installation.
     */
    public final static int					DOWNLOAD_APK_REQUEST_CODE	= 15;
    private static final CharSequence			WAIT_DOWNLOAD				= "等待下载中，请稍后...";
    public static final String					JDSELLERIM_DOWNLOAD_TITLE	= "正在下载JIMI安装包";
    /**
     * Cleared at the start of each download and filled by whichever step fails; the fallback toast
     * appends it only when it is non-empty.
     */
    private static String 						errorInfo;
    public static final String					DOWNLOADED				= "已下载 : ";
    /**
     * One dialog for all instances; download() dismisses any earlier one before building a new
     * one.
     */
    private static AlertDialog					mProgressDialog			= null;
    private DownloadApkStateListener			listener				= null;

    /**
     * Set by the dialog's dismiss listener and checked after every read; once true, the loop
     * closes the file and the thread returns before either follow-up action runs.
     */
    private boolean								isStop					= false;
    /**
     * Becomes true only when the copy loop reaches end of stream without the stop flag being
     * raised.
     */
    private boolean 							success					= false;

    private Activity							context					= null;
    private String								downloadUrl				= null;

    /**
     * Platform default proxy, read once when the class loads; an empty host makes getConnection
     * connect directly.
     */
    static String								proxyHost				= Proxy.getDefaultHost();
    static int									proxyPort				= Proxy.getDefaultPort();
    /**
     * Both timeouts are 60,000 ms, applied to every connection getConnection opens.
     */
    private static int							connectionTimeout		= 60 * 1000;
    private static int				            readTimeout				= 60 * 1000;

    public DownloadApk(Activity context) {
        this.context = context;
    }

    public interface DownloadApkStateListener {
        void onFinish();
    }

    /**
     * Returns null when the URL is empty or when parsing or opening throws (the stack trace is
     * printed). Opening does not connect; the caller's first request, such as getResponseCode,
     * does.
     */
    public static HttpURLConnection getConnection(String url) {
        HttpURLConnection con = null;
        if (!TextUtils.isEmpty(url)) {
            try {
                if (TextUtils.isEmpty(proxyHost)) {
                    con = (HttpURLConnection) new URL(url).openConnection();
                } else {
                    // An unresolved address skips the DNS lookup here, so the proxy host is only
                    // resolved when the connection is made.
                    java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort));
                    con = (HttpURLConnection) new URL(url).openConnection(proxy);
                }
                con.setConnectTimeout(connectionTimeout);
                con.setReadTimeout(readTimeout);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return con;
    }

    /**
     * Does nothing when the URL is empty, apart from clearing any old dialog; the network work
     * runs on a new thread because Android forbids it on the UI thread.
     */
    private void download() {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(downloadUrl)) {
            mProgressDialog = new AlertDialog.Builder(context).setTitle(JDSELLERIM_DOWNLOAD_TITLE).create();
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(WAIT_DOWNLOAD);
            // Cancelling dismisses the dialog, which fires the dismiss listener below and stops
            // the copy loop.
            mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissProgressDialog();
                }
            });
            mProgressDialog.show();
            new Thread() {
                @Override
                public void run() {
                    final String leBookFileName;
                    {
                        StringBuilder sbFilePath = new StringBuilder();
                        // Fixed file name in the app directory, so each download replaces the
                        // previous package.
                        sbFilePath.append(FileUtils2.getAppDir()).append("/").append("JdSellerIM.apk");
                        leBookFileName = sbFilePath.toString();
                    }
                    // Runs on every dismissal (cancel, success or failure), so onFinish is reached
                    // on each path that closes the dialog, one second after the stop flag is set.
                    mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isStop = true;
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            if (listener != null) {
                                listener.onFinish();
                            }
                            mProgressDialog = null;
                        }

                    });
                    errorInfo = "";
                    HttpURLConnection connection = null;
                    try {
                        connection = getConnection(downloadUrl);
                        // This call performs the connection; a null connection from getConnection
                        // throws here and ends in the final branch of the catch below.
                        int responseCode = connection.getResponseCode();
                        // Accepts any status from 200 through 206 inclusive; anything else records
                        // the code as the error.
                        if (responseCode >= 200 && responseCode <= 206) {
                            InputStream is = connection.getInputStream();
                            // getContentLength is -1 when the server sends no length, so the size
                            // check below skips writing, success stays false and the URL fallback
                            // runs.
                            final long size = connection.getContentLength();
                            BufferedInputStream bis = new BufferedInputStream(is);
                            if (bis != null) {
                                if (size > 0) {
                                    File leBookFile = new File(leBookFileName);
                                    if (leBookFile.exists()) {
                                        // Removes a stale package before creating an empty file to
                                        // write into.
                                        leBookFile.delete();
                                    }
                                    try {
                                        leBookFile.createNewFile();
                                        try {
                                            FileOutputStream fos = new FileOutputStream(leBookFile);
                                            if (fos != null) {
                                                try {
                                                    byte[] buffer = new byte[1024 * 4];
                                                    long count = 0;
                                                    int len = 0;
                                                    while ((len = bis.read(buffer)) != -1) {

                                                        if (isStop) {
                                                            if (fos != null) {
                                                                fos.flush();
                                                                fos.close();
                                                            }
                                                            return;
                                                        }
                                                        fos.write(buffer, 0, len);
                                                        count = count + len;
                                                        final long progress = count;
                                                        // Percent uses long arithmetic, multiplying before
                                                        // dividing: with size 1,000,000 and count 250,000,
                                                        // 25,000,000 / 1,000,000 shows 25%.
                                                        context.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The dialog may already be dismissed and nulled by
                                                                // the time this posted runnable runs.
                                                                if (mProgressDialog != null) {

                                                                    mProgressDialog.setMessage(DOWNLOADED + (progress * 100) / size + "%");
                                                                }
                                                            }
                                                        });
                                                    }
                                                    // Reaching here without the flag means the whole
                                                    // stream was read, which is the only way success is
                                                    // set.
                                                    if (!isStop) {
                                                        success = true;
                                                    }
                                                } catch (IOException e) {
                                                    errorInfo = "网络读取异常\n\n异常信息如下：\n" + e.toString();
                                                }
                                                fos.flush();
                                                fos.close();
                                            }
                                        } catch (FileNotFoundException e) {
                                            errorInfo = "写入文件[" + leBookFileName + "]失败\n\n异常信息如下：\n" + e.toString();
                                        }
                                    } catch (IOException e) {
                                        errorInfo = "文件[" + leBookFileName + "]创建失败\n\n异常信息如下：\n" + e.toString();
                                    }
                                }
                            }
                        } else {
                            errorInfo = "服务端返回异常,返回码：" + responseCode;
                        }
                    } catch (Exception e) {
                        if (e instanceof ConnectException) {
                            errorInfo = "连接服务器失败";
                        } else if (e instanceof SocketTimeoutException) {
                            errorInfo = "连接服务器超时";
                        } else if (e instanceof SocketException) {
                            // Picks a message by the first substring found in the exception text,
                            // checked in this order; a null or empty message gets its own text.
                            String exceptionMessage = e.getMessage();
                            if (!TextUtils.isEmpty(exceptionMessage)) {
                                if (exceptionMessage.contains("refused")) {
                                    errorInfo = "连接服务器被拒绝";
                                } else if (exceptionMessage.contains("close")) {
                                    errorInfo = "连接被关闭";
                                } else if (exceptionMessage.contains("reset")) {
                                    errorInfo = "数据读写出错";
                                } else if (exceptionMessage.contains("pipe")) {
                                    errorInfo = "网络异常";
                                } else {
                                    errorInfo = "连接服务器异常";
                                }
                            } else {
                                errorInfo = "未知错误 2";
                            }
                        } else {
                            errorInfo = "未知错误 1 ";
                        }
                        Log.e(TAG, "Exception url ->" + downloadUrl,e);
                        // Appends the raw exception text after the mapped description so the toast
                        // shows both.
                        errorInfo += "\n\n异常信息如下：\n" + e.toString();
                    } finally {
                        // Runs on every path, including the early return on cancel, so the
                        // connection is always released.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    if (success) {
                        context.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                // The Android package MIME type routes the file to the system
                                // installer; the request code lets the Activity see the result.
                                sendIntent.setDataAndType(Uri.fromFile(new File(leBookFileName)), "application/vnd.android.package-archive");
                                context.startActivityForResult(sendIntent, DOWNLOAD_APK_REQUEST_CODE);
                            }

                        });

                    } else {
                        // Offers the raw URL to any ACTION_VIEW handler; the toast is shown only
                        // if starting that activity throws.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(downloadUrl));
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    if (!TextUtils.isEmpty(errorInfo)) {
                                        Toast.makeText(context, "JIMI智能机器人安装包下载失败:" + errorInfo, Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "JIMI智能机器人安装包下载失败:", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        });

                    }
                }
            }.start();
        }
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Does nothing when no dialog exists; exceptions from dismiss are ignored so the field is
     * still cleared.
     */
    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
            mProgressDialog = null;
        }
    }

    /**
     * Without an Activity no download starts and onFinish is called at once. The listener is
     * stored after download() returns, which is still before the dismiss listener can read it.
     */
    public void start(DownloadApkStateListener listener) {

        if (context != null) {
            download();
            this.listener = listener;
        }else{
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * Replaces the listener that the dialog's dismiss handler notifies; a null listener means no
     * callback.
     */
    public void setListener(DownloadApkStateListener listener) {
        this.listener = listener;
    }
}
