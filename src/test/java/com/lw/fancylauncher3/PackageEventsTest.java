/*
 * Checks that page 1's app grid follows package broadcasts. uninstall and addApp change what the
 * shadow package manager resolves, and send broadcasts the matching package intent to the
 * application and settles. While the activity is resumed the grid changes at once and the pending
 * flags stay false. While it is paused the flag is set instead and the grid catches up on resume,
 * which clears the flag. Constants.ignorePackageRemoved makes one resume skip the pending removal.
 */
package com.lw.fancylauncher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import icon.BaseIconView;
import util.Constants;

/** Page 1's app list follows installs and removals, at once while active, else on resume. */
public class PackageEventsTest extends LauncherTestBase {

    /**
     * The package goes in a package: URI, which is the form the grid's handling is checked
     * against.
     */
    private void send(String action, String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.fromParts("package", pkg, null)));
        settle();
    }

    /**
     * Only the launcher entry is removed, and no broadcast is sent, so the gap before the removal
     * is announced can be tested.
     */
    private static void uninstall(String pkg) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), pkg);
    }

    private List<String> grid() {
        return AppListTest.gridLabels(launcher.pages[1]);
    }

    /**
     * Reads a boolean preference by its resource key id; an unset key counts as false.
     */
    private boolean flag(int key) {
        return launcher.preferences.getBoolean(key, false);
    }

    @Test
    public void anAddedPackageShowsAtOnceWhileActiveAndOnResumeWhilePaused() {
        addDockApps();
        launch();
        addApp("Foxtrot", "org.example.foxtrot");
        send(Intent.ACTION_PACKAGE_ADDED, "org.example.foxtrot");
        assertTrue(grid().contains("Foxtrot"));

        controller.pause();
        addApp("Golf", "org.example.golf");
        send(Intent.ACTION_PACKAGE_ADDED, "org.example.golf");
        assertFalse(grid().contains("Golf"));
        assertTrue(flag(R.string.pref_key__is_package_added));
        controller.resume();
        settle();
        // The full grid stays alphabetical, with both new apps slotted into order.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Launcher"), grid());
        assertFalse(flag(R.string.pref_key__is_package_added));
    }

    @Test
    public void aRemovedPackageGoesAtOnceWhileActiveAndOnResumeWhilePaused() {
        addDockApps();
        launch();
        uninstall("org.example.echo");
        // Before its removal is announced, a tap on the entry finds no activity and leaves the
        // launcher running.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The panel is expanded so the grid entries are on screen for the tap.
        Launcher.slidingPanel.setPanelState(PanelState.EXPANDED);
        settle();
        // Index 4 is Echo in the alphabetical grid Alpha, Bravo, Charlie, Delta, Echo.
        tapOnScreen(LauncherTest.find(launcher.pages[1].allAppsLayout, BaseIconView.class).get(4));
        // With activity checks on, Robolectric rejects a start that no activity resolves, so no
        // activity is recorded as started.
        assertEquals(null, AppListTest.nextStarted());
        send(Intent.ACTION_PACKAGE_FULLY_REMOVED, "org.example.echo");
        assertFalse(grid().contains("Echo"));
        // The removal was handled while resumed, so no pending flag is left.
        assertFalse(flag(R.string.pref_key__is_package_removed));

        uninstall("org.example.charlie");
        controller.pause();
        send(Intent.ACTION_PACKAGE_FULLY_REMOVED, "org.example.charlie");
        assertTrue(flag(R.string.pref_key__is_package_removed));
        assertTrue(grid().contains("Charlie"));
        controller.resume();
        settle();
        assertFalse(grid().contains("Charlie"));
        assertFalse(flag(R.string.pref_key__is_package_removed));

        // A resume with the one-time ignore set keeps the removal pending for the next event.
        uninstall("org.example.delta");
        controller.pause();
        send(Intent.ACTION_PACKAGE_FULLY_REMOVED, "org.example.delta");
        // The flag is set after the broadcast and before resume, which is the point where it is
        // consumed.
        Constants.ignorePackageRemoved = true;
        controller.resume();
        settle();
        assertTrue(grid().contains("Delta"));
        assertFalse(Constants.ignorePackageRemoved);
        assertTrue(flag(R.string.pref_key__is_package_removed));
        send(Intent.ACTION_PACKAGE_FULLY_REMOVED, "org.example.delta");
        // Echo, Charlie and Delta are gone from Alpha to Echo plus Launcher, leaving three
        // entries.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Launcher"), grid());
        assertFalse(flag(R.string.pref_key__is_package_removed));
    }
}
