/*
 * Robolectric tests of the home page's dock and sliding app list, run on a launched Launcher. The
 * dock must show the first four apps of ALL at fixed spots and react to taps and long presses. The
 * grid must list every app in label order, open on a swipe up or on the chevron, and close on
 * back, on closeDialog and on a pause-resume cycle. A stored square icon style must switch the
 * grid to FolderIconView2.
 */
package com.lw.fancylauncher3;

import static com.lw.fancylauncher3.LauncherTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.widget.AppIconView;
import app.widget.ChevronView;
import app.widget.FolderIconView;
import app.widget.FolderIconView2;
import icon.BaseIconView;
import launcher.page.LauncherPageFragment;
import util.Constants;
import util.DataProvider;

/** Page 1: the dock's four apps and the sliding list of every app. */
public class AppListTest extends LauncherTestBase {

    /**
     * The expected labels in sorted order; both the grid and Constants.apps must match this list
     * exactly.
     */
    static final List<String> ALL = Arrays.asList("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Launcher");

    static Intent nextStarted() {
        // Robolectric hands out started intents one at a time and returns null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static List<String> gridLabels(LauncherPageFragment home) {
        List<String> labels = new ArrayList<>();
        for (BaseIconView icon : find(home.allAppsLayout, BaseIconView.class)) {
            labels.add(String.valueOf(icon.getContentDescription()));
        }
        return labels;
    }

    /** A finger moving 300 px up over the empty part of the home page. */
    private void swipeUp() {
        View decor = launcher.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // DOWN at 1600, two MOVEs, then UP at 1300: 300 px upward, past PageTouchListener's 80 px
        // threshold.
        int[] ys = {1600, 1500, 1400, 1300};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events go to the decor view so that the window's own touch routing picks the target;
            // they are 50 ms apart.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 540, ys[i], 0));
        }
        settle();
    }

    private void assertListOpen(LauncherPageFragment home, boolean open) {
        assertEquals(open ? PanelState.EXPANDED : PanelState.COLLAPSED, Launcher.slidingPanel.getPanelState());
        assertEquals(open, Constants.isAppListOpen);
        // The list's alpha follows the slide offset and the dock's alpha its complement, so an
        // open list shows 1 and 0.
        assertEquals(open ? 1f : 0f, home.allAppsLayout.getAlpha(), 0.01f);
        assertEquals(open ? 0f : 1f, home.getView().findViewById(R.id.dockSeat).getAlpha(), 0.01f);
    }

    @Test
    public void theDockShowsTheFirstFourAppsInLabelOrderAndLaunchesThem() {
        addDockApps();
        launch();
        View page = launcher.pages[1].getView();
        List<AppIconView> dock = find(page, AppIconView.class);
        assertEquals(4, dock.size());
        int dp = Constants.styleConfig.spacing;
        int w = Constants.styleConfig.width;
        // Expected x and y of the four dock icons, in spacing units from the left and right edges.
        float[][] places = {{dp * 2, dp * 3}, {dp * 13, 0}, {w - dp * 21, 0}, {w - dp * 9, dp * 3}};
        for (int i = 0; i < 4; i++) {
            assertEquals(ALL.get(i), dock.get(i).title);
            assertEquals(places[i][0], dock.get(i).getX(), 0);
            assertEquals(places[i][1], dock.get(i).getY(), 0);
        }
        assertEquals(ALL, labelsOf(Constants.apps));

        // The closed list lies over the dock; a finger's touches reach the dock.
        tapOnScreen(dock.get(1));
        assertEquals(new ComponentName("org.example.bravo", "org.example.bravo.Main"), nextStarted().getComponent());
        tapOnScreen(dock.get(3));
        assertEquals(new ComponentName("org.example.delta", "org.example.delta.Main"), nextStarted().getComponent());
        pressOnScreen(dock.get(2), ViewConfiguration.getLongPressTimeout() + 100);
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // Uri.fromParts builds the "package:" form from the app's package name.
        assertEquals("package:org.example.charlie", info.getDataString());
        // Confirms that the long press started only the details screen and no app launch.
        assertEquals(null, nextStarted());

        tapOnScreen(find(page, ChevronView.class).get(0));
        assertListOpen(launcher.pages[1], true);
        // Open, the list takes the touches of its first row, over the faded dock.
        tapOnScreen(find(launcher.pages[1].allAppsLayout, FolderIconView.class).get(3));
        // Index 3 of the grid is Delta, so the open list, not the dock beneath it, took the tap.
        assertEquals(new ComponentName("org.example.delta", "org.example.delta.Main"), nextStarted().getComponent());
        assertEquals(null, nextStarted());
    }

    private static List<String> labelsOf(List<model.AppInfo> apps) {
        List<String> labels = new ArrayList<>();
        for (model.AppInfo app : apps) labels.add(app.label);
        return labels;
    }

    @Test
    public void theListHoldsEveryAppOpensOnASwipeUpAndClosesOnBackCloseDialogAndResume() {
        addDockApps();
        launch();
        LauncherPageFragment home = launcher.pages[1];
        assertListOpen(home, false);
        assertEquals(ALL, gridLabels(home));
        List<FolderIconView> grid = find(home.allAppsLayout, FolderIconView.class);
        for (FolderIconView icon : grid) {
            // Each grid icon must carry its label both as its title and as its content
            // description.
            assertEquals(icon.getContentDescription(), icon.title);
            // the app's icon is drawn in the middle of the rings
            assertTrue(Color.alpha(draw(icon).getPixel(icon.getWidth() / 2, icon.spec.size / 2)) > 0);
        }
        // A badge leaves the label's text and size as they were.
        grid.get(0).setBadgeCount(2);
        assertRedrawsTheSame(grid.get(0));
        assertEquals("Alpha", grid.get(0).title);

        swipeUp();
        assertListOpen(home, true);
        tapOnScreen(grid.get(2));
        assertEquals(new ComponentName("org.example.charlie", "org.example.charlie.Main"), nextStarted().getComponent());

        launcher.onBackPressed();
        settle();
        assertListOpen(home, false);

        swipeUp();
        // closeDialog reports true only when it closed the list; the second call finds nothing
        // open.
        assertTrue(home.closeDialog());
        settle();
        assertListOpen(home, false);
        assertFalse(home.closeDialog());

        swipeUp();
        // A pause and resume with the list open must leave it collapsed.
        controller.pause();
        controller.resume();
        settle();
        assertListOpen(home, false);
    }

    @Test
    public void theSquareIconStyleBuildsTheListFromFolderIconView2() {
        // commit writes synchronously into the same file DataProvider opens, so the launch reads
        // the square style.
        RuntimeEnvironment.getApplication().getSharedPreferences(
                RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putInt(DataProvider.ICON_STYLE, DataProvider.ICON_STYLE_SQUARE).commit();
        addDockApps();
        launch();
        LauncherPageFragment home = launcher.pages[1];
        List<FolderIconView2> grid = find(home.allAppsLayout, FolderIconView2.class);
        assertEquals(ALL, gridLabels(home));
        assertEquals(ALL.size(), grid.size());
        // FolderIconView2 keeps its label in the text field.
        assertEquals("Delta", grid.get(3).text);
        grid.get(3).setBadgeCount(2);
        assertRedrawsTheSame(grid.get(3));
        assertEquals("Delta", grid.get(3).text);
        swipeUp();
        tapOnScreen(grid.get(3));
        assertEquals("org.example.delta", nextStarted().getComponent().getPackageName());
    }
}
