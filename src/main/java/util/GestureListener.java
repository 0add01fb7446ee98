/*
 * Base touch listener: subclasses see every raw event in handleTouch and may override the empty
 * gesture hooks, which a GestureDetector calls.
 */
package util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch helper of the widgets: every event goes to handleTouch first, then a GestureDetector
 * reports a long press, a scroll or fling (onSwipe) and a double tap through the hooks.
 */
public abstract class GestureListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public GestureListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                GestureListener.this.onLongPress();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                onSwipe();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                onSwipe();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                GestureListener.this.onDoubleTap();
                return true;
            }
        });
    }

    public abstract void handleTouch(View view, MotionEvent event);

    public void onLongPress() {
    }

    public void onSwipe() {
    }

    public void onDoubleTap() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The raw handler runs before the detector, so it sees ACTION_DOWN ahead of any gesture
        // hook.
        handleTouch(view, event);
        detector.onTouchEvent(event);
        // Returning true claims every event, so the view receives the whole gesture and its own
        // touch handling does not run.
        return true;
    }
}
