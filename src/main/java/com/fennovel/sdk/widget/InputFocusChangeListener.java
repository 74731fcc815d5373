/*
 * Tells the input control view's action listener when its field gains focus, logging entry and
 * exit each time.
 */
package com.fennovel.sdk.widget;

import android.view.View;

import com.fennovel.sdk.utils.Logger;

final class InputFocusChangeListener implements View.OnFocusChangeListener {
    final ChattingInputControlView inputView;

    InputFocusChangeListener(ChattingInputControlView view) {
        this.inputView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Logger.debug(this.inputView.logTag, "------ onFocusChange() ------>");
        // Only gaining focus triggers the action; losing focus just logs.
        if (hasFocus) {
            this.inputView.actionListener.onActionTriggered();
        }
        Logger.debug(this.inputView.logTag, "<------ onFocusChange() ------");
    }
}
