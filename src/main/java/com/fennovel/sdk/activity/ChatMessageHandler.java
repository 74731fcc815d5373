/*
 * Turns queued Message objects into changes on the chat screen of ActivityJimiChat. handleMessage
 * compares msg.what against the activity's constants and, for most codes, reads a Serializable or
 * String from the message Bundle, checks it, wraps it in a list item, appends it to the activity's
 * adapter and then calls pullDownListView. An invalid answer of one of the ask types is replaced
 * by a default error text and re-sent as LEFT_TEXT_MSG, and INVITE_REMOVE re-sends itself as
 * INVITE_RESULT, so those codes finish in two passes through the queue. The other codes switch
 * menu visibility, the prefix popup, the satisfaction dialog, toast tips and audio-pop items, and
 * a few write shared state into the JimiSession singleton or SharedPrefs.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.message.AskFeedbackAnswerItem;
import com.fennovel.sdk.adapter.message.AskFoldAnswerItem;
import com.fennovel.sdk.adapter.message.AskImageAnswerItem;
import com.fennovel.sdk.adapter.message.AskProductAnswerItem;
import com.fennovel.sdk.adapter.message.AskTextAnswerItem;
import com.fennovel.sdk.adapter.message.DeliverMsgEntity;
import com.fennovel.sdk.adapter.message.InviteItem;
import com.fennovel.sdk.adapter.message.InviteResultItem;
import com.fennovel.sdk.adapter.message.LoadingItem;
import com.fennovel.sdk.adapter.message.RightAudioPopMsgEntity;
import com.fennovel.sdk.adapter.message.TextItem;
import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.entity.EntityDelivery;
import com.fennovel.sdk.entity.EntityFortune;
import com.fennovel.sdk.entity.EntityJoke;
import com.fennovel.sdk.entity.EntityPoem;
import com.fennovel.sdk.entity.EntityPrefix;
import com.fennovel.sdk.entity.EntityWeather;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.utils.LogUtils;
import com.fennovel.sdk.utils.SharedPrefs;

/**
 * Dispatches UI work for a single ActivityJimiChat; every branch reaches into that activity's
 * adapter, handler and helper methods.
 */
final class ChatMessageHandler extends Handler {
    /**
     * Strong reference to the owning screen; the handler touches its adapter, resources and
     * fragment manager directly, so messages should only be delivered while the activity is alive.
     */
    final ActivityJimiChat activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so this
     * object must be created on a thread that has a Looper, and handleMessage runs on that same
     * thread.
     */
    ChatMessageHandler(ActivityJimiChat activity) {
        super();
        this.activity = activity;
    }

