/*
 * Process-wide singleton holding the app list; AppListLoader fills it and readers get copies.
 */
package app.repository;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import model.AppInfo;

/**
 * The apps of the last load, kept in memory; empty until the first load.
 */
public final class AppRepository {

    private static final AppRepository INSTANCE = new AppRepository();
    private List<AppInfo> apps = new ArrayList<>();

    private AppRepository() {
    }

    public static AppRepository getInstance() {
        return INSTANCE;
    }

    public synchronized List<AppInfo> loadApps(Context context) {
        // Both methods copy the list and lock the instance, so readers on other threads never see
        // a list half replaced or changed by a caller.
        return new ArrayList<>(apps);
    }

    public synchronized void setApps(List<AppInfo> loaded) {
        apps = new ArrayList<>(loaded);
    }
}
