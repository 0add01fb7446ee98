/*
 * Draws a horizontal temperature scale. It has a bordered track with major and minor ticks, a
 * filled bar whose length follows currentValue, and labels that run from the maximum at the left
 * to 0 at the right. GaugeUpdater, posted 350 ms after construction and again on each
 * scheduleUpdate, pulls the value and unit from the DataProvider and invalidates the view. mode
 * picks the scale: "C" plots the raw value against a maximum of 40, and any other mode plots
 * AppUtils.convertTemperature of it against 120. A short tap opens the weather screen.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.pattern.GeometryUtils;
import host.IconHost;
import util.AppUtils;
import util.DataProvider;
import util.GestureListener;
import app.graphics.PaintUtils;

public class ScaleGaugeView extends RelativeLayout implements IconHost {
    public Paint paint;
    public TextPaint textPaint;
    public RectF rect;
    public int unit;
    public Path path;

    /**
     * Scratch positions, rewritten from the start on every onDraw.
     */
    public int majorTickX;
    public int minorTickX;

    public int width;
    public int height;
    public int endInset;
    public int scaleValue;
    public Typeface typeface;
    public String colorHex;
    public String mode = "";
    public int currentValue = 0;
    public int centerX;

    public boolean longPressed;
    public boolean swiped;
    public float touchDownX;
    public float touchDownY;
    public final DataProvider dataSource;

    public ScaleGaugeView(Context context, int width, int height, String hex, Typeface font, DataProvider provider) {
        super(context);
        typeface = font;

        dataSource = provider;

        // With both dimensions 0, no drawing objects are created, so paint stays null and onDraw
        // draws nothing; the touch listener is still set.
        if (width != 0 || height != 0) {
            this.width = width;
            this.height = height;
            this.unit = (width / 60);
            colorHex = hex;

            centerX = width / 2;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            rect = new RectF();

            // Load the value shortly after creation
            new Handler().postDelayed(
                    new GaugeUpdater(ScaleGaugeView.this), 350L);
        }

        setOnTouchListener(new GestureListener(context) {
            @Override
            public void onLongPress() {
                longPressed = true;
            }

            @Override
            public void onSwipe() {
                swiped = true;
            }

            @Override
            public void handleTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        longPressed = false;
                        swiped = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();

                        float deltaX = touchDownX - upX;
                        float deltaY = touchDownY - upY;

                        // Unlike BatteryView, a short tap anywhere on the view counts; movement
                        // over 80 pixels on either axis cancels it.
                        boolean tapped = !longPressed && !swiped;
                        if (tapped && !(Math.abs(deltaX) > 80) && !(Math.abs(deltaY) > 80)) AppUtils.openWeather(context);
                }
            }
        });
    }

    @Override
    public void setTypeface(String name, int style, Typeface font) {
        typeface = font;
        invalidate();
    }

    @Override
    public void refreshDates() {
    }

    @Override
    public void scheduleUpdate() {
        // Reload the value shortly afterwards
        new Handler().postDelayed(
                new GaugeUpdater(ScaleGaugeView.this), 350L);
    }

    @Override
    public void setColor(String hex) {
        colorHex = hex;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paint == null) return;
        // Rounded left border
        PaintUtils.applyColor(new StringBuilder("#"), colorHex, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit/2);
        // The rect spans 1 to 10 units across, between the top and bottom lines; sweeping 180
        // degrees from 90 draws its left half, which closes the left end of the track.
        rect.set(unit, 7*unit, 10*unit, height -(2*unit) );
        canvas.drawArc(rect, 90, 180, false, paint);
        // Top line
        canvas.drawLine(5*unit, 7*unit, width - unit, 7*unit, paint);
        // Bottom line
        canvas.drawLine(5*unit, height -(2*unit), width - unit, height -(2*unit), paint);

        // Major tick marks
        majorTickX = (( width / 4) + unit);
        // One extra tick at the x that GeometryUtils.inset returns, drawn taller, from 6 units
        // down to one unit above the bottom.
        float tickX = GeometryUtils.inset(unit, 3, 2, width);
        canvas.drawLine(tickX, 6*unit, tickX, height -(unit), paint);
        // Three major ticks start at width/4 + unit and step by a quarter of the track length,
        // width minus 5 units; for width 600 and unit 10 they fall at 160, 297 and 434.
        for (int i = 0; i < 3; i++) {
            canvas.drawLine(majorTickX, 7*unit, majorTickX, height -(2*unit), paint);
            majorTickX += (( width-(5*unit)) / 4);
        }

        // Minor tick marks along the bottom
        minorTickX = (5 * unit);
        // Twenty minor ticks start at 5 units and are spaced a twentieth of the track apart; width
        // 600 gives spacing 27 and ticks from 50 to 563.
        for (int i = 0; i < 20; i++) {
            canvas.drawLine(minorTickX, height - (5*unit), minorTickX, height -(2*unit), paint);
            minorTickX += (( width - (5*unit)) / 20);
        }

        // Value bar
        scaleValue = 0;
        // In mode "C" the raw value is used. Any other mode, including the initial "", converts it
        // through AppUtils.convertTemperature.
        if ("C".equals(mode)) {
            scaleValue =  currentValue;
        } else {
            scaleValue =  AppUtils.convertTemperature(currentValue);
        }

        // Only a positive value draws a bar; zero or below leaves the track empty.
        if (scaleValue > 0) {
            paint.setStyle(Paint.Style.FILL);
            PaintUtils.applyColor(new StringBuilder("#66"), colorHex, paint);

            if ("C".equals(mode)) {
                // Scale goes up to 40
                endInset = ((currentValue * (width - (5 * unit))) / 40);
                path.reset();
                // The bar's top lies a quarter of the height plus one unit down, below the labels,
                // and its bottom rests on the bottom track line.
                path.moveTo(width - unit, (height / 4) + unit);
                path.lineTo(width - unit, height - (2 * unit));
                path.lineTo(width - endInset, height - (2 * unit));
                path.lineTo(width - endInset, (height / 4) + unit);
                path.lineTo(width - unit, (height / 4) + unit);
                canvas.drawPath(path, paint);
            } else {
                // Scale goes up to 120
                endInset = ((AppUtils.convertTemperature(currentValue) * (width - (5 * unit))) / 120);
                path.reset();
                path.moveTo(width - unit, (height / 4) + unit);
                path.lineTo(width - unit, height - (2 * unit));
                path.lineTo(width - endInset, height - (2 * unit));
                path.lineTo(width - endInset, (height / 4) + unit);
                path.lineTo(width - unit, (height / 4) + unit);
                canvas.drawPath(path, paint);
            }
        }

        // Scale labels
        textPaint.setStyle(Paint.Style.FILL);
        // Label size is 15% of the height, so 60 pixels at height 400.
        textPaint.setTextSize((height * 15)/100);
        textPaint.setColor(android.graphics.Color.WHITE);
        textPaint.setTypeface(typeface);

        // Labels sit at fixed unit offsets around centerX, with the maximum at the left and 0 at
        // the right, matching a bar that grows leftward from the right edge.
        if ("C".equals(mode)) {
            canvas.drawText("40", 3*unit -(unit/2), 5*unit, textPaint);
            canvas.drawText("30", centerX -((15*unit)+(unit/2)), 5*unit, textPaint);
            canvas.drawText("20", centerX-(3*unit), 5*unit, textPaint);
            canvas.drawText("10", centerX+(11*unit), 5*unit, textPaint);
            canvas.drawText("0", centerX+(27*unit), 5*unit, textPaint);
        } else {
            canvas.drawText("120", 3*unit, 5*unit, textPaint);
            canvas.drawText("90", centerX -((15*unit)+(unit/2)), 5*unit, textPaint);
            canvas.drawText("60", centerX-(3*unit), 5*unit, textPaint);
            canvas.drawText("30", centerX+(11*unit), 5*unit, textPaint);
            canvas.drawText("0", centerX+(27*unit), 5*unit, textPaint);
        }

    }
}
