/*
 * Draws two white chevrons pointing left, stroked together as one path. Sizes come from unit, one
 * sixtieth of the width, and from the view's centre. The path is rebuilt on each draw and reset
 * afterwards.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class ChevronView extends RelativeLayout {
    public Paint paint;
    public int unit;
    public int centerX;
    public int centerY;
    public Path path;
    public int height;

    public ChevronView(final Context context, int width, int height) {
        super(context);

        // A 0x0 size skips all setup, so paint and path stay null and onDraw draws nothing on such
        // an instance.
        if (width == 0 && height == 0) {
            return;
        }

        this.height = height;
        // Integer division: width 120 gives unit 2.
        this.unit = (width / 60);
        centerX = width / 2;
        centerY = height / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (paint == null) return;
        paint.setColor(android.graphics.Color.WHITE);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2*unit);

        // first chevron
        path.moveTo(centerX, unit);
        // The first chevron runs from the top centre to the left edge at mid-height and back to
        // the bottom centre, each end one unit in from the border.
        path.lineTo(unit, centerY);
        path.lineTo(centerX, height - unit);

        // second chevron
        path.moveTo(centerX + (10 * unit), 15 * unit);
        // The second chevron is smaller and shifted right, with its tip at 22 units and its arms
        // ending 15 units from the top and bottom.
        path.lineTo(22 * unit, centerY);
        path.lineTo(centerX + (10 * unit), height - (15 * unit));

        canvas.drawPath(path, paint);
        // The reset after drawing stops the next onDraw from appending to the old segments.
        path.reset();
    }
}
