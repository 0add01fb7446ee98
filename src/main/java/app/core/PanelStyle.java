/*
 * Holds the measurements, theme colours and typeface read at start, plus the music, quote and
 * notes views that the pages place; Launcher builds one and stores it in Constants.styleConfig.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import util.DataProvider;

/**
 * Size, colours and typeface of the panel and pages, and the views that the pages share.
 */
public class PanelStyle {

    public final int width;
    public final int height;
    public final int spacing;
    public final int dockHeight;
    /** Colours, six hex digits each: the theme, the text and the text's shadow. */
    public String themeColor;
    public String textColor;
    public String accentColor;
    public Typeface typeface;
    public View mainContainer;
    public final MusicView musicView;
    public QuoteViews quoteViews;
    public final NotesViews notesViews;

    public PanelStyle(Context context, int width, int height, DataProvider settings) {
        this.width = width;
        this.height = height;
        // Integer division throughout: a 1080 px wide screen gives a spacing of 10, and a 2000 px
        // high one a dock of 280 px.
        this.spacing = width / 108;
        this.dockHeight = height * 14 / 100;
        themeColor = settings.getThemeColor();
        textColor = settings.getTextColor();
        accentColor = settings.getAccentColor();
        typeface = Typeface.create(settings.getFontFamily(), Typeface.NORMAL);
        musicView = new MusicView(context);
        // Not final because QuoteViews.step replaces it with fresh containers.
        quoteViews = new QuoteViews(context, settings);
        // Built last; its constructor lists Constants.notes, so the notes must be loaded before
        // this constructor runs.
        notesViews = new NotesViews(context);
    }
}
