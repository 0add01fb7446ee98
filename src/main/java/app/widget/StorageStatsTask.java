/*
 * Measures the external storage volume and writes byte totals, gigabyte figures, a sweep angle and
 * two labels into a StorageGaugeView, then invalidates it. run checks the mount state and queries
 * StatFs twice, once for the block count and once for the available blocks.
 */
package app.widget;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import util.AppUtils;

public class StorageStatsTask
implements Runnable {
    public final StorageGaugeView view;

    public StorageStatsTask(StorageGaugeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long totalBytes;
        long blocks;
        long blockSize;
        long freeBytes = 0L;
        // If storage is not mounted, or StatFs throws IllegalArgumentException, the byte count
        // falls back to 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File directory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(directory.getPath());
                blockSize = statFs.getBlockSize();
                blocks = statFs.getBlockCount();
                totalBytes = blockSize * blocks;
            }
            catch (IllegalArgumentException e) {
                totalBytes = 0;
            }
        } else {
            totalBytes = 0;
        }
        this.view.totalBytes = totalBytes;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File directory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(directory.getPath());
                blockSize = statFs.getBlockSize();
                blocks = statFs.getAvailableBlocks();
                freeBytes = blockSize * blocks;
            }
            catch (IllegalArgumentException e) {
                freeBytes = 0;
            }
        }
        this.view.freeBytes = freeBytes;
        this.view.usedBytes = this.view.totalBytes - this.view.freeBytes;
        this.view.totalGb = (float) (this.view.totalBytes / Math.pow(1024.0, 3.0));
        this.view.onePercentGb = this.view.totalGb / 100.0f;
        this.view.usedGb = (float) (this.view.usedBytes / Math.pow(1024.0, 3.0));
        // This is the used percentage times 0.8: 64 GiB total and 16 GiB used give onePercentGb
        // 0.64 and sweepAngle 20. With a total of 0 the division is 0 / 0, which yields NaN.
        this.view.sweepAngle = this.view.usedGb / this.view.onePercentGb * 0.8f;
        this.view.bottomLabel = this.view.freeLabel + " : " + AppUtils.formatSize(this.view.freeBytes);
        this.view.sideLabel = this.view.usedLabel + " : " + AppUtils.formatSize(this.view.usedBytes);
        this.view.invalidate();
    }
}
