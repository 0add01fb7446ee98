package app.callback;

/**
 * Marks the widgets whose data the launcher refreshes when it resumes.
 */
public interface RefreshableWidget {
}
