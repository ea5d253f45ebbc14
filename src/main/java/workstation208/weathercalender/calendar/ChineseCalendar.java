package workstation208.weathercalender.calendar;

/**
 * Chinese lunar calendar for a Gregorian date from 1900-01-31 to 2100-12-31: the lunar date, the
 * 干支 of year, month and day, the lunar festivals and the 24 solar terms (China time, UTC+8).
 */
public class ChineseCalendar {

	/**
	 * Lunar years 1900 to 2100. Bits 15..4: months 1..12, a set bit for 30 days (else 29); bits
	 * 3..0: the leap month (0 for none); bit 16: a set bit for a leap month of 30 days.
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
			0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
			0x0d520 };

	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DAY_UNITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
	/** The sectional term (节) and the principal term (中气) of each Gregorian month. */
	private static final String[] SECTIONAL_TERMS = { "小寒", "立春", "惊蛰", "清明", "立夏", "芒种", "小暑", "立秋", "白露", "寒露", "立冬", "大雪" };
	private static final String[] PRINCIPAL_TERMS = { "大寒", "雨水", "春分", "谷雨", "小满", "夏至", "大暑", "处暑", "秋分", "霜降", "小雪", "冬至" };

	/** Julian day number of 1900-01-31, lunar 1900-01-01. */
	private static final int BASE_JDN = 2415051;
	/** Julian day number of 2000-01-01, a 戊午 (54) day. */
	private static final int JDN_2000 = 2451545;

	private int gregorianYear, gregorianMonth, gregorianDay;
	private int lunarYear, lunarMonth, lunarDay;
	private boolean leapMonth;
	private int yearGanZhi, monthGanZhi, dateGanZhi;

	public void setChineseCalendar(int year, int month, int day) {
		gregorianYear = year;
		gregorianMonth = month;
		gregorianDay = day;
		int jdn = julianDayNumber(year, month, day);

		int offset = jdn - BASE_JDN;
		lunarYear = 1900;
		while (offset >= yearDays(lunarYear)) {
			offset -= yearDays(lunarYear);
			lunarYear++;
		}
		int leap = leapMonthOf(lunarYear);
		leapMonth = false;
		lunarMonth = 1;
		while (true) {
			int days = monthDays(lunarYear, lunarMonth);
			if (offset < days) {
				break;
			}
			offset -= days;
			if (lunarMonth == leap) {
				days = leapDays(lunarYear);
				if (offset < days) {
					leapMonth = true;
					break;
				}
				offset -= days;
			}
			lunarMonth++;
		}
		lunarDay = offset + 1;

		// The year's 干支 changes at 立春, the month's at each 节; the day's runs unbroken.
		boolean beforeTerm = day < sectionalTerm(year, month);
		int ganzhiYear = (month < 2 || (month == 2 && beforeTerm)) ? year - 1 : year;
		yearGanZhi = mod60(ganzhiYear - 1864);
		// 1900-01 after 小寒 is a 丁丑 (13) month.
		monthGanZhi = mod60(13 + (year - 1900) * 12 + month - 1 - (beforeTerm ? 1 : 0));
		dateGanZhi = mod60(54 + jdn - JDN_2000);
	}

	public int getYear() {
		return lunarYear;
	}

	public int getMonth() {
		return lunarMonth;
	}

	public String getLunarString() {
		return "农历" + getLunarMonthDay();
	}

	public String getLunarString1() {
		return ganzhi(mod60(lunarYear - 1864)) + "年" + getLunarMonthDay();
	}

	public String getGanzhiString() {
		return ganzhi(yearGanZhi) + "年 " + getMonthGanZhi() + " " + getDateGanZhi();
	}

	public String getMonthGanZhi() {
		return ganzhi(monthGanZhi) + "月";
	}

	public String getDateGanZhi() {
		return ganzhi(dateGanZhi) + "日";
	}

	public int getDateGanZhiIndex() {
		return dateGanZhi;
	}

