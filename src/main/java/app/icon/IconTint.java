/*
 * Tints an ImageView through a colour filter built from a prefix and hex digits.
 */
package app.icon;

import android.graphics.Color;
import android.widget.ImageView;

public final class IconTint {

    private IconTint() {
    }

    /** Tints the image with the prefix ("#" and an optional alpha) and the hex colour. */
    public static void tint(StringBuilder prefix, String hex, ImageView view) {
        // Appending changes the caller's builder, so each call needs a fresh prefix.
        view.setColorFilter(Color.parseColor(prefix.append(hex).toString()));
    }
}
