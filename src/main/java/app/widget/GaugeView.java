/*
 * Draws a horizontal thermometer-style gauge. The outline is two rails, a left edge, a half-oval
 * right cap and two rows of ticks, followed by a fill bar and a numeric scale that runs 0 to 40 in
 * "C" mode and 0 to 120 otherwise. All geometry is a multiple of unit, which is width / 60.
 * Readings arrive through DataRefresher: one is posted 350 ms after construction and another on
 * each scheduleUpdate, and it copies the provider's temperature and unit into value and mode. A
 * short tap with no swipe or long press calls AppUtils.openWeather. label holds the color string
 * passed to PaintUtils.applyColor.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.fancylauncher3.Launcher;

import host.IconHost;
import app.graphics.PaintUtils;
import app.pattern.GeometryUtils;
import util.AppUtils;
import util.DataProvider;
import util.GestureListener;

public class GaugeView extends RelativeLayout implements IconHost {

    public final DataProvider provider;
    public RectF bounds;
    public Paint paint;
    public TextPaint textPaint;
    public int width;
    public int height;
    /**
     * Base length for every drawn coordinate; a width of 600 gives 10, and any width under 60
     * gives 0.
     */
    public int unit;
    public String label;
    public Typeface typeface;
    public int halfWidth;
    /**
     * tickX, minorTickX, count, sweepWidth and level are scratch values that onDraw recomputes on
     * every pass.
     */
    public int tickX;
    public int minorTickX;
    public Path path;
    public int count;
    public int sweepWidth;
    public int level;
    public float downX;
    public float downY;
    /**
     * Set by the onSwipe and onLongPress callbacks and cleared on ACTION_DOWN; either one
     * suppresses the tap.
     */
    public boolean dragStarted;
    public boolean holdStarted;
    /**
     * The defaults render the non-"C" scale with a reading of 0 until the first refresh runs.
     */
    public String mode="";
    public int value=0;

    public GaugeView(Context context, int widthView, int heightView, String text, Typeface type, DataProvider data) {
        super(context);
        typeface = type;
        provider=data;
        // A view built with zero width and height skips this block, so bounds, paint, textPaint
        // and path stay null and onDraw draws nothing.
        if (widthView != 0 || heightView != 0) {
            width = widthView;
            height = heightView;
            unit = widthView / 60;
            label = text;
            halfWidth = widthView / 2;
            bounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();

            // A no-arg Handler binds to the calling thread's Looper, so construction must happen
            // on a thread that has one.
            new Handler().postDelayed(new DataRefresher(this), 350L);
        }

        setOnTouchListener(new GestureListener(context) {
            @Override
            public void onSwipe() {
                dragStarted = true;
                Launcher.onWidgetDragStarted();
            }

            @Override
            public void onLongPress() {
                holdStarted = true;
            }

            @Override
            public void handleTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // The down position is recorded and both flags are cleared so each gesture is
                    // judged on its own.
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        dragStarted = false;
                        holdStarted = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();

                        if (!dragStarted && !holdStarted) {
                            float dx = Math.abs(downX - upX);
                            float dy = Math.abs(downY - upY);
                            // This counts as a tap only if both the horizontal and vertical
                            // movement are at most 80 px; a move of (30, 90) is ignored.
                            if (!(dx > 80) && !(dy > 80)) AppUtils.openWeather(context);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void setTypeface(String name, int style, Typeface type) {
        typeface = type;
        invalidate();
    }

    @Override
    public void setColor(String name) {
        label = name;
        invalidate();
    }

    @Override
    public void scheduleUpdate() {
        // Each call posts one more one-shot refresh 350 ms later; repeated calls queue repeated
        // refreshes.
        new Handler().postDelayed(new DataRefresher(this), 350L);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // paint is null only for the zero-size construction case.
        if (paint == null) return;
        PaintUtils.applyColor(new StringBuilder("#"), label, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 2);
        // The cap's oval spans 49 to 59 units across; drawing 180° from 270° keeps its right half.
        bounds.set(unit * 49, unit * 2, unit * 59, height - unit * 8);
        canvas.drawArc(bounds, 270.0f, 180.0f, false, paint);
        // The top and bottom rails run at y = 2 units and height - 8 units, from x = unit to width
        // - 5 units.
        canvas.drawLine(unit, unit * 2, width - unit * 5, unit * 2, paint);
        canvas.drawLine(unit, height - unit * 8, width - unit * 5, height - unit * 8, paint);
        // The left edge extends one unit above and below the rails.
        canvas.drawLine(unit, unit, unit, height - unit * 7, paint);
        tickX = unit;
        // Four major ticks spaced by (width - 5 units) / 4; with width 600 and unit 10 the step is
        // 137, giving x = 10, 147, 284 and 421.
        for (int i = 0; i < 4; i++) {
            canvas.drawLine(tickX, unit * 2, tickX, height - unit * 8, paint);
            tickX = tickX + (width - unit * 5) / 4;
        }
        minorTickX = unit;
        // Twenty short ticks 3 units tall along the bottom rail, with a step of 550 / 20 = 27 at
        // width 600.
        for (int i = 0; i < 20; i++) {
            canvas.drawLine(minorTickX, height - unit * 11, minorTickX, height - unit * 8, paint);
            minorTickX = minorTickX + (width - unit * 5) / 20;
        }
        paint.setStyle(Paint.Style.FILL);
        PaintUtils.applyColor(new StringBuilder("#66"), label, paint);
        // In "C" mode level is the raw value; otherwise it is passed through
        // AppUtils.convertTemperature.
        if("C".equals(mode)) level = value; else level=AppUtils.convertTemperature(value);
        // The fill is drawn only when level is negative, and its right edge sits at -sweepWidth.
        if (level < 0) {
            paint.setStyle(Paint.Style.FILL);
            if("C".equals(mode)){

                path.reset();
                // With width 600, unit 10 and value -10: 570 * -10 / 40 = -142, so the fill spans
                // x = 10 to 142.
                sweepWidth= (width - unit * 3) * value / 40;
                path.moveTo(unit, unit * 2);
                path.lineTo(unit, height - unit * 8);
                path.lineTo(-sweepWidth, height - unit * 8);
                path.lineTo(-sweepWidth, unit * 2);
                path.lineTo(unit, unit * 2);
                canvas.drawPath(path, paint);
            } else{
                count=AppUtils.convertTemperature(value);
                path.reset();

                // With width 600, unit 10 and count -30: (-18000 - 30) / 120 = -150, so the fill
                // reaches x = 150.
                sweepWidth= (width * count - unit * 3) / 120;

                path.moveTo(unit, unit * 2);
                path.lineTo(unit, height - unit * 8);
                path.lineTo(-sweepWidth, height - unit * 8);
                path.lineTo(-sweepWidth, unit * 2);
                path.lineTo(unit, unit * 2);
                canvas.drawPath(path, paint);
            }

        }
        textPaint.setStyle(Paint.Style.FILL);
        // The text size is 15% of the height, so a height of 200 gives 30.
        textPaint.setTextSize(height * 15 / 100);
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        // The scale labels sit one unit above the bottom edge at fixed unit offsets.
        if("C".equals(mode)){

            canvas.drawText("0", unit / 2, height - unit, textPaint);
            canvas.drawText("10", unit * 12, height - unit, textPaint);
            canvas.drawText("20", GeometryUtils.inset(unit, 7, 2, halfWidth), height - unit, textPaint);
            canvas.drawText("30", halfWidth + unit * 10, height - unit, textPaint);
            canvas.drawText("40", width - unit * 8, height - unit, textPaint);
        } else {
            canvas.drawText("0", unit / 2, height - unit, textPaint);
            canvas.drawText("30", unit * 12, height - unit, textPaint);
            canvas.drawText("60", halfWidth - unit * 3, height - unit, textPaint);
            canvas.drawText("90", halfWidth + unit * 10, height - unit, textPaint);
            canvas.drawText("120", width - unit * 9, height - unit, textPaint);
        }
    }

    @Override
    public void refreshDates() {}
}
