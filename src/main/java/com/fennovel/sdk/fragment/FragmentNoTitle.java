/*
 * Shows a title-less dialog with a text body and two buttons whose labels, like the text, come
 * from the arguments Bundle. The four-argument constructor stores the three strings as arguments
 * and the listener in a field; onCreate reads the strings back and onCreateView fills the views.
 * The OK button reports the shown text through onFragmentCommit and the cancel button reports
 * onFragmentCancel, each then dismissing the dialog. Both buttons post their work through the host
 * activity's runOnUiThread.
 */
package com.fennovel.sdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;

/**
 * 评论界面fragment
 */
public class FragmentNoTitle extends DialogFragment {
    /**
     * The content key is "param3", so all three keys stay distinct and the content, OK label and
     * cancel label do not overwrite each other in the Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_CONTENT = "param3";

    private String TAG = FragmentNoTitle.class.getSimpleName();
    String mContent;
    private String mParam1;
    private String mParam2;
    private OnFragmentBtnClickListener mListener;

    public FragmentNoTitle() {
        // Required empty public constructor
    }

    /**
     * This constructor keeps the listener only in a field, not in the Bundle, so after the
     * framework recreates the dialog mListener is null and both buttons only close it.
     */
    @SuppressLint("ValidFragment")
    public FragmentNoTitle(String comments, String okName, String cancelName, OnFragmentBtnClickListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, comments);
        args.putString(ARG_PARAM1, okName);
        args.putString(ARG_PARAM2, cancelName);
        // A null listener leaves mListener null, so both buttons then only close the dialog.
        if(listener != null){
            mListener = listener;
        }
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mContent = getArguments().getString(ARG_CONTENT);
        }
        // setStyle must run before the dialog is built, which happens after onCreate, so calling
        // it here removes the title bar; setCancelable(true) lets the back key close the dialog
        // without either listener method being called.
        this.setCancelable(true);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG,"------ onCreateView ------>");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no_title, container, false);
        TextView tvContent = (TextView) view.findViewById(R.id.fragment_content);
        // Null or empty content leaves whatever text the layout itself gives the view.
        if(!TextUtils.isEmpty(mContent)){
            tvContent.setText(mContent);
        } else {
            Logger.debug(TAG,"<------ onCreateView:mComtent is null ------");
        }

        Button btnOk = (Button) view.findViewById(R.id.fragment_evaluate_ok_btn);
        // Labels come straight from the arguments, so a fragment made with the bare constructor
        // shows buttons with no text.
        btnOk.setText(mParam1);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FragmentNoTitle.this != null) {
                    FragmentNoTitle.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The committed comment is the same mContent shown in the dialog,
                            // since this code reads no edited text back from the view.
                            onButtonOkPressed(mContent);
                        }
                    });
                }
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.fragment_evaluate_cancel_btn);
        btnCancel.setText(mParam2);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(FragmentNoTitle.this != null) {
                    FragmentNoTitle.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onButtonCancelPressed();
                        }
                    });
                }
            }
        });
        Logger.debug(TAG,"<------ onCreateView ------");
        return view;
    }

    /**
     * The dialog reports to the listener when one is set and closes in either case.
     */
    public void onButtonOkPressed(String comment) {

        if (mListener != null) {
            mListener.onFragmentCommit(comment);
        }
        dismiss();
    }

    public void onButtonCancelPressed() {

        if (mListener != null) {
            mListener.onFragmentCancel();
        }
        dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach means later button presses report nothing.
        mListener = null;
    }


    public interface OnFragmentBtnClickListener {
        public void onFragmentCommit(String com);
        public void onFragmentCancel();
    }

}
