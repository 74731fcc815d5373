/*
 * Watches the chat input and decides after every edit whether to request prefix suggestions. A
 * request needs a non-empty session pin, non-empty text, the session's showPrefix flag and the
 * activity's isShowPrefix check for that pin. When any of these fails, the tip view is closed
 * instead.
 */
package com.fennovel.sdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.utils.Logger;

import java.util.regex.Pattern;

/** 监听客户输入*/
final class PrefixTextWatcher implements TextWatcher {
    final ActivityJimiChat chat;

    PrefixTextWatcher(ActivityJimiChat chat) {
        this.chat = chat;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin) && editable != null && editable.length() > 0 && JimiSession.getInstance().showPrefix && this.chat.isShowPrefix(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(editable.toString())) {
                int length = editable.length();
                String text = editable.toString();
                boolean allMatch = true;
                // Each character is tested alone against this class: CJK ideographs from U+4E00 to
                // U+9FFF plus the listed Chinese and ASCII punctuation. Any other character, such
                // as a Latin letter or a digit, clears allMatch.
                Pattern pattern = Pattern.compile("[一-\u9fff，。？：；’‘！”“、……,.?:;\'!\"]");

                for(int i = 0; i < length; ++i) {
                    if (!pattern.matcher(String.valueOf(text.charAt(i))).find()) {
                        allMatch = false;
                        break;
                    }
                }

                int prefixWordLimit = JimiSession.getInstance().prefixWordLimit;
                int bottomStyle = JimiSession.getInstance().bottomStyle;
                boolean lengthMatches;
                boolean shouldRequest;
                // With a non-zero bottomStyle, all-matching text triggers at prefixWordLimit and
                // then every bottomStyle characters after it; with limit 2 and bottomStyle 3,
                // lengths 2, 5 and 8 trigger. With bottomStyle 0, only a length exactly equal to
                // the limit triggers, whatever the characters. The == 0 test comes before the
                // modulo, so it never divides by zero.
                if ((!allMatch || bottomStyle == 0 || length < prefixWordLimit || (length - prefixWordLimit) % bottomStyle != 0) && (bottomStyle != 0 || length != prefixWordLimit)) {
                    lengthMatches = false;
                } else {
                    lengthMatches = true;
                }

                if (lengthMatches) {
                    shouldRequest = true;
                } else {
                    shouldRequest = false;
                }

                if (shouldRequest) {
                    Logger.info(ActivityJimiChat.TAG, "------ editTextWithPastSmiley.addTextChangedListener(),txt.length()=" + length + ",获取前缀提示...");
                    this.chat.requestPrefix(editable.toString());
                } else {
                    Logger.info(ActivityJimiChat.TAG, "------ editTextWithPastSmiley.addTextChangedListener(),不触发前缀提示,txt.length()=" + length);
                }
            } else {
                this.chat.closePrefixTipView();
                Logger.info(ActivityJimiChat.TAG, "------ editTextWithPastSmiley.addTextChangedListener(),不触发前缀提示,txt is null");
            }
        } else {
            this.chat.closePrefixTipView();
        }

    }
}
