/*
 * Click handler for the later button. It only posts empty message 162 to the handler and does not
 * dismiss the dialog itself.
 */
package com.fennovel.sdk.utils;

import android.os.Handler;
import android.view.View;

final class UpdateLaterListener implements View.OnClickListener
{
    final UpdateDialogHelper owner;

    final Handler handler;

    UpdateLaterListener(UpdateDialogHelper paramUpdateDialogHelper,
            Handler paramHandler)
    {
        this.owner = paramUpdateDialogHelper;
        this.handler = paramHandler;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.handler.sendEmptyMessage(162);
    }
}
