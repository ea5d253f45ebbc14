/*
 * The start screen wires three bottom buttons, each of which starts its own activity: weather,
 * calendar or almanac. On a fresh start it also opens the weather activity at once, so that screen
 * is shown first.
 */
package workstation208.weathercalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import workstation208.weathercalender.R;
import workstation208.weathercalender.calendar.HuangLiActivity;
import workstation208.weathercalender.calendar.calendarActivity;

import yong.desk.weather.WeatherMainActivity;
import yong.desk.weather.util.YongUtil;

/**
 * The app's start. The radio buttons at the bottom open the weather, the day calendar and the
 * almanac; the weather opens first.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainlayout);
		YongUtil.canCreateShortCut(this);

		findViewById(R.id.radio_button0).setOnClickListener(this);
		findViewById(R.id.radio_button1).setOnClickListener(this);
		findViewById(R.id.radio_button2).setOnClickListener(this);
		// The bundle is null only on a fresh start. When the activity is recreated, for example
		// after a rotation, no second weather screen is opened.
		if (savedInstanceState == null) {
			startActivity(new Intent(this, WeatherMainActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio_button0:
			startActivity(new Intent(this, WeatherMainActivity.class));
			break;
		case R.id.radio_button1:
			startActivity(new Intent(this, calendarActivity.class));
			break;
		case R.id.radio_button2:
			startActivity(new Intent(this, HuangLiActivity.class));
			break;
		default:
			break;
		}
	}
}
