/*
 * Click listener that starts the system settings screen from the panel's activity, using the
 * standard Settings.ACTION_SETTINGS intent.
 */
package app.launcher.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** Opens the device settings. */
public class SettingsClickListener implements View.OnClickListener {

    private final LauncherPanel panel;

    public SettingsClickListener(LauncherPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
