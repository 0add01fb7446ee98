/*
 * Shows one line of white text centred across the middle of the view, and calls
 * AppUtils.openWeather when its central area is tapped. The text starts empty and is filled in by
 * a HeaderRefreshTask posted 350 ms after construction and again on each scheduleUpdate call. The
 * GestureListener callbacks set scrolled and dragged during a gesture; handleTouch clears them on
 * ACTION_DOWN and reads them on ACTION_UP to decide whether the gesture counts as a click.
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

import util.AppUtils;
import util.DataProvider;
import util.GestureListener;
import host.IconHost;

public class HomeTitleView extends RelativeLayout implements IconHost {
    public String text = "";
    public float touchDownX;
    public float touchDownY;
    public TextPaint textPaint;
    public Path textPath;
    public boolean dragged;
    public boolean scrolled;
    public DataProvider style;
    public Typeface typeface;
    public int width;
    public int height;
    public int padding;

    public HomeTitleView(Context context, int width, int height, String label, Typeface typeface, DataProvider style) {
        super(context);
        this.typeface = typeface;
        this.style = style;
        // A 0×0 size skips paint setup and the refresh, and onDraw then draws nothing.
        if (!(width == 0 && height == 0)) {
            this.width = width;
            this.height = height;
            padding = width / 30;
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPath = new Path();
            // new Handler() binds to the Looper of the constructing thread, so the view must be
            // built on a thread that has one, normally the UI thread, and the task then runs
            // there.
            new Handler().postDelayed(new HeaderRefreshTask(this), 350L);
        }

        setOnTouchListener(new GestureListener(context) {
            @Override
            public void onSwipe() {
                scrolled = true;
                // A swipe marks the gesture so that the following ACTION_UP is not taken as a tap,
                // and it hands the scroll to Launcher.handleScroll.
                Launcher.handleScroll();
            }
            @Override
            public void onLongPress() {
                dragged = true;
            }

            @Override
            public void handleTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        // The flags are cleared on each new touch so that an earlier swipe or long
                        // press can't block this tap.
                        scrolled = false;
                        dragged = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        float x = event.getX();
                        float y = event.getY();
                        float xd = touchDownX;
                        float yd = touchDownY;
                        // A tap is a gesture with no swipe or long press whose end point stays
                        // within 80 px of the down point on each axis.
                        boolean isClick = !scrolled && !dragged && !(Math.abs(xd - x) > 80 || Math.abs(yd - y) > 80);
                        // Only taps that start in the middle 40% box count: a 300 px width accepts
                        // a down x strictly between 90 and 210.
                        if (isClick && (xd > width * 30 / 100 && xd < width * 70 / 100) && (yd > height * 30 / 100 && yd < height * 70 / 100)) {
                            AppUtils.openWeather(context);
                        }
                }
            }
        });
    }

    @Override
    public void setTypeface(String fontName, int fontCode, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void scheduleUpdate() {
        new Handler().postDelayed(new HeaderRefreshTask(this), 350L);
    }

    @Override
    public void setColor(String text) {
    }

    @Override
    public void refreshDates() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (textPaint == null) return;
        super.onDraw(canvas);
        textPaint.setStrokeWidth(padding / 8);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        // The text is 18% of the view height and its baseline lies on the horizontal midline;
        // CENTER alignment centres it between the two padding insets of width/30.
        textPaint.setTextSize(height * 18 / 100);
        textPath.reset();
        textPath.moveTo(padding, height * 50 / 100);
        textPath.lineTo(width - padding, height * 50 / 100);
        canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
    }

}
