/*
 * Home-screen weather widget. On each update it starts UpdateWidgetService, builds a fresh
 * RemoteViews with its click targets, fills in the current city's weather and a four-digit clock,
 * and pushes the views to every widget id it was given. The static helpers are shared with the
 * update services, which build views with getWeatherView and then fill them with updateAppWidget,
 * in that order. The city shown is the one at GAPP's current index, and removing the last widget
 * stops UpdateWidgetService.
 */
package yong.desk.weather;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import workstation208.weathercalendar.MainActivity;
import workstation208.weathercalender.R;

import yong.desk.weather.service.UpdateWidgetOneTimeService;
import yong.desk.weather.service.UpdateWidgetService;
import yong.desk.weather.util.ForecastUtil;
import yong.desk.weather.util.WeatherData;
import yong.desk.weather.util.WidgetEntity;
import yong.desk.weather.util.YongUtil;

public class WeatherWidget extends AppWidgetProvider {
	/**
	 * A single Time is reused on each clock redraw; setToNow overwrites it, so it carries nothing
	 * from one call to the next.
	 */
	private static Time TIME_WIDGET = new Time();

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		context.startService(new Intent(context, UpdateWidgetService.class));

		String cityCode = WeatherData.getInstance(context).queryCurCityCode();
		RemoteViews views = getWeatherView(context);
		updateAppWidget(views, context, appWidgetManager, cityCode);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		context.stopService(new Intent(context, UpdateWidgetService.class));

	}

	/**
	 * 获得天气界面的桌面控件的remoteView
	 * 
	 * @param context
	 * @return
	 */
	public static RemoteViews getWeatherView(Context context) {
		// Every call builds a new RemoteViews, so callers always get the click intents together
		// with whatever they fill in next.
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_4x2);
		Intent intent = new Intent(context, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		views.setOnClickPendingIntent(R.id.widget_rootlayout, pendingIntent);// 点击图片，进入主Activity

		// Tapping the city name or the date starts UpdateWidgetOneTimeService, which switches the
		// widget to the next stored city.
		Intent changeCity = new Intent(context, UpdateWidgetOneTimeService.class);
		PendingIntent changePendingIntent = PendingIntent.getService(context,
				0, changeCity, 0);
		views.setOnClickPendingIntent(R.id.widget_city_name, changePendingIntent);//更改widget所显示的城市 
		views.setOnClickPendingIntent(R.id.widget_date_today,changePendingIntent );
		return views;
	}

	/**
	 * 更新桌面控件的天气和时间
	 * 
	 * @param views
	 * @param context
	 * @param appWidgetManager
	 * @param cityCode
	 */
	public static void updateAppWidget(RemoteViews views, Context context,
			AppWidgetManager appWidgetManager, String cityCode) {
		// The city drawn comes from GAPP's current index inside updateWeather; the cityCode
		// argument is passed along but not read there.
		updateWeather(views, context, cityCode);
		updateTime(views, context);
	}

	public static void updateWeather(RemoteViews views, Context context,
			String cityCode) {

		int index = GAPP.getsCurrentCityIndex();

		WeatherData weatherData = WeatherData.getInstance(GAPP.sContext);

		// Weather is drawn only when the index falls inside the list. Otherwise the weather fields
		// keep the layout's defaults, while the clock is still drawn.
		if (weatherData.getWidgetEntityListCount() != 0
				&& weatherData.getWidgetEntityListCount() > index) {
			long now = System.currentTimeMillis();

			// The weather on hand is shown. Data older than six hours is fetched again on a thread
			// of its own, as a receiver or service must not wait on the network; the next update
			// (the minute tick) shows it.
			WidgetEntity widgetEntity = weatherData.getWidgetEntity(index);
			// For example, data fetched at 08:00 is refetched on the first update after 14:00, and
			// that update still draws the older copy.
			if (now - widgetEntity.getLastUpdateTime() > 6 * DateUtils.HOUR_IN_MILLIS) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						weatherData.updateWidgetEntity(index);
					}
				}).start();
			}

			Log.i("widget",
					"===================update  WEATHER===========================");
			views.setTextViewText(R.id.widget_city_name,
					widgetEntity.getCity());
			
			views.setTextViewText(R.id.widget_date_today,
					widgetEntity.getDate_y() + "(" + widgetEntity.getWeek()
							+ ")");
			views.setTextViewText(R.id.weather_now_temp,
					widgetEntity.getCurrent_temp());
			views.setTextViewText(
					R.id.widget_weather_desp,
					widgetEntity.getWeather1() + "," + widgetEntity.getTemp1()
							+ "," + widgetEntity.getWind1());
			views.setImageViewResource(
					R.id.widget_weather_icon,
					ForecastUtil.getWeatherBitMapResource(widgetEntity,
							"day1"));
			views.setImageViewResource(R.id.widget_bg,YongUtil.isDaytime()?R.drawable.widget_bg_day:R.drawable.widget_bg_night);
		}
	}

	public static RemoteViews updateTime(RemoteViews views, Context context) {
		TIME_WIDGET.setToNow(); // 取得系统时间
		// Splits the 0–23 hour and the minute into four digits for the digit images: 14:07 gives
		// 1, 4, 0, 7, and hours below ten get a leading 0.
		int hour01 = TIME_WIDGET.hour / 10; // 小时
		int hour02 = TIME_WIDGET.hour % 10;
		int minute01 = TIME_WIDGET.minute / 10; // 分钟
		int minute02 = TIME_WIDGET.minute % 10;
		Log.i("widget",
				"===================update  time======" + TIME_WIDGET.toString()
						+ "=====================");
		views.setImageViewResource(R.id.widget_time_num_1,
				ForecastUtil.getImageNumber(hour01));
		views.setImageViewResource(R.id.widget_time_num_2,
				ForecastUtil.getImageNumber(hour02));
		views.setImageViewResource(R.id.widget_time_num_3,
				ForecastUtil.getImageNumber(minute01));
		views.setImageViewResource(R.id.widget_time_num_4,
				ForecastUtil.getImageNumber(minute02));
		return views;
	}

}
