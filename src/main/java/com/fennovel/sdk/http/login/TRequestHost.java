/*
 * Asks a route endpoint for the chat server address by POSTing the user pin, the client version
 * and a client type, then splits the plain "host:port" reply into the public mgHost and mgPort
 * fields. responseSuccess() requires both fields to be filled as well as a zero code.
 */
package com.fennovel.sdk.http.login;

import android.text.TextUtils;
import android.util.Pair;

import com.fennovel.sdk.constant.Constants;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;

/**
 * 
 * request chat host and port
 */
public class TRequestHost extends HttpTaskRunner
{
  private String TAG       = TRequestHost.class.getSimpleName();

  private String mgClientVer;
  private String mgPin;

  public String  mgHost;
  public String  mgPort;

  public TRequestHost()
  {
    if (Constants.DEBUG_ENABLED)
    {
      mUrl = "http://chat.host.example/clientRoute.action?";
    }
    else
    {
      mUrl = "http://chat.host.example/clientRoute.action?";
    }
    // Both branches pick the same URL, so the debug flag only changes clientType in putBodys().
    mMethod = "POST";
  }

  /**
   * 
   * @param pin the user identify
   * @param ClientVer the client version
   */
  public TRequestHost(String pin, String ClientVer)
  {
    if (Constants.DEBUG_ENABLED)
    {
      mUrl = "http://chat.host.example/clientRoute.action?";
    }
    else
    {
      mUrl = "http://chat.host.example/clientRoute.action?";
    }
    mMethod = "POST";
    mgClientVer = ClientVer;
    mgPin = pin;
  }

  @Override
  public void putBodys()
  {
    String pin = null;
    try
    {
      // UTF-8 is always supported by Java, so this catch is not expected to run; if it did, pin
      // would stay null and be posted that way.
      pin = URLEncoder.encode(mgPin, "UTF-8");
    }
    catch (UnsupportedEncodingException e1)
    {
      e1.printStackTrace();
    }
    putPostBody("pin", pin);
    putPostBody("clientVer", mgClientVer);
    String ctype = "dd_sdk_apk";
    if (Constants.DEBUG_ENABLED)
    {
      // Debug builds report a test client type.
      ctype = "dd_sdk_apk_test";
    }
    putPostBody("clientType", ctype);
  }

  /**
   * The base method is not called, so no URL parameters are added and all data goes in the POST
   * body.
   */
  @Override
  public void putUrlSubjoins()
  {

  }

  public boolean responseSuccess()
  {
    // A 0 code alone is not enough, because an empty reply leaves both fields null.
    return mOpCode == 0 && !TextUtils.isEmpty(mgHost) && !TextUtils.isEmpty(mgPort);
  }

  /**
   * Parses a "host:port" response.
   */
  @Override
  public void parse(String response) throws JSONException
  {
    Pair<String, String> p = null;
    // Both fields are cleared first so that an address from an earlier parse never survives.
    mgPort = null;
    mgHost = null;
    if (!TextUtils.isEmpty(response))
    {
      try
      {
        p = new Pair<String, String>(response.substring(0, response.indexOf(':')), response.substring(response.indexOf(':') + 1, response.length()));
        mgHost = p.first;
        mgPort = p.second;
        mgPort = mgPort.trim();
        Log.i(TAG, p.first + " : " + p.second);
      }
      catch (Exception e)
      {
        Log.e(TAG, "Exception: " + e);
        mgPort = null;
        mgHost = null;
        // The failure is recorded as -1 and rethrown as JSONException, so callers that handle
        // parse errors see it.
        mOpCode = -1;
        throw new JSONException("parse(): Exception!");
      }
    }

  }
}
