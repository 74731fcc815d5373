/*
 * Keyboard action listener that submits the login form from its edit field.
 */
package com.fennovel.sdk.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fennovel.sdk.R;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final ActivityLogin login;

    LoginEditorActionListener(ActivityLogin login) {
        this.login = login;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // Only the R.id.login action or 0 (EditorInfo.IME_NULL, sent for the enter key) triggers
        // login. Returning true consumes the action, and false leaves it to the system.
        if (actionId != R.id.login && actionId != 0) {
            handled = false;
        } else {
            this.login.attemptLogin();
            handled = true;
        }

        return handled;
    }
}
