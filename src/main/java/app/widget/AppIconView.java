/*
 * Draws an app icon: three rings of theme-colored arcs, the app drawable centred inside them, an
 * optional title and a red count badge. The constructor turns the DeviceProfile sizes and
 * percentages into fixed pixel geometry. It picks the label layout from viewType: "GRID_TYPE"
 * places the title centred below the icon, and any other value places it left-aligned to the
 * right. onDraw reuses one Paint, one RectF and one Path for all shapes, so each step resets the
 * paint properties it relies on.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.Objects;

import util.AppUtils;
import util.DeviceProfile;
import app.graphics.PaintUtils;
import app.path.PathUtils;

public class AppIconView extends RelativeLayout {

    public final Paint strokePaint;
    public final RectF iconBounds;
    public final DeviceProfile theme;
    public final int iconSize;
    public final float textY;
    public String title;
    public final TextPaint textPaint;
    public Drawable icon;
    public final Context context;
    public final int centerX;
    public final int centerY;
    public final int badgeSize;
    /**
     * Zero hides the badge; any other value, negative ones included, draws it.
     */
    public int badgeCount = 0;
    public final int contentLeft;
    public final int contentTop;
    public final int contentSize;
    public final int strokeWidth;
    public final float textStartX;
    public final float textEndX;
    public final Path iconPath;
    public final String viewType;

    public AppIconView(Context context, DeviceProfile theme, String viewType, float textEndX) {
        super(context);
        this.iconPath = new Path();
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.iconBounds = new RectF();
        this.context = context;
        this.theme = theme;
        this.viewType = viewType;
        // requireNonNull makes a null theme fail here with a NullPointerException before any size
        // is derived from it.
        centerX = Objects.requireNonNull(theme).size / 2;
        centerY = centerX;
        Log.d("themecolor-", theme.themeColor);
        // The integer steps run in this order: size 200 with badgePercent 100 gives 200*100/100 =
        // 200, then 200*15/100 = 30.
        badgeSize = theme.badgePercent * theme.size / 100 * 15 / 100;
        // The badge size is taken out of the icon width: continuing the example, contentSize is
        // 170, and with iconPercent 80 the icon area is 160.
        contentSize = theme.size - badgeSize;
        int iconAreaSize = theme.size * theme.iconPercent / 100;
        // contentLeft uses centerY, which equals centerX, so it centres the content horizontally:
        // 100 - 85 = 15; contentTop is 100 - 80 = 20.
        contentLeft = centerY - contentSize / 2;
        contentTop = centerY - iconAreaSize / 2;
        // Integer division: 170/10/4 gives 4 px.
        strokeWidth = contentSize / 10 / 4;
        // iconScale is divided by 120, so iconScale 100 on a 200 px icon gives 166 px.
        this.iconSize = theme.size * theme.iconScale / 120;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#" + theme.textColor));
        textPaint.setStrokeWidth(5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (viewType.equals("GRID_TYPE")) {
            // Grid labels sit a quarter of the icon size below its bottom edge and span the full
            // icon width.
            textY = 1.25F * theme.size;
            textStartX = 0;
            this.textEndX = theme.size;
        } else {
            textY = iconAreaSize * 60 / 100.0F;
            // List labels start past the icon plus a gap of three contentLeft widths, 170 + 45 =
            // 215 in the example; the right end comes from the caller.
            textStartX = contentSize + (contentLeft * 3);
            this.textEndX = textEndX;
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    public int getIconBadgeCount() {
        return badgeCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outer ring is 1.25 times strokeWidth in integer math, 5 px for a 4 px strokeWidth.
        // Color and STROKE style are applied again here because the badge step leaves the paint
        // red and filled.
        strokePaint.setStrokeWidth(strokeWidth + strokeWidth/4);
        strokePaint.setStyle(Paint.Style.STROKE);
        PaintUtils.applyColor(new StringBuilder("#"), theme.themeColor, strokePaint);
        iconBounds.set(strokeWidth, strokeWidth, theme.size - strokeWidth, theme.size - strokeWidth);
        // Android measures angles clockwise from 3 o'clock, so these four 40° arcs start at the
        // top, right, bottom and left and leave 50° gaps.
        canvas.drawArc(iconBounds, 270, 40, false, strokePaint);
        canvas.drawArc(iconBounds, 0, 40, false, strokePaint);
        canvas.drawArc(iconBounds, 90, 40, false, strokePaint);
        canvas.drawArc(iconBounds, 180, 40, false, strokePaint);
        strokePaint.setStrokeWidth(strokeWidth);
        iconBounds.set(strokeWidth * 2, strokeWidth * 2, theme.size - strokeWidth * 2, theme.size - strokeWidth * 2);
        // The middle ring is a full circle, one strokeWidth further in.
        canvas.drawArc(iconBounds, 0, 360, false, strokePaint);
        strokePaint.setStrokeWidth(strokeWidth * 3/2);
        iconBounds.set(strokeWidth * 3, strokeWidth * 3, theme.size - strokeWidth * 3, theme.size - strokeWidth * 3);
        // The inner ring has four 70° arcs, each starting 10° past an axis, which leaves 20° gaps
        // centred on each axis.
        canvas.drawArc(iconBounds, 280, 70, false, strokePaint);
        canvas.drawArc(iconBounds, 10, 70, false, strokePaint);
        canvas.drawArc(iconBounds, 100, 70, false, strokePaint);
        canvas.drawArc(iconBounds, 190, 70, false, strokePaint);
        if (icon != null) {
            // The drawable gets a square of side iconSize centred on the view on every draw,
            // whatever its intrinsic size.
            icon.setBounds(centerX - iconSize/2, centerY - iconSize/2, centerX + iconSize/2, centerY + iconSize/2);
            icon.draw(canvas);
        }
        if (theme.showLabel && title != null) {
            textPaint.setTypeface(theme.typeface);
            if (viewType.equals("LIST_TYPE")) {
                // LEFT is set again on every draw because the badge step switches the shared
                // textPaint to CENTER.
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTextSize(AppUtils.scaledTextSize(context, 15, theme.textScale));
            } else if (viewType.equals("GRID_TYPE")) {
                textPaint.setTextSize(AppUtils.scaledTextSize(context, 12, theme.textScale));
            }
            iconPath.reset();
            iconPath.moveTo(textStartX, textY);
            iconPath.lineTo(textEndX, textY);
            // The truncated result replaces title, so later draws start from the shortened text.
            title = (String) TextUtils.ellipsize(title, textPaint, textEndX - textStartX, TextUtils.TruncateAt.END);
            canvas.drawTextOnPath(title, iconPath, 0, 0, textPaint);
        }
        if (badgeCount != 0) {
            strokePaint.setColor(Color.RED);
            strokePaint.setStyle(Paint.Style.FILL);
            // The badge is a circle of radius badgeSize centred half a badge in from the content's
            // top-right corner: (15 + 170 - 15, 20 + 15) = (170, 35) in the example.
            canvas.drawCircle((contentLeft + contentSize) - badgeSize/2, contentTop + badgeSize / 2, badgeSize, strokePaint);
            textPaint.setTextSize(AppUtils.scaledTextSize(context, 9, 0));
            textPaint.setTextAlign(Paint.Align.CENTER);
            iconPath.reset();
            iconPath.moveTo(contentLeft + contentSize - (badgeSize * 1.5f), badgeSize * 0.85f + contentTop);
            PathUtils.lineTo(badgeSize, 0.85F, contentTop, iconPath, contentLeft + contentSize + badgeSize);
            // The count is drawn along a path that starts 1.5 badge widths left of the content's
            // right edge and 0.85 badgeSize below contentTop, shifted 5 px left, using the centre
            // alignment set just above.
            canvas.drawTextOnPath((String) TextUtils.ellipsize(String.valueOf(badgeCount), textPaint, theme.size, TextUtils.TruncateAt.END), iconPath, -5, 0, textPaint);
        }
    }

}
