package launcher.page;

import androidx.fragment.app.Fragment;

/**
 * A page of the launcher's pager.
 */
public abstract class BasePageFragment extends Fragment {

    /** Closes what the page has open over it; true when something was closed. */
    public abstract boolean closeOverlay();

    /** Closes the page's open list; true when something was closed. */
    public abstract boolean closeDialog();
}
