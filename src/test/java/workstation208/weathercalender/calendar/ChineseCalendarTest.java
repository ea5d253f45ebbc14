/*
 * Checks ChineseCalendar's conversion of Gregorian dates into the lunar date, 干支, solar terms and
 * lunar festivals, together with JieRiAndCalendar's joined festival line. The cases sit around 春节,
 * leap months and 立春, and at both ends of the range from 1901 to 2100.
 */
package workstation208.weathercalender.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

public class ChineseCalendarTest {

	private static ChineseCalendar day(int year, int month, int date) {
		ChineseCalendar c = new ChineseCalendar();
		// The arguments are a Gregorian date with a 1-based month, as 2024, 2, 10 giving 正月初一
		// shows.
		c.setChineseCalendar(year, month, date);
		return c;
	}

	private static String jieRi(int year, int month, int date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, date);
		return new JieRiAndCalendar(cal).getJieRiString();
	}

	@Test
	public void springFestivalAndNewYearsEve() {
		ChineseCalendar c = day(2024, 2, 10);
		assertEquals(2024, c.getYear());
		// getYear and getMonth give the lunar year and the lunar month, not the Gregorian ones.
		assertEquals(1, c.getMonth());
		assertEquals("农历正月初一", c.getLunarString());
		assertEquals("甲辰年正月初一", c.getLunarString1());
		assertEquals("甲辰年 丙寅月 甲辰日", c.getGanzhiString());
		assertEquals(40, c.getDateGanZhiIndex());
		assertEquals("春节", c.GetChiniesDay());
		assertNull(c.getSoralTerm());
		// The day before, the lunar year is still 2023 and the festival line says 除夕.
		assertEquals(2023, day(2024, 2, 9).getYear());
		assertEquals("除夕", jieRi(2024, 2, 9));
		// 除夕 is the last day of 腊月, whether the 30th or the 29th.
		assertEquals("除夕", day(2024, 2, 9).GetChiniesDay());
		assertEquals("除夕", day(2025, 1, 28).GetChiniesDay());
		assertNull(day(2025, 1, 27).GetChiniesDay());
	}

	@Test
	public void leapMonths() {
		// 2023 has a leap second month from 3-22, 2020 a leap fourth month from 5-23.
		assertEquals("农历二月三十", day(2023, 3, 21).getLunarString());
		ChineseCalendar leap = day(2023, 3, 22);
		assertEquals("农历闰二月初一", leap.getLunarString());
		// A leap month reports the number of the month it follows, here 2.
		assertEquals(2, leap.getMonth());
		assertEquals("农历三月初一", day(2023, 4, 20).getLunarString());
		assertEquals("农历闰四月初一", day(2020, 5, 23).getLunarString());
		// No festival in a leap month: 闰二月初二 is not 头牙.
		assertEquals("头牙", day(2023, 2, 21).GetChiniesDay());
		assertNull(day(2023, 3, 23).GetChiniesDay());
	}

	@Test
	public void solarTermsAndTheGanZhiTheyStart() {
		assertEquals("立春", day(2025, 2, 3).getSoralTerm());
		// sectionalTerm gives the day of the month's 节: 立春 falls on 2025-02-03, so it returns 3.
		assertEquals(3, ChineseCalendar.sectionalTerm(2025, 2));
		assertEquals("冬至", day(2024, 12, 21).getSoralTerm());
		// December 2024's 节 falls on the 6th; 冬至 on the 21st is not that month's 节.
		assertEquals(6, ChineseCalendar.sectionalTerm(2024, 12));
		// The year's 干支 turns at 立春, the month's at each 节.
		assertEquals("甲辰年 丁丑月 壬寅日", day(2025, 2, 2).getGanzhiString());
		assertEquals("乙巳年 戊寅月 癸卯日", day(2025, 2, 3).getGanzhiString());
		assertEquals("戊午日", day(2000, 1, 1).getDateGanZhi());
	}

	@Test
	public void lunarFestivalJoinsGregorianOne() {
		// 2020-10-01 is both 中秋 and 国庆节; the lunar festival comes first.
		assertEquals("中秋 国庆节", jieRi(2020, 10, 1));
		// A day with no festival gets a fixed text instead of null.
		assertEquals("平凡的一天", jieRi(2024, 7, 2));
	}

	@Test
	public void firstAndLastYears() {
		// 1901-01-01 is the first day converted, and it still lies in the lunar year 庚子.
		assertEquals("庚子年冬月十一", day(1901, 1, 1).getLunarString1());
		assertEquals("庚子年 戊子月 己卯日", day(1901, 1, 1).getGanzhiString());
		assertEquals("除夕", jieRi(1901, 2, 18));
		assertEquals("春节 雨水", jieRi(1901, 2, 19));
		// 2100 is the last year converted, up to its final day.
		assertEquals("除夕", jieRi(2100, 2, 8));
		assertEquals("农历腊月初一", day(2100, 12, 31).getLunarString());
	}
}
