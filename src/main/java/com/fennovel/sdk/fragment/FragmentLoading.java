package com.fennovel.sdk.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Loading框: 一个只含转圈ProgressBar的对话框fragment。返回键关闭它并通知宿主Activity
 * (OnFragmentLoadingListener.onFragmentLoadingBackPressed)。
 */
public class FragmentLoading extends DialogFragment {

    private OnFragmentLoadingListener mListener;

    public FragmentLoading() {
        // Required empty public constructor
    }

    public static FragmentLoading newInstance() {
        return new FragmentLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE must be set before the dialog is created; onCreate runs before that.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the back key closes the loading dialog; taps outside it are ignored.
        getDialog().setCanceledOnTouchOutside(false);
        return new ProgressBar(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentLoadingListener) {
            mListener = (OnFragmentLoadingListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The back key cancels the dialog; the host activity is told after the dialog has closed.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onFragmentLoadingBackPressed();
        }
    }

    public interface OnFragmentLoadingListener {
        void onFragmentLoadingBackPressed();
    }
}
