/*
 * Draws a single stroked oval in the hex color from text, with a stroke width of strokeUnit, a
 * fortieth of the view width. setColor swaps the color and invalidates. Zero width and height
 * leave paint null, so nothing is drawn.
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

public class RingView extends RelativeLayout implements HeaderChangeListener {

	public int width, height, strokeUnit;
	public Paint paint;
	public RectF rect;
	public String text;


	public RingView(Context context, int width, int height, String text) {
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
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.parseColor("#"+text));
		paint.setStrokeWidth(strokeUnit);

		// The oval is inset by two strokeUnits on each side. With a non-square width and height,
		// the full 360-degree arc becomes an ellipse.
		rect.set(strokeUnit*2, strokeUnit*2, width-strokeUnit*2, height-strokeUnit*2);
		c.drawArc(rect, 0, 360, false, paint);
	}

}
