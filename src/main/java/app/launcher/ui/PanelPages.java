/*
 * Switches among the three page views a LauncherPanel holds, for the click listeners and the back
 * button.
 */
package app.launcher.ui;

import android.view.View;

/**
 * Shows one of the panel's pages, the dial, menu or music page, and hides the other two.
 */
public final class PanelPages {

    private PanelPages() {
    }

    /**
     * Pages are compared by reference, so only the matching one shows, and a view that is none of
     * the three hides them all.
     */
    public static void show(LauncherPanel panel, View page) {
        panel.centerContainer.setVisibility(page == panel.centerContainer ? View.VISIBLE : View.GONE);
        panel.menuContainer.setVisibility(page == panel.menuContainer ? View.VISIBLE : View.GONE);
        panel.musicPanel.setVisibility(page == panel.musicPanel ? View.VISIBLE : View.GONE);
    }
}
