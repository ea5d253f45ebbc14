/*
 * Service started by tapping the widget's city name or date. It advances GAPP's current index to
 * the next stored city, wrapping back to the first, then redraws all weather widgets for that city
 * and stops itself.
 */
package yong.desk.weather.service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import yong.desk.weather.GAPP;
import yong.desk.weather.WeatherWidget;
import yong.desk.weather.util.WeatherData;

/**
 * 更新一次桌面的天气小部件，一般提供点击事件
 * 
 */
public class UpdateWidgetOneTimeService extends Service {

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
		int cityCount = WeatherData.getInstance(getApplicationContext())
				.getWidgetEntityListCount();
		if (cityCount != 0) {

			// Wraps around the list: with three cities, index 2 becomes 0. With one city the
			// result equals the current index, which the check below turns away with a toast.
			int cityIndex = (GAPP.getsCurrentCityIndex() + 1) % cityCount;
			if (cityIndex == GAPP.getsCurrentCityIndex()) {
				Toast.makeText(getApplicationContext(),
						"当前只设置了一个城市，无法切换城市！", Toast.LENGTH_LONG).show();
				stopSelf();
				return;
			}
			// The new index is stored before the city code is read and before updateAppWidget,
			// because updateWeather draws the city at GAPP's current index.
			GAPP.setsCurrentCityIndex(cityIndex);
			String cityCode = WeatherData.getInstance(getApplicationContext())
					.queryCurCityCode();
			if (cityCode != null && cityCode.trim().length() > 0) {
				Toast.makeText(
						getApplicationContext(),
						"正切换到 "
								+ WeatherData.getInstance(
										getApplicationContext())
										.queryCurCityName() + ",请稍候...",
						Toast.LENGTH_LONG).show();
				WeatherWidget.updateAppWidget(views, this, appWidgetManager,
						cityCode);
			}
			// The views are pushed even without a city code, so the widgets keep fresh click
			// targets.
			appWidgetManager.updateAppWidget(appids, views);
		}
		stopSelf();
	}
}
