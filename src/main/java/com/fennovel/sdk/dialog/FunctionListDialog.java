package com.fennovel.sdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

/**
 * A titled list of functions (such as "copy") for a long-pressed chat row. A tap hands the
 * entry's index to the ItemChoiceListener and closes the list; the list is at most maxHeight
 * pixels high (no limit when maxHeight is not positive).
 */
public final class FunctionListDialog extends AlertDialog.Builder
        implements DialogInterface.OnClickListener, View.OnLayoutChangeListener {

    public interface ItemChoiceListener {
        void onItemChoice(int position);
    }

    private final int maxHeight;
    private final ItemChoiceListener listener;

    public FunctionListDialog(Context context, int maxHeight, ItemChoiceListener listener) {
        super(context);
        this.maxHeight = maxHeight;
        this.listener = listener;
    }

    /** Each entry is shown as its text. */
    public FunctionListDialog setItems(ArrayList<Object> items) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        setItems(texts, this);
        return this;
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        if (maxHeight > 0) {
            dialog.getListView().addOnLayoutChangeListener(this);
        }
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onItemChoice(which);
    }

    /** Cuts the laid-out list down to maxHeight. */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top > maxHeight) {
            v.getLayoutParams().height = maxHeight;
            v.requestLayout();
        }
    }
}
