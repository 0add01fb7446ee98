/*
 * Mutable static state read and written across the pages, the panel and the widgets. iconCache is
 * a plain HashMap keyed "package/class", and isAppListOpen mirrors whether the sliding list is
 * fully expanded.
 */
package util;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PanelStyle;
import model.AppInfo;
import model.Note;
import model.Quote;

/**
 * State shared by the launcher's pages, panel and widgets.
 */
public final class Constants {

    private Constants() {
    }

    public static List<AppInfo> apps;
    public static PanelStyle styleConfig;
    public static RelativeLayout dialogOverlay;
    public static final Map<String, Drawable> iconCache = new HashMap<>();
    public static boolean isAppListOpen;
    public static boolean ignorePackageRemoved;
    public static List<Quote> quotes;
    public static List<Note> notes;
}
