/*
 * Runs the chat screen. Text typed in the bottom fragment is posted as a right-side item and sent
 * by requestAsk through the shared HttpTaskExecutor. Listener objects receive each response, and
 * getEntityAskAnswersImpl and setAskAnswer turn an answer into one or more Messages for the
 * handler field, whose what code picks the chat item to build. No method here adds to mList
 * directly; every new chat item travels as a Message with its payload under the key "result". Side
 * features (poem, weather, fortune, satisfaction rating, delivery lookup, prefix suggestions,
 * voice permissions) use the same build-request, attach-listener, execute pattern. State shared
 * across calls includes the shipping address map and flag, which onEventMainThread sets and
 * onResume consumes, and the prefix pop-up views, which showPrefixPopView fills and
 * closePrefixTipView, onPause and dispatchTouchEvent act on.
 */
package com.fennovel.sdk.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.adapter.AdapterJimiChatRecyclerView;
import com.fennovel.sdk.adapter.message.ChatItem;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.base.ActivityLauncher;
import com.fennovel.sdk.entity.EntityAsk;
import com.fennovel.sdk.entity.EntityAskAnswers;
import com.fennovel.sdk.entity.EntityAskFoldAnswerImpl;
import com.fennovel.sdk.entity.EntityAskImageAnswerImpl;
import com.fennovel.sdk.entity.EntityAskProductAnswerImpl;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityAskUserFBAnswerImpl;
import com.fennovel.sdk.entity.EntityPrefix;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentInviteTips;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.fragment.FragmentNoTitle;
import com.fennovel.sdk.http.base.HttpTaskExecutor;
import com.fennovel.sdk.http.request.RequestAsk;
import com.fennovel.sdk.http.request.RequestClickDDRecord;
import com.fennovel.sdk.http.request.RequestDelivery;
import com.fennovel.sdk.http.request.RequestFortune;
import com.fennovel.sdk.http.request.RequestJoke;
import com.fennovel.sdk.http.request.RequestKfConfig;
import com.fennovel.sdk.http.request.RequestPoem;
import com.fennovel.sdk.http.request.RequestPrefix;
import com.fennovel.sdk.http.request.RequestSatisfied;
import com.fennovel.sdk.http.request.RequestSatisfiedShow;
import com.fennovel.sdk.http.request.RequestWeather;
import com.fennovel.sdk.http.request.RequestWelcome;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.NetworkUtil;
import com.fennovel.sdk.utils.NetworkUtils;
import com.fennovel.sdk.utils.PermissionsUtil;
import com.fennovel.sdk.utils.SerializableMap;
import com.fennovel.sdk.utils.SharedPrefs;
import com.fennovel.sdk.widget.EditTextWithPastSmiley;
import com.jingdong.common.ui.JDDialog;
import com.jingdong.common.ui.JDDialogFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both fragment listener interfaces, so the invite-evaluate dialog and the bottom bar
 * report choices and clicks back to this activity, which then decides which request to run.
 */
