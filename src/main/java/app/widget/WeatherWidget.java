/*
 * Draws a two-column weather panel: a coloured frame of lines and circles, with a weekday label
 * above a high-low temperature string in each column. WeatherUpdater fills the unit, labels and
 * temperature strings, then invalidates the view. The constructor posts it after 350 ms when given
 * a size, scheduleUpdate posts it again, and refreshDates recomputes only the labels. The gesture
 * callbacks share downX, downY and two flags, so an up event can tell a plain tap, which opens the
 * weather screen, from a long press or double tap.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.fancylauncher3.Launcher;

import java.util.Locale;

import app.graphics.PaintUtils;
import host.IconHost;
import util.AppUtils;
import util.DataProvider;
import util.GestureListener;

public class WeatherWidget extends RelativeLayout implements IconHost {

  public float downX, downY;
  public boolean longPressed, doubleTapped;
  public int height, width;
  public int midX, padding;
  public TextPaint textPaint;
  public Paint linePaint;
  public Path path;
  public String color;
  public String unit = "";
  public String dayTemps, nextDayTemps;
  public String dayLabels = "";
  public String nextDayLabels = "";
  public final DataProvider dataSource;
  public Typeface typeface;

  public WeatherWidget(Context context, int width, int height, String color, Typeface typeface, DataProvider dataSource) {
    super(context);
    this.dayTemps = "";
    this.nextDayTemps = "";
    this.typeface = typeface;
    this.dataSource = dataSource;
    // If both sizes are zero, linePaint stays null, so onDraw returns early and no update is
    // posted.
    if (width != 0 || height != 0) {
      this.width = width;
      this.height = height;
      // For a width of 600, padding is 10 and midX is 300; every frame and text coordinate is
      // derived from these.
      padding = width / 60;
      midX = width / 2;
      linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      path = new Path();
      this.color = color;
      new Handler().postDelayed(new WeatherUpdater(this), 350L);
    }

    // Gesture behavior
    setOnTouchListener(new GestureListener(context) {
      @Override
      public void handleTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
          case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            longPressed = false;
            doubleTapped = false;
            break;
          case MotionEvent.ACTION_UP:
            float upX = event.getX();
            float upY = event.getY();
            // A tap needs no long press or double tap since the down event and a movement of at
            // most 80 px on each axis.
            boolean isClick = !(longPressed || doubleTapped) &&
                !(Math.abs(downX - upX) > 80 || Math.abs(downY - upY) > 80);
            // The press must start inside the view minus an eighth on the left, right and top: for
            // 600 by 300, x must lie strictly between 75 and 525 and y strictly between 37 and
            // 300.
            if (isClick && downX > width / 8 && downY > height / 8 && downX < width - width / 8 && downY < height) {
              AppUtils.openWeather(context);
            }
            break;
        }
      }

      @Override
      public void onDoubleTap() {
        doubleTapped = true;
      }

      @Override
      public void onLongPress() {
        longPressed = true;
        Launcher.onWidgetLongPress();
      }
    });
  }

  @Override
  public void setTypeface(String fonts, int choice, Typeface typeface) {
    this.typeface = typeface;
    invalidate();
  }

  @Override
  public void setColor(String color) {
    this.color = color;
    invalidate();
  }

  @Override
  public void refreshDates() {
    this.dayLabels = dayName(3);
    this.nextDayLabels = dayName(4);
    invalidate();
  }

  @Override
  public void scheduleUpdate() {
    new Handler().postDelayed(new WeatherUpdater(this), 350L);
  }

  /**
   * Returns the abbreviated weekday name, in the default locale, for the day offset days after
   * now; refreshDates and WeatherUpdater call it with 3 and 4.
   */
  public final String dayName(int offset) {

    java.util.Calendar cal = java.util.Calendar.getInstance();
    cal.add(java.util.Calendar.DAY_OF_MONTH, offset);
    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("EEE", Locale.getDefault());
    return sdf.format(cal.getTime());
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (linePaint == null) return;
    // Border
    PaintUtils.applyColor(new StringBuilder("#"), color, linePaint);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(padding / 2);
    // At 600 by 300, the bottom edge runs from (10, 290) to (590, 290), and verticals at x 10, 300
    // and 590 run from y 20 down to 290; circles of radius 10 then cap their tops.
    canvas.drawLine(padding, height - padding, width - padding, height - padding,
        linePaint);
    canvas.drawLine(padding, padding * 2, padding, height - padding,
        linePaint);
    canvas.drawLine(midX, padding * 2, midX, height - padding, linePaint);
    canvas.drawLine(width - padding, padding * 2, width - padding,
        height - padding, linePaint);

    linePaint.setStyle(Paint.Style.FILL);
    canvas.drawCircle(padding, padding * 2, padding, linePaint);
    canvas.drawCircle(midX, padding * 2, padding, linePaint);
    canvas.drawCircle(width - padding, padding * 2, padding, linePaint);

    textPaint.setStrokeWidth(padding / 8);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(Color.WHITE);
    textPaint.setTypeface(typeface);

    textPaint.setTextSize(height * 15 / 100);

    path.reset();
    // Each column's text is centred on a path at 40% of the height, shifted 1% right: the first
    // spans x 6 to 306, so its label centres near 156. The temperature is drawn with a vertical
    // offset of 35% of the height, for example 105 px below the label when the height is 300.
    path.moveTo(width * 1 / 100, height * 40 / 100);
    path.lineTo(width / 2 + (width * 1 / 100), height * 40 / 100);
    canvas.drawTextOnPath(dayLabels, path, 0, 0, textPaint);
    canvas.drawTextOnPath(dayTemps, path, 0,
        height * 35 / 100, textPaint);

    path.reset();
    path.moveTo(width / 2 + (width * 1 / 100), height * 40 / 100);
    // width / 2 * 2 rounds an odd width down, so for a width of 601 the second path ends at 600 +
    // 6 = 606.
    path.lineTo(width / 2 * 2 + (width * 1 / 100), height * 40 / 100);
    canvas.drawTextOnPath(nextDayLabels, path, 0, 0, textPaint);
    canvas.drawTextOnPath(nextDayTemps, path, 0,
        height * 35 / 100, textPaint);
  }
}
