/*
 * Main weather screen. On creation it binds the title-bar buttons and hands the root layout and
 * city-name view to the shared WorkspaceProxy. It then shows the current city's name with a
 * background chosen from today's weather, or an empty title with a fixed background when no city
 * is stored. The current city is the entry at GAPP's current index in the WeatherData list, and
 * onResume reloads the workspace pages and the title from it. Clicks open city setup, help or a
 * share chooser, or start a manual refresh on its own thread that signals the workspace's handlers
 * before and after the update.
 */
package yong.desk.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import workstation208.weathercalendar.MainTopRightDialog;
import workstation208.weathercalender.R;

import yong.desk.weather.util.ForecastUtil;
import yong.desk.weather.util.WeatherData;
import yong.desk.weather.view.WeatherWorkspace;
import yong.desk.weather.view.WorkspaceProxy;

public class WeatherMainActivity extends Activity implements
		View.OnClickListener {
	private FrameLayout rootLayout;
	private TextView cityNameView;
	private ImageView cityManager;
	private WeatherWorkspace mWeatherWorkspace;
	private ImageView updateCurCityWeather;
	private ImageView shareImageView;
	private ImageView helpImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_weather_main);

		rootLayout = (FrameLayout) findViewById(R.id.frameLayout_main);
		cityManager = (ImageView) findViewById(R.id.title_city_manager);
		cityManager.setOnClickListener(this);
		cityNameView = (TextView) rootLayout.findViewById(R.id.title_city_name);
		cityNameView.setOnClickListener(this);
		updateCurCityWeather = (ImageView) findViewById(R.id.title_update);
		updateCurCityWeather.setOnClickListener(this);
		shareImageView = (ImageView) findViewById(R.id.title_share);
		shareImageView.setOnClickListener(this);
		helpImageView = (ImageView) findViewById(R.id.title_help);
		helpImageView.setOnClickListener(this);

		// The root layout and name view are registered here, before the changeCityTitle calls
		// below and in onResume.
		WorkspaceProxy.getInstance().setRootLayout(rootLayout);
		WorkspaceProxy.getInstance().setNameView(cityNameView);

		mWeatherWorkspace = (WeatherWorkspace) findViewById(R.id.workspace_weather_info);
		if (WeatherData.getInstance(this).getWidgetEntityListCount() == 0) {
			WorkspaceProxy.getInstance().changeCityTitle("");
			rootLayout.setBackgroundResource(R.drawable.bg_rain_night);
		} else {
			// A stored index can outlast a shorter city list: with two cities and index 2, it is
			// reset to 0 so getWidgetEntity stays in range.
			if(WeatherData.getInstance(this).getWidgetEntityListCount()<=GAPP.getsCurrentCityIndex()){
				GAPP.setsCurrentCityIndex(0);
			}
			WorkspaceProxy.getInstance().changeCityTitle(
					WeatherData.getInstance(this).getWidgetEntity(
							GAPP.getsCurrentCityIndex()).getCity());
			int curImg = ForecastUtil.getTodayWeatherImgType(WeatherData
					.getInstance(this).getWidgetEntity(
							GAPP.getsCurrentCityIndex()));
			int bgResID = ForecastUtil.getCurWeatherBg(curImg);
			rootLayout.setBackgroundResource(bgResID);
		}
		// With no current city code, city setup opens right away with request code 0.
		String curCityCode = WeatherData.getInstance(this).queryCurCityCode();
		if (curCityCode == null || curCityCode.trim().length() == 0) {
			Intent intent = new Intent(this, SetCityActivity.class);
			startActivityForResult(intent, 0);
		}
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		mWeatherWorkspace.loadCityView();
		if (WeatherData.getInstance(this).getWidgetEntityListCount() == 0) {
			WorkspaceProxy.getInstance().changeCityTitle("");
		} else {
			WorkspaceProxy.getInstance().changeCityTitle(
					WeatherData.getInstance(this).getWidgetEntity(
							GAPP.getsCurrentCityIndex()).getCity());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_city_name:
			Intent intent = new Intent(this, SetCityActivity.class);
			startActivity(intent);
			break;
		case R.id.title_city_manager:
			Intent intent1 = new Intent(this, SetCityActivity.class);
			startActivity(intent1);
			break;
		case R.id.title_help:
			Intent intent2 = new Intent(this, MainTopRightDialog.class);
			startActivity(intent2);
			break;
		case R.id.title_update:
			// The refresh runs off the UI thread; see ManuallyUpdateWeatherThread.
			new Thread(new ManuallyUpdateWeatherThread()).start();
			break;
		case R.id.title_share:
			String weatherShare = WeatherData.getInstance(this)
					.formatCurWeatherToStirng();
			// A null share text means there is no city weather to format, so the user is told no
			// city is set and nothing is sent.
			if (weatherShare == null) {
				Toast.makeText(this, "您还没有设置城市！", Toast.LENGTH_LONG).show();
				return;
			}
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "分享天气"); // 如果是邮件
			i.putExtra(Intent.EXTRA_TEXT, weatherShare);
			startActivity(Intent.createChooser(i, getTitle()));
			break;

		default:
			break;
		}

	}

	/**
	 * Refreshes the current city off the UI thread. The index is read once, so the start message,
	 * the updateWidgetEntity call and the end message all name the same city. Nothing happens when
	 * the city list is empty.
	 */
	class ManuallyUpdateWeatherThread implements Runnable {

		@Override
		public void run() {
			if (WeatherData.getInstance(WeatherMainActivity.this)
					.getWidgetEntityListCount() != 0) {

				int index = GAPP.getsCurrentCityIndex();

				// The city index travels to the workspace's handlers as the message's what value.
				mWeatherWorkspace.updateStartHandler.sendEmptyMessage(index);

				WeatherData.getInstance(WeatherMainActivity.this)
						.updateWidgetEntity(index);

				mWeatherWorkspace.updateEndHandler.sendEmptyMessage(index);

			}

		}

	}
}
