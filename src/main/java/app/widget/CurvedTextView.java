/*
 * Draws one line of white text along a horizontal path near the bottom of its box, in a
 * replaceable typeface, with the label read from the notes string resource. setTypeface swaps the
 * typeface and redraws, and reset restores the resource label. onDraw sets the paint and rebuilds
 * the path on every pass.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lw.fancylauncher3.R;

import app.listener.HeaderChangeListener;

public class CurvedTextView
extends RelativeLayout implements HeaderChangeListener {
    public Path path;
    public Typeface typeface;
    public TextPaint textPaint;
    public int width;
    public int height;
    public String text = "";
    public Context context;

    public CurvedTextView(Context context, int width, int height, Typeface typeface) {
        super(context);
        this.typeface = typeface;
        // The typeface is kept, but context, path and paint stay null and the text stays "". reset()
        // needs those fields; onDraw then draws nothing.
        if (width == 0 && height == 0) {
            return;
        }
        this.context = context;
        this.width = width;
        this.height = height;
        this.path = new Path();
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.text = context.getResources().getString(R.string.notes);
    }

    @Override
    public void setTypeface(String typefaceName, int style, Typeface typeface) {
        this.typeface = typeface;
        this.invalidate();
    }

    /**
     * Intentionally empty: the label stays white whatever the theme colour.
     */
    @Override
    public void setColor(String text) {
    }

    @Override
    public void reset() {
        this.text = this.context.getResources().getString(R.string.notes);
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.textPaint == null) return;
        super.onDraw(canvas);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(Color.WHITE);
        // The text size is 60% of the height, so height 100 gives size 60.
        this.textPaint.setTextSize(this.height * 60 / 100.0f);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setTypeface(this.typeface);
        // Resetting first stops repeated draws from appending segments. The baseline sits at 75%
        // of the height and starts 5% in, so width 200 and height 100 give a line from (10, 75) to
        // (200, 75).
        this.path.reset();
        this.path.moveTo(5 * this.width / 100, 75 * this.height / 100);
        this.path.lineTo(this.width, 75 * this.height / 100);
        // Zero offsets keep the text on the baseline and start it at the path's first point,
        // aligned left.
        canvas.drawTextOnPath(this.text, this.path, 0.0f, 0.0f, this.textPaint);
    }
}
