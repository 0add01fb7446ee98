/*
 * Base of the launcher's icon views, laid out as a RelativeLayout; subclasses draw an app or a
 * folder. PackageListener builds grid icons through bind, and AppUtils.applyIconInfo passes a
 * folder's apps to setChildren when the item's type is FOLDER.
 */
package icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import java.util.List;

import model.AppInfo;
import util.DeviceProfile;

/**
 * An icon of the app list, drawn from an app or a folder of apps.
 */
public abstract class BaseIconView extends RelativeLayout {

    public BaseIconView(Context context) {
        super(context);
    }

    public abstract void setIcon(Drawable icon);

    public abstract void bind(DeviceProfile profile, AppInfo info);

    public abstract void setTitle(String title);

    public abstract void setChildren(List<AppInfo> children);

    public abstract boolean hasAllIcons();

    public abstract void setBadgeCount(int badgeCount);

    public abstract int getIconBadgeCount();
}
