/*
 * Draws a launcher icon tile: a square with three cut corners, filled blue and then with the
 * profile colour, and outlined in white. For a folder (info.type "FOLDER") up to four child icons
 * sit around the centre; any other item shows one centred icon. A label is drawn below when
 * enabled, and a red count badge sits at the top-right when badgeCount is non-zero. updateLayout
 * derives every size from the DeviceProfile and loads the drawables, and onDraw draws from those
 * fields, so the constructor and bind run it before the next draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import icon.BaseIconView;
import geometry.CircleMath;
import geometry.CircleYMath;
import util.AppUtils;
import util.Constants;
import util.DeviceProfile;
import model.AppInfo;
import app.graphics.PaintUtils;
import app.path.PathUtils;

import java.util.List;

public class FolderIconView2 extends BaseIconView {

    public final Context context;
    public DeviceProfile profile;
    /**
     * Pixel geometry that updateLayout computes from profile.size. The inner tile is centred and
     * shrunk by badgeSize.
     */
    public int left, top, cornerRadius, innerWidth, innerHeight, strokeWidth, iconSize, centerX, centerY, miniIconSize, miniIconOffset;
    public Drawable firstIcon, secondIcon, thirdIcon, fourthIcon;
    /**
     * Angle of the mini icon being drawn. onDraw sets it before each drawMiniIcon call, and
     * drawMiniIcon reads it.
     */
    public double angle = 0;
    public String text;
    public float textY;
    public int badgeSize, badgeCount = 0;
    public TextPaint textPaint;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public AppInfo info;
    public List<AppInfo> items;

    public FolderIconView2(Context context, AppInfo info, DeviceProfile dp) {
        super(context);
        this.context = context;
        this.profile = dp;
        this.info = info;
        // context is assigned first because updateLayout reads the field for text sizing and icon
        // loading.
        updateLayout(info, dp);
    }

    @Override
    public void setIcon(Drawable icon) {
        this.firstIcon = icon;
        invalidate();
    }

    @Override
    public void setTitle(String label) {
        //no use
    }

    @Override
    public void bind(DeviceProfile profile, AppInfo info) {
        this.profile = profile;
        this.info = info;

        AppUtils.applyIconInfo(this, info.label, info.className, info.packageName, info.id, info.type, info.extra, info.children, profile);

        updateLayout(info, profile);
        invalidate();
    }

    @Override
    public void setChildren(List<AppInfo> items) {
        // A null list is ignored, so the previous children and icons stay.
        if (items != null) {
            this.items = items;
            loadMiniIcons(context);
            invalidate();
        }

    }

    @Override
    public boolean hasAllIcons() {
        // A folder needs one loaded icon per child, up to four. The count comes from list size, so
        // a child with a null label, which loadMiniIcons skips, can keep this false. An empty or
        // null list gives false. Any other item needs only firstIcon.
        if (info != null && info.type.equals("FOLDER")) {
            if (items == null)
                return false;
            if (items.size() >= 4)
                return firstIcon != null && secondIcon != null && thirdIcon != null && fourthIcon != null;
            else if (items.size() == 3)
                return firstIcon != null && secondIcon != null && thirdIcon != null;
            else if (items.size() == 2)
                return firstIcon != null && secondIcon != null;
            else if (items.size() == 1)
                return firstIcon != null;
            else
                return false;
        } else
            return firstIcon != null;
    }

    @Override
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        invalidate();
    }

    public final Drawable loadIcon(Context context, AppInfo info) {
        // Uses the shared cache entry for the item's icon key when one exists; otherwise it loads
        // the drawable from the package and class names.
        if (Constants.iconCache != null && Constants.iconCache.get(info.getIconKey()) != null)
            return Constants.iconCache.get(info.getIconKey());
        else
            return AppUtils.loadIconDrawable(context, info.packageName, info.className, null, null);
    }

    @Override
    public int getIconBadgeCount() {
        return badgeCount;
    }

    public final void updateLayout(AppInfo info, DeviceProfile profile) {
        int width = profile.size;

        centerX = centerY = width / 2;

        // badgePercent scales a base of 15% of the size, e.g. size 200 with badgePercent 100 gives
        // 200*100/100*15/100 = 30.
        badgeSize = width * profile.badgePercent / 100 * 15 / 100;

        // The tile is shrunk by badgeSize and centred, so left = top = badgeSize/2. Size 200 with
        // badge 30 gives innerWidth 170 and left 100 − 85 = 15.
        innerWidth = innerHeight = width - badgeSize;

        left = top = centerX - innerWidth / 2;

        // The corner cut and outline width follow the tile size: 17 and 4 for innerWidth 170.
        cornerRadius = innerWidth / 10;
        strokeWidth = innerWidth / 40;

        iconSize = width * profile.iconPercent / 100;

        // The label baseline is at 1.25 × size, e.g. 250 for size 200.
        textY = width * 1.25f;

        // A new TextPaint is made on each layout pass, so the text scale of the new profile takes
        // effect.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(AppUtils.scaledTextSize(context, 12, profile.textScale));
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(5);
        textPaint.setTextAlign(Paint.Align.CENTER);

        if (info != null && info.type.equals("FOLDER")) {
            //this section for folder icon
            items = info.children;

            if (items != null) {
                // folderIconPercent scales the tile width. At 100%, innerWidth 170 gives offset 51
                // and a mini icon size of 64 (64.6 truncated).
                int miniSizeP = innerWidth * profile.folderIconPercent / 100;

                miniIconOffset = miniSizeP * 30 / 100;
                miniIconSize = miniSizeP * 38 / 100;

                loadMiniIcons(context);
            }
        } else {
            // With info null no icon is loaded, and firstIcon keeps its old value.
            if (info != null)
                firstIcon = loadIcon(context, info);
        }
    }

    public final void drawMiniIcon(Canvas canvas, Drawable icon) {
        if (icon != null) {

            // CircleMath and CircleYMath turn the current angle, miniIconOffset and the centre
            // into the mini icon's centre point. The icon is then drawn as a miniIconSize square
            // around that point.
            int xPosition = (int) CircleMath.pointX(angle, miniIconOffset, miniIconOffset, centerX, centerX);
            int yPosition = (int) CircleYMath.pointY(angle, miniIconOffset, miniIconOffset, centerY, centerY);

            icon.setBounds(xPosition - miniIconSize / 2, yPosition - miniIconSize / 2,
                    xPosition + miniIconSize / 2, yPosition + miniIconSize / 2);
            icon.draw(canvas);
        }
    }

    public final void loadMiniIcons(Context context) {
        // items must be non-null here, and both callers check this. Slots follow list position, so
        // child 2 always fills thirdIcon, and a child with a null label leaves its slot unchanged.
        // Positions past 3 assign nothing.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).label == null)
                continue;

            if (i == 4)
                break;

            if (i == 0)
                firstIcon = loadIcon(context, items.get(i));
            else if (i == 1)
                secondIcon = loadIcon(context, items.get(i));
            else if (i == 2)
                thirdIcon = loadIcon(context, items.get(i));
            else if (i == 3)
                fourthIcon = loadIcon(context, items.get(i));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path traces the tile clockwise from its square top-left corner and cuts the other
        // three corners by cornerRadius.
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + innerWidth - cornerRadius, top);
        path.lineTo(left + innerWidth, top + cornerRadius);
        path.lineTo(left + innerWidth, top + innerHeight - cornerRadius);
        path.lineTo(left + innerWidth - cornerRadius, top + innerHeight);
        path.lineTo(left + cornerRadius, top + innerHeight);
        path.lineTo(left, top + innerHeight - cornerRadius);
        path.close();
        canvas.drawPath(path, paint);

        // A second fill is painted over the blue base, coloured through applyColor from
        // profile.color with the "#30" prefix.
        PaintUtils.applyColor(new StringBuilder("#30"), profile.color, paint);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);

        canvas.drawPath(path, paint);

        // A dot of radius 1 at the corner-radius inset from the square corner, drawn with the
        // white stroke paint.
        canvas.drawCircle(left + cornerRadius, top + cornerRadius, 1, paint);

        if (info != null && info.type.equals("FOLDER")) {
            //this section for folder icon
            if (items != null) {
                // Uses the same index rules as loadMiniIcons, so each slot draws the icon loaded
                // for it: 5π/4 and 3π/4 for children 0 and 1, and −π/4 and π/4 for children 2 and
                // 3.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).label == null)
                        continue;

                    if (i == 4)
                        break;

                    if (i == 0) {
                        angle = (Math.PI / 4 * 5);
                        drawMiniIcon(canvas, firstIcon);
                    } else if (i == 1) {
                        angle = (Math.PI / 4 * 3);
                        drawMiniIcon(canvas, secondIcon);
                    } else if (i == 2) {
                        angle = -(Math.PI / 4);
                        drawMiniIcon(canvas, thirdIcon);
                    } else if (i == 3) {
                        angle = (Math.PI / 4);
                        drawMiniIcon(canvas, fourthIcon);
                    }
                }
            }
        } else {
            // Items that are not folders draw firstIcon as an iconSize square centred in the view.
            if (firstIcon != null) {
                firstIcon.setBounds(centerX - iconSize / 2, centerY - iconSize / 2,
                        centerX + iconSize / 2, centerY + iconSize / 2);
                firstIcon.draw(canvas);
            }
        }

        if (profile.showLabel && text != null) {
            path.reset();
            path.moveTo(0, textY);
            path.lineTo(profile.size, textY);
            // The size is set again on each draw because the badge step below changes it on the
            // shared textPaint.
            textPaint.setTextSize(AppUtils.scaledTextSize(context, 12, profile.textScale));

            // The label is shortened to the view width with a trailing ellipsis. The result
            // replaces text, so later draws start from the shortened string.
            text = (String) TextUtils.ellipsize(text, textPaint, profile.size, TextUtils.TruncateAt.END);
            canvas.drawTextOnPath(text, path, 0, 0, textPaint);
        }

        if (badgeCount != 0) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            // The radius is the full badgeSize around (size − badgeSize, badgeSize), so the circle
            // reaches the view's top and right edges. For size 200 and badge 30 the centre is
            // (170, 30) with radius 30.
            canvas.drawCircle(left + innerWidth - badgeSize / 2, badgeSize / 2 + top, badgeSize, paint);

            // Badge digits use a fixed scaled size of 9 with text scale 0, whatever
            // profile.textScale is.
            textPaint.setTextSize(AppUtils.scaledTextSize(context, 9, 0));

            path.reset();
            // The badge text line starts 1.5 × badgeSize left of the tile's right edge and 0.85 ×
            // badgeSize below its top, and PathUtils.lineTo extends it from there.
            path.moveTo(left + innerWidth - badgeSize * 1.5f, top + badgeSize * 0.85f);
            PathUtils.lineTo(badgeSize, 0.85f, top, path, left + innerWidth + badgeSize);

            String msg = String.valueOf(badgeCount);
            String badgeText = (String) TextUtils.ellipsize(msg, textPaint, profile.size, TextUtils.TruncateAt.END);

            // The centre-aligned digits are shifted 5 px left along the path.
            canvas.drawTextOnPath(badgeText, path, -5, 0, textPaint);
        }
    }
}
