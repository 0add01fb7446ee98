/*
 * Sets launcher preferences, launches, and checks the music page opened from its button and the
 * background layer drawn under the pager. openMusicPage writes the theme colour FF8800 and opens
 * the panel. A test may write its shuffle and repeat flags first, and those flags survive because
 * the helper's edit only adds a key. The active toggle is expected in the theme colour and the
 * inactive one in white. The background tests find the layer under the pager and count drawn
 * pixels of its colour laid over black.
 */
package com.lw.fancylauncher3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.Test;

import app.core.MusicView;
import app.launcher.ui.LauncherPanel;
import app.launcher.ui.MusicClickListener;
import app.pattern.ColorWheelView;
import app.pattern.PatternIconView;
import util.Constants;
import util.DataProvider;

/** The music page behind the music button, and the background the settings choose. */
public class MusicPageTest extends LauncherTestBase {

    /**
     * The theme colour written here, FF8800, is the one THEMED expects with full alpha, so both
     * must change together.
     */
    private MusicView openMusicPage() {
        prefs().edit().putString(DataProvider.THEME_COLOR, "FF8800").commit();
        addDockApps();
        launch();
        tapOnScreen(button(MusicClickListener.class));
        assertTrue(((LauncherPanel) Launcher.currentPanel).musicPanel.isShown());
        return Constants.styleConfig.musicView;
    }

    /**
     * Visibility is asserted first, so a hidden view holding the right text still fails.
     */
    private static String shown(TextView view) {
        assertTrue(view.isShown());
        return view.getText().toString();
    }

    /**
     * The tint is the colour filter of the first ImageView inside the button group, compared whole
     * against THEMED or WHITE.
     */
    private static Object tint(ViewGroup button) {
        return LauncherTest.find(button, ImageView.class).get(0).getColorFilter();
    }

    /**
     * Expected filters for an active toggle (theme colour) and an inactive one (white), both in
     * SRC_ATOP mode as the assertions require.
     */
    private static final Object THEMED = new PorterDuffColorFilter(0xFFFF8800, PorterDuff.Mode.SRC_ATOP);
    private static final Object WHITE = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

    @Test
    public void musicPageShowsUnknownSongAndTintsShuffleOnRepeatOff() {
        prefs().edit().putBoolean(DataProvider.SHUFFLE, true).putBoolean(DataProvider.REPEAT, false).commit();
        MusicView music = openMusicPage();
        assertEquals("Unknown", shown(music.getSongNameView()));
        assertEquals("Unknown", shown(music.getSingerNameView()));
        assertEquals("00:00", shown(music.getSongStartTimeView()));
        assertEquals("00:00", shown(music.getSongEndTimeView()));
        assertTrue(music.getSeekBarView().isShown() && music.getSeekBarView().getWidth() > 0);
        assertEquals(THEMED, tint(music.getShuffleButtonView()));
        assertEquals(WHITE, tint(music.getRepeatButtonView()));
    }

    @Test
    public void repeatOnShuffleOffTintsRepeat() {
        prefs().edit().putBoolean(DataProvider.SHUFFLE, false).putBoolean(DataProvider.REPEAT, true).commit();
        MusicView music = openMusicPage();
        assertEquals(WHITE, tint(music.getShuffleButtonView()));
        assertEquals(THEMED, tint(music.getRepeatButtonView()));
    }

    /** Pixels of the colour laid over the black background. */
    private static int over(Bitmap drawn, String colour) {
        // A translucent colour drawn on black shows as its opaque blend, so that blend is what is
        // counted: #33FF8800 over black comes to about #FF331B00.
        return count(drawn, ColorUtils.compositeColors(Color.parseColor(colour), Color.BLACK));
    }

    /**
     * The pager must be child 1 of its parent, so child 0 is the layer drawn beneath it.
     */
    private View background() {
        ViewGroup root = (ViewGroup) launcher.pager.getParent();
        assertEquals(launcher.pager, root.getChildAt(1));
        return root.getChildAt(0);
    }

    @Test
    public void patternBackgroundByDefaultInTheThemeColour() {
        prefs().edit().putString(DataProvider.THEME_COLOR, "FF8800").commit();
        addDockApps();
        launch();
        PatternIconView pattern = (PatternIconView) background();
        // The pattern uses the theme colour at three alphas, 0x33, 0x4D and 0x26.
        assertArrayEquals(new String[] {"#33FF8800", "#4DFF8800", "#26FF8800"}, pattern.colors);
        assertEquals(1080, pattern.getWidth());
        // More than 1000 matching pixels shows the pattern really covers the screen and is not a
        // stray speck.
        assertTrue(over(draw(pattern), "#33FF8800") > 1000);
    }

    @Test
    public void colourWheelBackgroundWithAListedColour() {
        // The wheel style with pattern code 0 must pick the pair whose first colour is #3300ff00.
        prefs().edit().putInt(DataProvider.BACKGROUND_STYLE, DataProvider.BACKGROUND_WHEEL)
                .putInt(DataProvider.PATTERN_CODE, 0).commit();
        addDockApps();
        launch();
        ColorWheelView wheel = (ColorWheelView) background();
        assertEquals("#3300ff00", wheel.colorPair[0]);
        assertTrue(over(draw(wheel), "#3300ff00") > 1000);
    }
}
