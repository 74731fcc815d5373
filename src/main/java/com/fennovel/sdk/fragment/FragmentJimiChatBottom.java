/*
 * Hosts the chat input bar as a fragment that wraps a ChattingBottomPanel and passes its events
 * outward. onCreateView finds the panel and wires its recording, cancel, list-refresh and
 * extension-panel callbacks to listener fields that the host fills through the three setters.
 * Extension items and the send button reach the attached activity as a string command or a view
 * id. The activity is cast to the interaction listener in onAttach and released in onDetach, so
 * presses are delivered only between those two calls. isExtendedPanelShow and hidePanel let the
 * host check and close the file-extension and smiley panels.
 */
package com.fennovel.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.widget.ChattingBottomPanel;

public class FragmentJimiChatBottom extends Fragment implements View.OnClickListener{
    private static final String TAG = "FragmentJimiChatBottom";

    /**
     * Command names for the extension-panel features; they are public and non-final, so an
     * assignment anywhere changes the value for every user of the class.
     */
    public static String chatting_bar_ext_logistics_layout = "order";        // 物流
    public static String chatting_bar_ext_delivery_layout = "delivery";        // 配送
    public static String chatting_bar_ext_duishi_layout = "poem";        // 对诗歌
    public static String chatting_bar_ext_weather_layout = "weather";        // 天气
    public static String chatting_bar_ext_joke_layout = "joke";        // 笑话
    public static String chatting_bar_ext_myjimi_layout = "myJimi";        // myJimi
    public static String chatting_bar_ext_today_lucky_layout = "fortune";    // 今日运势
    public static String chatting_bar_ext_comments_btn = "satisfy";    // 满意度


    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back with
     * the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    /**
     * Host activity, set in onAttach and cleared in onDetach; both onButtonPressed overloads check
     * it for null before calling it.
     */
    private OnFragmentJimiChatInteractionListener mListener;

    private ChattingBottomPanel mChattingBottomPanel;
    private View fileExtensionPanelView;     //功能扩展面板
    private View smileyPanelView;    //笑脸面板(表情符)
    private View imagebutton_send;

    /**
     * Set only through the setters below and read inside the panel callbacks built in
     * onCreateView; each must be set before the panel fires the matching event, because those
     * callbacks call it without a null check.
     */
    OnFreshRecycleViewListener onFreshRecycleViewListener;
    OnAudioRecordUIListener onAudioRecordUIListener = null;
    OnPrifixCancelListener onPrifixCancelListener = null;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentJimiChatBottom.
     */
    public static FragmentJimiChatBottom newInstance(String param1, String param2) {
        // Values go through setArguments rather than a constructor because the framework
        // re-creates fragments through the empty constructor and restores only the arguments
        // Bundle.
        Logger.info(TAG,"------ newInstance() ------>");
        FragmentJimiChatBottom fragment = new FragmentJimiChatBottom();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        Logger.info(TAG,"<------ newInstance() ------");
        return fragment;
    }

