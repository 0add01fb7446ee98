/*
 * Draws a stroked line figure with a filled band of four downward teeth in its upper third, in the
 * colour string from setColor. The constructor derives strokeWidth from the width. onDraw builds
 * four paths in order on one reused Path: a left polyline, a thin guide line, a filled toothed
 * polygon and a right polyline. It switches stroke width and style between them, and takes some
 * coordinates from GeometryUtils.scaleAndAdd and GeometryUtils.inset.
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

public class WaveIconView
        extends RelativeLayout implements HeaderChangeListener {
    public Paint paint;
    public Path path;
    public int width;
    public int height;
    public int strokeWidth;
    public String text = "";

    public WaveIconView(Context context, String label, int width, int height) {
        super(context);
        // A 0×0 instance keeps paint and path null and text "", so it draws nothing.
        if (width == 0 && height == 0) {
            return;
        }
        this.width = width;
        this.height = height;
        this.strokeWidth = width / 60;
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
        this.paint.setStrokeWidth(this.strokeWidth);
        // With width 600 and height 300, strokeWidth is 10. The left line starts at (25, 300),
        // rises to (50, 100) and runs right to (200, 100) before the two computed points, ending
        // at x 290.
        this.path.moveTo(5 * this.strokeWidth / 2, this.height);
        this.path.lineTo(5 * this.strokeWidth, this.height / 3);
        this.path.lineTo(this.width / 3, this.height / 3);
        this.path.lineTo(this.width / 3, this.height / 3);
        this.path.lineTo(GeometryUtils.scaleAndAdd(this.strokeWidth, 5, 2, this.width / 3), GeometryUtils.inset(this.strokeWidth, 3, 2, this.height));
        this.path.lineTo(this.width / 2 - this.strokeWidth, GeometryUtils.inset(this.strokeWidth, 3, 2, this.height));
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        // The guide line uses a fifth of the base stroke; at the example sizes it runs along y 80
        // from x 250 to 530.
        this.paint.setStrokeWidth(this.strokeWidth / 5);
        this.path.moveTo(this.width / 2 - 5 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width - 7 * this.strokeWidth, this.height / 3 - this.height / 15);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        // The filled outline follows y 80 and dips to y 130 for each tooth. At the example sizes
        // the tooth bottoms span 330 to 340, 360 to 370, 390 to 400 and 420 to 430, and the last
        // point returns to the start to close the shape.
        this.paint.setStyle(Paint.Style.FILL);
        this.path.moveTo(this.width / 2 - 5 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width / 2 + 2 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width / 2 + 3 * this.strokeWidth, this.height / 3 + this.height / 10);
        this.path.lineTo(this.width / 2 + 4 * this.strokeWidth, this.height / 3 + this.height / 10);
        this.path.lineTo(this.width / 2 + 3 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width / 2 + 5 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width / 2 + 6 * this.strokeWidth, this.height / 3 + this.height / 10);
        this.path.lineTo(this.width / 2 + 7 * this.strokeWidth, this.height / 3 + this.height / 10);
        this.path.lineTo(this.width / 2 + 6 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width / 2 + 8 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width / 2 + 9 * this.strokeWidth, this.height / 3 + this.height / 10);
        this.path.lineTo(this.width / 2 + 10 * this.strokeWidth, this.height / 3 + this.height / 10);
        this.path.lineTo(this.width / 2 + 9 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width / 2 + 11 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width / 2 + 12 * this.strokeWidth, this.height / 3 + this.height / 10);
        this.path.lineTo(this.width / 2 + 13 * this.strokeWidth, this.height / 3 + this.height / 10);
        this.path.lineTo(this.width / 2 + 12 * this.strokeWidth, this.height / 3 - this.height / 15);
        this.path.lineTo(this.width / 2 - 5 * this.strokeWidth, this.height / 3 - this.height / 15);
        canvas.drawPath(this.path, this.paint);
        this.path.reset();
        // The right polyline goes back to a full-width stroke. It starts at (530, 100) and steps
        // to (550, 100), then drops through two computed points to the bottom edge; the y of the
        // first of these is height - 2 * strokeWidth, which is 280 here.
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.path.moveTo(this.width - 7 * this.strokeWidth, this.height / 3);
        this.path.lineTo(this.width - 5 * this.strokeWidth, this.height / 3);
        this.path.lineTo(GeometryUtils.inset(this.strokeWidth, 5, 2, this.width), this.height - 2 * this.strokeWidth);
        this.path.lineTo(GeometryUtils.inset(this.strokeWidth, 5, 2, this.width), this.height);
        canvas.drawPath(this.path, this.paint);
    }

}
