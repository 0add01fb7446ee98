/*
 * Draws a decorative pattern tile on a black background: nested outlined rectangles, a black
 * centre square, a wide dashed circle that shows as radial bars, and small outlined squares, most
 * of them drawn twice with a slight offset. The constructor picks three color strings, either
 * built from pageTitle through ColorHelper.withAlpha or taken from the palette that
 * getPossibleColorList returns. onDraw uses colors[0] for the rectangles, colors[1] for the circle
 * and colors[2] for the small squares. All geometry is measured in unitX and unitY, a fortieth of
 * the width and height, so the pattern scales with the view size.
 */
package app.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.LinkedList;
import java.util.List;

import app.color.ColorHelper;

public class PatternIconView extends BaseDrawView {

    /**
     * Scratch rectangle reused for every shape in onDraw; each draw call reads it right after it
     * is set, so no shape keeps its own copy.
     */
    public RectF bounds;
    public Paint strokePaint;
    public Paint fillPaint;
    public int centerX;
    public int centerY;
    /**
     * Dash pattern of 3 px on and 65 px off, started 1 px into the pattern; it is applied only
     * while the circle is stroked.
     */
    public DashPathEffect dashEffect;
    public int width;
    public int height;
    /**
     * Integer fortieths of the view size: a 400 px width gives 10, while any width under 40 gives
     * 0 and collapses every unit-based offset to zero.
     */
    public int unitX;
    public int unitY;
    /**
     * Three strings in the form Color.parseColor accepts; index 0 outlines the rectangles, 1
     * strokes the circle and 2 outlines the small squares.
     */
    public String[] colors;

    public PatternIconView(Context context, int width, int height, int patternCode, String pageTitle, boolean patternChanged) {
        super(context);
        // patternCode -1 means the color comes from pageTitle; with a null pageTitle, -1 drops to
        // the palette branch, where the range check selects entry 0.
        if (patternCode == -1 && pageTitle != null) {
            colors = new String[] { ColorHelper.withAlpha("#33", pageTitle), ColorHelper.withAlpha("#4D", pageTitle), ColorHelper.withAlpha("#26", pageTitle) };
            // patternChanged replaces the first prefix set with a second one, so the two cases
            // differ only in the prefixes passed with the same pageTitle.
            if (patternChanged) colors = new String[] { ColorHelper.withAlpha("#73", pageTitle), ColorHelper.withAlpha("#80", pageTitle), ColorHelper.withAlpha("#66", pageTitle) };
        } else {
            List<String[]> list = getPossibleColorList();
            // A code outside 0..size-1 (0..19 for the current list) falls back to the first
            // palette entry instead of indexing past the list.
            if (list == null || (patternCode < 0) || patternCode >= list.size())
                colors = list.get(0);
            else colors = list.get(patternCode);
        }
        this.width = width;
        this.height = height;
        unitX = width / 40;
        unitY = height / 40;
        centerX = (width / 2);
        centerY = (height / 2);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        dashEffect = new DashPathEffect(new float[]{3, 65}, 1);
    }

