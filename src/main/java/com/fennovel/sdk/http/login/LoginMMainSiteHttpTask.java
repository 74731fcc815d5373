package com.fennovel.sdk.http.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.JHttpConnectUtils;
import com.fennovel.sdk.http.NetUtils;
import com.fennovel.sdk.json.JSONArrayPoxy;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.query.login.LoginMmainSiteResponse;
import com.fennovel.sdk.utils.Log;
import com.fennovel.sdk.utils.DeviceInfo;
import com.fennovel.sdk.utils.Md5Encrypt;
import com.fennovel.sdk.utils.TelephoneUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * 主站登录请求，提交用户名及 MD5 加密后的密码
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class LoginMMainSiteHttpTask extends HttpTaskRunner
{
	public final String TAG = LoginMMainSiteHttpTask.class.getSimpleName();
	public LoginMmainSiteResponse loginMmainSiteBody = new LoginMmainSiteResponse();
	
	public LoginMMainSiteHttpTask(Context context, String un, String pwd)
	{
		Log.d(TAG, "JdLoginMMainSiteHttpTask() --->, un:" + un);
		mUrl = "http://proxy.example/http://gateway.example/client?functionId=login";
		if (TextUtils.isEmpty(un) || TextUtils.isEmpty(pwd))
		{
			throw new NullPointerException();
		}

		// 组装body
		String pwdEncode = Md5Encrypt.byte2hexString(Md5Encrypt.MD5digestStr(pwd)).toUpperCase();
		StringBuffer sbBody = new StringBuffer();
		sbBody.append("{");
		sbBody.append(String.format(jsonValuePairString, "loginname", String.valueOf(un)));
		sbBody.append(String.format(jsonValuePairStringDot, "loginpwd", pwdEncode));
		sbBody.append("}");
		body = sbBody.toString();

		uuid = TelephoneUtils.getDeviceId(context);
		clientVersion = DeviceInfo.getVersionName(context);
		client = "android";
		d_brand = DeviceInfo.getBrand();
		d_model = "";
		osVersion = TelephoneUtils.getSdkVersion();
		screen = TelephoneUtils.getScreenHeightWight(context);
		partner = "jingdong";
		networkType = TelephoneUtils.getNetWorkType(context);
		sarea = "6_303_36780_36840";
	}

	private String body;
	private String uuid;
	private String clientVersion;
	private String client;
	private String d_brand;
	private String d_model;
	private String osVersion;
	private String screen;
	private String partner;
	private String networkType;
	private String sarea;

	public static final String jsonValuePairString = "\"%s\":\"%s\"";
	public static final String jsonValuePairStringDot = ",\"%s\":\"%s\"";
	public static final String jsonValuePairNumber = "\"%s\":%s";
	public static final String jsonValuePairNumberDot = ",\"%s\":%s";

	public boolean responseSuccess()
	{
		return mOpCode == 0;
	}

	@SuppressWarnings("unused")
	public class LoginBody implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String cat;
		public String code;
		public String oldpin;
		public String pin;
		public String result;
		public String cookie;
	}

	@Override
	public void run()
	{
		reset();
		mOpCode = -1;

		InputStream is = null;
		HttpURLConnection urlConnect = null;
		String ret = null;

		mFactRequestUrl = makeRequestUrl();
		Log.d(TAG, "HttpTaskRunner.Task->run->the url is =>" + mFactRequestUrl);

		int retryTimes = 3;
		while (mOpCode != 0 && (retryTimes--) > 0)
		{

			urlConnect = NetUtils.getConncetion(BaseApplication.getInstance(), mFactRequestUrl);
			if (urlConnect == null)
			{
				mOpCode = -2;
				continue;
			}
			try
			{
				// 添加自定义属性 主要是cookie
				Iterator<Map.Entry<String, String>> it = mRequestPropertys.entrySet().iterator();
				String key, value;

				while (it.hasNext())
				{
					Map.Entry<String, String> entry = it.next();
					key = entry.getKey();
					value = entry.getValue();
					urlConnect.setRequestProperty(key, value);
				}
				urlConnect.setRequestProperty("Cookie", "ceshi3.com=" + mCookie);
				Log.i(TAG, "ceshi3.com cookie set:" + !TextUtils.isEmpty(mCookie));
				urlConnect.setUseCaches(false);
				urlConnect.setDoInput(true);
				urlConnect.setInstanceFollowRedirects(true);

				if (mMethod.equals("POST"))
				{
					String postBody = encodedBody();
					if (!TextUtils.isEmpty(postBody))
					{
						Log.d(TAG, postBody);
						urlConnect.setDoOutput(true);
						urlConnect.setRequestMethod(mMethod);
						byte[] sendBytes = postBody.getBytes(recv_encode);
						urlConnect.setRequestProperty("Content-Length", Integer.toString(sendBytes.length));
						DataOutputStream dos = new DataOutputStream(urlConnect.getOutputStream());
						dos.write(sendBytes);
						dos.flush();
						dos.close();
					}
				}

				mInterruptObject.peekInterruptStatus();
				int responseCode = urlConnect.getResponseCode();
				Log.d(TAG, "DefaultClient->httpRequest->responseCode is ->" + responseCode);
				mInterruptObject.peekInterruptStatus();
				if (responseCode >= 200 && responseCode <= 206)
				{
					is = urlConnect.getInputStream();
					if (is != null)
					{
						if (mProcessResponseListener != null)
						{
							mProcessResponseListener.onProceesResponse(this, is);
							try
							{
								mInterruptObject.peekInterruptStatus();
							} catch (InterruptedException e)
							{
								mTaskIsRunning = false;
								mOpCode = 2;
								return;
							}
							mProcessResponseListener.onFinished(this);
							mOpCode = 0;
							return;
						}
						ret = stream2String(is);
						loginMmainSiteBody.cookie = JHttpConnectUtils.getHttpCookie(urlConnect);
						mOpCode = 0;
						break;
					}
					// 未取得响应流，重试
					mOpCode = -3;

				} else if (302 == responseCode || 301 == responseCode)
				{
					String locString = urlConnect.getHeaderField("Location");
					if (!TextUtils.isEmpty(locString))
					{
						mUrl = locString;
						mFactRequestUrl = makeRequestUrl();
					}
				} else
				{
					// 其他响应码，重试
					mOpCode = responseCode;
				}

			} catch (NullPointerException e)
			{
				Log.d(TAG, "HttpTaskRunner.NullPointerException->" + e.toString());
				mOpCode = -20;
				break;
			} catch (InterruptedException e)
			{
				Log.d(TAG, "HttpTaskRunner.InterruptedException->" + e.toString());
				mOpCode = 2;
				break;
			} catch (MalformedURLException e)
			{
				Log.e(TAG, "HttpTaskRunner.MalformedURLException;Invalid url format->", e);
				break;
			} catch (ProtocolException e)
			{
				Log.e(TAG, "HttpTaskRunner.ProtocolException;Un support protocol->", e);
				break;
			} catch (IOException e)
			{
				Log.d(TAG, "HttpTaskRunner.IOException->" + e.toString());
				mOpCode = -40;
			} catch (Exception e)
			{
				Log.d(TAG, "Exception->" + e.toString());
				mOpCode = -50;
			} finally
			{

				if (is != null)
				{
					try
					{
						is.close();
					} catch (IOException e)
					{
					}
					is = null;
				}

				if (urlConnect != null)
				{
					urlConnect.disconnect();
					urlConnect = null;
				}

			}
		}
		// end http处理

		Log.d(TAG, "http task request error code is -> " + mOpCode);
		if (mOpCode == 0)
		{
			if (!TextUtils.isEmpty(ret))
			{
				Log.d(TAG, ret);
				try
				{
					parse(ret);
				} catch (JSONException e)
				{
					mOpCode = -1000;
					networkError(mOpCode);
				}
			} else
			{
				mErrorInfo = "\u670d\u52a1\u7aef\u8fd4\u56de\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5";
			}
		} else
		{
			networkError(mOpCode);
		}

		try
		{
			mInterruptObject.peekInterruptStatus();
		} catch (InterruptedException e)
		{
			mTaskIsRunning = false;
			return;
		}
		feedbackMsg(1, mOpCode, 0);
	}

	@Override
	public void putUrlSubjoins()
	{
		super.putUrlSubjoins();
		// begin 添加param
		putUrlSubjoin("body", body);
		putUrlSubjoin("uuid", uuid);
		putUrlSubjoin("clientVersion", clientVersion);
		putUrlSubjoin("client", client);
		putUrlSubjoin("d_brand", d_brand);
		putUrlSubjoin("d_model", d_model);
		putUrlSubjoin("osVersion", osVersion);
		putUrlSubjoin("screen", screen);
		putUrlSubjoin("partner", partner);
		putUrlSubjoin("networkType", networkType);
		putUrlSubjoin("sarea", sarea);
	}

	@Override
	public void parse(String content) throws JSONException
	{
		Log.i(TAG, "main site response: " + content);
		if (TextUtils.isEmpty(content))
		{
			return;
		}
		try
		{
			JSONObjectProxy jsonObjectProxy = new JSONObjectProxy(content);

			try
			{
				loginMmainSiteBody.cat = jsonObjectProxy.getStringOrNull("cat");
			} catch (Exception e)
			{
				Log.e(TAG, "操作异常: " + e);
			}

			try
			{
				loginMmainSiteBody.code = jsonObjectProxy.getStringOrNull("code");
			} catch (Exception e)
			{
				Log.e(TAG, "操作异常: " + e);
			}

			try
			{
				loginMmainSiteBody.oldpin = jsonObjectProxy.getStringOrNull("oldpin");
			} catch (Exception e)
			{
				Log.e(TAG, "操作异常: " + e);
			}
			
			try
			{
				loginMmainSiteBody.pin = jsonObjectProxy.getStringOrNull("pin");
			} catch (Exception e)
			{
				Log.e(TAG, "操作异常: " + e);
			}


			// **系统返回的json**
			JSONArrayPoxy logInfo = jsonObjectProxy.getJSONArrayOrNull("logInfo");
			if (logInfo != null && logInfo.length() > 0)
			{
				// 定义json解析对象
				JSONObjectProxy data;

				for (int i = 0; i < logInfo.length(); i++)
				{
					try
					{
						data = logInfo.getJSONObjectOrNull(i);
						try
						{
							loginMmainSiteBody.result = data.getStringOrNull("success");
						} catch (Exception e)
						{
							Log.e(TAG, "操作异常: ", e);
						}

					} catch (Exception e)
					{
						Log.e(TAG, "异常:", e);
					}
				}

			}
		} catch (Exception e)
		{
		}
	}

}
