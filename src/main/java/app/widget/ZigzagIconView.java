/*
 * Draws a stroked line figure in the colour string from setColor. A left leg falls from the top
 * edge to two thirds of the height and turns right, a right leg does the same from the right side,
 * and a thin line joins them. The constructor derives strokeWidth, and onDraw builds three paths
 * in order on one reused Path, resetting it after the last.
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
import app.pattern.GeometryUtils;

public class ZigzagIconView
        extends RelativeLayout implements HeaderChangeListener {
    public Paint paint;
    public Path path;
    public int width;
    public int height;
    public int strokeWidth;
    public String text = "";

    public ZigzagIconView(Context context, String label, int width, int height) {
        super(context);
        this.text = label;
        // With both sizes 0 the constructor returns with paint and path still null, so such an
        // instance draws nothing. The label is kept because it is set before this check.
        if (width == 0 && height == 0) {
            return;
        }
        this.width = width;
        this.height = height;
        this.strokeWidth = width / 60;
        this.path = new Path();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
        this.path.moveTo(5 * this.strokeWidth / 2, 0.0f);
        // With width 600 and height 300, strokeWidth is 10, so the left leg goes from (25, 0) to
        // (60, 200) and across to (200, 200).
        this.path.lineTo(6 * this.strokeWidth, this.height - this.height / 3);
        this.path.lineTo(this.width / 3, this.height - this.height / 3);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        this.paint.setStrokeWidth(this.strokeWidth);
        // The right leg begins at (400, 200) and reaches (530, 200). It continues from the same
        // point to (550, 200), then rises through two computed points to the top edge, the first
        // of them at y 20.
        this.path.moveTo(this.width - this.width / 3, this.height - this.height / 3);
        this.path.lineTo(this.width - 7 * this.strokeWidth, this.height - this.height / 3);
        this.path.moveTo(this.width - 7 * this.strokeWidth, this.height - this.height / 3);
        this.path.lineTo(this.width - 5 * this.strokeWidth, this.height - this.height / 3);
        this.path.lineTo(GeometryUtils.inset(this.strokeWidth, 5, 2, this.width), 2 * this.strokeWidth);
        this.path.lineTo(GeometryUtils.inset(this.strokeWidth, 5, 2, this.width), 0.0f);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        this.paint.setStrokeWidth(this.strokeWidth / 5);
        // The thin joining line runs from x 200 to 400 at y 203, offset by strokeWidth / 3, which
        // truncates to 3 here.
        this.path.moveTo(this.width / 3, this.height - this.height / 3 + this.strokeWidth / 3);
        this.path.lineTo(this.width - this.width / 3, this.height - this.height / 3 + this.strokeWidth / 3);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
    }
}
