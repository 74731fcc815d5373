/*
 * Drives a chat input bar that switches among typing, a smiley panel and an ext panel. The
 * attribute constructor inflates the bar, wires its three buttons to onClick, and hooks a
 * SmileyPagerAdapter into a ViewPager for smileys. The smiley and keyboard buttons swap visibility
 * so one shows at a time, and each branch of onClick, like the input control's action listener,
 * sets the panels to match. Smiley clicks edit the EditTextWithPastSmiley through SmileyParser,
 * while page scrolls add or remove indicator images in smileyContainer from the shared smileyViews
 * list, using position to tell the direction.
 */
package com.fennovel.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennovel.sdk.R;
import com.fennovel.sdk.message.SmileyPagerAdapter;
import com.fennovel.sdk.utils.SmileyParser;

import java.util.ArrayList;
import java.util.List;

public class ChattingBottomPanal extends LinearLayout implements View.OnClickListener
{
  SmileyParser appConfig;
  /**
   * Set only by the ext button branch of onClick.
   */
  public Boolean extPanelShown = false;
  public boolean keyboardShown = false;
  View extPanel;
  View smileyPanel;
  ImageButton keyboardButton;
  ImageButton smileyButton;
  private Context context;
  private ImageButton extButton;
  private ChattingInputControlView inputControl;
  EditTextWithPastSmiley editText;
  private ViewPager viewPager;
  private LinearLayout smileyContainer;
  private SmileyPagerAdapter smileyAdapter;
  /**
   * Last page index seen by pageChangeListener; compared with the new index to tell forward from
   * backward scrolling.
   */
  int position = 0;
  ArrayList<ImageView> smileyViews;
  ArrayList<ImageView> smileyViewsCopy;
  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
  {
    public final void onPageScrollStateChanged(int paramInt)
    {
    }

    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
    {
      LinearLayout localLinearLayout = ChattingBottomPanal.this.smileyContainer;
      ArrayList<ImageView> localArrayList = ChattingBottomPanal.this.smileyViews;
      // position still holds the previous page here; it is updated at the end.
      int i = ChattingBottomPanal.this.position;
      if (localArrayList != null)
        if (i < localArrayList.size())
        {
          // Moving forward marks the indicator of the page being left; from page 2 on, the new
          // page's indicator gets the second pressed image.
          if (paramInt1 > i)
            localArrayList.get(i).setImageResource(R.drawable.message_chatting_little_smile_pressed);
          if (paramInt1 - 1 > 0)
          {
            localArrayList.get(paramInt1).setImageResource(R.drawable.message_chatting_little_smile_pressed_2);
          }
        }

      int j = localArrayList.size();
      if (paramInt1 > i)
      {
        // m counts smileyViews not yet in the container. Example: 5 views and 1 child, going from
        // page 0 to 2, gives m = 4 and a step of 2, so views 0 and 1 are added; a step of m or
        // more adds only the last view.
        int m = j - localLinearLayout.getChildCount();
        if (paramInt1 - i < m)
        {
          int n = paramInt1 - i;
          for (int i2 = 0; i2 < n; i2++)
          {
            ImageView localImageView3 = (ImageView)localArrayList.get(i2 + i);
            localImageView3.setPadding(10, 0, 10, 0);
            localLinearLayout.addView(localImageView3);
          }
        }
        else
        {
          ImageView localImageView2 = (ImageView)localArrayList.get(j - 1);
          localImageView2.setPadding(10, 0, 10, 0);
          localLinearLayout.addView(localImageView2);
        }
      }
      else if (i > paramInt1)
      {
        // Moving back removes the views from the new page up to the old one, hiding them and
        // clearing their padding, e.g. going from 3 to 1 removes views 1 and 2.
        int k = i - paramInt1;
        for (int i1 = 0; i1 < k; i1++)
        {
          ImageView localImageView1 = (ImageView)localArrayList.get(i1 + paramInt1);
          localImageView1.setVisibility(View.GONE);
          localImageView1.setPadding(0, 0, 0, 0);
          localLinearLayout.removeView(localImageView1);
        }
      }
      ChattingBottomPanal.this.position = paramInt1;
    }

    public final void onPageSelected(int paramInt)
    {
    }
  };
  private SmileyPagerAdapter.OnSmileyClickListener smileySelectListener = new SmileyPagerAdapter.OnSmileyClickListener()
  {
    // Inserts the chosen smiley as its image at the cursor; the last entry of a page is the delete
    // key, which removes the smiley (or the character) before the cursor.
    public final void onSmileyClick(int paramInt, List<Object> paramList)
    {
      Editable localEditable = ChattingBottomPanal.this.editText.getEditableText();
      // getSelectionStart is -1 with no cursor, so it is clamped to 0.
      int i = Math.max(ChattingBottomPanal.this.editText.getSelectionStart(), 0);
      // Every entry but the last replaces the selection, or inserts at the cursor when nothing is
      // selected, with the text returned by replaceSmileys.
      if (paramInt < paramList.size() - 1)
        localEditable.replace(i, Math.max(ChattingBottomPanal.this.editText.getSelectionEnd(), i), ChattingBottomPanal.this.appConfig.replaceSmileys(((SmileyParser.SmileyEntry)paramList.get(paramInt)).text));
      else if (i > 0)
      {
        CharSequence localCharSequence = ChattingBottomPanal.this.appConfig.findTrailingSmiley(localEditable.subSequence(0, i));
        // If findTrailingSmiley returns a sequence, that many characters go, otherwise one; e.g.
        // cursor 5 with a 3-character match deletes 2 to 5.
        localEditable.delete(localCharSequence == null ? i - 1 : i - localCharSequence.length(), i);
      }
    }
  };

