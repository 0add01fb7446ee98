/*
 * Base class for the launcher's background drawings; subclasses give their colour sets and say
 * whether they cover the whole canvas.
 */
package app.pattern;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A background drawing of the launcher, coloured from a list of colour sets or the theme colour.
 */
public abstract class BaseDrawView extends View {

    public BaseDrawView(Context context) {
        super(context);
    }

    /** The colour sets a pattern code selects from. */
    public abstract List<String[]> getPossibleColorList();

    /** True when onDraw paints the whole canvas, so nothing behind the view shows. */
    public abstract boolean fillsBackground();

    @Override
    public boolean isOpaque() {
        return fillsBackground();
    }
}
