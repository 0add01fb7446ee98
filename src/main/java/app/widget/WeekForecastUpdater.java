/*
 * Refreshes a WeekWeatherView. It reads the unit and the max and min temperatures for today and
 * the next two days, stores them as temp0–temp2 with fresh day names, and then invalidates.
 * WeekWeatherView posts it 350 ms after construction and on scheduleUpdate.
 */
package app.widget;

import util.AppUtils;

public class WeekForecastUpdater implements Runnable {
    public final WeekWeatherView view;

    public WeekForecastUpdater(WeekWeatherView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.unit = view.weatherSource.getUnit();

        // Short weekday names for offsets 0, 1 and 2 days from now, the same values refreshDates
        // computes.
        view.dayLabel0 = view.getDayName(0);
        view.dayLabel1 = view.getDayName(1);
        view.dayLabel2 = view.getDayName(2);

        int day0max = view.weatherSource.getDay0Max(), day0min = view.weatherSource.getDay0Min(),
                day1max = view.weatherSource.getDay1Max(), day1min = view.weatherSource.getDay1Min(),
                day2max = view.weatherSource.getDay2Max(), day2min = view.weatherSource.getDay2Min();

        // A "C" unit in any case uses the values unchanged. Any other unit converts each through
        // AppUtils.convertTemperature. The result reads like "25-18°C", max first.
        if ("C".equalsIgnoreCase(view.unit)) {
            view.temp0 = day0max + "-" + day0min + "°" + view.unit;
            view.temp1 = day1max + "-" + day1min + "°" + view.unit;
            view.temp2 = day2max + "-" + day2min + "°" + view.unit;
        } else {
            view.temp0 = AppUtils.convertTemperature(day0max) + "-" + AppUtils.convertTemperature(day0min) + "°" + view.unit;
            view.temp1 = AppUtils.convertTemperature(day1max) + "-" + AppUtils.convertTemperature(day1min) + "°" + view.unit;
            view.temp2 = AppUtils.convertTemperature(day2max) + "-" + AppUtils.convertTemperature(day2min) + "°" + view.unit;
        }

        // onDraw reads these fields, so the view redraws with the new text.
        view.invalidate();
    }
}
