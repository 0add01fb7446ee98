/*
 * Refreshes a WeatherWidget from its DataProvider. It asks the provider to update, then copies the
 * unit, the weekday labels for three and four days ahead and two high-low strings into the
 * widget's fields. Finally it invalidates the widget so onDraw picks up the new values.
 */
package app.widget;

import util.AppUtils;

public class WeatherUpdater implements Runnable {
  public final WeatherWidget widget;

  public WeatherUpdater(WeatherWidget widget) {
    this.widget = widget;
  }

  @Override
  public void run() {
    widget.dataSource.update();
    widget.unit = widget.dataSource.getUnit();
    widget.dayLabels = widget.dayName(3);
    widget.nextDayLabels = widget.dayName(4);
    int highline = widget.dataSource.getHigh();
    int lowline = widget.dataSource.getLow();
    int highnextline = widget.dataSource.getNextHigh();
    int lownextline = widget.dataSource.getNextLow();
    // Values are shown as given only when the unit is C, so 25 and 18 give 25-18°C; for any other
    // unit each value goes through AppUtils.convertTemperature first.
    if ("C".equalsIgnoreCase(widget.unit)) {
      widget.dayTemps = highline + "-" + lowline + "°" + widget.unit;
      widget.nextDayTemps = highnextline + "-" + lownextline + "°" + widget.unit;
    } else {
      widget.dayTemps = AppUtils.convertTemperature(highline) + "-" + AppUtils.convertTemperature(lowline) + "°" + widget.unit;
      widget.nextDayTemps = AppUtils.convertTemperature(highnextline) + "-" + AppUtils.convertTemperature(lownextline) + "°" + widget.unit;
    }

    widget.invalidate();
  }
}