    @Override
    public List<String[]> getPossibleColorList() {
        String[] colorsItem = null;
        List<String[]> possibleColorsList = new LinkedList<String[]>();
        // yellow
        colorsItem = new String[] { "#26FFCD02", "#33FFCD02", "#1AFFCD02" };
        possibleColorsList.add(colorsItem);
        // red
        colorsItem = new String[] { "#26FF0000", "#33FF0000", "#1AFF0000" };
        possibleColorsList.add(colorsItem);
        // indiagreen
        colorsItem = new String[] { "#260BD318", "#330BD318", "#1A0BD318" };
        possibleColorsList.add(colorsItem);
        colorsItem = new String[] { "#2687CEFA", "#3387CEFA", "#1A87CEFA" };
        possibleColorsList.add(colorsItem);
        colorsItem = new String[] { "#2601FDD7", "#3301FDD7", "#1A01FDD7" };
        possibleColorsList.add(colorsItem);
        // pink
        colorsItem = new String[] { "#26FF2D55", "#33FF2D55", "#1AFF2D55" };
        possibleColorsList.add(colorsItem);
        // orchid
        colorsItem = new String[] { "#26C86EDF", "#33C86EDF", "#1AC86EDF" };
        possibleColorsList.add(colorsItem);
        // olive
        colorsItem = new String[] { "#26808000", "#33808000", "#1A808000" };
        possibleColorsList.add(colorsItem);
        colorsItem = new String[] { "#26F0A30A", "#33F0A30A", "#1AF0A30A" };
        possibleColorsList.add(colorsItem);
        // brown
        colorsItem = new String[] { "#26A04000", "#33A04000", "#1AA04000" };
        possibleColorsList.add(colorsItem);
        // silver
        colorsItem = new String[] { "#26CCCCCC", "#33CCCCCC", "#1ACCCCCC" };
        possibleColorsList.add(colorsItem);
        colorsItem = new String[] { "#2676608A", "#3376608A", "#1A76608A" };
        possibleColorsList.add(colorsItem);
        // umber
        colorsItem = new String[] { "#2687794E", "#3387794E", "#1A87794E" };
        possibleColorsList.add(colorsItem);
        colorsItem = new String[] { "#26D80073", "#33D80073", "#1AD80073" };
        possibleColorsList.add(colorsItem);
        // sage
        colorsItem = new String[] { "#266D8764", "#336D8764", "#1A6D8764" };
        possibleColorsList.add(colorsItem);
        colorsItem = new String[] { "#26825A2C", "#33825A2C", "#1A825A2C" };
        possibleColorsList.add(colorsItem);
        // blue
        colorsItem = new String[] { "#264d79ff", "#334d79ff", "#1A4d79ff" };
        possibleColorsList.add(colorsItem);
        // orange
        colorsItem = new String[] { "#26ff6600", "#33ff6600", "#1Aff6600" };
        possibleColorsList.add(colorsItem);
        colorsItem = new String[] { "#266A00FF", "#336A00FF", "#1A6A00FF" };
        possibleColorsList.add(colorsItem);
        // blue
        colorsItem = new String[] { "#261BA1E2", "#331BA1E2", "#1A1BA1E2" };
        possibleColorsList.add(colorsItem);
        return possibleColorsList;
    }

    @Override
    public boolean fillsBackground() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The translucent palette colors are blended over this black, so it sets the tone of every
        // later shape.
        canvas.drawColor(Color.BLACK);
        // draw stroked rectangles
        strokePaint.setColor(Color.parseColor(colors[0]));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Integer division: unitX 10 gives a 2 px outline, and unitX under 4 gives 0, which
        // Android draws as a one-pixel hairline.
        strokePaint.setStrokeWidth(unitX / 4);
        // Each rectangle is inset by the same multiple of unitX on left and right and of unitY on
        // top and bottom; with width 400, 2 units gives the span 20..380.
        bounds.set(unitX * 2, unitY * 2, width- unitX * 2, height- unitY * 2);
        canvas.drawRect(bounds, strokePaint);
        bounds.set(unitX * 6, unitY * 6, width- unitX * 6, height- unitY * 6);
        canvas.drawRect(bounds, strokePaint);
        bounds.set(unitX * 9, unitY * 9, width- unitX * 9, height- unitY * 9);
        canvas.drawRect(bounds, strokePaint);
        bounds.set(unitX * 11, unitY * 11, width- unitX * 11, height- unitY * 11);
        canvas.drawRect(bounds, strokePaint);
        // The quarter and half multiples come from integer products, so unitX 10 gives 10*51/4 =
        // 127 for the left edge; the right and bottom edges come from GeometryUtils.inset with the
        // same multiplier and divisor.
        bounds.set(unitX * 51 / 4, unitY * 51 / 4, GeometryUtils.inset(unitX, 51, 4, width), GeometryUtils.inset(unitY, 51, 4, height));
        canvas.drawRect(bounds, strokePaint);
        bounds.set(unitX * 57 / 4, unitY * 57 / 4, GeometryUtils.inset(unitX, 57, 4, width), GeometryUtils.inset(unitY, 57, 4, height));
        canvas.drawRect(bounds, strokePaint);
        bounds.set(unitX * 31 / 2, unitY * 31 / 2, GeometryUtils.inset(unitX, 31, 2, width), GeometryUtils.inset(unitY, 31, 2, height));
        canvas.drawRect(bounds, strokePaint);
        bounds.set(unitX * 33 / 2, unitY * 33 / 2, GeometryUtils.inset(unitX, 33, 2, width), GeometryUtils.inset(unitY, 33, 2, height));
        canvas.drawRect(bounds, strokePaint);

