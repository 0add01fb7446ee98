/*
 * Builds the quotes page's containers in one full-screen layout and wires four buttons to them.
 * Previous and next change the quote index stored in DataProvider, put a new QuoteViews in
 * Constants.styleConfig.quoteViews and ask Launcher to rebuild page 0, which then reads the new
 * containers. Share and copy both take their text from shownQuote, so they always hand on the
 * quote at the stored index.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.lw.fancylauncher3.Launcher;

import model.Quote;
import util.Constants;
import util.DataProvider;

/**
 * The quotes page's containers, which the page fills. Previous and next step the stored quote
 * index, wrapping at both ends, and rebuild the page; share and copy hand on the shown quote.
 */
public class QuoteViews {

    private final RelativeLayout fullScreen;
    private final RelativeLayout heading;
    private final RelativeLayout authorImage;
    private final RelativeLayout quoteData;
    private final RelativeLayout authorName;
    private final RelativeLayout previousButton;
    private final RelativeLayout nextButton;
    private final RelativeLayout shareButton;
    private final RelativeLayout copyButton;

    public QuoteViews(final Context context, final DataProvider settings) {
        fullScreen = new RelativeLayout(context);
        heading = add(context);
        authorImage = add(context);
        quoteData = add(context);
        authorName = add(context);
        previousButton = add(context);
        nextButton = add(context);
        shareButton = add(context);
        copyButton = add(context);
        // The listeners keep context and settings, so the new instance that step builds is wired
        // the same way.
        previousButton.setOnClickListener(v -> step(context, settings, -1));
        nextButton.setOnClickListener(v -> step(context, settings, 1));
        shareButton.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, shownQuote(settings));
            // The chooser lets the user pick the receiving app, and FLAG_ACTIVITY_NEW_TASK lets
            // the start work even when context is not an Activity.
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        copyButton.setOnClickListener(v -> ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("quote", shownQuote(settings))));
    }

    /**
     * Containers join fullScreen in the order of the calls, so the heading draws first and the
     * copy button draws last, on top.
     */
    private RelativeLayout add(Context context) {
        RelativeLayout view = new RelativeLayout(context);
        fullScreen.addView(view);
        return view;
    }

    /** The page places its containers with setX/setY, relative to their last layout: it is rebuilt from fresh ones. */
    private static void step(Context context, DataProvider settings, int by) {
        int count = Constants.quotes.size();
        // Adding count before the second modulo turns Java's negative remainder into a valid
        // index: with 5 quotes, index 0 stepped by -1 gives ((-1 % 5) + 5) % 5 = 4, and index 4
        // stepped by 1 gives 0.
        settings.setQuoteIndex(((settings.getQuoteIndex() + by) % count + count) % count);
        Constants.styleConfig.quoteViews = new QuoteViews(context, settings);
        Launcher.getInstance().rebuildPage(0);
    }

    /** The quote and its author, as shared and copied. */
    private static String shownQuote(DataProvider settings) {
        Quote quote = Constants.quotes.get(settings.getQuoteIndex());
        return quote.text + " - " + quote.author;
    }

    public RelativeLayout getQuotesFullScreenBV() {
        return fullScreen;
    }

    public RelativeLayout getQuoteHeadingBV() {
        return heading;
    }

    public RelativeLayout getAuthorImageBV() {
        return authorImage;
    }

    public RelativeLayout getQuoteDataBV() {
        return quoteData;
    }

    public RelativeLayout getAuthorNameBV() {
        return authorName;
    }

    public RelativeLayout getPreviousButtonBV() {
        return previousButton;
    }

    public RelativeLayout getNextButtonBV() {
        return nextButton;
    }

    public RelativeLayout getShareButtonBV() {
        return shareButton;
    }

    public RelativeLayout getCopyButtonBV() {
        return copyButton;
    }
}
