/*
 * A LinearLayout with nothing added; its only constructor takes the attribute set, so it can be
 * inflated from layout XML.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ButtomPanalView extends LinearLayout
{
  public ButtomPanalView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
}
