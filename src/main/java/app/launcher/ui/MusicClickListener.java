/*
 * Click listener that keeps the panel it acts on and, on each click, shows the music page while
 * hiding the dial and menu pages.
 */
package app.launcher.ui;

import android.view.View;

/** Shows the music page. */
public class MusicClickListener implements View.OnClickListener {

    private final LauncherPanel panel;

    public MusicClickListener(LauncherPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        PanelPages.show(panel, panel.musicPanel);
    }
}
