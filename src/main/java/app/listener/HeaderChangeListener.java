/*
 * Callbacks through which a themed view receives a typeface or a colour, plus a reset call.
 */
package app.listener;

import android.graphics.Typeface;

/**
 * A view that follows the launcher's theme: its typeface and its colour (six hex digits).
 */
public interface HeaderChangeListener {

    void setTypeface(String name, int style, Typeface typeface);

    void setColor(String color);

    void reset();
}
