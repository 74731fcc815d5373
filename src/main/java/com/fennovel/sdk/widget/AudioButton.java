package com.fennovel.sdk.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.fennovel.sdk.utils.PermissionsUtil;
import com.fennovel.sdk.utils.RecognizerHelper;
import com.fennovel.sdk.utils.voiceUtils.JsonParser;

/**
 * 按住说话按钮: pressing checks the microphone permission and starts recognition, sliding above
 * the button enters the cancel zone, releasing stops (the text follows through
 * SpeechRecognizerListener) or, in the cancel zone, cancels.
 */
public class AudioButton extends TextView {
    /**
     * When recognition last started (PermissionResultListener).
     */
    static long lastTouchTime;

    RecognitionCallback callback;
    RecognizerListener recognizerListener = new SpeechRecognizerListener(this);
    Context context;

    // 本次按下是否已开始识别, 手指是否在取消区域
    private boolean recording;
    private boolean inCancelZone;
    // 本次识别的文字
    private final StringBuilder resultText = new StringBuilder();

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void setCallback(RecognitionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inCancelZone = false;
                resultText.setLength(0);
                // A granted permission starts recognition at once (PermissionResultListener.onGranted).
                PermissionsUtil.getInstance().setCallback(new PermissionResultListener(this));
                PermissionsUtil.getInstance().requestPermissions2((Activity) context,
                        new String[]{Manifest.permission.RECORD_AUDIO}, context);
                recording = PermissionsUtil.checkPermission(context, Manifest.permission.RECORD_AUDIO);
                if (recording && callback != null) {
                    callback.onStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指上滑到按钮上方即进入取消区域
                boolean cancel = event.getY() < 0;
                if (recording && cancel != inCancelZone) {
                    inCancelZone = cancel;
                    if (callback != null) {
                        callback.onCancelChanged(cancel);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    recording = false;
                    if (inCancelZone || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        RecognizerHelper.getInstance().cancel();
                    } else {
                        post(new StopRecordTask(this));
                    }
                    if (callback != null) {
                        callback.onEnd2();
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Every chunk of a session adds its words; the final chunk sends all the words gathered, once.
     */
    static void handleResult(AudioButton button, RecognizerResult result, boolean isLast) {
        button.resultText.append(JsonParser.parseIatResult(result.getResultString()));
        if (isLast && button.resultText.length() > 0 && button.callback != null) {
            button.callback.onResult2(button.resultText.toString());
        }
    }

    public interface RecognitionCallback {
        void onStart();

        void onCancelChanged(boolean cancel);

        void onEnd2();

        void onResult2(String result);

        void onCancelling();

        void onError2(String msg);
    }
}
