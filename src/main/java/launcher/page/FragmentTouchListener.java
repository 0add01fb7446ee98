/*
 * Closes the fragment's overlay on a tap: ACTION_DOWN records the start point, and an ACTION_UP
 * within 80 px of it on both axes calls closeOverlay. A release at (50, 80) after a press at (0,
 * 0) still counts as a tap; a release at (0, 81) does not.
 */
package launcher.page;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import util.GestureListener;

/**
 * A tap on the empty page, moving 80 px at most, closes what the page has open.
 */
public class FragmentTouchListener extends GestureListener {

    private final LauncherPageFragment fragment;
    private float downX;
    private float downY;

    public FragmentTouchListener(LauncherPageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(downX - event.getX()) <= 80 && Math.abs(downY - event.getY()) <= 80) {
            fragment.closeOverlay();
        }
    }
}
