/*
 * Fills a view's background with a colour built from a prefix and hex digits.
 */
package app.tint;

import android.graphics.Color;
import android.view.View;

public final class ColorTint {

    private ColorTint() {
    }

    /** Sets the view's background to the prefix ("#" and an optional alpha) and the hex colour. */
    public static void apply(StringBuilder prefix, String hex, View view) {
        // Appending changes the caller's builder, so each call needs a fresh prefix.
        view.setBackgroundColor(Color.parseColor(prefix.append(hex).toString()));
    }
}
