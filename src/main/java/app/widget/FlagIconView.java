/*
 * Draws a stroked flag-like outline in the colour string from setColor. A stem runs from the top
 * to the middle, then a pennant reaches out to the left edge and back to a stem that ends at the
 * bottom. The constructor derives halfWidth, halfHeight and strokeWidth once, and onDraw strokes
 * two paths with one reused Path.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.graphics.PaintUtils;
import app.listener.HeaderChangeListener;

public class FlagIconView
extends RelativeLayout implements HeaderChangeListener {
    public int height;
    public int strokeWidth;
    public Paint paint;
    public Path path;
    public int halfHeight;
    public int halfWidth;
    public String text = "";

    public FlagIconView(Context context, String label, int width, int height) {
        super(context);
        // With both sizes 0 the paint stays null, so onDraw returns at once.
        if (width == 0 && height == 0) {
            return;
        }
        this.height = height;
        this.strokeWidth = width / 60;
        this.halfWidth = width / 2;
        this.halfHeight = height / 2;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.text = label;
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
        PaintUtils.applyColor(new StringBuilder("#"), this.text, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3 * this.strokeWidth);
        this.path.moveTo(this.halfWidth, 0.0f);
        this.path.lineTo(this.halfWidth, this.halfHeight);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        this.path.moveTo(this.halfWidth, this.halfHeight);
        // For width 600 and height 300, giving strokeWidth 10 and halfHeight 150, the pennant runs
        // to (10, 165) and (10, 225), back to (300, 240), and down to (300, 300).
        this.path.lineTo(this.strokeWidth, this.halfHeight + this.halfHeight / 10);
        this.path.lineTo(this.strokeWidth, this.halfHeight + this.halfHeight / 2);
        this.path.lineTo(this.halfWidth, this.height - this.height / 5);
        this.path.lineTo(this.halfWidth, this.height);
        canvas.drawPath(this.path, this.paint);
    }
}
