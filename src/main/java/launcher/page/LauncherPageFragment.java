/*
 * Builds one page of a swipeable launcher home, picking its content from a page number given at
 * creation. Page 1 inflates the dock with a sliding app drawer. Page 0 assembles a quotes screen
 * and page 2 a notes screen, mostly from shared views held by the current LauncherPanel's style.
 * Page 1 also receives package install and removal broadcasts: while resumed it refreshes the app
 * list at once, and while paused it stores a flag in preferences for onResume to act on. A static
 * isActive flag, flipped by onPause and onResume, chooses between those paths. Setup depends on
 * the order onCreate, onCreateView, onActivityCreated, since each reads fields the previous one
 * set.
 */
package launcher.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.fancylauncher3.Launcher;
import com.lw.fancylauncher3.R;
import com.lw.fancylauncher3.customkeyboard.CustomKeyboard;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import util.AppUtils;
import util.Constants;
import util.DataProvider;
import common.PanelManager;
import frame.QuoteFrameView;
import model.PackageListener;
import app.launcher.ui.LauncherPanel;
import app.pattern.GeometryUtils;
import ui.ring.DottedRingView;
import ui.ring.RingView;
import util.HintHelper;
import util.ViewTextHelper;
import app.widget.ChevronView;
import app.widget.CurvedTextView;
import app.widget.FrameIconView;
import app.widget.PatternView;
import app.widget.QuoteWidget;

/**
 * Fragment for a single launcher page; pageType selects the branch taken in onCreateView and
 * onActivityCreated, and only page 1 owns the package receiver and the app list.
 */
public class LauncherPageFragment extends BasePageFragment {
    /**
     * Static and shared by all instances, but registered only from page 1. It is created with the
     * connectivity action, and the static initializer adds the package-added and
     * package-fully-removed actions plus the package data scheme; the receiver below acts on just
     * the two package actions and does nothing for any other action.
     */
    public static final IntentFilter packageFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

    /**
     * 0 builds the quotes screen, 1 the dock page and 2 the notes screen; any other value keeps
     * the plain inflated layout and gets only the root touch listener.
     */
    public int pageType;
    /**
     * Root of the inflated layout, set in onCreateView and read throughout onActivityCreated, so
     * the view must exist before that method runs.
     */
    public RelativeLayout rootLayout;
    /**
     * Taken from the view container in onCreateView rather than from the activity, and null when
     * no container was passed; the dock branch builds views and registers the receiver with it,
     * and onDestroyView unregisters through it.
     */
    public Context context;
    public Activity activity;
    public RelativeLayout allAppsLayout;
    /**
     * Built only on the dock page and null on every other page, which is why onResume returns
     * early for those pages and the close methods check it before use.
     */
    public PackageListener packageListener;

    /**
     * Preference store taken from the hosting Launcher in onActivityCreated; it holds the pending
     * added and removed flags between a pause and the next resume.
     */
    public DataProvider preferences;
    /**
     * Static, so any instance's pause or resume flips it for every page; the receiver reads it to
     * choose between refreshing now and deferring the work to onResume.
     */
    public static boolean isActive;

