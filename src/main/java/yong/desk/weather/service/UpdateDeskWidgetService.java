/*
 * Service that redraws every weather widget once and then stops. It builds fresh views, fills in
 * weather and time only when a current city code exists, pushes the views to all WeatherWidget
 * ids, and calls stopSelf.
 */
package yong.desk.weather.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import yong.desk.weather.WeatherWidget;
import yong.desk.weather.util.WeatherData;

/**
 * 更新桌面小部件的天气和时间
 *
 */
public class UpdateDeskWidgetService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("widget Service",
				"===================UpdateWidgetOneTimeService===========================");
		RemoteViews views = WeatherWidget.getWeatherView(this);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);

		int[] appids = appWidgetManager.getAppWidgetIds(new ComponentName(this,
				WeatherWidget.class));
		String cityCode = WeatherData.getInstance(getApplicationContext())
				.queryCurCityCode();
		// With no city code the views are still pushed, so the widgets get their click targets but
		// no weather or clock.
		if (cityCode != null && cityCode.trim().length() > 0) {
			WeatherWidget.updateAppWidget(views, this, appWidgetManager,
					cityCode);
		}
		appWidgetManager.updateAppWidget(appids, views);
		stopSelf();
	}
}