        // draw fill big rectangle
        strokePaint.setColor(Color.BLACK);
        // The same paint is switched to a black fill for a square inset 16 units on each side,
        // which covers whatever the earlier outlines drew inside it before the circle is drawn on
        // top.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(unitX / 5);
        bounds.set(unitX * 16, unitY * 16, width- unitX * 16, height- unitY * 16);
        canvas.drawRect(bounds, strokePaint);
        // draw big circle
        strokePaint.setColor(Color.parseColor(colors[1]));
        // The dash effect is for the disc alone, and is cleared after it.
        strokePaint.setPathEffect(dashEffect);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke, height/2 + height/7 wide, is far wider than the circle's radius of height/3;
        // for height 400 that is a 257 px stroke on a 133 px radius. Each 3 px dash therefore
        // becomes a bar running from near the centre to beyond the top and bottom edges, and the
        // 68 px repeat gives roughly 12 bars around the circle.
        strokePaint.setStrokeWidth((height / 2) + (height / 7));
        // The bounds are a square of side 2*height/3 around the centre, so the circle stays round
        // even when width and height differ.
        bounds.set(centerX - height / 3, centerY - height / 3, centerX + height / 3, centerY + height / 3);
        // A 360° sweep with useCenter false traces the full circle outline without lines to the
        // centre.
        canvas.drawArc(bounds, 0, 360, false, strokePaint);
        strokePaint.setPathEffect(null);
        // small rectangles
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(unitX / 5);
        fillPaint.setColor(Color.parseColor(colors[2]));
        // The small squares use unitX on both axes, so they keep their square shape whatever the
        // view's aspect ratio.
        bounds.set(centerX, centerY, centerX + unitX / 2, centerY + unitX / 2);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX, centerY, centerX + unitX / 2, centerY + unitX / 2);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX - unitX * 2, centerY - unitX * 2, centerX - unitX, centerY - unitX);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX + unitX, centerY - unitX * 2, GeometryUtils.scaleAndAdd(unitX, 3, 2, centerX), GeometryUtils.inset(unitX, 3, 2, centerY));
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX + unitX, centerY + unitX * 2, centerX + unitX * 2, centerY + unitX * 3);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX - unitX * 8, centerY + unitX * 8, centerX - unitX * 2, centerY + unitX * 2);
        canvas.drawRect(bounds, fillPaint);
        // Each second rectangle of a pair repeats the one before it, moved right by unitX/3 and up
        // by unitX/2, giving a doubled outline; with unitX 10 the shift is 3 px right and 5 px up.
        bounds.set(centerX - unitX * 8 + unitX / 3, centerY + unitX * 8 - unitX / 2, centerX - unitX * 2 + unitX / 3, centerY + unitX * 2 - unitX / 2);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX - unitX, centerY + unitX * 11, centerX + unitX * 3, centerY + unitX * 15);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX - unitX + unitX / 3, centerY + unitX * 11 - unitX / 2, centerX + unitX * 3 + unitX / 3, centerY + unitX * 15 - unitX / 2);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX + unitX * 3, centerY - unitX, centerX + unitX * 8, centerY + unitX * 4);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX + unitX * 3 + unitX / 3, centerY - unitX - unitX / 2, centerX + unitX * 8 + unitX / 3, centerY + unitX * 4 - unitX / 2);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX - unitX * 2, centerY - unitX * 15, centerX + unitX * 8, centerY - unitX * 5);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX - unitX * 2 + unitX / 3, centerY - unitX * 15 - unitX / 2, centerX + unitX * 8 + unitX / 3, centerY - unitX * 5 - unitX / 2);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX - unitX * 15, centerY - unitX * 11, centerX - unitX * 9, centerY - unitX * 5);
        canvas.drawRect(bounds, fillPaint);
        bounds.set(centerX - unitX * 15 + unitX / 3, centerY - unitX * 11 - unitX / 2, centerX - unitX * 9 + unitX / 3, centerY - unitX * 5 - unitX / 2);
        canvas.drawRect(bounds, fillPaint);
    }

}
