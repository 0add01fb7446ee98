/*
 * Refreshes a BatteryView's charging state, icon and percentage, then makes it redraw. Charging
 * status comes from AppUtils.isCharging and the level from the sticky battery-changed broadcast.
 * The results are written straight into the view's public fields, which its onDraw reads on the
 * next pass.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lw.fancylauncher3.R;

import util.AppUtils;

public class BatteryUpdater implements Runnable {
    public final BatteryView battery;

    public BatteryUpdater(BatteryView battery) {
        this.battery = battery;
    }

    @Override
    public void run() {
        if (AppUtils.isCharging(battery.context)) {
            battery.statusText = battery.chargingText;
            battery.batteryIcon = battery.getResources().getDrawable(R.drawable.battery_charge_90degree_rotated);
        } else {
            battery.batteryIcon = battery.getResources().getDrawable(R.drawable.battery_discharge_90degree_rotated);
            battery.statusText = battery.dischargingText;
        }

        Context context = battery.context;
        // This default of 50 is kept when the context is null, when no sticky intent comes back,
        // when either extra is missing, or when the lookup throws.
        float val = 50;
        if (context != null) {
            try {
                // Passing a null receiver registers nothing and only returns the last sticky
                // battery broadcast.
                Intent batteryIntent = context.registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

                if (batteryIntent != null) {
                    int rawlevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    if (rawlevel != -1 && scale != -1) {
                        // Example: level 45 with scale 100 gives 45.0, and level 3 with scale 4
                        // gives 75.0.
                        val = ((float) rawlevel / scale) * 100.0f;
                    }
                }
            } catch (Exception e) {
            }
        }

        // The cast truncates, so 74.9 becomes 74.
        battery.percent = (int) val;
        battery.invalidate();
    }
}