	/** @return the lunar festival of the day (除夕 on the last day of 腊月), or null; leap months have none. */
	public String GetChiniesDay() {
		if (leapMonth) {
			return null;
		}
		if (lunarMonth == 12 && lunarDay == monthDays(lunarYear, 12)) {
			return "除夕";
		}
		switch (lunarMonth * 100 + lunarDay) {
		case 101:
			return "春节";
		case 115:
			return "元宵  中国情人节";
		case 202:
			return "头牙";
		case 505:
			return "端午";
		case 707:
			return "七夕";
		case 715:
			return "中元节";
		case 815:
			return "中秋";
		case 909:
			return "重阳";
		case 1208:
			return "腊八";
		case 1216:
			return "尾牙";
		case 1223:
			return "小年";
		default:
			return null;
		}
	}

	/** @return the name of the solar term that falls on the day, or null. */
	public String getSoralTerm() {
		if (gregorianDay == sectionalTerm(gregorianYear, gregorianMonth)) {
			return SECTIONAL_TERMS[gregorianMonth - 1];
		}
		if (gregorianDay == principalTerm(gregorianYear, gregorianMonth)) {
			return PRINCIPAL_TERMS[gregorianMonth - 1];
		}
		return null;
	}

	/** @return the day of the Gregorian month (1-12) on which its 节 falls. */
	public static int sectionalTerm(int year, int month) {
		return termDay(year, month, 285 + 30 * (month - 1), 6);
	}

	/** @return the day of the Gregorian month (1-12) on which its 中气 falls. */
	private static int principalTerm(int year, int month) {
		return termDay(year, month, 300 + 30 * (month - 1), 21);
	}