    /**
     * A single chain of if/else-if tests on msg.what; the first matching constant wins, and a code
     * that matches none of them is ignored without logging.
     */
    @Override
    public final void handleMessage(Message msg) {
        // Locals for every branch are declared up front; each one is assigned and read only inside
        // the branch that owns it.
        EntityAskTextAnswerImpl leftTextResult;
        AskTextAnswerItem askTextAnswerItem;
        EntityAskTextAnswerImpl errorExceptionAnswerImpl;
        Message errorMessage;
        Bundle errorBundle;
        EntityAskTextAnswerImpl welcomeAnswer;
        AskTextAnswerItem askTextAnswerItemWelcome;
        EntityAskTextAnswerImpl rightTxtAnswer;
        AskTextAnswerItem askTextAnswerItem2;
        EntityAskImageAnswerImpl leftImgResult;
        AskImageAnswerItem askImageItem;
        EntityAskTextAnswerImpl errorImageMsgAnswerImpl;
        Message errorImageMessage;
        Bundle errorImageBundle;
        EntityAskFoldAnswerImpl leftFoldResult;
        AskFoldAnswerItem askFoldItem;
        EntityAskTextAnswerImpl errorFoldAnswerImpl;
        Message errorFoldMsg;
        Bundle errorFoldBundle;
        EntityAskUserFBAnswerImpl leftFBResult;
        AskFeedbackAnswerItem askFBItem;
        EntityAskTextAnswerImpl errorFBAnswerImpl;
        Message errorFBMsg;
        Bundle errorFBBundle;
        EntityAskProductAnswerImpl leftProductResult;
        AskProductAnswerItem askProductItem;
        EntityAskTextAnswerImpl errorProductAnswerImpl;
        Message errorProductMsg;
        Bundle errorProductBundle;
        Bundle deliveryBundle;
        EntityDelivery deliveryResult;
        String addressStr;
        DeliverMsgEntity deliverMsgEntity;
        EntityPoem poemResult;
        EntityAskTextAnswerImpl poemAnswerImpl;
        AskTextAnswerItem askTextAnswerItem3;
        EntityWeather weatherResult;
        EntityAskTextAnswerImpl weatherAnswerImpl;
        AskTextAnswerItem askTextAnswerItem4;
        EntityFortune luckResult;
        EntityAskTextAnswerImpl luckAnswerImpl;
        AskTextAnswerItem askTextAnswerItem5;
        EntityJoke jokeResult;
        EntityAskTextAnswerImpl jokeAnswerImpl;
        AskTextAnswerItem askTextAnswerItem6;
        // User text: the Bundle must hold a non-empty String under "result", which is shown as a
        // TextItem; a missing Bundle or empty text only logs.
        if (msg.what == ActivityJimiChat.RIGHT_TEXT_MSG) {
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:msg is null");
            } else if (TextUtils.isEmpty((String) msg.getData().getSerializable("result"))) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:rightTxtResult is null");
            } else {
                // The 17 passed here sets this bubble apart from the TextItem codes 22, 32 and 33
                // used by later branches.
                this.activity.mAdapterJimiChatRecyclerView.addItem(new TextItem(17, msg.getData().getSerializable("result").toString()));
                this.activity.pullDownListView();
            }
        } else if (msg.what == ActivityJimiChat.LEFT_TEXT_MSG) {
            // Left text answers arrive as an EntityAskTextAnswerImpl under "result"; a null object
            // or an empty answer field is treated as a failed ask request.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ LEFT_TEXT_MSG:msg is null");
            } else {
                leftTextResult = (EntityAskTextAnswerImpl) msg.getData().getSerializable("result");
                if (leftTextResult == null || TextUtils.isEmpty(leftTextResult.answer)) {
                    // fall back to the default error answer
                    errorExceptionAnswerImpl = new EntityAskTextAnswerImpl(this.activity.getString(R.string.ask_data_error), 0, "", 0);
                    // The error is not drawn here; it is queued back through the activity's
                    // handler as a new LEFT_TEXT_MSG, so the text branch renders it and scrolls on
                    // that later pass.
                    errorMessage = this.activity.handler.obtainMessage();
                    errorMessage.what = ActivityJimiChat.LEFT_TEXT_MSG;
                    errorBundle = new Bundle();
                    errorBundle.putSerializable("result", errorExceptionAnswerImpl);
                    errorMessage.setData(errorBundle);
                    this.activity.handler.sendMessage(errorMessage);
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------LEFT_TEXT_MSG:leftTextResult is null,显示ask请求默认异常文案");
                } else {
                    // Valid path: the answer object is passed unchanged to AskTextAnswerItem,
                    // appended, and the list is refreshed with pullDownListView.
                    askTextAnswerItem = new AskTextAnswerItem(leftTextResult);
                    this.activity.mAdapterJimiChatRecyclerView.addItem(askTextAnswerItem);
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.LEFT_WELCOME_TEXT_MSG) {
            // Welcome text: with an empty "result" the localized default welcome is shown instead,
            // so this code never leaves the screen without a greeting.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ LEFT_WELCOME_TEXT_MSG:msg is null");
            } else if (TextUtils.isEmpty((String) msg.getData().getSerializable("result"))) {
                welcomeAnswer = new EntityAskTextAnswerImpl(this.activity.getString(R.string.welcome_default_content), 0, "", 0);
                askTextAnswerItemWelcome = new AskTextAnswerItem(welcomeAnswer);
                this.activity.mAdapterJimiChatRecyclerView.addItem(askTextAnswerItemWelcome);
                // After the greeting is added, a non-empty initialQuestion from the session is
                // sent at once through requestAsk with its stored parameter; an empty one sends
                // nothing.
                if (!TextUtils.isEmpty(JimiSession.getInstance().initialQuestion)) {
                    this.activity.requestAsk(JimiSession.getInstance().initialQuestion, null, JimiSession.getInstance().initialQuestionParam, null);
                }
            } else {
                // A server-supplied welcome uses 12 as the second constructor argument, where the
                // default welcome above uses 0.
                rightTxtAnswer = new EntityAskTextAnswerImpl((String) msg.getData().getSerializable("result"), 12, "", 0);
                askTextAnswerItem2 = new AskTextAnswerItem(rightTxtAnswer);
                this.activity.mAdapterJimiChatRecyclerView.addItem(askTextAnswerItem2);
                if (!TextUtils.isEmpty(JimiSession.getInstance().initialQuestion)) {
                    // Like the default-welcome branch, this call passes mInitialQuestionParam.
                    this.activity.requestAsk(JimiSession.getInstance().initialQuestion, null, JimiSession.getInstance().initialQuestionParam, null);
                }
            }
        } else if (msg.what == ActivityJimiChat.LEFT_IMAGE_MSG) {
            // Image answers need a non-empty answer_title and an answer array with at least one
            // element; if either is missing, the same default error path as for text is used.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ LEFT_IMAGE_MSG:msg is null");
            } else {
                // The cast expects an EntityAskImageAnswerImpl; a message tagged LEFT_IMAGE_MSG
                // must carry that type under "result".
                leftImgResult = (EntityAskImageAnswerImpl) msg.getData().getSerializable("result");
                if (leftImgResult == null || TextUtils.isEmpty(leftImgResult.answer_title) || leftImgResult.answer == null || leftImgResult.answer.length <= 0) {
                    errorImageMsgAnswerImpl = new EntityAskTextAnswerImpl(this.activity.getString(R.string.ask_data_error), 0, "", 0);
                    errorImageMessage = this.activity.handler.obtainMessage();
                    errorImageMessage.what = ActivityJimiChat.LEFT_TEXT_MSG;
                    errorImageBundle = new Bundle();
                    errorImageBundle.putSerializable("result", errorImageMsgAnswerImpl);
                    errorImageMessage.setData(errorImageBundle);
                    // Re-dispatched as LEFT_TEXT_MSG, so the error bubble is a plain text answer,
                    // not an image item.
                    this.activity.handler.sendMessage(errorImageMessage);
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------LEFT_IMAGE_MSG:leftImgResult is null,显示ask请求默认异常文案");
                } else {
                    askImageItem = new AskImageAnswerItem(leftImgResult);
                    this.activity.mAdapterJimiChatRecyclerView.addItem(askImageItem);
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.LEFT_FOLD_MSG) {
            // Fold answers use the same three checks as image answers: the object, answer_title,
            // and a non-empty answer array.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ LEFT_FOLD_MSG:msg is null");
            } else {
                leftFoldResult = (EntityAskFoldAnswerImpl) msg.getData().getSerializable("result");
                // For example, a result with a title but an answer array of length 0 fails here
                // and becomes the default error text.
                if (leftFoldResult == null || TextUtils.isEmpty(leftFoldResult.answer_title) || leftFoldResult.answer == null || leftFoldResult.answer.length <= 0) {
                    errorFoldAnswerImpl = new EntityAskTextAnswerImpl(this.activity.getString(R.string.ask_data_error), 0, "", 0);
                    errorFoldMsg = this.activity.handler.obtainMessage();
                    errorFoldMsg.what = ActivityJimiChat.LEFT_TEXT_MSG;
                    errorFoldBundle = new Bundle();
                    errorFoldBundle.putSerializable("result", errorFoldAnswerImpl);
                    errorFoldMsg.setData(errorFoldBundle);
                    // As in the other ask branches, this branch only logs; the error text appears
                    // when LEFT_TEXT_MSG is handled.
                    this.activity.handler.sendMessage(errorFoldMsg);
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------LEFT_FOLD_MSG:leftFoldResult is null,显示ask请求默认异常文案");
                } else {
                    askFoldItem = new AskFoldAnswerItem(leftFoldResult);
                    this.activity.mAdapterJimiChatRecyclerView.addItem(askFoldItem);
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.LEFT_FEEDBACK_MSG) {
            // Feedback answers (EntityAskUserFBAnswerImpl) need a title and at least one answer
            // element before an AskFeedbackAnswerItem is built.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ LEFT_FEEDBACK_MSG:msg is null");
            } else {
                leftFBResult = (EntityAskUserFBAnswerImpl) msg.getData().getSerializable("result");
                if (leftFBResult == null || TextUtils.isEmpty(leftFBResult.answer_title) || leftFBResult.answer == null || leftFBResult.answer.length <= 0) {
                    errorFBAnswerImpl = new EntityAskTextAnswerImpl(this.activity.getString(R.string.ask_data_error), 0, "", 0);
                    errorFBMsg = this.activity.handler.obtainMessage();
                    errorFBMsg.what = ActivityJimiChat.LEFT_TEXT_MSG;
                    errorFBBundle = new Bundle();
                    errorFBBundle.putSerializable("result", errorFBAnswerImpl);
                    errorFBMsg.setData(errorFBBundle);
                    // Failure again goes through the LEFT_TEXT_MSG round trip rather than adding a
                    // bubble directly.
                    this.activity.handler.sendMessage(errorFBMsg);
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------LEFT_FEEDBACK_MSG:leftFBResult is null,显示ask请求默认异常文案");
                } else {
                    askFBItem = new AskFeedbackAnswerItem(leftFBResult);
                    this.activity.mAdapterJimiChatRecyclerView.addItem(askFBItem);
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.LEFT_PRODUCT_MSG) {
            // Product answers are checked only for a non-empty answer array; unlike the image,
            // fold and feedback branches, no answer_title is required.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ LEFT_PRODUCT_MSG:msg is null");
            } else {
                leftProductResult = (EntityAskProductAnswerImpl) msg.getData().getSerializable("result");
                if (leftProductResult == null || leftProductResult.answer == null || leftProductResult.answer.length <= 0) {
                    errorProductAnswerImpl = new EntityAskTextAnswerImpl(this.activity.getString(R.string.ask_data_error), 0, "", 0);
                    errorProductMsg = this.activity.handler.obtainMessage();
                    errorProductMsg.what = ActivityJimiChat.LEFT_TEXT_MSG;
                    errorProductBundle = new Bundle();
                    errorProductBundle.putSerializable("result", errorProductAnswerImpl);
                    errorProductMsg.setData(errorProductBundle);
                    // Same round trip: the default error text is queued as LEFT_TEXT_MSG.
                    this.activity.handler.sendMessage(errorProductMsg);
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------LEFT_PRODUCT_MSG:leftProductResult is null,显示ask请求默认异常文案");
                } else {
                    // answer[0] exists here because the check above rejected a null or empty
                    // array; a non-empty wid on the first product is stored as the session prefix
                    // before the item is shown.
                    if (!TextUtils.isEmpty(leftProductResult.answer[0].wid)) {
                        // This write to the JimiSession singleton replaces any earlier prefix, so
                        // the most recent product answer with a wid determines the value.
                        JimiSession.getInstance().prefix = leftProductResult.answer[0].wid;
                    }
                    askProductItem = new AskProductAnswerItem(leftProductResult);
                    this.activity.mAdapterJimiChatRecyclerView.addItem(askProductItem);
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.DELIVERY) {
            // Delivery results need two values from the Bundle: an EntityDelivery under "result"
            // with a non-empty data.answers.answer array, and a non-empty "addressStr" string.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ DELIVERY:msg is null");
            } else {
                deliveryBundle = msg.getData();
                deliveryResult = (EntityDelivery) deliveryBundle.getSerializable("result");
                // Each link of the chain is null-checked in order, so the first missing level
                // stops evaluation before a deeper field is read.
                if (deliveryResult == null || deliveryResult.data == null || deliveryResult.data.answers == null || deliveryResult.data.answers.answer == null || deliveryResult.data.answers.answer.length <= 0) {
                    // An invalid delivery result only logs; unlike the ask branches, no default
                    // error text is sent.
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------DELIVERY:deliveryResult.data is null");
                } else {
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------DELIVERY:result:" + deliveryResult.toString());
                    // The address travels beside the result in the same Bundle; if it is missing,
                    // the valid delivery data is dropped without any item being added.
                    addressStr = deliveryBundle.getString("addressStr");
                    if (TextUtils.isEmpty(addressStr)) {
                        LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------DELIVERY:addressStr is null");
                    } else {
                        deliverMsgEntity = new DeliverMsgEntity(deliveryResult, addressStr);
                        this.activity.mAdapterJimiChatRecyclerView.addItem(deliverMsgEntity);
                        this.activity.pullDownListView();
                    }
                }
            }
        } else if (msg.what == ActivityJimiChat.POEM) {
            // Poem, weather, luck and joke results all have the shape data.answers.answer with a
            // String answer; each branch wraps that string in a plain text answer item.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ POEM:msg is null");
            } else {
                poemResult = (EntityPoem) msg.getData().getSerializable("result");
                // An empty or missing poem answer only logs; no fallback text is shown for these
                // content types.
                if (poemResult == null || poemResult.data == null || poemResult.data.answers == null || TextUtils.isEmpty(poemResult.data.answers.answer)) {
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------POEM:poemResult.data is null");
                } else {
                    poemAnswerImpl = new EntityAskTextAnswerImpl(poemResult.data.answers.answer, 0, "", 0);
                    askTextAnswerItem3 = new AskTextAnswerItem(poemAnswerImpl);
                    this.activity.mAdapterJimiChatRecyclerView.addItem(askTextAnswerItem3);
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.WEATHER) {
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ WEATHER:msg is null");
            } else {
                // The weather branch follows the poem branch step for step, differing only in the
                // entity type it casts to.
                weatherResult = (EntityWeather) msg.getData().getSerializable("result");
                if (weatherResult == null || weatherResult.data == null || weatherResult.data.answers == null || TextUtils.isEmpty(weatherResult.data.answers.answer)) {
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------WEATHER:weatherResult.data is null");
                } else {
                    weatherAnswerImpl = new EntityAskTextAnswerImpl(weatherResult.data.answers.answer, 0, "", 0);
                    askTextAnswerItem4 = new AskTextAnswerItem(weatherAnswerImpl);
                    this.activity.mAdapterJimiChatRecyclerView.addItem(askTextAnswerItem4);
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.LUCK) {
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ LUCK:msg is null");
            } else {
                luckResult = (EntityFortune) msg.getData().getSerializable("result");
                // Same validation as poem and weather, applied to EntityFortune.
                if (luckResult == null || luckResult.data == null || luckResult.data.answers == null || TextUtils.isEmpty(luckResult.data.answers.answer)) {
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------LUCK:luckResult.data is null");
                } else {
                    // This branch passes -1 as the second constructor argument, where the poem,
                    // weather and joke branches pass 0.
                    luckAnswerImpl = new EntityAskTextAnswerImpl(luckResult.data.answers.answer, -1, "", 0);
                    askTextAnswerItem5 = new AskTextAnswerItem(luckAnswerImpl);
                    this.activity.mAdapterJimiChatRecyclerView.addItem(askTextAnswerItem5);
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.JOKE) {
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ JOKE:msg is null");
            } else {
                // Jokes follow the same validate-then-wrap steps as the three branches above.
                jokeResult = (EntityJoke) msg.getData().getSerializable("result");
                if (jokeResult == null || jokeResult.data == null || jokeResult.data.answers == null || TextUtils.isEmpty(jokeResult.data.answers.answer)) {
                    LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------JOKE:jokeResult.data is null");
                } else {
                    jokeAnswerImpl = new EntityAskTextAnswerImpl(jokeResult.data.answers.answer, 0, "", 0);
                    askTextAnswerItem6 = new AskTextAnswerItem(jokeAnswerImpl);
                    this.activity.mAdapterJimiChatRecyclerView.addItem(askTextAnswerItem6);
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.INVITE) {
            // INVITE reads no payload; it always appends a fresh InviteItem.
            if (msg != null) {
                InviteItem inviteItem = new InviteItem();
                this.activity.mAdapterJimiChatRecyclerView.addItem(inviteItem);
                this.activity.pullDownListView();
            } else {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ INVITE:msg is null");
            }
        } else if (msg.what == ActivityJimiChat.INVITE_RESULT) {
            // INVITE_RESULT expects a "result" string and an optional "index"; getInt falls back
            // to -1 when the key is absent.
            if (msg != null) {
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                int index = bundle.getInt("index", -1);
                // An empty result is shown as the localized "ok" text, so a bare INVITE_RESULT
                // message still produces a visible answer.
                if (TextUtils.isEmpty(result)) {
                    result = this.activity.getString(R.string.title_invite_result_ok);
                }
                TextItem clickItem = new TextItem(22, result);
                // Only a positive index replaces the item at that position; for example, index 5
                // swaps the invite item there for this TextItem, while -1 (absent) or 0 appends at
                // the end.
                if (index > 0) {
                    this.activity.mAdapterJimiChatRecyclerView.replaceItem(index, clickItem);
                } else {
                    this.activity.mAdapterJimiChatRecyclerView.addItem(clickItem);
                }
                this.activity.pullDownListView();
            } else {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ INVITE:msg is null");
            }
        } else if (msg.what == ActivityJimiChat.INVITE_RESULT_TIP) {
            if (msg != null) {
                // INVITE_RESULT_TIP, like INVITE, carries no data and only appends its item.
                InviteResultItem inviteResultItem = new InviteResultItem();
                this.activity.mAdapterJimiChatRecyclerView.addItem(inviteResultItem);
                this.activity.pullDownListView();
            } else {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ INVITE:msg is null");
            }
        } else if (msg.what == ActivityJimiChat.INVITE_REMOVE) {
            if (msg != null) {
                // The adapter's getInviteItemIndex gives the position of the invite item; nothing
                // happens unless it is above 0 and the message has a Bundle.
                int inviteItemIndex = this.activity.mAdapterJimiChatRecyclerView.getInviteItemIndex();
                if (inviteItemIndex > 0) {
                    Bundle resultData = msg.getData();
                    if (resultData != null) {
                        String result;
                        // The "data" value defaults to 1, so only an explicit 0 picks the cancel
                        // text; a missing key or any other value picks the ok text.
                        int yes = resultData.getInt("data", 1);
                        if (yes == 0) {
                            result = this.activity.getString(R.string.title_invite_result_cancel);
                        } else {
                            result = this.activity.getString(R.string.title_invite_result_ok);
                        }
                        // show the user's choice at the invite item's position
                        Message invite_result_msg = this.activity.handler.obtainMessage();
                        invite_result_msg.what = ActivityJimiChat.INVITE_RESULT;
                        Bundle invite_result_bundle = new Bundle();
                        invite_result_bundle.putString("result", result);
                        invite_result_bundle.putInt("index", inviteItemIndex);
                        invite_result_msg.setData(invite_result_bundle);
                        // Sent through this handler's own sendMessage, which sets the message
                        // target to this handler whatever instance supplied the Message.
                        sendMessage(invite_result_msg);
                    }
                }
            }
        } else if (msg.what == ActivityJimiChat.SHOWDD) {
            if (msg != null) {
                Bundle bundle2 = msg.getData();
                // The menu item is shown only when the Bundle exists and "isShowDD" is true; a
                // missing Bundle or key hides it.
                if (bundle2 == null || !bundle2.getBoolean("isShowDD")) {
                    this.activity.dynamicShowMenuItem(false);
                } else {
                    this.activity.dynamicShowMenuItem(true);
                }
            }
        } else if (msg.what == ActivityJimiChat.FRESH_RECYCLEVIEW) {
            // FRESH_RECYCLEVIEW and REQUEST_DELIVERY_DETAIL only forward to an activity method and
            // read no payload.
            this.activity.pullDownListView();
        } else if (msg.what == ActivityJimiChat.REQUEST_DELIVERY_DETAIL) {
            this.activity.doRequestDelivery();
        } else if (msg.what == ActivityJimiChat.SHOW_PREFIX_VIEW) {
            if (msg != null) {
                // The prefix popup needs an EntityPrefix.Answer with at least one entry in
                // sugguestions; both outcomes return at once, so the warning after this block is
                // reached only when msg is null.
                EntityPrefix.Answer answer = (EntityPrefix.Answer) msg.getData().getSerializable("result");
                if (answer == null || answer.sugguestions == null || answer.sugguestions.length <= 0) {
                    LogUtils.warn(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ SHOW_PREFIX_VIEW:answer is null");
                    return;
                } else {
                    this.activity.showPrefixPopView(answer);
                    return;
                }
            }
            LogUtils.warn(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ SHOW_PREFIX_VIEW:msg is null");
        } else if (msg.what == ActivityJimiChat.CLOSE_PREFIX_POP_VIEW) {
            // The tip view is closed first, whether or not a pin is set.
            this.activity.closePrefixTipView();
            if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
                LogUtils.warn(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ CLOSE_PREFIX_POP_VIEW:JimiGlobalSetting.getInst().mPin is null");
            } else {
                // remember when this user closed the prefix tip
                SharedPrefs.getPrefs().edit().putLong("prefix_close_time_" + JimiSession.getInstance().pin.hashCode(), System.currentTimeMillis()).apply();
            }
        } else if (msg.what == ActivityJimiChat.SHOW_PREFIX_LEFT_TXT) {
            // Unlike the other text branches, the prefix text is read with getString, so the
            // Bundle value must be a String under "result".
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ SHOW_PREFIX_LEFT_TXT:msg is null");
            } else if (TextUtils.isEmpty(msg.getData().getString("result"))) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ SHOW_PREFIX_LEFT_TXT:answerStr is null");
            } else {
                EntityAskTextAnswerImpl answerMsg = new EntityAskTextAnswerImpl(msg.getData().getString("result"), 0, "", 0);
                this.activity.mAdapterJimiChatRecyclerView.addItem(new AskTextAnswerItem(answerMsg));
                this.activity.pullDownListView();
            }
        } else if (msg.what == ActivityJimiChat.SHOW_SATISFIED_VIEW) {
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ SHOW_SATISFIED_VIEW:msg is null");
                return;
            }
            // getInt returns 0 when "data" is absent, so a Bundle without it counts as "not 1" and
            // takes the message path below.
            int data = msg.getData().getInt("data");
            try {
                // Nothing is shown once the activity is finishing.
                if (!(this.activity == null || this.activity.isFinishing())) {
                    // A value of 1 opens the evaluation dialog; any other value shows the
                    // localized "already invited" message instead.
                    if (1 == data) {
                        FragmentInviteEvaluate inviteEvaluateFrag;
                        // A non-empty satisfyStyle from the session is handed to
                        // FragmentInviteEvaluate.newInstance; otherwise the no-argument factory is
                        // used.
                        if (TextUtils.isEmpty(JimiSession.getInstance().satisfyStyle)) {
                            LogUtils.debug(ActivityJimiChat.TAG, "<------ onFragmentJimiChatInteraction():JimiGlobalSetting.getInst().mSatisfyStyle is null");
                            inviteEvaluateFrag = FragmentInviteEvaluate.newInstance();
                        } else {
                            LogUtils.debug(ActivityJimiChat.TAG, "<------ onFragmentJimiChatInteraction():JimiGlobalSetting.getInst().mSatisfyStyle:" + JimiSession.getInstance().satisfyStyle);
                            inviteEvaluateFrag = FragmentInviteEvaluate.newInstance(JimiSession.getInstance().satisfyStyle);
                        }
                        // The dialog is shown with a new transaction from the support fragment
                        // manager, tagged with the fragment's class name; the return skips the
                        // message below.
                        inviteEvaluateFrag.show(this.activity.getSupportFragmentManager().beginTransaction(), FragmentInviteEvaluate.class.getName());
                        return;
                    }
                    this.activity.showMessage(this.activity.getString(R.string.title_invite_evaluate_invited));
                }
            } catch (Exception e) {
                // Any exception raised while building or showing the dialog is logged and
                // swallowed, so it never leaves the handler.
                LogUtils.error(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ SHOW_SATISFIED_VIEW", e);
            }
        } else if (msg.what == ActivityJimiChat.SHOW_RIGHT_AUDIO_POP) {
            if (msg != null) {
                // An audio-pop item with empty content is appended; FRESH_RIGHT_AUDIO_POP below
                // appends one with text.
                this.activity.mAdapterJimiChatRecyclerView.addItem(new RightAudioPopMsgEntity(""));
                this.activity.pullDownListView();
            }
        } else if (msg.what == ActivityJimiChat.FRESH_RIGHT_AUDIO_POP) {
            if (msg != null && msg.getData() != null) {
                Bundle audioPopBundle = msg.getData();
                // The audio-pop text is read from "content", not "result", and an empty string
                // adds nothing.
                String strContent = audioPopBundle.getString("content");
                if (!TextUtils.isEmpty(strContent)) {
                    this.activity.mAdapterJimiChatRecyclerView.addItem(new RightAudioPopMsgEntity(strContent));
                    this.activity.pullDownListView();
                }
            }
        } else if (msg.what == ActivityJimiChat.REMOVE_RIGHT_AUDIO_POP) {
            // Removal is delegated to the adapter's removeAudioPopItem, after which the list is
            // refreshed.
            this.activity.mAdapterJimiChatRecyclerView.removeAudioPopItem();
            this.activity.pullDownListView();
        } else if (msg.what == ActivityJimiChat.SHOW_FRAGMENT_TOAST_TIP) {
            if (msg.getData() != null) {
                Bundle toastBundle = msg.getData();
                // The icon type defaults to 1 when absent; a negative value or an empty
                // "toast_msg" cancels the tip.
                int iconId = toastBundle.getInt("toast_icon_type", 1);
                String strContent = toastBundle.getString("toast_msg");
                if (iconId < 0 || TextUtils.isEmpty(strContent)) {
                    LogUtils.warn(ActivityJimiChat.TAG, "------ handle.handleMessage(),SHOW_FRAGMENT_TOAST_TIP ------ iconId is null || toastMsg is null");
                    return;
                }
                this.activity.showFragToast(iconId, strContent);
                // After the toast is shown, a HandleMessageRunnable bound to this handler is
                // posted on the activity's handler to run 30000 ms (30 seconds) later.
                this.activity.handler.postDelayed(new HandleMessageRunnable(this), 30000L);
                return;
            }
            // Reached only when the message has no Bundle; both exits above return first.
            LogUtils.warn(ActivityJimiChat.TAG, "------ handle.handleMessage(),SHOW_FRAGMENT_TOAST_TIP ------ msg.getData is null");
        } else if (msg.what == ActivityJimiChat.CLOSE_FRAGMENT_TOAST_TIP) {
            this.activity.dismissFragToast();
        } else if (msg.what == ActivityJimiChat.EMPTY_MSG) {
            // EMPTY_MSG reads no payload and appends a LoadingItem.
            this.activity.mAdapterJimiChatRecyclerView.addItem(new LoadingItem());
            this.activity.pullDownListView();
        } else if (msg.what == ActivityJimiChat.LEFT_IM_MSG) {
            // LEFT_IM_MSG follows the same checks as RIGHT_TEXT_MSG and reuses its log texts, but
            // builds the TextItem with 32.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:msg is null");
            } else if (TextUtils.isEmpty((String) msg.getData().getSerializable("result"))) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:rightTxtResult is null");
            } else {
                this.activity.mAdapterJimiChatRecyclerView.addItem(new TextItem(32, msg.getData().getSerializable("result").toString()));
                this.activity.pullDownListView();
            }
        } else if (msg.what == ActivityJimiChat.LEFT_IM_TEL_MSG) {
            // LEFT_IM_TEL_MSG repeats the same checks and log texts again, differing only in the
            // 33 passed to TextItem.
            if (msg == null || msg.getData() == null) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:msg is null");
            } else if (TextUtils.isEmpty((String) msg.getData().getSerializable("result"))) {
                LogUtils.debug(ActivityJimiChat.TAG, "------ handle.handleMessage() ------ RIGHT_TEXT_MSG:rightTxtResult is null");
            } else {
                this.activity.mAdapterJimiChatRecyclerView.addItem(new TextItem(33, msg.getData().getSerializable("result").toString()));
                this.activity.pullDownListView();
            }
        }
    }
}