    public FragmentJimiChatBottom() {
        Logger.info(TAG,"------ FragmentJimiChatBottom() ------>");
        // Required empty public constructor
        Logger.info(TAG,"<------ FragmentJimiChatBottom() ------");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG,"------ onCreate() ------>");
        // Arguments are absent when the fragment was built with the bare constructor instead of
        // newInstance, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        Logger.info(TAG,"<------ onCreate() ------");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG,"------ onCreateView() ------>");

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_jimi_chat_bottom, container, false);

        // Callbacks are attached to the panel of this inflated view, so a view created again after
        // recreation gets new callbacks bound to the same listener fields.
        mChattingBottomPanel = (ChattingBottomPanel) root.findViewById(R.id
                .activity_chatting_bottom_panal);

        // Each of the six recording events is passed unchanged to onAudioRecordUIListener, and the
        // field is read at event time, so setting the listener after onCreateView still takes
        // effect.
        mChattingBottomPanel.setRecordCallback(new ChattingBottomPanel.RecordCallback() {

            //第一步：按下语音按钮
            @Override
            public void onStarted() {
                Logger.info(TAG,"------ onStarted() ------>");
                onAudioRecordUIListener.onStarted();
                Logger.info(TAG,"<------ onStarted() ------");
            }

            //第二步：改变录制状态
            @Override
            public void onTouchChange(boolean inRecord) {
                Logger.info(TAG,"------ onTouchChange() ------>");
                onAudioRecordUIListener.onTouchChange(inRecord);
                Logger.info(TAG,"<------ onTouchChange() ------");
            }

            //第三步：转变界面
            @Override
            public void onChangeUi() {
                Logger.debug(TAG,"------ onChangeUi() ------>");
                onAudioRecordUIListener.onChangeUi();
                Logger.debug(TAG,"<------ onChangeUi() ------");
            }

            @Override
            public void onResult(String text) {
                Logger.info(TAG,"------ onResult() ------>");
                onAudioRecordUIListener.onResult(text);
                Logger.info(TAG,"<------ onResult() ------");
            }

            @Override
            public void onEnd() {
                Logger.info(TAG,"------ onEnd() ------>");
                onAudioRecordUIListener.onEnd();
                Logger.info(TAG,"<------ onEnd() ------");
            }

            @Override
            public void onError(String desc) {

                Logger.info(TAG,"------ onEnd() ------>");
                onAudioRecordUIListener.onError(desc);
                Logger.info(TAG,"<------ onEnd() ------");
            }
        });

        // The panel's cancel goes to onPrifixCancelListener, and list-refresh requests below pass
        // their int type through unchanged.
        mChattingBottomPanel.setCancelCallback(new ChattingBottomPanel.CancelCallback() {
            @Override
            public void cancel() {
                onPrifixCancelListener.cancel();
            }
        });

        mChattingBottomPanel.setRecycleViewListener(new ChattingBottomPanel.RecycleViewListener() {
            @Override
            public void onFreshRecycleView(int type) {
                onFreshRecycleViewListener.onFreshRecycleView(type);
            }
        });

        // Extension items arrive as a command string and go to the String overload of
        // onButtonPressed, which lets the activity tell them apart from send-button clicks,
        // delivered through the int overload.
        mChattingBottomPanel.setExtPanelListener(new ChattingBottomPanel.ExtPanelListener() {
            @Override
            public void onExtPanelItemClick(String cmd) {
                onButtonPressed(cmd);
            }
        });

        // The two panels are kept in fields so isExtendedPanelShow and hidePanel can act on them
        // later; the send button routes its clicks to onClick through this fragment.
        fileExtensionPanelView = root.findViewById(R.id.chatting_bottom_ext_file_ext_fl);    //功能扩展面板
        smileyPanelView = root.findViewById(R.id.chatting_bottom_ext_smiley_ll);    //笑脸面板(表情符)
        imagebutton_send = root.findViewById(R.id.chatting_bar_send_ib);
        imagebutton_send.setOnClickListener(this);

        Logger.info(TAG,"<------ onCreateView() ------");
        return root;
    }

    /**
     * The int overload carries a view id; when no activity is attached, before onAttach or after
     * onDetach, the press is dropped.
     */
    public void onButtonPressed(int id) {
        Logger.info(TAG,"------ onButtonPressed() ------>");
        if (mListener != null) {
            mListener.onFragmentJimiChatInteraction(id);
        }
        Logger.info(TAG,"<------ onButtonPressed() ------");
    }

    public void onButtonPressed(String cmd){
        Logger.info(TAG,"------ onButtonPressed() ------>");
        if (mListener != null) {
            mListener.onFragmentJimiChatInteraction(cmd);
        }
        Logger.info(TAG,"<------ onButtonPressed() ------");
    }

    /**
     * The cast is rethrown as a ClassCastException naming the activity, so attaching to a host
     * that does not implement the interface fails at once instead of at the first button press.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.info(TAG,"------ onAttach() ------>");
        try {
            mListener = (OnFragmentJimiChatInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentJimiChatInteractionListener");
        }
        Logger.info(TAG,"<------ onAttach() ------");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.info(TAG,"------ onDetach() ------>");
        mListener = null;
        Logger.info(TAG,"<------ onDetach() ------");
    }

    @Override
    public void onClick(View v) {
        Logger.info(TAG,"------ onClick() ------>");
        // Only the send button registers this fragment as its click listener, so the id passed on
        // is the send button's id.
        onButtonPressed(v.getId());
        Logger.info(TAG,"<------ onClick() ------");
    }

    /**
     * isShown is true only when the view and every ancestor are visible and the view is attached,
     * so a panel set VISIBLE inside a hidden parent counts as not shown.
     */
    public boolean isExtendedPanelShow() {
        return (fileExtensionPanelView != null && fileExtensionPanelView.isShown())
                || (smileyPanelView != null && smileyPanelView.isShown());
    }

    /**
     * GONE, unlike INVISIBLE, also frees the panels' layout space; the null checks cover calls
     * made before onCreateView has run.
     */
    public void hidePanel() {
        if (fileExtensionPanelView != null) {
            fileExtensionPanelView.setVisibility(View.GONE);
        }
        if (smileyPanelView != null) {
            smileyPanelView.setVisibility(View.GONE);
        }
    }

    public void setOnAudioRecordUIListener(OnAudioRecordUIListener onAudioRecordUIListener) {
        this.onAudioRecordUIListener = onAudioRecordUIListener;
    }

    public void setonPrifixCancelListener(OnPrifixCancelListener onPrifixCancelListener) {
        this.onPrifixCancelListener = onPrifixCancelListener;
    }

    public void setOnFreshRecycleViewListener(OnFreshRecycleViewListener onFreshRecycleViewListener) {
        this.onFreshRecycleViewListener = onFreshRecycleViewListener;
    }


    public interface OnFreshRecycleViewListener {
        void onFreshRecycleView(int type);
    }

    public interface OnAudioRecordUIListener{
        void onStarted();
        void onResult(String text);
        void onError(String str);
        void onEnd();
        void onTouchChange(boolean inRecord);
        void onChangeUi();
    }

    public interface OnPrifixCancelListener{
        void cancel();
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentJimiChatInteractionListener {  //依赖于父activity
        public void onFragmentJimiChatInteraction(int id);

        public void onFragmentJimiChatInteraction(String cmd);
    }
}