	private String getLunarMonthDay() {
		String dayName = lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十"
				: DAY_TENS[lunarDay / 10] + DAY_UNITS[lunarDay % 10];
		return (leapMonth ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月" + dayName;
	}

	private static String ganzhi(int index) {
		return GAN[index % 10] + ZHI[index % 12];
	}

	private static int mod60(int n) {
		return ((n % 60) + 60) % 60;
	}

	private static int leapMonthOf(int year) {
		return LUNAR_INFO[year - 1900] & 0xf;
	}

	private static int leapDays(int year) {
		return leapMonthOf(year) == 0 ? 0 : (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	private static int yearDays(int year) {
		int days = leapDays(year);
		for (int month = 1; month <= 12; month++) {
			days += monthDays(year, month);
		}
		return days;
	}

	/** Julian day number of a Gregorian date. */
	private static int julianDayNumber(int year, int month, int day) {
		int a = (14 - month) / 12;
		int y = year + 4800 - a;
		int m = month + 12 * a - 3;
		return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
	}

	/**
	 * Finds the moment the sun's apparent longitude reaches the given degrees near the given day of
	 * the month, and returns its day in China time.
	 */
	private static int termDay(int year, int month, double longitude, int guessDay) {
		double target = longitude % 360;
		double jd = julianDayNumber(year, month, guessDay);
		for (int i = 0; i < 6; i++) {
			double diff = target - SunPosition.apparentLongitude(jd);
			diff -= 360 * Math.floor((diff + 180) / 360);
			jd += diff * 365.2422 / 360;
		}
		// jd is in Terrestrial Time; China time is UT + 8 h, and a civil day starts at JD x.5.
		double local = jd - SunPosition.deltaT(year) / 86400 + 8.0 / 24 + 0.5;
		return (int) Math.floor(local) - julianDayNumber(year, month, 1) + 1;
	}

	/**
	 * The sun's apparent geocentric longitude, from the leading terms of the VSOP87 theory of the
	 * earth (Meeus, Astronomical Algorithms, ch. 25 and appendix III), good to a few arc seconds.
	 */
	private static class SunPosition {
		private static final double[][] L0 = { { 175347046, 0, 0 }, { 3341656, 4.6692568, 6283.07585 },
				{ 34894, 4.6261, 12566.1517 }, { 3497, 2.7441, 5753.3849 }, { 3418, 2.8289, 3.5231 },
				{ 3136, 3.6277, 77713.7715 }, { 2676, 4.4181, 7860.4194 }, { 2343, 6.1352, 3930.2097 },
				{ 1324, 0.7425, 11506.7698 }, { 1273, 2.0371, 529.691 }, { 1199, 1.1096, 1577.3435 },
				{ 990, 5.233, 5884.927 }, { 902, 2.045, 26.298 }, { 857, 3.508, 398.149 },
				{ 780, 1.179, 5223.694 }, { 753, 2.533, 5507.553 }, { 505, 4.583, 18849.228 },
				{ 492, 4.205, 775.523 }, { 357, 2.92, 0.067 }, { 317, 5.849, 11790.629 },
				{ 284, 1.899, 796.298 }, { 271, 0.315, 10977.079 }, { 243, 0.345, 5486.778 },
				{ 206, 4.806, 2544.314 }, { 205, 1.869, 5573.143 }, { 202, 2.458, 6069.777 },
				{ 156, 0.833, 213.299 }, { 132, 3.411, 2942.463 }, { 126, 1.083, 20.775 },
				{ 115, 0.645, 0.98 }, { 103, 0.636, 4694.003 }, { 102, 0.976, 15720.839 },
				{ 102, 4.267, 7.114 } };
		private static final double[][] L1 = { { 628331966747.0, 0, 0 }, { 206059, 2.678235, 6283.07585 },
				{ 4303, 2.6351, 12566.1517 }, { 425, 1.59, 3.523 }, { 119, 5.796, 26.298 },
				{ 109, 2.966, 1577.344 }, { 93, 2.59, 18849.23 }, { 72, 1.14, 529.69 },
				{ 68, 1.87, 398.15 }, { 67, 4.41, 5507.55 }, { 59, 2.89, 5223.69 }, { 56, 2.17, 155.42 } };
		private static final double[][] L2 = { { 52919, 0, 0 }, { 8720, 1.0721, 6283.0758 },
				{ 309, 0.867, 12566.152 }, { 27, 0.05, 3.52 }, { 16, 5.19, 26.3 }, { 16, 3.68, 155.42 } };
		private static final double[][] L3 = { { 289, 5.844, 6283.076 }, { 35, 0, 0 }, { 17, 5.49, 12566.15 } };
		private static final double[][] L4 = { { 114, 3.142, 0 } };
		/** TT - UT in seconds at 1900, 1920, ... 2100. */
		private static final double[] DELTA_T = { -2.7, 21.2, 24.3, 33.2, 50.5, 63.8, 69.4, 85, 114, 157, 203 };

		static double apparentLongitude(double jde) {
			double tau = (jde - 2451545) / 365250;
			double[][][] series = { L0, L1, L2, L3, L4 };
			double l = 0;
			for (int i = series.length - 1; i >= 0; i--) {
				double sum = 0;
				for (double[] term : series[i]) {
					sum += term[0] * Math.cos(term[1] + term[2] * tau);
				}
				l = l * tau + sum;
			}
			double t = tau * 10;
			double r = 1.00013989 + 0.016707 * Math.cos(3.0984635 + 6283.07585 * tau)
					+ 0.00013956 * Math.cos(3.05525 + 12566.1517 * tau);
			double omega = Math.toRadians(125.04452 - 1934.136261 * t);
			double sunMean = Math.toRadians(280.4665 + 36000.7698 * t);
			double moonMean = Math.toRadians(218.3165 + 481267.8813 * t);
			double nutation = -17.2 * Math.sin(omega) - 1.32 * Math.sin(2 * sunMean)
					- 0.23 * Math.sin(2 * moonMean) + 0.21 * Math.sin(2 * omega);
			double degrees = Math.toDegrees(l / 1e8) + 180 + (nutation - 0.09033 - 20.4898 / r) / 3600;
			return degrees - 360 * Math.floor(degrees / 360);
		}

		static double deltaT(int year) {
			double x = Math.min(Math.max((year - 1900) / 20.0, 0), DELTA_T.length - 1.001);
			int i = (int) x;
			return DELTA_T[i] + (DELTA_T[i + 1] - DELTA_T[i]) * (x - i);
		}
	}
}
