/*
 * Draws a white line of text, at first the today_quotes string resource, centred horizontally at
 * 65% of the view height. reset restores that string and redraws, setTypeface swaps the font and
 * redraws, and setColor does nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lw.fancylauncher3.R;

import app.listener.HeaderChangeListener;

public class QuoteWidget extends RelativeLayout implements HeaderChangeListener {

  public int height, width;
  public Path path;
  public TextPaint paint;
  public String text = "";
  public Context context;
  public Typeface typeface;

  public QuoteWidget(Context context, int width, int height, Typeface typeface) {
    super(context);
    this.typeface = typeface;
    // If both sizes are zero, the paint stays null and onDraw draws nothing.
    if (width == 0 && height == 0) return;
    this.context = context;
    this.width = width;

    this.height = height;
    path = new Path();
    paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    text = context.getResources().getString(R.string.today_quotes);
  }

  @Override
  public void setTypeface(String fonts, int choice, Typeface typeface) {
    this.typeface = typeface;
    invalidate();
  }

  @Override
  public void setColor(String label) {

  }

  @Override
  public void reset() {
    text = context.getResources().getString(R.string.today_quotes);
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (paint == null) return;
    super.onDraw(canvas);

    paint.setTypeface(typeface);

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.WHITE);
    // The float divisor keeps the size fractional, so a height of 101 gives 40.4 rather than 40.
    paint.setTextSize(height * 40 / 100f);
    paint.setTextAlign(Paint.Align.CENTER);

    path.reset();
    // The baseline sits at 65% of the height in integer pixels, for example 130 for a height of
    // 200; the path spans the full width, so centring uses the whole view.
    path.moveTo(0, height * 65 / 100);
    path.lineTo(width, height * 65 / 100);

    canvas.drawTextOnPath(text, path, 0, 0, paint);
  }
}
