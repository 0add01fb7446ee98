/*
 * Keeps settings-driven views in step with the stored preferences: the constructor subscribes to
 * the preference store, and callers register colour views and settings widgets. Every change first
 * re-reads the weather fields through DataProvider.update(). A change of the theme colour key is
 * also copied into the shared panel style and pushed to both lists. After that, every settings
 * widget is asked to reload, whatever key changed.
 */
package common;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.listener.HeaderChangeListener;
import app.widget.BatteryView;
import app.widget.DateWidgetView;
import app.widget.StorageGaugeView;
import host.IconHost;
import model.PackageListener;
import util.Constants;
import util.DataProvider;

/**
 * Keeps the views that follow the settings: on a change the settings widgets reload, and a new
 * theme colour reaches every colour view and widget.
 */
public class PanelManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    public BatteryView batteryView;
    public StorageGaugeView storageView;
    public DateWidgetView dateView;
    public PackageListener packageListener;
    public final List<HeaderChangeListener> colorViews = new ArrayList<>();
    public final List<IconHost> settingsViews = new ArrayList<>();
    private final DataProvider settings;

    public PanelManager(DataProvider settings) {
        this.settings = settings;
        settings.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void registerColorView(HeaderChangeListener view) {
        colorViews.add(view);
    }

    public void registerSettingsView(IconHost view) {
        settingsViews.add(view);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        settings.update();
        // Only the theme key recolours; any other key still falls through to the reload below.
        if (DataProvider.THEME_COLOR.equals(key)) {
            String color = settings.getThemeColor();
            if (Constants.styleConfig != null) Constants.styleConfig.themeColor = color;
            // Each registered colour listener is cast to View for the redraw, so only views may be
            // registered here.
            for (HeaderChangeListener view : colorViews) {
                view.setColor(color);
                ((View) view).invalidate();
            }
            for (IconHost view : settingsViews) {
                view.setColor(color);
            }
        }
        for (IconHost view : settingsViews) {
            view.scheduleUpdate();
        }
    }
}
