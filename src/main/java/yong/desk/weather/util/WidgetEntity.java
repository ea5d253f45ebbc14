/*
 * Holds one city's weather as getWeatherEntryfromFile reads it from the JSON document, plus the
 * time that document was written. It has no logic, only a getter and a setter per field. Missing
 * string keys arrive as "" and missing picture numbers as 0, so only city comes straight from a
 * required key.
 */
package yong.desk.weather.util;

/**
 * The weather of one city, as read from its weather document, and when that document was written.
 */
public class WidgetEntity {

	/**
	 * From the required "city" key; a document without it gives no entity at all.
	 */
	private String city;
	/**
	 * The document's "cityid", or the code it was requested with.
	 */
	private String cityCode;
	private String date_y;
	private String week;
	/**
	 * Read from the "temp" key; kept as the text the document gives.
	 */
	private String current_temp;
	/**
	 * weather1 to weather3 come from the keys of the same names, as text.
	 */
	private String weather1;
	private String weather2;
	private String weather3;
	/**
	 * temp1 to temp3 come from the keys of the same names, as text.
	 */
	private String temp1;
	private String temp2;
	private String temp3;
	private String wind1;
	/**
	 * The index fields copy the document's "index" and "index_*" keys one to one.
	 */
	private String index;
	private String index_ag;
	private String index_co;
	private String index_uv;
	private String index_xc;
	private String index_tr;
	private String index_cl;
	private String index_ls;
	/**
	 * Today's picture number. ForecastUtil uses it for the "day1" icon and to choose the
	 * background: 0 gives the sunny background.
	 */
	private int img1;
	/**
	 * Tomorrow's picture number, used for the "day2" icon.
	 */
	private int img3;
	/**
	 * The picture number of the day after tomorrow, used for the "day3" icon. As with the others,
	 * a value outside 0 to 31 shows icon 0.
	 */
	private int img5;
	/**
	 * Milliseconds since the epoch from File.lastModified, which gives 0 if the time cannot be
	 * read.
	 */
	private long lastUpdateTime;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getDate_y() {
		return date_y;
	}

	public void setDate_y(String date_y) {
		this.date_y = date_y;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getCurrent_temp() {
		return current_temp;
	}

	public void setCurrent_temp(String current_temp) {
		this.current_temp = current_temp;
	}

	public String getWeather1() {
		return weather1;
	}

	public void setWeather1(String weather1) {
		this.weather1 = weather1;
	}

	public String getWeather2() {
		return weather2;
	}

	public void setWeather2(String weather2) {
		this.weather2 = weather2;
	}

	public String getWeather3() {
		return weather3;
	}

	public void setWeather3(String weather3) {
		this.weather3 = weather3;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getTemp3() {
		return temp3;
	}

	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	public String getWind1() {
		return wind1;
	}

	public void setWind1(String wind1) {
		this.wind1 = wind1;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getIndex_ag() {
		return index_ag;
	}

	public void setIndex_ag(String index_ag) {
		this.index_ag = index_ag;
	}

	public String getIndex_co() {
		return index_co;
	}

	public void setIndex_co(String index_co) {
		this.index_co = index_co;
	}

	public String getIndex_uv() {
		return index_uv;
	}

	public void setIndex_uv(String index_uv) {
		this.index_uv = index_uv;
	}

	public String getIndex_xc() {
		return index_xc;
	}

	public void setIndex_xc(String index_xc) {
		this.index_xc = index_xc;
	}

	public String getIndex_tr() {
		return index_tr;
	}

	public void setIndex_tr(String index_tr) {
		this.index_tr = index_tr;
	}

	public String getIndex_cl() {
		return index_cl;
	}

	public void setIndex_cl(String index_cl) {
		this.index_cl = index_cl;
	}

	public String getIndex_ls() {
		return index_ls;
	}

	public void setIndex_ls(String index_ls) {
		this.index_ls = index_ls;
	}

	public int getImg1() {
		return img1;
	}

	public void setImg1(int img1) {
		this.img1 = img1;
	}

	public int getImg3() {
		return img3;
	}

	public void setImg3(int img3) {
		this.img3 = img3;
	}

	public int getImg5() {
		return img5;
	}

	public void setImg5(int img5) {
		this.img5 = img5;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