    /**
     * Package receiver for the dock page. Trace: an app is uninstalled while the launcher is
     * paused, so isActive is false and the removal is only recorded in preferences; the next
     * onResume finds the stored flag and refreshes the list then.
     */
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            /* Package removed */
            if (Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
                // Only the dock page owns an app list, so while active the other pages drop the
                // event entirely.
                if (isActive) {
                    if (1 != pageType) {
                        return;
                    }
                    // While active, a removal refreshes at once and clears any removal still
                    // pending from an earlier pause.
                    packageListener.refresh(true);
                    preferences.setPackageRemoved(false);
                } else {
                    // Paused: record the removal so the list is refreshed when the fragment
                    // resumes.
                    preferences.setPackageRemoved(true);
                }
                /* Package added */
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // Additions follow the same pattern as removals, except that the refresh call gets
                // false instead of true and the deferred flag is stored under
                // pref_key__is_package_added.
                if (isActive) {
                    if (1 != pageType) {
                        return;
                    }
                    packageListener.refresh(false);
                } else {
                    // Deferred addition; onResume clears this key first and then refreshes with
                    // false.
                    preferences.putBoolean(R.string.pref_key__is_package_added, true);
                }
            }
        }
    };

    static {
        // Runs once at class load, before any instance can register the filter, so every
        // registration sees both package actions and the package data scheme.
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        packageFilter.addDataScheme("package");
    }

    /**
     * Factory that stores the page number under the key "val"; onCreate reads the same key, so the
     * two must be changed together.
     */
    public static LauncherPageFragment newInstance(int page) {
        LauncherPageFragment f = new LauncherPageFragment();

        Bundle args = new Bundle();
        args.putInt("val", page);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments at all the page defaults to the dock page. A Bundle that lacks "val"
        // yields 0 instead, because Bundle.getInt returns 0 for a missing key, and 0 selects the
        // quotes screen.
        pageType = args != null ? args.getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Page 1 holds the dock, the other pages start empty */
        if (1 == pageType) {
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_default_dock, container, false);
        } else {
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_zero, container, false);
        }
        // The context comes from the container and is null when the fragment is inflated without a
        // parent.
        context = container != null ? container.getContext() : null;
        return rootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The host activity must be a Launcher, or this cast throws ClassCastException.
        // Preferences are read here, before the page branches, so the receiver and onResume have a
        // store to write and read.
        preferences = ((Launcher) getActivity()).preferences;
        if (1 == pageType) {
            RelativeLayout dockSeat = rootLayout.findViewById(R.id.dockSeat);
            // Dock height comes from the shared style config; the sliding panel below gets the
            // same value, so its collapsed strip lines up with the dock.
            dockSeat.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Constants.styleConfig.dockHeight));

            ImageView arrowImg = new ImageView(context);
            // The arrow is a square twice the spacing wide, placed three spacings below the top;
            // with spacing 10 that is a 20 by 20 image with a 30 pixel top margin. The down-arrow
            // drawable is rotated 180 degrees so it points up.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Constants.styleConfig.spacing * 2, Constants.styleConfig.spacing * 2);
            params.setMargins(0, Constants.styleConfig.spacing * 3, 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            arrowImg.setLayoutParams(params);
            arrowImg.setImageResource(R.drawable.arrow_down);
            arrowImg.setRotation(180);
            dockSeat.addView(arrowImg);

            // Published through a static field on Launcher so other code can reach the panel; the
            // panel height equals the dock height and the shadow is removed.
            Launcher.slidingPanel = rootLayout.findViewById(R.id.sliding_layout_base);
            Launcher.slidingPanel.setPanelHeight(Constants.styleConfig.dockHeight);
            Launcher.slidingPanel.setShadowHeight(0);

            if (Launcher.slidingPanel != null) {
                // Start collapsed so only the dock-height strip is exposed.
                Launcher.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }

            allAppsLayout = rootLayout.findViewById(R.id.slidingLayoutAllApps);
            // Alpha 0 hides this layout; the layout starts it invisible, so the dock takes the touches.
            allAppsLayout.setAlpha(0f);
            RelativeLayout fragmentHomeBase = rootLayout.findViewById(R.id.fragmentHomeBase);

            // Touches on the home area go to PageTouchListener, which receives this fragment and
            // the context.
            fragmentHomeBase.setOnTouchListener(new PageTouchListener(this, context));

            /* Register the slide listener on the panel */
            Launcher.slidingPanel.addPanelSlideListener(new SlidingPanelListener(this, dockSeat));

            /* App list, refreshed when packages are installed or removed */
            this.packageListener = new PackageListener(rootLayout, context, activity);
            // The listener is handed to the widget registry when one exists, so the registry and
            // this fragment hold the same app list instance; init runs only after that hand-off.
            PanelManager panelManager = Launcher.widgetRegistry;
            if (panelManager != null) {
                panelManager.packageListener = packageListener;
            }
            packageListener.init();
            /* Call to UI creation */
            fragmentHomeBase.addView(Launcher.currentPanel.createHomeView(dockSeat));
            // Registration comes after packageListener is assigned because the receiver calls
            // refresh on it. Any exception is printed and swallowed, and the page then gets no
            // package broadcasts.
            try {
                context.registerReceiver(packageReceiver, packageFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (1 == pageType) {
                RelativeLayout homeView = Launcher.currentPanel.createHomeView(null);
                if (homeView != null) {
                    rootLayout.addView(homeView);
                    rootLayout.setTag("page" + pageType);
                }
            } else if (pageType == 0) {
                // ************* Quotes screen
                int baseWidth = ((LauncherPanel) Launcher.currentPanel).style.width;
                // Quotes screen geometry derives from the panel style's width and height. For a
                // 1080 by 1800 style, the pattern strips are 1800 / 18 = 100 pixels tall and span
                // the full width.
                int baseHeight = ((LauncherPanel) Launcher.currentPanel).style.height;
                String themeColor = ((LauncherPanel) Launcher.currentPanel).style.themeColor;

                /*  Main layout  */
                RelativeLayout mainLayout = new RelativeLayout(((LauncherPanel) Launcher.currentPanel).context);
                mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                mainLayout.setBackgroundColor(Color.TRANSPARENT);

                // This strip and the other decorative views built below are each passed to
                // registerColorView on the static widget registry, which must be non-null when
                // this branch runs.
                PatternView patternViewTop = new PatternView(((LauncherPanel) Launcher.currentPanel).context, themeColor, baseWidth, baseHeight / 18);
                patternViewTop.setLayoutParams(new RelativeLayout.LayoutParams(baseWidth, baseHeight / 18));
                patternViewTop.setBackgroundColor(Color.TRANSPARENT);
                Launcher.widgetRegistry.registerColorView(patternViewTop);
                mainLayout.addView(patternViewTop);

                // The bottom strip is wrapped in its own base, rotated 180 degrees and aligned to
                // the parent bottom, giving a mirrored copy of the top strip.
                RelativeLayout patternViewBottomBase = new RelativeLayout(((LauncherPanel) Launcher.currentPanel).context);
                RelativeLayout.LayoutParams patternViewBottomBaseLayout = new RelativeLayout.LayoutParams(baseWidth, baseHeight / 18);
                patternViewBottomBase.setBackgroundColor(Color.TRANSPARENT);
                patternViewBottomBase.setRotation(180f);
                patternViewBottomBaseLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                patternViewBottomBase.setLayoutParams(patternViewBottomBaseLayout);
                PatternView patternViewBottom = new PatternView(((LauncherPanel) Launcher.currentPanel).context, themeColor, baseWidth, baseHeight / 18);
                RelativeLayout.LayoutParams patternViewBottomLayout = new RelativeLayout.LayoutParams(baseWidth, baseHeight / 18);
                patternViewBottom.setBackgroundColor(Color.TRANSPARENT);
                patternViewBottom.setLayoutParams(patternViewBottomLayout);
                patternViewBottomBase.addView(patternViewBottom);
                Launcher.widgetRegistry.registerColorView(patternViewBottom);
                mainLayout.addView(patternViewBottomBase);

                // The full-screen container is a shared view kept by style.quoteViews and outlives
                // this fragment. Android allows a view only one parent and throws
                // IllegalStateException on a second addView, so the container is first detached
                // from any earlier parent.
                RelativeLayout quotesFullScreenBV = ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getQuotesFullScreenBV();
                quotesFullScreenBV.setLayoutParams(new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width, ((LauncherPanel) Launcher.currentPanel).style.height));
                if (((LauncherPanel) Launcher.currentPanel).style.quoteViews.getQuotesFullScreenBV().getParent() != null) {
                    ((ViewGroup) ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getQuotesFullScreenBV().getParent()).removeView(((LauncherPanel) Launcher.currentPanel).style.quoteViews.getQuotesFullScreenBV());
                }
                mainLayout.addView(quotesFullScreenBV);

                /*  Heading */
                Context context = ((LauncherPanel) Launcher.currentPanel).context;
                // The heading is two thirds of the width and a twelfth of the height, so 720 by
                // 150 for a 1080 by 1800 style, and is then moved down by 2 * 150 / 3 = 100.
                int headingW = (2 * ((LauncherPanel) Launcher.currentPanel).style.width) / 3;
                int headingH = ((LauncherPanel) Launcher.currentPanel).style.height / 12;
                ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getQuoteHeadingBV().removeAllViews();
                // The removeAllViews call just above clears this shared base; without it, each
                // rebuild of the page would add another quote widget to it.
                RelativeLayout headingBase = ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getQuoteHeadingBV();
                RelativeLayout.LayoutParams headingBaseParams = new RelativeLayout.LayoutParams(headingW, headingH);
                headingBase.setLayoutParams(headingBaseParams);
                // The rule is added after setLayoutParams and still takes effect, because the view
                // keeps this same params object and applies it at the next layout pass.
                headingBaseParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                headingBase.setY(2 * headingH / 3);

                // The widget is a thirtieth narrower than the heading and has side padding of a
                // twentieth: 720 - 24 = 696 wide with 36 pixel padding for a 720 heading.
                QuoteWidget quoteWidget = new QuoteWidget(context, headingW - (headingW / 30), headingH, ((LauncherPanel) Launcher.currentPanel).style.typeface);
                quoteWidget.setLayoutParams(new RelativeLayout.LayoutParams(headingW - (headingW / 30), headingH));
                quoteWidget.setPadding(headingW / 20, 0, headingW / 20, 0);
                quoteWidget.setBackgroundColor(Color.TRANSPARENT);
                headingBase.addView(quoteWidget);
                Launcher.widgetRegistry.registerColorView(quoteWidget);

                // Reference area for the author block: four fifths of the width, and three fifths
                // of the height less a twenty-fifth, so 864 by 1080 - 72 = 1008 for a 1080 by 1800
                // style. The image, name, text block and frame below are all sized or offset from
                // it.
                int authorImgAreaW = (((LauncherPanel) Launcher.currentPanel).style.width * 4 / 5);
                int authorImgAreaH = ((LauncherPanel) Launcher.currentPanel).style.height * 3 / 5 - ((LauncherPanel) Launcher.currentPanel).style.height / 25;


                /*  Author image */
                ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getAuthorImageBV().removeAllViews();
                RelativeLayout quoteAuthorImgBase = ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getAuthorImageBV();
                // A square image at 22 percent of the area width, 864 * 22 / 100 = 190 pixels
                // after integer division.
                int authorImgW = authorImgAreaW * 22 / 100;
                int authorImgH = authorImgAreaW * 22 / 100;
                RelativeLayout.LayoutParams authorImgBaseParams = new RelativeLayout.LayoutParams(authorImgW, authorImgH);
                quoteAuthorImgBase.setLayoutParams(authorImgBaseParams);
                authorImgBaseParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Centred in the parent, then raised by half the area height less a ninth: -(504 -
                // 112) = -392 for a 1008 area.
                quoteAuthorImgBase.setY(-(authorImgAreaH / 2 - authorImgAreaH / 9));
                RelativeLayout quoteAuthorImageContainer = new RelativeLayout(context);
                quoteAuthorImageContainer.setLayoutParams(new RelativeLayout.LayoutParams(authorImgW, authorImgH));
                quoteAuthorImgBase.addView(quoteAuthorImageContainer);
                ImageView quoteAuthorImageView = new ImageView(context);
                quoteAuthorImageView.setLayoutParams(new RelativeLayout.LayoutParams(authorImgW, authorImgH));
                quoteAuthorImageContainer.addView(quoteAuthorImageView);

                // The index from the panel settings must be a valid position in Constants.quotes;
                // the same index is read again for the quote text and the author line. Author
                // names are matched case-insensitively against bundled drawables, and any unlisted
                // name falls back to the contacts drawable.
                String author = Constants.quotes.get(((LauncherPanel) Launcher.currentPanel).settings.getQuoteIndex()).author;
                if ("A. P. J. Abdul Kalam".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_apj);
                } else if ("William Shakespeare".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_william_shakespeare);
                } else if ("Swami Vivekananda".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_swami_vivekanand);
                } else if ("Abraham Lincoln".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_abraham_lincoln);
                } else if ("Buddha".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_buddha);
                } else if ("Nelson Mandela".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_nelson_mandela);
                } else if ("Albert Einstein".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_albert_einstein);
                } else if ("Aristotle".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_aristotle);
                } else if ("Henry Ford".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_henry_ford);
                } else if ("Plato".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_plato);
                } else if ("Thomas Edison".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_thomas_edison);
                } else if ("Oscar Wilde".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_oscar_wilde);
                } else if ("Martin Luther King Jr".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_martin_luther);
                } else if ("Mahatma Gandhi".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_gandhi);
                } else if ("Mother Teresa".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_mother_teresa);
                } else if ("Walt Whitman".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_walt_whitman);
                } else if ("Stephen King".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_stephen_king);
                } else if ("Napoleon Hill".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_napoleon_hill);
                } else if ("Jim Rohn".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_jim_rohn);
                } else if ("Robert Frost".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_robert_frost);
                } else if ("Steve Jobs".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_steve_jobs);
                } else if ("Benjamin Franklin".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_benjamin_franklin);
                } else if ("Bruce Lee".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_bruce_lee);
                } else if ("Elon Musk".equalsIgnoreCase(author)) {
                    quoteAuthorImageView.setImageResource(R.drawable.quote_elon_musk);
                } else {
                    quoteAuthorImageView.setImageResource(R.drawable.contacts);
                }

                ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getQuoteDataBV().removeAllViews();
                // The text block is four fifths of the area width, 691 pixels at 864, and wraps
                // its height to the quote.
                RelativeLayout quoteTextDataBase = ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getQuoteDataBV();
                RelativeLayout.LayoutParams quoteTextDataBaseLayout = new RelativeLayout.LayoutParams(4 * authorImgAreaW / 5, RelativeLayout.LayoutParams.WRAP_CONTENT);
                quoteTextDataBase.setLayoutParams(quoteTextDataBaseLayout);
                quoteTextDataBaseLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

                RelativeLayout quoteTextDataContainer = new RelativeLayout(context);
                quoteTextDataContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                quoteTextDataBase.addView(quoteTextDataContainer);

                TextView quoteTextData = new TextView(context);
                RelativeLayout.LayoutParams quoteTextDataLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                quoteTextDataLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
                quoteTextData.setGravity(Gravity.CENTER);
                quoteTextData.setLayoutParams(quoteTextDataLayout);
                quoteTextData.setText(Constants.quotes.get(((LauncherPanel) Launcher.currentPanel).settings.getQuoteIndex()).text);
                // Adds 15 pixels between lines with a multiplier of 1, so the font's own line
                // height is kept.
                quoteTextData.setLineSpacing(15f, 1f);
                quoteTextData.setTextColor(Color.WHITE);
                quoteTextData.setTypeface(((LauncherPanel) Launcher.currentPanel).style.typeface);
                quoteTextDataContainer.addView(quoteTextData);

                ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getAuthorNameBV().removeAllViews();
                RelativeLayout quoteNameTxtBase = ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getAuthorNameBV();
                // The name strip is nine tenths of the area width by an eighth of its height, 778
                // by 126 for an 864 by 1008 area, and is moved down from centre by 504 - 144 =
                // 360.
                RelativeLayout.LayoutParams quoteNameTxtBaseLayout = new RelativeLayout.LayoutParams(authorImgAreaW - (authorImgAreaW / 10), authorImgAreaH / 8);
                quoteNameTxtBase.setLayoutParams(quoteNameTxtBaseLayout);
                quoteNameTxtBaseLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
                quoteNameTxtBase.setY(authorImgAreaH / 2 - authorImgAreaH / 7);

                // Same values as the base params above, repeated for the inner container.
                int nameWidth = authorImgAreaW - (authorImgAreaW / 10);
                int newHeight = authorImgAreaH / 8;

                RelativeLayout quoteNameTxtContainer = new RelativeLayout(context);
                quoteNameTxtContainer.setLayoutParams(new RelativeLayout.LayoutParams(nameWidth, newHeight));
                quoteNameTxtContainer.setBackgroundColor(Color.TRANSPARENT);
                quoteNameTxtBase.addView(quoteNameTxtContainer);
                TextView quoteNameText = new TextView(context);
                RelativeLayout.LayoutParams quoteNameTextLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                quoteNameTextLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
                quoteNameText.setGravity(Gravity.CENTER);
                quoteNameText.setLayoutParams(quoteNameTextLayout);
                quoteNameText.setText(Constants.quotes.get(((LauncherPanel) Launcher.currentPanel).settings.getQuoteIndex()).author);
                AppUtils.styleText(quoteNameText, 16, ((LauncherPanel) Launcher.currentPanel).style.textColor, ((LauncherPanel) Launcher.currentPanel).style.accentColor, ((LauncherPanel) Launcher.currentPanel).style.typeface, Typeface.NORMAL);
                quoteNameTxtContainer.addView(quoteNameText);

                /* Quote frame */
                QuoteFrameView quoteFrame = new QuoteFrameView(((LauncherPanel) Launcher.currentPanel).context, ((LauncherPanel) Launcher.currentPanel).style.width, authorImgAreaH, ((LauncherPanel) Launcher.currentPanel).style.themeColor);
                RelativeLayout.LayoutParams quoteFrameParams = new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width, authorImgAreaH);
                quoteFrame.setLayoutParams(quoteFrameParams);
                quoteFrame.setVisibility(View.VISIBLE);
                quoteFrame.setBackgroundColor(Color.TRANSPARENT);
                quoteFrame.setY(-authorImgAreaH / 20);
                quoteFrameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mainLayout.addView(quoteFrame);
                Launcher.widgetRegistry.registerColorView(quoteFrame);

                // Chevron buttons are a fourteenth of the width, 77 pixels at 1080.
                int btnDimension = (((LauncherPanel) Launcher.currentPanel).style.width / 14);
                /*Previous button*/
                Context btnContext = ((LauncherPanel) Launcher.currentPanel).context;
                ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getPreviousButtonBV().removeAllViews();
                RelativeLayout prevBase = ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getPreviousButtonBV();
                // Each button base is 20 percent by 5 percent of the screen, 216 by 90, centred at
                // the bottom and lifted by 90. The previous base shifts left by 16 percent (-172
                // pixels) and the next base right by 27 percent (291 pixels).
                RelativeLayout.LayoutParams prevBaseParams = new RelativeLayout.LayoutParams(baseWidth * 20 / 100, baseHeight * 5 / 100);
                prevBase.setLayoutParams(prevBaseParams);
                prevBaseParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                prevBaseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                prevBase.setBackgroundColor(Color.TRANSPARENT);
                prevBase.setX(-(baseWidth * 16 / 100));
                prevBase.setY(-baseHeight * 5.0f / 100.0f);
                ChevronView prevBtn = new ChevronView(btnContext, btnDimension, btnDimension);
                prevBtn.setLayoutParams(new RelativeLayout.LayoutParams(btnDimension, btnDimension));
                prevBtn.setBackgroundColor(Color.TRANSPARENT);
                prevBase.addView(prevBtn);
                /*Next button*/
                ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getNextButtonBV().removeAllViews();
                RelativeLayout nextBase = ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getNextButtonBV();
                RelativeLayout.LayoutParams nextBaseParams = new RelativeLayout.LayoutParams(baseWidth * 20 / 100, baseHeight * 5 / 100);
                nextBase.setLayoutParams(nextBaseParams);
                nextBaseParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                nextBaseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                nextBase.setBackgroundColor(Color.TRANSPARENT);
                nextBase.setX(baseWidth * 27 / 100);
                nextBase.setY(-baseHeight * 5.0f / 100.0f);
                ChevronView nextBtn = new ChevronView(btnContext, btnDimension, btnDimension);
                nextBtn.setLayoutParams(new RelativeLayout.LayoutParams(btnDimension, btnDimension));
                // Rotating the same chevron by 180 degrees makes it face the opposite way from the
                // previous button.
                nextBtn.setRotation(180);
                nextBtn.setBackgroundColor(Color.TRANSPARENT);
                nextBase.addView(nextBtn);

                /*Share button*/
                Context btnContextShare = ((LauncherPanel) Launcher.currentPanel).context;
                int btnPadding = ((LauncherPanel) Launcher.currentPanel).style.spacing;
                String shareRingColor = ((LauncherPanel) Launcher.currentPanel).style.themeColor;

                ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getShareButtonBV().removeAllViews();
                RelativeLayout shareBase = ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getShareButtonBV();
                // The share base is a square an eighth of the width wide, 135 pixels, at the
                // bottom-left, nudged up by 0.5 percent of the height (9 pixels) and right by 2
                // percent (21 pixels).
                RelativeLayout.LayoutParams shareBaseLayoutParam = new RelativeLayout.LayoutParams(baseWidth / 8, baseWidth / 8);
                shareBase.setLayoutParams(shareBaseLayoutParam);
                shareBaseLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                shareBase.setY(-((LauncherPanel) Launcher.currentPanel).style.height * 0.5f / 100);
                shareBase.setX((baseWidth * 2 / 100));

                /*Share button background ring*/
                DottedRingView shareBtn = new DottedRingView(btnContextShare, baseWidth / 8, baseWidth / 8, shareRingColor);
                shareBtn.setLayoutParams(new RelativeLayout.LayoutParams(baseWidth / 8, baseWidth / 8));
                shareBtn.setBackgroundColor(Color.TRANSPARENT);
                shareBase.addView(shareBtn);
                Launcher.widgetRegistry.registerColorView(shareBtn);

                ImageView shareImg = new ImageView(btnContextShare);
                RelativeLayout.LayoutParams shareImgParams = new RelativeLayout.LayoutParams(baseWidth / 8, baseWidth / 8);
                shareImg.setLayoutParams(shareImgParams);
                shareImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The share icon is inset by two spacings on each side; the copy icon below is
                // inset by one.
                shareImg.setPadding(2 * btnPadding, 2 * btnPadding, 2 * btnPadding, 2 * btnPadding);
                shareImg.setImageResource(R.drawable.set_share);

                /*Share button foreground share image*/
                shareBtn.addView(shareImg);
                /*Copy button*/
                Context btnContextCopy = ((LauncherPanel) Launcher.currentPanel).context;
                int copyImagePadding = ((LauncherPanel) Launcher.currentPanel).style.spacing;
                String copyRingColor = ((LauncherPanel) Launcher.currentPanel).style.themeColor;

                ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getCopyButtonBV().removeAllViews();
                RelativeLayout copyBase = ((LauncherPanel) Launcher.currentPanel).style.quoteViews.getCopyButtonBV();
                RelativeLayout.LayoutParams copyBaseLayoutParam = new RelativeLayout.LayoutParams(baseWidth / 8, baseWidth / 8);
                copyBase.setLayoutParams(copyBaseLayoutParam);
                // Mirror of the share button: aligned bottom-right and moved left by the same 2
                // percent.
                copyBaseLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                copyBaseLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                copyBase.setY(-((LauncherPanel) Launcher.currentPanel).style.height * 0.5f / 100);
                copyBase.setX(-(baseWidth * 2 / 100));

                DottedRingView copyBtn = new DottedRingView(btnContextCopy, baseWidth / 8, baseWidth / 8, copyRingColor);
                copyBtn.setLayoutParams(new RelativeLayout.LayoutParams(baseWidth / 8, baseWidth / 8));
                copyBtn.setBackgroundColor(Color.TRANSPARENT);
                copyBase.addView(copyBtn);
                Launcher.widgetRegistry.registerColorView(copyBtn);

                ImageView copyImg = new ImageView(btnContextCopy);
                RelativeLayout.LayoutParams copyImgParams = new RelativeLayout.LayoutParams(baseWidth / 8, baseWidth / 8);
                copyImg.setLayoutParams(copyImgParams);
                copyImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                copyImg.setPadding(copyImagePadding, copyImagePadding, copyImagePadding, copyImagePadding);
                copyImg.setImageResource(R.drawable.copy);
                copyBtn.addView(copyImg);

                rootLayout.addView(mainLayout);
                rootLayout.setTag("page" + pageType);
            } else if (pageType == 2) {
                // ************* Notes screen
                int baseWidth = ((LauncherPanel) Launcher.currentPanel).style.width;
                int baseHeight = ((LauncherPanel) Launcher.currentPanel).style.height;
                String themeColor = ((LauncherPanel) Launcher.currentPanel).style.themeColor;

                // The keyboard exists only when the custom keyboard is enabled, and the title and
                // description fields are registered with it further down under the same check;
                // both checks must stay in step, because registration calls the keyboard directly.
                if (AppUtils.isCustomKeyboardEnabled()) {
                    ((LauncherPanel) Launcher.currentPanel).keyboard = new CustomKeyboard(((LauncherPanel) Launcher.currentPanel).activity, ((LauncherPanel) Launcher.currentPanel).context, R.xml.qwerty_layout);
                }
                // Unlike the quotes screen, the notes container takes the style width instead of
                // matching the parent.
                RelativeLayout mainLayout = new RelativeLayout(((LauncherPanel) Launcher.currentPanel).context);
                mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(baseWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
                mainLayout.setBackgroundColor(Color.TRANSPARENT);

                PatternView patternViewTop = new PatternView(((LauncherPanel) Launcher.currentPanel).context, themeColor, baseWidth, baseHeight / 18);
                patternViewTop.setLayoutParams(new RelativeLayout.LayoutParams(baseWidth, baseHeight / 18));
                patternViewTop.setBackgroundColor(Color.TRANSPARENT);
                Launcher.widgetRegistry.registerColorView(patternViewTop);
                mainLayout.addView(patternViewTop);

                // Here the bottom strip itself is rotated and bottom-aligned, with no wrapping
                // base as on the quotes screen.
                PatternView patternViewBottom = new PatternView(((LauncherPanel) Launcher.currentPanel).context, themeColor, baseWidth, baseHeight / 18);
                RelativeLayout.LayoutParams patternViewBottomLayout = new RelativeLayout.LayoutParams(baseWidth, baseHeight / 18);
                patternViewBottom.setLayoutParams(patternViewBottomLayout);
                patternViewBottomLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                patternViewBottom.setRotation(180f);
                patternViewBottom.setBackgroundColor(Color.TRANSPARENT);
                mainLayout.addView(patternViewBottom);
                Launcher.widgetRegistry.registerColorView(patternViewBottom);

                /*<<<<<<<<<------------------ Notes full screen code starts here ----------------->>>>>>>>>>>>>>>>>>>>>>*/
                RelativeLayout notesFullScreenBV = ((LauncherPanel) Launcher.currentPanel).style.notesViews.getNotesFullScreenBV();
                notesFullScreenBV.setLayoutParams(new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width, RelativeLayout.LayoutParams.MATCH_PARENT));
                // Detached from any earlier parent for the same single-parent reason as the quotes
                // container.
                if (((LauncherPanel) Launcher.currentPanel).style.notesViews.getNotesFullScreenBV().getParent() != null) {
                    ((ViewGroup) ((LauncherPanel) Launcher.currentPanel).style.notesViews.getNotesFullScreenBV().getParent()).removeView(((LauncherPanel) Launcher.currentPanel).style.notesViews.getNotesFullScreenBV());
                }
                mainLayout.addView(notesFullScreenBV);
                /*<<<<<<<<<------------------ Add Note button, when no note is saved in database starts here ----------------->>>>>>>>>>>>>>>>>>>>>>*/
                RelativeLayout addNoteStartBtn = ((LauncherPanel) Launcher.currentPanel).style.notesViews.getAddNoteStartButtonBV();
                // The empty-state button is a square a quarter of the width wide, 270 pixels at
                // 1080, centred on the screen; it is made visible further down only when the notes
                // list is empty.
                RelativeLayout.LayoutParams addNoteStartBtnParam = new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width * 25 / 100, ((LauncherPanel) Launcher.currentPanel).style.width * 25 / 100);
                addNoteStartBtnParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                addNoteStartBtn.setLayoutParams(addNoteStartBtnParam);

                LinearLayout addNoteStartBV = new LinearLayout(((LauncherPanel) Launcher.currentPanel).context);
                LinearLayout.LayoutParams addNoteStartBVparam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                addNoteStartBV.setLayoutParams(addNoteStartBVparam);
                addNoteStartBV.setGravity(Gravity.CENTER);
                int padding = ((LauncherPanel) Launcher.currentPanel).style.spacing;
                addNoteStartBV.setPadding(padding, padding, padding, padding);
                // A vertical stack: the prompt text sits above the ring button.
                addNoteStartBV.setOrientation(LinearLayout.VERTICAL);
                addNoteStartBtn.addView(addNoteStartBV);

                TextView textPrompt = new TextView(((LauncherPanel) Launcher.currentPanel).context);
                RelativeLayout.LayoutParams textPromptParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textPromptParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                textPrompt.setGravity(Gravity.CENTER);
                textPrompt.setLayoutParams(textPromptParam);
                textPrompt.setPadding(5, ((LauncherPanel) Launcher.currentPanel).style.spacing, 5, 5);
                ViewTextHelper.setText(((LauncherPanel) Launcher.currentPanel).context, R.string.addnote, textPrompt);
                AppUtils.styleText(textPrompt, 20, ((LauncherPanel) Launcher.currentPanel).style.textColor, ((LauncherPanel) Launcher.currentPanel).style.accentColor, ((LauncherPanel) Launcher.currentPanel).style.typeface, Typeface.BOLD);
                addNoteStartBV.addView(textPrompt);

                // The ring and its plus icon are a tenth of the width, 108 pixels, with the icon
                // inset by one spacing.
                RingView addNoteBtnRing = new RingView(((LauncherPanel) Launcher.currentPanel).context, ((LauncherPanel) Launcher.currentPanel).style.width * 10 / 100, ((LauncherPanel) Launcher.currentPanel).style.width * 10 / 100, ((LauncherPanel) Launcher.currentPanel).style.themeColor);
                RelativeLayout.LayoutParams btnLayoutParam = new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width * 10 / 100, ((LauncherPanel) Launcher.currentPanel).style.width * 10 / 100);
                btnLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                addNoteBtnRing.setLayoutParams(btnLayoutParam);
                addNoteBtnRing.setBackgroundColor(Color.TRANSPARENT);
                Launcher.widgetRegistry.registerColorView(addNoteBtnRing);
                int btnPadding = ((LauncherPanel) Launcher.currentPanel).style.spacing;
                addNoteStartBV.addView(addNoteBtnRing);
                ImageView btnImg = new ImageView(((LauncherPanel) Launcher.currentPanel).context);
                RelativeLayout.LayoutParams btnImgParam = new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width * 10 / 100, ((LauncherPanel) Launcher.currentPanel).style.width * 10 / 100);
                btnImgParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                btnImg.setLayoutParams(btnImgParam);
                btnImg.setImageResource(R.drawable.add);
                btnImg.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
                addNoteBtnRing.addView(btnImg);

                /*********** Popup add note dialog editable code and for the screen full area coded here *************/
                int addNoteBarHeight = ((LauncherPanel) Launcher.currentPanel).style.height / 10;

                // The dialog bar height is a tenth of the screen height, 180 at 1800; the title
                // row, the title field and the start of the description are stacked in multiples
                // of it.
                RelativeLayout addNotesDialogBV = ((LauncherPanel) Launcher.currentPanel).style.notesViews.getAddNotesDialogBV();
                addNotesDialogBV.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                addNotesDialogBV.setBackgroundColor(Color.BLACK);

                // The title frame covers the whole black dialog. The curved title text leaves one
                // bar height free at the right for the save button, so it is 1080 - 180 = 900
                // wide.
                FrameIconView frameTitle = new FrameIconView(((LauncherPanel) Launcher.currentPanel).context, ((LauncherPanel) Launcher.currentPanel).style.height, ((LauncherPanel) Launcher.currentPanel).style.themeColor);
                frameTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                addNotesDialogBV.addView(frameTitle);
                frameTitle.setBackgroundColor(Color.TRANSPARENT);
                Launcher.widgetRegistry.registerColorView(frameTitle);

                CurvedTextView titleText;
                titleText = new CurvedTextView(((LauncherPanel) Launcher.currentPanel).context, ((LauncherPanel) Launcher.currentPanel).style.width - addNoteBarHeight, addNoteBarHeight, ((LauncherPanel) Launcher.currentPanel).style.typeface);
                titleText.setLayoutParams(new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width - addNoteBarHeight, addNoteBarHeight));
                titleText.setGravity(Gravity.CENTER_VERTICAL);
                int titlePadding = ((LauncherPanel) Launcher.currentPanel).style.spacing;
                titleText.setBackgroundColor(Color.TRANSPARENT);
                titleText.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
                frameTitle.addView(titleText);
                Launcher.widgetRegistry.registerColorView(titleText);

                /*Save note button address here*/
                RelativeLayout addNoteBtn = ((LauncherPanel) Launcher.currentPanel).style.notesViews.getSaveNoteButtonBV();

                // The save button is a square one bar high, 180 by 180, at the right edge of the
                // title row.
                RelativeLayout.LayoutParams addNoteBtnLayoutParam = new RelativeLayout.LayoutParams(addNoteBarHeight, addNoteBarHeight);
                addNoteBtnLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                addNoteBtn.setLayoutParams(addNoteBtnLayoutParam);
                addNoteBtn.setBackgroundColor(Color.TRANSPARENT);
                ImageView btnImgSave = new ImageView(((LauncherPanel) Launcher.currentPanel).context);
                RelativeLayout.LayoutParams btImgSaveParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                btImgSaveParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                btnImgSave.setLayoutParams(btImgSaveParam);
                btnImgSave.setImageResource(R.drawable.right_check);
                int saveImagePadding = ((LauncherPanel) Launcher.currentPanel).style.spacing;
                btnImgSave.setPadding(saveImagePadding, saveImagePadding, saveImagePadding, saveImagePadding);
                addNoteBtn.addView(btnImgSave);

                /*Title edit text address here*/
                ((LauncherPanel) Launcher.currentPanel).style.notesViews.getTitleEditTextBV().removeAllViews();
                // The title field band is one bar tall and sits one bar below the top, directly
                // under the title row.
                RelativeLayout editBox = ((LauncherPanel) Launcher.currentPanel).style.notesViews.getTitleEditTextBV();
                RelativeLayout.LayoutParams editBoxLayoutParam = new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width, addNoteBarHeight);
                editBox.setLayoutParams(editBoxLayoutParam);
                editBox.setY(addNoteBarHeight);

                FrameIconView frameContentTitle = new FrameIconView(((LauncherPanel) Launcher.currentPanel).context, addNoteBarHeight, ((LauncherPanel) Launcher.currentPanel).style.themeColor);
                frameContentTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                // Inserted at index 0, so the frame sits beneath any children already in the band.
                editBox.addView(frameContentTitle, 0);
                frameContentTitle.setBackgroundColor(Color.TRANSPARENT);
                Launcher.widgetRegistry.registerColorView(frameContentTitle);

                ((LauncherPanel) Launcher.currentPanel).titleEditText = new EditText(((LauncherPanel) Launcher.currentPanel).context);
                // The EditText is kept on the panel rather than locally, so each rebuild replaces
                // the panel's reference with the new field.
                LinearLayout.LayoutParams titleEditParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ((LauncherPanel) Launcher.currentPanel).titleEditText.setLayoutParams(titleEditParams);
                HintHelper.setHint(((LauncherPanel) Launcher.currentPanel).context, R.string.title, ((LauncherPanel) Launcher.currentPanel).titleEditText);
                ((LauncherPanel) Launcher.currentPanel).titleEditText.setHintTextColor(Color.LTGRAY);
                ((LauncherPanel) Launcher.currentPanel).titleEditText.setY(((LauncherPanel) Launcher.currentPanel).style.spacing / 4.0f);
                ((LauncherPanel) Launcher.currentPanel).titleEditText.setTypeface(((LauncherPanel) Launcher.currentPanel).style.typeface);
                ((LauncherPanel) Launcher.currentPanel).titleEditText.setBackgroundColor(Color.TRANSPARENT);
                ((LauncherPanel) Launcher.currentPanel).titleEditText.setGravity(Gravity.CENTER_VERTICAL);
                // Inner padding is two spacings, and the field is nudged down by a quarter
                // spacing.
                int titleEditPadding = ((LauncherPanel) Launcher.currentPanel).style.spacing * 2;
                ((LauncherPanel) Launcher.currentPanel).titleEditText.setPadding(titleEditPadding, titleEditPadding, titleEditPadding, titleEditPadding);
                ((LauncherPanel) Launcher.currentPanel).titleEditText.setTextColor(Color.WHITE);
                frameContentTitle.addView(((LauncherPanel) Launcher.currentPanel).titleEditText, 0);
                if (AppUtils.isCustomKeyboardEnabled()) {
                    ((LauncherPanel) Launcher.currentPanel).keyboard.registerEditText(((LauncherPanel) Launcher.currentPanel).titleEditText);
                }
                /*Description edit text address here*/
                ((LauncherPanel) Launcher.currentPanel).style.notesViews.getDescriptionEditTextBV().removeAllViews();
                // The description band starts two bars down, 360 pixels for a 180 bar, and is at
                // least two bars tall.
                RelativeLayout editBoxDescription = ((LauncherPanel) Launcher.currentPanel).style.notesViews.getDescriptionEditTextBV();
                RelativeLayout.LayoutParams editBoxDescriptionLayoutParam = new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width, RelativeLayout.LayoutParams.MATCH_PARENT);
                editBoxDescription.setLayoutParams(editBoxDescriptionLayoutParam);
                editBoxDescription.setY(2 * addNoteBarHeight);
                editBoxDescription.setMinimumHeight(2 * addNoteBarHeight);

                // The frame height is the result of GeometryUtils.scaleAndAdd on the width, 55,
                // 100 and 71 percent of the height, minus the navigation bar height from AppUtils;
                // the description field's maximum height is capped at this value.
                int descriptionFrameHeight = GeometryUtils.scaleAndAdd(((LauncherPanel) Launcher.currentPanel).style.width, 55, 100, ((LauncherPanel) Launcher.currentPanel).style.height * 71 / 100) - AppUtils.getNavigationBarHeight(((LauncherPanel) Launcher.currentPanel).context);

                RelativeLayout frameContentDescription = new RelativeLayout(((LauncherPanel) Launcher.currentPanel).context);
                frameContentDescription.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, descriptionFrameHeight));
                editBoxDescription.addView(frameContentDescription, 0);

                frameContentDescription.setBackgroundColor(Color.TRANSPARENT);

                ((LauncherPanel) Launcher.currentPanel).descriptionEditText = new EditText(((LauncherPanel) Launcher.currentPanel).context);
                RelativeLayout.LayoutParams descriptionEditParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setLayoutParams(descriptionEditParams);
                HintHelper.setHint(((LauncherPanel) Launcher.currentPanel).context, R.string.description, ((LauncherPanel) Launcher.currentPanel).descriptionEditText);
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setTypeface(((LauncherPanel) Launcher.currentPanel).style.typeface);
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setHintTextColor(Color.LTGRAY);
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setBackgroundColor(Color.TRANSPARENT);
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setGravity(Gravity.START);
                // The START gravity set above has no vertical part, so TextView adds TOP and
                // typing begins at the top-start corner; padding is two spacings on each side.
                int descriptionEditPadding = ((LauncherPanel) Launcher.currentPanel).style.spacing * 2;
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setPadding(descriptionEditPadding, descriptionEditPadding, descriptionEditPadding, descriptionEditPadding);
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setTextColor(Color.WHITE);
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setMinimumHeight(2 * addNoteBarHeight);
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setMaxHeight(descriptionFrameHeight);
                // The field fills its frame, with its height bounded between two bar heights and
                // descriptionFrameHeight.
                frameContentDescription.addView(((LauncherPanel) Launcher.currentPanel).descriptionEditText, 0);
                ((LauncherPanel) Launcher.currentPanel).descriptionEditText.setBackgroundColor(Color.TRANSPARENT);
                if (AppUtils.isCustomKeyboardEnabled()) {
                    ((LauncherPanel) Launcher.currentPanel).keyboard.registerEditText(((LauncherPanel) Launcher.currentPanel).descriptionEditText);
                }
                //********** code for show all notes address **********//
                int width = ((LauncherPanel) Launcher.currentPanel).style.height / 15;

                // The heading add button is sized by the width computed above: a fifteenth of the
                // height, 120 pixels at 1800.
                RelativeLayout showAllNotesBV = ((LauncherPanel) Launcher.currentPanel).style.notesViews.getShowNotesBV();

                // The notes list area is 88 percent of the height, 1584 at 1800, centred and then
                // raised by 2 percent, 36 pixels.
                int showNotesHeight = (((LauncherPanel) Launcher.currentPanel).style.height * 88 / 100);
                RelativeLayout.LayoutParams showAllNotesBVParam = new RelativeLayout.LayoutParams(((LauncherPanel) Launcher.currentPanel).style.width, showNotesHeight);
                showAllNotesBVParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                showAllNotesBV.setBackgroundColor(Color.TRANSPARENT);
                showAllNotesBV.setLayoutParams(showAllNotesBVParam);

                showAllNotesBV.setY(-2 * ((LauncherPanel) Launcher.currentPanel).style.height / 100);

                RelativeLayout addNoteBtnHeading = ((LauncherPanel) Launcher.currentPanel).style.notesViews.getAddNoteHeadingButtonBV();
                RelativeLayout.LayoutParams addNoteBtnHeadingParam = new RelativeLayout.LayoutParams(width, width);
                addNoteBtnHeading.setLayoutParams(addNoteBtnHeadingParam);
                addNoteBtnHeadingParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                addNoteBtnHeading.setX(-(((LauncherPanel) Launcher.currentPanel).style.spacing * 2));
                // The ring is a tenth of the width, 108 pixels, inside the 120 pixel heading base,
                // which sits at the right edge pulled in by two spacings.
                int ringSize = ((LauncherPanel) Launcher.currentPanel).style.width / 10;
                DottedRingView dottedRingAddNote = new DottedRingView(((LauncherPanel) Launcher.currentPanel).context, ringSize, ringSize, ((LauncherPanel) Launcher.currentPanel).style.themeColor);
                RelativeLayout.LayoutParams dottedRingAddNoteLayoutParams = new RelativeLayout.LayoutParams(ringSize, ringSize);
                dottedRingAddNoteLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                dottedRingAddNote.setLayoutParams(dottedRingAddNoteLayoutParams);
                dottedRingAddNote.setBackgroundColor(Color.TRANSPARENT);
                addNoteBtnHeading.addView(dottedRingAddNote);
                Launcher.widgetRegistry.registerColorView(dottedRingAddNote);

                ImageView addNoteBtnImg = new ImageView(((LauncherPanel) Launcher.currentPanel).context);
                RelativeLayout.LayoutParams addNoteBtnImgLayoutParam = new RelativeLayout.LayoutParams(ringSize, ringSize);
                addNoteBtnImgLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
                addNoteBtnImgLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                addNoteBtnImg.setLayoutParams(addNoteBtnImgLayoutParam);
                addNoteBtnImg.setImageResource(R.drawable.add);
                int paddingImg = ((LauncherPanel) Launcher.currentPanel).style.spacing * 2;
                addNoteBtnImg.setPadding(paddingImg, paddingImg, paddingImg, paddingImg);
                // The plus image goes in at index 0 of the ring and is inset by two spacings.
                dottedRingAddNote.addView(addNoteBtnImg, 0);

                /* Show either the empty-state button or the notes list */
                if (Constants.notes != null) {
                    // A null notes list leaves both the empty-state button and the list in their
                    // existing visibility; otherwise exactly one of them is switched on here, and
                    // neither is ever hidden.
                    if (Constants.notes.size() == 0) {
                        ((LauncherPanel) Launcher.currentPanel).style.notesViews.getAddNoteStartButtonBV().setVisibility(View.VISIBLE); //Add now screen
                    } else {
                        ((LauncherPanel) Launcher.currentPanel).style.notesViews.getShowNotesBV().setVisibility(View.VISIBLE); //Show Notes screen
                    }
                }

                rootLayout.addView(mainLayout);
                rootLayout.setTag("page" + pageType);
            }
        }

        // Every page, the dock included, ends with the fragment-level touch listener on its root.
        rootLayout.setOnTouchListener(new FragmentTouchListener(this, context));
    }

    @Override
    public void onDestroyView() {
        // Only the dock page registered the receiver. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, and the catch absorbs
        // it, for example when registration failed earlier.
        if (1 == pageType) {
            try {
                context.unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Cleared before super, so broadcasts arriving from now on are deferred to preferences.
        isActive = false;
        super.onPause();
    }


    @Override
    public void onResume() {
        // Set first so the receiver refreshes immediately from here on; pages other than the dock
        // return right after.
        isActive = true;
        super.onResume();
        if (1 != pageType) {
            return;
        }
        // An open app list is closed whenever the dock page resumes.
        if (Constants.isAppListOpen && packageListener != null) {
            packageListener.close();
        }
        // For a deferred removal the flag is normally cleared and the list refreshed. When
        // Constants.ignorePackageRemoved is set, only that flag is reset and the removal flag
        // stays, so the refresh happens on the following resume instead.
        if (preferences.getBoolean(R.string.pref_key__is_package_removed, false)) {
            if (!Constants.ignorePackageRemoved) {
                preferences.setPackageRemoved(false);
                packageListener.refresh(true);
            } else {
                Constants.ignorePackageRemoved = false;
            }
        }
        // The deferred addition flag is cleared before the refresh, in the same way as the removal
        // path.
        if (preferences.getBoolean(R.string.pref_key__is_package_added, false)) {
            preferences.putBoolean(R.string.pref_key__is_package_added, false);
            packageListener.refresh(false);
        }
    }

    /**
     * Closes one layer per call and returns true if it did: a visible dialog overlay first,
     * otherwise an open app list. False means neither was open.
     */
    @Override
    public boolean closeOverlay() {
        if (Constants.dialogOverlay != null && Constants.dialogOverlay.getVisibility() == View.VISIBLE) {
            Constants.dialogOverlay.removeAllViews();
            Constants.dialogOverlay.setVisibility(View.GONE);
            // When the overlay was the folder-list dialog, the main container is shown again.
            if (Constants.dialogOverlay.getTag(R.string.TAG_WHICH_DIALOG) != null && Constants.dialogOverlay.getTag(R.string.TAG_WHICH_DIALOG).equals("DIALOG_FOLDER_LIST")) {
                if (Constants.styleConfig != null && Constants.styleConfig.mainContainer != null)
                    Constants.styleConfig.mainContainer.setVisibility(View.VISIBLE);
            }
            return true;
        }
        if (Constants.isAppListOpen && packageListener != null) {
            packageListener.close();
            return true;
        }
        return false;
    }

    /**
     * Narrower than closeOverlay: it only closes an open app list and reports whether it did.
     */
    @Override
    public boolean closeDialog() {
        if (Constants.isAppListOpen && packageListener != null) {
            packageListener.close();
            return true;
        }
        return false;
    }

}
