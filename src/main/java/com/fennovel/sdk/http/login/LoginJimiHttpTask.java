/*
 * Sends a login request for a user and reads back the jimi login data. The two constructors fill
 * different query parameters: one sends the user name, a validation string and a stored cookie,
 * the other sends the user name and a hashed password. putUrlSubjoins adds these parameters to the
 * URL, and run builds the request URL from them. run makes up to three attempts and follows
 * redirects, recording the outcome in mOpCode. On success, parse fills loginJimiBody, and callers
 * check responseSuccess.
 */
package com.fennovel.sdk.http.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.JHttpConnectUtils;
import com.fennovel.sdk.http.NetUtils;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.query.login.LoginJimiResponse;
import com.fennovel.sdk.utils.JdToolkit;
import com.fennovel.sdk.utils.Log;
import com.fennovel.sdk.utils.Md5Encrypt;
import com.fennovel.sdk.utils.SharePreferenceUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;

/**
 * 登录jimi cookie的http任务
 */
@SuppressLint({"HandlerLeak", "DefaultLocale" })
public class LoginJimiHttpTask extends HttpTaskRunner {
	
	public final String TAG = LoginJimiHttpTask.class.getSimpleName();
	
	// Filled field by field in parse; it keeps whatever it held before if the response is empty or
	// unparsable.
	public LoginJimiResponse loginJimiBody = new LoginJimiResponse();
	
	private String userName;
	// Holds the password as an uppercase hex MD5 digest, and is only set by the three-argument
	// constructor.
	private String password;
	// Only set by the two-argument constructor, so the other constructor leaves it null.
	private String selfVilidateStr;

	// Prepares a request that authenticates with the cookie stored for userName plus a derived
	// validation string, and throws NullPointerException when userName is null or empty.
	public LoginJimiHttpTask(Context context, String userName) {
		Log.d(TAG, "JdLoginJimiHttpTask() --->, un:"+userName);
		mUrl = "http://jimi.service.example/cookie/general.action?";
		if(TextUtils.isEmpty(userName)) {
			throw new NullPointerException();
		}
		// The stored cookie is looked up per user name and later sent as the Cookie header in run.
		SharePreferenceUtil spu = new SharePreferenceUtil(context, "__COM_JD_JIMI_SDK__");
		mCookie = spu.getUserCookie(userName);
		String secreatCode = JdToolkit.getJimiSecreatKey();
		Log.d(TAG, "secreatCode --->, loaded:"+!TextUtils.isEmpty(secreatCode));
		// The validation string is Base64 (no line breaks) of the MD5 digest of userName
		// concatenated with the key from JdToolkit.
		String selfVilidateStr = Base64.encodeToString(Md5Encrypt.MD5digestStr(userName + secreatCode), Base64.NO_WRAP);
		this.userName = userName;
		this.selfVilidateStr = selfVilidateStr;
	}

