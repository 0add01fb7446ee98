/*
 * Draws a round icon tile. The tile has three rings of stroked arcs in spec.color. Inside the
 * rings it shows either up to four child mini icons (for a "FOLDER" item) or one centred icon. An
 * optional label and a red count badge are drawn last. initialize derives all geometry from
 * spec.size and the spec percentages, then loads drawables through loadIcon, which prefers the
 * shared icon cache. Both the constructor and bind call initialize, so geometry and icons are
 * rebuilt whenever spec or info changes. The setters only store state and call invalidate, leaving
 * the actual drawing to onDraw.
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

import java.util.List;

import app.graphics.PaintUtils;
import geometry.CircleMath;
import geometry.CircleYMath;
import icon.BaseIconView;
import app.path.PathUtils;
import util.AppUtils;
import util.Constants;
import util.DeviceProfile;
import model.AppInfo;

public class FolderIconView extends BaseIconView {
    /**
     * Rebuilt by every initialize call; onDraw also changes its text size, to 12 for the label and
     * 9 for the badge.
     */
    public TextPaint labelPaint;
    /**
     * Only indices 0 to 3 are ever loaded or drawn.
     */
    public List<AppInfo> children;
    /**
     * Distance from the centre to each mini icon: 30% of the folder area, which is iconSize *
     * folderIconPercent / 100.
     */
    public int miniIconRadius;
    public int miniIconSize;
    /**
     * spec.size minus the badge margin, for example 200 - 30 = 170 when spec.size is 200 and
     * iconScale is 100.
     */
    public int iconSize;
    public int originX;
    public int originY;
    public int centerX;
    public int centerY;
    /**
     * Also used as the badge circle's radius, so the circle reaches past the icon area's corner.
     */
    public int badgeSize;
    public int strokeWidth;
    /**
     * Side length of the single centred icon in non-folder mode.
     */
    public int iconPadding;
    public Drawable icon2;
    public Drawable icon3;
    public Drawable icon4;
    public Drawable primaryIcon;
    public String title;
    public float baselineY;
    /**
     * Shared by the rings and the badge, so onDraw must restore its style and color at the start
     * of each pass.
     */
    public final Paint paint;
    /**
     * Reused for both the label baseline and the badge text path, and reset before each use.
     */
    public final Path path;
    public final RectF arcBounds;
    public final Context context;
    public DeviceProfile spec;
    public AppInfo info;
    public int badgeCount;
    /**
     * Acts as a hidden argument to drawMiniIcon; onDraw sets it right before each call.
     */
    public double angle = 0;

    public FolderIconView(Context context, AppInfo info, DeviceProfile spec) {
        super(context);

        this.badgeCount = 0;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.arcBounds = new RectF();
        this.context = context;
        this.spec = spec;
        this.info = info;

        initialize(info, spec);
    }

    @Override
    public void setIcon(Drawable drawable) {
        primaryIcon = drawable;
        invalidate();
    }

    @Override
    public void bind(DeviceProfile spec, AppInfo info) {
        this.spec = spec;
        this.info = info;

        // initialize runs after applyIconInfo so the geometry and drawables reflect the new spec
        // and info.
        AppUtils.applyIconInfo(this, info.label, info.className, info.packageName, info.id, info.type, info.extra, info.children, spec);
        initialize(info, spec);
        invalidate();
    }

    @Override
    public void setTitle(String title) {
        spec.color = title;
        invalidate();
    }

    @Override
    public void setChildren(List<AppInfo> children) {
        // A null list is ignored, and the previous children and drawables stay in place.
        if (children == null) return;
        this.children = children;
        loadFolderIcons(context);
        invalidate();
    }

    @Override
    public boolean hasAllIcons() {
        // info.type must be non-null here. The number of drawables required is the child count
        // capped at four, so a list of six children needs only primaryIcon, icon2, icon3 and
        // icon4.
        if (this.info != null && this.info.type.equals("FOLDER")) {
            if (this.children != null) {
                if (this.children.size() >= 4) {
                    return primaryIcon != null && icon2 != null && icon3 != null && icon4 != null;
                } else if (this.children.size() == 3) {
                    return primaryIcon != null && icon2 != null && icon3 != null;
                } else if (this.children.size() == 2) {
                    return primaryIcon != null && icon2 != null;
                } else if (this.children.size() == 1) {
                    return primaryIcon != null;
                }
            }
            // A folder with null or empty children never counts as complete.
            return false;
        } else if (this.primaryIcon != null) {
            return true;
        }
        return false;
    }

    @Override
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        invalidate();
    }

    public final Drawable loadIcon(Context context, AppInfo info) {
        // The cache is used only if it exists and holds an entry for the icon key; otherwise the
        // drawable is loaded from the package and class name.
        return Constants.iconCache != null && Constants.iconCache.get(info.getIconKey()) != null ? Constants.iconCache.get(info.getIconKey()) : AppUtils.loadIconDrawable(context, info.packageName, info.className, null, null);
    }

    @Override
    public int getIconBadgeCount() {
        return this.badgeCount;
    }

    public final void initialize(AppInfo info, DeviceProfile spec) {
        int tileIconSize = spec.size;
        this.centerX = tileIconSize / 2;
        this.centerY = tileIconSize / 2;
        // Badge margin is 15% of the scaled tile. With size 200 and iconScale 100 it is (200 * 100
        // / 100) * 15 / 100 = 30, which puts originX at 100 - 85 = 15.
        badgeSize = (tileIconSize * spec.iconScale / 100) * 15 / 100;
        iconSize = tileIconSize - badgeSize;
        originX = centerX - (iconSize / 2);
        // centerX equals centerY, since both come from spec.size, so using centerX gives the same
        // value.
        originY = centerX - (iconSize / 2);

        // Integer division: an iconSize of 170 gives a stroke of 4, and any iconSize below 40
        // gives 0.
        strokeWidth = iconSize / 40;
        iconPadding = spec.iconSizePercent * tileIconSize / 100;
        // The label sits below the square tile; a size of 200 puts the baseline at y = 250.
        baselineY = tileIconSize * 1.25f;

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(AppUtils.scaledTextSize(context, 12.0f, spec.textScale));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setStrokeWidth(5.0f);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        if (info!=null && info.type.equals("FOLDER")) {
            this.children = info.children;
            if (this.children != null) {
                // For iconSize 170 and folderIconPercent 80: folderSize is 136, miniIconRadius is
                // 40 and miniIconSize is 51. If the children list is null these values keep their
                // earlier contents.
                int folderSize = (iconSize * spec.folderIconPercent) / 100;
                miniIconRadius = folderSize * 30 / 100;
                miniIconSize = folderSize * 38 / 100;
                loadFolderIcons(context);
            }
        } else {
            // A non-folder item with null info keeps whatever primaryIcon it already had.
            if (info!=null) primaryIcon = loadIcon(context, info);
        }
    }

    public final void drawMiniIcon(Canvas canvas, Drawable drawable) {
        if (drawable == null) return;

        // The position is derived from the angle field, using miniIconRadius for both axes and the
        // tile centre.
        double miniIconX = CircleMath.pointX(angle, miniIconRadius, miniIconRadius, centerX, centerX);
        double miniIconY = CircleYMath.pointY(angle, miniIconRadius, miniIconRadius, centerY, centerY);
        int left = (int) miniIconX;
        int top = (int) miniIconY;

        // The bounds form a square centred on the truncated point; an odd miniIconSize such as 51
        // yields a 50 px square.
        drawable.setBounds(
                left - miniIconSize / 2,
                top - miniIconSize / 2,
                left + miniIconSize / 2,
                top + miniIconSize / 2
        );
        drawable.draw(canvas);
    }

    public final void loadFolderIcons(Context context) {
        // children must be non-null; both callers check it before calling.
        for (int i = 0; i < children.size(); i++) {
            // The slot comes from the list index, so a child with a null label is skipped and its
            // slot keeps its previous drawable. The return at index 4 caps loading at four.
            if (children.get(i).label == null) continue;
            if (i == 4) return;

            if (i == 0) {
                primaryIcon = loadIcon(context, children.get(i));
            } else if (i == 1) {
                icon2 = loadIcon(context, children.get(i));
            } else if (i == 2) {
                icon3 = loadIcon(context, children.get(i));
            } else if (i == 3) {
                icon4 = loadIcon(context, children.get(i));
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke style and color are reapplied on every pass because the badge code leaves
        // paint red and filled. A strokeWidth of 4 gives a width of 5.
        paint.setStrokeWidth(strokeWidth + (strokeWidth / 4));
        paint.setStyle(Paint.Style.STROKE);
        PaintUtils.applyColor(new StringBuilder("#"), spec.color, paint);

        // Outer ring: four 40° arcs starting at 270, 0, 90 and 180 degrees. Each ring is inset one
        // more strokeWidth, and spec.height sets the vertical extent.
        arcBounds.set(strokeWidth, strokeWidth, spec.size - strokeWidth, spec.height - strokeWidth);
        canvas.drawArc(arcBounds, 270, 40, false, paint);
        canvas.drawArc(arcBounds, 0, 40, false, paint);
        canvas.drawArc(arcBounds, 90, 40, false, paint);
        canvas.drawArc(arcBounds, 180, 40, false, paint);

        paint.setStrokeWidth(strokeWidth);
        arcBounds.set(strokeWidth * 2, strokeWidth * 2, spec.size - strokeWidth * 2, spec.height - strokeWidth * 2);
        // Middle ring is a full 360° outline.
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        paint.setStrokeWidth(strokeWidth * 3 / 2);
        arcBounds.set(strokeWidth * 3, strokeWidth * 3, spec.size - strokeWidth * 3, spec.height - strokeWidth * 3);
        // Inner ring: four 70° arcs, each starting 10° after an outer arc.
        canvas.drawArc(arcBounds, 280, 70, false, paint);
        canvas.drawArc(arcBounds, 10, 70, false, paint);
        canvas.drawArc(arcBounds, 100, 70, false, paint);
        canvas.drawArc(arcBounds, 190, 70, false, paint);

        if (info!=null && info.type.equals("FOLDER")) {
            if (children != null) {
                // Each index gets a fixed angle: 0 at 5π/4, 1 at 3π/4, 2 at -π/4 and 3 at π/4.
                // Null-label children leave their position empty.
                for (int i = 0; i < children.size(); i++) {
                    if (children.get(i).label == null) continue;
                    if (i == 4) break;

                    if (i == 0) {
                        angle = (Math.PI * 5 / 4);
                        drawMiniIcon(canvas, primaryIcon);
                    } else if (i == 1) {
                        angle = (Math.PI * 3 / 4);
                        drawMiniIcon(canvas, icon2);
                    } else if (i == 2) {
                        angle = -(Math.PI / 4);
                        drawMiniIcon(canvas, icon3);
                    } else if (i == 3) {
                        angle = (Math.PI / 4);
                        drawMiniIcon(canvas, icon4);
                    }
                }
            }
        } else {
            if (primaryIcon != null) {
                // Half the side length: an iconPadding of 120 gives a 120 px square centred on
                // (centerX, centerY).
                int iconAreaSize = iconPadding / 2;
                primaryIcon.setBounds(
                        centerX - iconAreaSize,
                        centerY - iconAreaSize,
                        centerX + iconAreaSize,
                        centerY + iconAreaSize
                );
                primaryIcon.draw(canvas);
            }
        }

        if (spec.showLabel && this.title != null) {
            this.path.reset();
            this.path.moveTo(0, baselineY);
            this.path.lineTo(spec.size, baselineY);
            // The text size is reset here because the badge branch of the previous pass left it at
            // 9.
            labelPaint.setTextSize(AppUtils.scaledTextSize(this.context, 12.0f, spec.textScale));
            // The ellipsized text is stored back into title, so the truncation persists across
            // redraws.
            this.title = (String) TextUtils.ellipsize(this.title, labelPaint, spec.size, TextUtils.TruncateAt.END);
            canvas.drawTextOnPath(this.title, this.path, 0, 0, labelPaint);
        }

        // Any nonzero count shows the badge, including negative counts.
        if (badgeCount != 0) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            // With originX = originY = 15, iconSize = 170 and badgeSize = 30, the circle is
            // centred at (170, 30) with radius 30.
            canvas.drawCircle(originX + iconSize - (badgeSize / 2), originY + (badgeSize / 2), badgeSize, paint);
            
            labelPaint.setTextSize(AppUtils.scaledTextSize(this.context, 9.0f, 0));
            this.path.reset();
            // The badge text path starts 1.5 badge sizes left of the icon's right edge, at 85% of
            // badgeSize below originY.
            this.path.moveTo(originX + iconSize - (badgeSize * 1.5f), originY + badgeSize * 0.85f);
            PathUtils.lineTo(badgeSize, 0.85f, originY, this.path, originX + iconSize + badgeSize);
            

            String badgeText = (String) TextUtils.ellipsize(String.valueOf(badgeCount), labelPaint, spec.size, TextUtils.TruncateAt.END);
            // An hOffset of -5 shifts the digits 5 px back along the path.
            canvas.drawTextOnPath(badgeText, this.path, -5, 0, labelPaint);

        }
    }

}
