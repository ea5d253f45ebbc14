/*
 * Checks MainActivity's start under Robolectric. It verifies that the weather screen opens at
 * once, that each radio button starts its own screen, and that the launcher shortcut is sent on
 * the first start only. Every test begins from a new WeatherData.
 */
package workstation208.weathercalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import workstation208.weathercalender.R;
import workstation208.weathercalender.calendar.HuangLiActivity;
import workstation208.weathercalender.calendar.calendarActivity;
import yong.desk.weather.WeatherMainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		// WeatherData is process-wide, so without this reset one test's cities would carry over
		// into the next.
		TestSupport.resetWeatherData();
	}

	private static String next(MainActivity activity) {
		// Takes the next recorded start and removes it, so successive calls check the launches one
		// by one in order.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startsOnTheWeatherAndEachButtonBringsUpItsScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setup() runs the whole start, and that start already launches the weather screen before
		// any button is tapped.
		assertEquals(WeatherMainActivity.class.getName(), next(activity));
		activity.findViewById(R.id.radio_button1).performClick();
		assertEquals(calendarActivity.class.getName(), next(activity));
		activity.findViewById(R.id.radio_button2).performClick();
		assertEquals(HuangLiActivity.class.getName(), next(activity));
		// Going back to the first button starts the weather screen again rather than doing
		// nothing.
		activity.findViewById(R.id.radio_button0).performClick();
		assertEquals(WeatherMainActivity.class.getName(), next(activity));
	}

	@Test
	public void shortcutOnTheFirstStartOnly() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The shortcut broadcast carries the app name and an intent for WeatherMainActivity.
		assertEquals(1, sent.size());
		Intent shortcut = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertTrue(((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName()
				.endsWith("WeatherMainActivity"));
		Robolectric.buildActivity(MainActivity.class).setup();
		// Broadcasts build up on the same application shadow, so a count still at 1 shows that the
		// second start sent nothing.
		assertEquals(1, shadowOf(app).getBroadcastIntents().size());
	}
}