	/** 登录使用 */
	public LoginJimiHttpTask(Context context, String userName, String password) {
		mUrl = "http://jimi.service.example/cookie/general.action?";
		if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			throw new NullPointerException();
		}
		this.userName = userName;
		// Hashing and upper-casing here means the plain password is never kept in the task.
		this.password = Md5Encrypt.byte2hexString(Md5Encrypt.MD5digestStr(password)).toUpperCase();
	}
	
	@Override
	public void putUrlSubjoins() {
		super.putUrlSubjoins();
		putUrlSubjoin("userName", userName);
		putUrlSubjoin("password", password);
		putUrlSubjoin("selfVilidateStr", selfVilidateStr);
	}
	
	@Override
	public void run()
	{
		// Clears the previous outcome, and mOpCode starts at -1 so the loop below runs at least
		// once.
		reset();
		// ERR CODE
		mOpCode = -1;
		InputStream ips = null;
		String responseResult = null;
		HttpURLConnection conn = null;
		mFactRequestUrl = makeRequestUrl();
		Log.d(TAG, "HttpTaskRunner.Task->run->the url is =>" + mFactRequestUrl);

		// 最多重复请求三次 
		int tryCount = 3;
		// Short-circuit evaluation means tryCount is only decremented while mOpCode is non-zero;
		// starting from 3, the loop passes for 3, 2 and 1, then stops at 0. A redirect or a failed
		// attempt uses up one of the three attempts.
		while (0 != mOpCode && tryCount-- > 0) {
			// 连接网络(Connecting to the network)
			conn = NetUtils.getConncetion(BaseApplication.getInstance(), mFactRequestUrl);
			// 无法获取连接
			if (null == conn) {
				mOpCode = -2;
				continue;
			}
			
			try
			{
				// 从列表中取出一个个构造参数,全部填上
				Set<Entry<String, String>> entrys = mRequestPropertys.entrySet();
				for(Iterator<Entry<String, String>> i = entrys.iterator(); i.hasNext();) {
					Entry<String, String> entry = i.next();
					String key = entry.getKey();
					String value = entry.getValue();
					conn.setRequestProperty(key, value);
				}
				// This is set after the generic properties, so it replaces any Cookie entry they
				// supplied.
				conn.setRequestProperty("Cookie", "ceshi3.com=" + mCookie);
				Log.i(TAG, "ceshi3.com cookie set:" + !TextUtils.isEmpty(mCookie));
				
				// 设置HTTP公共参数 
				conn.setUseCaches(false);
				// accept
				conn.setDoInput(true);
				conn.setInstanceFollowRedirects(true);
				
				if (mMethod.equals("POST")) {
					String urlEncodeData = encodedBody();
					if (!TextUtils.isEmpty(urlEncodeData)) {
						Log.d(TAG, urlEncodeData);
						conn.setDoOutput(true);
						conn.setRequestMethod(mMethod);
						// The body is encoded with recv_encode, so Content-Length is the byte
						// count rather than the character count.
						byte[] data = urlEncodeData.getBytes(recv_encode);
						conn.setRequestProperty("Content-Length", Integer.toString(data.length));
						DataOutputStream ops = new DataOutputStream(conn.getOutputStream());
						ops.write(data);
						ops.flush();
						ops.close();
					}
				}
				
				// CHECK if the current task is interrupted
				mInterruptObject.peekInterruptStatus();
				// Reading the response code is what actually sends the request on
				// HttpURLConnection.
				int responseCode = conn.getResponseCode();
				Log.d(TAG, "DefaultClient->httpRequest->responseCode is ->" + responseCode);
				// CHECK if the current task is interrupted
				mInterruptObject.peekInterruptStatus();
				
				// Accepts any 2xx code from 200 through 206.
				if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= HttpURLConnection.HTTP_PARTIAL) {
					ips = conn.getInputStream();
					if (null != ips) {
						if (null != mProcessResponseListener) {
							// The listener consumes the stream itself, and the method returns
							// here, so neither the parse step nor feedbackMsg below runs on this
							// path.
							mProcessResponseListener.onProceesResponse(this, ips);
							// CHECK if the current task is interrupted
							try {
								mInterruptObject.peekInterruptStatus();
							} catch (InterruptedException e) {
								mTaskIsRunning = false;
								mOpCode = 2;
								return;
							}
							mProcessResponseListener.onFinished(this);
							mOpCode = 0;// 正确返回
							return;
						} else {
							// Only the body is kept; the received cookie is checked just to log
							// whether one was present.
							responseResult = stream2String(ips);
							String httpCookie = JHttpConnectUtils.getHttpCookie(conn);
							Log.d(TAG, "jimi cookie received: " + !TextUtils.isEmpty(httpCookie));
							mOpCode = 0;// 正确返回
						}
					} else {
						// Can't get input stream
						mOpCode = -3;
					}
				} else if (HttpURLConnection.HTTP_MOVED_TEMP == responseCode || HttpURLConnection.HTTP_MOVED_PERM == responseCode) {
					// 重定向
					String location = conn.getHeaderField("Location");
					// The new location replaces mUrl, and the URL is rebuilt with the same query
					// parameters for the next attempt.
					if(!TextUtils.isEmpty(location)) {
						mUrl = location;
						mFactRequestUrl = makeRequestUrl();
					}
					continue;
				} else {
					// Any other status becomes the error code, and the request is retried while
					// attempts remain.
					mOpCode = responseCode;
				}
			} catch(NullPointerException e) {
				Log.d(TAG, "HttpTaskRunner.NullPointerException->" + e.toString());
				mOpCode = -20;
				// These exceptions end the loop at once, while IOException and other exceptions
				// fall through to another attempt.
				break;
			} catch(InterruptedException e) {
				Log.d(TAG, "HttpTaskRunner.InterruptedException->" + e.toString());
				mOpCode = 2;
				break;
			} catch(MalformedURLException mue) {
				Log.e(TAG, "HttpTaskRunner.MalformedURLException;Invalid url format->", mue);
				break;
			} catch(ProtocolException pe) {
				Log.e(TAG, "HttpTaskRunner.ProtocolException;Un support protocol->", pe);
				break;
			} catch(IOException e) {
				Log.d(TAG, "HttpTaskRunner.IOException->" + e.toString());
				mOpCode = -40;
			}
			catch(Exception e) {
				Log.d(TAG, "Exception->" + e.toString());
				mOpCode = -50;
			} finally {
				// ips 可能就是null
				if (null != ips) {
					try {
						ips.close();
					} catch (IOException e) {
					}
					ips = null;
				}
				// conn 可能就是null
				if (null != conn) {
					conn.disconnect();
				}
			}
		}
		
		Log.d(TAG, "http task request error code is -> " + mOpCode);
		// 该TASK操作成功
		if (mOpCode == 0) {
			// A successful status with an empty body keeps mOpCode at 0 but sets an error message.
			if(!TextUtils.isEmpty(responseResult)) {
				Log.d(TAG, responseResult);
				// 解析返回数据, 有异常要输出
				try {
					parse(responseResult);
				} catch (JSONException e) {
					mOpCode = -1000;
					networkError(mOpCode);
				}
			} else {
				mErrorInfo = "服务端返回异常，请稍候重试";
			}
		} else {
			// 网络错误处理
			networkError(mOpCode);
		}

		// CHECK if the current task is interrupted
		try {
			// If the task was interrupted, no result message is sent.
			mInterruptObject.peekInterruptStatus();
		} catch (InterruptedException e) {
			mTaskIsRunning = false;
			return;
		}
		// Reports the final mOpCode to whatever feedbackMsg notifies, for both success and
		// failure.
		feedbackMsg(1, mOpCode, 0);
	}
	
	
	public boolean responseSuccess() {
		return mOpCode == 0;
	}
	
	// Each field is read in its own try block, so a missing or mistyped key leaves only that field
	// unset. Errors are logged rather than thrown.
	@Override
	public void parse(String responseStr) throws JSONException {
		Log.i(TAG, "response: " + responseStr);
		if (!TextUtils.isEmpty(responseStr)) {
			try {
				JSONObjectProxy resultObject = new JSONObjectProxy(responseStr);
				
				// 获得jimiResponse的data
				try {
					loginJimiBody.data = resultObject.getStringOrNull("data");
				} catch (Exception e) {
					Log.e(TAG, "操作异常: " + e);
				}
				// 获得jimiResponse的pin
				try {
					loginJimiBody.pin = resultObject.getStringOrNull("pin");
				} catch (Exception e) {
					Log.e(TAG, "操作异常: " + e);
				}
				// 获得jimiResponse的state
				try {
					loginJimiBody.state = resultObject.getBooleanOrNull("state");
				} catch (Exception e) {
					Log.e(TAG, "操作异常: " + e);
				}
				// 获得jimiResponse的userImageUrl
				try {
					loginJimiBody.userImageUrl = resultObject.getStringOrNull("userImageUrl");
				} catch (Exception e) {
					Log.e(TAG, "操作异常: " + e);
				}
			} catch (Exception e) {
				Log.e(TAG, "操作异常: " + e);
			}
		}
	}
	
	public class LoginBody2 implements Serializable {
		private static final long serialVersionUID = 1L;
		public String data;
		public String pin;
		public Boolean state;
	}
}
