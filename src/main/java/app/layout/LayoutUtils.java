/*
 * Builds RelativeLayout parameters of a given width and height that carry one verb rule, such as
 * centring in the parent.
 */
package app.layout;

import android.widget.RelativeLayout;

public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static RelativeLayout.LayoutParams createParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }
}
