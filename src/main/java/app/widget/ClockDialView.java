/*
 * Draws a dial of concentric stroked rings, arc segments and tick marks inside the width and
 * height given at construction, in the colour string from setColor. The constructor derives
 * strokeWidth and inset once. onDraw reuses one RectF, moving its bounds inward by multiples of
 * strokeWidth for each ring, and changes the stroke width between groups. Angles are in degrees,
 * measured clockwise from the positive x axis as Canvas.drawArc takes them.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.graphics.PaintUtils;
import app.listener.HeaderChangeListener;

public class ClockDialView
        extends RelativeLayout implements HeaderChangeListener {
    public Paint paint;
    public int width;
    public int height;
    public int inset;
    public int strokeWidth;
    public RectF bounds;
    public String text;

    public ClockDialView(Context context, String label, int width, int height) {
        super(context);
        if (width == 0 && height == 0) {
            return;
        }
        this.width = width;
        this.height = height;
        // For width 600 this gives strokeWidth 20 and inset 10, so the thin rings drawn later use
        // inset / 3, which truncates to 3.
        this.strokeWidth = width / 30;
        this.inset = width / 60;
        this.text = label;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bounds = new RectF();
    }

    @Override
    public void setTypeface(String typefaceName, int style, Typeface typeface) {
    }

    @Override
    public void setColor(String text) {
        this.text = text;
        this.invalidate();
    }

    @Override
    public void reset() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.paint == null) return;
        super.onDraw(canvas);
        PaintUtils.applyColor(new StringBuilder("#"), this.text, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.bounds.set(this.inset, this.inset, this.width - this.inset, this.height - this.inset);
        int i = 0;
        // i takes 0, 90, 180, 270 and 360, so five 20-degree arcs start at 10, 100, 190, 280 and
        // 370; the last one lands on the first.
        while (i <= 360) {
            canvas.drawArc(this.bounds, i + 10, 20.0f, false, this.paint);
            i += 90;
        }
        i = 0;
        while (i <= 360) {
            // On the same outer bounds, 50-degree arcs cover 40 to 90 degrees of each quarter,
            // after the 20-degree arcs.
            canvas.drawArc(this.bounds, i + 40, 50.0f, false, this.paint);
            i += 90;
        }
        this.paint.setStrokeWidth(this.inset / 3);
        // The four thin full circles sit 2, 4, 5 and 7 strokeWidths in from each edge; with
        // strokeWidth 20 the outermost one spans (40, 40, width - 40, height - 40).
        this.bounds.set(2 * this.strokeWidth, 2 * this.strokeWidth, this.width - 2 * this.strokeWidth, this.height - 2 * this.strokeWidth);
        canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.paint);
        this.bounds.set(4 * this.strokeWidth, 4 * this.strokeWidth, this.width - 4 * this.strokeWidth, this.height - 4 * this.strokeWidth);
        canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.paint);
        this.bounds.set(5 * this.strokeWidth, 5 * this.strokeWidth, this.width - 5 * this.strokeWidth, this.height - 5 * this.strokeWidth);
        canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.paint);
        this.bounds.set(7 * this.strokeWidth, 7 * this.strokeWidth, this.width - 7 * this.strokeWidth, this.height - 7 * this.strokeWidth);
        canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.paint);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.bounds.set(5 * this.strokeWidth / 2, 5 * this.strokeWidth / 2, this.width - 5 * this.strokeWidth / 2, this.height - 5 * this.strokeWidth / 2);
        int n = 0;
        // A 0.5-degree tick is drawn every 5 degrees from 0 to 360 inclusive, 73 draws in all, on
        // the ring 5 * strokeWidth / 2 in from the edge, where an odd product drops its half.
        while (n <= 360) {
            canvas.drawArc(this.bounds, n, 0.5f, false, this.paint);
            n += 5;
        }
        this.paint.setStrokeWidth(2 * this.strokeWidth);
        this.bounds.set(3 * this.strokeWidth, 3 * this.strokeWidth, this.width - 3 * this.strokeWidth, this.height - 3 * this.strokeWidth);
        i = 0;
        // Wider ticks at twice the base stroke mark every 30 degrees; there are 13 draws because
        // 360 repeats 0.
        while (i <= 360) {
            canvas.drawArc(this.bounds, i, 0.5f, false, this.paint);
            i += 30;
        }
        this.paint.setStrokeWidth(2 * this.strokeWidth);
        this.bounds.set(6 * this.strokeWidth, 6 * this.strokeWidth, this.width - 6 * this.strokeWidth, this.height - 6 * this.strokeWidth);
        int i2 = 0;
        // i2 steps by 40, so ten 20-degree arcs start at 10 through 370 on the ring 6 strokeWidths
        // in.
        while (i2 <= 360) {
            canvas.drawArc(this.bounds, i2 + 10, 20.0f, false, this.paint);
            i2 += 40;
        }
        this.paint.setStrokeWidth(this.inset / 3);
        this.bounds.set(8 * this.strokeWidth, 8 * this.strokeWidth, this.width - 8 * this.strokeWidth, this.height - 8 * this.strokeWidth);
        canvas.drawArc(this.bounds, 0.0f, 360.0f, false, this.paint);
    }
}
