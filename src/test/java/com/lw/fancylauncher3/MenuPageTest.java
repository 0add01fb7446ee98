/*
 * Tests the panel's menu page, where the weather widgets read a stored forecast from preferences.
 * launchMenu() writes the settings, launches, and taps the button whose drawable came from
 * weather_white to open the page. Every test uses it first, and menu() then finds widgets under
 * panel.menuContainer. Further tests change preferences after launch to check that the widgets
 * reload, convert to Fahrenheit and take the new theme colour. A tap on any widget must start a
 * weather web search only once an app answers ACTION_WEB_SEARCH, and a drag must not.
 */
package com.lw.fancylauncher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.launcher.ui.LauncherPanel;
import app.widget.CircleWeatherView;
import app.widget.FlagIconView;
import app.widget.FrameIconView;
import app.widget.GaugeView;
import app.widget.HomeTitleView;
import app.widget.InfoTextWidget;
import app.widget.ScaleGaugeView;
import app.widget.WaveIconView;
import app.widget.WeatherWidget;
import app.widget.WeekWeatherView;
import app.widget.ZigzagIconView;
import util.DataProvider;

/** The panel's menu page: the weather widgets, their taps, and the settings they follow. */
public class MenuPageTest extends LauncherTestBase {

    /**
     * Set by launchMenu(); the tests read its containers to check which page shows.
     */
    private LauncherPanel panel;

    /** Stores a forecast in C (max 25..29, min 18..14 for days 0..4) and opens the menu page. */
    private void launchMenu() {
        // Written before launch() so the first load already sees the forecast: day 0 is 25/18, and
        // day 4 is 29/14.
        android.content.SharedPreferences.Editor edit = prefs().edit()
                .putInt(DataProvider.TEMPERATURE, 21).putString(DataProvider.UNIT, "C")
                .putString(DataProvider.TITLE_TEXT, "Berlin").putString(DataProvider.LABEL_TEXT, "Sunny");
        for (int day = 0; day < 5; day++) {
            edit.putInt(DataProvider.MAX + day, 25 + day).putInt(DataProvider.MIN + day, 18 - day);
        }
        edit.commit();
        addDockApps();
        launch();
        panel = (LauncherPanel) Launcher.currentPanel;
        // Matches the button by the resource its drawable was created from, because panel buttons
        // are plain ImageViews.
        for (ImageView button : LauncherTest.find(panel.centerContainer, ImageView.class)) {
            if (button.getDrawable() != null
                    && shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.weather_white) {
                tapOnScreen(button);
            }
        }
        // Extra settling after the tap lets the menu page finish appearing.
        settle();
    }

    private <T extends View> T menu(Class<T> type) {
        return LauncherTest.find(panel.menuContainer, type).get(0);
    }

