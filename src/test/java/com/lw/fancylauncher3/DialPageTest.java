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
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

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

/** Issue 3: the dial page's battery, storage and date widgets, its dials and its three buttons. */
public class DialPageTest extends LauncherTestBase {

    private static final String STORAGE_SETTINGS = "android.settings.INTERNAL_STORAGE_SETTINGS";

    private static void battery(int level, int scale, int status) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    /** Mounted external storage of 4096-byte blocks. */
    private static void storage(int blocks, int available) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, available, available);
    }

    private static void answer(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.answer";
        info.activityInfo.name = "org.example.answer.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action), info);
    }

    private <T extends View> T home(Class<T> type) {
        return LauncherTest.find(launcher.pages[1].getView(), type).get(0);
    }

    private String started() {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }

    private static boolean same(Drawable drawable, Drawable expected) {
        return ((BitmapDrawable) drawable).getBitmap().sameAs(((BitmapDrawable) expected).getBitmap());
    }

    @Test
    public void batteryGaugeShowsTheStickyLevelAndChargeStateAndOpensBatteryUsage() {
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        addDockApps();
        launch();
        BatteryView view = home(BatteryView.class);
        assertEquals(90, view.percent);
        assertEquals("Charging", view.statusText);
        assertTrue(same(view.batteryIcon, launcher.getDrawable(R.drawable.battery_charge_90degree_rotated)));

        touch(view, ACTION_DOWN, view.width / 2f, view.height * 0.9f);
        touch(view, ACTION_UP, view.width / 2f, view.height * 0.9f);
        assertNull(started());
        touch(view, ACTION_DOWN, view.width / 2f, view.height * 0.3f);
        touch(view, ACTION_UP, view.width / 2f, view.height * 0.3f);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, started());
    }

    @Test
    public void storageGaugeShowsUsedAndFreeAndOpensStorageOrBatterySettings() {
        storage(4 * 1024 * 1024, 1024 * 1024); // 16 GB, 4 GB free
        answer(STORAGE_SETTINGS);
        addDockApps();
        launch();
        StorageGaugeView view = home(StorageGaugeView.class);
        assertEquals("Used : 12.0 GB", view.sideLabel);
        assertEquals("Free : 4.0 GB", view.bottomLabel);
        assertEquals(60f, view.sweepAngle, 0.01f);

        touch(view, ACTION_DOWN, view.width / 2f, view.height * 0.9f);
        touch(view, ACTION_UP, view.width / 2f, view.height * 0.9f);
        assertEquals(STORAGE_SETTINGS, started());
        touch(view, ACTION_DOWN, view.width / 2f, view.height * 0.1f);
        touch(view, ACTION_UP, view.width / 2f, view.height * 0.1f);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, started());
    }

    @Test
    public void dateWidgetShowsTodayWithItsCellLitAndOpensTheCalendar() {
        addDockApps();
        launch();
        DateWidgetView view = home(DateWidgetView.class);
        Calendar day = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("dd").format(day.getTime()), view.dayOfMonth);
        int today = day.get(Calendar.DAY_OF_WEEK);
        // Each label sits over its weekday's cell: Sun, Sat, Mon, Fri, Tue, Thu, Wed.
        int[] order = {Calendar.SUNDAY, Calendar.SATURDAY, Calendar.MONDAY, Calendar.FRIDAY,
                Calendar.TUESDAY, Calendar.THURSDAY, Calendar.WEDNESDAY};
        String[] labels = {view.weekdayLabel1, view.weekdayLabel2, view.weekdayLabel3, view.weekdayLabel4,
                view.weekdayLabel5, view.weekdayLabel6, view.weekdayLabel7};
        for (int i = 0; i < 7; i++) {
            day.set(Calendar.DAY_OF_WEEK, order[i]);
            assertEquals(new SimpleDateFormat("EEE").format(day.getTime()), labels[i]);
        }
        // A point of each weekday's cell, Sunday first, beside its label: only today's is lit.
        int w = view.width, h = view.height;
        int[][] cells = {{w * 9 / 100, h / 4}, {w * 27 / 100, h / 2}, {w * 38 / 100, h / 2}, {w / 2, h * 2 / 3},
                {w - w * 38 / 100, h / 2}, {w - w * 27 / 100, h / 2}, {w - w * 9 / 100, h / 4}};
        Bitmap drawn = draw(view);
        for (int d = 0; d < 7; d++) {
            int alpha = Color.alpha(drawn.getPixel(cells[d][0] - 35, cells[d][1]));
            assertEquals("weekday " + (d + 1), d + 1 == today, alpha > 150);
        }

        touch(view, ACTION_DOWN, w / 2f, h * 0.8f);
        touch(view, ACTION_UP, w / 2f, h * 0.8f);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertTrue(intent.getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    @Test
    public void dialsDrawInTheThemeColour() {
        prefs().edit().putString(DataProvider.THEME_COLOR, "FF8800").commit();
        addDockApps();
        launch();
        for (View dial : new View[] {home(ClockDialView.class), home(DialView.class)}) {
            Bitmap drawn = draw(dial);
            int themed = 0;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    if (drawn.getPixel(x, y) == 0xFFFF8800) themed++;
                }
            }
            assertTrue(dial.getClass().getSimpleName(), themed > 100);
        }
    }

    @Test
    public void buttonsOpenSettingsMenuAndMusicPagesAndBackReturnsToTheDial() {
        addDockApps();
        launch();
        LauncherPanel panel = (LauncherPanel) Launcher.currentPanel;
        View settings = null, weather = null, music = null;
        for (ImageView button : LauncherTest.find(panel.centerContainer, ImageView.class)) {
            View.OnClickListener listener = shadowOf(button).getOnClickListener();
            if (listener instanceof SettingsClickListener) settings = button;
            if (listener instanceof WeatherClickListener) weather = button;
            if (listener instanceof MusicClickListener) music = button;
        }
        tapOnScreen(settings);
        assertEquals(Settings.ACTION_SETTINGS, started());

        tapOnScreen(weather);
        assertTrue(panel.menuContainer.isShown());
        assertEquals(View.GONE, panel.centerContainer.getVisibility());
        assertEquals(View.GONE, panel.musicPanel.getVisibility());
        launcher.onBackPressed();
        assertTrue(panel.centerContainer.isShown());
        assertEquals(View.GONE, panel.menuContainer.getVisibility());

        tapOnScreen(music);
        assertTrue(panel.musicPanel.isShown());
        assertEquals(View.GONE, panel.centerContainer.getVisibility());
        launcher.onBackPressed();
        assertTrue(panel.centerContainer.isShown());
        assertEquals(View.GONE, panel.musicPanel.getVisibility());
    }

    @Test
    public void resumeRefreshesBatteryStorageAndDate() {
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING);
        storage(4 * 1024 * 1024, 1024 * 1024);
        addDockApps();
        launch();
        battery(20, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DateWidgetView date = home(DateWidgetView.class);
        date.dayOfMonth = "";
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        BatteryView battery = home(BatteryView.class);
        assertEquals(20, battery.percent);
        assertEquals("Discharging", battery.statusText);
        assertTrue(same(battery.batteryIcon, launcher.getDrawable(R.drawable.battery_discharge_90degree_rotated)));
        StorageGaugeView storage = home(StorageGaugeView.class);
        assertEquals("Used : 0.0 GB", storage.sideLabel);
        assertEquals("Free : 0.0 GB", storage.bottomLabel);
        assertEquals(new SimpleDateFormat("dd").format(new Date()), date.dayOfMonth);
    }

    /** A tap within 80 px fires; a longer move, a long press, a scroll or (where handled) a double tap cancels. */
    @Test
    public void gesturesDecideWhetherATapFires() {
        storage(4 * 1024 * 1024, 1024 * 1024);
        answer(STORAGE_SETTINGS);
        answer(Intent.ACTION_WEB_SEARCH);
        addDockApps();
        launch();
        BatteryView battery = home(BatteryView.class);
        StorageGaugeView storage = home(StorageGaugeView.class);
        DateWidgetView date = home(DateWidgetView.class);
        Object[][] views = {
                {battery, battery.width / 2f, battery.height * 0.3f, Intent.ACTION_POWER_USAGE_SUMMARY},
                {storage, storage.width / 2f, storage.height * 0.9f, STORAGE_SETTINGS},
                {date, date.width / 2f, date.height * 0.8f, Intent.ACTION_MAIN}};
        for (Object[] v : views) {
            View view = (View) v[0];
            float x = (Float) v[1], y = (Float) v[2];
            String name = view.getClass().getSimpleName();
            gesture(view, x, y, 0, x + 60);
            assertEquals(name, v[3], started());
            idle(400);
            gesture(view, x, y, 0, x + 100);
            assertNull(name + " moved 100 px", started());
            idle(400);
            gesture(view, x, y, 700, x);
            assertNull(name + " long press", started());
            idle(400);
            touch(view, ACTION_DOWN, x, y);
            touch(view, ACTION_MOVE, x + 50, y);
            touch(view, ACTION_UP, x + 50, y);
            assertNull(name + " scroll", started());
            idle(400);
        }
        WeatherWidget weather = home(WeatherWidget.class);
        gesture(weather, weather.width / 2f, weather.height / 2f, 0, weather.width / 2f);
        assertEquals(Intent.ACTION_WEB_SEARCH, started());
        idle(100);
        gesture(weather, weather.width / 2f, weather.height / 2f, 0, weather.width / 2f);
        assertNull("double tap", started());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Down at (x, y), held for holdMillis, up at (upX, y). */
    private static void gesture(View view, float x, float y, long holdMillis, float upX) {
        touch(view, ACTION_DOWN, x, y);
        idle(holdMillis);
        touch(view, ACTION_UP, upX, y);
    }
}
