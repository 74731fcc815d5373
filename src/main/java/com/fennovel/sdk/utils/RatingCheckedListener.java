/*
 * Keeps two rating radio buttons exclusive and records the choice in DialogUtils.rating, "1" for
 * good and "0" for bad. Any other checked id leaves both the buttons and the rating unchanged.
 */
package com.fennovel.sdk.utils;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennovel.sdk.R;

final class RatingCheckedListener implements RadioGroup.OnCheckedChangeListener
{
  final RadioButton goodButton;
  final RadioButton badButton;

  RatingCheckedListener(RadioButton good, RadioButton bad)
  {
    this.goodButton = good;
    this.badButton = bad;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (checkedId)
    {
    case R.id.comments_good_rb:
      this.goodButton.setChecked(true);
      this.badButton.setChecked(false);
      DialogUtils.rating = "1";
      break;
    case R.id.comments_bad_rb:
      this.goodButton.setChecked(false);
      this.badButton.setChecked(true);
      // This last case has no break, so any case added below it must put one here first.
      DialogUtils.rating = "0";
    }
  }
}
