/*
 * Draws a weekday dial: a few fixed outline shapes, seven filled segments, the segment for today
 * drawn again in a third color, seven day labels, the two-digit day of the month, and a small arc
 * under it, all scaled from the width and height given to the constructor. refreshDate must run
 * before the labels and today's segment have text to show, since the label and day fields start
 * empty. onDraw only reads those fields and the size fields. The touch listener turns a short,
 * still tap inside one of two rectangles into a call to AppUtils.onWidgetTap.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.fancylauncher3.Launcher;

import app.callback.RefreshableWidget;
import app.graphics.PaintUtils;
import app.pattern.GeometryUtils;
import util.AppUtils;
import util.GestureListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateWidgetView extends RelativeLayout implements RefreshableWidget {
	
	/**
	 * The title is never displayed here; onDraw passes it to PaintUtils.applyColor together with
	 * each color prefix.
	 */
	public final Context c;
	public String title;
	public Paint paint;
	public TextPaint textPaint;
	public RectF arcRect;
	public Path path;
	public boolean longPressed, scrolled;
	/**
	 * cellSize is width/60 and is the unit for most offsets in onDraw; for example, a width of 600
	 * gives a cellSize of 10.
	 */
	public int width, height, cellSize, halfHeight, strokeUnit;
	public Typeface typeface;
	public float touchDownX, touchDownY;
	
	public String dayOfMonth = "";
	public String dayName = "";
	public String weekdayLabel1 = "";
	public String weekdayLabel2 = "";
	public String weekdayLabel3 = "";
	public String weekdayLabel4 = "";
	public String weekdayLabel5 = "";
	public String weekdayLabel6 = "";
	public String weekdayLabel7 = "";
	/**
	 * Set by refreshDate, counting down from Monday (6) to Saturday (1); any other name, Sunday
	 * included, gives 0.
	 */
	public int weekdayIndex;

	public DateWidgetView(final Context c, int width, int height, int strokeUnit, String title, Typeface tf, final Activity activity) {
		super(c);
		typeface = tf;
		this.c = c;
		this.title = title;
		// The passed unit is divided by 30, so 90 becomes 3; with integer division, any value
		// under 30 becomes 0.
		this.strokeUnit = strokeUnit/30;
		// When both sizes are zero, the paints and path stay null and no redraw is scheduled, so
		// onDraw returns at once.
		if (width!=0||height!=0) {
			this.width = width;
			this.height = height;
			this.cellSize = width/60;
			this.halfHeight = height/2;
			
			this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			this.arcRect = new RectF();
			this.path = new Path();
			// The no-argument Handler uses the calling thread's Looper, so the constructor must
			// run on a thread that has one.
			new Handler().postDelayed(new RedrawTask(this), 350L);
		}
		this.setOnTouchListener(new GestureListener(c) {
			@Override
			public void handleTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				// Records where the gesture started and clears both flags, because the ACTION_UP
				// branch tests the start point and the flags of the current gesture only.
				case MotionEvent.ACTION_DOWN:
					DateWidgetView.this.touchDownX = event.getX();
					DateWidgetView.this.touchDownY = event.getY();
					DateWidgetView.this.scrolled = false;
					DateWidgetView.this.longPressed = false;
					break;
					
				case MotionEvent.ACTION_UP:
					float x = event.getX();
					float y = event.getY();
					float xoff = DateWidgetView.this.touchDownX;
					float yoff = DateWidgetView.this.touchDownY;
					boolean isClick;
					// A tap fails if the gesture was a swipe or long press, or if either axis
					// moved more than 80 px. For example, a press at (100,100) released at
					// (150,170) moves 50 and 70, so it still counts.
					if (DateWidgetView.this.scrolled||longPressed) {
						isClick = false;
					} else if (Math.abs(xoff-x)>80 ||Math.abs(yoff-y)>80) {
						isClick = false;
					} else {
						isClick = true;
					}
					if (isClick) {
						// Both hit areas are tested with the press point, not the release point.
						// At 600×300 with a cellSize of 10, the first area is x 40–240, y 75–100,
						// and the second is x 171–480, y 125–300.
						if (DateWidgetView.this.touchDownX>cellSize*4&&DateWidgetView.this.touchDownX<width*2/5&&DateWidgetView.this.touchDownY>height/4&&DateWidgetView.this.touchDownY<height/3) {
							AppUtils.onWidgetTap(DateWidgetView.this.c, activity);
						}
						if (DateWidgetView.this.touchDownX>width*2/7&&DateWidgetView.this.touchDownX<width*4/5&&DateWidgetView.this.touchDownY>height*5/12&&DateWidgetView.this.touchDownY<height) {
							AppUtils.onWidgetTap(DateWidgetView.this.c, activity);
						}
					}
					break;
				default:
					// Ignore other events
					break;
				}
			}
			@Override
			public void onLongPress() {
				DateWidgetView.this.longPressed = true;
			}
			@Override
			public void onSwipe() {
				DateWidgetView.this.scrolled = true;
				// Marks the gesture as scrolled, so the following ACTION_UP is not treated as a
				// tap, and reports the scroll to Launcher.
				Launcher.onWidgetScrolled();
			}
		});
	}
	
	private String getTodayDay() {
	    Date today = Calendar.getInstance().getTime();
	    // The English locale keeps the day names comparable with the English strings in
	    // refreshDate and onDraw, whatever the device language.
	    SimpleDateFormat toDay = new SimpleDateFormat("EEEE", Locale.ENGLISH);
	    return toDay.format(today.getTime());
	}
	
	public void refreshDate() {
		Date today = Calendar.getInstance().getTime();
		// The "dd" pattern always gives two digits, for example "05".
		SimpleDateFormat toDay = new SimpleDateFormat("dd", Locale.getDefault());
		this.dayOfMonth = toDay.format(today.getTime());
		this.dayName = getTodayDay();
		if (dayName.equalsIgnoreCase("monday")) {
			weekdayIndex = 6;
		} else if (dayName.equalsIgnoreCase("tuesday")) {
			weekdayIndex = 5;
		} else if (dayName.equalsIgnoreCase("wednesday")) {
			weekdayIndex = 4;
		} else if (dayName.equalsIgnoreCase("thursday")) {
			weekdayIndex = 3;
		} else if (dayName.equalsIgnoreCase("friday")) {
			weekdayIndex = 2;
		} else if (dayName.equalsIgnoreCase("saturday")) {
			weekdayIndex = 1;
		} else {weekdayIndex = 0;
			
		}
		// Together the seven offsets use 0 through 6 once each. On a Monday the labels get 6, 12,
		// 7, 11, 8, 10 and 9, in that order.
		weekdayLabel1 = AppUtils.getDayLabel(weekdayIndex);
		weekdayLabel2 = AppUtils.getDayLabel(weekdayIndex+6);
		weekdayLabel3 = AppUtils.getDayLabel(weekdayIndex+1);
		weekdayLabel4 = AppUtils.getDayLabel(weekdayIndex+5);
		weekdayLabel5 = AppUtils.getDayLabel(weekdayIndex+2);
		weekdayLabel6 = AppUtils.getDayLabel(weekdayIndex+4);
		weekdayLabel7 = AppUtils.getDayLabel(weekdayIndex+3);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Paint is null when the constructor got zero sizes, and the path and rects were not
		// created either.
		if (paint == null) return;
		PaintUtils.applyColor(new StringBuilder("#"), title, paint);
		paint.setStyle(Paint.Style.STROKE);
		// Integer division: a cellSize of 10 gives a stroke of 2, and any cellSize under 5 gives
		// 0.
		paint.setStrokeWidth(cellSize/5);
		path.reset();
		// A zigzag along the top edge between y = cellSize/2 and 3·cellSize/2. With width 600 and
		// cellSize 10 it begins at (150,15), then runs to (140,5) and (160,5).
		path.moveTo(width/4, cellSize*3/2);
		path.lineTo(width/4-cellSize, cellSize/2);
		path.lineTo(width/4+cellSize, cellSize/2);
		path.lineTo(width/4+cellSize*2, cellSize*3/2);
		path.lineTo(width/4+cellSize, cellSize/2);
		path.lineTo(width/4+cellSize*3, cellSize/2);
		path.lineTo(width/4+cellSize*4, cellSize*3/2);
		path.lineTo(width/4+cellSize*3, cellSize/2);
		path.lineTo(width/4+cellSize*5, cellSize/2);
		path.lineTo(width/4+cellSize*6, cellSize*3/2);
		path.lineTo(width/4+cellSize*5, cellSize/2);
		canvas.drawPath(path, paint);
		path.reset();
		// Two parallelogram boxes that continue the zigzags toward the middle, one on each side.
		path.moveTo(width/4+cellSize*5, cellSize/2);
		path.lineTo(width/4+cellSize*10, cellSize/2);
		path.lineTo(width/4+cellSize*10, cellSize*3/2);
		path.lineTo(width/4+cellSize*6, cellSize*3/2);
		path.lineTo(width/4+cellSize*5, cellSize/2);
		path.moveTo(width-width/4-cellSize*5, cellSize/2);
		path.lineTo(width-width/4-cellSize*10, cellSize/2);
		path.lineTo(width-width/4-cellSize*10, cellSize*3/2);
		path.lineTo(width-width/4-cellSize*6, cellSize*3/2);
		path.lineTo(width-width/4-cellSize*5, cellSize/2);
		canvas.drawPath(path, paint);
		path.reset();
		// Mirror of the first zigzag, measured from width − width/4.
		path.moveTo(width-width/4, cellSize*3/2);
		path.lineTo(width-width/4+cellSize, cellSize/2);
		path.lineTo(width-width/4-cellSize, cellSize/2);
		path.lineTo(width-width/4-cellSize*2, cellSize*3/2);
		path.lineTo(width-width/4-cellSize, cellSize/2);
		path.lineTo(width-width/4-cellSize*3, cellSize/2);
		path.lineTo(width-width/4-cellSize*4, cellSize*3/2);
		path.lineTo(width-width/4-cellSize*3, cellSize/2);
		path.lineTo(width-width/4-cellSize*5, cellSize/2);
		path.lineTo(width-width/4-cellSize*6, cellSize*3/2);
		path.lineTo(width-width/4-cellSize*5, cellSize/2);
		canvas.drawPath(path, paint);
		path.reset();
		// Outline of the central band. It starts at y = height/5, steps down to height/3 and then
		// to halfHeight, and returns along the other side.
		path.moveTo(width/4+cellSize*7, height/5);
		path.lineTo(width/6, height/5);
		path.lineTo(width/5, height/3);
		path.lineTo(width/3+cellSize*5, height/3);
		path.lineTo(width/3+cellSize*7, halfHeight);
		path.lineTo(width-width/3-cellSize*7, halfHeight);
		path.lineTo(width-width/3-cellSize*5, height/3);
		path.lineTo(width-width/5, height/3);
		path.lineTo(width-width/6, height/5);
		path.lineTo(width-width/4-cellSize*7, height/5);
		path.lineTo(width/4+cellSize*7, height/5);
		canvas.drawPath(path, paint);
		path.reset();
		// The same title goes with a different prefix for the fills. Each applyColor call gets a
		// new StringBuilder, so the prefixes stay separate.
		PaintUtils.applyColor(new StringBuilder("#66"), title, paint);
		paint.setStyle(Paint.Style.FILL);
		path.moveTo(width/6, height/5);
		path.lineTo(width/5, height/3);
		path.lineTo(width/5+cellSize, height/3);
		path.lineTo(width/6+cellSize, height/5);
		path.lineTo(width/6, height/5);
		path.moveTo(width-width/6, height/5);
		path.lineTo(width-width/5, height/3);
		path.lineTo(width-width/5-cellSize, height/3);
		path.lineTo(width-width/6-cellSize, height/5);
		path.lineTo(width-width/6, height/5);
		// This closing edge runs back to width/3+cellSize, not to the starting x of
		// width/3+6·cellSize.
		path.moveTo(width/3+cellSize*6, height/3-cellSize);
		path.lineTo(width/3+cellSize*8, halfHeight-cellSize);
		path.lineTo(width-width/3-cellSize*8, halfHeight-cellSize);
		path.lineTo(width-width/3-cellSize*6, height/3-cellSize);
		path.lineTo(width/3+cellSize, height/3-cellSize);
		canvas.drawPath(path, paint);
		path.reset();
		paint.setStyle(Paint.Style.FILL);
		// Seven filled segments, one per day: the top-left and top-right corners, four segments
		// under height/3, and one central segment under halfHeight.
		path.moveTo(cellSize, height/6);
		path.lineTo(cellSize*8, height/6);
		path.lineTo(width/6, height/3);
		path.lineTo(cellSize*3, height/3);
		path.lineTo(cellSize, height/6);
		path.moveTo(width-cellSize, height/6);
		path.lineTo(width-cellSize*8, height/6);
		path.lineTo(width-width/6, height/3);
		path.lineTo(width-cellSize*3, height/3);
		path.lineTo(width-cellSize, height/6);
		path.moveTo(width/5, height/3+cellSize);
		path.lineTo(width/3-cellSize*2, height/3+cellSize);
		path.lineTo(width/3, halfHeight+cellSize);
		path.lineTo(width/5+cellSize*2, halfHeight+cellSize);
		path.lineTo(width/5, height/3+cellSize);
		path.moveTo(width/3-cellSize, height/3+cellSize);
		path.lineTo(GeometryUtils.scaleAndAdd(cellSize, 9, 2, width/3), height/3+cellSize);
		path.lineTo(GeometryUtils.scaleAndAdd(cellSize, 13, 2, width/3), halfHeight+cellSize);
		path.lineTo(width/3+cellSize, halfHeight+cellSize);
		path.lineTo(width/3-cellSize, height/3+cellSize);
		path.moveTo(width/3+cellSize*7, halfHeight+cellSize);
		path.lineTo(width/3+cellSize*8, halfHeight+halfHeight/3+cellSize);
		path.lineTo(width-width/3-cellSize*8, halfHeight+halfHeight/3+cellSize);
		path.lineTo(width-width/3-cellSize*7, halfHeight+cellSize);
		path.lineTo(width/3+cellSize*7, halfHeight+cellSize);
		path.moveTo(width-width/3+cellSize, height/3+cellSize);
		path.lineTo(GeometryUtils.inset(cellSize, 9, 2, width-width/3), height/3+cellSize);
		path.lineTo(GeometryUtils.inset(cellSize, 13, 2, width-width/3), halfHeight+cellSize);
		path.lineTo(width-width/3-cellSize, halfHeight+cellSize);
		path.lineTo(width-width/3+cellSize, height/3+cellSize);
		path.moveTo(width-width/5, height/3+cellSize);
		path.lineTo(width-width/3+cellSize*2, height/3+cellSize);
		path.lineTo(width-width/3, halfHeight+cellSize);
		path.lineTo(width-width/5-cellSize*2, halfHeight+cellSize);
		path.lineTo(width-width/5, height/3+cellSize);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.FILL);
		PaintUtils.applyColor(new StringBuilder("#99"), title, paint);
		path.reset();
		// Redraws the segment for today in the third color. Each branch repeats the coordinates of
		// the matching segment above, so changing a segment's shape means changing both copies.
		if (dayName.equalsIgnoreCase("monday")) {
			path.moveTo(width/5, height/3+cellSize);
			path.lineTo(width/3-cellSize*2, height/3+cellSize);
			path.lineTo(width/3, halfHeight+cellSize);
			path.lineTo(width/5+cellSize*2, halfHeight+cellSize);
			path.lineTo(width/5, height/3+cellSize);
			canvas.drawPath(path, paint);
		} else if (dayName.equalsIgnoreCase("tuesday")) {
			path.moveTo(width/3-cellSize, height/3+cellSize);
			path.lineTo(GeometryUtils.scaleAndAdd(cellSize, 9, 2, width/3), height/3+cellSize);
			path.lineTo(GeometryUtils.scaleAndAdd(cellSize, 13, 2, width/3), halfHeight+cellSize);
			path.lineTo(width/3+cellSize, halfHeight+cellSize);
			path.lineTo(width/3-cellSize, height/3+cellSize);
			canvas.drawPath(path, paint);
		} else if (dayName.equalsIgnoreCase("wednesday")) {
			path.moveTo(width/3+cellSize*7, halfHeight+cellSize);
			path.lineTo(width/3+cellSize*8, halfHeight+halfHeight/3+cellSize);
			path.lineTo(width-width/3-cellSize*8, halfHeight+halfHeight/3+cellSize);
			path.lineTo(width-width/3-cellSize*7, halfHeight+cellSize);
			path.lineTo(width/3+cellSize*7, halfHeight+cellSize);
			canvas.drawPath(path, paint);
		} else if (dayName.equalsIgnoreCase("thursday")) {
			path.moveTo(width-width/3+cellSize, height/3+cellSize);
			path.lineTo(GeometryUtils.inset(cellSize, 9, 2, width-width/3), height/3+cellSize);
			path.lineTo(GeometryUtils.inset(cellSize, 13, 2, width-width/3), halfHeight+cellSize);
			path.lineTo(width-width/3-cellSize, halfHeight+cellSize);
			path.lineTo(width-width/3+cellSize, height/3+cellSize);
			canvas.drawPath(path, paint);
		} else if (dayName.equalsIgnoreCase("friday")) {
			path.moveTo(width-width/5, height/3+cellSize);
			path.lineTo(width-width/3+cellSize*2, height/3+cellSize);
			path.lineTo(width-width/3, halfHeight+cellSize);
			path.lineTo(width-width/5-cellSize*2, halfHeight+cellSize);
			path.lineTo(width-width/5, height/3+cellSize);
			canvas.drawPath(path, paint);
		} else if (dayName.equalsIgnoreCase("saturday")) {
			path.moveTo(width-cellSize, height/6);
			path.lineTo(width-cellSize*8, height/6);
			path.lineTo(width-width/6, height/3);
			path.lineTo(width-cellSize*3, height/3);
			path.lineTo(width-cellSize, height/6);
			canvas.drawPath(path, paint);
		} else {
			path.moveTo(cellSize, height/6);
			path.lineTo(cellSize*8, height/6);
			path.lineTo(width/6, height/3);
			path.lineTo(cellSize*3, height/3);
			path.lineTo(cellSize, height/6);
			canvas.drawPath(path, paint);
		}
		// Weekday Labels
		textPaint.setStyle(Paint.Style.FILL);
		// Text size is 12% of the height, so a height of 300 gives 36.
		textPaint.setTextSize(height*12/100);
		textPaint.setTypeface(typeface);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Labels 1 and 2 go in the top row and labels 3 to 6 in the middle row, with odd-numbered
		// labels at the left x and even-numbered labels at the x given by GeometryUtils.inset.
		// Label 7 is centered lower down.
		canvas.drawText(weekdayLabel1, width*9/100, height/4+cellSize/2, textPaint);
		canvas.drawText(weekdayLabel2, GeometryUtils.inset(width, 9, 100, width), height/4+cellSize/2, textPaint);
		canvas.drawText(weekdayLabel3, width*27/100, height/2+cellSize/2, textPaint);
		canvas.drawText(weekdayLabel4, GeometryUtils.inset(width, 27, 100, width), height/2+cellSize/2, textPaint);
		canvas.drawText(weekdayLabel5, width*38/100, height/2+cellSize/2, textPaint);
		canvas.drawText(weekdayLabel6, GeometryUtils.inset(width, 38, 100, width), height/2+cellSize/2, textPaint);
		canvas.drawText(weekdayLabel7, width*50/100, halfHeight+halfHeight/3+halfHeight/7-cellSize/4, textPaint);
		path.reset();
		// A short horizontal path from 48% to 52% of the width, 92% down. With center alignment
		// still set, the day number is centered on this path.
		path.moveTo(width*48/100, height*92/100);
		path.lineTo(width*52/100, height*92/100);
		canvas.drawTextOnPath(dayOfMonth, path, 0, 0, textPaint);
		textPaint.setTextAlign(Paint.Align.LEFT);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeUnit);
		PaintUtils.applyColor(new StringBuilder("#"), title, paint);
		textPaint.setTextSize(height*20/100);
		// A square of 16·strokeUnit centered at half the width and 82% of the height. With
		// strokeUnit 3 that is a 48-pixel square around (300,246) at 600×300.
		arcRect.set(width*50/100-strokeUnit*8, height*82/100-strokeUnit*8, width*50/100+strokeUnit*8, height*82/100+strokeUnit*8);
		paint.setStrokeWidth(strokeUnit*2/3);
		// Starts at 350° and sweeps 200° clockwise to 190°, so the arc passes through the bottom
		// point at 90° and leaves the top gap open.
		canvas.drawArc(arcRect, 350, 200, false, paint);
		// A horizontal bar as wide as the arc's box, at 91% of the height minus 6·strokeUnit. That
		// is y = 255 for a height of 300 and strokeUnit 3.
		canvas.drawLine(width*50/100-strokeUnit*8, height*91/100-strokeUnit*6, width*50/100+strokeUnit*8, height*91/100-strokeUnit*6, paint);
	}
}
