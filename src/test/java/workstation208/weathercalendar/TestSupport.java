/*
 * Static helpers that tests call during setup and steps; none of them keeps state except the
 * weather.url system property that startStub sets, which stays until it is set again.
 */
package workstation208.weathercalendar;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stub.WeatherServiceStub;
import yong.desk.weather.ForecastProvider;
import yong.desk.weather.util.WeatherData;

/** What the tests share: the stand-in, saved cities, a fresh WeatherData, waiting and swiping. */
public final class TestSupport {

	/**
	 * Resolved against basedir, or ../.. when that property is absent, the same way StartExample
	 * resolves it.
	 */
	public static final File SAMPLES = new File(System.getProperty("basedir", "../.."), "stubs/data");

	/** WeatherData is a process-wide singleton; each test starts from a new one. */
	public static void resetWeatherData() throws Exception {
		Field instance = WeatherData.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// Nulling the static field makes the next getInstance call build a new WeatherData.
		instance.set(null, null);
	}

	public static WeatherServiceStub startStub(File folder) throws Exception {
		WeatherServiceStub stub = new WeatherServiceStub(folder, 0);
		// The app reads the address from weather.url, so the stub must be started before the
		// screen that fetches; the caller stops it.
		System.setProperty("weather.url", stub.url());
		return stub;
	}

	public static void saveCity(String name, String code) {
		ContentValues values = new ContentValues();
		values.put("city_name", name);
		values.put("city_name_code", code);
		// Goes through ForecastProvider's content URI, just as the app stores its own cities.
		RuntimeEnvironment.getApplication().getContentResolver().insert(ForecastProvider.CITYNAME_CONTENT_URI, values);
	}

	/** Runs the main looper until the condition holds, for work that a background thread posts. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is ten seconds of wall time rather than looper time, because the work runs
		// on a real thread.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs whatever that thread has posted so far before the condition is tested.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Gives the background thread time to run between polls.
			Thread.sleep(10);
		}
	}

	/** A quick horizontal swipe over the view by dx pixels: negative to the left. */
	public static void swipe(View view, float dx) {
		long t = SystemClock.uptimeMillis();
		// Starting at 280 for a leftward swipe and at 20 for a rightward one keeps the path
		// between 20 and 280 for moves of up to 260 px; dx of -250 passes 280, 217.5, 155, 92.5
		// and ends at 30.
		float x = dx < 0 ? 280 : 20, y = 100;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 3; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
		}
		// 250 px over 40 ms is about 6250 px/s, far above fling thresholds such as
		// WeatherWorkspace's 200.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
	}
}
