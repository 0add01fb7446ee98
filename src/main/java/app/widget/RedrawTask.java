/*
 * Runnable that refreshes a DateWidgetView's date, then invalidates it so it redraws.
 */
package app.widget;

public class RedrawTask implements Runnable {

    public final DateWidgetView view;

    public RedrawTask(DateWidgetView widgetView) {
        view = widgetView;
    }

    @Override
    public void run() {
        view.refreshDate();
        view.invalidate();
    }
}
