/*
 * Static helpers shared by the launcher's views. Every launch path ends in start, which adds
 * FLAG_ACTIVITY_NEW_TASK and swallows a missing activity. App icons come from the PackageManager
 * through loadIconDrawable, which also fills a cache keyed "package/class". createAppItem combines
 * both to make a dock icon from a DeviceProfile. The remaining helpers convert units, format text
 * and read system state.
 */
package util;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.fancylauncher3.Launcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.widget.AppIconView;
import app.widget.FolderIconView;
import app.widget.FolderIconView2;
import icon.BaseIconView;
import model.AppInfo;

/**
 * Helpers of the launcher's views: apps, icons, text, dates, temperatures and system screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Apps in label order, ignoring case. */
    public static final Comparator<AppInfo> appComparator = (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
            a.label == null ? "" : a.label, b.label == null ? "" : b.label);

    /** Celsius to Fahrenheit, rounded. */
    public static int convertTemperature(int celsius) {
        // The int product is divided as a float: 25 gives 225 / 5 + 32 = 77, and -40 stays -40.
        return Math.round(celsius * 9 / 5f + 32);
    }

    /** Bytes as gigabytes, e.g. "12.5 GB". */
    public static String formatSize(long bytes) {
        // Divides by 1024 cubed, so 13421772800 bytes gives "12.5 GB"; Locale.US keeps the decimal
        // point a dot.
        return String.format(Locale.US, "%.1f GB", bytes / Math.pow(1024.0, 3.0));
    }

    /** The short name of the weekday i % 7 days after today. */
    public static String getDayLabel(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        // The remainder keeps its sign, so 8 means tomorrow and -1 means yesterday.
        day.add(Calendar.DAY_OF_YEAR, daysFromToday % 7);
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime());
    }

    public static boolean isCharging(Context context) {
        // A null receiver only reads the sticky battery broadcast, without subscribing; when there
        // is none, status -1 reads as not charging.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean isCustomKeyboardEnabled() {
        return Launcher.getInstance().preferences.isCustomKeyboardEnabled();
    }

    /** The battery usage screen. */
    public static void openBatterySettings(Context context) {
        start(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    /** The calendar app. */
    public static void onWidgetTap(Context context, Activity activity) {
        // Falls back to the context when no activity is given; start adds the new-task flag either
        // way.
        start(activity != null ? activity : context,
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    /** A web search for the weather, when an app answers it. */
    public static void openWeather(Context context) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "weather");
        // When no app answers web searches, nothing happens.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            start(context, intent);
        }
    }

    public static void start(Context context, Intent intent) {
        // The flag is added to the caller's own intent object, and it lets a non-activity context
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing activity is caught; other failures reach the caller.
            e.printStackTrace();
        }
    }

    /** Text size in px for sp grown by scalePercent percent. */
    public static float scaledTextSize(Context context, float sp, int scalePercent) {
        // sp 14 with scalePercent 50 becomes 21 sp, which the display density then turns into px;
        // -100 gives 0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp * (100 + scalePercent) / 100f,
                context.getResources().getDisplayMetrics());
    }

    public static void styleText(TextView view, int sizeSp, String colorHex, String shadowHex, Typeface typeface, int style) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // Colours are hex strings without the leading #; parseColor throws on anything it cannot
        // read.
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setShadowLayer(2, 1, 1, Color.parseColor("#" + shadowHex));
        view.setTypeface(typeface, style);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The system dimension is looked up by name, giving 0 when the platform has none.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The app's icon; the fallback where it has none. A given cache keeps it under the app's key. */
    public static Drawable loadIconDrawable(Context context, String packageName, String className,
                                            Drawable fallback, Map<String, Drawable> cache) {
        // The cache is never read here: every call asks the PackageManager and overwrites the
        // cache entry.
        PackageManager pm = context.getPackageManager();
        Drawable icon;
        try {
            icon = pm.getActivityIcon(new ComponentName(packageName, className));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown component gets the given fallback, or else the system default icon, and
            // that icon is what gets cached.
            icon = fallback != null ? fallback : pm.getDefaultActivityIcon();
        }
        if (cache != null) {
            cache.put(packageName + "/" + className, icon);
        }
        return icon;
    }

    /** Shows the item on the icon view: its name as the label, and a folder's apps. */
    public static void applyIconInfo(BaseIconView view, String label, String className, String packageName, long id,
                                     String type, String extra, List<AppInfo> children, DeviceProfile profile) {
        view.setContentDescription(label);
        // Grid views keep the label in a field of their own, title or text, besides the content
        // description.
        if (view instanceof FolderIconView) ((FolderIconView) view).title = label;
        if (view instanceof FolderIconView2) ((FolderIconView2) view).text = label;
        // Only folders receive children; for an app the list is not passed on.
        if ("FOLDER".equals(type)) {
            view.setChildren(children);
        }
    }

    public static Intent launchIntent(AppInfo app) {
        // Names the exact component, so no chooser appears.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app.packageName, app.className))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * A dock icon of the app at the profile's place: a click starts the app, a long click opens its
     * app-info screen. viewType 1 is the grid look (label under the icon), any other the list look.
     */
    public static View createAppItem(final Context context, final Activity activity, final AppInfo app,
                                     DeviceProfile profile, int viewType, DataProvider settings) {
        AppIconView item = new AppIconView(context, profile, viewType == 1 ? "GRID_TYPE" : "LIST_TYPE", profile.size);
        // Stores the icon in the shared cache under the app's key as a side effect.
        item.icon = loadIconDrawable(context, app.packageName, app.className, null, Constants.iconCache);
        item.title = app.label;
        item.setContentDescription(app.label);
        // Percentages scale the base size: size 200 with widthPercent 50 gives a 100 px wide item.
        item.setLayoutParams(new RelativeLayout.LayoutParams(profile.size * profile.widthPercent / 100,
                profile.height * profile.heightPercent / 100));
        item.setX(profile.posX);
        item.setY(profile.posY);
        item.setBackgroundColor(Color.TRANSPARENT);
        item.setClickable(profile.clickable);
        item.setLongClickable(profile.longClickable);
        // Both listeners start their intents through the activity, not through the context
        // argument.
        item.setOnClickListener(v -> start(activity, launchIntent(app)));
        item.setOnLongClickListener(v -> {
            start(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", app.packageName, null)));
            return true;
        });
        return item;
    }
}
