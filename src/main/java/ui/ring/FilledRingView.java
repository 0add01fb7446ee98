/*
 * Draws one oval inset by strokeUnit, a fortieth of the width. It is first filled with a
 * translucent tint of the color and then outlined at full opacity. setColor stores a new hex color
 * and invalidates to repaint.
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

public class FilledRingView extends RelativeLayout implements HeaderChangeListener {

	public int width, height, strokeUnit;
	public Paint paint;
	public RectF rect;
	public String text;


	public FilledRingView(Context context, int width, int height, String text) {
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
		paint.setStyle(Style.FILL);
		// The prefix 4D becomes the alpha byte, which makes the fill translucent. text must be
		// exactly six hex digits here, or parseColor throws.
		paint.setColor(Color.parseColor("#4D"+text));
		paint.setStrokeWidth(strokeUnit);

		rect.set(strokeUnit, strokeUnit, width-strokeUnit, height-strokeUnit);
		c.drawArc(rect, 0, 360, false, paint);

		paint.setStyle(Style.STROKE);
		paint.setColor(Color.parseColor("#"+text));

		// The outline uses the same rect as the fill, so it sits on the fill's edge. The inset of
		// strokeUnit keeps half the stroke inside the view.
		c.drawArc(rect, 0, 360, false, paint);
	}

}
