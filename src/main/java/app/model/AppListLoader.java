/*
 * Asks the PackageManager for launchable activities, turns each into an AppInfo, sorts the list
 * and stores it in AppRepository before returning it.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.repository.AppRepository;
import model.AppInfo;
import util.AppUtils;
import util.DataProvider;

/**
 * Loads the launcher activities of the installed apps from the PackageManager, in label order.
 */
public class AppListLoader {

    public List<AppInfo> load(Context context, DataProvider settings) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        // Gives one entry per activity that answers MAIN with the LAUNCHER category, so an app
        // with two launcher activities appears twice, both times with the same package name.
        for (ResolveInfo resolved : pm.queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo();
            app.label = String.valueOf(resolved.loadLabel(pm));
            app.packageName = resolved.activityInfo.packageName;
            app.className = resolved.activityInfo.name;
            apps.add(app);
        }
        Collections.sort(apps, AppUtils.appComparator);
        // The repository copies the list, so later changes to the returned list do not reach it.
        AppRepository.getInstance().setApps(apps);
        return apps;
    }
}
