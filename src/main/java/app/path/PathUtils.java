/*
 * Path helper for lines whose height is a fraction of a size, offset from a top.
 */
package app.path;

import android.graphics.Path;

public final class PathUtils {

    private PathUtils() {
    }

    /** Draws a line to x, at the height factor * size below top. */
    public static void lineTo(int size, float factor, int top, Path path, float x) {
        // For example, a size of 100, a factor of 0.5 and a top of 20 give y = 70.
        path.lineTo(x, size * factor + top);
    }
}
