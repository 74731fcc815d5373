/*
 * Applies a tap on the smiley grid to the panel's input field, treating the last grid cell as a
 * delete key and every other cell as a smiley to insert. Each branch edits a copy of the field's
 * text and then writes it back with setText, so the cursor has to be set again afterwards.
 */
package com.fennovel.sdk.widget;

import android.text.Editable;

import com.fennovel.sdk.adapter.SmileyPageAdapter;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SmileyParser;

import java.util.List;

final class SmileyItemSelectListener implements SmileyPageAdapter.OnSmileyClickListener {
    final ChattingBottomPanel panel;

    SmileyItemSelectListener(ChattingBottomPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSmileyClick(int index, List<Object> list) {
        Logger.debug("ChattingBottomPanel", "------ onGridViewItemSelected() ------>");

        // the last grid item is the delete key
        if (index == list.size() - 1) {
            Editable editable = Editable.Factory.getInstance().newEditable(this.panel.inputEditText.getEditableText());
            int selectionStart = this.panel.inputEditText.getSelectionStart();
            // Only the text before the cursor is checked, so a smiley is removed whole when it
            // ends exactly at the cursor; otherwise one character is removed.
            CharSequence text = this.panel.sessionHelper.findTrailingSmiley(editable.subSequence(0, selectionStart));
            // With the cursor at 0 nothing is deleted, though the text is still set again.
            if (selectionStart > 0) {
                if (text != null) {
                    editable.delete(selectionStart - text.length(), selectionStart);
                } else {
                    editable.delete(selectionStart - 1, selectionStart);
                }
            }

            this.panel.inputEditText.setText(editable);
            if (selectionStart > 0) {
                if (text != null) {
                    // Example: cursor at 9 and a trailing smiley of length 4 removes positions 5
                    // to 9 and leaves the cursor at 5.
                    this.panel.inputEditText.setSelection(selectionStart - text.length(), selectionStart - text.length());
                } else {
                    this.panel.inputEditText.setSelection(selectionStart - 1, selectionStart - 1);
                }
            }
        } else {
            String smileyText = ((SmileyParser.SmileyEntry) list.get(index)).text;
            Editable editable = Editable.Factory.getInstance().newEditable(this.panel.inputEditText.getEditableText());
            int selectionStart = this.panel.inputEditText.getSelectionStart();
            int selectionEnd = this.panel.inputEditText.getSelectionEnd();
            // The converter helper is fetched lazily on first insert and then kept on the panel.
            if (this.panel.chatHelper == null) {
                // The helper is fetched once and then kept on the panel.
                this.panel.chatHelper = SmileyParser.getInstance();
            }

            CharSequence smiley;
            smiley = this.panel.chatHelper.replaceSmileys(smileyText);
            int cursor;
            // When the selection ends before the end of the text, the selected range is replaced;
            // when it ends at the end of the text, the smiley is appended and the cursor moves to
            // the end.
            if (selectionStart >= 0 && selectionEnd < this.panel.inputEditText.length()) {
                editable.replace(selectionStart, selectionEnd, smiley);
                // Example: text of length 5, cursor at 2 and a converted smiley of length 4 puts
                // the cursor at 6.
                cursor = selectionStart + smiley.length();
            } else {
                editable.append(smiley);
                cursor = editable.length();
            }

            this.panel.inputEditText.setText(editable);
            this.panel.inputEditText.setSelection(cursor, cursor);
            Logger.debug("ChattingBottomPanel", "<------ onGridViewItemSelected() ------");
        }

    }
}
