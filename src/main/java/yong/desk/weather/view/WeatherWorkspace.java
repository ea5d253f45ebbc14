/*
 * Shows one inflated page per saved city and keeps the current city, the screen title and the
 * background in step with the page on show. loadCityView builds the pages from WeatherData's
 * entities in list order, so page i always belongs to entity i. updateEndHandler refills a page
 * when that city's fetch ends, and a fling flips pages and then calls onCityChanged. The current
 * city is GAPP's index: onCityChanged writes it and the handlers read it. Title and background
 * changes go out through the WorkspaceProxy singleton.
 */
package yong.desk.weather.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import workstation208.weathercalender.R;

import yong.desk.weather.GAPP;
import yong.desk.weather.LifeGridViewAdapter;
import yong.desk.weather.util.ForecastUtil;
import yong.desk.weather.util.WeatherData;
import yong.desk.weather.util.WidgetEntity;

/**
 * The weather screen's pages, one per saved city. A horizontal fling shows the next or previous
 * city and makes it the current one.
 */
public class WeatherWorkspace extends ViewFlipper {

	/**
	 * A fling turns the page only when the finger travels more than 120 px horizontally and the
	 * horizontal speed exceeds 200 px/s; TestSupport.swipe with -250 travels 250 px in 40 ms, well
	 * past both.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private GestureDetector mGesture;

	/** what: the index of the city whose weather is being fetched. */
	public Handler updateStartHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			WidgetEntity we = WeatherData.getInstance(GAPP.sContext).getWidgetEntity(msg.what);
			Toast.makeText(getContext(), "正在更新" + we.getCity() + "的天气...", Toast.LENGTH_SHORT).show();
		}
	};

	/** what: the index of the city whose weather was fetched. */
	public Handler updateEndHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int index = msg.what;
			// A message can name a city that has no page, for example when the pages were built
			// before the list grew; such a message is dropped.
			if (index >= getChildCount()) {
				return;
			}
			WidgetEntity we = WeatherData.getInstance(GAPP.sContext).getWidgetEntity(index);
			// Page index and entity index match because loadCityView adds the pages in list order.
			fillCityView(getChildAt(index), we);
			// Only the city on show changes the shared title and background; a fetch for any other
			// city refreshes its own page alone.
			if (index == GAPP.getsCurrentCityIndex()) {
				WorkspaceProxy.getInstance().changeCityTitle(we.getCity());
				WorkspaceProxy.getInstance().changeCityBackground(we);
			}
		}
	};

	public WeatherWorkspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fed by dispatchTouchEvent, so flings are detected on top of whatever the pages' own
		// views do with the touches.
		mGesture = new GestureDetector(context, new GestureListener());
	}

	/** Builds one page per saved city and shows the current city's. */
	public void loadCityView() {
		// Clears the earlier pages so that a reload gives exactly one page per city instead of
		// adding to the old ones.
		removeAllViews();
		WeatherData weatherData = WeatherData.getInstance(GAPP.sContext);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < weatherData.getWidgetEntityListCount(); i++) {
			// The workspace is passed as parent only for layout params; the page is then added
			// explicitly.
			View cityView = inflater.inflate(R.layout.layout_city_view, this, false);
			addView(cityView);
			fillCityView(cityView, weatherData.getWidgetEntity(i));
		}
		if (getChildCount() > 0) {
			// The saved index can outrun the list when cities were removed, so it is clamped to
			// the last page: index 3 with two cities shows page 1, while GAPP's index itself stays
			// unchanged. With no cities nothing is shown.
			setDisplayedChild(Math.min(GAPP.getsCurrentCityIndex(), getChildCount() - 1));
		}
	}

	private void fillCityView(View cityView, WidgetEntity we) {
		((TextView) cityView.findViewById(R.id.cityview_temp)).setText(we.getCurrent_temp());
		((ImageView) cityView.findViewById(R.id.cityview_weather_icon))
				.setImageResource(ForecastUtil.getWeatherBitMapResource(we, "day1"));
		((TextView) cityView.findViewById(R.id.cityview_des)).setText(we.getWeather1());
		((TextView) cityView.findViewById(R.id.cityview_temp_range)).setText(we.getTemp1());
		((TextView) cityView.findViewById(R.id.cityview_wind)).setText(we.getWind1());
		((TextView) cityView.findViewById(R.id.cityview_date)).setText(we.getDate_y() + " " + we.getWeek());
		// The two following days come from the day2 and day3 fields; the part for today above uses
		// day1.
		fillForecast(cityView.findViewById(R.id.weather_forecast_2), "明天", we, "day2", we.getWeather2(), we.getTemp2());
		fillForecast(cityView.findViewById(R.id.weather_forecast_3), "后天", we, "day3", we.getWeather3(), we.getTemp3());

		GridView gridView = (GridView) cityView.findViewById(R.id.zhishu_gridView);
		// Each fill makes a new adapter, so a page that is refilled loses its selected cell.
		final LifeGridViewAdapter adapter = new LifeGridViewAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped cell, then redraws the grid so that the selection shows.
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * A null weather or temperature becomes empty text, so a null weather with temperature t shows
	 * as a space followed by t.
	 */
	private void fillForecast(View item, String dayName, WidgetEntity we, String day, String weather, String temp) {
		((TextView) item.findViewById(R.id.forecast_item_week)).setText(dayName);
		((ImageView) item.findViewById(R.id.forecast_icon))
				.setImageResource(ForecastUtil.getWeatherBitMapResource(we, day));
		((TextView) item.findViewById(R.id.forecast_item_temp_range))
				.setText((weather == null ? "" : weather) + " " + (temp == null ? "" : temp));
	}

	/** Makes the page shown the current city: title, background and the indexes it shows. */
	private void onCityChanged() {
		// Read after showNext or showPrevious has moved the page, so it names the new city;
		// storing it lets later updateEndHandler messages for this index update the title and
		// background.
		int index = getDisplayedChild();
		GAPP.setsCurrentCityIndex(index);
		WidgetEntity we = WeatherData.getInstance(GAPP.sContext).getWidgetEntity(index);
		WorkspaceProxy.getInstance().changeCityTitle(we.getCity());
		WorkspaceProxy.getInstance().changeCityBackground(we);
		// Redraws the grid of the page now shown.
		GridView gridView = (GridView) getCurrentView().findViewById(R.id.zhishu_gridView);
		((LifeGridViewAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the gesture detector, also those that the pages' views handle.
		mGesture.onTouchEvent(ev);
		// The pages get the event as usual, after the detector has seen it.
		super.dispatchTouchEvent(ev);
		// Returning true even when no child took the down event keeps the following move and up
		// events coming here; without that, the detector would miss the rest of the gesture and
		// never report a fling.
		return true;
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// e1 can be null when the detector did not see the down event; with fewer than two
			// pages there is nothing to flip to.
			if (e1 == null || getChildCount() < 2) {
				return false;
			}
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// A leftward fling shows the next page. ViewFlipper wraps from the last page to
				// the first, and showPrevious wraps the other way.
				showNext();
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				showPrevious();
			} else {
				// Short or slow flings are left unconsumed and do not change the city.
				return false;
			}
			onCityChanged();
			return true;
		}
	}
}