  /**
   * Only the constructor with attributes inflates the layout and wires listeners; this one and the
   * three-argument one leave the views null.
   */
  public ChattingBottomPanal(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    this.appConfig = SmileyParser.getInstance();
  }

  public ChattingBottomPanal(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    // SmileyParser.init is called before getInstance in both attribute constructors.
    SmileyParser.init(paramContext);
    this.appConfig = SmileyParser.getInstance();
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.activity_main_bottom_panal, null);
    addView(localView);
    this.extPanel = localView.findViewById(R.id.chatting_bottom_ext_file_ext_ll);
    this.smileyPanel = localView.findViewById(R.id.chatting_bottom_ext_smiley_ll);
    this.smileyButton = ((ImageButton)localView.findViewById(R.id.chatting_bar_left_smily_ib));
    this.smileyButton.setOnClickListener(this);
    this.keyboardButton = ((ImageButton)localView.findViewById(R.id.chatting_bar_left_keyboard_ib));
    this.keyboardButton.setOnClickListener(this);
    this.extButton = ((ImageButton)localView.findViewById(R.id.chatting_bar_ext_ib));
    this.extButton.setOnClickListener(this);
    this.inputControl = ((ChattingInputControlView)localView.findViewById(R.id.chatting_bottom_input_control_view));
    // When the input control fires, the bar folds back to typing mode: panels hidden, smiley
    // button restored, and the edit text unfocused.
    this.inputControl.actionListener = new ChattingInputControlView.InputActionListener()
    {
      public void onActionTriggered()
      {
        // isShown is true only when the button and all its ancestors are visible.
        if (ChattingBottomPanal.this.keyboardButton.isShown())
        {
          ChattingBottomPanal.this.keyboardButton.setVisibility(View.GONE);
          ChattingBottomPanal.this.smileyButton.setVisibility(View.VISIBLE);
        }
        ChattingBottomPanal.this.extPanel.setVisibility(View.GONE);
        ChattingBottomPanal.this.editText.clearFocus();
        ChattingBottomPanal.this.smileyPanel.setVisibility(GONE);
      }
    };
    // The edit text, pager and container are found from this view, which works since the inflated
    // layout was added above.
    this.editText = ((EditTextWithPastSmiley)findViewById(R.id.chatting_custom_et));
    this.viewPager = ((ViewPager)findViewById(R.id.chatting_bottom_ext_smiley_vp));
    this.smileyContainer = ((LinearLayout)findViewById(R.id.chatting_bottom_ext_smiley_show_ll));
    // A new instance has no lists yet, so this creates them; the clear branch covers lists already
    // present.
    if (this.smileyViews != null)
    {
      this.smileyViews.clear();
      this.smileyViewsCopy.clear();
    }
    else
    {
      this.smileyViews = new ArrayList();
      this.smileyViewsCopy = new ArrayList();
    }
    // The adapter gets smileyContainer and the same smileyViews list that pageChangeListener reads
    // and changes.
    this.smileyAdapter = new SmileyPagerAdapter(paramContext, SmileyParser.getInstance().getSmileys(), this.smileyContainer, this.smileyViews);
    this.smileyAdapter.setListener(this.smileySelectListener);
    this.viewPager.setAdapter(this.smileyAdapter);
    this.viewPager.setOnPageChangeListener(this.pageChangeListener);
  }

  @SuppressLint("NewApi")
  public ChattingBottomPanal(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    SmileyParser.init(paramContext);
    this.appConfig = SmileyParser.getInstance();
  }

  /**
   * With a view, hides the keyboard for its window; without one, toggles it. Flag 2 is
   * HIDE_NOT_ALWAYS.
   */
  private static void hideKeyboard(Context paramContext, View paramView)
  {
    InputMethodManager localInputMethodManager = (InputMethodManager)paramContext.getSystemService("input_method");
    if (paramView != null)
      localInputMethodManager.hideSoftInputFromWindow(paramView.getWindowToken(), 2);
    else
      localInputMethodManager.toggleSoftInput(0, 2);
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId()) {
      case R.id.chatting_bar_left_smily_ib:
        // Smiley button: drop focus and the keyboard, show the smiley panel, and swap in the
        // keyboard button.
        if (editText.isFocused()) {
          editText.clearFocus();
        }
        ChattingBottomPanal.hideKeyboard(paramView.getContext(), paramView);
        this.extPanel.setVisibility(View.GONE);
        this.smileyPanel.setVisibility(View.VISIBLE);
        this.keyboardButton.setVisibility(View.VISIBLE);
        this.smileyButton.setVisibility(View.GONE);
        break;
      case R.id.chatting_bar_left_keyboard_ib:
        this.extPanel.setVisibility(View.GONE);
        this.smileyPanel.setVisibility(View.GONE);
        this.keyboardButton.setVisibility(View.GONE);
        this.smileyButton.setVisibility(View.VISIBLE);
        this.editText.setVisibility(View.VISIBLE);
        // Focus is requested and the keyboard toggled only when not already focused, so a second
        // tap does not toggle it off.
        if (!this.editText.isFocused()) {
          this.editText.setFocusable(true);
          this.editText.setFocusableInTouchMode(true);
          this.editText.requestFocus();
          ((InputMethodManager)this.editText.getContext().getSystemService("input_method")).toggleSoftInput(0, 2);
        }
        break;
      case R.id.chatting_bar_ext_ib:
        if (editText.isFocused()) {
          this.editText.clearFocus();
        }
        ChattingBottomPanal.hideKeyboard(paramView.getContext(), paramView);
        // The ext button toggles its panel and records the result in extPanelShown; the smiley
        // panel is closed either way.
        if (this.extPanel.getVisibility() == View.VISIBLE) {
          this.extPanel.setVisibility(View.GONE);
          this.extPanelShown = false;
        } else {
          this.extPanel.setVisibility(View.VISIBLE);
          this.extPanelShown = true;
        }
        if (this.keyboardButton.isShown()) {
          this.keyboardButton.setVisibility(View.GONE);
          this.smileyButton.setVisibility(View.VISIBLE);
        }
        this.smileyPanel.setVisibility(View.GONE);
        break;
    }
  }

}
