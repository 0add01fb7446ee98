/*
 * Draws a circular weather widget: a thick half-arc and a thin full ring in the label colour, with
 * the current temperature text centred across them. The constructor posts a TemperatureUpdater 350
 * ms later, and scheduleUpdate posts another. Each one fills the public text field and
 * invalidates, and onDraw draws from that field. A tap in the inner region that no swipe or long
 * press has cancelled opens the weather screen through AppUtils.openWeather.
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
import util.AppUtils;
import util.DataProvider;
import util.GestureListener;
import app.graphics.PaintUtils;

public class CircleWeatherView extends RelativeLayout implements IconHost {
    public int width, height, temperature = 0;
    public final DataProvider weatherSource;

    public Paint paint;
    public TextPaint textPaint;
    public Path path;
    public RectF bounds;

    public String label, unit = "", text = "";
    public int padding;

    public Typeface typeface;

    /**
     * A swipe sets cancelled and a long press sets longPressed. Both are reset on each ACTION_DOWN
     * and are checked on ACTION_UP.
     */
    public boolean cancelled, longPressed;
    public float touchDownX, touchDownY;

    public CircleWeatherView(Context context, String label, int width, int height, Typeface typeface, DataProvider weatherSource) {
        super(context);

        this.typeface = typeface;
        this.weatherSource = weatherSource;

        // With both sizes zero the paints stay null, so onDraw returns at once and no update is
        // posted; setColor and setTypeface still store their values.
        if (width != 0 || height != 0) {
            this.width = width;
            this.height = height;

            // One sixtieth of the width, e.g. width 600 gives padding 10. It scales every stroke
            // width and inset in onDraw.
            padding = width / 60;

            this.label = label;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();

            bounds = new RectF();

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

            // new Handler() binds to the calling thread's Looper, so the updater runs on that
            // thread 350 ms later and calls invalidate from there.
            new Handler().postDelayed(new TemperatureUpdater(this), 350);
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

                        // Up counts as a tap only when there was no swipe and no long press, and
                        // the finger moved at most 80 px on each axis since down.
                        boolean isTap = !cancelled && !longPressed && !(Math.abs(touchDownX - touchUpX) > 80) && !(Math.abs(touchDownY - touchUpY) > 80);

                        // The down point must also lie more than one eighth of the width from each
                        // side and below one eighth of the height, e.g. width 400 needs 50 < x <
                        // 350.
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
        new Handler().postDelayed(new TemperatureUpdater(this), 350);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paint == null) return;
        PaintUtils.applyColor(new StringBuilder("#66"), label, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(padding * 5);
        // Outer arc: inset 3 × padding with a 5 × padding stroke, so width 600 gives a 30 px inset
        // and a 50 px stroke. Android measures the 260° start clockwise from three o'clock, and
        // the sweep covers 180°.
        bounds.set(padding * 3, padding * 3, width - padding * 3, height - padding * 3);
        canvas.drawArc(bounds, 260, 180, false, paint);
        paint.setStrokeWidth(padding);
        // Inner ring: inset 6 × padding and padding wide. For padding 10 it spans 55–65 px from
        // the edge, just inside the outer stroke's 5–55 px.
        bounds.set(padding * 6, padding * 6, width - padding * 6, height - padding * 6);
        canvas.drawArc(bounds, 0, 360, false, paint);
        textPaint.setStrokeWidth(padding / 8);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);

        // Text is 20% of the height, centred on a horizontal line at 57% of the height that spans
        // the width less padding on each side.
        textPaint.setTextSize(height * 20 / 100);
        path.reset();
        path.moveTo(padding, height * 57 / 100);
        path.lineTo(width - padding, height * 57 / 100);
        canvas.drawTextOnPath(text, path, 0, 0, textPaint);
    }

    @Override
    public void refreshDates() {
        //no use
    }
}
