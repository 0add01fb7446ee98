/*
 * Strokes a rectangular frame around the view's current bounds in the colour string from setColor.
 * No width is taken at construction. onDraw reads getWidth and getHeight on every pass, so the
 * frame follows layout changes, and the height passed in is overwritten there.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.graphics.PaintUtils;
import app.listener.HeaderChangeListener;

public class FrameIconView
extends RelativeLayout implements HeaderChangeListener {
    public int height;
    public int strokeWidth;
    public final Paint paint;
    public final Path path;
    public int width;
    public String text = "";

    public FrameIconView(Context context, int height, String label) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.text = label;
        this.height = height;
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
        this.width = this.getWidth();
        this.height = this.getHeight();
        // For a 600 by 400 view, strokeWidth is 10 and the line width 10 / 6 truncates to 1. The
        // top-left corner sits at (2, 2), while the other corners lie on the right and bottom
        // edges.
        this.strokeWidth = this.width / 60;
        this.paint.setColor(Color.BLACK);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(this.strokeWidth / 6);
        this.path.reset();
        this.path.moveTo(this.strokeWidth / 4, this.strokeWidth / 4);
        this.path.lineTo(this.width, this.strokeWidth / 4);
        this.path.lineTo(this.width, this.height);
        this.path.lineTo(this.strokeWidth / 4, this.height);
        this.path.lineTo(this.strokeWidth / 4, this.strokeWidth / 4);
        this.path.close();
        PaintUtils.applyColor(new StringBuilder("#"), this.text, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(this.path, this.paint);
    }

}
