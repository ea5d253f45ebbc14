package yong.desk.weather.util;

import workstation208.weathercalender.R;

/**
 * Picks the pictures for the weather: the weather icons by picture number, the backgrounds by
 * kind of weather and time of day, and the widget's clock digits.
 */
public class ForecastUtil {

	private static final int[] WEATHER_ICONS = { R.drawable.icon_weather_day_00, R.drawable.icon_weather_day_01,
			R.drawable.icon_weather_day_02, R.drawable.icon_weather_day_03, R.drawable.icon_weather_day_04,
			R.drawable.icon_weather_day_05, R.drawable.icon_weather_day_06, R.drawable.icon_weather_day_07,
			R.drawable.icon_weather_day_08, R.drawable.icon_weather_day_09, R.drawable.icon_weather_day_10,
			R.drawable.icon_weather_day_11, R.drawable.icon_weather_day_12, R.drawable.icon_weather_day_13,
			R.drawable.icon_weather_day_14, R.drawable.icon_weather_day_15, R.drawable.icon_weather_day_16,
			R.drawable.icon_weather_day_17, R.drawable.icon_weather_day_18, R.drawable.icon_weather_day_19,
			R.drawable.icon_weather_day_20, R.drawable.icon_weather_day_21, R.drawable.icon_weather_day_22,
			R.drawable.icon_weather_day_23, R.drawable.icon_weather_day_24, R.drawable.icon_weather_day_25,
			R.drawable.icon_weather_day_26, R.drawable.icon_weather_day_27, R.drawable.icon_weather_day_28,
			R.drawable.icon_weather_day_29, R.drawable.icon_weather_day_30, R.drawable.icon_weather_day_31 };

	private static final int[] NUMBERS = { R.drawable.widget_num_0, R.drawable.widget_num_1, R.drawable.widget_num_2,
			R.drawable.widget_num_3, R.drawable.widget_num_4, R.drawable.widget_num_5, R.drawable.widget_num_6,
			R.drawable.widget_num_7, R.drawable.widget_num_8, R.drawable.widget_num_9 };

	/** @return today's picture number. */
	public static int getTodayWeatherImgType(WidgetEntity we) {
		return we.getImg1();
	}

	/**
	 * @return the background for a picture number: 0 sunny, 1-2 cloudy, 18 fog, 20 and 29-31 sand,
	 *         13-17 and 26-28 snow, the others rain; by day or by night.
	 */
	public static int getCurWeatherBg(int imgType) {
		boolean day = YongUtil.isDaytime();
		if (imgType == 0) {
			return day ? R.drawable.bg_sunny_day : R.drawable.bg_sunny_night;
		} else if (imgType == 1 || imgType == 2) {
			return day ? R.drawable.bg_cloudy_day : R.drawable.bg_cloudy_night;
		} else if (imgType == 18) {
			return R.drawable.bg_foggy_day;
		} else if (imgType == 20 || imgType >= 29) {
			return R.drawable.bg_sand_storm;
		} else if ((imgType >= 13 && imgType <= 17) || (imgType >= 26 && imgType <= 28)) {
			return R.drawable.bg_snow_day;
		}
		return day ? R.drawable.bg_rain_day : R.drawable.bg_rain_night;
	}

	/**
	 * @param day
	 *            "day1", "day2" or "day3": today, tomorrow or the day after.
	 * @return the weather icon of that day.
	 */
	public static int getWeatherBitMapResource(WidgetEntity we, String day) {
		int img = "day3".equals(day) ? we.getImg5() : "day2".equals(day) ? we.getImg3() : we.getImg1();
		return WEATHER_ICONS[img >= 0 && img < WEATHER_ICONS.length ? img : 0];
	}

	/** @return the widget's picture of a digit 0-9. */
	public static int getImageNumber(int number) {
		return NUMBERS[number];
	}
}
