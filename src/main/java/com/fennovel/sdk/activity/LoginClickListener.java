/*
 * Click handler that starts a login attempt by calling the login screen's attemptLogin method.
 */
package com.fennovel.sdk.activity;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final ActivityLogin login;

    LoginClickListener(ActivityLogin login) {
        this.login = login;
    }

    public final void onClick(View v) {
        this.login.attemptLogin();
    }
}
