/*
 * Sets a TextView's hint from a string resource resolved through the given context.
 */
package util;

import android.content.Context;
import android.widget.TextView;

public final class HintHelper {

    private HintHelper() {
    }

    public static void setHint(Context context, int stringId, TextView view) {
        view.setHint(context.getString(stringId));
    }
}
