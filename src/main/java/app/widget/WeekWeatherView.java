/*
 * Draws a three-day forecast widget: a frame of lines in the label colour split into three
 * columns, each with a weekday name above its max-min temperature. WeekForecastUpdater fills the
 * unit, day names and temperature strings. It is posted 350 ms after construction and again by
 * scheduleUpdate, while refreshDates renews only the names. A tap away from the edges that no
 * swipe or long press has ended opens the weather screen through AppUtils.openWeather.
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
import app.graphics.PaintUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WeekWeatherView extends RelativeLayout implements IconHost {

    /**
     * The constructor derives padding and halfWidth from width, and they position every line in
     * onDraw.
     */
    public int width, height, padding, halfWidth;
    public final DataProvider weatherSource;

    public Paint paint;
    public TextPaint textPaint;
    public Path path;

    /**
     * These strings start empty, so onDraw draws blank text until the updater has run.
     */
    public String label, unit = "", temp0 = "", temp1 = "", temp2 = "", dayLabel0 = "", dayLabel1 = "", dayLabel2 = "";
    public int dayWidth;
    public Typeface typeface;

    public boolean cancelled, longPressed;
    public float touchDownX, touchDownY;

    public WeekWeatherView(Context context, int width, int height, String label, Typeface typeface, DataProvider weatherSource) {
        super(context);

        this.typeface = typeface;
        this.weatherSource = weatherSource;

        // With both sizes zero the paints stay null and no update is posted, so onDraw returns at
        // once.
        if (width != 0 || height != 0) {
            this.width = width;
            this.height = height;

            padding = width / 60;

            halfWidth = width / 2;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();

            this.label = label;

            // The Handler uses the calling thread's Looper, so the updater runs there 350 ms
            // later.
            new Handler().postDelayed(new WeekForecastUpdater(this), 350);
        }

        setOnTouchListener(new GestureListener(context) {

            @Override
            public void onLongPress() {
                longPressed = true;
            }

            @Override
            public void onSwipe() {
                cancelled = true;
                Launcher.handleWidgetGesture();
            }

            @Override
            public void handleTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        cancelled = false;
                        longPressed = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        float touchUpX = event.getX(), touchUpY = event.getY();

                        // Any swipe, any long press, or more than 80 px of travel on either axis
                        // rules out a tap.
                        boolean isTap = !cancelled && !longPressed && !(Math.abs(touchDownX - touchUpX) > 80) && !(Math.abs(touchDownY - touchUpY) > 80);

                        // The down point must then lie in the middle region, e.g. width 480 and
                        // height 240 need 60 < x < 420 and 30 < y < 240.
                        if (isTap && touchDownX > width / 8 && touchDownY > height / 8
                                && touchDownX < (width - width / 8) && touchDownY < height)
                            AppUtils.openWeather(context);

                        break;
                }
            }
        });
    }

    @Override
    public void setTypeface(String name, int style, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void setColor(String label) {
        this.label = label;
        invalidate();
    }

    @Override
    public void scheduleUpdate() {
        new Handler().postDelayed(new WeekForecastUpdater(this), 350);
    }

    @Override
    public void refreshDates() {
        // Only the names change; temp0–temp2 keep their values until WeekForecastUpdater runs
        // again.
        dayLabel0 = getDayName(0);
        dayLabel1 = getDayName(1);
        dayLabel2 = getDayName(2);
        invalidate();
    }

    public final String getDayName(int offsetDays) {
        // Calendar.add rolls over month and year ends. The "EEE" pattern gives the short weekday
        // name in the default locale, e.g. "Mon" in English.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offsetDays);
        String day = new SimpleDateFormat("EEE", Locale.getDefault()).format(cal.getTime());

        return day;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paint == null) return;

        // The prefix here is "#", not the "#66" that CircleWeatherView passes with its label.
        PaintUtils.applyColor(new StringBuilder("#"), label, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(padding / 2);

        // Frame for width 600 and height 300: padding 10 and halfWidth 300 put the top line at y =
        // 10 from x 10 to 590, and the verticals at x 10, 590, 400 and 200, running down to y 280.
        canvas.drawLine(padding, padding, width - padding, padding, paint);

        canvas.drawLine(padding, padding, padding, height - padding * 2, paint);

        canvas.drawLine(width - padding, padding, width - padding, height - padding * 2, paint);

        canvas.drawLine(halfWidth + halfWidth / 3, padding, halfWidth + halfWidth / 3, height - padding * 2, paint);

        canvas.drawLine(halfWidth - halfWidth / 3, padding, halfWidth - halfWidth / 3, height - padding * 2, paint);

        paint.setStyle(Paint.Style.FILL);
        // Dots of radius padding × 2 / 3 (6 for padding 10) cap the lower end of each vertical.
        canvas.drawCircle(halfWidth + halfWidth / 3, height - padding * 2, padding * 2 / 3, paint);
        canvas.drawCircle(halfWidth - halfWidth / 3, height - padding * 2, padding * 2 / 3, paint);
        canvas.drawCircle(padding, height - padding * 2, padding * 2 / 3, paint);
        canvas.drawCircle(width - padding, height - padding * 2, padding * 2 / 3, paint);

        // Each column is a third of the width, e.g. 200 for width 600.
        dayWidth = width / 3;

        textPaint.setStrokeWidth(padding / 8);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);

        // Day names are 15% of the height. Each column's line sits at 40% of the height, starts 1%
        // of the width in and spans dayWidth, and centre alignment puts the text at its middle.
        textPaint.setTextSize(height * 15 / 100);
        path.reset();
        path.moveTo(width * 1 / 100, height * 40 / 100);
        path.lineTo(width * 1 / 100 + dayWidth, height * 40 / 100);
        canvas.drawTextOnPath(dayLabel0, path, 0, 0, textPaint);
        // The temperature uses the same path with a vertical offset of 35% of the height, so for
        // height 300 it sits 105 px below the day name at y 120.
        canvas.drawTextOnPath(temp0, path, 0, height * 35 / 100, textPaint);

        path.reset();
        // Columns two and three repeat this, shifted right by one and two dayWidth. For width 600
        // their lines run 206–406 and 406–606, centred at 306 and 506.
        path.moveTo(width * 1 / 100 + dayWidth, height * 40 / 100);
        path.lineTo(width * 1 / 100 + dayWidth * 2, height * 40 / 100);
        canvas.drawTextOnPath(dayLabel1, path, 0, 0, textPaint);
        canvas.drawTextOnPath(temp1, path, 0, height * 35 / 100, textPaint);

        path.reset();
        path.moveTo(width * 1 / 100 + dayWidth * 2, height * 40 / 100);
        path.lineTo(width * 1 / 100 + dayWidth * 3, height * 40 / 100);
        canvas.drawTextOnPath(dayLabel2, path, 0, 0, textPaint);
        canvas.drawTextOnPath(temp2, path, 0, height * 35 / 100, textPaint);
    }
}
