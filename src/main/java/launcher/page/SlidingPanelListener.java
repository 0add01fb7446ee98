/*
 * Ties the dock and the app list to the panel's slide offset, which runs from 0 when collapsed to
 * 1 when expanded, and publishes the open state in Constants.isAppListOpen.
 */
package launcher.page;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import util.Constants;

/**
 * Fades the app list in and the dock out as the panel slides up, and keeps whether the list is open.
 */
public class SlidingPanelListener implements SlidingUpPanelLayout.PanelSlideListener {

    private final LauncherPageFragment fragment;
    private final View dockSeat;

    public SlidingPanelListener(LauncherPageFragment fragment, View dockSeat) {
        this.fragment = fragment;
        this.dockSeat = dockSeat;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // At offset 0.25 the list is at alpha 0.25 while the dock below it is at 0.75; the two
        // always sum to 1.
        fragment.allAppsLayout.setAlpha(slideOffset);
        // The list lies over the dock: closed, it is invisible so that touches reach the dock.
        fragment.allAppsLayout.setVisibility(slideOffset > 0 ? View.VISIBLE : View.INVISIBLE);
        dockSeat.setAlpha(1 - slideOffset);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        // Only the fully expanded state counts as open; every other state sets the flag to false.
        Constants.isAppListOpen = newState == SlidingUpPanelLayout.PanelState.EXPANDED;
    }
}
