/*
 * Sends one request to the configured mobile API host with a fixed ptype query parameter, tries
 * the connection up to three times, and keeps the reply as a JSON object in a public field. run()
 * builds the URL, attaches the stored headers and a cookie, and writes the encoded body when the
 * method is POST. It then either hands the stream to a registered response listener or reads it
 * into a string for parse(). The outcome is carried in mOpCode, with 0 meaning success. After the
 * loop, parse() or networkError() runs, and then one feedbackMsg() call reports the result unless
 * the task was interrupted.
 */
package com.fennovel.sdk.http.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.fennovel.sdk.BaseApplication;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.JHttpConnectUtils;
import com.fennovel.sdk.http.NetUtils;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.utils.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.Map;

import org.json.JSONException;

/**
 * 
 * method for jumpToIm
 */
@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class RequestJumpToImHttpTask extends HttpTaskRunner
{
  public final String    TAG     = RequestJumpToImHttpTask.class.getSimpleName();

  // Set to one value in the constructor and sent as the ptype URL parameter by putUrlSubjoins().
  private String         ptype;

  // Holds the parsed reply and keeps its old value when the body is empty or not valid JSON, so
  // read it only after a successful parse.
  public JSONObjectProxy object ;

  /**
   * constructor
   * 
   * @param host server host
   */
  public RequestJumpToImHttpTask(Context context, String host)
  {
    // Ends in '?' so query parameters can follow directly; the context argument is not used.
    mUrl = "http://" + host + "/mobile/api?";
    ptype = "m_jimi_to_chat_time";
  }

  @Override
  public void putUrlSubjoins()
  {
    super.putUrlSubjoins();
    // Base parameters are added first, then ptype.
    putUrlSubjoin("ptype", ptype);
  }


  @Override
  public void run()
  {
    reset();
    // A nonzero start value lets the loop run at least once; -1 is also the code left behind when
    // a malformed URL or protocol error ends the first attempt.
    mOpCode = -1;

    HttpURLConnection connection = null;
    InputStream response = null;
    String res = null;
    // Because of the post-decrement test, i values 3, 2 and 1 pass and 0 stops, so there are at
    // most three attempts.
    int i = 3;
    mFactRequestUrl = makeRequestUrl();
    Log.d("TAG","HttpTaskRunner.Task->run->the url is =>"+mFactRequestUrl);
    // retry up to three times; IO and generic errors retry, other errors stop
    while (mOpCode != 0 && i-- > 0)
    {
      connection = NetUtils.getConncetion(BaseApplication.getInstance(), mFactRequestUrl);

      if (connection != null)
      {
        try
        {
          for (Map.Entry<String, String> eachPair : mRequestPropertys.entrySet())
          {
            final String field = eachPair.getKey();
            final String newValue = eachPair.getValue();
            connection.setRequestProperty(field, newValue);
          }

          // setRequestProperty replaces any Cookie header copied from mRequestPropertys just
          // above, so this cookie is always the one sent.
          connection.setRequestProperty("Cookie", "ceshi3.com=" + mCookie);
          Log.i("TAG", "ceshi3.com cookie set");
          connection.setUseCaches(false);
          connection.setDoInput(true);
          connection.setInstanceFollowRedirects(true);

          // When encodedBody() is empty, no body is written and POST is never set on the
          // connection.
          if (mMethod.equals("POST"))
          {
            String body = encodedBody();
            if (!TextUtils.isEmpty(body))
            {
              Log.d("TAG", body);
              connection.setDoOutput(true);
              connection.setRequestMethod(mMethod);
              // Content-Length counts encoded bytes, not characters, so 3 characters that take 6
              // bytes report 6.
              byte[] bs = body.getBytes(recv_encode);
              connection.setRequestProperty("Content-Length", Integer.toString(bs.length));
              DataOutputStream os = new DataOutputStream(connection.getOutputStream());
              os.write(bs);
              os.flush();
              os.close();
            }
          }
          // The task is checked for cancellation before and after the blocking status read; an
          // interruption goes to the InterruptedException catch and gives code 2.
          mInterruptObject.peekInterruptStatus();

          final int responseCode = connection.getResponseCode();

          Log.d("TAG", "DefaultClient->httpRequest->responseCode is ->" + responseCode);
          mInterruptObject.peekInterruptStatus();

          // Any status from 200 through 206 counts as success.
          if (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= HttpURLConnection.HTTP_PARTIAL)
          {

            response = connection.getInputStream();
            if (response != null)
            {
              // A registered listener reads the stream itself. In that case res stays null,
              // parse() and feedbackMsg() are skipped, and the finally block still closes the
              // stream and connection after the return.
              if (mProcessResponseListener != null)
              {
                mProcessResponseListener.onProceesResponse(this, response);
                try
                {
                  mInterruptObject.peekInterruptStatus();
                }
                catch (InterruptedException e)
                {
                  mTaskIsRunning = false;
                  mOpCode = 2;
                  return;
                }
                mProcessResponseListener.onFinished(this);
                mOpCode = 0;
                return;
              }

              res = stream2String(response);
              // 获取cookie
              String cookie = JHttpConnectUtils.getHttpCookie(connection);
              // The reply cookie is fetched only to be logged; it is never stored.
              Log.d(TAG, "jimi cookie: " + (cookie != null ? "received" : "none"));

              mOpCode = 0;
            }
            else
            {
              // A null stream leaves mOpCode nonzero, so another attempt follows if any remain.
              mOpCode = -3;
            }
          }
          else if (HttpURLConnection.HTTP_MOVED_TEMP == responseCode || HttpURLConnection.HTTP_MOVED_PERM == responseCode)
          {
            // A 301 or 302 changes mUrl for the rest of the task without touching mOpCode, so the
            // next attempt goes to the new location and uses up one of the three tries. Without a
            // Location header the same URL is tried again.
            String newUrl = connection.getHeaderField("Location");
            if (!TextUtils.isEmpty(newUrl))
            {
              mUrl = newUrl;
              mFactRequestUrl = makeRequestUrl();
            }
          }
          else
          {
            // Any other status becomes the code, for example 404, and because it is nonzero it
            // also leads to another attempt.
            mOpCode = responseCode;
          }
        }
        catch (NullPointerException e)
        {
          Log.d("TAG", "HttpTaskRunner.NullPointerException->" + e.toString());
          mOpCode = -20;// HTTP_REQUEST_NP;
          break;
        }
        catch (InterruptedException e)
        {
          Log.d("TAG", "HttpTaskRunner.InterruptedException->" + e.toString());
          mOpCode = 2;
          break;
        }
        catch (MalformedURLException e)
        {
          // These IOException subclasses must be caught before IOException itself; they end the
          // loop without changing mOpCode.
          Log.e("TAG", "HttpTaskRunner.MalformedURLException;Invalid url format->", e);
          break;
        }
        catch (ProtocolException e)
        {
          Log.e("TAG", "HttpTaskRunner.ProtocolException;Un support protocol->", e);
          break;
        }
        catch (IOException e)
        {
          Log.d("TAG", "HttpTaskRunner.IOException->" + e.toString());
          mOpCode = -40;// HTTP_REQUEST_IO;
        }

        catch (Exception e)
        {
          Log.d("TAG", "Exception->" + e.toString());

          mOpCode = -50;// HTTP_REQUEST_EX;
        }
        finally
        {
          // Runs on every attempt, including the listener return, so each try opens a fresh
          // connection.
          if (response != null)
          {
            try
            {
              response.close();
            }
            catch (IOException e)
            {
            }
            response = null;
          }
          if (connection != null)
          {
            connection.disconnect();
            connection = null;
          }
        }

      }
      else
      {
        // No connection could be opened; the loop tries again while attempts remain.
        mOpCode = -2;
      }
    }
    Log.d("TAG", "http task request error code is -> " + mOpCode);

    if (mOpCode == 0)
    {
      if (!TextUtils.isEmpty(res))
      {
        Log.d("TAG", res);
        try
        {
          parse(res);
        }
        catch (JSONException e)
        {
          // A body that is not valid JSON becomes code -1000 and is reported like a network error.
          mOpCode = -1000;
          networkError(mOpCode);
        }
      }
      else
      {
        // A 2xx reply with an empty body keeps mOpCode at 0 and only sets mErrorInfo, so
        // feedbackMsg() still reports code 0.
        mErrorInfo = "服务端返回异常，请稍候重试";
      }
    }
    else
    {
      networkError(mOpCode);
    }
    try
    {
      // An interruption at this point stops the final feedbackMsg() call entirely.
      mInterruptObject.peekInterruptStatus();
    }
    catch (InterruptedException e)
    {
      mTaskIsRunning = false;
      return;
    }
    feedbackMsg(1, mOpCode, 0);

  }

  public boolean responseSuccess()
  {
    // True for any completed 2xx reply, even one whose body was empty and left object unset.
    return mOpCode == 0 ;
  }

  @Override
  public void parse(String str) throws JSONException
  {
    Log.i(TAG, "response: " + str);
    if (!TextUtils.isEmpty(str))
    {
      object = new JSONObjectProxy(str);
    }
  }
}
