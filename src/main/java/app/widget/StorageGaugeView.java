/*
 * Draws a storage gauge as arcs with text laid along them, and turns short taps near the top or
 * bottom edge into opening settings screens. The constructor sizes everything from the given width
 * and height, loads three label strings from resources, and posts a StorageStatsTask to run 350 ms
 * later. onDraw reads sweepAngle and the label fields, so it shows whatever that task or other
 * code has stored in them. The touch listener records where a touch went down and the flags set by
 * long presses and swipes, and acts only on the matching up event.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.fancylauncher3.Launcher;
import com.lw.fancylauncher3.R;
import app.graphics.PaintUtils;
import app.callback.RefreshableWidget;
import util.AppUtils;
import util.GestureListener;

/**
 * Gauge widget showing storage usage, with tap areas at the top and bottom.
 */

public class StorageGaugeView extends RelativeLayout implements RefreshableWidget {

    /**
     * title is the colour string for the arcs; sideLabel and bottomLabel start empty and are drawn
     * as they are, so nothing shows on their paths until they are set.
     */
    public String title, usedLabel = "", freeLabel = "", memoryLabel = "", bottomLabel = "", sideLabel = "";
    public Paint paint;
    public TextPaint textPaint;
    public Typeface typeface;
    public Path arcPath;
    public RectF arcBounds;
    /**
     * unit is width / 60 by integer division, and every ring inset and stroke width below scales
     * with it.
     */
    public int width, height, unit;
    /**
     * Degrees of the used-gauge arc, drawn counterclockwise from 130.
     */
    public float sweepAngle;
    public long usedBytes, freeBytes;
    /**
     * touchX and touchY keep the ACTION_DOWN position so it can be compared on ACTION_UP.
     */
    public float usedGb, onePercentGb, totalGb, touchX, touchY;
    public long totalBytes;
    public final Context context;
    /**
     * Set by the gesture callbacks during a touch and cleared on ACTION_DOWN; either one cancels
     * the tap.
     */
    public boolean moved, longPressed;

