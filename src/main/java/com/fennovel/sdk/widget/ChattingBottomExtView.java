/*
 * Stacks two inflated panels, the ext panel and the smiley panel, in one FrameLayout, both
 * starting GONE, and looks up bottomLine inside the ext panel; only the constructor with
 * attributes builds them, the others just keep the context.
 */
package com.fennovel.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fennovel.sdk.R;

public class ChattingBottomExtView extends FrameLayout
{
  private LinearLayout bottomLine;
  private Context context;
  private LayoutInflater inflater;
  private View extPanelView;
  private View smileyView;

  public ChattingBottomExtView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
  }

  public ChattingBottomExtView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    // Inflating with a null root drops the layout's root layout_ attributes, so addView gives each
    // panel FrameLayout default params.
    this.extPanelView = this.inflater.inflate(R.layout.activity_main_bottom_ext_panal, null);
    this.extPanelView.setVisibility(View.GONE);
    addView(this.extPanelView);
    this.smileyView = this.inflater.inflate(R.layout.activity_main_bottom_ext_smiley, null);
    this.smileyView.setVisibility(GONE);
    addView(this.smileyView);
    this.bottomLine = ((LinearLayout)this.extPanelView.findViewById(R.id.chatting_bottom_ext_file_ext_bottom_line));
  }

  public ChattingBottomExtView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
  }
}
