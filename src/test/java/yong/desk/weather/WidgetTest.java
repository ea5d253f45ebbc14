/*
 * Exercises the 4x2 weather widget through Robolectric's AppWidgetManager shadow: placing it, its
 * time digits, taps that switch city, the minute tick, the configure screen and the refetch of old
 * weather. Each test resets WeatherData and serves copies of two sample documents from a temporary
 * folder. It saves cities together with their downloaded documents before building WeatherData.
 * Robolectric only records started services, so runStartedService takes the next recorded intent,
 * checks its class and runs that service before the widget views are read.
 */
package yong.desk.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import stub.WeatherServiceStub;
import workstation208.weathercalendar.MainActivity;
import workstation208.weathercalendar.TestSupport;
import workstation208.weathercalender.R;
import yong.desk.weather.service.UpdateDeskWidgetService;
import yong.desk.weather.service.UpdateWidgetOneTimeService;
import yong.desk.weather.service.UpdateWidgetService;
import yong.desk.weather.util.FileUtil;
import yong.desk.weather.util.WeatherData;

/** Drives the 4x2 widget as a launcher does, through Robolectric's AppWidgetManager. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private WeatherServiceStub stub;
	private Application app;
	private ShadowAppWidgetManager widgets;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetWeatherData();
		for (String code : new String[] { "101010100", "101020100" }) {
			Files.copy(new File(TestSupport.SAMPLES, code + ".json").toPath(), folder.getRoot().toPath().resolve(code + ".json"));
		}
		stub = TestSupport.startStub(folder.getRoot());
		app = RuntimeEnvironment.getApplication();
		// The shadow places widgets and returns the views they render.
		widgets = shadowOf(AppWidgetManager.getInstance(app));
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	private void cities(String... namesAndCodes) {
		// Takes names and codes in pairs. Each city is saved and its document downloaded before
		// getInstance builds the list.
		for (int i = 0; i < namesAndCodes.length; i += 2) {
			TestSupport.saveCity(namesAndCodes[i], namesAndCodes[i + 1]);
			FileUtil.downLoadWeatherFile(namesAndCodes[i + 1]);
		}
		WeatherData.getInstance(app);
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	private static int image(View widget, int id) {
		return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Starts the service that a tap or a receiver asked for, as the system does. */
	private void runStartedService(Class<?> expected) {
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Runs onCreate, then onStartCommand with flags 0 and start id 1, using the recorded
		// intent.
		Robolectric.buildService(expected.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
	}

	@Test
	public void placedWidgetShowsTheWeatherAndTheTime() {
		cities("北京", "101010100", "上海", "101020100");
		Time before = new Time();
		before.setToNow();
		int id = widgets.createWidget(WeatherWidget.class, R.layout.widget_4x2);
		View widget = widgets.getViewFor(id);
		// Placing the widget starts UpdateWidgetService.
		assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("北京", text(widget, R.id.widget_city_name));
		assertEquals("2026年12月16日(星期三)", text(widget, R.id.widget_date_today));
		assertEquals("3℃", text(widget, R.id.weather_now_temp));
		assertEquals("晴,8℃~-2℃,北风3-4级", text(widget, R.id.widget_weather_desp));
		assertEquals(R.drawable.icon_weather_day_00, image(widget, R.id.widget_weather_icon));
		// Digits are drawn as widget_num_0 plus the digit, which needs consecutive drawable ids.
		// The minute may roll over between setToNow and drawing, so at xx:39 either num_9 or num_0
		// passes.
		int minute = before.minute % 10;
		int shown = image(widget, R.id.widget_time_num_4);
		assertTrue(shown == R.drawable.widget_num_0 + minute || shown == R.drawable.widget_num_0 + (minute + 1) % 10);
		// The first digit is the tens of the hour: 14 gives widget_num_1.
		assertEquals(R.drawable.widget_num_0 + before.hour / 10, image(widget, R.id.widget_time_num_1));

		// A tap on the root layout opens MainActivity.
		widget.findViewById(R.id.widget_rootlayout).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapOnTheCityMovesToTheNextCity() {
		cities("北京", "101010100", "上海", "101020100");
		int id = widgets.createWidget(WeatherWidget.class, R.layout.widget_4x2);
		// Clearing the queue makes the tap's service the next one recorded.
		shadowOf(app).clearStartedServices();
		widgets.getViewFor(id).findViewById(R.id.widget_city_name).performClick();
		runStartedService(UpdateWidgetOneTimeService.class);
		assertEquals("上海", text(widgets.getViewFor(id), R.id.widget_city_name));
		assertEquals("正切换到 上海,请稍候...", ShadowToast.getTextOfLatestToast());
		// The date also switches city; from index 1 of two it wraps back to 北京.
		widgets.getViewFor(id).findViewById(R.id.widget_date_today).performClick();
		runStartedService(UpdateWidgetOneTimeService.class);
		assertEquals("北京", text(widgets.getViewFor(id), R.id.widget_city_name));
	}

	@Test
	public void withOneCityTheTapStays() {
		cities("北京", "101010100");
		int id = widgets.createWidget(WeatherWidget.class, R.layout.widget_4x2);
		shadowOf(app).clearStartedServices();
		widgets.getViewFor(id).findViewById(R.id.widget_city_name).performClick();
		runStartedService(UpdateWidgetOneTimeService.class);
		// With one city the service only toasts, and the index stays 0.
		assertEquals("当前只设置了一个城市，无法切换城市！", ShadowToast.getTextOfLatestToast());
		assertEquals("北京", text(widgets.getViewFor(id), R.id.widget_city_name));
		assertEquals(0, GAPP.getsCurrentCityIndex());
	}

	@Test
	public void minuteTickRefreshesWhileTheServiceRuns() {
		cities("北京", "101010100", "上海", "101020100");
		int id = widgets.createWidget(WeatherWidget.class, R.layout.widget_4x2);
		shadowOf(app).clearStartedServices();
		// While the created service exists, a TIME_TICK starts UpdateDeskWidgetService. Idling the
		// main looper delivers the broadcast.
		ServiceController<UpdateWidgetService> service = Robolectric.buildService(UpdateWidgetService.class).create();
		// Index 1 is set before the tick so the redraw shows 上海.
		GAPP.setsCurrentCityIndex(1);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		runStartedService(UpdateDeskWidgetService.class);
		assertEquals("上海", text(widgets.getViewFor(id), R.id.widget_city_name));

		// The last widget goes: the provider stops the service, which stops listening.
		widgets.getAppWidgetProviderFor(id).onDisabled(app);
		assertEquals(UpdateWidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// After destroy a tick starts no service, so the listening ended with the service.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void configureScreen() throws Exception {
		int id = widgets.createWidget(WeatherWidget.class, R.layout.widget_4x2);
		// The configure screen receives the widget id as the launcher would pass it.
		Intent configure = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		// Without a current city the city screen shows; OK then finishes with RESULT_OK.
		WeatherData.getInstance(app);
		SetCityActivity screen = Robolectric.buildActivity(SetCityActivity.class, configure).setup().get();
		assertTrue(!screen.isFinishing());
		TestSupport.saveCity("北京", "101010100");
		FileUtil.downLoadWeatherFile("101010100");
		// The reload makes the saved city current before OK is pressed.
		WeatherData.getInstance(app).reLoadWeatherEntityList();
		screen.findViewById(R.id.btnOK).performClick();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("北京", text(widgets.getViewFor(id), R.id.widget_city_name));

		// With a current city it finishes at once.
		screen = Robolectric.buildActivity(SetCityActivity.class, configure).setup().get();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}

	@Test
	public void weatherOlderThanSixHoursIsFetchedAgain() throws Exception {
		cities("北京", "101010100");
		// The stored document's last-modified time counts as its fetch time.
		File saved = new File(app.getFilesDir(), "weather_101010100.json");
		File served = new File(folder.getRoot(), "101010100.json");
		// The served copy now carries -7℃, so only a new fetch can show it.
		Files.write(served.toPath(), new String(Files.readAllBytes(served.toPath()), "UTF-8").replace("\"3℃\"", "\"-7℃\"")
				.getBytes("UTF-8"));

		// Fetched five hours ago: shown as it is.
		saved.setLastModified(System.currentTimeMillis() - 5 * 3600 * 1000L);
		// Five hours is 18,000,000 ms. Reset followed by getInstance rebuilds WeatherData so it
		// reads the new file time.
		TestSupport.resetWeatherData();
		WeatherData.getInstance(app);
		int id = widgets.createWidget(WeatherWidget.class, R.layout.widget_4x2);
		assertEquals("3℃", text(widgets.getViewFor(id), R.id.weather_now_temp));

		// Seven hours ago: shown at once and fetched again in the background; the next update,
		// the minute tick, shows the new weather.
		saved.setLastModified(System.currentTimeMillis() - 7 * 3600 * 1000L);
		// Seven hours, 25,200,000 ms, starts a background refetch while the stored 3℃ is still
		// drawn.
		TestSupport.resetWeatherData();
		WeatherData.getInstance(app);
		id = widgets.createWidget(WeatherWidget.class, R.layout.widget_4x2);
		assertEquals("3℃", text(widgets.getViewFor(id), R.id.weather_now_temp));
		TestSupport.waitFor(() -> "-7℃".equals(WeatherData.getInstance(app).getWidgetEntity(0).getCurrent_temp()));
		// Running UpdateDeskWidgetService redraws the widget with the refetched -7℃.
		Robolectric.buildService(UpdateDeskWidgetService.class).create().startCommand(0, 1);
		assertEquals("-7℃", text(widgets.getViewFor(id), R.id.weather_now_temp));
	}
}
