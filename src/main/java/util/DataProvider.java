/*
 * Wraps one SharedPreferences file named after the package plus "_preferences". Most getters read
 * the store on each call. The weather values are different: update() copies them into fields, the
 * constructor runs it once and PanelManager runs it on every change, so between those calls the
 * weather getters return the copy. Boolean flags keyed by string resources go through getBoolean
 * and putBoolean.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lw.fancylauncher3.R;

/**
 * The launcher's settings, kept in the app's SharedPreferences. The weather is read into fields
 * by update(); nothing here fetches it.
 */
public class DataProvider {

    /**
     * Preference keys, which the tests also use to write the store directly; renaming a key leaves
     * values saved under the old key unread.
     */
    public static final String THEME_COLOR = "theme_color";
    public static final String TEXT_COLOR = "text_color";
    public static final String ACCENT_COLOR = "accent_color";
    public static final String FONT_FAMILY = "font_family";
    public static final String BACKGROUND_STYLE = "background_style";
    public static final String PATTERN_CODE = "pattern_code";
    public static final String ICON_STYLE = "icon_style";
    public static final String CUSTOM_KEYBOARD = "custom_keyboard";
    public static final String SHUFFLE = "shuffle";
    public static final String REPEAT = "repeat";
    public static final String QUOTE_INDEX = "quote_index";
    public static final String TEMPERATURE = "weather_temperature";
    public static final String UNIT = "weather_unit";
    /**
     * Key prefixes; the day number, 0 to 4, is appended, as in weather_max_0.
     */
    public static final String MAX = "weather_max_";
    public static final String MIN = "weather_min_";
    public static final String TITLE_TEXT = "weather_title";
    public static final String LABEL_TEXT = "weather_label";

    /** Icon styles of the app list. */
    public static final int ICON_STYLE_RINGS = 0;
    public static final int ICON_STYLE_SQUARE = 1;

    /** Backgrounds behind the pages. */
    public static final int BACKGROUND_PATTERN = 0;
    public static final int BACKGROUND_WHEEL = 1;

    public final Context context;
    public final SharedPreferences preferences;

    private int temperature;
    private String unit;
    /**
     * Five days, where the index is the day number; the named getters below read fixed slots.
     */
    private final int[] max = new int[5];
    private final int[] min = new int[5];
    private String titleText;
    private String labelText;

    public DataProvider(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Fills the weather fields before the first preference change arrives.
        update();
    }

    /** Reads the stored weather again: the current temperature, the unit and five days. */
    public void update() {
        temperature = preferences.getInt(TEMPERATURE, 0);
        // Missing keys read as 0 degrees and unit "C".
        unit = preferences.getString(UNIT, "C");
        for (int day = 0; day < max.length; day++) {
            // Day 2, for example, reads weather_max_2 and weather_min_2.
            max[day] = preferences.getInt(MAX + day, 0);
            min[day] = preferences.getInt(MIN + day, 0);
        }
        // Missing texts fall back to the app's string resources.
        titleText = preferences.getString(TITLE_TEXT, context.getString(R.string.weather_title));
        labelText = preferences.getString(LABEL_TEXT, context.getString(R.string.weather_label));
    }

    public int getTemperature() {
        return temperature;
    }

    /** "C" or "F". */
    public String getUnit() {
        return unit;
    }

    public int getDay0Max() {
        return max[0];
    }

    public int getDay0Min() {
        return min[0];
    }

    public int getDay1Max() {
        return max[1];
    }

    public int getDay1Min() {
        return min[1];
    }

    public int getDay2Max() {
        return max[2];
    }

    public int getDay2Min() {
        return min[2];
    }

    /** Day 3. */
    public int getHigh() {
        return max[3];
    }

    public int getLow() {
        return min[3];
    }

    /** Day 4. */
    public int getNextHigh() {
        return max[4];
    }

    public int getNextLow() {
        return min[4];
    }

    public String getTitleText() {
        return titleText;
    }

    public String getLabelText() {
        return labelText;
    }

    public boolean getBoolean(int keyId, boolean defaultValue) {
        // The key is the text of a string resource, so callers pass the resource id, not the key
        // itself.
        return preferences.getBoolean(context.getString(keyId), defaultValue);
    }

    public void putBoolean(int keyId, boolean value) {
        // apply() updates memory at once and writes the file in the background.
        preferences.edit().putBoolean(context.getString(keyId), value).apply();
    }

    public void setPackageRemoved(boolean removed) {
        // Stored under a string-resource key, not under a constant of this class.
        putBoolean(R.string.pref_key__is_package_removed, removed);
    }

    public int getQuoteIndex() {
        // Defaults to 0 when nothing has been stored.
        return preferences.getInt(QUOTE_INDEX, 0);
    }

    public void setQuoteIndex(int index) {
        preferences.edit().putInt(QUOTE_INDEX, index).apply();
    }

    public boolean isShuffleEnabled() {
        // The shuffle, repeat and keyboard flags default to false.
        return preferences.getBoolean(SHUFFLE, false);
    }

    public boolean isRepeatEnabled() {
        return preferences.getBoolean(REPEAT, false);
    }

    public boolean isCustomKeyboardEnabled() {
        return preferences.getBoolean(CUSTOM_KEYBOARD, false);
    }

    /** Six hex digits. */
    public String getThemeColor() {
        // Stored without #; AppUtils.styleText prepends one before parsing.
        return preferences.getString(THEME_COLOR, "00E5FF");
    }

    public String getTextColor() {
        return preferences.getString(TEXT_COLOR, "FFFFFF");
    }

    public String getAccentColor() {
        return preferences.getString(ACCENT_COLOR, "000000");
    }

    public String getFontFamily() {
        return preferences.getString(FONT_FAMILY, "sans-serif-condensed");
    }

    public int getBackgroundStyle() {
        return preferences.getInt(BACKGROUND_STYLE, BACKGROUND_PATTERN);
    }

    /** -1 colours the background from the theme colour, 0 and up pick a listed colour set. */
    public int getPatternCode() {
        return preferences.getInt(PATTERN_CODE, -1);
    }

    public int getIconStyle() {
        // PackageListener builds square icons only for ICON_STYLE_SQUARE; any other stored value
        // gives the ring icons.
        return preferences.getInt(ICON_STYLE, ICON_STYLE_RINGS);
    }
}
