/*
 * Inflates the message field with its send and extension buttons and keeps the two buttons in step
 * with the text: non-empty text shows send and hides extension, and empty text does the reverse.
 * The owner assigns actionListener directly, as ChattingBottomPanel does; nothing in this class
 * sets it.
 */
package com.fennovel.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;

public class ChattingInputControlView extends LinearLayout {
	String logTag = ChattingInputControlView.class.getSimpleName();

	private EditTextWithPastSmiley inputEditText;
	private ImageButton sendButton;
	private ImageButton extButton;

	InputActionListener actionListener;

	public ChattingInputControlView(Context context) {
		this(context, null);
		Logger.debug(logTag,
				"------ ChattingInputControlView(Context context) ------>");
		Logger.debug(logTag,
				"<------ ChattingInputControlView(Context context) ------");
	}

	/**
	 * This constructor inflates and wires the children; the one-argument constructor delegates here.
	 * The three-argument constructor leaves every field null.
	 */
	public ChattingInputControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Logger.debug(logTag,
				"------ ChattingInputControlView(Context context, AttributeSet attrs) ------>");

		// 输入框区域
		View inputControlView = LayoutInflater.from(context).inflate(
				R.layout.activity_main_msgedit_and_control_bar, null);
		inputEditText = (EditTextWithPastSmiley) inputControlView
				.findViewById(R.id.chatting_custom_et);
		inputEditText.addTextChangedListener(new InputTextWatcher());
		inputEditText
				.setOnFocusChangeListener(new InputFocusChangeListener(this));

		// 发送按钮
		sendButton = (ImageButton) inputControlView
				.findViewById(R.id.chatting_bar_send_ib);
		// 扩展按钮
		extButton = (ImageButton) inputControlView
				.findViewById(R.id.chatting_bar_ext_ib);

		// The children are looked up on the detached inflated tree before it is added. Because the
		// tree was inflated with a null root, its layout_* attributes were dropped and this
		// LinearLayout's default params apply.
		this.addView(inputControlView);
		Logger.debug(
				logTag,
				"<------ ChattingInputControlView(Context context, AttributeSet attrs) ------");
	}

	@SuppressLint("NewApi")
	public ChattingInputControlView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Logger.debug(
				logTag,
				"------ ChattingInputControlView(Context context, AttributeSet attrs, int defStyle) ------>");
		Logger.debug(
				logTag,
				"<------ ChattingInputControlView(Context context, AttributeSet attrs, int defStyle) ------");
	}

	public interface InputActionListener {
		void onActionTriggered();
	}

	/**
	 * Only onTextChanged changes anything; the before and after hooks only log.
	 */
	final class InputTextWatcher implements TextWatcher {
		@Override
		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
			Logger.debug(logTag, "------ beforeTextChanged() ------>");
			Logger.debug(logTag, "<------ beforeTextChanged() ------");
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Logger.debug(logTag, "------ onTextChanged() ------>");
			// Reads the whole field, so deleting the last character, for example going from "a" to
			// "", hides send and shows extension again.
			if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
				sendButton.setVisibility(View.VISIBLE);
				extButton.setVisibility(View.GONE);
			} else {
				sendButton.setVisibility(View.GONE);
				extButton.setVisibility(View.VISIBLE);
			}
			Logger.debug(logTag, "<------ onTextChanged() ------");
		}

		@Override
		public final void afterTextChanged(Editable s) {
			Logger.debug(logTag, "------ afterTextChanged() ------>");
			Logger.debug(logTag, "<------ afterTextChanged() ------");
		}
	}
}
