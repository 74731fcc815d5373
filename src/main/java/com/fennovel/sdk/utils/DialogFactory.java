/*
 * Builds and shows the dialogs used across the SDK: loading dialogs, AlertDialog prompts, and
 * custom update and feedback dialogs inflated from layouts. The custom dialogs start from the
 * layout overload of creatRequestDialog, which applies the CustomProgressDialog style and blocks
 * outside-touch dismissal. They then fill in views by id and wire buttons so that cancel always
 * simply dismisses. Most methods show the dialog before returning it, so callers only adjust or
 * dismiss it. The feedback dialog stores the user's choice in the static comments_selected, which
 * callers read once OK is pressed.
 */
package com.fennovel.sdk.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennovel.sdk.R;

public class DialogFactory {

	@SuppressLint("ServiceCast")
	public static Dialog creatRequestDialog(Context context, String tip) {
		// Uses the dialog style, the dialog_layout content and a message view looked up by
		// R.id.tvLoad.
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_layout);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The width is 60 percent of the display width. For example, a display 1080 pixels wide
		// gives (int)(0.6*1080) = 648.
		lp.width = (int) (0.6 * size.x);
		TextView mTextView = (TextView) dialog.findViewById(R.id.tvLoad);
		// A null or empty tip falls back to the default "sending request" text.
		if (tip != null && tip.length() != 0) {
			mTextView.setText(tip);
		} else {
			mTextView.setText("正在发送请求....");
		}
		return dialog;
	}

	@SuppressLint("ServiceCast")
	public static Dialog creatRequestDialog(Context context, int layout) {
		// Only sets the style and content layout. Callers fill in the views themselves, as the
		// custom dialogs below do.
		Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.getWindow();
		return dialog;
	}

	/**
	 * 错误提示框
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 */
	public static void ToastDialog(Context context, String title, String msg) {
		// The OK button has a null listener, so AlertDialog just dismisses the dialog when it is
		// pressed.
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).create().show();
	}

	/**
	 * 弹出确定提示<br>
	 * (用于重要信息的提示)
	 * 
	 * @param context
	 * @param message
	 */
	public static Dialog showDialogOnlyOk(final Context context,
			final String message, DialogInterface.OnClickListener okListener) {
		// Builder.show() creates and displays the dialog in one call. The returned Dialog lets
		// callers such as mustUpgrade change cancel and dismiss behaviour afterwards.
		return new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.update_tip))
				.setMessage(message)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(context.getString(R.string.ok), okListener)
				.show();
	}

	/**
	 * 弹出提示是否确定对话框<br>
	 * 用于更新等信息的提示
	 * 
	 * @param context
	 * @param message
	 */
	public static Dialog showDialog(final Context context,
			final String message, DialogInterface.OnClickListener okListener) {
		// The negative button has no listener, so it only closes the dialog.
		return new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.update_tip))
				.setMessage(message)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(context.getString(R.string.ok), okListener)
				.setNegativeButton(context.getString(R.string.cancel), null)
				.show();
	}

	/**
	 * 自定义消息
	 * 
	 * @param context
	 * @param message
	 * @return
	 */
	public static AlertDialog.Builder showDialogOnlyOk(final Context context,
			String title, String message, String ok,
			DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnCancelListener onCancelListener,
			DialogInterface.OnKeyListener onKeyListener) {
		// Returns the builder, not the dialog it shows, so the caller holds no handle to dismiss
		// that dialog. Calling show() on the builder again would open a second dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(message);
		builder.setPositiveButton(ok, onClickListener);
		builder.setOnCancelListener(onCancelListener);
		builder.setOnKeyListener(onKeyListener);
		builder.create().show();
		return builder;
	}

	/**
	 * 自定义
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param ok
	 * @param onClickOkListener
	 * @param cancel
	 * @param onClickCancelListener
	 * @param onCancelListener
	 * @return
	 */
	public static Dialog showDialogWithTextOkCancel(Context context,
			String title, String message, String ok,
			DialogInterface.OnClickListener onClickOkListener, String cancel,
			DialogInterface.OnClickListener onClickCancelListener,
			DialogInterface.OnCancelListener onCancelListener,
			DialogInterface.OnKeyListener onKeyListener) {
		// setCancelable(false) stops back and outside touches from cancelling, so the user must
		// pick one of the two buttons.
		return new AlertDialog.Builder(context).setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_info).setMessage(message)
				.setCancelable(false).setPositiveButton(ok, onClickOkListener)
				.setNegativeButton(cancel, onClickCancelListener)
				.setOnCancelListener(onCancelListener)
				.setOnKeyListener(onKeyListener).show();
	}

	/** 自定义更新Dialog 适用于软件更新 */
	public static Dialog showNewDialogWithTextOkCancel(Context context,
			String title, String message, String ok,
			final View.OnClickListener onClickOkListener, String cancel,
			final View.OnClickListener onClickCancelListener,
			DialogInterface.OnCancelListener onCancelListener,
			DialogInterface.OnKeyListener onKeyListener) {
		// The layout must contain all four ids used below, because each findViewById result is
		// used with no null check.
		final Dialog dialog = creatRequestDialog(context,
				R.layout.dialog_update_ok_cancel);
		dialog.setOnCancelListener(onCancelListener);
		dialog.setOnKeyListener(onKeyListener);
		// A touch outside cancels the dialog, which runs onCancelListener.
		dialog.setCanceledOnTouchOutside(true);
		TextView jd_dongdong_sdk_update_title = (TextView) (dialog.findViewById(R.id.jd_dongdong_sdk_update_title));
		jd_dongdong_sdk_update_title.setText(title);
		TextView jd_dongdong_sdk_update_msg = (TextView) (dialog.findViewById(R.id.jd_dongdong_sdk_update_msg));
		jd_dongdong_sdk_update_msg.setText(message);
		Button jd_dongdong_sdk_update_ok_btn = (Button) (dialog.findViewById(R.id.jd_dongdong_sdk_update_ok_btn));
		jd_dongdong_sdk_update_ok_btn.setText(ok);
		Button jd_dongdong_sdk_update_cancel_btn = (Button) (dialog.findViewById(R.id.jd_dongdong_sdk_update_cancel_btn));
		jd_dongdong_sdk_update_cancel_btn.setText(cancel);
		// The OK listener is attached as given and does not close the dialog itself. Closing is
		// left to the caller's listener.
		jd_dongdong_sdk_update_ok_btn
				.setOnClickListener(onClickOkListener);
		// The cancel button calls dismiss, not cancel, so onCancelListener is not triggered by
		// this button.
		jd_dongdong_sdk_update_cancel_btn
				.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
		return dialog;
	}
	/**
	 * Holds "1" for good and "0" for bad. It is reset to "1" each time the feedback dialog is
	 * built.
	 */
	public static String comments_selected;
	/** 自定义体验评价 Dialog 适用于评价 */
	public static Dialog dialogCommentsWithTextOkCancel(Context context,
			String title, String ok,
			final View.OnClickListener onClickOkListener, String cancel,
			final View.OnClickListener onClickCancelListener,
			DialogInterface.OnCancelListener onCancelListener,
			DialogInterface.OnKeyListener onKeyListener) {
		final Dialog dialog = creatRequestDialog(context,
				R.layout.dialog_comments_ok_cancel);
		dialog.setOnCancelListener(onCancelListener);
		dialog.setOnKeyListener(onKeyListener);
		dialog.setCanceledOnTouchOutside(true);
		TextView comments_title = (TextView) (dialog.findViewById(R.id.dialog_comments_title));
		comments_title.setText(title);
		Button comments_ok_btn = (Button) (dialog.findViewById(R.id.dialog_comments_ok_btn));
		comments_ok_btn.setText(ok);
		Button comments_cancel_btn = (Button) (dialog.findViewById(R.id.dialog_comments_cancel_btn));
		comments_cancel_btn.setText(cancel);
		comments_ok_btn
				.setOnClickListener(onClickOkListener);
		comments_cancel_btn
				.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.comments_rg);
		final RadioButton radioButtonGood = (RadioButton)dialog.findViewById(R.id.comments_good_rb);
		// Good is preselected, and the field matches it before the user makes any change.
		radioButtonGood.setChecked(true);
		comments_selected = "1";
		final RadioButton radioButtonBad = (RadioButton)dialog.findViewById(R.id.comments_bad_rb);
		radioButtonBad.setChecked(false);
		// On each change, both radio buttons and comments_selected are updated together. An
		// unknown id changes nothing.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.comments_good_rb:
					radioButtonGood.setChecked(true);
					radioButtonBad.setChecked(false);
					comments_selected = "1";
					break;
				case R.id.comments_bad_rb:
					radioButtonGood.setChecked(false);
					radioButtonBad.setChecked(true);
					comments_selected = "0";
					break;
				default:
					break;
				}
			}
			
		});
		dialog.show();
		return dialog;
	}

}
