/*
 * Sets a TextView's text from a string resource resolved through the given context.
 */
package util;

import android.content.Context;
import android.widget.TextView;

public final class ViewTextHelper {

    private ViewTextHelper() {
    }

    public static void setText(Context context, int stringId, TextView view) {
        view.setText(context.getString(stringId));
    }
}
