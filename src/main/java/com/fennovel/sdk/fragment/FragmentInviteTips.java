package com.fennovel.sdk.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.sdk.R;

/**
 * Tip dialog of the chat screen (ActivityJimiChat.showFragToast): an icon, success for type 1 and
 * warning otherwise, above the tip text.
 */
public class FragmentInviteTips extends DialogFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_TEXT = "text";

    public FragmentInviteTips() {
    }

    public static FragmentInviteTips newInstance(int type, String text) {
        FragmentInviteTips fragment = new FragmentInviteTips();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_JIMI_NoFrameDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate_tips, container, false);
        ImageView icon = (ImageView) view.findViewById(R.id.jimi_frag_toast_icon);
        icon.setImageResource(1 == getArguments().getInt(ARG_TYPE) ? R.drawable.jimi_invite_success : R.drawable.jimi_invite_warn);
        ((TextView) view.findViewById(R.id.jimi_frag_toast_msg)).setText(getArguments().getString(ARG_TEXT));
        return view;
    }
}
