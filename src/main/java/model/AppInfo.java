/*
 * One launcher entry; type stays "APP" unless it is set to "FOLDER", in which case children holds
 * the folder's apps.
 */
package model;

import java.util.List;

/**
 * An app of the launcher, or a folder ("FOLDER") of apps.
 */
public class AppInfo {

    public String label;
    public String packageName;
    public String className;
    public long id;
    public String type = "APP";
    public String extra;
    public List<AppInfo> children;

    /** The key of the app's icon in Constants.iconCache. */
    public String getIconKey() {
        return packageName + "/" + className;
    }
}
