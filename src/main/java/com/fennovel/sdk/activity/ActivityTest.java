/*
 * Test screen that wires buttons to SDK network requests and shows each call's reply. onCreate
 * attaches one click listener per button, each built around this activity, and fills the shared
 * JimiSession singleton with source, client type, platform and a cleared sku. Every static request
 * helper builds its request from a type token class, attaches a reply listener that also wraps the
 * activity, and submits it to the shared HttpTaskExecutor. getEntityAskAnswersImpl turns an ask
 * reply's "answers" object into an entity class chosen by its ptype string.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.fennovel.sdk.R;
import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.entity.EntityAskAnswers;
import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.request.RequestAddress;
import com.fennovel.sdk.http.request.RequestAsk;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.http.request.RequestDelivery;
import com.fennovel.sdk.http.request.RequestFortune;
import com.fennovel.sdk.http.request.RequestJoke;
import com.fennovel.sdk.http.request.RequestLogin;
import com.fennovel.sdk.http.request.RequestOrder;
import com.fennovel.sdk.http.request.RequestOrderTrack;
import com.fennovel.sdk.http.request.RequestPoem;
import com.fennovel.sdk.http.request.RequestPrefixQuestion;
import com.fennovel.sdk.http.request.RequestWeather;
import com.fennovel.sdk.http.request.RequestWelcome;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTest extends ActivityBase {
    /**
     * Resolves to "ActivityTest" and is shared by the static helpers and the lifecycle logs, so
     * every log line from this screen carries one tag.
     */
    static final String TAG = ActivityTest.class.getSimpleName();

    private final int mCode = 1;

    // Each request helper shows the loading view, builds the request and hands it to the executor.
    static void requestLogin(ActivityTest activity) {
        activity.showLoading();
        // The request's result type comes from a token class wrapping the activity; the reply
        // listener receives the same activity so it can update this screen.
        RequestLogin login = new RequestLogin(new TestLoginTypeToken(activity).type());
        // Because onCreate sets sku to null, this argument is null unless sku is assigned after
        // onCreate and before the click.
        login.setArgs(JimiSession.getInstance().sku);
        login.setOnEventListener(new TestLoginReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(login);
    }

    static void requestOrderTrack(ActivityTest activity, String orderId) {
        activity.showLoading();
        RequestOrderTrack track = new RequestOrderTrack(new TestOrderTrackTypeToken(activity).type());
        // orderId is passed through as given, with no empty check; requestClickRecord is the only
        // helper that rejects empty input.
        track.setArgs(orderId);
        track.setOnEventListener(new TestOrderTrackReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(track);
    }

    static void requestOrder(ActivityTest activity) {
        activity.showLoading();
        // The order request is sent without arguments and relies only on the session state and the
        // request class itself.
        RequestOrder order = new RequestOrder(new TestOrderTypeToken(activity).type());
        order.setOnEventListener(new TestOrderReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(order);
    }

    static void requestPrefixQuestion(ActivityTest activity, String prefix) {
        activity.showLoading();
        RequestPrefixQuestion question = new RequestPrefixQuestion(new TestPrefixQuestionTypeToken(activity).type());
        // The prefix text is forwarded verbatim as the request's only argument.
        question.setArgs(prefix);
        question.setOnEventListener(new TestPrefixQuestionReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(question);
    }

    static void requestAddress(ActivityTest activity) {
        activity.showLoading();
        RequestAddress address = new RequestAddress(new TestAddressTypeToken(activity).type());
        // A fixed literal, the same value passed as the third delivery argument, so both test
        // calls use one identical input.
        address.setArgs(2799);
        address.setOnEventListener(new TestAddressReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(address);
    }

    static void requestAsk(ActivityTest activity, String question) {
        activity.showLoading();
        RequestAsk ask = new RequestAsk(new TestAskTypeToken(activity).type());
        // Only the question text varies; the other two arguments are always null from this screen.
        ask.setArgs(question, null, null);
        ask.setOnEventListener(new TestAskReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(ask);
    }

    static void requestDelivery(ActivityTest activity) {
        activity.showLoading();
        RequestDelivery delivery = new RequestDelivery(new TestDeliveryTypeToken(activity).type());
        // All four delivery arguments are fixed literals, so every click sends the same request.
        delivery.setArgs(1, 72, 2799, 0);
        delivery.setOnEventListener(new TestDeliveryReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(delivery);
    }

    static void requestFortune(ActivityTest activity) {
        activity.showLoading();
        // Fortune, joke, poem, weather and welcome follow one pattern: a token, a listener, no
        // arguments and then execute.
        RequestFortune fortune = new RequestFortune(new TestFortuneTypeToken(activity).type());
        fortune.setOnEventListener(new TestFortuneReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(fortune);
    }

    static void requestJoke(ActivityTest activity) {
        activity.showLoading();
        RequestJoke joke = new RequestJoke(new TestJokeTypeToken(activity).type());
        joke.setOnEventListener(new TestJokeReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(joke);
    }

    static void requestPoem(ActivityTest activity) {
        activity.showLoading();
        RequestPoem poem = new RequestPoem(new TestPoemTypeToken(activity).type());
        poem.setOnEventListener(new TestPoemReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(poem);
    }

    static void requestWeather(ActivityTest activity) {
        activity.showLoading();
        RequestWeather weather = new RequestWeather(new TestWeatherTypeToken(activity).type());
        weather.setOnEventListener(new TestWeatherReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(weather);
    }

    static void requestWelcome(ActivityTest activity) {
        activity.showLoading();
        RequestWelcome welcome = new RequestWelcome(new TestWelcomeTypeToken(activity).type());
        welcome.setOnEventListener(new TestWelcomeReplyListener(activity));
        HttpTaskExecutor.getInstance().execute(welcome);
    }

    @Override
    protected void onCreate(Bundle saved) {
        // The superclass must run before setContentView, and setContentView must run before
        // findViewById; otherwise the lookups would find no views and the listener calls would
        // throw.
        super.onCreate(saved);
        setContentView(R.layout.activity_test);

        // Each click listener is given this activity so that it can reach the static helpers that
        // take an ActivityTest.
        findViewById(R.id.login).setOnClickListener(new TestLoginClickListener(this));

        findViewById(R.id.order_bt).setOnClickListener(new TestOrderClickListener(this));

        // 订单物流信息
        findViewById(R.id.orderTrack).setOnClickListener(new TestOrderTrackClickListener(this));

        findViewById(R.id.address).setOnClickListener(new TestAddressClickListener(this));

        findViewById(R.id.delivery).setOnClickListener(new TestDeliveryClickListener(this));

        findViewById(R.id.forturn).setOnClickListener(new TestFortuneClickListener(this));

        findViewById(R.id.joke).setOnClickListener(new TestJokeClickListener(this));

        findViewById(R.id.poem).setOnClickListener(new TestPoemClickListener(this));

        findViewById(R.id.weather).setOnClickListener(new TestWeatherClickListener(this));

        findViewById(R.id.prefix).setOnClickListener(new TestPrefixQuestionClickListener(this));

        findViewById(R.id.ask).setOnClickListener(new TestAskClickListener(this));

        findViewById(R.id.buriedPoint).setOnClickListener(new TestClickRecordClickListener(this));

        // These session fields are written at the end of onCreate, but no click can run until
        // onCreate returns on the main thread, so every request sees these values.
        JimiSession.getInstance().source = "bjhext";
        JimiSession.getInstance().clientType = "app";

        JimiSession.getInstance().platform = "android";
        // sku is cleared here, and requestLogin passes sku as its argument, so login sends no
        // productId unless sku is set again before the click.
        JimiSession.getInstance().sku = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.d(TAG, "------ onResume() ------>");
        // The paired log lines bracket the superclass call, showing when resume starts and ends.
        super.onResume();

        Logger.d(TAG, "<------ onResume() ------");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Logger.d(TAG, "------ onPause() ------>");
        // isFinishing separates a pause that leads to this activity closing from a pause where it
        // is only covered by another screen.
        Logger.d(TAG, "------ onPause() , isFinishing:" + isFinishing());
        Logger.d(TAG, "<------ onPause() ------");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.d(TAG, "------ onDestroy() ------>");

        // The flag is raised after the superclass teardown, so code that checks isDestroy can tell
        // that this activity is gone.
        isDestroy = true;

        Logger.d(TAG, "------ onDestroy() , isFinishing:" + isFinishing());
        Logger.d(TAG, "<------ onDestroy() ------");
    }

    ///////////////////////功能分割线//////////////

    // Maps the answer type to its entity class and parses the "answers" object into it.
    static EntityAskAnswers getEntityAskAnswersImpl(String ptype, JSONObject jsonObject) {
        // A new Gson instance is made on each call; nothing is cached between replies.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        EntityAskAnswers Answers;
        try {
            // Calling equals on the literal means a null ptype goes to the final else branch and
            // returns null, without a NullPointerException.
            if ("m_plain_text_answer".equals(ptype)) {
                // getJSONObject throws JSONException when "answers" is absent or is not an object;
                // for example, {"answers": "x"} reaches the catch block and returns null.
                Answers = gson.fromJson(jsonObject.getJSONObject("answers").toString(), EntityAskTextAnswerImpl.class);
            } else if ("m_image_show".equals(ptype)) {
                Answers = gson.fromJson(jsonObject.getJSONObject("answers").toString(), EntityAskImageAnswerImpl.class);
            } else if ("m_fold_answer".equals(ptype)) {
                Answers = gson.fromJson(jsonObject.getJSONObject("answers").toString(), EntityAskFoldAnswerImpl.class);
            } else if ("m_user_feedback".equals(ptype)) {
                Answers = gson.fromJson(jsonObject.getJSONObject("answers").toString(), EntityAskUserFBAnswerImpl.class);
            } else if ("m_product_data".equals(ptype)) {
                Answers = gson.fromJson(jsonObject.getJSONObject("answers").toString(), EntityAskProductAnswerImpl.class);
            } else {
                // An unrecognized ptype is logged and yields null, so callers must handle a null
                // result.
                Logger.i(TAG, "<------getEntityAskAnswersImpl() -----dataJson.getString(\"ptype\") 未知类型");
                Answers = null;
            }
        } catch (JSONException e) {
            Logger.w(TAG, "<------getEntityAskAnswersImpl() -----e:" + e.toString());
            Answers = null;
        }
        return Answers;

    }

    static void requestClickRecord(ActivityTest activity, String clickType, String extra) {
        Logger.i(TAG, "------ RequestClickRecord clickType begin...------>");
        // TextUtils.isEmpty is true for both null and "", so either value skips the loading view
        // and sends no request.
        if (TextUtils.isEmpty(clickType)) {
            Logger.i(TAG, "<------ RequestClickRecord clickType is null; return;");
        } else {
            activity.showLoading();
            // The request is built from the value returned by type() on a new TestClickRecordTypeToken wrapping the
            // activity, the same construction pattern the other helpers use.
            RequestClickRecord record = new RequestClickRecord(new TestClickRecordTypeToken(activity).type());
            // Only clickType is validated; extra is forwarded even when it is null or empty.
            record.setArgs(clickType, extra);
            record.setOnEventListener(new TestClickRecordReplyListener(activity));
            // The request runs through the same shared executor as every other helper, and its
            // reply goes to the listener set above.
            HttpTaskExecutor.getInstance().execute(record);
        }
    }

}
