/*
 * Draws a fixed circular dial out of concentric arcs, segmented rings and a ring of dots, all
 * tinted from the one colour string held in label. The constructor works out every size once from
 * the given width and height. onDraw then reuses a single Paint and a single RectF, setting stroke
 * width, style and bounds again before each ring, so the order of the drawing steps decides which
 * settings each arc is drawn with. setColor swaps the colour string and asks for a redraw, and the
 * other two listener methods do nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.graphics.PaintUtils;
import app.pattern.CircleCos;
import app.pattern.CircleSin;
import app.pattern.GeometryUtils;
import app.listener.HeaderChangeListener;

public class DialView extends RelativeLayout implements HeaderChangeListener {

    /**
     * Colour string passed to PaintUtils.applyColor, together with a prefix builder, before each
     * ring is drawn; setColor replaces it.
     */
    public String label;
    public Paint paint;
    /**
     * Shared bounds rectangle: each ring sets it to the square of side 2 * radius around the
     * centre, and any ring that skips that call draws on the previous ring's square.
     */
    public RectF arcBounds;
    public int centerX, centerY;
    /**
     * All sizes come from integer division in the constructor; baseRadius stays fixed, while
     * radius is scratch space rewritten for each ring during onDraw.
     */
    public int strokeUnit, radius, baseRadius;
    /**
     * Scratch values for the dot ring, overwritten for every dot on every draw.
     */
    public float dotX;
    public double angle;

    public DialView(Context context, String head, int width, int height) {

        super(context);
        // initialize
        if(width != 0 || height != 0) {

            // Widths under 30 give a strokeUnit of 0, and every stroke width and radius derived
            // from it shrinks with it.
            strokeUnit = width / 30;
            centerX = width / 2;
            centerY = height / 2;
            baseRadius = 0;
            // find appropriate circle radius based on width and height
            if(width < height) {

                baseRadius = centerX - strokeUnit;
            } else {

                baseRadius = centerY - strokeUnit;
            }
            // module label
            label = head;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arcBounds = new RectF();
        }
    }

    // interface methods
    @Override
    public void setColor(String head) {

        // Only the colour changes: invalidate makes onDraw repaint every ring in the new colour,
        // and no sizes are recomputed.
        label = head;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Returns early for a view built with zero width and height, where paint was never
        // created.
        if (paint == null) return;

        super.onDraw(canvas);

        /**********
         INNER TRACK
         **********/
        PaintUtils.applyColor(new StringBuilder("#"), label, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeUnit + strokeUnit / 2);
        // calculate circle radius
        radius = baseRadius;

        /**********
         INNER GAUGE
         **********/
        PaintUtils.applyColor(new StringBuilder("#80"), label, paint);
        paint.setStrokeWidth(strokeUnit);
        // calculate circle radius
        radius = GeometryUtils.inset(strokeUnit, 3, 2, baseRadius);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // The two 80-degree gauge arcs sit opposite each other and cover 105–185 and 285–365
        // degrees.
        canvas.drawArc(arcBounds, 105, 80, false, paint);
        canvas.drawArc(arcBounds, 285, 80, false, paint);

        // inner marking
        PaintUtils.applyColor(new StringBuilder("#80"), label, paint);
        // Integer division: a strokeUnit of 10 gives a 2-pixel line.
        paint.setStrokeWidth(strokeUnit / 4);
        // These thinner arcs fill the gaps the gauge arcs leave, 185–285 and 365–465 (the second
        // wraps round to 105), so together with the gauge they close the ring at the same radius.
        canvas.drawArc(arcBounds, 185, 100, false, paint);
        canvas.drawArc(arcBounds, 365, 100, false, paint);

        /***************
         ROTATING MAGNETS
         ***************/
        PaintUtils.applyColor(new StringBuilder("#"), label, paint);
        paint.setStrokeWidth(strokeUnit * 2);
        // estimated radius
        radius = baseRadius - strokeUnit * 3;
        // Angles in degrees measured clockwise from the positive x-axis.
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Three 30-degree segments with 5-degree gaps span 5 to 105 degrees; the next three repeat
        // the pattern 180 degrees later, from 185 to 285.
        canvas.drawArc(arcBounds, 5, 30, false, paint);
        canvas.drawArc(arcBounds, 40, 30, false, paint);
        canvas.drawArc(arcBounds, 75, 30, false, paint);

        canvas.drawArc(arcBounds, 185, 30, false, paint);
        canvas.drawArc(arcBounds, 220, 30, false, paint);
        canvas.drawArc(arcBounds, 255, 30, false, paint);


        /***************
         OUTER TRACK
         ***************/
        PaintUtils.applyColor(new StringBuilder("#4D"), label, paint);
        paint.setStrokeWidth(strokeUnit / 5);
        // arcBounds is not set again here, so this thin track shares the magnets' radius and
        // covers exactly the 105–185 and 285–365 spans they leave empty.
        canvas.drawArc(arcBounds, 105, 80, false, paint);
        canvas.drawArc(arcBounds, 285, 80, false, paint);

        /***************
         OUTER MARKED TRACK
         ***************/
        PaintUtils.applyColor(new StringBuilder("#"), label, paint);
        paint.setStrokeWidth(strokeUnit / 2);
        // estimated radius
        radius = baseRadius - strokeUnit * 5;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Eight 40-degree arcs start every 45 degrees, which leaves a 5-degree gap before each
        // start and gives eight evenly spaced segments around the full circle.
        canvas.drawArc(arcBounds, 0, 40, false, paint);
        canvas.drawArc(arcBounds, 45, 40, false, paint);
        canvas.drawArc(arcBounds, 90, 40, false, paint);
        canvas.drawArc(arcBounds, 135, 40, false, paint);
        canvas.drawArc(arcBounds, 180, 40, false, paint);
        canvas.drawArc(arcBounds, 225, 40, false, paint);
        canvas.drawArc(arcBounds, 270, 40, false, paint);
        canvas.drawArc(arcBounds, 315, 40, false, paint);

        /*********
         OUTER CIRCLE
         ********/
        PaintUtils.applyColor(new StringBuilder("#80"), label, paint);
        paint.setStrokeWidth(strokeUnit);
        // calculate circle radius
        radius = baseRadius - strokeUnit * 5 - strokeUnit;
        // With the example sizes, the first full circle sits at 140 - 50 - 10 = 80 and the second
        // at 140 - 50 - 20 - 5 = 65.
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        // radius is not changed after this line, so the dot ring below uses this same radius.
        radius = baseRadius - strokeUnit * 5 - strokeUnit * 2 - strokeUnit / 2;
        // A fixed 4 pixels, not scaled by strokeUnit.
        paint.setStrokeWidth(4);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        paint.setStrokeWidth(4);
        PaintUtils.applyColor(new StringBuilder("#"), label, paint);
        // FILL_AND_STROKE with the 4-pixel width set above pushes each dot past its strokeUnit / 3
        // radius by half the stroke width.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 18 dots spaced 20 degrees apart on the circle
        angle = 0;
        // Each dot's centre comes from CircleCos and CircleSin, given the angle, the current
        // radius and the centre coordinates; with strokeUnit 10 the dot radius is 10 / 3 = 3 by
        // integer division.
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 0.3490658503988659;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 0.6981317007977318;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 1.0471975511965976;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 1.3962634015954636;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 1.7453292519943295;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 2.0943951023931953;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 2.443460952792061;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 2.792526803190927;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = Math.PI;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 3.490658503988659;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 3.839724354387525;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 4.1887902047863905;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 4.537856055185257;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 4.886921905584122;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 5.235987755982989;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 5.585053606381854;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);
        angle = 5.934119456780721;
        dotX = (float) CircleCos.calculate(angle, radius, radius, radius, centerX, centerX, centerX);
        canvas.drawCircle(dotX, (float) CircleSin.calculate(angle, radius, radius, radius, centerY, centerY, centerY), strokeUnit / 3, paint);

    }

    /**
     * Does nothing; the dial draws no text, so the supplied font has no effect.
     */
    @Override
    public void setTypeface(String fPath, int fStyle, Typeface typeface) {}

    /**
     * Does nothing; no state in this view is cleared or recomputed.
     */
    @Override
    public void reset() {}
}
