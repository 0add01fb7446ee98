/*
 * Draws a battery gauge as concentric arcs spanning 230 to 310 degrees. A stroked arc fills in
 * proportion to percent, with a curved status label, a charge icon and side segments around it.
 * All geometry scales from unit, one sixtieth of the width given at construction. A BatteryUpdater
 * posted 350 ms after construction fills percent, statusText and batteryIcon and invalidates the
 * view. A short tap in the upper region opens the battery settings.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.fancylauncher3.R;

import util.AppUtils;
import util.GestureListener;
import app.graphics.PaintUtils;
import app.callback.RefreshableWidget;

public class BatteryView extends RelativeLayout implements RefreshableWidget {
    public final Context context;
    public Paint paint;
    public TextPaint textPaint;
    public RectF rect;
    public Path path;
    public int width;
    public int height;
    /**
     * Integer division of the width by 60, so width 600 gives 10 and any width under 60 gives 0.
     */
    public int unit;
    public Typeface typeface;
    public String colorHex;
    public String statusText = "";
    public String chargingText = "";
    public String dischargingText = "";
    public int percent = 0;
    public boolean longPressed;
    public boolean swiped;
    public float touchDownX;
    public float touchDownY;
    public Drawable batteryIcon;

    public BatteryView(Context context, String hex, Typeface font, int width, int height) {
        super(context);
        this.context = context;
        typeface = font;

        // With both dimensions 0, no drawing objects are created, so paint stays null and onDraw
        // returns at once; the touch listener below is still installed.
        if (width != 0 || height != 0) {
            this.width = width;
            this.height = height;
            this.unit = (width / 60);
            this.colorHex = hex;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rect = new RectF();
            path = new Path();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            batteryIcon = context.getResources().getDrawable(R.drawable.battery_charge_90degree_rotated);
            chargingText = context.getResources().getString(R.string.charging);
            dischargingText = context.getResources().getString(R.string.disCharging);

            // Load the battery state shortly after creation
            new Handler().postDelayed(
                    new BatteryUpdater(BatteryView.this), 350L);
        }

        // GestureListener reports long presses and swipes through these callbacks. The flags they
        // set are cleared on each ACTION_DOWN and checked on ACTION_UP.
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

                        // A tap needs no long press, no swipe and at most 80 pixels of movement on
                        // each axis, so a drag of 100 pixels in x is not a tap.
                        boolean tapped = !longPressed && !swiped && !(Math.abs(deltaX) > 80 || Math.abs(deltaY) > 80);
                        if (tapped) {
                            // Tap inside the upper area opens the battery settings
                            if (touchDownX > (width * 10) / 100.0f && touchDownX < width &&
                                    touchDownY > 0 && touchDownY < (height * 80) / 100.0f) {
                                // Only reached when the down point lies right of 10% of the width
                                // and above 80% of the height; for width 600 and height 400 that
                                // is x in (60, 600) and y in (0, 320).
                                AppUtils.openBatterySettings(context);
                            }
                        }
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // paint is null when the view was built with a 0x0 size.
        if (paint == null) return;
        // Inner border arc
        paint.setStrokeWidth(unit/5);
        // applyColor gets a "#" prefix here and a "#66" prefix for the side segments further down.
        PaintUtils.applyColor(new StringBuilder("#"), colorHex, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The rects inset by 7, 5, 6 and 4 units are concentric ovals, so every arc drawn on them
        // stacks as a ring around the same centre.
        rect.set(7*unit, 7*unit, width - (7*unit), height -(7*unit));
        canvas.drawArc(rect, 230, 80, false, paint);

        // Outer border arc
        rect.set(5*unit, 5*unit, width - (5*unit), height -(5*unit));
        canvas.drawArc(rect, 230, 80, false, paint);

        // The value arc then sweeps from 230 degrees by percent*80/100, so 50% sweeps 40 of the 80
        // degrees between the border arcs.
        paint.setStrokeWidth(2*unit);
        rect.set(6*unit, 6*unit, width - (6*unit), height -(6*unit));
        // Actual percent value
        canvas.drawArc(rect, 230, (percent*80f)/100, false, paint);

        paint.setStrokeWidth(6*unit);
        rect.set(4*unit, 4*unit, width - (4*unit), height -(4*unit));
        // Markers at both ends of the arc
        canvas.drawArc(rect, 230,0.5f, false, paint);
        // Half-degree sweeps with a 6-unit stroke draw short marks at the 230 and 310 degree ends
        // of the gauge.
        canvas.drawArc(rect, 310,0.5f, false, paint);

        // Status text along the arc
        textPaint.setColor(android.graphics.Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize((5*unit)/2);
        path.reset();
        rect.set(4*unit, 4*unit, width - (4*unit), height -(4*unit));
        // A 30 degree arc from 255 to 285 degrees is centred on 270, the top of the oval, so the
        // centre-aligned status text sits over the middle of the gauge.
        path.addArc(rect,255,30);
        canvas.drawTextOnPath(statusText, path, 0, 0, textPaint);

        PaintUtils.applyColor(new StringBuilder("#"), colorHex, paint);
        paint.setStrokeWidth(unit/2);
        paint.setStyle(Paint.Style.FILL);
        // Small dots on the right and left
        canvas.drawCircle((width-(width/6))-unit, (height/8)+(unit/6), unit/2, paint);
        // Two dots near the top, each about a sixth of the width in from its side; the right one
        // sits unit/6 lower.
        canvas.drawCircle((width/6)+unit+(unit/3), height/8, unit/2, paint);

        // Background side segments
        PaintUtils.applyColor(new StringBuilder("#66"), colorHex, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6*unit);
        rect.set(5*unit, 5*unit, width - (5*unit), height -(5*unit));
        // Two 20 degree segments centred on 0 and 180 degrees, the right and left sides of the
        // oval.
        canvas.drawArc(rect, 350, 20, false, paint);
        canvas.drawArc(rect, 170, 20, false, paint);

        textPaint.setStrokeWidth(unit/8);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize((height*4)/100);

        // "100" label
        path.reset();
        // A short horizontal path from 80% to 85% of the width at 20% of the height carries the
        // fixed "100" label.
        path.moveTo((width * 80)/100, (height * 20)/100);
        path.lineTo((width * 85)/100, (height * 20)/100);

        canvas.drawTextOnPath("100", path, 0, 0, textPaint);

        if (batteryIcon != null) {
            // The icon is a 4-unit square centred at 18% of width and height; for width 600,
            // height 400 and unit 10 its bounds are 88 to 128 in x and 52 to 92 in y.
            int centerX = (width *18)/100;
            int centerY = (height *18)/100;
            batteryIcon.setBounds(centerX - (2*unit), centerY - (2*unit),
                    centerX + (2*unit), centerY + (2*unit));
            batteryIcon.draw(canvas);
        }
    }

}
