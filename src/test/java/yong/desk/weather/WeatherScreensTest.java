/*
 * Drives the weather screen, the help screen and the city screen through Robolectric, checking the
 * views, started intents, toasts and saved rows they produce. Every test resets WeatherData and
 * copies three sample documents into a temporary folder that the stub serves, so a test may
 * rewrite a document before the app fetches it. Location tests grant permissions, set the
 * LocationManager shadow and place the geocoder answer in AddressGeocoder's static list.
 * Background work such as refreshes and saves is awaited with TestSupport.waitFor before
 * asserting.
 */
package yong.desk.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.WeatherServiceStub;
import workstation208.weathercalendar.MainTopRightDialog;
import workstation208.weathercalendar.TestSupport;
import workstation208.weathercalender.R;
import yong.desk.weather.util.FileUtil;
import yong.desk.weather.util.WeatherData;
import yong.desk.weather.util.YongUtil;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherScreensTest.AddressGeocoder.class)
public class WeatherScreensTest {

	/** The geocoder's answer for the app's own Geocoder instances. */
	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		static List<Address> addresses = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}

	/**
	 * Holds the served copies, so a test can rewrite one without touching SAMPLES.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private WeatherServiceStub stub;
	private File beijing;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetWeatherData();
		AddressGeocoder.addresses = Collections.emptyList();
		// Only these three codes are copied; the stub serves nothing else in these tests.
		for (String code : new String[] { "101010100", "101020100", "101210101" }) {
			Files.copy(new File(TestSupport.SAMPLES, code + ".json").toPath(), folder.getRoot().toPath().resolve(code + ".json"));
		}
		// Kept so refreshRedrawsThePage can rewrite the document served for 北京.
		beijing = new File(folder.getRoot(), "101010100.json");
		stub = TestSupport.startStub(folder.getRoot());
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	/** Two saved cities with fetched weather, as after their first refresh. */
	private WeatherMainActivity twoCities() {
		TestSupport.saveCity("北京", "101010100");
		TestSupport.saveCity("上海", "101020100");
		FileUtil.downLoadWeatherFile("101010100");
		FileUtil.downLoadWeatherFile("101020100");
		// setup() runs create, start and resume, so the screen shows the two documents downloaded
		// just before.
		return Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int background(View view) {
		// Returns the drawable resource id the background was created from, for comparison with
		// R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void pagesTitleAndFlingToTheSecondCity() {
		WeatherMainActivity activity = twoCities();
		View workspace = activity.findViewById(R.id.workspace_weather_info);
		assertEquals("北京", text(activity.getWindow().getDecorView(), R.id.title_city_name));
		View page = ((ViewFlipper) workspace).getCurrentView();
		assertEquals("3℃", text(page, R.id.cityview_temp));
		assertEquals("晴", text(page, R.id.cityview_des));
		assertEquals("8℃~-2℃", text(page, R.id.cityview_temp_range));
		assertEquals("北风3-4级", text(page, R.id.cityview_wind));
		assertEquals("2026年12月16日 星期三", text(page, R.id.cityview_date));
		View tomorrow = page.findViewById(R.id.weather_forecast_2);
		assertEquals("明天", text(tomorrow, R.id.forecast_item_week));
		assertEquals("多云 6℃~-3℃", text(tomorrow, R.id.forecast_item_temp_range));
		assertEquals(R.drawable.icon_weather_day_01,
				shadowOf(((ImageView) tomorrow.findViewById(R.id.forecast_icon)).getDrawable()).getCreatedFromResId());
		assertEquals("后天", text(page.findViewById(R.id.weather_forecast_3), R.id.forecast_item_week));
		View root = activity.findViewById(R.id.frameLayout_main);
		// The background has day and night variants, so the expected id is chosen by the same
		// isDaytime call.
		boolean day = YongUtil.isDaytime();
		assertEquals(day ? R.drawable.bg_sunny_day : R.drawable.bg_sunny_night, background(root));

		// A swipe of -250 moves to the next city, and the title, the current index and the
		// background follow it; the swipe of 250 below returns to index 0.
		TestSupport.swipe(workspace, -250);
		assertEquals("上海", text(activity.getWindow().getDecorView(), R.id.title_city_name));
		assertEquals(1, GAPP.getsCurrentCityIndex());
		assertEquals("9℃", text(((ViewFlipper) workspace).getCurrentView(), R.id.cityview_temp));
		assertEquals(day ? R.drawable.bg_rain_day : R.drawable.bg_rain_night, background(root));
		assertEquals("101020100", WeatherData.getInstance(activity).queryCurCityCode());
		TestSupport.swipe(workspace, 250);
		assertEquals(0, GAPP.getsCurrentCityIndex());
	}

	@Test
	public void refreshRedrawsThePage() throws Exception {
		WeatherMainActivity activity = twoCities();
		// Rewrites the served 北京 document: the temperature, the weather text, and img1 from 0 to
		// 14. Only a new fetch can show these values.
		String changed = new String(Files.readAllBytes(beijing.toPath()), "UTF-8").replace("\"3℃\"", "\"-5℃\"")
				.replace("\"晴\"", "\"小雪\"").replace("\"img1\": \"0\"", "\"img1\": \"14\"");
		Files.write(beijing.toPath(), changed.getBytes("UTF-8"));
		activity.findViewById(R.id.title_update).performClick();
		View workspace = activity.findViewById(R.id.workspace_weather_info);
		// The refresh runs in the background, so the test waits for the new temperature before
		// checking the toast, the text and the snow background.
		TestSupport.waitFor(() -> "-5℃".equals(text(((ViewFlipper) workspace).getCurrentView(), R.id.cityview_temp)));
		assertEquals("正在更新北京的天气...", ShadowToast.getTextOfLatestToast());
		assertEquals("小雪", text(((ViewFlipper) workspace).getCurrentView(), R.id.cityview_des));
		assertEquals(R.drawable.bg_snow_day, background(activity.findViewById(R.id.frameLayout_main)));
	}

	@Test
	public void shareSendsTheCurrentCitysWeather() {
		WeatherMainActivity activity = twoCities();
		activity.findViewById(R.id.title_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Share starts a chooser whose EXTRA_INTENT holds the send intent carrying the text.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertEquals("北京 ,实时天气状况：3℃, 晴, 8℃~-2℃; 明天 多云, 6℃~-3℃; 后天 阴, 5℃~-4℃; @365天气， 2026年12月16日", text);
	}

	@Test
	public void firstStartOpensTheCityScreen() {
		// With no saved city the main screen opens the city screen for a result, share only
		// toasts, and the title stays empty.
		WeatherMainActivity activity = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SetCityActivity.class.getName(), intent.getComponent().getClassName());
		activity.findViewById(R.id.title_share).performClick();
		assertEquals("您还没有设置城市！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(activity.getWindow().getDecorView(), R.id.title_city_name));
	}

	@Test
	public void titleAndCityIconOpenTheCityScreenAndHelpOpensAndCloses() {
		WeatherMainActivity activity = twoCities();
		activity.findViewById(R.id.title_city_name).performClick();
		assertEquals(SetCityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.title_city_manager).performClick();
		assertEquals(SetCityActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.title_help).performClick();
		Intent help = shadowOf(activity).getNextStartedActivity();
		// Started activities are only recorded, so the help intent is built into its own activity
		// here.
		MainTopRightDialog dialog = Robolectric.buildActivity(MainTopRightDialog.class, help).setup().get();
		ViewGroup lines = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(6, lines.getChildCount());
		assertEquals(dialog.getString(R.string.about0), ((TextView) lines.getChildAt(0)).getText().toString());
		// An ACTION_UP anywhere in the help screen finishes it.
		dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void tapOnAnIndexTileMarksIt() {
		WeatherMainActivity activity = twoCities();
		View page = ((ViewFlipper) activity.findViewById(R.id.workspace_weather_info)).getCurrentView();
		GridView grid = (GridView) page.findViewById(R.id.zhishu_gridView);
		// Nine index tiles. getView with no recycled view builds a fresh tile, so it reflects the
		// adapter's current selection.
		assertEquals(9, grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(3, null, grid);
		assertEquals("紫外线", text(tile, R.id.life_grid_item_name));
		assertEquals("中等", text(tile, R.id.life_grid_item_value));
		grid.performItemClick(tile, 3, 3);
		assertEquals(R.drawable.zhishu_sel, background(grid.getAdapter().getView(3, null, grid)));
		// Only the tapped tile gets the selected background; the others keep a plain colour
		// drawable.
		assertTrue(grid.getAdapter().getView(0, null, grid).getBackground() instanceof ColorDrawable);
	}

	/** The city screen, opened from the weather screen, which has loaded the saved cities. */
	private SetCityActivity cityScreen() {
		// Builds WeatherData first so the saved cities are loaded when the city screen reads them.
		WeatherData.getInstance(RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(SetCityActivity.class).setup().get();
	}

	/**
	 * The dialog reuses one grid at each level. A name is found by building each item, then
	 * clicked through performItemClick with the adapter's id; a missing name fails the test.
	 */
	private static void clickGrid(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			if (name.equals(text(item, R.id.grid_item_city_name))) {
				grid.performItemClick(item, i, grid.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError(name + " not in the grid");
	}

	private static int savedCities() {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
				.query(ForecastProvider.CITYNAME_CONTENT_URI, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void addThroughTheDialogAndDelete() throws Exception {
		TestSupport.saveCity("北京", "101010100");
		SetCityActivity first = cityScreen();
		ListView list = (ListView) first.findViewById(R.id.act_set_city_listview);
		assertEquals(1, list.getAdapter().getCount());

		first.findViewById(R.id.act_set_city_new).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.dlg_add_city_grid);
		// The first level lists the same four provinces weather_prov holds.
		assertEquals(4, grid.getAdapter().getCount());
		clickGrid(grid, "广东");
		// 深圳 is tapped twice: first as the area under 广东, then as the town in that area. The
		// second tap saves the city and closes the dialog.
		clickGrid(grid, "深圳");
		clickGrid(grid, "深圳");
		assertTrue(!dialog.isShowing());
		assertEquals(2, savedCities());
		assertEquals(2, list.getAdapter().getCount());
		// WeatherData takes in the new city in the background, and that city becomes the current
		// one.
		TestSupport.waitFor(() -> WeatherData.getInstance(first).getWidgetEntityListCount() == 2);
		assertEquals("深圳", WeatherData.getInstance(first).queryCurCityName());

		// The list rebuilt after adding binds the ids too: delete removes the row's city.
		list.getAdapter().getView(0, null, list).findViewById(R.id.listitem_link_city_del).performClick();
		// Row 0 was 北京, so 深圳 is the city left in both the provider and WeatherData.
		assertEquals(1, savedCities());
		assertEquals(1, WeatherData.getInstance(first).getWidgetEntityListCount());
		assertEquals("深圳", WeatherData.getInstance(first).getWidgetEntity(0).getCity());

		// A fresh screen lists the one remaining city; deleting it empties both the provider and
		// WeatherData.
		SetCityActivity activity = cityScreen();
		list = (ListView) activity.findViewById(R.id.act_set_city_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("深圳", text(row, R.id.listitem_city_name));
		row.findViewById(R.id.listitem_link_city_del).performClick();
		assertEquals(0, savedCities());
		assertEquals(0, WeatherData.getInstance(activity).getWidgetEntityListCount());

		// The test waits until OK has finished the screen.
		activity.findViewById(R.id.btnOK).performClick();
		TestSupport.waitFor(activity::isFinishing);
	}

	private LocationManager locationManager() {
		// Both location permissions are granted before the service is fetched, so the screen's
		// location lookups are allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void locateAddsTheCity() throws Exception {
		LocationManager lm = locationManager();
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(30.27);
		here.setLongitude(120.15);
		// The network provider reports this fix, and the shadow geocoder turns it into 杭州市.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		Address address = new Address(Locale.CHINA);
		address.setLocality("杭州市");
		AddressGeocoder.addresses = Collections.singletonList(address);

		SetCityActivity activity = cityScreen();
		activity.findViewById(R.id.gpsImageView).performClick();
		TestSupport.waitFor(() -> savedCities() == 1);
		// The shown name has 市 cut off, and the saved code is the one the partial name match in
		// weather_city finds.
		assertEquals("杭州", text(activity.getWindow().getDecorView(), R.id.gpsCityInfo));
		assertEquals(R.drawable.btn_gps_on, background(activity.findViewById(R.id.gpsImageView)));
		TestSupport.waitFor(() -> WeatherData.getInstance(activity).getWidgetEntityListCount() == 1);
		assertEquals("101210101", WeatherData.getInstance(activity).getWidgetEntity(0).getCityCode());
		// The refreshed list can delete the located city at once.
		ListView list = (ListView) activity.findViewById(R.id.act_set_city_listview);
		list.getAdapter().getView(0, null, list).findViewById(R.id.listitem_link_city_del).performClick();
		assertEquals(0, savedCities());
	}

	@Test
	public void locateWithLocationOffOrNoPlace() throws Exception {
		LocationManager lm = locationManager();
		// With the network provider off, the screen toasts and opens the location settings for a
		// result.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		SetCityActivity activity = cityScreen();
		activity.findViewById(R.id.gpsImageView).performClick();
		TestSupport.waitFor(() -> "请开启google位置服务！".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

		// The provider is now on, but no last known location is set and the geocoder list is
		// empty. Locating fails: the off icon, no saved row and no current city.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		activity.findViewById(R.id.gpsImageView).performClick();
		TestSupport.waitFor(() -> "定位失败！".equals(text(activity.getWindow().getDecorView(), R.id.gpsCityInfo)));
		assertEquals(R.drawable.btn_gps_off, background(activity.findViewById(R.id.gpsImageView)));
		assertEquals(0, savedCities());
		assertNull(WeatherData.getInstance(activity).queryCurCityCode());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}
}
