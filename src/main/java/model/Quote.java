/*
 * A quote text with its author; loadAll pairs the two string arrays by index.
 */
package model;

import android.content.Context;

import com.lw.fancylauncher3.R;

import java.util.ArrayList;
import java.util.List;

public class Quote {

    public final String text;
    public final String author;

    public Quote(String text, String author) {
        this.text = text;
        this.author = author;
    }

    /** The quotes shipped in res/values/quotes.xml. */
    public static List<Quote> loadAll(Context context) {
        String[] texts = context.getResources().getStringArray(R.array.quote_texts);
        String[] authors = context.getResources().getStringArray(R.array.quote_authors);
        List<Quote> quotes = new ArrayList<>();
        // The loop runs over texts, so authors needs at least as many entries or indexing throws;
        // surplus authors are ignored.
        for (int i = 0; i < texts.length; i++) {
            quotes.add(new Quote(texts[i], authors[i]));
        }
        return quotes;
    }
}
