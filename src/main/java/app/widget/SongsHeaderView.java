/*
 * Draws a solid color bar over the whole view with a bold black label near its bottom-left, loaded
 * from the allsongs string resource. The text field holds the bar's color as characters that
 * onDraw passes to PaintUtils.applyColor after a '#' prefix. setColor replaces that color and
 * reset reloads the label, and both of them, like setTypeface, trigger a redraw.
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
import app.graphics.PaintUtils;

public class SongsHeaderView extends RelativeLayout implements HeaderChangeListener {
    public String text = "";
    public Paint fillPaint;
    public TextPaint textPaint;
    public Typeface typeface;
    public String label = "";
    public Path path;
    public int width;
    public int height;
    public final Context context;

    public SongsHeaderView(Context context, int width, int height, String text, Typeface typeface) {
        super(context);
        this.text = text;
        this.typeface = typeface;
        this.context = context;
        // A 0×0 size leaves path and both paints null, and onDraw then draws nothing.
        if (!(width == 0 && height == 0)) {
            this.width = width;
            this.height = height;
            path = new Path();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.BLACK);
            // The text size is 40% of the height, so a 90 px height gives 36 px.
            textPaint.setTextSize(height * 40 / 100.0F);
            label = context.getResources().getString(R.string.allsongs);
        }
    }

    @Override
    public void setTypeface(String fontName, int fontCode, Typeface typeface) {
        this.typeface = typeface;
        this.invalidate();
    }

    @Override
    public void setColor(String text) {
        this.text = text;
        this.invalidate();
    }

    @Override
    public void reset() {
        label = context.getResources().getString(R.string.allsongs);
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (fillPaint == null) return;
        super.onDraw(canvas);
        // The color is applied on every draw, so a new value from setColor takes effect on the
        // redraw that its invalidate requests.
        PaintUtils.applyColor(new StringBuilder("#"), text, fillPaint);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, fillPaint);
        // A bold variant of the current typeface is made on each draw, so setTypeface only has to
        // store the new one.
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        path.reset();
        path.moveTo(width * 5 / 100.0F, height);
        path.lineTo(width, height);
        // The baseline runs along the bottom edge from 5% of the width and is lifted by a third of
        // the height; with height 90 it sits at y 60.
        canvas.drawTextOnPath(label, path, 0, -height / 3.0F, textPaint);
    }
}
