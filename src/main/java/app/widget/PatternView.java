/*
 * Draws a fixed line ornament that is mirrored left to right, sized from the width and height
 * given at construction, in a color supplied as a code string. The constructor fixes the size and
 * a unit of one sixtieth of the width, then allocates the paint and path. setColor swaps the code
 * and asks for a redraw. onDraw strokes five outline paths, then fills three shapes using a color
 * built from a different prefix. One path object is reused and reset after each drawPath, so
 * shapes never pile up.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import app.listener.HeaderChangeListener;
import app.pattern.GeometryUtils;
import app.graphics.PaintUtils;

public class PatternView extends RelativeLayout implements HeaderChangeListener {

    public int width;
    public int height;
    public int unit;
    public Paint paint;
    public Path path;
    public String colorCode;

    public PatternView(Context context, String code, int widthParam, int heightParam) {
        super(context);

        // When both sizes are zero, no field is set and paint stays null, so onDraw returns at
        // once; a width of 600 gives a unit of 10.
        if (widthParam != 0 || heightParam != 0) {
            width = widthParam;
            height = heightParam;
            // Integer division, so any width under 60 gives a unit of 0 and every unit-based
            // offset collapses onto the quarter-width anchors.
            unit = width / 60;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            colorCode = code;
        }
    }

    @Override
    public void setColor(String code) {
        colorCode = code;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Guards views built with zero size, whose paint and path were never created.
        if (paint == null) return;
        // The color is reapplied on every draw, so a code set through setColor takes effect on the
        // next frame.
        PaintUtils.applyColor(new StringBuilder("#"), colorCode, paint);

        paint.setStyle(Paint.Style.STROKE);
        // Integer division: a unit of 10 gives a 2 px stroke, and a unit under 5 gives 0, which
        // Paint draws as a hairline.
        paint.setStrokeWidth(unit / 5);

        // |,-,-|
        path.moveTo((width / 4), (unit * 3 / 2));
        // Zigzag anchored at the left quarter, with y alternating between unit/2 and 3*unit/2;
        // with a unit of 10 and a width of 600 it runs from x 140 to 210.
        path.lineTo((width / 4) - unit, unit / 2);
        path.lineTo((width / 4) + unit, unit / 2);

        path.lineTo((width / 4) + (unit * 2), (unit * 3 / 2));
        path.lineTo((width / 4) + unit, unit / 2);

        path.lineTo((width / 4) + (unit * 3), unit / 2);

        path.lineTo((width / 4) + (unit * 4), (unit * 3 / 2));

        path.lineTo((width / 4) + (unit * 3), unit / 2);
        path.lineTo((width / 4) + (unit * 5), unit / 2);
        path.lineTo((width / 4) + (unit * 6), (unit * 3 / 2));
        path.lineTo((width / 4) + (unit * 5), unit / 2);

        canvas.drawPath(path, paint);
        // The path is shared across all shapes, so it must be cleared or the next drawPath would
        // redraw this segment.
        path.reset();

        // -, - , -
        path.moveTo((width / 4) + (unit * 5), unit / 2);
        path.lineTo((width / 4) + (unit * 10), unit / 2);
        path.lineTo((width / 4) + (unit * 10), unit * 3 / 2);
        path.lineTo((width / 4) + (unit * 6), (unit * 3 / 2));
        path.lineTo((width / 4) + (unit * 5), unit / 2);

        path.moveTo((width - (width / 4)) - (unit * 5), unit / 2);
        path.lineTo((width - (width / 4)) - (unit * 10), unit / 2);
        path.lineTo((width - (width / 4)) - (unit * 10), (unit * 3) / 2);
        path.lineTo((width - (width / 4)) - (unit * 6), (unit * 3) / 2);
        path.lineTo((width - (width / 4)) - (unit * 5), unit / 2);

        canvas.drawPath(path, paint);
        path.reset();

        // |,-,-|
        path.moveTo((width - (width / 4)), (unit * 3 / 2));
        path.lineTo((width - (width / 4)) + unit, unit / 2);
        path.lineTo((width - (width / 4)) - unit, unit / 2);

        path.lineTo((width - (width / 4)) - (unit * 2), (unit * 3 / 2));
        path.lineTo((width - (width / 4)) - unit, unit / 2);

        path.lineTo((width - (width / 4)) - (unit * 3), unit / 2);

        path.lineTo((width - (width / 4)) - (unit * 4), (unit * 3 / 2));

        path.lineTo((width - (width / 4)) - (unit * 3), unit / 2);
        path.lineTo((width - (width / 4)) - (unit * 5), unit / 2);
        path.lineTo((width - (width / 4)) - (unit * 6), (unit * 3 / 2));
        path.lineTo((width - (width / 4)) - (unit * 5), unit / 2);

        canvas.drawPath(path, paint);
        path.reset();

        // Band around mid-height whose lower y values come from GeometryUtils.scaleAndAdd with the
        // unit and fixed factors.
        path.moveTo((width / 4) + (unit * 7), height / 2);
        path.lineTo((width / 6), height / 2);
        path.lineTo((width / 5), GeometryUtils.scaleAndAdd(unit, 3, 2, height / 2));
        path.lineTo((width / 3) + (unit * 5), GeometryUtils.scaleAndAdd(unit, 3, 2, height / 2));
        path.lineTo((width / 3) + (unit * 6), GeometryUtils.scaleAndAdd(unit, 5, 2, height / 2));
        path.lineTo((width - (width / 3)) - (unit * 6), GeometryUtils.scaleAndAdd(unit, 5, 2, height / 2));
        path.lineTo((width - (width / 3)) - (unit * 5), GeometryUtils.scaleAndAdd(unit, 3, 2, height / 2));
        path.lineTo((width - (width / 5)), GeometryUtils.scaleAndAdd(unit, 3, 2, height / 2));

        path.lineTo((width - (width / 6)), (height / 2));
        path.lineTo((width - (width / 4)) - (unit * 7), (height / 2));
        canvas.drawPath(path, paint);
        path.reset();

        // Straight segment joining the two inner ends left open by the band above.
        path.moveTo((width - (width / 4)) - (unit * 7), (height / 2));
        path.lineTo((width / 4) + (unit * 7), (height / 2));
        canvas.drawPath(path, paint);
        path.reset();

        // The fill shapes use a color string with a different prefix from the strokes.
        PaintUtils.applyColor(new StringBuilder("#66"), colorCode, paint);
        paint.setStyle(Paint.Style.FILL);

        path.moveTo((width / 6), height / 2);
        path.lineTo((width / 5), GeometryUtils.scaleAndAdd(unit, 3, 2, height / 2));
        path.lineTo((width / 5) + unit, GeometryUtils.scaleAndAdd(unit, 3, 2, height / 2));
        path.lineTo((width / 6) + unit, (height / 2));
        path.lineTo((width / 6), (height / 2));

        path.moveTo((width - (width / 6)), height / 2);
        path.lineTo((width - (width / 5)), GeometryUtils.scaleAndAdd(unit, 3, 2, height / 2));
        path.lineTo((width - (width / 5)) - unit, GeometryUtils.scaleAndAdd(unit, 3, 2, height / 2));
        path.lineTo((width - (width / 6)) - unit, (height / 2));
        path.lineTo((width - (width / 6)), (height / 2));

        // Trapezoid below the center, between the inner x positions of the band.
        path.moveTo((width / 3) + (unit * 6), (height / 2) + unit / 2);
        path.lineTo((width / 3) + (unit * 8), (height / 2) + unit * 2);
        path.lineTo((width - (width / 3)) - (unit * 8), (height / 2) + unit * 2);
        path.lineTo((width - (width / 3)) - (unit * 6), (height / 2) + unit / 2);
        path.lineTo((width / 3) + (unit), (height / 2) + unit / 2);
        canvas.drawPath(path, paint);
        path.reset();
    }

    /**
     * Header callbacks this view ignores; only setColor changes its drawing.
     */
    @Override
    public void setTypeface(String name, int style, Typeface typeface) {
        // Nothing to do
    }

    @Override
    public void reset() {
        // Nothing to do
    }
}
