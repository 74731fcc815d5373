/*
 * Serves as the base for the SDK's HTTP requests: it defaults to GET, wraps the response body in a
 * JSONObjectProxy and hands it to parseData or parseErrorData depending on responseSuccess, then
 * may cache the raw body. Subclasses set the URL, ptype and parameters and override the empty
 * hooks. When protocol monitoring is on it also writes a traffic record per request, and it
 * derives cache file names from the type and the request parameters minus changing keys.
 */
package com.fennovel.sdk.http.protocol;

import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.monitor.ProtocolStore;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.cache.StringFileCache;

import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONException;

public class TBaseProtocol extends HttpTaskRunner {
	public static final int ERROR_INTERNAL_NET_WORK = 112;
	
	/**
	 * Ret Code
	 */
	public int code;
	/**
	 * Ret Message
	 */
	public String msg;

	public TBaseProtocol() {
		super();
		mMethod = "GET";
	}

	@Override
	protected void buildUrl() {

	}
	
	/**
	 * Reads mOpCode from the runner, and zero counts as success. Subclasses may add checks, and
	 * parse uses this result to pick the parse hook.
	 */
	public boolean responseSuccess(){
		return mOpCode == 0;
	}

	@Override
	public void reset() {
		super.reset();
		// Set to -1 so that a value from an earlier run is not read as this run's return code.
		code = -1;
		msg = null;
	}

	@Override
	public void putUrlSubjoins() {

	}

	@Override
	public void parse(String json) throws JSONException {
		Logger.logInfo(TAG, "TBaseProtocol------>"+getClass().getSimpleName()+"------>responseContent:" + json);
		Logger.logInfo(TAG, "TBaseProtocol-----------------------------------------");

		if (!TextUtils.isEmpty(json)) {
			// Built outside the try, so if it throws, parse exits before the cache write.
			JSONObjectProxy jsonproxy = new JSONObjectProxy(json);

			// Exceptions from either hook are swallowed, so a subclass sees a bad body only as
			// result fields left unset.
			try {
				if(responseSuccess()){
					parseData(jsonproxy);
				}else {
					parseErrorData(jsonproxy);
				}
			} catch (Exception e) {
				// parse errors are ignored
			}
			// The raw body, not the parsed data, is cached under the name from makeCacheFileName.
			if (mWhetherCache) {
				StringFileCache.save(AppConfig.getInstance().appContext,
						makeCacheFileName(), json);
			}

		}
	}

	@Override
	public String saveFile(HttpURLConnection conn, InputStream content) {
		String filename = null;

		// A null stream skips saveFileToLocal and yields null.
		if (content != null)
			filename = saveFileToLocal(conn, content);

		return filename;
	}

	public void parseData(JSONObjectProxy jsonproxy) throws JSONException {

	}
	
	public void parseErrorData(JSONObjectProxy jsonproxy) throws JSONException{
		
	}
	
	public void parseExceptVariablesData(Exception e){
		
	}

	public String saveFileToLocal(HttpURLConnection conn, InputStream content) {
		return null;
	}

	@Override
	public void computerFlow() {
		if (ProtocolStore.enabled && httpProtocolBuffer != null) {

			String type = this.ptype;

			try {
				JSONObjectProxy jsonProxy = new JSONObjectProxy();

				jsonProxy.put("type", type);
				jsonProxy.put("method", mMethod);
				jsonProxy.put("requestHeaderSize", requestHeaderSize);
				jsonProxy.put("postDateSize", postDateSize);
				jsonProxy.put("responseHeaderSize", responseHeaderSize);
				jsonProxy.put("responseContentSize",responseContentSize);
				jsonProxy.put("http", String.valueOf(httpProtocolBuffer));

				ProtocolStore.writeFile(
						AppConfig.getInstance().appContext,
						ProtocolStore.todayHttpProtocolKey(),
						jsonProxy.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Cleared even when building the record failed, so a second call records nothing until
			// the buffer is filled again.
			if (httpProtocolBuffer != null) {
				httpProtocolBuffer = null;
			}
		}

	}

	@Override
	protected String makeCacheFileName() {

		String subjoin = null;
		String type = this.ptype;

		// When ctype is set, it replaces ptype as the name prefix.
		if (ctype != null)
			type = ctype;

		subjoin = removeVariablyKey(urlSubjoin());

		// For example, ptype check_update with parameters ptype=check_update&aid=7&pin=u gives
		// check_update_ptype=check_update&pin=u. An empty type or parameter string gives null.
		if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(subjoin)) {
			subjoin = String.format("%s_%s", type, subjoin);
			return subjoin;
		}

		return null;
	}
	
	/**
	 * Drops every cert= and aid= pair and rejoins the rest with &, so requests that differ only in
	 * those values share a cache file. Null or empty input gives null, and input made only of
	 * those pairs gives an empty string.
	 */
	private String removeVariablyKey(String subjoin) {

		if (!TextUtils.isEmpty(subjoin)) {
			String[] arrays = subjoin.split("&");

			if (arrays != null) {
				StringBuffer sb = new StringBuffer();

				for (String item : arrays) {

					if (!item.startsWith("cert=") && !item.startsWith("aid=")) {
						sb.append(item).append("&");
					}
				}

				// Removes the trailing & left by the loop.
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}

				return sb.toString();
			}
		}

		return null;
	}
}
