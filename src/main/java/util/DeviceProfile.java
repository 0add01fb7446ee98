/*
 * Mutable bag of per-icon settings that the caller fills before building a view. The percent
 * fields default to 100, so when unset they leave a size unchanged, as in createAppItem's size *
 * widthPercent / 100.
 */
package util;

import android.graphics.Typeface;

/**
 * Geometry and look of one app icon: its cell, its place, its rings and its label.
 */
public class DeviceProfile {

    public int size;
    public int height;
    public int spacing;
    public int posX;
    public int posY;
    public int widthPercent = 100;
    public int heightPercent = 100;
    public int iconPercent = 100;
    public int iconScale = 100;
    public int iconSizePercent;
    public int folderIconPercent = 100;
    public int badgePercent = 100;
    public int labelPercent = 100;
    public int textScale;
    public String textStyle;
    public String textColor = "FFFFFF";
    public String themeColor;
    public String color;
    public Typeface typeface;
    public boolean showLabel;
    public int[] paddings;
    public boolean clickable;
    public boolean longClickable;
}
