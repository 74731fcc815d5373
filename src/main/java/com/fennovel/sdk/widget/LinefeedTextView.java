/*
 * Draws its own text field with a Paint, wrapping it into lines by summing rounded-up character
 * widths against lineWrapWidth and breaking at newlines. The constructor reads width, text size,
 * colour, typeface and line spacing from styled attributes; onMeasure counts lines with the same
 * walk as onDraw to size the view, and onDraw collects the lines and draws them. Both store the
 * result in the static totalHeight, so the last view measured or drawn sets it.
 */
package com.fennovel.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.ResourceIds;

import java.util.Vector;

/**
 * 自定义文本框，自动换行
 */
public class LinefeedTextView extends TextView
{
  /**
   * Line height times line count plus 2, e.g. 20 px lines and 3 lines give 62.
   */
  public static int totalHeight = 0;

  private Paint paint = null;
  private String text = "";
  private float lineSpacing = 0.0F;
  /**
   * Static as well, so it holds the width attribute of the last constructed view; wrapping uses
   * each view's own width.
   */
  public static int wrapWidth = 0;
  private int lineWrapWidth = 0;

  public LinefeedTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    Rect localRect = new Rect();
    getWindowVisibleDisplayFrame(localRect);
    int i = localRect.right;
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, ResourceIds.IdArrays.layoutIds);
    int n=0;
    // Attribute indices 0 to 4 give width, typeface, text size, colour and line spacing; width
    // defaults to getWidth(), which is 0 before layout, and spacing to 15.
    int j = localTypedArray.getInt(n, getWidth());
    n=2;
    float f1 = localTypedArray.getDimension(n, getTextSize());
    n=3;
    int k = localTypedArray.getColor(n, getResources().getColor(R.color.font_dian_lan));
    n=4;
    float f2 = localTypedArray.getDimension(n, 15.0F);
    int m = localTypedArray.getColor(1, 0);
    localTypedArray.recycle();
    wrapWidth = j;
    this.lineWrapWidth = j;
    this.lineSpacing = f2;
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.paint.setColor(k);
    this.paint.setTextSize(f1);
    // Typeface values 0 to 3 pick default, sans serif, serif and monospace; others fall back to
    // default.
    switch (m) {
      case 0:
        this.paint.setTypeface(Typeface.DEFAULT);
        break;
      case 1:
        this.paint.setTypeface(Typeface.SANS_SERIF);
        break;
      case 2:
        this.paint.setTypeface(Typeface.SERIF);
        break;
      case 3:
        this.paint.setTypeface(Typeface.MONOSPACE);
        break;
      default:
        this.paint.setTypeface(Typeface.DEFAULT);
        break;
    }
  }

  @SuppressLint("DrawAllocation")
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    Vector localVector = new Vector();
    Paint.FontMetrics localFontMetrics = this.paint.getFontMetrics();
    // Line height is the font's descent minus top, rounded up, plus the integer part of
    // lineSpacing.
    int i = (int)Math.ceil(localFontMetrics.descent - localFontMetrics.top) + (int)this.lineSpacing;
    int j = 0;
    int k = 0;
    int m = 0;
    char c;
    float[] arrayOfFloat;
    int n = 0;
    for (int i1 = 0; i1 < this.text.length(); i1++) {
      c = this.text.charAt(i1);
      arrayOfFloat = new float[1];
      String str = String.valueOf(c);
      this.paint.getTextWidths(str, arrayOfFloat);
      if (c == '\n')
      {
        m++;
        localVector.addElement(this.text.substring(k, i1));
        k = i1 + 1;
        n = 0;
      }
      else
      {
        n += (int)Math.ceil(arrayOfFloat[0]);
        // Once the running width passes lineWrapWidth the line ends before this character; k =
        // i1-- restarts the next line at it, so the loop measures it again. With width 100 and 30
        // px characters, three fit (90) and the fourth (120) starts a new line.
        if (n > this.lineWrapWidth) {
          localVector.addElement(this.text.substring(k, i1));
          n = 0;
          k = i1--;
          m++;
        }
        else if (i1 == this.text.length() - 1)
        {
          m++;
          localVector.addElement(this.text.substring(k, this.text.length()));
        }
      }
    }
    totalHeight = (i * m + 2);
    for (int i1 = 0; i1 < m; i1++)
    {
      // Lines start at x 2 with baselines at 30, 30 + i, 30 + 2i and so on.
      paramCanvas.drawText((String)localVector.elementAt(i1), 2.0F, i * j + 30, this.paint);
      j++;
    }
  }

  @SuppressLint("DrawAllocation")
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    int i = View.MeasureSpec.getMode(paramInt2);
    int j = View.MeasureSpec.getSize(paramInt2);
    totalHeight = 0;
    Paint.FontMetrics localFontMetrics = this.paint.getFontMetrics();
    int m = (int)Math.ceil(localFontMetrics.descent - localFontMetrics.top) + (int)this.lineSpacing;
    int n = 0;
    int i1 = 0;
    int i2 = 0;
    for (int i3 = 0; i3 < this.text.length(); i3++) {
      char c = this.text.charAt(i3);
      float[] arrayOfFloat = new float[1];
      String str = String.valueOf(c);
      this.paint.getTextWidths(str, arrayOfFloat);
      if (c == '\n')
      {
        n++;
        i2 = 0;
      }
      else
      {
        i2 += (int)Math.ceil(arrayOfFloat[0]);
        if (i2 > this.lineWrapWidth) {
          n++;
          i2 = 0;
          i3--;
        }
        else if (i3 == this.text.length() - 1)
        {
          n++;
        }
      }
    }
    totalHeight = (m * n + 2);
    int i4 = totalHeight;
    // The modes are MeasureSpec.AT_MOST and EXACTLY; with either the spec height wins, and only an
    // unspecified height uses the wrapped total.
    if (i == -2147483648)
      i4 = j;
    else if (i == 1073741824)
      i4 = j;
    i = View.MeasureSpec.getMode(paramInt1);
    j = View.MeasureSpec.getSize(paramInt1);
    // Width takes the spec size under AT_MOST or EXACTLY, and 500 otherwise.
    if ((i != -2147483648) && (i != 1073741824))
      i1 = 500;
    else
      i1 = j;
    // super.onMeasure runs first so setMeasuredDimension below overrides its result.
    super.onMeasure(paramInt1, paramInt2);
    setMeasuredDimension(i1, i4);
    // The parent's own params take the measured size; setting new ones would ask for another
    // layout on every measure pass.
    ViewGroup.LayoutParams params = getLayoutParams();
    if (params != null) {
      params.width = i1;
      params.height = i4;
    }
  }
}
