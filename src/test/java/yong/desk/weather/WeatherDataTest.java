/*
 * Checks the object returned by WeatherData.getInstance against three things: the saved-city
 * provider, the stub weather server and the city database, all under Robolectric. Each test first
 * calls resetWeatherData and starts a stub that serves the SAMPLES documents. It then saves cities
 * through TestSupport and only after that builds WeatherData, so the list follows those rows.
 * Fetches go through updateWidgetEntity or FileUtil.downLoadWeatherFile, and
 * FileUtil.getWeatherEntryfromFile reads back what they stored.
 */
package yong.desk.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.WeatherServiceStub;
import workstation208.weathercalendar.TestSupport;
import yong.desk.weather.util.FileUtil;
import yong.desk.weather.util.ReadDBUtil;
import yong.desk.weather.util.WeatherData;
import yong.desk.weather.util.WidgetEntity;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataTest {

	private WeatherServiceStub stub;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetWeatherData();
		stub = TestSupport.startStub(TestSupport.SAMPLES);
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	@Test
	public void savedCitiesFollowTheProvider() {
		TestSupport.saveCity("北京", "101010100");
		TestSupport.saveCity("上海", "101020100");
		ContentResolver res = RuntimeEnvironment.getApplication().getContentResolver();
		Cursor cursor = res.query(ForecastProvider.CITYNAME_CONTENT_URI, null, null, null, null);
		assertEquals(2, cursor.getCount());
		// The test expects rows in insertion order, so the last row is 上海.
		cursor.moveToLast();
		// Columns 0, 1 and 2 are the row id, the name and the code.
		assertEquals("上海", cursor.getString(1));
		assertEquals("101020100", cursor.getString(2));
		// The row id is kept so the delete below can build the item uri.
		long shanghai = cursor.getLong(0);
		cursor.close();

		WeatherData data = WeatherData.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(2, data.getWidgetEntityListCount());
		// Without a fetched document each city keeps its code and name.
		assertEquals("上海", data.getWidgetEntity(1).getCity());
		// No index has been set yet, so the current city is the one at index 0, 北京.
		assertEquals("101010100", data.queryCurCityCode());
		// Index 1 points at 上海; after the delete and reload the list holds one city, so index 1
		// lies past its end and both queries below return null.
		GAPP.setsCurrentCityIndex(1);

		res.delete(ContentUris.withAppendedId(ForecastProvider.CITYNAME_CONTENT_URI, shanghai), null, null);
		// Rebuilds the list from the provider after the row is gone, leaving only 北京.
		data.reLoadWeatherEntityList();
		assertEquals(1, data.getWidgetEntityListCount());
		assertEquals("101010100", data.getWidgetEntity(0).getCityCode());
		// The current city was the one removed: no city, and no share text.
		assertNull(data.queryCurCityCode());
		assertNull(data.formatCurWeatherToStirng());
	}

	@Test
	public void fetchReplacesTheCityInPlace() {
		TestSupport.saveCity("北京", "101010100");
		TestSupport.saveCity("上海", "101020100");
		WeatherData data = WeatherData.getInstance(RuntimeEnvironment.getApplication());
		WidgetEntity first = data.getWidgetEntity(0);

		// Fetches index 1 from the stub and fills that entity from the served document.
		data.updateWidgetEntity(1);
		WidgetEntity shanghai = data.getWidgetEntity(1);
		assertEquals("小雨", shanghai.getWeather1());
		assertEquals("9℃", shanghai.getCurrent_temp());
		assertEquals("11℃~6℃", shanghai.getTemp1());
		assertEquals(7, shanghai.getImg1());
		assertEquals("舒适", shanghai.getIndex_co());
		// The update time must fall within the last minute, 60000 ms.
		assertTrue(System.currentTimeMillis() - shanghai.getLastUpdateTime() < 60000);
		// Updating index 1 leaves the entity at index 0 as the very same object.
		assertSame(first, data.getWidgetEntity(0));
		assertEquals(2, data.getWidgetEntityListCount());
		// A new WeatherData reads the stored document back.
		assertEquals("小雨", FileUtil.getWeatherEntryfromFile("101020100").getWeather1());
	}

	@Test
	public void failedFetchesKeepTheCity() throws Exception {
		TestSupport.saveCity("天津", "101030100");
		WeatherData data = WeatherData.getInstance(RuntimeEnvironment.getApplication());
		// The fetch yields no weather text for 天津, yet the entity keeps its name and code.
		data.updateWidgetEntity(0);
		assertEquals("天津", data.getWidgetEntity(0).getCity());
		assertEquals("101030100", data.getWidgetEntity(0).getCityCode());
		assertNull(data.getWidgetEntity(0).getWeather1());

		// A stand-in that isn't running leaves the document fetched before.
		FileUtil.downLoadWeatherFile("101010100");
		stub.stop();
		// Port 0 picks a free port, and the socket closes when the try block ends. Nothing then
		// listens at the address put into weather.url, so the next download fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("weather.url", "http://127.0.0.1:" + closed.getLocalPort() + "/data/");
		}
		FileUtil.downLoadWeatherFile("101010100");
		// The second download failed, so the 晴 document stored by the first is still read.
		assertEquals("晴", FileUtil.getWeatherEntryfromFile("101010100").getWeather1());
		// No download was made for this code, so there is no stored entry.
		assertNull(FileUtil.getWeatherEntryfromFile("101280601"));
	}

	@Test
	public void cityListQueries() {
		// Each query below aliases its code column as _id, the column name CursorAdapter requires.
		SQLiteDatabase db = new ReadDBUtil(RuntimeEnvironment.getApplication()).readDb();
		Cursor prov = db.rawQuery("select provcode as _id ,provname from weather_prov", null);
		// Four provinces; the area and town queries then filter by the parent code given.
		assertEquals(4, prov.getCount());
		Cursor areas = db.rawQuery("select areacode as _id ,areaname, provcode from weather_area where provcode = ?",
				new String[] { "10128" });
		assertEquals(2, areas.getCount());
		Cursor towns = db.rawQuery("select citycode as _id ,cityname from weather_city where areacode = ?",
				new String[] { "1012806" });
		towns.moveToFirst();
		assertEquals("深圳", towns.getString(1));
		assertEquals(101280601L, towns.getLong(0));
		// The location lookup matches part of a name, as "杭州市" cut to "杭州".
		Cursor match = db.rawQuery("select citycode from weather_city where cityname like ?", new String[] { "%杭州%" });
		match.moveToFirst();
		assertEquals("101210101", match.getString(0));
	}
}
