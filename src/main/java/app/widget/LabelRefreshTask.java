/*
 * Runnable that reads the label text from the widget's dataSource, stores it on the widget and
 * requests a redraw.
 */
package app.widget;

public class LabelRefreshTask implements Runnable {
    public final InfoTextWidget view;

    public LabelRefreshTask(InfoTextWidget view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.text = view.dataSource.getLabelText();
        view.invalidate();
    }
}
