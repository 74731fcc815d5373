/*
 * Shows the crash text passed in the intent's EXTRA_TEXT, plus a feedback box with a count of
 * remaining characters beneath it. Both OK and Cancel send the crash text, not the typed feedback,
 * through a TCrashLog request and close the screen, while Back closes without sending. The text
 * watcher callbacks work as a pair: beforeTextChanged saves the text as it was before each edit,
 * and afterTextChanged measures it to trim input at the limit and refresh the counter.
 */
package com.fennovel.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.http.protocol.TCrashLog;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.StringUtils;

public class ErrorActivity extends Activity implements TextWatcher,View.OnClickListener{
	/**计算剩余输入字数的格式化描述**/
	private static int maxCharNumber;
	/**
	 * hintFormat and maxCharNumber are static but are reloaded from resources on every onCreate.
	 */
	private static String hintFormat;

	private TextView errorDescription,countHint;
	private EditText feedbackEdit;
	private Button okButton,cancelButton;
	private String errorText;

	/**
	 * Starts empty, so the first measurement counts zero.
	 */
	private CharSequence lastText = "";
	private int selectionStart;
	private int selectionEnd;
	private final String TAG=ErrorActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error);
		Logger.e(TAG,"onCreate() -----> ");
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(ErrorActivity.this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(ErrorActivity.this);
		feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
		feedbackEdit.addTextChangedListener(ErrorActivity.this);
		hintFormat = getString(R.string.char_hint_format);
		countHint = (TextView) findViewById(R.id.count_hint);
		// The limit comes from a string resource; a non-numeric value makes Integer.valueOf throw
		// during onCreate.
		maxCharNumber=Integer.valueOf(getString(R.string.max_char_number));
		// Shows the full allowance before any input.
		updateCountHint(maxCharNumber);

		((TextView) findViewById(R.id.title_text)).setText(R.string.app_error_title);


		errorText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		errorDescription = (TextView) findViewById(R.id.text_error_description);
		errorDescription.setMovementMethod(ScrollingMovementMethod.getInstance());

		errorDescription.setText(errorText);
		Logger.e(TAG,"uncaughtException: "+errorText);
	}

	@Override
	public void onClick(View v) {
		// Both buttons take the same path, sending the crash text and closing.
		switch (v.getId()) {
		case R.id.btn_ok:
			exitWithReport(errorText);
			break;

		case R.id.btn_cancel:
			exitWithReport(errorText);
			break;
		}
	}

	/**
	 * The request is started and the activity finishes at once without waiting for it.
	 */
	private void exitWithReport(String report){
		Logger.d(TAG,"exit(), application.quit(true) ");
		// Submit the report
		new TCrashLog(report).execute();
		// Close the activity
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		lastText = s;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = feedbackEdit.getSelectionStart();
		selectionEnd = feedbackEdit.getSelectionEnd();
		// Measures lastText, the text as it was before this edit, using StringUtils display length
		// rather than a char count.
		int length = StringUtils.getDisplayLength(lastText);
		// Once the earlier display length reaches maxCharNumber, the character before the cursor
		// is deleted and the cursor restored; with the cursor at 0 there is none to delete.
		if (length >= maxCharNumber && selectionStart > 0) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			feedbackEdit.setText(s);
			feedbackEdit.setSelection(tempSelection);
			length = StringUtils.getDisplayLength(s.toString());
		}


		// Example: with a limit of 100 and a measured length of 40, the hint is formatted with 60.
		updateCountHint(maxCharNumber - length);
	}
	/**
	 * 更新剩余可输入字数提示
	 */
	private void updateCountHint(int count) {
		countHint.setText(String.format(hintFormat, count));
	}
	/**
	 * No report is sent on Back; finish is called before the superclass method, which finishes as
	 * well.
	 */
	@Override
	public void onBackPressed() {
		Logger.d(TAG,"ErrorActivity->onBackPressed()");
		Logger.d(TAG,"application.quit(true) ");
		finish();
		super.onBackPressed();
	}

}