    // constructor
    public StorageGaugeView(Context c, String head, Typeface tface, int w, int h) {

        super(c);
        context = c;
        typeface = tface;

        // With w and h both zero, paint stays null and onDraw returns at once, but the touch
        // listener below is still attached.
        if(w != 0 || h != 0) {
            // initialize width and height
            width = w;
            height = h;
            unit = width / 60;
            // home status headline
            title = head;

            // paint and labels
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            arcPath = new Path();
            arcBounds = new RectF();

            usedLabel = context.getResources().getString(R.string.used);
            freeLabel = context.getResources().getString(R.string.free);
            memoryLabel = context.getResources().getString(R.string.memory);


            // The task receives this view and runs 350 ms later on the looper of the thread that
            // built the view.
            new Handler().postDelayed(new StorageStatsTask(this), 350);

        }

        this.setOnTouchListener(new GestureListener(c) {

            @Override
            public void onLongPress() {

                longPressed = true;
                Launcher.onWidgetLongPress();
            }

            @Override
            public void onSwipe() {

                moved = true;
            }

            @Override
            public void handleTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        touchY = event.getY();
                        longPressed = false;
                        moved = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // start and final location
                        float enX = event.getX(), enY = event.getY();
                        float stX = touchX, stY = touchY;
                        // check for validity
                        boolean valid = false;
                        // A tap counts only if it was neither a long press nor a swipe and ended
                        // within 80 pixels of its start on both axes; for example, down at (100,
                        // 50) and up at (170, 120) passes, but up at (190, 50) does not.
                        if(!longPressed && !moved) {
                            valid = Math.abs(stX - enX) <= 80
                                    && Math.abs(stY - enY) <= 80;
                        }

                        if(valid) {
                            // tap on the bottom area opens the storage settings
                            if(touchX > 0 && touchX < w && touchY > h * 85 / 100 && touchY < h * 96 / 100) {
                                // The band test uses the down position and the constructor's w and
                                // h, not the current view size; with h 400 the band is 340 < y <
                                // 384.
                                Context ctx = StorageGaugeView.this.context;
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The activity is started only if one resolves the intent, so a
                                // device without this settings screen does nothing instead of
                                // throwing ActivityNotFoundException.
                                if(ctx.getPackageManager().resolveActivity(intent, 0) != null) {
                                    ctx.startActivity(intent);
                                }
                            }
                            // tap on the top area
                            if(touchX > 0 && touchX < w && touchY > h * 4 / 100 && touchY < h * 15 / 100) {
                                // With h 400 the top band is 16 < y < 60; the two bands are
                                // checked separately and do not overlap.
                                AppUtils.openBatterySettings(StorageGaugeView.this.context);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn for a view built with zero size.
        if (paint == null) return;

        // fading inner colored track
        PaintUtils.applyColor(new StringBuilder("#"), title, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 5);

        // usage
        arcBounds.set(unit * 6, unit * 6, width - unit * 6, height - unit * 6);
        // Two thin guide arcs from 50 to 130 degrees, at insets of 6 and 4 units, bracket the used
        // gauge drawn at an inset of 5 units.
        canvas.drawArc(arcBounds, 50, 80, false, paint);

        arcBounds.set(unit * 4, unit * 4, width - unit * 4, height - unit * 4);
        canvas.drawArc(arcBounds, 50, 80, false, paint);

        // used gauge
        paint.setStrokeWidth(unit * 2);
        arcBounds.set(unit * 5, unit * 5, width - unit * 5, height - unit * 5);
        // A negative sweep draws counterclockwise from 130 toward 50, so a sweepAngle of 80 fills
        // the whole span between the guides.
        canvas.drawArc(arcBounds, 130, -sweepAngle, false, paint);

        // draw marks
        paint.setStrokeWidth(unit * 6);
        arcBounds.set(unit * 3, unit * 3, width - unit * 3, height - unit * 3);
        // Half-degree arcs with a thick stroke act as tick marks at the two ends of the span.
        canvas.drawArc(arcBounds, 50, 0.5f, false, paint);
        canvas.drawArc(arcBounds, 130, 0.5f, false, paint);

        // the label text
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(unit + unit / 2);
        textPaint.setTypeface( typeface );
        textPaint.setColor(Color.WHITE);
        arcBounds.set(unit * 2, unit * 2, width - unit * 2, height - unit * 2);
        // draw labels along the arc
        arcPath.reset();
        // Text follows each path in the direction it was added, so these negative sweeps lay the
        // labels counterclockwise along the lower arc: sideLabel over 130–90 degrees and
        // bottomLabel over 90–50.
        arcPath.addArc(arcBounds, 130, -40);
        canvas.drawTextOnPath(sideLabel, arcPath, 0, 0, textPaint);

        arcPath.reset();
        arcPath.addArc(arcBounds, 90, -40);
        canvas.drawTextOnPath(bottomLabel, arcPath, 0, 0, textPaint);

        arcPath.reset();

        paint.setTextAlign(Paint.Align.CENTER);
        arcBounds.set(unit * 2, unit * 2, width - unit * 2, height - unit * 2);

        // memoryLabel is centred on the path from 105 to 75 degrees, which puts it at the bottom,
        // around 90.
        arcPath.addArc(arcBounds, 105, -30);
        canvas.drawTextOnPath(memoryLabel, arcPath, 0, 0, textPaint);

        // draw the two end dots
        PaintUtils.applyColor(new StringBuilder("#"), title, paint);
        paint.setStrokeWidth(unit / 2);
        paint.setStyle(Paint.Style.FILL);
        // With width 600, height 400 and unit 10, the two dots sit at x = 600 - (100 + 12) = 488
        // and x = 100 + 5 = 105, both at y = 350 + 3 = 353.
        canvas.drawCircle(width - (width / 6 + (unit + unit / 4)), (height - height / 8) + unit / 3, unit / 2, paint);
        canvas.drawCircle(width / 6 + (unit / 2), (height - height / 8)+ unit / 3, unit / 2, paint);
    }
}
