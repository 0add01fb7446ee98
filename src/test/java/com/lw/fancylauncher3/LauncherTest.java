/*
 * Checks that a launch lands on the home page (item 1), which holds exactly one of each dial
 * widget. The registry's battery view must be the one shown, the side pages must carry their tags
 * and page 0 must be attached. find() is the shared recursive view search that the other test
 * classes use as well.
 */
package com.lw.fancylauncher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import app.pattern.PatternIconView;
import app.widget.BatteryView;
import app.widget.ClockDialView;
import app.widget.DateWidgetView;
import app.widget.StorageGaugeView;
import util.Constants;

public class LauncherTest extends LauncherTestBase {

    /** Collects the views of the given type under root. */
    static <T extends View> java.util.List<T> find(View root, Class<T> type) {
        // Pre-order traversal: the root is checked first, then each child's subtree in child
        // order, so get(0) is the outermost or earliest match.
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        // Only ViewGroups have children; any other view ends the recursion.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void startsOnTheHomePageWithThePanelAndBuildsTheOtherPages() {
        addDockApps();
        launch();
        assertEquals(1, launcher.pager.getCurrentItem());
        View home = launcher.pages[1].getView();
        assertEquals(1, find(home, BatteryView.class).size());
        assertEquals(1, find(home, StorageGaugeView.class).size());
        assertEquals(1, find(home, ClockDialView.class).size());
        assertEquals(1, find(home, DateWidgetView.class).size());
        // assertSame checks identity: the registry must hold the very view that was inflated into
        // the page.
        assertSame(find(home, BatteryView.class).get(0), Launcher.widgetRegistry.batteryView);
        assertEquals("page0", launcher.pages[0].getView().getTag());
        assertEquals("page2", launcher.pages[2].getView().getTag());
        assertNotNull(Launcher.slidingPanel);
        // Page 0 is off-screen, yet it must already be built and attached to the window.
        assertTrue(launcher.pages[0].getView().isAttachedToWindow());
        // The background pattern: its dashed disc leaves the outlines solid on the next draw.
        assertRedrawsTheSame(new PatternIconView(launcher, 1080, 1920, launcher.preferences.getPatternCode(),
                Constants.styleConfig.themeColor, false));
    }
}