public class ActivityJimiChat extends ActivityBase implements
        FragmentInviteEvaluate.OnFragmentInviteEvaluateListener,
        FragmentJimiChatBottom.OnFragmentJimiChatInteractionListener {
    //  chatlistview
    private RecyclerView mRecyclerView = null;
    /**
     * Created in initRecycleView with mList as its data, so it is unusable until onCreate has run
     * that method.
     */
    AdapterJimiChatRecyclerView mAdapterJimiChatRecyclerView = null;
    /**
     * The same list object is handed to the adapter in initRecycleView, and pullDownListView reads
     * its size to find the last row.
     */
    private List<ChatItem> mList = new ArrayList<>();
    //  从收货地址页返回时置为true，onResume中请求物流后重置为false
    private boolean isShippingAddressReturn = false;
    //  收货地址map对象
    private Map<String, Object> shippingAddressItem;
    /**
     * Looked up by id in initView from the inflated layout; dispatchTouchEvent and the listener
     * setup call methods on it without a null check, so the layout must declare this fragment.
     */
    FragmentJimiChatBottom mBottomFragment;
    //  邀请评价的tipsFragment
    FragmentInviteTips fragmentTips = null;
    /**
     * Full class name, used as the tag for every Logger and Log call in this class.
     */
    static final String TAG = ActivityJimiChat.class
            .getName();
    //  录音指示弹框view
    LinearLayout mRecordIndicatorRl;
    //  录音指示弹框view中间图标view
    ImageView mRecordMiddleIv;
    //  录音指示弹框中文字view
    TextView mRecordTv;


    /**
     * 刷新recycleView
     */

    public static final int FRESH_RECYCLEVIEW = 256;
    /**
     * 请求物流信息
     */
    public static final int REQUEST_DELIVERY_DETAIL = 257;

    /**
     * 显示前缀弹窗view
     */
    public static final int SHOW_PREFIX_VIEW = 258;

    /**
     * 关闭前缀弹窗view
     */
    public static final int CLOSE_PREFIX_POP_VIEW = 259;

    /**
     * 显示前缀弹窗左侧聊天view
     */
    public static final int SHOW_PREFIX_LEFT_TXT = 260;
    /**
     * 显示满意度评价view
     */
    public static final int SHOW_SATISFIED_VIEW = 261;
    /**
     * 显示 右侧录音aciton view
     */
    public static final int SHOW_RIGHT_AUDIO_POP = 262;
    /**
     * 刷新 右侧录音aciton view
     */
    public static final int FRESH_RIGHT_AUDIO_POP = 263;
    /**
     * 删除 右侧录音aciton view
     */
    public static final int REMOVE_RIGHT_AUDIO_POP = 264;
    /**
     * 显示fragment toast提示
     */
    public static final int SHOW_FRAGMENT_TOAST_TIP = 265;
    /**
     * 关闭fragment toast提示
     */
    public static final int CLOSE_FRAGMENT_TOAST_TIP = 513;
    /**
     * 回答为空的消息item添加到列表中
     */
    public static final int EMPTY_MSG = 514;
    /**
     * 左侧机器人发送的dd消息
     */
    public static final int LEFT_IM_MSG = 515;
    /**
     * 左侧机器人发送的电话消息
     */
    public static final int LEFT_IM_TEL_MSG = 516;


    //  消息类型管理
    /**
     * 右侧发送的文本类型
     */
    public static final int RIGHT_TEXT_MSG = 1;
    /**
     * 左侧回复的文本类型
     */
    public static final int LEFT_TEXT_MSG = 2;
    /**
     * 左侧欢迎语的文本类型
     */
    public static final int LEFT_WELCOME_TEXT_MSG = 3;
    /**
     * 左侧回复的图片类型
     */
    public static final int LEFT_IMAGE_MSG = 4;
    /**
     * 折叠问题消息类型
     */
    public static final int LEFT_FOLD_MSG = 5;
    /**
     * 用户满意反馈消息类型
     */
    public static final int LEFT_FEEDBACK_MSG = 6;
    /**
     * 商品回复的文本类型
     */
    public static final int LEFT_PRODUCT_MSG = 7;

    //  功能性接口
    /**
     * 笑话
     */
    public static final int JOKE = 20;
    /**
     * 运势
     */
    public static final int LUCK = 19;
    /**
     * 天气
     */
    public static final int WEATHER = 18;
    /**
     * 对诗
     */
    public static final int POEM = 17;
    /**
     * 邀请评价
     */
    public static final int INVITE = 21;
    /**
     * 物流信息
     */
    public static final int DELIVERY = 22;
    /**
     * 弹出dd
     */
    public static final int SHOWDD = 23;
    /**
     * 提交邀请评价结果
     */
    public static final int INVITE_RESULT = 24;
    /**
     * 邀请评价结果显示
     */
    public static final int INVITE_RESULT_TIP = 25;
    /**
     * 无需邀请评价
     */
    public static final int INVITE_REMOVE = 26;
    /**
     * EditText
     */
    EditTextWithPastSmiley editTextWithPastSmiley;
    /**
     * 问题前缀提示layout
     */
    RelativeLayout prefixLayout;
    /**
     * 关闭前缀布局按钮
     */
    private ImageButton prefixLayoutClose;
    /**
     * 前缀catogory容器
     */
    private LinearLayout prefixItemsContent;

    /**
     * 主要handler
     */
    public Handler handler = new ChatMessageHandler(this);


    /**
     * Order matters: the layout is set before initRecycleView and initView look up views, and the
     * views are wired before requestDD and doWelcomeRequest start requests whose results arrive
     * later through listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "------ onCreate() ------>");
        setContentView(R.layout.activity_jimi_chat);
        // Resizing the window when the soft keyboard opens keeps the bottom input bar above the
        // keyboard instead of hidden under it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setTitle(getString(R.string.app_name));
        initRecycleView();
        initView();
        //  请求客服配置
        requestDD();
        //  请求欢迎语
        doWelcomeRequest();
        //  显示dd按钮
        dynamicShowMenuItem(true);

        Logger.i(TAG, "<------ onCreate() ------");
    }


    /**
     * 根据前缀计算是否需要展现
     *
     * @param str 前缀文本
     * @return 是否展开
     */
    public boolean isShowPrefix(String str) {
        // The key comes from the text's hashCode, so each distinct text has its own close time,
        // and str must be non-null. A missing key reads as 0, making the difference the whole
        // current epoch time, far above one day, so a never-closed prefix shows. Example: closed
        // at 1,000,000 ms and checked at 4,600,000 ms gives 3,600,000 < 86,400,000, so false;
        // checked at 90,000,000 ms gives 89,000,000, so true.
        boolean ret = true;
        String prefKey = "prefix_close_time_" + str.hashCode();
        long saveCloseTime = SharedPrefs.getPrefs().getLong(prefKey, 0);
        long curTime = System.currentTimeMillis();
        //  关闭后一天内不再展现
        if ((curTime - saveCloseTime) < 86400000L) {
            ret = false;
        }
        return ret;
    }

    /**
     * 界面初始化
     */
    private void initView() {
        // Each lookup is cast straight to its view type, so these ids must exist in
        // activity_jimi_chat with these types. The text watcher is attached here, during onCreate,
        // before the user can type anything.
        editTextWithPastSmiley = (EditTextWithPastSmiley) findViewById(R.id.chatting_custom_et);
        editTextWithPastSmiley.addTextChangedListener(new PrefixTextWatcher(this));
        mRecordIndicatorRl = (LinearLayout) findViewById(R.id.jd_jimi_sdk_audio_record_rl);
        mRecordTv = (TextView) findViewById(R.id.jimi_bottom_audio_record_tv);
        mRecordMiddleIv = (ImageView) findViewById(R.id.jimi_bottom_audio_record_middle_iv);
        // The bottom bar is a fragment declared in the layout, so it is fetched from the support
        // fragment manager instead of being created; the three listeners below are each built with
        // this activity.
        mBottomFragment = (FragmentJimiChatBottom) getSupportFragmentManager().findFragmentById(R.id.activity_chatting_bottom_panal);
        //  设置ui监听
        mBottomFragment.setOnAudioRecordUIListener(new VoiceRecordUiListener(this));
        //  前缀关闭监听
        mBottomFragment.setonPrifixCancelListener(new PrefixCancelListener(this));
        //  语音消息监听
        mBottomFragment.setOnFreshRecycleViewListener(new RecycleViewRefreshListener(this));

        //  新手引导
        String newHandKey = "jimi_sdk_newhand_tips_view_isShow";
        // Only the presence of the key matters, not its value; no line in this method writes it.
        boolean isShowHand = SharedPrefs.hasKey(newHandKey);
        if (!isShowHand) {
            // The guide appears only when the session enables voice and its default bottom style
            // is 3; with any other style nothing is shown and the key is left as it was.
            if (JimiSession.getInstance().showVoice && 3 == JimiSession.getInstance().defaultBottomStyle) {
                Logger.i(TAG, "------ show newHand tips view ------>");
                //  如果没显示过选中语音按钮，就显示引导view
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated without a parent, so the XML root's layout params are not applied at
                // this point; showNewhandTipView receives the bare view.
                View view = inflater.inflate(R.layout.jimi_new_hands_tips, null);
                view.setOnClickListener(new NewhandTipClickListener(this));
                showNewhandTipView(view);
                Logger.i(TAG, "<------ show newHand tips view ------");
            }
        }
    }

    /**
     * 初始化recycleview，包括样式等配置
     */
    public void initRecycleView() {
        // A vertical linear layout manager lays messages out top to bottom, which is the order
        // pullDownListView relies on when it scrolls to index size - 1 to reach the newest item.
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_chatting_lv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this activity and the mList field itself, the same list object
        // whose size pullDownListView reads.
        mAdapterJimiChatRecyclerView = new AdapterJimiChatRecyclerView(this, mList);
        mRecyclerView.setAdapter(mAdapterJimiChatRecyclerView);
    }


    @Override
    protected void onStart() {
        // onNetworkChanged runs on every start, including each return from another screen, not
        // only on first launch.
        Logger.i(TAG, "------ onStart() ------>");
        super.onStart();
        //  网络状态变化处理
        onNetworkChanged();
        Logger.i(TAG, "<------ onStart() ------");
    }

    @Override
    public void onResume() {
        Logger.i(TAG, "------ onResume() ------>");
        super.onResume();
        //  收货地址跳转回来的请求物流号
        if (isShippingAddressReturn) {
            // onEventMainThread sets the flag only after storing a non-null map, and this check
            // repeats that condition before posting the lookup.
            if (shippingAddressItem != null) {
                // Posted with a 500 ms delay through the handler rather than run inline, so the
                // delivery lookup starts after onResume has returned.
                handler.sendEmptyMessageDelayed(REQUEST_DELIVERY_DETAIL, 500);
            }
            // The flag is cleared whether or not a request was posted, so each return from the
            // address screen triggers at most one lookup.
            isShippingAddressReturn = false;
        }
        Logger.i(TAG, "<------ onResume() ------");
    }

    @Override
    protected void onPause() {
        // Whenever the screen leaves the foreground the prefix pop-up is closed. prefixLayout
        // stays null until showPrefixPopView first runs, which is why it is checked before
        // closing.
        super.onPause();
        Logger.i(TAG, "------ onPause() ------>");
        Logger.i(TAG, "------ onPause() , isFinishing:" + isFinishing());
        Logger.i(TAG, "<------ onPause() ------");
        //  关闭优问前缀
        if (null != prefixLayout) {
            closePrefixTipView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i(TAG, "------ onStop() ------>");
        Logger.i(TAG, "<------ onStop() ------");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "------ onDestroy() ------>");
        Logger.i(TAG, "------ onDestroy() , isFinishing:" + isFinishing());
        // Every request in this class is run through this shared executor; clearInstance is called
        // on it after super.onDestroy.
        HttpTaskExecutor.getInstance().clearInstance();
        Logger.i(TAG, "<------ onDestroy() ------");
    }


    //  点击事件分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected; moves and ups go straight to normal dispatch. The touch Y
        // is in window coordinates here and is compared with each view's top from
        // getLocationInWindow, so a tap counts as being in the chat area when it lands above the
        // prefix pop-up or, when that is hidden, above the bottom bar.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //  判断点击位置是否在前缀弹窗或底部栏之上
            float touchY = event.getY();
            int[] pos = new int[2];
            //  点击优问前缀弹窗区域
            if (null != prefixLayout && View.VISIBLE == prefixLayout.getVisibility()) {
                prefixLayout.getLocationInWindow(pos);
                if (touchY < pos[1]) {
                    //  点击了判断是不是点击到了扩展收起区域
                    if (null != mBottomFragment.getView()) {
                        //  在聊天区域，点击先收起扩展栏
                        if (mBottomFragment.isExtendedPanelShow()) {
                            mBottomFragment.hidePanel();
                            // Returning true consumes the tap, so the first tap only collapses the
                            // panel and does not reach the chat list.
                            return true;
                        }
                        //  在聊天区域点击回收键盘
                        View focusView = getCurrentFocus();
                        boolean isHideInput = NetworkUtil.shouldHideInput(getApplicationContext(), focusView);
                        if (isHideInput) {
                            // When shouldHideInput returns true the tap is consumed as well, and
                            // the pop-up stays open.
                            return true;
                        }
                    }
                    //  关闭前缀展示区域
                    closePrefixTipView();
                }
            } else if (null != mBottomFragment.getView()) {
                //  点击了判断是不是点击到了扩展栏
                mBottomFragment.getView().getLocationInWindow(pos);
                // Without a visible pop-up the bottom bar's top edge is the boundary; taps on or
                // below it are never intercepted here.
                if (touchY < pos[1]) {
                    //  在聊天区域，点击先收起扩展栏
                    if (mBottomFragment.isExtendedPanelShow()) {
                        mBottomFragment.hidePanel();
                        return true;
                    }
                    //  在聊天区域点击回收键盘
                    View focusView = getCurrentFocus();
                    boolean isHideInput = NetworkUtil.shouldHideInput(getApplicationContext(), focusView);
                    if (isHideInput) {
                        return true;
                    }
                }
            }
        }
        // Every tap not consumed above reaches normal dispatch, including the one that just closed
        // the pop-up.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据参数动态显示/隐藏 DD(dynamicShowMenuItem)
     *
     * @param isShow 是否需要显示dd
     */
    final void dynamicShowMenuItem(Boolean isShow) {
        // onCreate calls this with true; false removes the icon entirely instead of only detaching
        // the click listener.
        if (isShow) {
            initMenu();
        } else {
            //  隐藏dd时，将dd图标移除
            removeMenuIcon();
        }
    }

    /**
     * 设置dd显示 (initMenu)
     */
    private void initMenu() {
        // 设置导航右上角 点击
        setMenuIcon(R.drawable.toolbar_dd_selector);

        //  dd点击事件
        setMenuOnClickListener(new DDClickListener(this));
    }

    @Override
    public void onFragmentInviteEvaluateCommit(String answerChoosed) {
        Logger.i(TAG, "------ onFragmentInviteEvaluateCommit() ------>");
        /*
         * 邀请评价结果
         * 0满意以下选项
         * 1满意回答
         * 01没懂答案
         * 02不理解我意思
         * 03答非所问
         */
        int choice = 0;
        String choiceDlg = null;

        // answerChoosed becomes the choice and optional reason text: "1" gives choice 1 with no
        // text, "0" gives 0 with no text, "01", "02" or "03" keep choice 0 and add the matching
        // string resource as the reason, and anything else, including null, gives -1 with no text.
        if ("1".equals(answerChoosed)) {         //  满意
            choice = 1;
            choiceDlg = null;
        } else if ("0".equals(answerChoosed)) {      //  不满意
            choice = 0;
            choiceDlg = null;
        } else if ("01".equals(answerChoosed)) { //没懂答案
            choiceDlg = getResources().getString(R.string.title_invite_evaluate_not_understand_answer);
        } else if ("02".equals(answerChoosed)) { //不理解我意思
            choiceDlg = getResources().getString(R.string.title_invite_evaluate_not_understand_me);
        } else if ("03".equals(answerChoosed)) { //答非所问
            choiceDlg = getResources().getString(R.string.title_invite_evaluate_wrong_answer);
        } else {
            choice = -1;
        }
        // Request type 7 and score -1 are fixed here; doRequestSatisfied returns early without a
        // request when the session pin is empty.
        doRequestSatisfied(7, choice, choiceDlg, -1);
        Logger.i(TAG, "<------ onFragmentInviteEvaluateCommit() ------");
    }

    @Override
    public void onFragmentInviteEvaluateCancel() {
        // Cancelling only logs; no request is sent and nothing is added to the chat.
        Logger.i(TAG, "------ onFragmentInviteEvaluateCancel() ------>");
        Logger.i(TAG, "<------ onFragmentInviteEvaluateCancel() ------");
    }

    @Override
    public void onFragmentJimiChatInteraction(String interactionTag) {
        Logger.i(TAG, "------ onFragmentJimiChatInteraction() ------>");
        // Each extension-bar tag is matched against the fragment's static constants. Every branch
        // checks the network first and, when offline, shows the short no-network message unless
        // the activity is finishing, in which case it only logs. A tag that matches none of them
        // is ignored.
        if (FragmentJimiChatBottom.chatting_bar_ext_delivery_layout.equals(interactionTag)) {
            Logger.i(TAG, "------ onFragmentJimiChatInteraction().deliver ------");
            if (NetworkUtils.isNetworkAvailable()) {
                try {
                    // Launch errors are caught and logged, so a failed navigation leaves the chat
                    // screen running.
                    ActivityLauncher.showShippingAddress2(this, new Bundle());
                } catch (Exception e) {
                    Logger.e(TAG, "------ onFragmentJimiChatInteraction().deliver ------", e);
                }
            } else {
                if (!isFinishing()) {
                    showMessage(getString(R.string.no_network_short_tips));
                } else {
                    Logger.w(TAG, "------ onFragmentJimiChatInteraction().deliver ------ ActivityJimiChat is null");
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_logistics_layout.equals(interactionTag)) {
            Logger.i(TAG, "------ onFragmentJimiChatInteraction().order ------");
            if (NetworkUtils.isNetworkAvailable()) {
                try {
                    // Same guarded launch as the address screen, with an empty argument list apart
                    // from this activity.
                    ActivityLauncher.showJdOrderActivity2(this);
                } catch (Exception e) {
                    Logger.e(TAG, "------ onFragmentJimiChatInteraction().order ------", e);
                }
            } else {
                if (!isFinishing()) {
                    showMessage(getString(R.string.no_network_short_tips));
                } else {
                    Logger.w(TAG, "------ onFragmentJimiChatInteraction().order ------ ActivityJimiChat is null");
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_duishi_layout.equals(interactionTag)) {
            Logger.i(TAG, "------ onFragmentJimiChatInteraction().duishi ------");
            if (NetworkUtils.isNetworkAvailable()) {
                // requestPoem itself has no network check, so the check in this branch is the one
                // that guards it.
                requestPoem();
            } else {
                if (!isFinishing()) {
                    showMessage(getString(R.string.no_network_short_tips));
                } else {
                    Logger.w(TAG, "------ onFragmentJimiChatInteraction().duishi ------ ActivityJimiChat is null");
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_weather_layout.equals(interactionTag)) {
            Logger.i(TAG, "------ onFragmentJimiChatInteraction().weather ------");
            if (NetworkUtils.isNetworkAvailable()) {
                requestWeather();
            } else {
                if (!isFinishing()) {
                    showMessage(getString(R.string.no_network_short_tips));
                } else {
                    Logger.w(TAG, "------ onFragmentJimiChatInteraction().weather ------ ActivityJimiChat is null");
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_joke_layout.equals(interactionTag)) {
            Logger.i(TAG, "------ onFragmentJimiChatInteraction().joke ------");
            if (NetworkUtils.isNetworkAvailable()) {
                // The joke button sends a literal question through the normal ask path, so its
                // answer is shown by setAskAnswer like any typed question.
                requestAsk("笑话", null, null, null);
            } else {
                if (!isFinishing()) {
                    showMessage(getString(R.string.no_network_short_tips));
                } else {
                    Logger.w(TAG, "------ onFragmentJimiChatInteraction().joke ------ ActivityJimiChat is null");
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_today_lucky_layout.equals(interactionTag)) {
            Logger.i(TAG, "------ onFragmentJimiChatInteraction().lucky ------");
            if (NetworkUtils.isNetworkAvailable()) {
                requestFortune();
            } else {
                if (!isFinishing()) {
                    showMessage(getString(R.string.no_network_short_tips));
                } else {
                    Logger.w(TAG, "------ onFragmentJimiChatInteraction().lucky ------ ActivityJimiChat is null");
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_myjimi_layout.equals(interactionTag)) {
            Logger.i(TAG, "------ onFragmentJimiChatInteraction().myjimi ------");
            if (NetworkUtils.isNetworkAvailable()) {
                try {
                    // myJimi returns without opening anything when the session's source or domain
                    // name is empty, so this click may have no visible effect.
                    myJimi();
                } catch (Exception e) {
                    Logger.e(TAG, "------ onFragmentJimiChatInteraction().myjimi ------", e);
                }
            } else {
                if (!isFinishing()) {
                    showMessage(getString(R.string.no_network_short_tips));
                } else {
                    Logger.w(TAG, "------ onFragmentJimiChatInteraction().myjimi ------ ActivityJimiChat is null");
                }
            }
        } else if (FragmentJimiChatBottom.chatting_bar_ext_comments_btn.equals(interactionTag)) {
            //  评价
            Logger.i(TAG, "------ onFragmentJimiChatInteraction(),comment ------");

            if (NetworkUtils.isNetworkAvailable()) {
                // Rating needs a non-empty session pin; without one the tap is only logged.
                if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
                    Logger.w(TAG, "<------ onFragmentJimiChatInteraction(),comment ------" + "JimiGlobalSetting.getInst().mPin is null");
                } else {
                    // 7, 1 and -1 are handed to SatisfiedShowListener unchanged as type, status
                    // and score.
                    doRequestSatisedShow(7, 1, -1);
                }
            } else {
                if (!isFinishing()) {
                    showMessage(getString(R.string.no_network_short_tips));
                } else {
                    Logger.w(TAG, "------ onFragmentJimiChatInteraction(),comment ------ ActivityJimiChat is null");
                }
            }
        }
    }

    @Override
    public void onFragmentJimiChatInteraction(int viewId) {
        //  发送消息
        if (R.id.chatting_bar_send_ib == viewId) {
            // Only the send button id is handled. The typed text is posted as a right-side item
            // first, then sent as a question, and the field is cleared last because both steps
            // read it. The right-side item is posted even when the field is empty or the network
            // is down, while requestAsk drops empty text unless a session prefix is present.
            Logger.i(TAG, "------ R.id.chatting_bar_send_ib() ------");
            Message msg = handler.obtainMessage();
            msg.what = RIGHT_TEXT_MSG;
            Bundle data = new Bundle();
            data.putSerializable("result", editTextWithPastSmiley.getText().toString());
            msg.setData(data);
            handler.sendMessage(msg);

            // A non-empty session prefix is passed in the productId position of requestAsk;
            // otherwise that argument is null.
            if (!TextUtils.isEmpty(JimiSession.getInstance().prefix)) {
                requestAsk(editTextWithPastSmiley.getText().toString(), JimiSession.getInstance().prefix, null, null);
            } else {
                requestAsk(editTextWithPastSmiley.getText().toString(), null, null, null);
            }
            editTextWithPastSmiley.setText("");
        }
        Logger.i(TAG, "<------ onFragmentJimiChatInteraction() ------");
    }


    /**
     * 请求欢迎语(doWelcomeRequest)
     */
    private void doWelcomeRequest() {
        // Offline, the welcome request is skipped and this method does not retry it.
        Logger.i(TAG, "------ doWelcomeRequest------>");
        //  网络不给力
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.i(TAG, "<------ doWelcomeRequest isNetworkAvailable ------");
            return;
        }
        // The Type from the token is given to the request constructor, and WelcomeRequestListener
        // receives the result.
        RequestWelcome request = new RequestWelcome(new WelcomeTypeToken(this).getType());
        request.setOnEventListener(new WelcomeRequestListener(this));

        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * 接口请求Ask
     *
     * @param requestText       请求文本，以"###"开头时走测试数据
     * @param productId         商品id
     * @param venderId          商家id
     * @param feedbackQuestions 反馈问题json
     */
    public void requestAsk(String requestText, String productId, String venderId, String feedbackQuestions) {
        Logger.i(TAG, "------ RequestAsk------>");
        // Logs every argument, including the full question text, before any check.
        Logger.i(TAG, "------ RequestAsk(),requestText=" + requestText + ",productId=" + productId + ",venderId=" +
                venderId + ",fbJson=" + feedbackQuestions);
        //  网络不给力
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.i(TAG, "<------ RequestAsk isNetworkAvailable");
            return;
        }
        // A request needs question text or a product id; with both empty nothing is sent.
        if (TextUtils.isEmpty(requestText) && TextUtils.isEmpty(productId)) {
            Logger.i(TAG, "<------ RequestAsk:requestText is null && productId is null");
            return;
        }
        //  test
        if (!TextUtils.isEmpty(requestText) && 0 == requestText.indexOf("###")) {
            requestAskTest(requestText, productId, venderId);
            return;
        }
        // The response is handled by AskResponseListener; getEntityAskAnswersImpl and setAskAnswer
        // are the methods in this class that turn an answer into chat items.
        RequestAsk request = new RequestAsk(new JsonObjectTypeToken(this).getType());
        // All four arguments are passed on as given, nulls included.
        request.setArgs(requestText, productId, venderId, feedbackQuestions);
        request.setOnEventListener(new AskResponseListener(this));

        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * 测试各种专用消息类型接口请求Ask
     *
     * @param requestText 测试指令
     * @param productId   商品id
     * @param venderId    商家id
     */
    public void requestAskTest(String requestText, String productId, String venderId) {
        // No request is made: each branch builds an answer entity and either passes it to
        // setAskAnswer or, for text, posts Messages directly. A command that matches none of the
        // branches does nothing.
        Logger.i(TAG, "------ requestAskTest------>");
        if (TextUtils.isEmpty(requestText) && TextUtils.isEmpty(productId)) {
            Logger.i(TAG, "<------ requestAskTest:requestText is null && productId is null");
            return;
        }
        EntityAsk jsonObject = new EntityAsk();
        // The wrapper is filled like a successful response, but only its data field is read
        // afterwards.
        jsonObject.code = ResultCode.SUCCESS.getValue();
        jsonObject.errorMsg = "";
        //  测试专用
        if ("###product".equals(requestText)) {
            // Five product entries are wrapped under ptype m_product_data, which setAskAnswer
            // turns into a LEFT_PRODUCT_MSG.
            EntityAskProductAnswerImpl answerImpl = new EntityAskProductAnswerImpl();
            answerImpl.answer_note = 0;
            answerImpl.button_text = "";
            answerImpl.has_button = false;

            EntityAskProductAnswerImpl.ProductAnswer productAnswer1 = new EntityAskProductAnswerImpl.ProductAnswer();
            productAnswer1.wid = "1510479";
            productAnswer1.wname = "123索尼(SONY) E6883 Xperia Z5 尊享版 4K屏 侧边指纹解锁 双卡手机 镜像银";
            productAnswer1.imageurl = "http://item.shop.example/bigimage.aspx?id=1816276354#next";
            productAnswer1.wmeprice = "暂无报价";
            productAnswer1.url = "http://item.shop.example/1816276354.html";

            EntityAskProductAnswerImpl.ProductAnswer productAnswer2 = new EntityAskProductAnswerImpl.ProductAnswer();
            productAnswer2.wid = "2015887";
            productAnswer2.wname = "1234索尼(SONY) l55t Xperia Z3 三防移动4G手机 曜石黑";
            productAnswer2.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
            productAnswer2.wmeprice = "3399.00";
            productAnswer2.url = "http://item.shop.example/1671990624.html";

            EntityAskProductAnswerImpl.ProductAnswer productAnswer3 = new EntityAskProductAnswerImpl.ProductAnswer();
            productAnswer3.wid = "2015877";
            productAnswer3.wname = "12345索尼111 l55t Xperia Z3 三防移动4G手机 曜石黑";
            productAnswer3.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
            productAnswer3.wmeprice = "1000.00";
            productAnswer3.url = "http://item.shop.example/1671990624.html";

            EntityAskProductAnswerImpl.ProductAnswer productAnswer4 = new EntityAskProductAnswerImpl.ProductAnswer();
            productAnswer4.wid = "2274245";
            productAnswer4.wname = "123456索尼111 l55t Xperia Z3 三防移动4G手机 曜石黑";
            productAnswer4.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
            productAnswer4.wmeprice = "1000.00";
            productAnswer4.url = "http://item.shop.example/1671990624.html";

            EntityAskProductAnswerImpl.ProductAnswer productAnswer5 = new EntityAskProductAnswerImpl.ProductAnswer();
            productAnswer5.wid = "2133339";
            productAnswer5.wname = "123457索尼111 l55t Xperia Z3 三防移动4G手机 曜石黑";
            productAnswer5.imageurl = "http://item.shop.example/bigimage.aspx?id=1671990624";
            productAnswer5.wmeprice = "1000.00";
            productAnswer5.url = "http://item.shop.example/1671990624.html";

            answerImpl.answer = new EntityAskProductAnswerImpl.ProductAnswer[]{
                    productAnswer1, productAnswer2, productAnswer3, productAnswer4, productAnswer5
            };
            EntityAsk.Data data = new EntityAsk.Data();
            data.ptype = "m_product_data";
            data.answers = answerImpl;
            jsonObject.data = data;

            //  展现数据
            setAskAnswer(jsonObject.data.ptype, jsonObject.data.answers);
        } else if ("###fold".equals(requestText)) {
            // Five fold entries under m_fold_answer reach the handler as a LEFT_FOLD_MSG; all five
            // share one id, and the third question is much longer than the rest.
            EntityAskFoldAnswerImpl answerImpl = new EntityAskFoldAnswerImpl();
            answerImpl.answer_note = 0;
            answerImpl.answer_title = "fold answer title";

            EntityAskFoldAnswerImpl.FoldAnswer productAnswer1 = new EntityAskFoldAnswerImpl.FoldAnswer();
            productAnswer1.id = 1816276354;
            productAnswer1.q = "问题1问题1问题1";
            productAnswer1.a = "问题1的答案";

            EntityAskFoldAnswerImpl.FoldAnswer productAnswer2 = new EntityAskFoldAnswerImpl.FoldAnswer();
            productAnswer2.id = 1816276354;
            productAnswer2.q = "问题2问题2问题2问题2问题2问题2问题2问题2";
            productAnswer2.a = "问题2的答案";

            EntityAskFoldAnswerImpl.FoldAnswer productAnswer3 = new EntityAskFoldAnswerImpl.FoldAnswer();
            productAnswer3.id = 1816276354;
            productAnswer3.q = "\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983\u95ee\u98983";
            productAnswer3.a = "问题3的答案";


            EntityAskFoldAnswerImpl.FoldAnswer productAnswer4 = new EntityAskFoldAnswerImpl.FoldAnswer();
            productAnswer4.id = 1816276354;
            productAnswer4.q = "问题4问题4问题4问题4问题4问题4";
            productAnswer4.a = "问题4的答案";

            EntityAskFoldAnswerImpl.FoldAnswer productAnswer5 = new EntityAskFoldAnswerImpl.FoldAnswer();
            productAnswer5.id = 1816276354;
            productAnswer5.q = "问题5问题5问题5问题5问题5问题5问题5问题5问题5";
            productAnswer5.a = "问题5的答案";

            answerImpl.answer = new EntityAskFoldAnswerImpl.FoldAnswer[]{
                    productAnswer1, productAnswer2, productAnswer3, productAnswer4, productAnswer5
            };
            EntityAsk.Data data = new EntityAsk.Data();
            data.ptype = "m_fold_answer";
            data.answers = answerImpl;
            jsonObject.data = data;

            //  展现数据
            setAskAnswer(jsonObject.data.ptype, jsonObject.data.answers);
        } else if ("###fb".equals(requestText)) {
            // Five feedback entries under m_user_feedback become a LEFT_FEEDBACK_MSG. Unlike
            // getEntityAskAnswersImpl, this path does not call setPtype on the entries.
            EntityAskUserFBAnswerImpl answerImpl = new EntityAskUserFBAnswerImpl();
            answerImpl.answer_note = 0;
            answerImpl.answer_title = "fold answer title";

            EntityAskUserFBAnswerImpl.UserFeedbackAnswer fbAnswer = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
            fbAnswer.question = "电源线是多长的?";
            fbAnswer.classifyName = "问题1的答案问题1的答案问题1的答案问题1的答案问题1的答案";
            fbAnswer.cateId = 1;
            fbAnswer.value = "0.7630783701185841";
            fbAnswer.modelName = "gehujiankang7";


            EntityAskUserFBAnswerImpl.UserFeedbackAnswer fbAnswer1 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
            fbAnswer1.question = "问题2";
            fbAnswer1.classifyName = "撒的发生大幅度发撒旦法士大夫";
            fbAnswer1.cateId = 2;
            fbAnswer1.value = "2222";
            fbAnswer1.modelName = "gehujiankang7";

            EntityAskUserFBAnswerImpl.UserFeedbackAnswer fbAnswer2 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
            fbAnswer2.question = "问题3";
            fbAnswer2.classifyName = "地方撒旦飞洒地方";
            fbAnswer2.cateId = 3;
            fbAnswer2.value = "2312312";
            fbAnswer2.modelName = "gehujiankang7";


            EntityAskUserFBAnswerImpl.UserFeedbackAnswer fbAnswer3 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
            fbAnswer3.question = "问题4";
            fbAnswer3.classifyName = "地方撒旦飞洒地方";
            fbAnswer3.cateId = 4;
            fbAnswer3.value = "1111";
            fbAnswer3.modelName = "水电费水电费发反反复复反复反复反复";

            EntityAskUserFBAnswerImpl.UserFeedbackAnswer fbAnswer4 = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer();
            fbAnswer4.question = "问题5";
            fbAnswer4.classifyName = "地方撒旦飞洒地方";
            fbAnswer4.cateId = 5;
            fbAnswer4.value = "1111";
            fbAnswer4.modelName = "水电费水电费发反反复复反复反复反复";

            answerImpl.answer = new EntityAskUserFBAnswerImpl.UserFeedbackAnswer[]{
                    fbAnswer, fbAnswer1, fbAnswer2, fbAnswer3, fbAnswer4
            };
            EntityAsk.Data data = new EntityAsk.Data();
            data.ptype = "m_user_feedback";
            data.answers = answerImpl;
            jsonObject.data = data;

            //  展现数据
            setAskAnswer(jsonObject.data.ptype, jsonObject.data.answers);
        } else if ("###img".equals(requestText)) {
            // An answer_note of 1 and a title go with five image entries; m_image_show is turned
            // into a LEFT_IMAGE_MSG.
            EntityAskImageAnswerImpl answerImpl = new EntityAskImageAnswerImpl();
            answerImpl.answer_note = 1;
            answerImpl.answer_title = "建议您尝试一下以下步骤操作";

            EntityAskImageAnswerImpl.ImageAnswer productAnswer1 = new EntityAskImageAnswerImpl.ImageAnswer();
            productAnswer1.simgurl = "http://img.shop.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
            productAnswer1.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";

            EntityAskImageAnswerImpl.ImageAnswer productAnswer2 = new EntityAskImageAnswerImpl.ImageAnswer();
            productAnswer2.simgurl = "http://img.shop.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
            productAnswer2.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";

            EntityAskImageAnswerImpl.ImageAnswer productAnswer3 = new EntityAskImageAnswerImpl.ImageAnswer();
            productAnswer3.simgurl = "http://img.shop.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
            productAnswer3.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";

            EntityAskImageAnswerImpl.ImageAnswer productAnswer4 = new EntityAskImageAnswerImpl.ImageAnswer();
            productAnswer4.simgurl = "http://img.shop.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
            productAnswer4.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";


            EntityAskImageAnswerImpl.ImageAnswer productAnswer5 = new EntityAskImageAnswerImpl.ImageAnswer();
            productAnswer5.simgurl = "http://img.shop.example/n5/jfs/t1168/268/1000870681/114171/1e0b71da/55d2a890Nd38516d5.jpg";
            productAnswer5.bimgurl = "http://item.shop.example/bigimage.aspx?id=1671990624";

            answerImpl.answer = new EntityAskImageAnswerImpl.ImageAnswer[]{
                    productAnswer1, productAnswer2, productAnswer3, productAnswer4, productAnswer5
            };
            EntityAsk.Data data = new EntityAsk.Data();
            data.ptype = "m_image_show";
            data.answers = answerImpl;
            jsonObject.data = data;

            //  展现数据
            setAskAnswer(jsonObject.data.ptype, jsonObject.data.answers);
        } else if ("###txt".equals(requestText)) {
            // This branch skips setAskAnswer and posts ten Messages straight to the handler: eight
            // LEFT_TEXT_MSG items with answer_note 0, 2, 0, 10, 11, 12, 12 and 12, then one
            // LEFT_IM_MSG and one LEFT_IM_TEL_MSG that carry plain strings. This method posts no
            // separate telephone item for the third entry's code_note 3, because that expansion
            // lives in setAskAnswer.
            EntityAskTextAnswerImpl answerImpl = new EntityAskTextAnswerImpl();
            answerImpl.answer_note = 0;
            answerImpl.answer = "你好，我是jimi";
            answerImpl.code_note = 0;
            answerImpl.code_answer = "";

            // Each Message is obtained from the handler and carries its payload under "result",
            // the key setAskAnswer also uses.
            Message msg = handler.obtainMessage();
            msg.what = LEFT_TEXT_MSG;
            Bundle data = new Bundle();
            data.putSerializable("result", answerImpl);
            msg.setData(data);
            handler.sendMessage(msg);


            EntityAskTextAnswerImpl answerImpl1 = new EntityAskTextAnswerImpl();
            answerImpl1.answer_note = 2;
            answerImpl1.answer = "电话号码：如果没能解决您的 1300-000-0000问题请拨打400-000-0000，或者拨打电话号码4000000000";
            answerImpl1.code_note = 0;
            answerImpl1.code_answer = "";


            Message msg1 = handler.obtainMessage();
            msg1.what = LEFT_TEXT_MSG;
            Bundle data1 = new Bundle();
            data1.putSerializable("result", answerImpl1);
            msg1.setData(data1);
            handler.sendMessage(msg1);


            EntityAskTextAnswerImpl answerImpl2 = new EntityAskTextAnswerImpl();
            answerImpl2.answer_note = 0;
            answerImpl2.answer = "下面答案中有咚咚的电话号码";
            answerImpl2.code_note = 3;
            answerImpl2.code_answer = "电话号码：请拨打咚咚客户电话号码400-000-0000，或者拨打电话号码4000000000";

            Message msg2 = handler.obtainMessage();
            msg2.what = LEFT_TEXT_MSG;
            Bundle data2 = new Bundle();
            data2.putSerializable("result", answerImpl2);
            msg2.setData(data2);
            handler.sendMessage(msg2);

            EntityAskTextAnswerImpl answerImpl3 = new EntityAskTextAnswerImpl();
            answerImpl3.answer_note = 10;
            answerImpl3.answer = "jimiM：如果没能解决您的问题，点击<a href=\"jimiM://home.m.shop.example/user/preSells.action?functionId=wodeyuyue&sid=SID_PLACEHOLDER\">我的预约</a>,详细情况请点击<a href=\"jimiM://home.m.shop.example/user/xxxxxxxxx.action?functionId=yyyyyyyyy&sid=11111111111111111\">详情</a>，全部是跳转M页类型";
            answerImpl3.code_note = 0;
            answerImpl3.code_answer = "";

            Message msg3 = handler.obtainMessage();
            msg3.what = LEFT_TEXT_MSG;
            Bundle data3 = new Bundle();
            data3.putSerializable("result", answerImpl3);
            msg3.setData(data3);
            handler.sendMessage(msg3);


            EntityAskTextAnswerImpl answerImpl4 = new EntityAskTextAnswerImpl();
            answerImpl4.answer_note = 11;
            answerImpl4.answer = "jimiN：如果没能解决您的问题，点击我的<a href=\"jimiN://onlineservice\">咚咚</a>如果没能解决您的问题，点击" +
                    "<a href=\"jimiN://myorder\">我的订单</a>,我的钱包<a href=\"jimiN://mywallet\">金融钱包</a>";
            answerImpl4.code_note = 0;
            answerImpl4.code_answer = "";

            Message msg4 = handler.obtainMessage();
            msg4.what = LEFT_TEXT_MSG;
            Bundle data4 = new Bundle();
            data4.putSerializable("result", answerImpl4);
            msg4.setData(data4);
            handler.sendMessage(msg4);


            // code_note and code_answer are not set on this entry, so they keep whatever the
            // no-argument constructor gives them.
            EntityAskTextAnswerImpl answerImpl5 = new EntityAskTextAnswerImpl();
            answerImpl5.answer_note = 12;
            answerImpl5.answer = "url：如果没能解决您的问题，请点击<a href=\"http://www.baidu.com\">百度</a>，" +
                    "购物请点击<a href=\"http://www.shop.example\">示例商城</a>,移动端购物请点击<a href=\"http://m.shop.example\">示例商城</a>";

            Message msg5 = handler.obtainMessage();
            msg5.what = LEFT_TEXT_MSG;
            Bundle data5 = new Bundle();
            data5.putSerializable("result", answerImpl5);
            msg5.setData(data5);
            handler.sendMessage(msg5);


            EntityAskTextAnswerImpl answerImpl6 = new EntityAskTextAnswerImpl();
            answerImpl6.answer_note = 12;
            answerImpl6.code_note = 0;
            answerImpl6.answer = "<b>welcome:</b>商品（<font color=\"blue\">2600236</font>）的单价是<font color=\"red\">3988.00</font>元。如遇促销活动、抢购秒杀时，价格会出现波动，请您以提交订单时的价格显示为准。";

            Message msg6 = handler.obtainMessage();
            msg6.what = LEFT_TEXT_MSG;
            Bundle data6 = new Bundle();
            data6.putSerializable("result", answerImpl6);
            msg6.setData(data6);
            handler.sendMessage(msg6);


            EntityAskTextAnswerImpl answerImpl7 = new EntityAskTextAnswerImpl();
            answerImpl7.answer_note = 12;
            answerImpl7.code_note = 0;
            answerImpl7.answer = "<p style=\"text-align: left;\"><span style=\"line-height: 22.8571px; white-space: normal;\"><strong>测试开头语</strong>。</span><span style=\"line-height: 22.8571px; white-space: normal;\"><em>测试开头语</em>。</span><span style=\"line-height: 22.8571px; white-space: normal;\"><span style=\"color:#ff0000\">测试开头语</span>。</span><span style=\"line-height: 22.8571px; white-space: normal;\"><a href=\"http://www.baidu.com\" target=\"_blank\">测试开头语</a>。</span><span style=\"line-height: 22.8571px; white-space: normal;\"><a href=\"http://www.sina.com\" target=\"_blank\">测试开头语</a>。</span><span style=\"line-height: 22.8571px; white-space: normal;\"><a href=\"https://help.shop.example/index.html\" target=\"_blank\">测试开头语</a>。</span><span style=\"line-height: 22.8571px; white-space: normal;\">测试开头语。</span><span style=\"line-height: 22.8571px; white-space: normal;\">测试开头语。</span></p>";

            Message msg7 = handler.obtainMessage();
            msg7.what = LEFT_TEXT_MSG;
            Bundle data7 = new Bundle();
            data7.putSerializable("result", answerImpl7);
            msg7.setData(data7);
            handler.sendMessage(msg7);

            //  咚咚消息(手动构造左侧咚咚消息)
            Message msg8 = handler.obtainMessage();
            Bundle data8 = new Bundle();
            // IM and telephone items carry a bare String under "result" instead of an answer
            // entity, the same shape setAskAnswer sends for code_note 2 and 3.
            msg8.what = LEFT_IM_MSG;
            data8.putSerializable("result", "如果没能解决您的问题，点击我的<a href=\"jimiN://onlineservice\">人工客服</a>");
            msg8.setData(data8);
            handler.sendMessage(msg8);

            //  电话号码(手动构造左侧电话消息)
            Message msg9 = handler.obtainMessage();
            Bundle data9 = new Bundle();
            msg9.what = LEFT_IM_TEL_MSG;
            data9.putSerializable("result", "如果没能解决您的问题 ， 请拨打 400-0000000，如果没能解决您的问题，请拨打400-0000000，如果没能解决您的问题，请拨打400-0000000，如果" +
                    "没能解决您的问题，请拨打400-0000000，如果没能解决您的问题，请拨打400-0000000，如果没能解决您的问题，请拨打400-0000000,5.8.0branch");
            msg9.setData(data9);
            handler.sendMessage(msg9);


        } else if ("###error".equals(requestText)) {
            // Reading index 100 of an empty list throws IndexOutOfBoundsException, which is caught
            // here, so this command ends with a warning log and no chat item.
            Logger.i(TAG, "------ test error  ------>");
            try {
                ArrayList<Integer> res = new ArrayList<Integer>();
                int reslutss = res.get(100);//提前越界
            } catch (Exception e) {
                Logger.w(TAG, "<------ test error  ------"
                        + "e:" + e.toString());
            }
        }
    }


    /**
     * 接口请求返回dataJson结果解析，并返回对应的RequestAnswer
     *
     * @param ptype    消息格式
     * @param dataJson 数据json
     * @return 解析完的Answer
     */
    final EntityAskAnswers getEntityAskAnswersImpl(String ptype, JSONObject dataJson) {
        // Returns null for a null input, an unknown ptype or any JSONException, so a caller must
        // handle null; setAskAnswer already ignores a null answers argument.
        EntityAskAnswers ret = null;
        if (null == dataJson) {
            Logger.w(TAG, "<------" + "getEntityAskAnswersImpl(),dataJson is null -----");
            return ret;
        }
        //  Gson 对象
        Gson gson = new Gson();
        try {
            // getJSONObject throws JSONException when "answers" is absent or not an object, and
            // the outer catch turns that into a null result.
            JSONObject answersJson = dataJson.getJSONObject("answers");
            //  空判断
            if (null == answersJson) {
                Logger.w(TAG, "<------" + "getEntityAskAnswersImpl(), " +
                        "dataJson.getJSONObject(\"answers\") = null -----");
                return ret;
            }
            //  文本消息
            if ("m_plain_text_answer".equals(ptype)) {
                ret = gson.fromJson(answersJson.toString(), EntityAskTextAnswerImpl.class);
            }
            //  图片展示消息
            else if ("m_image_show".equals(ptype)) {
                ret = gson.fromJson(answersJson.toString(), EntityAskImageAnswerImpl.class);
            }
            //  折叠问题回答消息类型
            else if ("m_fold_answer".equals(ptype)) {
                ret = gson.fromJson(answersJson.toString(), EntityAskFoldAnswerImpl.class);
            }
            //  用户满意反馈消息类型,补全ptype
            else if ("m_user_feedback".equals(ptype)) {
                // If the parsed object has no answer array the loop throws, and the catch parses
                // the same JSON again without tagging any entry with ptype.
                try {
                    EntityAskUserFBAnswerImpl inner = gson.fromJson(answersJson.toString(), EntityAskUserFBAnswerImpl.class);
                    ret = inner;
                    // Each entry records the ptype it arrived under, which is always
                    // m_user_feedback in this branch.
                    for (int i = 0; i < inner.answer.length; i++) {
                        inner.answer[i].setPtype(ptype);
                    }
                } catch (Exception e) {
                    ret = gson.fromJson(answersJson.toString(), EntityAskUserFBAnswerImpl.class);
                }
            }
            //  商品回复的文本类型
            else if ("m_product_data".equals(ptype)) {
                ret = gson.fromJson(answersJson.toString(), EntityAskProductAnswerImpl.class);
            } else if ("plain_text".equals(ptype)) {
                Logger.i(TAG, "<------" + "getEntityAskAnswersImpl() -----" +
                        "dataJson.getString(\"ptype\")：plain_text" + " 未知类型,默认使用" + "m_plain_text_answer" + "类型显示");
                EntityAskTextAnswerImpl inner = new EntityAskTextAnswerImpl();
                ret = inner;
                inner.answer = answersJson.getString("answer");
                inner.answer_note = 0;
                inner.code_answer = "";
                inner.code_note = 0;
            } else {
                Logger.i(TAG, "<------" + "getEntityAskAnswersImpl() -----" +
                        "dataJson.getString(\"ptype\")" + " 未知类型");
            }
        } catch (JSONException e) {
            Logger.w(TAG, "<------" + "getEntityAskAnswersImpl() -----" +
                    "e:" + e.toString());
        }
        return ret;
    }

    /**
     * 展现ask接口返回的数据
     *
     * @param type    消息类型
     * @param answers 返回数据对象
     */
    final void setAskAnswer(String type, EntityAskAnswers answers) {
        // Sends one Message for each non-text type; the text branch sends the main answer and may
        // add a second item. The casts assume the answer class matches the type, as
        // getEntityAskAnswersImpl produces it; a mismatch throws ClassCastException, which the
        // catch only logs.
        Logger.i(TAG, "------" + "setAskAnswer() ----->");
        if (TextUtils.isEmpty(type) || null == answers) {
            Logger.i(TAG, "<------" + "setAskAnswer() -----" +
                    "type is null || answers is null");
            return;
        }
        // One Message and one Bundle are prepared up front for whichever branch needs them; the
        // INVITE case obtains its own Message instead.
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        try {
            //  文本消息
            if ("m_plain_text_answer".equals(type) || "plain_text".equals(type)) {
                EntityAskTextAnswerImpl impl = (EntityAskTextAnswerImpl) answers;
                // The main answer is added first with empty code fields, so any extra item follows
                // it in the list; addLeftTxtMsg drops an empty answer. Example: code_note 3 with
                // code_answer set gives a left text item then a telephone item, while code_note 3
                // with an empty code_answer gives only the text item and a warning.
                addLeftTxtMsg(impl.answer, impl.answer_note, "", 0);
                //  电话消息
                if (3 == impl.code_note) {
                    if (!TextUtils.isEmpty(impl.code_answer)) {
                        Logger.i(TAG, "------ setAskAnswer(),code_note == EntityAskTextAnswerImpl.TEL: " +
                                "------ code_answer =" + impl.code_answer);
                        msg.what = LEFT_IM_TEL_MSG;
                        data.putSerializable("result", impl.code_answer);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    } else {
                        Logger.w(TAG, "------ setAskAnswer(),code_note == EntityAskTextAnswerImpl.TEL,code_answer is null ------");
                    }
                }
                //  咚咚消息
                else if (2 == impl.code_note) {
                    if (!TextUtils.isEmpty(impl.code_answer)) {
                        Logger.i(TAG, "------ setAskAnswer(),code_note == EntityAskTextAnswerImpl.DD: ------ code_answer =" + impl.code_answer);
                        msg.what = LEFT_IM_MSG;
                        data.putSerializable("result", impl.code_answer);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    } else {
                        Logger.w(TAG, "------ setAskAnswer(),code_note == EntityAskTextAnswerImpl.DD,code_answer is null ------");
                    }

                }
                //  邀请评价
                else if (1 == impl.code_note) {
                    // code_note 1 carries no payload: the INVITE code alone is posted to the
                    // handler.
                    Message invitemsg = handler.obtainMessage();
                    invitemsg.what = INVITE;
                    handler.sendMessage(invitemsg);
                }
                //  其他
                else {
                    Logger.i(TAG, "------ setAskAnswer() ------ code_note = " + impl.code_note + " ,code_answer = " + impl.code_answer);
                }
            }
            //  图片展示消息
            else if ("m_image_show".equals(type)) {
                msg.what = LEFT_IMAGE_MSG;
                data.putSerializable("result", (EntityAskImageAnswerImpl) answers);
                msg.setData(data);
                handler.sendMessage(msg);
            }
            //  折叠消息
            else if ("m_fold_answer".equals(type)) {
                msg.what = LEFT_FOLD_MSG;
                data.putSerializable("result", (EntityAskFoldAnswerImpl) answers);
                msg.setData(data);
                handler.sendMessage(msg);
            }
            //  用户满意反馈消息
            else if ("m_user_feedback".equals(type)) {
                msg.what = LEFT_FEEDBACK_MSG;
                data.putSerializable("result", (EntityAskUserFBAnswerImpl) answers);
                msg.setData(data);
                handler.sendMessage(msg);
            }
            //  商品回复的文本类型
            else if ("m_product_data".equals(type)) {
                msg.what = LEFT_PRODUCT_MSG;
                data.putSerializable("result", (EntityAskProductAnswerImpl) answers);
                msg.setData(data);
                handler.sendMessage(msg);
            } else {
                Logger.i(TAG, "<------" + "getEntityAskAnswersImpl() " +
                        "dataJson.getString(\"ptype\")" + " 未知类型");
            }
        } catch (Exception e) {
            Logger.w(TAG, "<------" + "getEntityAskAnswersImpl() -----" +
                    "e:" + e.toString());
        }
    }


    /**
     * poem接口请求
     */
    private void requestPoem() {
        // Like the weather and fortune requests below, this has no network check of its own; the
        // bottom-bar branch that calls it performs the check first.
        RequestPoem request = new RequestPoem(new PoemTypeToken(this).getType());
        request.setOnEventListener(new PoemResponseListener(this));

        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * weather接口请求
     */
    private void requestWeather() {
        // Same pattern as requestPoem, with WeatherResponseListener receiving the result.
        RequestWeather request = new RequestWeather(new WeatherTypeToken(this).getType());
        request.setOnEventListener(new WeatherResponseListener(this));

        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * fortune接口请求
     */
    private void requestFortune() {
        // Same pattern as requestPoem, with FortuneResponseListener receiving the result.
        RequestFortune request = new RequestFortune(new FortuneTypeToken(this).getType());
        request.setOnEventListener(new FortuneResponseListener(this));

        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * joke接口请求
     */
    private void requestJoke() {
        // Same pattern as requestPoem, with JokeRequestListener receiving the result.
        RequestJoke request = new RequestJoke(new JokeTypeToken(this).getType());
        request.setOnEventListener(new JokeRequestListener(this));

        HttpTaskExecutor.getInstance().execute(request);
    }


    /**
     * 调用M页 MyJimi
     */
    public void myJimi() {
        //  我的jimi
        Logger.i(TAG, "------ myJimi() ------>");
        // Both source and domainName from the session are required; if either is empty the method
        // logs and opens nothing.
        if (TextUtils.isEmpty(JimiSession.getInstance().source) ||
                TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            Logger.i(TAG, "<------" + " myJimi() " +
                    "JimiGlobalSetting.getInst().mSource is null " +
                    "or JimiGlobalSetting.getInst().mDomainName is null");
            return;
        }
        // The URL is built from https, the session domain name, the path /app/myJimi and a source
        // query parameter, each appended as is.
        StringBuilder url = new StringBuilder();
        url.append("https").append("://").append(JimiSession.getInstance().domainName)
                .append("/app/myJimi").append("?source=").append(JimiSession.getInstance().source);

        Bundle bundle = new Bundle();
        bundle.putString("url", url.toString());
        bundle.putString("title", getResources()
                .getString(R.string.title_my_jimi));
        // Opens the web activity with the built URL and the title string resource in one bundle.
        ActivityLauncher.showActivityWeb2(this, bundle);
    }

    /**
     * satisifed_show 满意度展示与评价链接
     *
     * @param type   展示类型
     * @param status 评价状态
     * @param score  评分
     */
    public void doRequestSatisedShow(int type, int status, int score) {
        // Offline, it returns before showLoading, so no loading indicator is started; online the
        // indicator is shown first, then the request runs and the three arguments reach
        // SatisfiedShowListener unchanged.
        Logger.i(TAG, "------ doRequestSatisedShow ------>");
        //  网络不给力
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.i(TAG, "<------ doRequestSatisedShow isNetworkAvailable ------");
            return;
        }
        showLoading();
        //  文本请求
        RequestSatisfiedShow request = new RequestSatisfiedShow(new SatisfiedShowTypeToken(this).getType());
        request.setOnEventListener(new SatisfiedShowListener(this, type, status, score));

        HttpTaskExecutor.getInstance().execute(request);
        Logger.i(TAG, "<------ doRequestSatisedShow ------");
    }

    /**
     * satisfied 满意度评价服务调用
     */
    public void doRequestSatisfied(int requestType, int choice, String choiceDlg, int score) {
        // Unlike doRequestSatisedShow there is no network check; only an empty session pin stops
        // it, and that happens before showLoading.
        Logger.i(TAG, "------ doRequestSatisfied() ------>");
        if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            Logger.i(TAG, "<------ doRequestSatisfied(): JimiGlobalSetting.getInst().mPin is null");
            return;
        }
        showLoading();
        //  请求满意度
        RequestSatisfied request = new RequestSatisfied(new BaseEntityTypeToken(this).getType());
        // The request gets choice, reason text and requestType; score is not sent, but
        // SatisfiedSubmitListener receives it along with requestType and choice.
        request.setArgs(choice, choiceDlg, requestType);
        request.setOnEventListener(new SatisfiedSubmitListener(this, requestType, choice, score));

        HttpTaskExecutor.getInstance().execute(request);
        Logger.i(TAG, "<------ doRequestSatisfied() ------");
    }

    /**
     * 物流查询接口请求(doRequestDelivery)
     */
    final void doRequestDelivery() {
        Logger.i(TAG, "------ ActivityJimiChat doRequestDelivery() ------>");
        // Reads four levels from the map stored by onEventMainThread: province, city and area are
        // required, fourth is optional. Example: province "P" id 1, city "C" id 2 and area "A" id
        // 3 with no fourth give the address "P C A" and ids 1, 2, 3, -1; with fourth "V" id 4 the
        // address becomes "P C A V" and the last id is 4.
        if (null == shippingAddressItem || shippingAddressItem.isEmpty()) {
            Logger.i(TAG, "<------ ActivityJimiChat doRequestDelivery() ------ deliverMap is null");
            return;
        }
        // Map values are cast to the address screen's item type, so any other value type under
        // these keys throws ClassCastException.
        ActivityShippingAddressQuery.AddressItemObject provinceItem = (ActivityShippingAddressQuery.AddressItemObject) shippingAddressItem.get("province");
        ActivityShippingAddressQuery.AddressItemObject cityItem = (ActivityShippingAddressQuery.AddressItemObject) shippingAddressItem.get("city");
        ActivityShippingAddressQuery.AddressItemObject townItem = (ActivityShippingAddressQuery.AddressItemObject) shippingAddressItem.get("area");
        ActivityShippingAddressQuery.AddressItemObject villageItem = (ActivityShippingAddressQuery.AddressItemObject) shippingAddressItem.get("fourth");

        if (null == provinceItem || null == cityItem || null == townItem) {
            Logger.i(TAG, "<------ onEventMainThread(), null == provinceItem || null == cityItem || null == areaItem");
            return;
        }

        Logger.i(TAG, "------ ActivityJimiChat doRequestDelivery(),provinceItem=" + provinceItem.toString());
        Logger.i(TAG, "------ ActivityJimiChat doRequestDelivery(),cityItem=" + cityItem.toString());
        Logger.i(TAG, "------ ActivityJimiChat doRequestDelivery(),areaItem=" + townItem.toString());

        String cbAddress = provinceItem.addressName + " " + cityItem.addressName + " " + townItem.addressName;
        int provinceId = provinceItem.addressId;
        int cityId = cityItem.addressId;
        int townId = townItem.addressId;
        int villageId = -1;
        if (null != villageItem) {
            Logger.i(TAG, "------ ActivityJimiChat doRequestDelivery(),fourthItem=" + villageItem.toString());
            cbAddress += ( " " + villageItem.addressName);
            villageId = villageItem.addressId;
        }
        // Loading starts only after every required level is present, so the early returns above
        // never leave the indicator running.
        showLoading();

        RequestDelivery request = new RequestDelivery(new DeliveryTypeToken(this).getType());
        request.setArgs(provinceId, cityId, townId, villageId);
        // cbAddress goes only to the listener; the request itself carries just the four ids.
        request.setOnEventListener(new DeliveryListener(this, cbAddress));
        HttpTaskExecutor.getInstance().execute(request);
    }

    /**
     * 请求客服配置(requestDD)
     */
    private void requestDD() {
        // Called from onCreate with no network check; KfConfigListener receives the result.
        RequestKfConfig request = new RequestKfConfig(new KfConfigTypeToken(this).getType());
        request.setOnEventListener(new KfConfigListener(this));

        HttpTaskExecutor.getInstance().execute(request);

    }

    /**
     * 点击dd 上报接口
     */
    public void doRequestDDClickRecord() {
        Logger.i(TAG, "------ doRequestDDClickRecord ------>");
        // The click report is dropped when offline and is not queued; ClickDDRecordListener
        // receives the response.
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.i(TAG, "<------ doRequestDDClickRecord isNetworkAvailable ------");
            return;
        }
        RequestClickDDRecord request = new RequestClickDDRecord(new BaseTypeToken(this).getType());
        request.setOnEventListener(new ClickDDRecordListener(this));
        HttpTaskExecutor.getInstance().execute(request);
        Logger.i(TAG, "<------ doRequestDDClickRecord ------");
    }

    /**
     * 满意度反馈提交
     *
     * @param ptype        消息类型
     * @param index        消息对应的索引
     * @param request      请求的问题
     * @param classifyName 分类名
     * @param answer       反馈问题列表
     */

    public void requestFeedback(String ptype, int index, String request, String classifyName, EntityAskUserFBAnswerImpl answer) {
        Logger.i(TAG, "------ requestFeedback() ------");
        // An empty question is only logged and processing goes on; requestAsk later drops it,
        // because no productId is passed.
        if (TextUtils.isEmpty(request)) {
            Logger.i(TAG, "<------ requestFeedback():question is null");
        }
        //  用户提交的问题上屏，只有主动反馈的，扩展反馈的在扩展处上屏
        if ("m_user_feedback".equals(ptype)) {
            addRightTxtMsg(request);
        }
        JSONObject object = null;
        try {
            // The affix JSON has the shape {index, classifyName, question, list: [{question,
            // cateId, classifyName, modelName}, ...]}; each entry's value field is not copied.
            // With a null answer or an empty array, list is an empty JSON array.
            object = new JSONObject();
            object.put("index", index);
            object.put("classifyName", classifyName);
            object.put("question", request);

            JSONArray fbQuesArray = new JSONArray();
            if (null != answer && null != answer.answer && answer.answer.length > 0) {
                for (EntityAskUserFBAnswerImpl.UserFeedbackAnswer ques : answer.answer) {
                    JSONObject one = new JSONObject();
                    one.put("question", ques.question);
                    one.put("cateId", ques.cateId);
                    one.put("classifyName", ques.classifyName);
                    one.put("modelName", ques.modelName);
                    fbQuesArray.put(one);
                }
            }
            object.put("list", fbQuesArray);
            Logger.i(TAG, "------ requestFeedback():affixQuestions=" + object.toString());
            // The whole object goes as the feedbackQuestions argument, while the question itself
            // is the request text.
            requestAsk(request, null, null, object.toString());
        } catch (JSONException e) {
            Logger.w(TAG, "<------ requestFeedback():e:" + e.toString());
        }

    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * EventBus调用事件(onEventMainThread)
     *
     * @param intent 事件传来的intent
     */
    public void onEventMainThread(Intent intent) {
        // Handles two values of the intent's "tag" extra; other tags and a null intent are
        // ignored. For shipping_query_tag the map is stored and the flag set only when the bundle
        // holds a SerializableMap with a non-null map, and the lookup itself waits for the next
        // onResume.
        Logger.i(TAG, "------ onEventMainThread() ------>");
        if (null != intent) {
            String intentActionTag = intent.getStringExtra("tag");
            //  从收获地址回来之后调用的逻辑
            if ("shipping_query_tag".equals(intentActionTag)) {
                Bundle data = intent.getBundleExtra("bundle");
                if (null != data) {
                    // data.get returns Object, so any other value type under this key throws
                    // ClassCastException here.
                    SerializableMap map = (SerializableMap) data.get("shipping_query_tag");
                    if (null != map && null != map.getMap()) {
                        shippingAddressItem = map.getMap();
                        //  此处设置请求物流号的flag
                        isShippingAddressReturn = true;
                    }
                    Logger.i(TAG, "<------ onEventMainThread()," + "shipping_query_tag" + ": ------");
                }
            } else if ("scroll_recycleview_tag".equals(intentActionTag)) {
                // The scroll is delayed 500 ms and carried out by the handler's FRESH_RECYCLEVIEW
                // case.
                handler.sendEmptyMessageDelayed(FRESH_RECYCLEVIEW, 500);
            }
        }
        Logger.i(TAG, "<------ onEventMainThread() ------");
    }

    /**
     * 呼叫电话处理
     *
     * @param code 电话号码
     */
    public void callPhone(String code) {
        // Shows a two-button dialog with the number as its message, but not once the activity is
        // finishing; any error while showing it is caught and logged, and CallPhoneListener
        // handles the button presses.
        Logger.i(TAG, "------ callPhone ------>");
        try {
            if (!isFinishing()) {
                //  数据初始化
                FragmentNoTitle fragmentNoTitle = new FragmentNoTitle(code,
                        getResources().getString(R.string.title_call_phone),
                        getResources().getString(R.string.title_call_cancel), new CallPhoneListener(this));
                fragmentNoTitle.show(getSupportFragmentManager().beginTransaction(),
                        FragmentNoTitle.class.getName());
            }
        } catch (Exception e) {
            Logger.e(TAG, "------ callPhone ------", e);
        }
        Logger.i(TAG, "<------ callPhone ------");
    }

    /**
     * 滚动列表到指定位置
     *
     * @param lastPos 最后一条消息的索引
     */
    public void pullDownListView(int lastPos) {
        // Animates toward lastPos instead of jumping there.
        mRecyclerView.smoothScrollToPosition(lastPos);
    }

    /**
     * 滚动列表到最后一条消息
     */
    public void pullDownListView() {
        // A null or empty list skips scrolling, since size - 1 would be -1.
        if (null != mList && mList.size() > 0)
            pullDownListView(mList.size() - 1);
    }

    /**
     * 机器人回答
     *
     * @param answer      回答
     * @param answerNote  消息分类
     * @param code_answer 附加回答
     * @param code_note   附加回答类型
     */
    public void addLeftTxtMsg(String answer, int answerNote, String code_answer, int code_note) {
        Logger.i(TAG, "------ addLeftTxtMsg() ------>");
        // The four values are wrapped in a text answer entity and posted as LEFT_TEXT_MSG; an
        // empty answer is logged and dropped even if code_answer is set.
        if (null != handler && !TextUtils.isEmpty(answer)) {
            EntityAskTextAnswerImpl answerImpl = new EntityAskTextAnswerImpl(answer, answerNote, code_answer, code_note);
            Message msg = handler.obtainMessage();
            msg.what = LEFT_TEXT_MSG;
            Bundle data = new Bundle();
            data.putSerializable("result", answerImpl);
            msg.setData(data);
            handler.sendMessage(msg);
        } else {
            Logger.w(TAG, "------ addLeftTxtMsg(),handler is null,answer is null ------");
        }
        Logger.i(TAG, "<------ addLeftTxtMsg() ------");
    }

    /**
     * 用户问题上屏
     *
     * @param question 用户问题
     */
    public void addRightTxtMsg(String question) {
        Logger.i(TAG, "------ addRightTxtMsg ------>");
        // Posts the question as a plain String under "result" with RIGHT_TEXT_MSG, the same shape
        // the send button uses; an empty question is dropped.
        if (null != handler && !TextUtils.isEmpty(question)) {
            Message msg = handler.obtainMessage();
            msg.what = RIGHT_TEXT_MSG;
            Bundle data = new Bundle();
            data.putSerializable("result", question);
            msg.setData(data);
            handler.sendMessage(msg);
        } else {
            Logger.w(TAG, "------ addRightTxtMsg(),handler is null,question is null ------");
        }
        Logger.i(TAG, "<------ addRightTxtMsg ------");
    }

    /**
     * 优问前缀请求
     *
     * @param txt 输入文本
     */
    final void requestPrefix(String txt) {
        Logger.i(TAG, "------ requestPrefix() ------>");
        // No network check; empty input returns before any request, and PrefixRequestListener
        // receives the suggestions.
        if (TextUtils.isEmpty(txt)) {
            Logger.w(TAG, "------ requestPrefix(), txt is null ------");
            return;
        }
        //  请求
        RequestPrefix request = new RequestPrefix(new PrefixTypeToken(this).getType());
        request.setArgs(txt);
        request.setOnEventListener(new PrefixRequestListener(this));

        HttpTaskExecutor.getInstance().execute(request);
        Logger.i(TAG, "<------ requestPrefix() ------");
    }

    /**
     * 展示前缀弹窗View
     *
     * @param jsonData 前缀数据
     */
    public void showPrefixPopView(EntityPrefix.Answer jsonData) {
        Logger.i(TAG, "------ showPrefixPopView() ------>");
        // With no suggestions the method returns at once and the pop-up keeps whatever state it
        // had.
        if (null == jsonData || null == jsonData.sugguestions || 0 == jsonData.sugguestions.length) {
            Logger.w(TAG, "------ showPrefixPopView() ------" + "," + "sugguestions is null");
            return;
        }
        try {
            // The views are looked up on every call and stored in fields; this is what makes
            // prefixLayout non-null for onPause and dispatchTouchEvent after the first display.
            prefixLayout = (RelativeLayout) findViewById(R.id.jimi_prefix_ll);
            prefixLayoutClose = (ImageButton) findViewById(R.id.jimi_prefix_close);
            prefixLayoutClose.setOnClickListener(new PostMessageClickListener(this));
            prefixItemsContent = (LinearLayout) findViewById(R.id.jimi_prefixt_content_ll);
            //  设置联想词条
            setPrefixPopViewData(prefixItemsContent, jsonData);
            // Made visible only after the items are filled, so the pop-up does not appear empty.
            // The size logs may read zero on the first display, because layout has not run yet at
            // this point.
            prefixLayout.setVisibility(View.VISIBLE);
            Logger.i(TAG, "------ showPrefixPopView() ------ " +
                    "prefixLayout.getMeasuredHeight()=" + prefixLayout.getMeasuredHeight());
            Logger.i(TAG, "------ showPrefixPopView() ------ " +
                    "prefixLayout.getHeight()=" + prefixLayout.getHeight());
            Logger.i(TAG, "------ showPrefixPopView() ------ " +
                    "prefixLayout.getWidth()=" + prefixLayout.getWidth());
        } catch (Exception e) {
            Logger.e(TAG, "------ showPrefixPopView() ------", e);
        }
        Logger.i(TAG, "<------ showPrefixPopView() ------");
    }

    /**
     * 设置优问前缀提示问题
     *
     * @param containerView 问题列表放置容器
     * @param jsonData      优问前缀json对象
     */
    private void setPrefixPopViewData(LinearLayout containerView, EntityPrefix.Answer jsonData) {
        Logger.i(TAG, "------ setPrefixPopViewData() ------>");
        // containerView must be non-null and there must be at least one suggestion; otherwise
        // nothing is cleared or added.
        if (null == containerView || null == jsonData || null == jsonData.sugguestions || 0 == jsonData.sugguestions.length) {
            Logger.w(TAG, "------ setPrefixPopViewData() ------" + "," + "sugguestions is null");
            return;
        }
        //  清空之前的联想词条
        containerView.removeAllViews();
        //  动态添加联想button
        for (int i = 0; i < jsonData.sugguestions.length; i++) {
            // One TextView per suggestion, single-line and ellipsized at the end, so a long
            // question never wraps.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margin is 16 divided by the display density, rounded: density 2.0 gives 16 / 2 +
            // 0.5 = 8.5, cast to 8; density 3.0 gives about 5.83, cast to 5.
            int margin = (int) (16 / this.getResources()
                    .getDisplayMetrics().density + 0.5f);
            textParams.setMargins(margin, margin, margin, margin);
            TextView text = new TextView(this);
            text.setLayoutParams(textParams);
            text.setSingleLine();
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setTextSize(16);
            text.setBackgroundResource(R.drawable.jimi_prefix_tv_backgroud);
            text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // A suggestion with an empty question shows fixed fallback text but still gets a click
            // listener below.
            if (TextUtils.isEmpty(jsonData.sugguestions[i].question)) {
                text.setText("未知内容");
                Logger.w(TAG, "------ setPrefixPopViewData()," + "prefixData[" + i + "].question is null" + "------");
            } else {
                String qnormal = jsonData.qnormal;
                if (!TextUtils.isEmpty(qnormal)) {
                    SpannableString spannString = new SpannableString(jsonData.sugguestions[i].question);
                    // Only the first occurrence of qnormal is spanned. Example: question "how to
                    // return goods" with qnormal "return" gives start 7 and a span from 7 to 13;
                    // when qnormal does not occur, indexOf returns -1 and the plain question is
                    // shown.
                    int start = jsonData.sugguestions[i].question.indexOf(qnormal);
                    //  found
                    if (0 <= start) {
                        spannString.setSpan(new PrefixClickableSpan(this),
                                start, start + qnormal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Highlight color 0 is fully transparent, so tapping the spanned text
                        // shows no selection tint.
                        text.setHighlightColor(0);
                        text.setText(spannString);
                    } else
                        text.setText(jsonData.sugguestions[i].question);
                } else {
                    //  直接显示问题
                    text.setText(jsonData.sugguestions[i].question);
                }
            }
            //  设置点击事件,直接跳转问题回复。
            text.setOnClickListener(new SuggestionClickListener(this, jsonData, i));
            // The listener receives index i; because the container was cleared first, inserting at
            // i keeps the rows in array order.
            containerView.addView((View) text, i);
        }
        containerView.invalidate();
        Logger.i(TAG, "<------ setPrefixPopViewData() ------");
    }


    /**
     * 在UI线程关闭优问前缀提示(closePrefixTipView)
     */

    final void closePrefixTipView()

    {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise, so this can be called from any thread.
        Logger.i(TAG, "------ closePrefixTipView() ------>");
        runOnUiThread(new ClosePrefixTipRunnable(this));
        Logger.i(TAG, "<------ closePrefixTipView() ------");
    }

    /**
     * 开启帧动画
     */
    final void startFrameAnim(ImageView iv) {
        Logger.d(TAG, "------ startFrameAnim() ------>");
        // The drawable resource must be an animation list, because getDrawable's result is cast to
        // AnimationDrawable before start is called.
        iv.setImageResource(R.drawable.jimi_bottom_record_audio_play_anim);
        ((AnimationDrawable) iv.getDrawable()).start();
        Logger.d(TAG, "<------ startFrameAnim() ------");

    }


    /**
     * 停止语音帧动画
     */
    final void stopFrameAnim(ImageView iv) {
        Logger.d(TAG, "------ stopFrameAnim() ------>");
        Drawable d = iv.getDrawable();
        // Does nothing unless the view currently holds an AnimationDrawable, so a second call, or
        // a call before startFrameAnim, has no effect; otherwise it stops the frames and sets the
        // static mic image back.
        if (d instanceof AnimationDrawable) {
            final AnimationDrawable audioPlayAnim = (AnimationDrawable) d;
            audioPlayAnim.stop();
            iv.clearAnimation();
            iv.setImageResource(R.drawable.jimi_chat_record_mic_2);
        }
        Logger.d(TAG, "<------ stopFrameAnim() ------");
    }


    /**
     * 请求fragment toast
     *
     * @param type ui type
     * @param txt  txt
     */
    public void sendShowFragToastMsg(int type, String txt) {
        // Goes through the handler's SHOW_FRAGMENT_TOAST_TIP case instead of showing the dialog
        // directly; the type and the text travel under toast_icon_type and toast_msg.
        Message msg = handler.obtainMessage();
        msg.what = SHOW_FRAGMENT_TOAST_TIP;
        Bundle data = new Bundle();
        data.putInt("toast_icon_type", type);
        data.putString("toast_msg", txt);
        msg.setData(data);
        handler.sendMessage(msg);
    }


    /**
     * 显示fragment toast
     *
     * @param type ui type
     * @param txt  txt
     */
    final void showFragToast(int type, String txt) {
        // Any earlier tips dialog is dismissed first, so fragmentTips tracks at most one. The new
        // one is created and shown even when the activity is finishing, and any failure is caught
        // and logged.
        Logger.i(TAG, "------ dismissFragToast() ------>");

        try {
            if (!isFinishing()) {
                if (null != fragmentTips) {
                    fragmentTips.dismiss();
                }
            }
            fragmentTips = FragmentInviteTips.newInstance(type, txt);
            //  展示fragment
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTips.show(fragmentTransaction, FragmentInviteEvaluate.class.getName());
        } catch (Exception e) {
            Logger.e(TAG, "------ dismissFragToast() ------", e);
        }
        Logger.i(TAG, "<------ dismissFragToast() ------");
    }


    /**
     * 隐藏fragment toast
     */
    final void dismissFragToast() {
        // fragmentTips keeps its reference after dismissal, so a later showFragToast dismisses the
        // same dialog again before replacing it.
        Logger.i(TAG, "------ dismissFragToast() ------>");
        try {
            if (!isFinishing()) {
                if (null != fragmentTips) {
                    fragmentTips.dismiss();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "------ dismissFragToast() ------", e);
        }
        Logger.i(TAG, "<------ dismissFragToast() ------");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "------ onRequestPermissionsResult() ------>");
        Log.i(TAG, "------ 申请到权限requestCode=" + requestCode);
        // Empty or null arrays return at once. Only request code 16 is handled; any other code
        // passes through the switch and only logs.
        if (null == permissions || permissions.length <= 0
                || null == grantResults || grantResults.length <= 0) {
            return;
        }
        try {
            switch (requestCode) {
                case 16: {                               //语音
                    String names = null;
                    List<String> noGrantedPermissions = new ArrayList<>();
                    Boolean noGranted = false;
                    // Collects each denied audio or storage permission and builds a label string
                    // joined by "、". Example: with both denied, audio listed first, the result is
                    // the audio label, the separator, then the storage label; a granted permission
                    // adds nothing.
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.RECORD_AUDIO) &&
                                grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            noGranted = true;
                            noGrantedPermissions.add(permissions[i]);
                            names = TextUtils.isEmpty(names) ? "语音" :
                                    names.concat("、").concat("语音");
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                                grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            noGranted = true;
                            noGrantedPermissions.add(permissions[i]);
                            names = TextUtils.isEmpty(names) ? "存储" :
                                    names.concat("、").concat("存储");
                        }
                    }
                    if (noGranted) {
                        String[] strings = noGrantedPermissions.toArray(new String[noGrantedPermissions.size()]);
                        // The rationale check is given the full permissions array, while only the
                        // denied ones are requested again.
                        if (PermissionsUtil.shouldShowRationale(this, permissions)) {
                            PermissionsUtil.getInstance().requestPermissions2(this, strings,
                                    this);
                        } else {
                            // When no rationale should be shown, a dialog names the missing
                            // permissions, with cancel on the left and go-to-settings on the
                            // right; tapping outside closes it.
                            final JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this,
                                    "未取得您的" + names + "使用权限，此功能无法使用。请前往应用权限设置，打开权限。",
                                    "取消", "去打开");
                            // messageView may be null, so left alignment is applied only when it
                            // exists.
                            if (null != jdDialog.messageView) {
                                jdDialog.messageView.setGravity(Gravity.LEFT);
                            }
                            jdDialog.setCanceledOnTouchOutside(true);
                            jdDialog.setOnLeftButtonClickListener(new PermissionToastClickListener(this, jdDialog,
                                    names));
                            jdDialog.setOnRightButtonClickListener(new AppSettingsClickListener(this, jdDialog));
                            jdDialog.show();
                        }
                    } else {
                        // 语音和存储都已授权: 交给 PermissionsUtil 的回调开始识别
                        PermissionsUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "<------ onRequestPermissionsResult() ------", e);
        }
        Log.i(TAG, "<------ onRequestPermissionsResult() ------");
    }


}
