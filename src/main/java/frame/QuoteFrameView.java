/*
 * A FrameIconView for the quote frame, built from the given height and colour.
 */
package frame;

import android.content.Context;

import app.widget.FrameIconView;

/**
 * The frame around the quote, drawn in the theme colour.
 */
public class QuoteFrameView extends FrameIconView {

    public QuoteFrameView(Context context, int width, int height, String color) {
        super(context, height, color);
    }
}
