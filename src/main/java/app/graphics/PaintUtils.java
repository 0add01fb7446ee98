/*
 * Sets a Paint's colour from a prefix and hex digits, parsed by Color.parseColor.
 */
package app.graphics;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Paint colour helper: the prefix holds "#" and an optional alpha ("#66"), the hex the RGB digits.
 */
public final class PaintUtils {

    private PaintUtils() {
    }

    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        // Appending changes the caller's builder, so each call needs a fresh prefix.
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }
}