    /**
     * The short weekday name, in the default locale, of the date offset days from today; for
     * example, day(1) is tomorrow.
     */
    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime());
    }

    @Test
    public void weatherButtonShowsTheStoredForecast() {
        launchMenu();
        assertEquals(View.VISIBLE, panel.menuContainer.getVisibility());
        assertEquals(View.GONE, panel.centerContainer.getVisibility());
        assertEquals("21°C", menu(CircleWeatherView.class).text);
        WeekWeatherView week = menu(WeekWeatherView.class);
        // The week view holds days 0 to 2, written max-min: day 1 gives 25 + 1 and 18 - 1, so
        // "26-17°C".
        assertEquals(Arrays.asList("25-18°C", "26-17°C", "27-16°C", day(0), day(1), day(2)),
                Arrays.asList(week.temp0, week.temp1, week.temp2, week.dayLabel0, week.dayLabel1, week.dayLabel2));
        WeatherWidget later = menu(WeatherWidget.class);
        // The later widget holds days 3 and 4: 28/15 and 29/14.
        assertEquals(Arrays.asList("28-15°C", "29-14°C", day(3), day(4)),
                Arrays.asList(later.dayTemps, later.nextDayTemps, later.dayLabels, later.nextDayLabels));
        assertEquals(21, menu(GaugeView.class).value);
        assertEquals("C", menu(GaugeView.class).mode);
        assertEquals(21, menu(ScaleGaugeView.class).currentValue);
        assertEquals("C", menu(ScaleGaugeView.class).mode);
        // 21 of the scale's 40: the bar fills 21/40 of the 330 px from the right end to the scale's
        // start 30 px in, so it begins at x 187.
        Bitmap gauge = draw(menu(ScaleGaugeView.class));
        // Two samples on row 33, 4 px either side of the bar's start at x 187: left of it is
        // transparent, and inside it has alpha 0x66.
        assertEquals(0, Color.alpha(gauge.getPixel(183, 33)));
        assertEquals(0x66, Color.alpha(gauge.getPixel(191, 33)));
        assertEquals("Berlin", menu(HomeTitleView.class).text);
        assertEquals("Sunny", menu(InfoTextWidget.class).text);
    }

    @Test
    public void aSettingsChangeReloadsTheWidgetsAndFahrenheitConvertsEachValue() {
        launchMenu();
        // Switches the unit to F and also sets day 4's minimum to a negative, which tests
        // conversion below zero.
        prefs().edit().putString(DataProvider.UNIT, "F").putInt(DataProvider.MIN + 4, -3)
                .putString(DataProvider.TITLE_TEXT, "Paris").putString(DataProvider.LABEL_TEXT, "Rain").commit();
        // Settling gives the Launcher time to react to the changed preferences and reload the
        // widgets.
        settle();
        // Values are converted and rounded to the nearest degree: 21 C is 69.8 F, shown as 70.
        assertEquals("70°F", menu(CircleWeatherView.class).text);
        WeekWeatherView week = menu(WeekWeatherView.class);
        // 25/18 C gives 77/64.4 (77-64), 26/17 gives 78.8/62.6 (79-63), and 27/16 gives 80.6/60.8
        // (81-61).
        assertEquals(Arrays.asList("77-64°F", "79-63°F", "81-61°F"), Arrays.asList(week.temp0, week.temp1, week.temp2));
        WeatherWidget later = menu(WeatherWidget.class);
        // 15 C is exactly 59 F, and -3 C is 26.6 F, which rounds to 27.
        assertEquals(Arrays.asList("82-59°F", "84-27°F"), Arrays.asList(later.dayTemps, later.nextDayTemps));
        assertEquals("F", menu(GaugeView.class).mode);
        assertEquals("F", menu(ScaleGaugeView.class).mode);
        assertEquals("Paris", menu(HomeTitleView.class).text);
        assertEquals("Rain", menu(InfoTextWidget.class).text);
    }

    @Test
    public void aTapOnAnyWidgetSearchesTheWeatherOnlyWhenAnAppAnswers() {
        launchMenu();
        List<Class<? extends View>> widgets = Arrays.asList(CircleWeatherView.class, WeekWeatherView.class,
                WeatherWidget.class, GaugeView.class, ScaleGaugeView.class, HomeTitleView.class, InfoTextWidget.class);
        for (Class<? extends View> type : widgets) {
            // With no app answering a web search, no widget tap starts anything.
            touch(menu(type), 0);
            assertNull(type.getSimpleName(), shadowOf(launcher).getNextStartedActivity());
        }
        ResolveInfo search = new ResolveInfo();
        search.activityInfo = new ActivityInfo();
        search.activityInfo.packageName = "org.example.search";
        search.activityInfo.name = "org.example.search.Search";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_WEB_SEARCH), search);
        // An up 120 px from the down counts as a drag, so no search starts even though an app now
        // answers.
        touch(menu(ScaleGaugeView.class), 120);
        assertNull("a drag is no tap", shadowOf(launcher).getNextStartedActivity());
        for (Class<? extends View> type : widgets) {
            touch(menu(type), 0);
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(type.getSimpleName(), Intent.ACTION_WEB_SEARCH, started == null ? null : started.getAction());
            // Every widget's search has the same query extra, "weather".
            assertEquals("weather", started.getStringExtra(SearchManager.QUERY));
        }
    }

    /** A finger down at the view's centre and up dx px to the right, away from any earlier touch. */
    private void touch(View view, float dx) {
        // Both events share this down time, with the up 50 ms later, so they form one short press.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x + dx, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // settle() moves the clock 640 ms, which keeps this touch well apart from the next.
        settle();
    }

    @Test
    public void aThemeColourChangeReachesTheRegisteredViews() {
        launchMenu();
        // Changed after launch, so it must reach views that already exist, not only those built
        // later.
        prefs().edit().putString(DataProvider.THEME_COLOR, "FF8800").commit();
        settle();
        int orange = Color.rgb(0xFF, 0x88, 0x00);
        // Only exact opaque orange pixels count; at least one must appear.
        assertTrue(count(draw(menu(WaveIconView.class)), orange) > 0);
        // The frame icon on page 0 must change colour too, so the change reaches views beyond the
        // menu page.
        assertTrue(count(draw(LauncherTest.find(launcher.pages[0].getView(), FrameIconView.class).get(0)), orange) > 0);
        // The circle view keeps the colour as the hex text it was set with.
        assertEquals("FF8800", menu(CircleWeatherView.class).label);
        ZigzagIconView zigzag = menu(ZigzagIconView.class);
        // A new zigzag with the same text and size must draw the same pixels twice.
        assertRedrawsTheSame(new ZigzagIconView(launcher, zigzag.text, zigzag.width, zigzag.height));
        // Built before its size is known, a view draws nothing.
        assertEquals(1080 * 1920, count(draw(new FlagIconView(launcher, "FF8800", 0, 0)), Color.TRANSPARENT));
    }
}
