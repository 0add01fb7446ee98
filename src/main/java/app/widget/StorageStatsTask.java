package app.widget;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import util.AppUtils;

/**
 * Reads external storage totals through StatFs, stores them in the gauge's fields and then
 * invalidates the gauge so it redraws with them.
 */
public class StorageStatsTask
implements Runnable {
    public final StorageGaugeView view;

    public StorageStatsTask(StorageGaugeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long l;
        long l2;
        long l3;
        long l4 = 0L;
        // The total is read only when the state is "mounted"; any other state leaves it at 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File directory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(directory.getPath());
                l3 = statFs.getBlockSize();
                l2 = statFs.getBlockCount();
                // Both factors are long, so the product cannot overflow int; for example 4096-byte
                // blocks × 1,000,000 blocks = 4,096,000,000 bytes.
                l = l3 * l2;
            }
            catch (IllegalArgumentException illegalArgumentException) {
                l = 0;
            }
        } else {
            l = 0;
        }
        this.view.startTime = l;
        StorageGaugeView storageGauge = this.view;
        // Available bytes stay at their initial 0 unless storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File directory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(directory.getPath());
                l3 = statFs.getBlockSize();
                l2 = statFs.getAvailableBlocks();
                l4 = l3 * l2;
            }
            catch (IllegalArgumentException illegalArgumentException) {
                l4 = 0;
            }
        }
        storageGauge.duration = l4;
        StorageGaugeView storageGauge2 = this.view;
        // Used bytes are the total minus the available bytes.
        storageGauge2.endTime = this.view.startTime - this.view.duration;
        // byte counts converted to gigabytes
        l3 = this.view.startTime;
        double d = l3;
        double d2 = Math.pow(1024.0, 3.0);
        // Bytes to GiB: 68,719,476,736 / 1024³ = 64.0.
        float f = (float)(d / d2);
        this.view.memoryRatio = f;
        storageGauge2 = this.view;
        // One percent of the total in GiB; 64 GiB gives 0.64.
        storageGauge2.freeRatio = storageGauge2.memoryRatio / 100.0f;
        d = this.view.endTime;
        d2 = Math.pow(1024.0, 3.0);
        storageGauge2 = this.view;
        f = (float)(d / d2);
        storageGauge2.usedRatio = f;
        storageGauge2 = this.view;
        // Used GiB over one percent of the total gives the used percentage; 48 of 64 gives 75, and
        // ×0.8 gives a sweep of 60. With nothing mounted this is 0f/0f, which gives NaN rather
        // than throwing.
        f = storageGauge2.usedRatio / this.view.freeRatio;
        storageGauge2.sweepAngle = f * 0.8f;
        StorageGaugeView storageGauge3 = this.view;
        StringBuilder builder = new StringBuilder();
        builder.append(this.view.freeLabel);
        builder.append(" : ");
        builder.append(AppUtils.formatSize(this.view.duration));
        storageGauge3.bottomLabel = builder.toString();
        storageGauge3 = this.view;
        builder = new StringBuilder();
        builder.append(this.view.usedLabel);
        builder.append(" : ");
        builder.append(AppUtils.formatSize(this.view.endTime));
        storageGauge3.sideLabel = builder.toString();
        this.view.invalidate();
    }
}
