/*
 * Fills the shared state in Constants and the static fields, then builds a frame of three layers:
 * the background pattern, a ViewPager of three LauncherPageFragment pages, and a hidden dialog
 * overlay. The pages, PanelStyle and the click listeners reach the panel, the style and the notes
 * through these statics, so onCreate sets them before any view is built. Back presses close
 * whatever is open, innermost first, and rebuildPage lets a page redraw after its shared views
 * change.
 */
package com.lw.fancylauncher3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.core.NotesViews;
import app.core.PanelBase;
import app.core.PanelStyle;
import app.launcher.ui.LauncherPanel;
import app.launcher.ui.PanelPages;
import app.pattern.ColorWheelView;
import app.pattern.PatternIconView;
import app.widget.BatteryUpdater;
import app.widget.RedrawTask;
import app.widget.StorageStatsTask;
import common.PanelManager;
import launcher.page.LauncherPageFragment;
import model.NoteStore;
import model.Quote;
import util.Constants;
import util.DataProvider;

/**
 * The launcher's home activity: the background pattern behind a pager of three pages (0 quotes,
 * 1 home with the panel, dock and app list, 2 notes), and the dialog overlay over them.
 */
public class Launcher extends FragmentActivity {

    public static PanelBase currentPanel;
    public static PanelManager widgetRegistry;
    public static SlidingUpPanelLayout slidingPanel;
    /**
     * Bound to the main looper, so posted widget tasks run on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static Launcher instance;

    public DataProvider preferences;
    public ViewPager pager;
    public final LauncherPageFragment[] pages = new LauncherPageFragment[3];

    public static Launcher getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, because QuoteViews.step reaches the activity through getInstance.
        instance = this;
        preferences = new DataProvider(this);
        // Quotes and notes load before PanelStyle, whose NotesViews lists Constants.notes in its
        // constructor.
        Constants.quotes = Quote.loadAll(this);
        NoteStore noteStore = new NoteStore(this);
        Constants.notes = noteStore.load();
        noteStore.close();
        DisplayMetrics display = getResources().getDisplayMetrics();
        PanelStyle style = new PanelStyle(this, display.widthPixels, display.heightPixels, preferences);
        Constants.styleConfig = style;
        LauncherPanel panel = new LauncherPanel(this, this, preferences);
        panel.style = style;
        currentPanel = panel;
        widgetRegistry = new PanelManager(preferences);
        // The statics are in place before super.onCreate, which may restore saved fragments.
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        // A FrameLayout draws its children in the order added: this background first, the pager
        // over it, and the overlay on top.
        root.addView(preferences.getBackgroundStyle() == DataProvider.BACKGROUND_WHEEL
                ? new ColorWheelView(this, style.width, style.height, preferences.getPatternCode(), style.themeColor)
                : new PatternIconView(this, style.width, style.height, preferences.getPatternCode(), style.themeColor, false));
        pager = new ViewPager(this);
        // The fragment pager needs its view to carry an id before fragments can be attached to it.
        pager.setId(R.id.pager);
        // A limit of 2 keeps all three pages alive from any position, even from page 0, where page
        // 2 is two away, so every entry of pages stays set once built.
        pager.setOffscreenPageLimit(2);
        // With this behaviour only the page on screen is resumed; the others stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return LauncherPageFragment.newInstance(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem returns the fragment that already exists when there is
                // one, so pages holds the live fragment, restored ones included.
                pages[position] = (LauncherPageFragment) super.instantiateItem(container, position);
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Starts on the home page, the middle of the three.
        pager.setCurrentItem(1);
        style.mainContainer = pager;
        root.addView(pager);
        Constants.dialogOverlay = new RelativeLayout(this);
        Constants.dialogOverlay.setVisibility(View.GONE);
        root.addView(Constants.dialogOverlay);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each widget is refreshed only if it exists; posting makes the update run after onResume
        // returns.
        if (widgetRegistry.batteryView != null) handler.post(new BatteryUpdater(widgetRegistry.batteryView));
        if (widgetRegistry.storageView != null) handler.post(new StorageStatsTask(widgetRegistry.storageView));
        if (widgetRegistry.dateView != null) handler.post(new RedrawTask(widgetRegistry.dateView));
    }

    /** Back: the page's overlay, then the add-note dialog, then the panel's menu or music page. */
    @Override
    public void onBackPressed() {
        LauncherPageFragment page = pages[pager.getCurrentItem()];
        // super is never called, so back never closes the launcher; a null page is one that has
        // not been built yet.
        if (page != null && page.closeOverlay()) return;
        NotesViews notes = Constants.styleConfig.notesViews;
        if (notes.isDialogOpen()) {
            notes.closeDialog();
            return;
        }
        LauncherPanel panel = (LauncherPanel) currentPanel;
        if (panel.centerContainer != null) PanelPages.show(panel, panel.centerContainer);
    }

    /** Builds a page's view again, e.g. the quotes page for another quote. */
    public void rebuildPage(int page) {
        // Detach destroys the page's view and attach builds it again; commitNow finishes each step
        // before the next, so the page is rebuilt by the time this returns. The entry in pages
        // must already be set.
        getSupportFragmentManager().beginTransaction().detach(pages[page]).commitNow();
        getSupportFragmentManager().beginTransaction().attach(pages[page]).commitNow();
    }

    // The widgets report their gestures here; the launcher does nothing more with them.
    public static void onWidgetLongPress() {
    }

    public static void onWidgetScrolled() {
    }

    public static void onWidgetDragStarted() {
    }

    public static void handleScroll() {
    }

    public static void handleWidgetGesture() {
    }
}
