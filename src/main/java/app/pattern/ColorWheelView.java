/*
 * Draws an eightfold radial pattern on a black canvas, using the first color of a pair chosen at
 * construction. The constructor fixes the color pair and the sizes derived from width. onDraw then
 * finds the center and runs two loops of eight steps, each rotating a set of polar angles by 45 so
 * every shape repeats around the center. The first loop draws inner quadrilaterals, dots and small
 * hexagons. The second draws filled and outlined six-point shapes and outer quadrilaterals, and
 * two small circles finish at the center. The shared Path and Paint are reset or reconfigured
 * before each shape, and the angle, radius and point fields are scratch state overwritten on every
 * draw.
 */
package app.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.color.ColorHelper;
import geometry.PolarXMath;
import geometry.PolarYMath;

import java.util.LinkedList;
import java.util.List;

public class ColorWheelView extends BaseDrawView {

    /**
     * Index 0 is the stroke and fill color, parsed with Color.parseColor during each draw; the
     * pair is fixed once in the constructor.
     */
    public final String[] colorPair;
    public final int width;
    public final int height;
    /**
     * Outward shift added to the second loop's outline radii: 24 percent of width in integer math,
     * for example 168 for width 700.
     */
    public final int inset;
    /**
     * Base stroke size, width/35 truncated (20 for width 700); stroke widths and dot radii are
     * halves, quarters or sixths of it.
     */
    public final int strokeUnit;

    public final Path path;
    public final Paint paint;

    /**
     * Polar angles for the current step; onDraw resets them before each loop and adds 45 at the
     * end of every iteration.
     */
    public double baseAngle;
    public double secondAngle;
    public double thirdAngle;
    public double fourthAngle;
    public double fifthAngle;
    /**
     * Scratch vertices rewritten for each shape, so what p1 to p6 mean changes between the
     * quadrilaterals, the hexagon center and the six-point shapes.
     */
    public float p1X, p1Y;
    public float p2X, p2Y;
    public float p3X, p3Y;
    public float p4X, p4Y;
    public float p5X, p5Y;
    public float p6X, p6Y;


    /**
     * Radii are recomputed from width before each shape; height never enters them and only moves
     * the center.
     */
    public int outerRadius, middleRadius, innerRadius, tipRadius;

    public int centerX;
    public int centerY;

