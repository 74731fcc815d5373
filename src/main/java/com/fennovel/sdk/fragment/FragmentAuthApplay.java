/*
 * Shows a title-less dialog with a message, a positive button and a negative button; the arguments
 * can replace the message text and the positive button label. The caller must supply the listener
 * through the setter, because nothing else assigns it. Each button dismisses the dialog and then
 * notifies the listener, but only while a listener is set; without one, a tap does nothing and the
 * dialog stays open.
 */
package com.fennovel.sdk.fragment;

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

public class FragmentAuthApplay extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;

    private TextView jimi_common_dialog_message;

    private OnFragmentAuthApplayEvaluateListener mListener;

    public FragmentAuthApplay() {

    }

    /**
     * param1 becomes the message and param2 the positive button label.
     */
    public static FragmentAuthApplay newInstance(String param1, String param2) {
        FragmentAuthApplay fragment = new FragmentAuthApplay();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the text under ARG_PARAM3, which onCreate uses as the message only when no param1 is
     * present.
     */
    public static FragmentAuthApplay newInstance(String param3) {
        FragmentAuthApplay fragment = new FragmentAuthApplay();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, the message and button labels keep the layout's own text.
     */
    public static FragmentAuthApplay newInstance() {
        FragmentAuthApplay fragment = new FragmentAuthApplay();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: newInstance("x") leaves param1 null, so mParam1 becomes "x" and mParam2 stays
        // null, so the button keeps its layout label.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            if (mParam1 == null) {
                mParam1 = getArguments().getString(ARG_PARAM3);
            }
        }


        // Being cancelable lets the back key close the dialog without going through
        // onButtonCancelPressed, so the listener hears nothing in that case.
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, R.style.Theme_JIMI_NoFrameDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_applay, container, false);

        jimi_common_dialog_message = (TextView) view.findViewById(R.id.jimi_common_dialog_message);


        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(mParam1)) {
            jimi_common_dialog_message.setText(mParam1);
        }

        Button jimi_common_dialog_pos_button = (Button) view.findViewById(R.id.jimi_common_dialog_pos_button);
        if (!TextUtils.isEmpty(mParam2)) {
            jimi_common_dialog_pos_button.setText(mParam2.toString());
        }

        jimi_common_dialog_pos_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FragmentAuthApplay.this != null) {
                    // The positive button always passes null, so onCommit receives null from this
                    // dialog.
                    onButtonOkPressed(null);
                }
            }
        });

        Button jimi_common_dialog_neg_button = (Button) view.findViewById(R.id.jimi_common_dialog_neg_button);
        jimi_common_dialog_neg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FragmentAuthApplay.this != null) {
                    onButtonCancelPressed();
                }
            }
        });

        return view;
    }

    /**
     * Dismisses first and then notifies; both steps are skipped when no listener is set.
     */
    public void onButtonOkPressed(String string) {
        if (mListener != null) {
            dismiss();
            mListener.onCommit(string);
        }
    }

    public void onButtonCancelPressed() {
        if (mListener != null) {
            dismiss();
            mListener.onCancel();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * After detach the buttons do nothing until a new listener is set through the setter.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }

    /**
     * The listener lives only in this field, so a fragment that is recreated starts with none
     * until it is set again.
     */
    public void setOnFragmentAuthApplayEvaluateListener(OnFragmentAuthApplayEvaluateListener listener) {
        this.mListener = listener;
    }

    public interface OnFragmentAuthApplayEvaluateListener {
        void onCommit(String photoPath);

        void onCancel();
    }

}
