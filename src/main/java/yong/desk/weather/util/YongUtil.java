/*
 * Static helpers for an Android weather app. Several methods share one private preferences file
 * (SETTING_INFOS) that holds the default city, a first-use flag and an ad-removal flag.
 * canCreateShortCut clears the same FIRST_USE key that isFirstUse reads, so isFirstUse returns
 * false after it has run. Other helpers check for an available network, pick a daytime layout by
 * the current hour, and turn the last known position into a city name: getCityLocation calls
 * getLocation, then getCityFromLocation.
 */
package yong.desk.weather.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.text.format.Time;

import java.io.IOException;
import java.util.List;

import workstation208.weathercalender.R;

import yong.desk.weather.WeatherMainActivity;

public final class YongUtil {
	
	public static final String SETTING_INFOS = "Setting_Infos";
	private static final String DEFAULT_CITY = "default_city";
	private static final String FIRST_USE = "first_use";
	public static final String AD_SWITCH_KEY = "2.2_push_switch";
	private static final String RemoveAD = "removeAD";
	
	private static final int DAYTIME_BEGIN_HOUR = 7;
	private static final int DAYTIME_END_HOUR = 18;
	
	
	/**
	 * getDefaultCityName
	 * @param act
	 * @return
	 */
	public static String getDefaultCityName(Activity act) {
		SharedPreferences settings = act.getSharedPreferences(SETTING_INFOS, Context.MODE_PRIVATE);
		// When no city is stored, this returns the literal text "null", not a null reference, so
		// callers must compare against that string.
		return settings.getString(DEFAULT_CITY, "null");
	}
	/**
	 * set default city name
	 * @param act
	 * @param cityName
	 */
	public static void setDefaultCityName(Activity act ,String cityName) {
		SharedPreferences settings = act.getSharedPreferences(SETTING_INFOS, Context.MODE_PRIVATE);
		// commit() writes synchronously, so a later getDefaultCityName sees the new value.
		settings.edit().putString(DEFAULT_CITY, cityName).commit();
	}
	
	/**
	 * check if it's the first use.
	 * @param act
	 * @return
	 */
	public static boolean isFirstUse(Activity act) {
		
		SharedPreferences settings = act.getSharedPreferences(SETTING_INFOS, Context.MODE_PRIVATE);
		// The default is true, so a fresh install with no stored key counts as first use.
		boolean isFirstUse = settings.getBoolean(FIRST_USE, true);
		return isFirstUse;
	}
	
	
	/**
	 * Ads are disabled; does nothing.
	 */
	public static void showAD(Activity act) {
	}
	
	/**
	 * test the net work.
	 * @param act
	 * @return
	 */
	public static boolean testTheNewwork(Activity act){
		boolean isConnected = false;
		ConnectivityManager manager = (ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != manager)
		{
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			// Reports true only when there is an active network and it is available; with no
			// active network the result stays false.
			if (null != networkinfo && networkinfo.isAvailable())
			{
				isConnected = true;
			} 
		}
		return isConnected;
	}
	
	/**
	 * create a short cut to easy access the application.
	 * @param act
	 */
	public static void canCreateShortCut(Activity act) {
		SharedPreferences settings = act.getSharedPreferences(SETTING_INFOS, Context.MODE_PRIVATE);
		boolean isFirstUse = settings.getBoolean(FIRST_USE, true);
		if (isFirstUse) { // for the first time use
			// The flag is cleared before the broadcast, so the shortcut is requested at most once
			// while the preference persists.
			settings.edit().putBoolean(FIRST_USE, false).commit();// FIRST TIME OVER
			createShortCut(act);
		}
	}
	
	private static void createShortCut(Activity act) {
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// Asks the launcher not to add a second copy if the shortcut already exists.
		shortcutintent.putExtra("duplicate", false);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				act.getString(R.string.app_name));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				act.getApplicationContext(), R.drawable.icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				act.getApplicationContext(), WeatherMainActivity.class));
		act.sendBroadcast(shortcutintent);
	}
	
	/**
	 * check the time to select the good layout: from 7 o'clock up to
	 * (not including) 18 o'clock is daytime, else it is not
	 * 
	 * @return
	 */
	public static boolean isDaytime() {

		Time time = new Time();
		time.setToNow();
		// The range is half-open: hour 6 gives false, 7 and 17 give true, and 18 gives false.
		if ((time.hour >= DAYTIME_BEGIN_HOUR) && (time.hour < DAYTIME_END_HOUR)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean iscanShowAD(Activity act){
		SharedPreferences settings = act.getSharedPreferences(SETTING_INFOS, Context.MODE_PRIVATE);
		// Returns the stored removeAD flag, or false when it was never set.
		return settings.getBoolean(RemoveAD, false);
	}

	/**
	 * get the city name from the give locations
	 * @param context the Context
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public static String getCityFromLocation(Context context, double latitude,
			double longitude) {
		List<Address> addList = null;
		String cityName = null;
		Geocoder geocoder = new Geocoder(context);

		try {
			// Requests at most one address; on IOException addList stays null and the method
			// returns null.
			addList = geocoder.getFromLocation(latitude, longitude, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (addList != null && addList.size() > 0) {

			// The loop keeps the locality of the last address; with at most one result, that is
			// the only one, and it can itself be null.
			for (int i = 0; i < addList.size(); i++) {
				Address address = addList.get(i);
				cityName = address.getLocality();// get the city name
			}
		}
		return cityName;
	}
	
	public static String getCityLocation(Activity act) {
		String city = null;
		Location location = getLocation(act);
		
		// Without a last known position, the method returns null and no geocoding happens.
		if(location != null){
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			city = getCityFromLocation(act, latitude , longitude);
		}
			
		return city;
	}
	
	public static Location getLocation(Context context) {
		LocationManager locMan = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		// Uses only cached fixes: GPS first, then the network provider; the result is null if
		// neither has one.
		location = locMan.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if(location == null)
			location = locMan.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		return location;

	}

}
