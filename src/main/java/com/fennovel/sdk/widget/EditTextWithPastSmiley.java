/*
 * Turns the context-menu paste into replacing the whole text with the clipboard's first item, then
 * moves the cursor to the end; every other menu item goes to EditText. Devices below API 11 read
 * the older text ClipboardManager, and onSizeChanged only delegates.
 */
package com.fennovel.sdk.widget;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextWithPastSmiley extends EditText
{
  private Context context;

  public EditTextWithPastSmiley(Context paramContext)
  {
    super(paramContext);
    context = paramContext;
  }

  public EditTextWithPastSmiley(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    context = paramContext;
  }

  public EditTextWithPastSmiley(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    context = paramContext;
  }

  @Override
  @SuppressLint("NewApi")
  public boolean onTextContextMenuItem(int paramInt)
  {
    boolean bool = true;
    switch (paramInt) {
      case android.R.id.paste:
        android.text.ClipboardManager localClipboardManager2;
        CharSequence localCharSequence2;
        // From API 11 the clip may be absent or have no items, and then the text is set to null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {//3.0+
          ClipboardManager localClipboardManager1 = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
          ClipData localClipData = localClipboardManager1.getPrimaryClip();
          if ((localClipData != null) && (localClipData.getItemCount() > 0))
            localCharSequence2 = localClipData.getItemAt(0).getText();
          else
            localCharSequence2 = null;
        }
        else //3.0-
        {
          localClipboardManager2 = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
          // The older clipboard gives its text directly, converted to a String.
          localCharSequence2 = localClipboardManager2.getText().toString();
        }
        // setText replaces the whole content, not just the selection.
        setText(localCharSequence2);
        CharSequence localCharSequence3 = getEditableText();
        if ((localCharSequence3 instanceof Spannable))
          Selection.setSelection((Spannable)localCharSequence3, localCharSequence3.length());
        break;
      default:
        bool = super.onTextContextMenuItem(paramInt);
        break;
    }
    // Paste always reports handled, so the default paste never runs.
    return bool;
  }

  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
  }
}
