/*
 * Draws a stroked line-art frame in a single color: chamfered corner brackets, thin guide lines
 * and a centered eight-sided tab near the top. The constructor derives every sizing unit from the
 * given width and height, and onDraw rebuilds all paths from those units on each pass. setColor
 * stores a new hex color and invalidates, so the next onDraw paints with it. When both dimensions
 * are zero the constructor leaves paint null and onDraw draws nothing.
 */
package ui.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.pattern.GeometryUtils;

import app.listener.HeaderChangeListener;

public class IconView extends RelativeLayout implements HeaderChangeListener {

	/**
	 * Sizing units come from integer division: for width 600 and height 300, strokeUnit is 10,
	 * halfWidth is 300 and unit is 5. Widths under 60 give a strokeUnit of 0.
	 */
	public int width, height, strokeUnit, halfWidth, unit;
	public Paint paint;
	public Path p;
	public String text;

	public IconView(Context context, int width, int height, String text) {
		super(context);

		if (width == 0 && height == 0) return;

		this.width = width;
		this.height = height;
		strokeUnit = width/60;
		halfWidth = width/2;
		unit = height/60;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		p = new Path();
		this.text=text;
	}

	@Override
	public void setTypeface(String font, int style, Typeface typeface) {

	}

	@Override
	public void reset() {

	}

	@Override
	public void setColor(String text) {
		this.text=text;
		invalidate();
	}

	@Override
	public void onDraw(Canvas c) {
		if (paint == null) return;
		// The color is read again on every draw. text must be hex digits that Color.parseColor
		// accepts after the added '#', or the draw throws.
		paint.setColor(Color.parseColor("#"+text));
		paint.setStyle(Style.STROKE);

		//line 1
		paint.setStrokeWidth(strokeUnit);
		// Top-left bracket. With the sizes above it runs through (10,15), (30,10), (260,10),
		// (280,15) and (320,15), ending just past the center.
		p.reset();
		p.moveTo(strokeUnit, 3*unit);
		p.lineTo(3*strokeUnit,strokeUnit);
		p.lineTo(halfWidth-4*strokeUnit, strokeUnit);
		p.lineTo(halfWidth-2*strokeUnit, 3* unit);
		p.lineTo(halfWidth+2*strokeUnit, 3*unit);
		c.drawPath(p,paint);

		p.reset();
		paint.setStrokeWidth(strokeUnit/3);
		p.moveTo(halfWidth, strokeUnit/2);
		p.lineTo(width-3*strokeUnit, strokeUnit/2);
		// Each moveTo starts a separate thin segment in the same path, so one drawPath strokes all
		// of them at strokeUnit/3.
		p.moveTo(GeometryUtils.inset(strokeUnit, 4, 5, width), 6* unit);
		p.lineTo(GeometryUtils.inset(strokeUnit, 4, 5, width), height-6*unit);
		p.moveTo(4*strokeUnit/5, unit*3-strokeUnit/4);
		p.lineTo(4*strokeUnit/5, height-6*unit);
		p.moveTo(strokeUnit*8, GeometryUtils.inset(strokeUnit, 4, 5, height));
		p.lineTo(width-8*strokeUnit, GeometryUtils.inset(strokeUnit, 4, 5, height));
		c.drawPath(p, paint);

		p.reset();
		paint.setStrokeWidth(strokeUnit);
		p.moveTo(width-6*strokeUnit, strokeUnit);
		p.lineTo(width-3*strokeUnit, strokeUnit);
		p.lineTo(width-strokeUnit, 3*unit);
		p.lineTo(width-strokeUnit, 6* unit);
		c.drawPath(p, paint);

		p.reset();
		paint.setStrokeWidth(strokeUnit);
		p.moveTo(width-8*strokeUnit, height-strokeUnit);
		p.lineTo(width-3*strokeUnit, height-strokeUnit);
		p.lineTo(width-strokeUnit, height-3* unit);
		p.lineTo(width-strokeUnit, height-6* unit);
		p.moveTo(8*strokeUnit, height-strokeUnit);
		p.lineTo(3*strokeUnit, height-strokeUnit);
		p.lineTo(strokeUnit, height-3* unit);
		p.lineTo(strokeUnit, height-6* unit);
		c.drawPath(p, paint);

		p.reset();
		paint.setStrokeWidth(strokeUnit/2);
		paint.setStyle(Style.STROKE);

		// Eight-sided tab centered on halfWidth, 48 strokeUnits wide with 2-unit chamfers. For
		// height 300 it spans y 30 to 65. The path ends back at its start point, which closes the
		// outline.
		p.moveTo(halfWidth, height/10);
		p.lineTo(halfWidth-22*strokeUnit,height/10);
		p.lineTo(halfWidth-24*strokeUnit, height/10+2* unit);
		p.lineTo(halfWidth-24*strokeUnit, height/5);
		p.lineTo(halfWidth-22*strokeUnit, height/5+2* unit);

		p.lineTo(halfWidth+22*strokeUnit, height/5+2* unit);
		p.lineTo(halfWidth+24*strokeUnit, height/5);
		p.lineTo(halfWidth+24*strokeUnit, height/10+2* unit);
		p.lineTo(halfWidth+22*strokeUnit, height/10);
		p.lineTo(halfWidth, height/10);
		c.drawPath(p, paint);
	}



}
