/*
 * Draws one line of white text centred across the middle of the view, and opens the weather screen
 * when a tap lands in its central area. Given a non-zero size, the constructor creates the paint
 * and path and posts a LabelRefreshTask after 350 ms. scheduleUpdate posts the same task again.
 * The down, double-tap and long-press callbacks fill downX, downY and the two flags, which the up
 * event reads to tell a plain tap apart.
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

import host.IconHost;
import util.AppUtils;
import util.DataProvider;
import util.GestureListener;

public class InfoTextWidget extends RelativeLayout implements IconHost {

  public int height, width;
  public int padding;
  public TextPaint textPaint;
  public Path path;
  /**
   * Starts empty, and no code in this class assigns it after construction, so whatever is drawn is
   * set from outside the class.
   */
  public String text = "";
  public Typeface typeface;
  public float downX, downY;
  public boolean longPressed, doubleTapped;
  public DataProvider dataSource;

  public InfoTextWidget(Context context, int width, int height,
      Typeface typeface, DataProvider dataSource) {
    super(context);
    this.typeface = typeface;
    this.dataSource = dataSource;
    // If both sizes are zero, no paint or path is created and no refresh is posted, so onDraw
    // returns at once; the touch listener is still attached.
    if (width != 0 || height != 0) {
      this.width = width;
      this.height = height;
      this.padding = width / 30;
      this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.path = new Path();

      // new Handler() binds to the current thread's Looper, so the constructor must run on a
      // thread that has one.
      new Handler().postDelayed(new LabelRefreshTask(this), 350L);
    }

    // Gesture handling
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
            // A tap counts only if no long press or double tap fired since the down event and the
            // finger moved at most 80 px on each axis.
            boolean isClick = !longPressed && !doubleTapped &&
                !(Math.abs(downX - upX) > 80) &&
                !(Math.abs(downY - upY) > 80);
            // Only a press that starts in the central 40% box counts, using integer pixels: for a
            // 300 by 200 view, x must lie between 90 and 210 and y between 60 and 140.
            if (isClick && downX > width * 30 / 100 && downX < width * 70 / 100 &&
                downY > height * 30 / 100 && downY < height * 70 / 100) {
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
  }

  @Override
  public void refreshDates() {
  }

  @Override
  public void scheduleUpdate() {
    new Handler().postDelayed(new LabelRefreshTask(this), 350L);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (this.textPaint == null) return;
    super.onDraw(canvas);
    textPaint.setStrokeWidth(padding / 8);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setColor(Color.WHITE);
    textPaint.setTypeface(typeface);
    textPaint.setTextSize(height * 18 / 100);

    path.reset();
    path.moveTo(padding, height * 50 / 100);
    path.lineTo(width - padding, height * 50 / 100);

    canvas.drawTextOnPath(text, path, 0, 0, textPaint);
  }
}
