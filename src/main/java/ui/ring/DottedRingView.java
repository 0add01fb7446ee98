/*
 * Paints three concentric oval rings in one hex color inside the view's width and height: an outer
 * ring of four short arcs, a full middle circle and an inner ring of four longer arcs. All insets
 * and stroke widths are multiples of strokeUnit, which is a fortieth of the width. setColor
 * repaints the rings with a new color.
 */
package ui.ring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.listener.HeaderChangeListener;

public class DottedRingView extends RelativeLayout implements HeaderChangeListener {

	public int width, height, strokeUnit;
	public Paint paint;
	public RectF rect;
	public String text;


	public DottedRingView(Context context, int width, int height, String text) {
		super(context);

		if (width == 0 && height == 0) return;
		this.width = width;
		this.height = height;
		this.text = text;
		this.strokeUnit = width / 40;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rect = new RectF();
	}

	@Override
	public void setTypeface(String font, int style, Typeface typeface) {

	}

	@Override
	public void reset() {

	}

	@Override
	public void setColor(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	public void onDraw(Canvas c) {
		if (paint == null) return;
		super.onDraw(c);

		// Integer math applies: a strokeUnit of 10 gives an outer stroke of 10 + 2 = 12 here and
		// an inner stroke of 15 below.
		paint.setStrokeWidth(strokeUnit + strokeUnit / 4);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.parseColor("#" + text));

		rect.set(strokeUnit, strokeUnit, width - strokeUnit, height - strokeUnit);
		// Angles run clockwise from the 3 o'clock direction. Each 40-degree dash therefore starts
		// at a quarter point, and the four dashes leave equal gaps.
		c.drawArc(rect, 270, 40, false, paint);
		c.drawArc(rect, 0, 40, false, paint);
		c.drawArc(rect, 90, 40, false, paint);
		c.drawArc(rect, 180, 40, false, paint);

		paint.setStrokeWidth(strokeUnit);
		rect.set(2 * strokeUnit, 2 * strokeUnit, width - 2 * strokeUnit, height - 2 * strokeUnit);
		c.drawArc(rect, 0, 360, false, paint);

		paint.setStrokeWidth(strokeUnit * 3/2);
		rect.set(3 * strokeUnit,3 * strokeUnit, width - 3 * strokeUnit, height - 3 * strokeUnit);
		c.drawArc(rect,280, 70, false, paint);
		c.drawArc(rect, 10, 70, false, paint);
		c.drawArc(rect, 100, 70, false, paint);
		c.drawArc(rect, 190, 70, false, paint);
	}

}
