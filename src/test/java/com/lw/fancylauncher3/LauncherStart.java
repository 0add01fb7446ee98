/*
 * Launches the Launcher and saves a PNG to target/screens of each of the three pager pages, and
 * then of the panel's menu and music pages. Each page is selected without animation and settled
 * before capture. After the menu shot, back returns to the dial so the music button can be
 * reached.
 */
package com.lw.fancylauncher3;

import org.junit.Test;

import app.launcher.ui.MusicClickListener;
import app.launcher.ui.WeatherClickListener;

/**
 * The README's start command: the Launcher as it runs here, each page and the panel's menu and
 * music pages written to target/screens.
 */
public class LauncherStart extends LauncherTestBase {

    @Test
    public void writesEachPage() throws Exception {
        addDockApps();
        launch();
        String[] names = {"page0-quotes", "page1-home", "page2-notes"};
        for (int page = 0; page < names.length; page++) {
            launcher.pager.setCurrentItem(page, false);
            settle();
            screenshot(names[page]);
        }
        // The panel's buttons are on the home page, so the pager goes back to item 1 before
        // tapping.
        launcher.pager.setCurrentItem(1, false);
        settle();
        tapOnScreen(button(WeatherClickListener.class));
        screenshot("page1-menu");
        launcher.onBackPressed();
        settle();
        tapOnScreen(button(MusicClickListener.class));
        screenshot("page1-music");
    }
}
