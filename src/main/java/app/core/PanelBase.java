/*
 * Subclasses build their view tree in buildView; createHomeView only forwards the dock seat to it
 * and returns the result.
 */
package app.core;

import android.widget.RelativeLayout;

/**
 * A home panel of the launcher: builds its view tree into the home page.
 */
public abstract class PanelBase {

    public abstract RelativeLayout buildView(RelativeLayout dockSeat);

    public RelativeLayout createHomeView(RelativeLayout dockSeat) {
        return buildView(dockSeat);
    }
}
