/*
 * Clickable span that draws its text in the prefix colour with no underline, and whose click does
 * nothing.
 */
package com.fennovel.sdk.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fennovel.sdk.R;

final class PrefixClickableSpan extends ClickableSpan {
    final ActivityJimiChat chat;

    PrefixClickableSpan(ActivityJimiChat chat) {
        super();
        this.chat = chat;
    }

    public final void onClick(View widget) {
    }

    public final void updateDrawState(TextPaint paint) {
        // super applies the default link colour and underline first, so both are overwritten after
        // it.
        super.updateDrawState(paint);
        paint.setColor(this.chat.getResources().getColor(R.color.jimi_prefix_txt_color));
        paint.setUnderlineText(false);
    }
}