    public ColorWheelView(Context context, int width, int height, int seed, String baseColor) {
        super(context);

        // A seed of -1 with a base color builds the color from it through ColorHelper.withAlpha
        // with the "#33" prefix instead of using the preset list.
        if (seed == -1 && baseColor != null) {
            colorPair = new String[] { ColorHelper.withAlpha("#33", baseColor), "#000000" };
        }
        else {
            List<String[]> colorList = getPossibleColorList();
            // Out-of-range seeds, including -1 without a base color, fall back to the first entry;
            // with the one-entry list every seed ends at index 0.
            if (colorList != null && seed >= 0 && seed < colorList.size())
                colorPair = colorList.get(seed);
            else
                colorPair = colorList.get(0);
        }

        this.width = width;
        this.height = height;

        inset = 24 * width / 100;
        strokeUnit = width / 35;

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public List<String[]> getPossibleColorList() {
        // Only one preset pair, so 0 is the only seed that selects by index.
        List<String[]> ls = new LinkedList<>();
        ls.add(new String[] { "#3300ff00", "#000000" });
        return ls;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Painting the whole canvas black first matches fillsBackground returning true.
        canvas.drawColor(Color.BLACK);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor(colorPair[0]));

        centerX = width / 2;
        centerY = height / 2;

        // Quadrilateral angles: the base ray plus side points 15 to either side of it.
        baseAngle = 0;
        secondAngle = 15;
        thirdAngle = -15;

        // Eight iterations of +45 add up to 360, spreading each shape evenly around the center.
        for (int i = 0; i <= 7; i++) {
            // strokeUnit / 4 is integer division: width 700 gives 20/4 = 5, while widths under 140
            // make it 0, which Paint draws as a hairline.
            paint.setStrokeWidth(strokeUnit / 4);

            // 외각선 회전 
            outerRadius = 30 * width / 100;
            middleRadius = 35 * width / 100;
            innerRadius = 52 * width / 100;

            // 1, 2, 3, 4
            p1X = (float)(centerX + PolarXMath.offset(baseAngle, outerRadius, outerRadius));
            p1Y = (float)(centerY + PolarYMath.offset(baseAngle, outerRadius, outerRadius));
            p2X = (float)(centerX + PolarXMath.offset(secondAngle, middleRadius, middleRadius));
            p2Y = (float)(centerY + PolarYMath.offset(secondAngle, middleRadius, middleRadius));
            p3X = (float)(centerX + PolarXMath.offset(thirdAngle, middleRadius, middleRadius));
            p3Y = (float)(centerY + PolarYMath.offset(thirdAngle, middleRadius, middleRadius));
            p4X = (float)(centerX + PolarXMath.offset(baseAngle, innerRadius, innerRadius));
            p4Y = (float)(centerY + PolarYMath.offset(baseAngle, innerRadius, innerRadius));

            // Vertices go inner point, one side, far point, other side, so the outline walks
            // around the shape once.
            path.reset();
            path.moveTo(p1X, p1Y);
            path.lineTo(p2X, p2Y);
            path.lineTo(p4X, p4Y);
            path.lineTo(p3X, p3Y);
            path.close();

            canvas.drawPath(path, paint);

            // 외각선 꼭지점
            paint.setStyle(Paint.Style.FILL);
            // The dot uses 35 percent, the side points' radius, not the quadrilateral's 30 percent
            // inner point.
            outerRadius = 35 * width / 100;
            p1X = (float)(centerX + PolarXMath.offset(baseAngle, outerRadius, outerRadius));
            p1Y = (float)(centerY + PolarYMath.offset(baseAngle, outerRadius, outerRadius));
            canvas.drawCircle(p1X, p1Y, strokeUnit / 4, paint);

            // 중앙 육각형
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeUnit / 6);
            outerRadius = 14 * width / 100;
            p1X = (float)(centerX + PolarXMath.offset(baseAngle, outerRadius, outerRadius));
            p1Y = (float)(centerY + PolarYMath.offset(baseAngle, outerRadius, outerRadius));

            // The product is computed as an int before widening, so width 700 gives 35.0 and
            // fractions are dropped.
            float hexRadius = 5 * width / 100;
            paint.setStyle(Paint.Style.STROKE);
            // This float setting replaces the integer strokeUnit/6 set just above, so width 700
            // strokes at about 3.33 rather than 3.
            paint.setStrokeWidth(strokeUnit / 6f);
            path.reset();
            path.moveTo((float) CircleCos.calculate(0.0, hexRadius, hexRadius, hexRadius, p1X, p1X, p1X),
                    (float) CircleSin.calculate(0.0, hexRadius, hexRadius, hexRadius, p1Y, p1Y, p1Y));
            for (int corner = 1; corner < 6; corner++) {
                // Corners 1 to 5 sit at 60-degree steps converted to radians; corner 0 is the
                // moveTo above and close() joins back to it, giving six sides around p1.
                double angle = corner * 60 * Math.PI / 180.0;
                path.lineTo((float) CircleCos.calculate(angle, hexRadius, hexRadius, hexRadius, p1X, p1X, p1X),
                        (float) CircleSin.calculate(angle, hexRadius, hexRadius, hexRadius, p1Y, p1Y, p1Y));
            }
            path.close();
            // Restores the pattern color; the second loop's first filled shape depends on it,
            // because that loop sets color only after its border.
            paint.setColor(Color.parseColor(colorPair[0]));
            canvas.drawPath(path, paint);

            baseAngle += 45;
            secondAngle += 45;
            thirdAngle += 45;
        }


        // Base 22.5 sits halfway between the first loop's rays; side angles are 30.5 and 16 at the
        // middle radius and 29.5 and 16 at the inner radius.
        baseAngle = 22.5;
        secondAngle = 22.5 + 8;
        thirdAngle = 16;

        fourthAngle = 22.5 + 7;
        fifthAngle = 16;

