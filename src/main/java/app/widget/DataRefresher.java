/*
 * Runnable that copies the provider's current temperature and unit into the gauge, then asks it to
 * redraw.
 */
package app.widget;

public class DataRefresher implements Runnable {
    public final GaugeView view;

    public DataRefresher(GaugeView view) {
        this.view = view;
    }

    @Override
    public void run() {
            view.value=view.provider.getTemperature();
            view.mode=view.provider.getUnit();
            view.invalidate();
    }

}
