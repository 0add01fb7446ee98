/*
 * Builds views directly, outside any launcher screen, and checks their tint or drawn pixels. The
 * radio button is inflated from built attribute sets under the app theme, and its tint is read
 * before and after it is attached to an activity. Icons, the songs header, folders and app icons
 * are measured and laid out at fixed sizes by render, then sampled at chosen pixels. DeviceProfile
 * and icon colours use FF8800, so THEME is the colour expected in the drawings.
 */
package com.lw.fancylauncher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.CompoundButtonCompat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

import java.util.ArrayList;

import app.widget.AppIconView;
import app.widget.FolderIconView2;
import app.widget.SongsHeaderView;
import model.AppInfo;
import ui.icon.IconView;
import util.Constants;
import util.DeviceProfile;
import widget.radio.MaterialRadioButton;

/** The controls no screen shows yet build, tint and draw. */
public class UnshownViewsTest extends LauncherTestBase {

    /**
     * The opaque form of FF8800, the colour string handed to every view built here.
     */
    private static final int THEME = 0xFFFF8800;
    /**
     * Wrapping the application in LauncherTheme lets the theme attributes below resolve.
     */
    private final Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.LauncherTheme);

    /**
     * References are followed to their final value; if the attribute is missing, the fresh
     * TypedValue keeps data 0.
     */
    private int attr(int id) {
        TypedValue value = new TypedValue();
        themed.getTheme().resolveAttribute(id, value, true);
        return value.data;
    }

    /** Its tint once attached to a window. */
    private static ColorStateList attachedTint(MaterialRadioButton button) {
        // The tint is only expected after the button is attached; before that it reads null.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(button);
        return CompoundButtonCompat.getButtonTintList(button);
    }

    /** Inflated from XML attributes with the app's theme. */
    private MaterialRadioButton radio(boolean useThemeColours, String tint) {
        // The flag goes in as the string "true" or "false"; the tint attribute is added only when
        // one is given.
        AttributeSetBuilder xml = Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "" + useThemeColours);
        if (tint != null) xml.addAttribute(R.attr.buttonTint, tint);
        return new MaterialRadioButton(themed, xml.build());
    }

    @Test
    public void radioButtonTintsWithTheThemeColours() {
        MaterialRadioButton button = radio(true, null);
        assertNull(CompoundButtonCompat.getButtonTintList(button));
        ColorStateList tint = attachedTint(button);
        int surface = attr(R.attr.colorSurface), onSurface = attr(R.attr.colorOnSurface);
        // Checked and enabled takes colorControlActivated. Enabled alone takes onSurface at 54 %
        // of its alpha laid over surface, so an opaque onSurface gets alpha round(137.7) = 138.
        assertEquals(attr(R.attr.colorControlActivated),
                tint.getColorForState(new int[] {android.R.attr.state_enabled, android.R.attr.state_checked}, 0));
        assertEquals(ColorUtils.compositeColors(ColorUtils.setAlphaComponent(onSurface,
                        Math.round(Color.alpha(onSurface) * 0.54f)), surface),
                tint.getColorForState(new int[] {android.R.attr.state_enabled}, 0));
        // Turning the flag off drops the tint, and turning it back on restores an equal list.
        button.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(button));
        button.setUseMaterialThemeColors(true);
        assertEquals(tint, CompoundButtonCompat.getButtonTintList(button));
        // A tint from XML wins over the theme colours; with the flag off nothing tints.
        assertEquals(Color.RED, attachedTint(radio(true, "#FF0000")).getDefaultColor());
        assertNull(attachedTint(radio(false, null)));
    }

    /**
     * The view is measured exactly and laid out at the origin before drawing, because a view built
     * outside a window has no size of its own.
     */
    private static Bitmap render(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return draw(view);
    }

    /**
     * A new profile on each call, so changing one (as the list row does) leaves the others alone.
     */
    private static DeviceProfile profile() {
        DeviceProfile profile = new DeviceProfile();
        profile.size = 300;
        profile.themeColor = "FF8800";
        profile.color = "FF8800";
        return profile;
    }

    @Test
    public void iconSongsHeaderFolderAndAppIconsDraw() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap icon = render(new IconView(context, 300, 300, "FF8800"), 300, 300);
        assertTrue(count(icon, THEME) > 500);
        assertEquals(THEME, icon.getPixel(140, 30)); // the header frame, height / 10 down

        Bitmap header = render(new SongsHeaderView(context, 600, 90, "FF8800", Typeface.DEFAULT), 600, 90);
        assertEquals(THEME, header.getPixel(2, 2));
        assertTrue(count(header, Color.BLACK) > 50); // the "All songs" label

        // A folder of n apps fills the first n of its four slots, each with its app's icon.
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.MAGENTA};
        // Sample directions in screen coordinates, where y grows downward: upper left, lower left,
        // upper right, lower right for slots 0 to 3.
        double[] angles = {Math.PI / 4 * 5, Math.PI / 4 * 3, -Math.PI / 4, Math.PI / 4};
        for (int n = 2; n <= 4; n++) {
            AppInfo folder = new AppInfo();
            folder.type = "FOLDER";
            folder.children = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                AppInfo app = new AppInfo();
                app.label = "App" + i;
                app.packageName = "org.example.app" + i;
                app.className = app.packageName + ".Main";
                // The fake icon is cached under the app's icon key, so the folder draws this
                // colour for it.
                Constants.iconCache.put(app.getIconKey(), new ColorDrawable(colours[i]));
                folder.children.add(app);
            }
            FolderIconView2 view = new FolderIconView2(context, folder, profile());
            Bitmap drawn = render(view, 300, 400);
            for (int i = 0; i < 4; i++) {
                int pixel = drawn.getPixel((int) (view.centerX + view.miniIconOffset * Math.cos(angles[i])),
                        (int) (view.centerY + view.miniIconOffset * Math.sin(angles[i])));
                // Empty slots must not show the colour their app would have, so with n = 2 slots 2
                // and 3 are neither blue nor magenta.
                if (i < n) assertEquals(n + " apps, slot " + i, colours[i], pixel);
                else assertNotEquals(n + " apps, slot " + i, colours[i], pixel);
            }
        }

        AppIconView app = new AppIconView(context, profile(), "GRID_TYPE", 300);
        app.icon = new ColorDrawable(Color.BLUE);
        app.badgeCount = 3;
        Bitmap drawn = render(app, 300, 400);
        // The icon fills the centre, at (150, 150) of the 300 by 400 drawing.
        assertEquals(Color.BLUE, drawn.getPixel(150, 150));
        assertTrue(count(drawn, THEME) > 500); // the rings
        assertTrue(count(drawn, Color.RED) > 1000); // the badge

        // A list row's label is cut, with an ellipsis, to the room right of the icon.
        DeviceProfile list = profile();
        list.showLabel = true;
        AppIconView row = new AppIconView(context, list, "LIST_TYPE", 900);
        row.title = "An application name far too long for the room that a list row leaves it";
        render(row, 900, 300);
        assertTrue(row.title, row.title.endsWith("\u2026"));
        // After rendering, the cut title must fit between textStartX and textEndX.
        assertTrue(row.textPaint.measureText(row.title) <= row.textEndX - row.textStartX);
    }
}