        for (int i = 0; i <= 7; i++) {
            paint.setStrokeWidth(strokeUnit / 4);
            paint.setStyle(Paint.Style.FILL);

            // 다이아몬드
            outerRadius = 38 * width / 100;
            middleRadius = 45 * width / 100;
            innerRadius = 53 * width / 100;
            tipRadius = 60 * width / 100;

            // 1, 2, 3, 4
            p1X = (float)(centerX + PolarXMath.offset(baseAngle, outerRadius, outerRadius));
            p1Y = (float)(centerY + PolarYMath.offset(baseAngle, outerRadius, outerRadius));
            p2X = (float)(centerX + PolarXMath.offset(secondAngle, middleRadius, middleRadius));
            p2Y = (float)(centerY + PolarYMath.offset(secondAngle, middleRadius, middleRadius));
            p4X = (float)(centerX + PolarXMath.offset(fourthAngle, innerRadius, innerRadius));
            p4Y = (float)(centerY + PolarYMath.offset(fourthAngle, innerRadius, innerRadius));

            // 5, 6, 7
            p6X = (float)(centerX + PolarXMath.offset(baseAngle, tipRadius, tipRadius));
            p6Y = (float)(centerY + PolarYMath.offset(baseAngle, tipRadius, tipRadius));
            p5X = (float)(centerX + PolarXMath.offset(fifthAngle, innerRadius, innerRadius));
            p5Y = (float)(centerY + PolarYMath.offset(fifthAngle, innerRadius, innerRadius));
            p3X = (float)(centerX + PolarXMath.offset(thirdAngle, middleRadius, middleRadius));
            p3Y = (float)(centerY + PolarYMath.offset(thirdAngle, middleRadius, middleRadius));

            // Six vertices run out along one side and back along the other: p1, p2, p4, tip p6,
            // p5, p3.
            path.reset();
            path.moveTo(p1X, p1Y);
            path.lineTo(p2X, p2Y);
            path.lineTo(p4X, p4Y);
            path.lineTo(p6X, p6Y);
            path.lineTo(p5X, p5Y);
            path.lineTo(p3X, p3Y);
            path.close();

            canvas.drawPath(path, paint);

            // The same shape is redrawn as a thick outline pushed out by inset; for width 700 the
            // radii become 434, 483, 539 and 588.
            paint.setStrokeWidth(strokeUnit);
            paint.setStyle(Paint.Style.STROKE);

            // 1, 2, 3, 4
            outerRadius = 38 * width / 100 + inset;
            middleRadius = 45 * width / 100 + inset;
            innerRadius = 53 * width / 100 + inset;
            tipRadius = 60 * width / 100 + inset;

            p1X = (float)(centerX + PolarXMath.offset(baseAngle, outerRadius, outerRadius));
            p1Y = (float)(centerY + PolarYMath.offset(baseAngle, outerRadius, outerRadius));
            p2X = (float)(centerX + PolarXMath.offset(secondAngle, middleRadius, middleRadius));
            p2Y = (float)(centerY + PolarYMath.offset(secondAngle, middleRadius, middleRadius));
            p4X = (float)(centerX + PolarXMath.offset(fourthAngle, innerRadius, innerRadius));
            p4Y = (float)(centerY + PolarYMath.offset(fourthAngle, innerRadius, innerRadius));

            // 5, 6, 7
            p6X = (float)(centerX + PolarXMath.offset(baseAngle, tipRadius, tipRadius));
            p6Y = (float)(centerY + PolarYMath.offset(baseAngle, tipRadius, tipRadius));
            p5X = (float)(centerX + PolarXMath.offset(fifthAngle, innerRadius, innerRadius));
            p5Y = (float)(centerY + PolarYMath.offset(fifthAngle, innerRadius, innerRadius));
            p3X = (float)(centerX + PolarXMath.offset(thirdAngle, middleRadius, middleRadius));
            p3Y = (float)(centerY + PolarYMath.offset(thirdAngle, middleRadius, middleRadius));

            path.reset();
            path.moveTo(p1X, p1Y);
            path.lineTo(p2X, p2Y);
            path.lineTo(p4X, p4Y);
            path.lineTo(p6X, p6Y);
            path.lineTo(p5X, p5Y);
            path.lineTo(p3X, p3Y);
            path.close();

            canvas.drawPath(path, paint);

            // 테두리
            paint.setStrokeWidth(strokeUnit / 4);
            outerRadius = 75 * width / 100;
            middleRadius = 85 * width / 100;
            innerRadius = 95 * width / 100;

            p1X = (float)(centerX + PolarXMath.offset(baseAngle, outerRadius, outerRadius));
            p1Y = (float)(centerY + PolarYMath.offset(baseAngle, outerRadius, outerRadius));
            // Only this vertex is computed directly with cos and sin of secondAngle minus one
            // degree, in radians via toRadians, rather than through PolarXMath.
            p2X = (float)(centerX + middleRadius * Math.cos(Math.toRadians(secondAngle - 1)));
            p2Y = (float)(centerY + middleRadius * Math.sin(Math.toRadians(secondAngle - 1)));
            p3X = (float)(centerX + PolarXMath.offset(thirdAngle, middleRadius, middleRadius));
            p3Y = (float)(centerY + PolarYMath.offset(thirdAngle, middleRadius, middleRadius));
            p4X = (float)(centerX + PolarXMath.offset(baseAngle, innerRadius, innerRadius));
            p4Y = (float)(centerY + PolarYMath.offset(baseAngle, innerRadius, innerRadius));

            path.reset();
            path.moveTo(p1X, p1Y);
            path.lineTo(p2X, p2Y);
            path.lineTo(p4X, p4Y);
            path.lineTo(p3X, p3Y);
            path.close();

            // Opaque black drawn first covers whatever lies under the stroke, so a translucent
            // pattern color then blends over black instead of over earlier shapes.
            paint.setColor(Color.BLACK);
            canvas.drawPath(path, paint);

            paint.setColor(Color.parseColor(colorPair[0]));
            canvas.drawPath(path, paint);

            // The fourth and fifth angles advance too, so the whole six-point shape rotates as
            // one.
            baseAngle += 45;
            secondAngle += 45;
            thirdAngle += 45;

            fourthAngle += 45;
            fifthAngle += 45;
        }

        // Center rings of radius strokeUnit/2 and strokeUnit/4 (10 and 5 for width 700), in the
        // color left by the loop's last setColor.
        paint.setStrokeWidth(strokeUnit / 4);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, strokeUnit / 2, paint);
        canvas.drawCircle(centerX, centerY, strokeUnit / 4, paint);
    }

    @Override
    public boolean fillsBackground() {
        // Reports true, consistent with onDraw painting the entire canvas black before anything
        // else.
        return true;
    }
}
