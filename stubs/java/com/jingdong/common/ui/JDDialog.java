package com.jingdong.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host app's dialog: a real android.app.Dialog with a message and two buttons,
 * left and right, built in code. The ids follow the platform's: android.R.id.message,
 * android.R.id.button2 (left) and android.R.id.button1 (right). Button clicks do not close the
 * dialog; the callers' listeners call dismiss.
 */
public class JDDialog extends Dialog {

    public TextView messageView;
    private final Button leftButton;
    private final Button rightButton;

    JDDialog(Context context, String message, String leftText, String rightText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setText(message);
        messageView.setPadding(0, 0, 0, padding);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = addButton(buttons, android.R.id.button2, leftText);
        rightButton = addButton(buttons, android.R.id.button1, rightText);
        content.addView(buttons);
        setContentView(content);
    }

    private static Button addButton(LinearLayout row, int id, String text) {
        Button button = new Button(row.getContext());
        button.setId(id);
        button.setText(text);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
