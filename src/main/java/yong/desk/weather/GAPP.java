/*
 * Holds the application context and a private preferences store in static fields set in onCreate,
 * so any class can read or save the current city index.
 */
package yong.desk.weather;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class GAPP extends Application {
	/**上下文***/
	public static Context sContext;
	
	private static SharedPreferences sSharedPreferences;
	
	private static int sCurrentCityIndex = 0;
	
	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
		sSharedPreferences = sContext.getSharedPreferences(
				"365WeatherInfo", Context.MODE_PRIVATE);
		
	}
	/**@return 当前所在城市索引positon.**/
	public static int getsCurrentCityIndex() {
		// Reads the stored value on each call, 0 when none was saved, and refreshes the cached
		// copy.
		sCurrentCityIndex = sSharedPreferences.getInt("LastCityIndex", 0);
		return sCurrentCityIndex;
	}
	/**保存当前城市索引**/
	public static void setsCurrentCityIndex(int mCurrentCityIndex) {
		// Writes only on change, and the cache updates only after commit succeeds.
		if(sCurrentCityIndex != mCurrentCityIndex) {
			if(sSharedPreferences.edit().putInt("LastCityIndex", mCurrentCityIndex).commit())
				sCurrentCityIndex = mCurrentCityIndex;
		}
	}

}
