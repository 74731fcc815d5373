/*
 * Keyboard action listener on the pop-waiter field that submits the login form.
 */
package com.fennovel.sdk.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fennovel.sdk.R;

final class PopWaiterEditorActionListener implements TextView.OnEditorActionListener {
    final ActivityLogin login;

    PopWaiterEditorActionListener(ActivityLogin login) {
        this.login = login;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // Only the R.id.ispopwaiter action or 0 (EditorInfo.IME_NULL, sent for the enter key)
        // triggers login. Returning true consumes the action, and false leaves it to the system.
        if (actionId != R.id.ispopwaiter && actionId != 0) {
            handled = false;
        } else {
            this.login.attemptLogin();
            handled = true;
        }

        return handled;
    }
}
