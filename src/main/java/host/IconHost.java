/*
 * The contract PanelManager drives: setColor on a theme change, and scheduleUpdate after every
 * settings change.
 */
package host;

import android.graphics.Typeface;

/**
 * A widget that follows the settings: typeface, colour, day names, and a reload of its data.
 */
public interface IconHost {

    void setTypeface(String name, int style, Typeface typeface);

    void setColor(String color);

    void refreshDates();

    void scheduleUpdate();
}
