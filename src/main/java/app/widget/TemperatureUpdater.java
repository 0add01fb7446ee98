/*
 * Refreshes a CircleWeatherView from its weather source: it stores the temperature and unit,
 * builds text such as "21°C" and invalidates.
 */
package app.widget;

import util.AppUtils;

public class TemperatureUpdater implements Runnable {
    public final CircleWeatherView view;

    public TemperatureUpdater(CircleWeatherView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.temperature = view.weatherSource.getTemperature();
        view.unit = view.weatherSource.getUnit();

        // For unit "C" in any case the value is shown as read; other units go through
        // AppUtils.convertTemperature.
        if ("C".equalsIgnoreCase(view.unit))
            view.text = view.temperature + "°" + view.unit;
        else
            view.text = AppUtils.convertTemperature(view.temperature) + "°" + view.unit;

        view.invalidate();
    }
}
