/*
 * Runnable that fetches the title text from the view's DataProvider, stores it on the view and
 * requests a redraw.
 */
package app.widget;

public class HeaderRefreshTask implements Runnable {
    public final HomeTitleView view;

    public HeaderRefreshTask(HomeTitleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.text = view.style.getTitleText();
        view.invalidate();
    }
}
