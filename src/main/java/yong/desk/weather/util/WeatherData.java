package yong.desk.weather.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import yong.desk.weather.ForecastProvider;
import yong.desk.weather.GAPP;

/**
 * Process-wide cache of per-city weather, one WidgetEntity per row of the city table, in cursor
 * order. The list is static and is rebuilt by reLoadWeatherEntityList.
 */
public class WeatherData {

    private static WeatherData mInstance = null;

    private Context mContext;

    private static ArrayList<WidgetEntity> mCityWeatherEntityList = null;

    /**
     * private constructor, to prevent instantiation
     * 
     * @param context
     */
    private WeatherData(Context context) {
        mContext = context;
        mCityWeatherEntityList = new ArrayList<WidgetEntity>();
        reLoadWeatherEntityList();
    }

    /**
     * Insures only one instance of WeatherData.
     * 
     * @param context
     * @return an instance of this class
     */
    public static WeatherData getInstance(Context context) {

        if (mInstance == null) {
            // Only the context from the first call is kept. Contexts passed on later calls are
            // ignored.
            mInstance = new WeatherData(context);
        }
        return mInstance;
    }

    /**
     * Reload the Weather information.
     */
    public void reLoadWeatherEntityList() {
        // Cleared first, so a reload replaces the list instead of appending a second copy.
        mCityWeatherEntityList.clear();
        Cursor cityCursor = null;
        ContentResolver res = mContext.getContentResolver();

        cityCursor = res.query(ForecastProvider.CITYNAME_CONTENT_URI, null, null, null, null);

        if (cityCursor != null && cityCursor.getCount() > 0) {
            cityCursor.moveToFirst();
            while (!cityCursor.isAfterLast()) {
                // Column 2 is read as the city code and column 1 as the city name.
                String cityCode = cityCursor.getString(2);
                WidgetEntity we = FileUtil.getWeatherEntryfromFile(cityCode);

                if (we != null) {
                    mCityWeatherEntityList.add(we);
                } else {
                    // With no readable weather file, a placeholder holding only code and name is
                    // added, so list indexes still line up with city rows.
                    WidgetEntity we1 = new WidgetEntity();
                    we1.setCityCode(cityCode);
                    we1.setCity(cityCursor.getString(1));
                    mCityWeatherEntityList.add(we1);
                }
                cityCursor.moveToNext();
            }
        }

        // Closed whether or not any rows were read.
        if (cityCursor != null) {
            cityCursor.close();
        }
    }

    /**
     * add WidgetEntity to the list.
     * 
     * @param we
     *            the WidgetEntity
     */
    public void addWidgetEntityToList(WidgetEntity we) {
        if (we != null) {
            mCityWeatherEntityList.add(we);
            // The newly added city becomes the current city, e.g. the fourth entry sets index 3.
            GAPP.setsCurrentCityIndex(mCityWeatherEntityList.size() - 1);
        }
    }

    /**
     * update the weather information of the index WidgetEntity.
     * 
     * @param index
     *            the position of the WidgetEntity in the list.
     */
    public void updateWidgetEntity(int index) {

        WidgetEntity we = mCityWeatherEntityList.get(index);
        String cityCode = we.getCityCode();
        String cityName = we.getCity();
        FileUtil.downLoadWeatherFile(cityCode);

        we = FileUtil.getWeatherEntryfromFile(we.getCityCode());
        if (we == null) {
            we = new WidgetEntity();
            we.setCityCode(cityCode);
            we.setCity(cityName);
        }

        // Replaces at the same position so index-based references keep pointing at this city.
        mCityWeatherEntityList.remove(index);
        mCityWeatherEntityList.add(index, we);
    }

    /**
     * return the WidgetEntity of the index.
     * 
     * @param index
     *            the position of the WidgetEntity
     * @return WidgetEntity
     */
    public WidgetEntity getWidgetEntity(int index) {
        return mCityWeatherEntityList.get(index);
    }

    /**
     * get the count of cities in the list.
     * 
     * @return
     */
    public int getWidgetEntityListCount() {
        return mCityWeatherEntityList.size();
    }

    /**
     * return the CityCode of the current weather .
     * 
     * @return the CityCode of the current weather .
     */
    public String queryCurCityCode() {
        String res = null;
        // Returns null when the current index is past the end of the list.
        if (mCityWeatherEntityList.size() <= GAPP.getsCurrentCityIndex()) {
            res = null;
        } else {
            WidgetEntity we = mCityWeatherEntityList.get(GAPP.getsCurrentCityIndex());
            res = we.getCityCode();
        }
        return res;

    }

    /**
     * return the CityName of the current weather .
     * 
     * @return the CityName of the current weather .
     */
    public String queryCurCityName() {
        String res = null;
        if (mCityWeatherEntityList.size() <= GAPP.getsCurrentCityIndex()) {
            res = null;
        } else {
            WidgetEntity we = mCityWeatherEntityList.get(GAPP.getsCurrentCityIndex());
            res = we.getCity();
        }
        return res;

    }

    /**
     * format current weatherEntity information to string.
     * 
     * @return
     */
    public String formatCurWeatherToStirng() {
        String ws = null;
        // Returns null when the current index is past the end of the list, as the queries above do.
        if (mCityWeatherEntityList.size() <= GAPP.getsCurrentCityIndex()) {
            ws = null;
        } else {
            WidgetEntity we = mCityWeatherEntityList.get(GAPP.getsCurrentCityIndex());

            ws = we.getCity() + " ,实时天气状况：" + we.getCurrent_temp() + ", " + we.getWeather1() + ", "
                    + we.getTemp1() + "; 明天 " + we.getWeather2() + ", " + we.getTemp2() + "; 后天 "
                    + we.getWeather3() + ", " + we.getTemp3() + "; @365天气， " + we.getDate_y();
        }

        return ws;

    }
}
