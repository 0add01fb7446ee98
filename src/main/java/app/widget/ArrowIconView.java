/*
 * Draws a stroked arrow-shaped outline scaled to the width and height passed at construction, in
 * the colour string last given to setColor. The constructor derives strokeWidth, midX and midY
 * once. setColor stores the string and invalidates, and onDraw hands that string to
 * PaintUtils.applyColor before stroking three segments with one reused Path.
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

public class ArrowIconView
        extends RelativeLayout implements HeaderChangeListener {
    public Paint paint;
    public Path path;
    public int width;
    public int height;
    public int midY;
    public int midX;
    public int strokeWidth;
    public String text = "";

    public ArrowIconView(Context context, String label, int width, int height) {
        super(context);
        // With both sizes 0 the paint and path stay null and text stays "", so onDraw returns at
        // once.
        if (width == 0 && height == 0) {
            return;
        }
        this.width = width;
        this.height = height;
        // For width 600 and height 300 this gives strokeWidth 10, midX 300 and midY 150, the sizes
        // used in the traces below.
        this.strokeWidth = width / 60;
        this.midX = width / 2;
        this.midY = height / 2;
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
        // At four times the base stroke, the stem runs from (290, 0) to (290, 50).
        this.paint.setStrokeWidth(4 * this.strokeWidth);
        this.path.moveTo(this.midX - this.strokeWidth, 0.0f);
        this.path.lineTo(this.midX - this.strokeWidth, this.midY / 3);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        this.path.moveTo(this.midX - this.strokeWidth, this.midY / 3);
        // The outline then goes to (590, 60) and (590, 140), back to (290, 150), and down to (290,
        // 270); each fraction of midY is truncated by integer division.
        this.path.lineTo(this.width - this.strokeWidth, this.midY / 3 + this.midY / 15);
        this.path.lineTo(this.width - this.strokeWidth, this.midY - this.midY / 15);
        this.path.lineTo(this.midX - this.strokeWidth, this.midY);
        this.path.lineTo(this.midX - this.strokeWidth, this.midY);
        this.path.lineTo(this.midX - this.strokeWidth, this.height - this.midY / 5);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        // The last stroke is six times the base width and runs from (290, 225) to (290, 270), then
        // out to (590, 300).
        this.paint.setStrokeWidth(6 * this.strokeWidth);
        this.path.moveTo(this.midX - this.strokeWidth, this.height - this.midY / 2);
        this.path.lineTo(this.midX - this.strokeWidth, this.height - this.midY / 5);
        this.path.lineTo(this.width - this.strokeWidth, this.height);
        canvas.drawPath(this.path, this.paint);
    }
}
