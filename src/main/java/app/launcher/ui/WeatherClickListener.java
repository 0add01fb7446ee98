/*
 * Click listener that keeps its panel and, on each click, makes the menu page the only visible one
 * through PanelPages.
 */
package app.launcher.ui;

import android.view.View;

/** Shows the menu page with the weather widgets. */
public class WeatherClickListener implements View.OnClickListener {

    private final LauncherPanel panel;

    public WeatherClickListener(LauncherPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        PanelPages.show(panel, panel.menuContainer);
    }
}
