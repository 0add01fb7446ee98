/*
 * Copies the temperature and unit string from the gauge's DataProvider into its ScaleGaugeView,
 * then invalidates it so onDraw uses them.
 */
package app.widget;

public class GaugeUpdater implements Runnable {
    public final ScaleGaugeView gauge;

    public GaugeUpdater(ScaleGaugeView gauge) {
        this.gauge = gauge;
    }

    @Override
    public void run() {
        gauge.currentValue = gauge.dataSource.getTemperature();
        gauge.mode = gauge.dataSource.getUnit();
        gauge.invalidate();
    }
}
