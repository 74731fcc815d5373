package com.jingdong.common.ui;

import android.content.Context;

/**
 * Stand-in for the host app's dialog factory.
 */
public class JDDialogFactory {

    private static final JDDialogFactory instance = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return instance;
    }

    /**
     * A dialog with a message, a left button (e.g. "取消") and a right button (e.g. "去允许").
     */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return new JDDialog(context, message, leftText, rightText);
    }
}
