/*
 * Builds and rebuilds the app grid inside the sliding panel. init must run first: it creates the
 * scroll view and the four-column grid, then fills the grid once. refresh reloads the app list
 * through AppListLoader, stores it in Constants.apps and refills the same grid. Sizes come from
 * the shared panel style and the icon look from the stored icon style; close collapses the panel.
 */
package model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lw.fancylauncher3.Launcher;
import com.lw.fancylauncher3.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;


import app.model.AppListLoader;
import app.widget.FolderIconView;
import app.widget.FolderIconView2;
import icon.BaseIconView;
import util.AppUtils;
import util.Constants;
import util.DataProvider;
import util.DeviceProfile;

/**
 * The app list of the sliding panel: a grid of every app, reloaded when packages come and go.
 */
public class PackageListener {

    public static final int COLUMNS = 4;

    private final Context context;
    private final Activity activity;
    private final RelativeLayout allAppsLayout;
    public GridLayout grid;

    public PackageListener(RelativeLayout rootLayout, Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.allAppsLayout = rootLayout.findViewById(R.id.slidingLayoutAllApps);
    }

    public void init() {
        ScrollView scroll = new ScrollView(context);
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        scroll.addView(grid);
        allAppsLayout.addView(scroll);
        // fill reads Constants.styleConfig, so the shared panel style must be set before init
        // runs.
        fill(new AppListLoader().load(context, settings()));
    }

    /** Loads the apps again and rebuilds the grid; after a removal the cached icons go too. */
    public void refresh(boolean removed) {
        // A removed package's cached icon would otherwise stay in the shared cache; the whole
        // cache is dropped, not one entry.
        if (removed) Constants.iconCache.clear();
        Constants.apps = new AppListLoader().load(context, settings());
        fill(Constants.apps);
    }

    private DataProvider settings() {
        // The activity must be the Launcher, or this cast fails.
        return ((Launcher) activity).preferences;
    }

    private void fill(List<AppInfo> apps) {
        boolean square = settings().getIconStyle() == DataProvider.ICON_STYLE_SQUARE;
        grid.removeAllViews();
        // With a style width of 1080: cell 270, icon width 189 (70 percent), height 405 and side
        // margins of 40, so each icon takes 269 px of its 270 px column.
        int cell = Constants.styleConfig.width / COLUMNS;
        // One profile object is shared by every icon of this fill.
        DeviceProfile profile = new DeviceProfile();
        profile.size = cell * 70 / 100;
        profile.height = profile.size;
        profile.iconSizePercent = 60;
        profile.iconPercent = 60;
        profile.color = Constants.styleConfig.themeColor;
        profile.themeColor = Constants.styleConfig.themeColor;
        profile.typeface = Constants.styleConfig.typeface;
        profile.showLabel = true;
        for (final AppInfo app : apps) {
            BaseIconView icon = square
                    ? new FolderIconView2(context, null, profile) : new FolderIconView(context, null, profile);
            icon.bind(profile, app);
            icon.setBackgroundColor(Color.TRANSPARENT);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = profile.size;
            params.height = cell * 3 / 2;
            params.setMargins((cell - profile.size) / 2, 0, (cell - profile.size) / 2, 0);
            icon.setLayoutParams(params);
            icon.setOnClickListener(v -> AppUtils.start(context, AppUtils.launchIntent(app)));
            grid.addView(icon);
        }
    }

    public void close() {
        // The open flag is cleared at once, without waiting for the panel's state callback.
        Launcher.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        Constants.isAppListOpen = false;
    }
}
