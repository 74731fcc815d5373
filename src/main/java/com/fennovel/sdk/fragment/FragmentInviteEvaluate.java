/*
 * Shows a rating dialog with good and bad choices and, when styleType is "B", a second group of
 * reasons shown after bad is picked. evaluate_selected tracks the answer as a code: "1" for good,
 * "0" for bad with no reason, and "01", "02" or "03" for the three reasons. The OK button hands
 * that code to the host activity's listener and then dismisses the dialog. In style "B" a bare "0"
 * is refused with a toast, so the user must pick a reason. The host activity must implement the
 * listener; onAttach enforces this.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fennovel.sdk.R;

public class FragmentInviteEvaluate extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;

    private OnFragmentInviteEvaluateListener mListener;

    /**
     * Starts at "1" to match the good button, which is checked before any listener is attached.
     */
    String evaluate_selected = "1";
    /**
     * onCreate overwrites this with ARG_PARAM3 whenever arguments exist, so the two-argument
     * factory leaves it null; the isEmpty checks treat null like any style other than "B".
     */
    String styleType = "A";

    RadioGroup radioGroupSecondaryLevel;
    private RadioGroup radioGroupFirstLevel;

    public FragmentInviteEvaluate() {

    }

    /**
     * No ARG_PARAM3 is stored, so styleType ends up null and the reason group never appears.
     */
    public static FragmentInviteEvaluate newInstance(String param1, String param2) {
        FragmentInviteEvaluate fragment = new FragmentInviteEvaluate();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passing "B" turns on the secondary reason group and the rule that a reason is required.
     */
    public static FragmentInviteEvaluate newInstance(String param3) {
        FragmentInviteEvaluate fragment = new FragmentInviteEvaluate();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no arguments, styleType keeps its default "A".
     */
    public static FragmentInviteEvaluate newInstance() {
        FragmentInviteEvaluate fragment = new FragmentInviteEvaluate();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            styleType = getArguments().getString(ARG_PARAM3);
        }


        // The back key closes the dialog without calling either listener method.
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, R.style.Theme_JIMI_NoFrameDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate, container, false);

        radioGroupFirstLevel = (RadioGroup) view.findViewById(R.id.invite_evaluate_rg);
        final RadioButton radioButtonGood = (RadioButton) view.findViewById(R.id.invite_evaluate_good_rb);
        final RadioButton radioButtonBad = (RadioButton) view.findViewById(R.id.invite_evaluate_bad_rb);
        radioGroupSecondaryLevel = (RadioGroup) view.findViewById(R.id.invite_evaluate_bad_rg);
        view.findViewById(R.id.invite_evaluate_bad_rg_not_understand_jimi_rb);
        view.findViewById(R.id.invite_evaluate_bad_rg_not_understand_me_rb);
        view.findViewById(R.id.invite_evaluate_bad_rg_response_error_rb);

        // Hidden until bad is chosen in style "B".
        radioGroupSecondaryLevel.setVisibility(View.GONE);
        // This is set before the change listener is attached, so the initial check fires no
        // callback and evaluate_selected stays "1".
        radioButtonGood.setChecked(true);

        radioGroupFirstLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // In style "B", clearCheck drops any earlier reason so it cannot carry over; it
                // fires the secondary listener with -1, which matches no branch, and then "0" is
                // stored here.
                if (R.id.invite_evaluate_bad_rb == i) {
                    radioButtonGood.setChecked(false);
                    radioButtonBad.setChecked(true);
                    if (!TextUtils.isEmpty(styleType) && "B".equals(styleType)) {
                        radioGroupSecondaryLevel.setVisibility(View.VISIBLE);
                        radioGroupSecondaryLevel.clearCheck();
                    }

                    evaluate_selected = "0";
                }

                // Choosing good resets the code to "1" and, in style "B", clears and hides the
                // reasons so a later bad choice starts with no reason.
                if (R.id.invite_evaluate_good_rb == i) {
                    radioButtonGood.setChecked(true);
                    radioButtonBad.setChecked(false);

                    if (!TextUtils.isEmpty(styleType) && "B".equals(styleType)) {
                        radioGroupSecondaryLevel.clearCheck();
                        radioGroupSecondaryLevel.setVisibility(View.GONE);
                    }

                    evaluate_selected = "1";
                }
            }
        });

        // Each reason overwrites the bare "0"; for example, bad followed by the second reason
        // gives "02", and switching back to good gives "1" again.
        radioGroupSecondaryLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (R.id.invite_evaluate_bad_rg_not_understand_jimi_rb == i) {
                    radioGroupSecondaryLevel.check(R.id.invite_evaluate_bad_rg_not_understand_jimi_rb);
                    evaluate_selected = "01";
                }

                if (R.id.invite_evaluate_bad_rg_not_understand_me_rb == i) {
                    radioGroupSecondaryLevel.check(R.id.invite_evaluate_bad_rg_not_understand_me_rb);
                    evaluate_selected = "02";
                }

                if (R.id.invite_evaluate_bad_rg_response_error_rb == i) {
                    radioGroupSecondaryLevel.check(R.id.invite_evaluate_bad_rg_response_error_rb);
                    evaluate_selected = "03";
                }
            }
        });

        Button jimi_common_dialog_pos_button = (Button) view.findViewById(R.id.fragment_evaluate_ok_btn);

        jimi_common_dialog_pos_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FragmentInviteEvaluate.this != null) {
                    // The click already runs on the UI thread, so runOnUiThread runs the block
                    // immediately.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only style "B" requires a reason; in any other style a bad rating
                            // submits "0" directly.
                            if ("0".equals(evaluate_selected) && !TextUtils.isEmpty(styleType) && "B".equals(styleType)) {
                                Toast.makeText(getActivity(), R.string.title_invite_evaluate_not_satisfy_reason_tip,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                onButtonOkPressed(evaluate_selected);
                            }
                        }
                    });
                }
            }
        });

        Button jimi_common_dialog_neg_button = (Button) view.findViewById(R.id.fragment_evaluate_cancel_btn);
        jimi_common_dialog_neg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FragmentInviteEvaluate.this != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onButtonCancelPressed();
                        }
                    });

                }
            }
        });

        return view;
    }

    /**
     * Notifies the listener before dismissing; with no listener, nothing happens and the dialog
     * stays open.
     */
    public void onButtonOkPressed(String evaluate) {
        if (mListener != null) {
            mListener.onFragmentInviteEvaluateCommit(evaluate);
            dismiss();
        }
    }

    public void onButtonCancelPressed() {
        if (mListener != null) {
            mListener.onFragmentInviteEvaluateCancel();
            dismiss();
        }
    }

    /**
     * The listener always comes from the host activity; any other host fails at attach time with a
     * ClassCastException naming that activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInviteEvaluateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInviteEvaluateListener");
        }
    }

    /**
     * Clearing the reference stops the dialog from calling back into an activity it is no longer
     * attached to.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }


    /**
     * The commit method receives one of the codes "1", "0", "01", "02" or "03".
     */
    public interface OnFragmentInviteEvaluateListener {
        void onFragmentInviteEvaluateCommit(String string);

        void onFragmentInviteEvaluateCancel();
    }

}
