/*
 * Keeps one JSON weather file per city in the app's files folder. downLoadWeatherFile fetches it
 * through a temporary .part file, and getWeatherEntryfromFile parses it into a WidgetEntity. The
 * file's modification time stands for the last update. Both methods rely on GAPP.sContext being
 * set, and copy is also used by ReadDBUtil.
 */
package yong.desk.weather.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import yong.desk.weather.GAPP;

/**
 * Fetches each city's weather document and keeps it in the app's files folder, one file per city.
 * The service's address is the system property weather.url.
 */
public class FileUtil {

	private static final String WEATHER_URL = "http://m.weather.com.cn/data/";

	/**
	 * City code X maps to weather_X.json, which the download and the reader must agree on.
	 */
	private static File weatherFile(String cityCode) {
		return new File(GAPP.sContext.getFilesDir(), "weather_" + cityCode + ".json");
	}

	/**
	 * Downloads the city's document. A failed fetch leaves the file saved before in place.
	 */
	public static void downLoadWeatherFile(String cityCode) {
		File file = weatherFile(cityCode);
		// Writing to a side file and renaming it means a reader never sees a half-written
		// document, and a failed fetch leaves the old one.
		File part = new File(file.getPath() + ".part");
		HttpURLConnection conn = null;
		try {
			// The request address is the base, then the city code, then ".html".
			URL url = new URL(System.getProperty("weather.url", WEATHER_URL) + cityCode + ".html");
			conn = (HttpURLConnection) url.openConnection();
			// Ten seconds each to connect and to wait for data; a timeout is an IOException and is
			// handled below.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// A non-200 reply returns before any file is touched, and the finally block still
			// disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			// If the rename fails, the partial file is removed and the previous document stays.
			if (!part.renameTo(file)) {
				part.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O failure discards the partial download.
			part.delete();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * @return the weather in the city's saved document, or null when there is none or it does not
	 *         parse.
	 */
	public static WidgetEntity getWeatherEntryfromFile(String cityCode) {
		File file = weatherFile(cityCode);
		if (!file.exists()) {
			return null;
		}
		try {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				copy(in, text);
			} finally {
				in.close();
			}
			// The text is decoded as UTF-8 and must hold a weatherinfo object, or a JSONException
			// leads to null.
			JSONObject info = new JSONObject(text.toString("UTF-8")).getJSONObject("weatherinfo");
			WidgetEntity we = new WidgetEntity();
			// city is required; the opt* reads below give "" or 0 for missing keys.
			we.setCity(info.getString("city"));
			// Falls back to the requested code when the document has no cityid.
			we.setCityCode(info.optString("cityid", cityCode));
			we.setDate_y(info.optString("date_y"));
			we.setWeek(info.optString("week"));
			we.setCurrent_temp(info.optString("temp"));
			we.setTemp1(info.optString("temp1"));
			we.setTemp2(info.optString("temp2"));
			we.setTemp3(info.optString("temp3"));
			we.setWeather1(info.optString("weather1"));
			we.setWeather2(info.optString("weather2"));
			we.setWeather3(info.optString("weather3"));
			we.setWind1(info.optString("wind1"));
			we.setImg1(info.optInt("img1"));
			we.setImg3(info.optInt("img3"));
			we.setImg5(info.optInt("img5"));
			we.setIndex(info.optString("index"));
			we.setIndex_uv(info.optString("index_uv"));
			we.setIndex_xc(info.optString("index_xc"));
			we.setIndex_tr(info.optString("index_tr"));
			we.setIndex_co(info.optString("index_co"));
			we.setIndex_cl(info.optString("index_cl"));
			we.setIndex_ls(info.optString("index_ls"));
			we.setIndex_ag(info.optString("index_ag"));
			// The download wrote this file, so its modification time marks when the weather was
			// fetched.
			we.setLastUpdateTime(file.lastModified());
			return we;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies in 4 KB chunks until read returns -1 at the end of the stream. It closes neither
	 * stream, so callers do.
	 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buff = new byte[4096];
		int read;
		while ((read = in.read(buff)) > 0) {
			out.write(buff, 0, read);
		}
	}
}
