/*
 * Launches at a stored quote index with a red theme, then checks page 0. The checks cover the
 * text, author and author image, stepping through quotes by taps, sharing, copying, and drawing of
 * the frame, pattern strips and chevrons. Stepping replaces the page's containers, so click
 * rereads quoteViews after every tap. The controls must come back at the same window positions
 * after each rebuild. The stored index in preferences must follow each step.
 */
package com.lw.fancylauncher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.QuoteViews;
import app.widget.ChevronView;
import app.widget.PatternView;
import app.widget.QuoteWidget;
import frame.QuoteFrameView;
import util.Constants;
import util.DataProvider;

/** Page 0: the stored quote with its author and image, stepping, sharing and copying. */
public class QuotesPageTest extends LauncherTestBase {

    private QuoteViews quotes;

    /**
     * The theme FF0000 written here is the Color.RED that the frame test counts.
     */
    private void launchAt(int index) {
        prefs().edit().putInt(DataProvider.QUOTE_INDEX, index).putString(DataProvider.THEME_COLOR, "FF0000").commit();
        addDockApps();
        launch();
        launcher.pager.setCurrentItem(0, false);
        settle();
        quotes = Constants.styleConfig.quoteViews;
    }

    /** The shown quote text, author and the author image's drawable resource. */
    private List<Object> shown() {
        // The image is identified by the resource its drawable was created from, which
        // Robolectric's shadow records.
        ImageView image = LauncherTest.find(quotes.getAuthorImageBV(), ImageView.class).get(0);
        return Arrays.asList(LauncherTest.find(quotes.getQuoteDataBV(), TextView.class).get(0).getText().toString(),
                LauncherTest.find(quotes.getAuthorNameBV(), TextView.class).get(0).getText().toString(),
                shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** A finger's tap; stepping rebuilds the page from fresh containers. */
    private void click(View button) {
        // Views held from before the tap belong to the replaced containers and would no longer
        // reflect the page.
        tapOnScreen(button);
        quotes = Constants.styleConfig.quoteViews;
    }

    /** Where previous, next, share and copy show, and how many children each holds. */
    private List<Integer> controls() {
        // Each control adds three values, its window x, window y and child count, so four controls
        // give twelve entries.
        List<Integer> at = new ArrayList<>();
        for (View control : Arrays.asList(quotes.getPreviousButtonBV(), quotes.getNextButtonBV(),
                quotes.getShareButtonBV(), quotes.getCopyButtonBV())) {
            int[] xy = new int[2];
            control.getLocationInWindow(xy);
            at.addAll(Arrays.asList(xy[0], xy[1], ((ViewGroup) control).getChildCount()));
        }
        return at;
    }

    @Test
    public void showsTheStoredQuoteAndStepsByTapsWrappingAtBothEndsWithTheControlsInPlace() {
        launchAt(3);
        View page = launcher.pages[0].getView();
        assertTrue(quotes.getQuotesFullScreenBV().isAttachedToWindow());
        assertEquals(launcher.getString(R.string.today_quotes), LauncherTest.find(page, QuoteWidget.class).get(0).text);
        // Leonardo da Vinci has no image of his own.
        assertEquals(Arrays.asList("Simplicity is the ultimate sophistication.", "Leonardo da Vinci", R.drawable.contacts),
                shown());
        List<Integer> start = controls();
        // Each control is expected at a fixed window spot holding exactly one child.
        assertEquals(Arrays.asList(260, 1728, 1, 723, 1728, 1, 21, 1775, 1, 924, 1775, 1), start);
        // Each pair is a direction and the index expected after that tap. From 3, next wraps to 0,
        // so 3 is the last quote; previous from 0 wraps back to 3, then goes to 2.
        int[][] steps = {{1, 0}, {1, 1}, {-1, 0}, {-1, 3}, {-1, 2}};
        for (int[] step : steps) {
            click(step[0] > 0 ? quotes.getNextButtonBV() : quotes.getPreviousButtonBV());
            assertEquals(step[1], launcher.preferences.getQuoteIndex());
            // The shown text must match the stored quote at the new index.
            assertEquals(Constants.quotes.get(step[1]).text, shown().get(0));
            assertEquals(start, controls());
        }
        // The walk ends at index 2, which shows Benjamin Franklin with his own image.
        assertEquals(Arrays.asList("Well done is better than well said.", "Benjamin Franklin",
                R.drawable.quote_benjamin_franklin), shown());
        int[] image = new int[2];
        quotes.getAuthorImageBV().getLocationInWindow(image);
        // The author image is expected at window y 446.
        assertEquals(446, image[1]);
    }

    @Test
    public void shareSendsTheQuoteAndCopyPutsItOnTheClipboard() {
        launchAt(0);
        click(quotes.getShareButtonBV());
        // Share starts a chooser that wraps a SEND intent; its text must carry both the quote and
        // its author.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Imagination is more important than knowledge.") && text.contains("Albert Einstein"));

        click(quotes.getCopyButtonBV());
        ClipboardManager clipboard = (ClipboardManager) launcher.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the same text that share sent on the clipboard.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void frameAndPatternStripsDrawInTheThemeColourAndTheSameOnEveryPass() {
        launchAt(0);
        View page = launcher.pages[0].getView();
        int red = Color.RED;
        assertTrue(count(draw(LauncherTest.find(page, QuoteFrameView.class).get(0)), red) > 0);
        List<PatternView> strips = LauncherTest.find(page, PatternView.class);
        for (PatternView strip : strips) {
            assertTrue(count(draw(strip), red) > 0);
        }
        assertEquals(2, strips.size());
        PatternView strip = strips.get(0);
        // A fresh strip built with the same colour code and size must give identical pixels each
        // time it is drawn.
        assertRedrawsTheSame(new PatternView(launcher, strip.colorCode, strip.width, strip.height));
        // Each chevron's path is emptied after its draw, so it does not grow frame by frame.
        for (ChevronView chevron : LauncherTest.find(page, ChevronView.class)) {
            assertTrue(chevron.path.isEmpty());
        }
    }
}
