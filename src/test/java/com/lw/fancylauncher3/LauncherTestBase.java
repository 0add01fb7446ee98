/*
 * Base for the Launcher's Robolectric tests, running on a 1080 x 1920 screen with native graphics
 * so that drawn pixels can be read. resetStatics runs before every test, because static fields
 * outlive a test in the same process. Tests register apps with addApp() and write settings with
 * prefs(), and both must happen before launch(). launch() builds and resumes the activity through
 * controller and then calls settle(), which runs the main looper for 640 ms while drawing frames.
 * The other helpers draw views into bitmaps, count exact colours, send touches in view or window
 * coordinates, and find panel buttons by the type of their click listener.
 */
package com.lw.fancylauncher3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import app.repository.AppRepository;
import util.Constants;

/**
 * Starts the Launcher as its users would, on a 1080x1920 screen, with launcher apps registered in
 * Robolectric's package manager. Statics live on between tests, so they are reset first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class LauncherTestBase {

    /**
     * Kept so tests can drive later lifecycle steps, such as pause().resume().
     */
    protected ActivityController<Launcher> controller;
    protected Launcher launcher;

    @Before
    public void resetStatics() {
        // The dock's AsyncTask loads in the test's thread, so each test sees it finish.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clears app-list state that an earlier test may have left, so every launch loads the apps
        // again from the package manager.
        Constants.apps = null;
        Constants.isAppListOpen = false;
        Constants.ignorePackageRemoved = false;
        // Drops cached icons so that no earlier test's drawables leak into this one.
        Constants.iconCache.clear();
        // The repository is a singleton, so it is emptied here rather than recreated.
        AppRepository.getInstance().setApps(new ArrayList<>());
    }

    /** Registers a launcher activity "pkg.Main" labelled label. */
    protected static void addApp(String label, String pkg) {
        ResolveInfo info = new ResolveInfo();
        // A non-localized label needs no resource lookup in the registering package.
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        // Filled in so the application package is available to code that reads it from the
        // activity info.
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        // Registers the app under the MAIN/LAUNCHER query, the intent that lists launchable
        // activities.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /**
     * The apps are registered out of alphabetical order, so any sorted order the tests see comes
     * from the Launcher.
     */
    protected static void addDockApps() {
        addApp("Delta", "org.example.delta");
        addApp("Alpha", "org.example.alpha");
        addApp("Charlie", "org.example.charlie");
        addApp("Bravo", "org.example.bravo");
        addApp("Echo", "org.example.echo");
    }

    protected Launcher launch() {
        // setup() runs create, start, post-create, resume and makes the activity visible.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        settle();
        return launcher;
    }

    /** Runs the main looper past the widgets' 350 ms refreshes and the panel's animations. */
    protected void settle() {
        View window = launcher.getWindow().getDecorView();
        // One bitmap for all passes: Robolectric frees pixels only when a GC collects their bitmap.
        Canvas frame = new Canvas(draw(window));
        // 40 steps of 16 ms advance the clock 640 ms, past the 350 ms widget refreshes.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing on every step lets work that happens only during draw, such as animation
            // frames, run as it would on a device.
            window.draw(frame);
        }
    }

    protected static Bitmap draw(View view) {
        // A view that has never been laid out is measured and laid out at exactly the full 1080 x
        // 1920 screen; views that are already laid out keep their size.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        // Math.max keeps both sides at least 1 px, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A view drawn twice shows the same pixels both times. */
    protected static void assertRedrawsTheSame(View view) {
        // Draws into two fresh bitmaps and compares their pixels; the message names the view's
        // class.
        assertTrue(view.getClass().getSimpleName() + " changes on its second draw", draw(view).sameAs(draw(view)));
    }

    protected void screenshot(String name) throws IOException {
        // A path relative to the working directory; mkdirs() leaves an existing directory as it
        // is.
        File dir = new File("target/screens");
        dir.mkdirs();
        // Try-with-resources closes the file even if compressing throws; PNG is lossless, so the
        // quality value does not matter.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            draw(launcher.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The settings the Launcher reads (util.DataProvider keys); write them before launch(). */
    protected static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        // This is the name of the app's default preferences file (package name plus
        // "_preferences").
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Sends one touch event at (x, y) in the view's own coordinates. */
    protected static void touch(View view, int action, float x, float y) {
        // The down time and the event time are both now, so each event looks like the start of a
        // new gesture.
        long now = SystemClock.uptimeMillis();
        // A single pointer with meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Safe to recycle because dispatch has already returned and the event is not used again.
        event.recycle();
    }

    /** A finger down and up at the centre of the view as it shows in the window. */
    protected void tapOnScreen(View view) {
        pressOnScreen(view, 0);
    }

    /** The same finger, held holdMillis before it lifts. */
    protected void pressOnScreen(View view, long holdMillis) {
        int[] at = new int[2];
        // Window coordinates let the touch go through the decor view, so it reaches whatever is
        // drawn on top at that point, as a real finger would.
        view.getLocationInWindow(at);
        View window = launcher.getWindow().getDecorView();
        touch(window, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        // With a hold of 0 no looper time passes between down and up.
        if (holdMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        touch(window, MotionEvent.ACTION_UP, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        // Settling afterwards lets any page switch or animation the tap triggered finish before
        // the test checks the result.
        settle();
    }

    /** Pixels of exactly this colour. */
    protected static int count(Bitmap drawn, int colour) {
        // Compares exact ARGB values, so blended edge pixels of a similar colour are not counted.
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            if (pixel == colour) n++;
        }
        return n;
    }

    /** The panel's button that this type of click listener serves. */
    protected static View button(Class<?> listener) {
        // The walk includes rootLayout itself and returns the first view whose click listener is
        // an instance of the given class.
        for (View view : LauncherTest.find(((app.launcher.ui.LauncherPanel) Launcher.currentPanel).rootLayout, View.class)) {
            if (listener.isInstance(shadowOf(view).getOnClickListener())) return view;
        }
        // Returns null when no view under the panel uses such a listener.
        return null;
    }
}
