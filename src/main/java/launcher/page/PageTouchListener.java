/*
 * Expands the shared sliding panel when a finger lifts more than 80 px above the point where it
 * went down. Only vertical distance counts: down at y 1600 and up at 1300 gives 300 and opens the
 * list, while a downward drag gives a negative value and does nothing.
 */
package launcher.page;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lw.fancylauncher3.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import util.GestureListener;

/**
 * On the home page, a swipe up of more than 80 px opens the app list.
 */
public class PageTouchListener extends GestureListener {

    private float downY;

    public PageTouchListener(LauncherPageFragment fragment, Context context) {
        super(context);
    }

    @Override
    public void handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > 80) {
            Launcher.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }
}
