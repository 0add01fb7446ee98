/*
 * Robolectric tests of the home page (pages[1]): its battery and storage gauges, date widget,
 * dials and panel buttons. Each test first seeds system state (a sticky battery broadcast,
 * shadowed storage stats, activities that answer an action) and then calls start(), which
 * registers the dock apps and launches. Views are fetched with home() and driven by gesture() or
 * tap(). started() then pops the next started activity, so each check uses up one launch and a
 * following null proves no further activity started.
 */
package com.lw.fancylauncher3;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import app.launcher.ui.LauncherPanel;
import app.launcher.ui.MusicClickListener;
import app.launcher.ui.SettingsClickListener;
import app.launcher.ui.WeatherClickListener;
import app.widget.BatteryView;
import app.widget.ClockDialView;
import app.widget.DateWidgetView;
import app.widget.DialView;
import app.widget.StorageGaugeView;
import app.widget.WeatherWidget;
import util.DataProvider;

/** The dial page's battery, storage and date widgets, its dials and its three buttons. */
public class DialPageTest extends LauncherTestBase {

    /**
     * The action the storage gauge's lower tap starts; tests register an answering activity for it
     * with answer() before launching.
     */
    private static final String STORAGE_SETTINGS = "android.settings.INTERNAL_STORAGE_SETTINGS";
    private static final String BATTERY_USAGE = Intent.ACTION_POWER_USAGE_SUMMARY;

    /**
     * A sticky broadcast stays delivered to receivers registered later, at launch or on resume.
     * For example, level 45 of scale 50 gives 90 percent.
     */
    private static void battery(int level, int scale, int status) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    /** Mounted external storage of 16 GB (4096-byte blocks), 4 GB of them free. */
    private static void storage() {
        // The gauge reads sizes only when the state is mounted; a later test sets it to removed
        // and expects zeros.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are total, free and available blocks: 4 << 20 = 4,194,304 blocks of 4096
        // bytes is 16 GB, and 1 << 20 free blocks is 4 GB, which leaves 12 GB used.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 << 20, 1 << 20, 1 << 20);
    }

