/*
 * Drives calendarActivity, the day page, under Robolectric. The tests cover the fields shown for
 * 2024-02-10, the ticking clock, flings, the n-days and date-wheel dialogs, the festival detail,
 * sharing and back. They also cover compareCal and JieRiAndCalendar's festival lookups. The
 * selected day lives in the static RiLiActivity.calsel: the tests set it before building the page
 * and read it back after each move. The page is a two-page flipper, and views on its second page
 * carry ids ending in 1.
 */
package workstation208.weathercalender.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.voilet.ui.wheel.WheelView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import workstation208.weathercalendar.TestSupport;
import workstation208.weathercalender.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

	private ActivityController<calendarActivity> controller;
	private calendarActivity activity;

	@Before
	public void setUp() {
		// calsel is static and shared by all tests, so it is reset here before the activity is
		// built, because the page reads it when it starts.
		RiLiActivity.calsel = Calendar.getInstance();
		RiLiActivity.calsel.set(2024, Calendar.FEBRUARY, 10);
		controller = Robolectric.buildActivity(calendarActivity.class).setup();
		activity = controller.get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ViewFlipper flipper() {
		return (ViewFlipper) activity.findViewById(R.id.mainViewflipper);
	}

	private Dialog click(int id) {
		activity.findViewById(id).performClick();
		// Returns the dialog that the click has just opened.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void pageShowsTheDayAndItsClockTicks() throws Exception {
		assertEquals("10", text(R.id.date));
		assertTrue(text(R.id.dateinfo).startsWith("2024年2月 "));
		// 2024-02-10 is the first day of the lunar year, so the festival line shows 春节.
		assertEquals("农历正月初一", text(R.id.chinesedayinfo));
		assertEquals("甲辰年 丙寅月 甲辰日", text(R.id.ganzhiinfo));
		assertEquals("春节", text(R.id.jieriinfo));
		// Runs the tick posted at start so that the time line is filled.
		shadowOf(Looper.getMainLooper()).idle();
		String time = text(R.id.timeinfo);
		// The regex needs hh:mm:ss followed by a bracketed single character and 时.
		assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d【.时】"));
		Thread.sleep(1100);
		// The sleep lets a real second pass and idleFor runs the tick that is due one second
		// later, so the shown time must change.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertNotEquals(time, text(R.id.timeinfo));

		// A closed page stops ticking.
		controller.pause().stop().destroy();
		// After destroy the same wait must leave the text as it is, which shows that the ticks
		// were removed.
		time = text(R.id.timeinfo);
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(time, text(R.id.timeinfo));
	}

	@Test
	public void flingMovesADayOnAndBack() {
		// A 250 px leftward swipe moves one day on and shows that day on the flipper's second
		// page.
		TestSupport.swipe(flipper(), -250);
		assertEquals(1, flipper().getDisplayedChild());
		assertEquals("11", text(R.id.date1));
		assertEquals("农历正月初二", text(R.id.chinesedayinfo1));
		TestSupport.swipe(flipper(), 250);
		assertEquals(0, flipper().getDisplayedChild());
		assertEquals("10", text(R.id.date));
		// Flinging back also restores calsel, so the static day follows the page on show.
		assertEquals(10, RiLiActivity.calsel.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void nDaysDialog() {
		Dialog dialog = click(R.id.dateinfo);
		((EditText) dialog.findViewById(R.id.nday)).setText("3");
		// Next with 3 moves the 10th to the 13th and closes the dialog.
		dialog.findViewById(R.id.dialog_button_next).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("13", text(R.id.date));
		dialog = click(R.id.dateinfo);
		((EditText) dialog.findViewById(R.id.nday)).setText("3");
		// Previous with 3 moves the 13th back to the 10th.
		dialog.findViewById(R.id.dialog_button_pre).performClick();
		assertEquals("10", text(R.id.date));
		// An empty field changes nothing.
		dialog = click(R.id.dateinfo);
		// With nday left empty, next leaves the date unchanged.
		dialog.findViewById(R.id.dialog_button_next).performClick();
		assertEquals("10", text(R.id.date));
	}

	@Test
	public void dateWheels() {
		Dialog dialog = click(R.id.date);
		WheelView dayWheel = (WheelView) dialog.findViewById(R.id.day_wheel);
		// Wheel items are zero-based: the 10th is item 9, and the year wheel counts from 1901, so
		// 2024 is item 123.
		assertEquals(9, dayWheel.getCurrentItem());
		assertEquals(2024 - 1901, ((WheelView) dialog.findViewById(R.id.year_wheel)).getCurrentItem());
		// Dragging up by two rows turns the wheel two days on.
		float row = 36 * activity.getResources().getDisplayMetrics().density;
		long t = android.os.SystemClock.uptimeMillis();
		dayWheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
		dayWheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200 - 2.2f * row, 0));
		dayWheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 200 - 2.2f * row, 0));
		// A drag of 2.2 rows settles on whole rows, two items on: item 9 becomes item 11, the
		// 12th.
		assertEquals(11, dayWheel.getCurrentItem());
		// The day wheel wraps: 29 days in February 2024.
		dayWheel.setCurrentItem(-1);
		// -1 wraps to the last item, 28, which is the 29th.
		assertEquals(28, dayWheel.getCurrentItem());
		dayWheel.setCurrentItem(11);
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		// OK shows the chosen day on the other flipper page, here page 1, so date1 holds it.
		assertEquals("12", text(R.id.date1));
		assertEquals(1, flipper().getDisplayedChild());

		// From 31 January, turning the month to February keeps the day within February.
		dialog = click(R.id.date1);
		((WheelView) dialog.findViewById(R.id.month_wheel)).setCurrentItem(0);
		((WheelView) dialog.findViewById(R.id.day_wheel)).setCurrentItem(30);
		// Each OK alternates the page, so this dialog opened from page 1 puts 31 January on page
		// 0.
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		assertEquals("31", text(R.id.date));
		dialog = click(R.id.date);
		((WheelView) dialog.findViewById(R.id.month_wheel)).setCurrentItem(1);
		// February 2024 has 29 days, so day item 30 is clamped to item 28, the 29th.
		assertEquals(28, ((WheelView) dialog.findViewById(R.id.day_wheel)).getCurrentItem());
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		// The result lands on page 1 again, and calsel moves to February with it.
		assertEquals("29", text(R.id.date1));
		assertEquals(Calendar.FEBRUARY, RiLiActivity.calsel.get(Calendar.MONTH));

		// The today button jumps to the current date, which lands on page 0 and is read through
		// date.
		click(R.id.date1).findViewById(R.id.dialog_button_today).performClick();
		Calendar today = Calendar.getInstance();
		assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(R.id.date));
		assertEquals(today.get(Calendar.YEAR), RiLiActivity.calsel.get(Calendar.YEAR));
	}

	/** Opens the day page on the date, taps its festival line and opens the detail it starts. */
	private JieriDetailActivity detailOn(int year, int month, int day) {
		// Sets only the date fields of the shared calsel, which the new page reads when it starts.
		RiLiActivity.calsel.set(year, month, day);
		// Replaces the activity field, so text() afterwards reads this new page.
		activity = Robolectric.buildActivity(calendarActivity.class).setup().get();
		activity.findViewById(R.id.jieriinfo).performClick();
		// The detail is built from the intent that the festival tap started, so it gets that
		// intent's extras.
		return Robolectric.buildActivity(JieriDetailActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
	}

	/** Checks that the detail has the rows and that its first is the festival with its text. */
	private static void assertFirstRow(JieriDetailActivity detail, int rows, String name, int info) {
		ListView list = (ListView) detail.findViewById(R.id.jieriInfo_list);
		assertEquals(rows, list.getAdapter().getCount());
		// The first row's view is built straight from the adapter, with the list as parent, so
		// that its texts can be read.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(name, ((TextView) row.findViewById(R.id.jiriInfo_jieri)).getText().toString());
		assertEquals(detail.getString(info), ((TextView) row.findViewById(R.id.jieriInfo_detail)).getText().toString());
	}

	@Test
	public void festivalLineOpensItsDetail() {
		JieriDetailActivity detail = detailOn(2024, Calendar.FEBRUARY, 10);
		assertFirstRow(detail, 1, "春节", R.string.chunjie);
		detail.findViewById(R.id.back_Image).performClick();
		assertTrue(detail.isFinishing());

		// 除夕 (腊月廿九) lists its own row before the Gregorian one.
		detail = detailOn(2025, Calendar.JANUARY, 28);
		// The festival line joins the lunar 除夕 with a Gregorian festival, and the detail gives one
		// row to each.
		assertEquals("除夕 数据隐私日", text(R.id.jieriinfo));
		assertFirstRow(detail, 2, "除夕", R.string.chuxi);

		// An ordinary day gets the motto.
		ListView list = (ListView) detailOn(2024, Calendar.JULY, 2).findViewById(R.id.jieriInfo_list);
		assertEquals(1, list.getAdapter().getCount());
		// An ordinary day gets a single row, and its text contains the motto.
		assertTrue(list.getAdapter().getItem(0).toString().contains("生活点滴"));
	}

	@Test
	public void shareCarriesTheDaysAdvice() {
		activity.findViewById(R.id.share_Image).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The share button starts a chooser; the shared text sits in the wrapped intent's
		// EXTRA_TEXT.
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("农历正月初一\n甲辰年 丙寅月 甲辰日\n春节\n宜："));
		// (?s) lets .* cross lines; the 宜 and 忌 lines must each hold a non-empty line of advice
		// that does not repeat its label.
		assertTrue(text, text.matches("(?s).*\n宜：[^宜\n]+\n忌：[^忌\n]+\n.*"));
	}

	@Test
	public void backCloses() {
		// A single back finishes this page.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void compareCalByDayOnly() {
		Calendar a = Calendar.getInstance();
		Calendar b = (Calendar) a.clone();
		// The hour moves toward noon so that b stays on a's day: one hour on before noon, one hour
		// back after. compareCal must still give 0 although the times differ.
		b.add(Calendar.HOUR_OF_DAY, a.get(Calendar.HOUR_OF_DAY) < 12 ? 1 : -1);
		assertEquals(0, activity.compareCal(a, b));
		b.add(Calendar.MONTH, 1);
		b.set(Calendar.DAY_OF_MONTH, 1);
		// compareCal(x, y) gives 1 when y falls on a later day and -1 when it falls on an earlier
		// one; b is now the first of the next month.
		assertEquals(1, activity.compareCal(a, b));
		assertEquals(-1, activity.compareCal(b, a));
		b.add(Calendar.YEAR, -1);
		assertEquals(-1, activity.compareCal(a, b));
	}

	private static JieRiAndCalendar on(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// Months are given 1-based and turned into Calendar's 0-based ones; clear() zeros the time
		// so that only the date counts.
		cal.set(year, month - 1, day);
		return new JieRiAndCalendar(cal);
	}

	@Test
	public void weekFestivals() {
		assertEquals("母亲节", on(2024, 5, 12).getWeekJieRi());
		// getJieRiString joins the fixed-date festival of 12 May with the week festival, separated
		// by a space.
		assertEquals("国际护士节 母亲节", on(2024, 5, 12).getJieRiString());
		assertEquals("父亲节", on(2024, 6, 16).getWeekJieRi());
		assertEquals("感恩节", on(2024, 11, 28).getWeekJieRi());
		assertEquals("黑人日", on(2024, 1, 7).getWeekJieRi());
		assertEquals("麻风节", on(2024, 1, 28).getWeekJieRi());
		// Sundays with no week festival, such as 2024-01-14 and 2024-05-19, give null.
		assertNull(on(2024, 1, 14).getWeekJieRi());
		assertNull(on(2024, 5, 19).getWeekJieRi());
		// Only the last Sunday of January: in 2022 the 23rd is followed by the 30th.
		assertNull(on(2022, 1, 23).getWeekJieRi());
		assertEquals("麻风节", on(2022, 1, 30).getWeekJieRi());
		// Each instance keeps its own day.
		JieRiAndCalendar sunday = on(2024, 5, 12);
		JieRiAndCalendar monday = on(2024, 5, 13);
		assertEquals("母亲节", sunday.getWeekJieRi());
		assertEquals("国际护士节 母亲节", sunday.getJieRiString());
		// Building monday after sunday leaves sunday's answers unchanged, and monday keeps its own
		// 13th.
		assertEquals(13, monday.getCalendar().get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void plainIfMonths() {
		assertEquals("国际海豹日", on(2024, 3, 1).getyangliString());
		assertEquals("全国爱耳日", on(2024, 3, 3).getyangliString());
		assertEquals("愚人节", on(2024, 4, 1).getyangliString());
		assertEquals("青年节", on(2024, 5, 4).getyangliString());
		assertEquals("世界红十字日", on(2024, 5, 8).getyangliString());
		assertEquals("儿童节", on(2024, 6, 1).getyangliString());
		assertEquals("国际接吻日", on(2024, 7, 6).getyangliString());
		assertEquals("中国人民抗日战争纪念日", on(2024, 7, 7).getyangliString());
		// A day with no fixed-date festival gives null.
		assertNull(on(2024, 7, 2).getyangliString());
	}
}