    /**
     * Lets the package manager resolve an intent with this action, for taps that start an activity
     * only when one answers.
     */
    private static void answer(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.answer";
        info.activityInfo.name = "org.example.answer.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    /**
     * The dock apps must be in the package manager before launch() builds the activity, which
     * queries it.
     */
    private void start() {
        addDockApps();
        launch();
    }

    /**
     * The search is depth first and get(0) takes the first match, throwing if the home page has
     * none of that type.
     */
    private <T extends View> T home(Class<T> type) {
        return LauncherTest.find(launcher.pages[1].getView(), type).get(0);
    }

    /**
     * getNextStartedActivity removes what it returns, so calling it twice in a row moves on to the
     * next launch or to null.
     */
    private String started() {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }

    /**
     * Compares the bitmaps' pixels rather than the drawable objects, so a freshly decoded resource
     * still matches.
     */
    private boolean shows(BatteryView view, int drawable) {
        return ((BitmapDrawable) view.batteryIcon).getBitmap().sameAs(
                ((BitmapDrawable) launcher.getDrawable(drawable)).getBitmap());
    }

    /**
     * Advances the main looper's clock and runs every task that falls due within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** After a pause, down at a fraction of the view's size, moved (or not) dx px, held, up. */
    private static void gesture(View view, float fx, float fy, float dx, boolean move, long holdMillis) {
        // Puts 400 ms between successive gestures so that two taps made one after the other are
        // not read as a double tap.
        idle(400);
        // Fractions of the laid-out size: on a 200 x 100 view, 0.5 and 0.3 give (100, 30).
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        touch(view, ACTION_DOWN, x, y);
        // Without a move event the finger jumps dx straight into the up event. With one it counts
        // as a scroll, even for a short dx.
        if (move) touch(view, ACTION_MOVE, x + dx, y);
        // A hold of 0 adds no time; the test uses 700 ms for a long press.
        idle(holdMillis);
        touch(view, ACTION_UP, x + dx, y);
    }

    private static void tap(View view, float fx, float fy) {
        gesture(view, fx, fy, 0, false, 0);
    }

    @Test
    public void batteryGaugeShowsTheStickyLevelAndChargeStateAndOpensBatteryUsage() {
        // 45 of 50 is 90 percent, reported with a charging state.
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        start();
        BatteryView view = home(BatteryView.class);
        assertEquals(90, view.percent);
        assertEquals("Charging", view.statusText);
        // At 90 percent and charging, the gauge shows the rotated charging icon.
        assertTrue(shows(view, R.drawable.battery_charge_90degree_rotated));
        // The upper part of the gauge (0.3 of its height) opens battery usage.
        tap(view, 0.5f, 0.3f);
        assertEquals(BATTERY_USAGE, started());
    }

    @Test
    public void storageGaugeShowsUsedAndFreeAndOpensStorageOrBatterySettings() {
        storage();
        // Without this answer the lower tap would have nothing to resolve to storage settings.
        answer(STORAGE_SETTINGS);
        start();
        StorageGaugeView view = home(StorageGaugeView.class);
        assertEquals("Used : 12.0 GB", view.sideLabel);
        assertEquals("Free : 4.0 GB", view.bottomLabel);
        assertEquals(60f, view.sweepAngle, 0.01f);
        // The lower tap (0.9) opens storage settings and the upper tap (0.1) opens battery usage,
        // so the same gauge serves two targets.
        tap(view, 0.5f, 0.9f);
        assertEquals(STORAGE_SETTINGS, started());
        tap(view, 0.5f, 0.1f);
        assertEquals(BATTERY_USAGE, started());
    }

    @Test
    public void dateWidgetShowsTodayWithItsCellLitAndOpensTheCalendar() {
        start();
        DateWidgetView view = home(DateWidgetView.class);
        Calendar day = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("dd").format(day.getTime()), view.dayOfMonth);
        // Calendar numbers the weekdays SUNDAY = 1 to SATURDAY = 7, which the loop below compares
        // with d + 1.
        int today = day.get(Calendar.DAY_OF_WEEK);
        // Each label sits over its weekday's cell: Sun, Sat, Mon, Fri, Tue, Thu, Wed.
        int[] order = {Calendar.SUNDAY, Calendar.SATURDAY, Calendar.MONDAY, Calendar.FRIDAY,
                Calendar.TUESDAY, Calendar.THURSDAY, Calendar.WEDNESDAY};
        // The labels pair up in index order with the weekdays in order[], so weekdayLabel2 must
        // read as Saturday.
        String[] labels = {view.weekdayLabel1, view.weekdayLabel2, view.weekdayLabel3, view.weekdayLabel4,
                view.weekdayLabel5, view.weekdayLabel6, view.weekdayLabel7};
        for (int i = 0; i < 7; i++) {
            // Moving a copy of today to each weekday gives a date whose "EEE" text is that
            // weekday's short name in the default locale.
            day.set(Calendar.DAY_OF_WEEK, order[i]);
            assertEquals(new SimpleDateFormat("EEE").format(day.getTime()), labels[i]);
        }
        // A point of each weekday's cell, Sunday first, left of its label: only today's is lit.
        int w = view.width, h = view.height;
        // The cells are symmetric about the centre: the first and last sit at 9 percent from each
        // edge and a quarter of the way down, and Wednesday sits at the centre, two thirds down.
        int[][] cells = {{w * 9 / 100, h / 4}, {w * 27 / 100, h / 2}, {w * 38 / 100, h / 2}, {w / 2, h * 2 / 3},
                {w - w * 38 / 100, h / 2}, {w - w * 27 / 100, h / 2}, {w - w * 9 / 100, h / 4}};
        Bitmap drawn = draw(view);
        for (int d = 0; d < 7; d++) {
            // Samples 35 px left of each cell point and treats an alpha above 150 as lit.
            int alpha = Color.alpha(drawn.getPixel(cells[d][0] - 35, cells[d][1]));
            // The cell at d + 1 must be lit exactly when it is today's Calendar weekday, and every
            // other cell must stay unlit.
            assertEquals("weekday " + (d + 1), d + 1 == today, alpha > 150);
        }
        tap(view, 0.5f, 0.8f);
        // The started intent carries the calendar category in its selector; the gesture test below
        // expects its own action to be ACTION_MAIN.
        assertTrue(shadowOf(launcher).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void dialsDrawInTheThemeColour() {
        // The colour is written as six hex digits, with no alpha, before start() so that launching
        // reads it; the counts below look for the opaque 0xFFFF8800.
        prefs().edit().putString(DataProvider.THEME_COLOR, "FF8800").commit();
        start();
        // Over 1000 pixels of exactly that colour are required, so antialiased edges alone cannot
        // pass.
        assertTrue(count(draw(home(ClockDialView.class)), 0xFFFF8800) > 1000);
        assertTrue(count(draw(home(DialView.class)), 0xFFFF8800) > 1000);
    }

    @Test
    public void buttonsOpenSettingsMenuAndMusicPagesAndBackReturnsToTheDial() {
        start();
        // currentPanel is a static on Launcher, set during launch.
        LauncherPanel panel = (LauncherPanel) Launcher.currentPanel;
        tapOnScreen(button(SettingsClickListener.class));
        // The settings button starts the system settings screen instead of switching pages.
        assertEquals(Settings.ACTION_SETTINGS, started());
        // Each pair holds a button and the panel page it should bring up.
        for (View[] pair : new View[][] {{button(WeatherClickListener.class), panel.menuContainer},
                {button(MusicClickListener.class), panel.musicPanel}}) {
            tapOnScreen(pair[0]);
            for (View page : new View[] {panel.centerContainer, panel.menuContainer, panel.musicPanel}) {
                // Exactly one of the three pages is visible; the other two are GONE, not
                // INVISIBLE.
                assertEquals(page == pair[1] ? View.VISIBLE : View.GONE, page.getVisibility());
            }
            assertTrue(pair[1].isShown());
            // Back must hide the opened page and show the dial again, so the second pair starts
            // from the same state as the first.
            launcher.onBackPressed();
            assertTrue(panel.centerContainer.isShown());
            assertEquals(View.GONE, pair[1].getVisibility());
        }
    }

    @Test
    public void resumeRefreshesBatteryStorageAndDate() {
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        storage();
        start();
        // A new sticky broadcast after launch; only the resume should pick it up, so 20 of 100 and
        // discharging must appear afterwards.
        battery(20, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DateWidgetView date = home(DateWidgetView.class);
        // Blanks the day so that only a refresh on resume can bring today's value back.
        date.dayOfMonth = "";
        // Pause and resume run the lifecycle callbacks, and idle() then runs whatever refreshes
        // they post.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        BatteryView battery = home(BatteryView.class);
        assertEquals(20, battery.percent);
        assertEquals("Discharging", battery.statusText);
        assertTrue(shows(battery, R.drawable.battery_discharge_90degree_rotated));
        StorageGaugeView storage = home(StorageGaugeView.class);
        // Removed storage reads as 0.0 GB both used and free.
        assertEquals("Used : 0.0 GB", storage.sideLabel);
        assertEquals("Free : 0.0 GB", storage.bottomLabel);
        assertEquals(new SimpleDateFormat("dd").format(new Date()), date.dayOfMonth);
    }

    /** A tap moving at most 80 px fires; a longer move, a long press, a scroll or (where handled) a double tap cancels it. */
    @Test
    public void gesturesDecideWhetherATapFires() {
        storage();
        answer(STORAGE_SETTINGS);
        // Only the weather widget's tap needs a web-search answer.
        answer(Intent.ACTION_WEB_SEARCH);
        start();
        // Each row is a view, the height fraction to tap at, and the action its tap should start;
        // the calendar intent's own action is ACTION_MAIN.
        Object[][] views = {{home(BatteryView.class), 0.3f, BATTERY_USAGE},
                {home(StorageGaugeView.class), 0.9f, STORAGE_SETTINGS},
                {home(DateWidgetView.class), 0.8f, Intent.ACTION_MAIN}};
        for (Object[] v : views) {
            View view = (View) v[0];
            float y = (Float) v[1];
            String name = view.getClass().getSimpleName();
            // An up 60 px from the down is within the 80 px allowance, so the tap fires.
            gesture(view, 0.5f, y, 60, false, 0);
            assertEquals(name, v[2], started());
            // 100 px is beyond the allowance, so nothing starts.
            gesture(view, 0.5f, y, 100, false, 0);
            assertNull(name + " moved 100 px", started());
            // Held for 700 ms, the press counts as long, and the tap is cancelled.
            gesture(view, 0.5f, y, 0, false, 700);
            assertNull(name + " long press", started());
            // A move event of 50 px is a scroll and cancels the tap, even though 50 is under 80.
            gesture(view, 0.5f, y, 50, true, 0);
            assertNull(name + " scroll", started());
        }
        WeatherWidget weather = home(WeatherWidget.class);
        // Two taps 100 ms apart start one search: the first started() takes it, and the second
        // must find nothing.
        for (int i = 0; i < 2; i++) {
            touch(weather, ACTION_DOWN, weather.width / 2f, weather.height / 2f);
            touch(weather, ACTION_UP, weather.width / 2f, weather.height / 2f);
            idle(100);
        }
        assertEquals(Intent.ACTION_WEB_SEARCH, started());
        assertNull("double tap", started());
    }
}
