/*
 * Drives HuangLiActivity, the almanac page, under Robolectric. The tests cover the seven rows for
 * a picked day, the date wheels, flings, the row details, the today button, sharing and the double
 * back. They also walk HuangliInfo's lookup over long spans of days. Each flipper page is a
 * ListView whose items are maps with the keys type and type_info.
 */
package workstation208.weathercalender.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.voilet.ui.wheel.WheelView;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import workstation208.weathercalendar.TestSupport;
import workstation208.weathercalender.R;

@RunWith(RobolectricTestRunner.class)
public class HuangLiActivityTest {

	/**
	 * The types in the order the page lists its rows; a row's index is also the type extra that
	 * its detail receives.
	 */
	private static final String[] TYPES = { "宜", "忌", "冲", "吉神宜趋", "凶神宜忌", "胎神占方", "彭祖百忌" };

	private HuangLiActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(HuangLiActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ViewFlipper flipper() {
		return (ViewFlipper) activity.findViewById(R.id.huangliViewflipper);
	}

	/** The rows of the page on show, as type → type_info. */
	private String row(int position) {
		// Reads from whichever flipper page is on show, so it follows flings.
		@SuppressWarnings("unchecked")
		Map<String, String> row = (Map<String, String>) ((ListView) flipper().getCurrentView()).getAdapter().getItem(position);
		return row.get("type") + ":" + row.get("type_info");
	}

	/** Picks the day on the date wheels and presses OK. */
	private void pick(int year, int month, int day) {
		activity.findViewById(R.id.dateinfolayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.year_wheel)).setCurrentItem(year - 1901);
		((WheelView) dialog.findViewById(R.id.month_wheel)).setCurrentItem(month - 1);
		((WheelView) dialog.findViewById(R.id.day_wheel)).setCurrentItem(day - 1);
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		// The wheel items are zero-based from 1901, January and the 1st; OK closes the dialog as
		// well as moving the page.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aDayShowsItsSevenRows() {
		pick(2024, 2, 10);
		assertTrue(text(R.id.dateinfo_tv).startsWith("2024年2月10日 "));
		assertEquals("甲辰年正月初一 丙寅月甲辰日", text(R.id.lunardateinfo_tv));
		assertEquals(7, ((ListView) flipper().getCurrentView()).getAdapter().getCount());
		for (int i = 0; i < TYPES.length; i++) {
			assertTrue(row(i), row(i).startsWith(TYPES[i] + ":"));
			// A row whose text was not found would end in null or echo its own type, and either
			// one fails here.
			assertFalse(row(i), row(i).endsWith("null") || row(i).endsWith(":" + TYPES[i]));
		}
		// A 辰 day clashes with the dog.
		assertEquals("冲:狗", row(2));
		// 彭祖百忌 joins the rule for the day's stem 甲 with the rule for its branch 辰.
		assertEquals("彭祖百忌:甲不开仓 辰不哭泣", row(6));
	}

	@Test
	public void monthWheelKeepsTheDayInTheMonth() {
		activity.findViewById(R.id.dateinfolayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView month = (WheelView) dialog.findViewById(R.id.month_wheel);
		WheelView day = (WheelView) dialog.findViewById(R.id.day_wheel);
		((WheelView) dialog.findViewById(R.id.year_wheel)).setCurrentItem(2025 - 1901);
		month.setCurrentItem(0);
		day.setCurrentItem(30);
		// From 31 January, turning the month to February keeps the day within February.
		month.setCurrentItem(1);
		// February 2025 has 28 days, so item 30 becomes item 27.
		assertEquals(27, day.getCurrentItem());
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(text(R.id.dateinfo_tv).startsWith("2025年2月28日 "));
	}

	@Test
	public void yiAndJiFollowTheDaysOfficer() {
		// 2026-12-16, a 子 day in a 子 month, is a 建 day; the 丑 day after it is a 除 day.
		pick(2026, 12, 16);
		assertEquals("宜:出行 上任 会友", row(0));
		assertEquals("忌:动土 开仓", row(1));
		pick(2026, 12, 17);
		assertEquals("宜:扫舍 求医 沐浴", row(0));
		assertEquals("忌:嫁娶 出行", row(1));
	}

	@Test
	public void flingMovesADayAndFillsTheOtherPage() {
		pick(2024, 2, 10);
		int shown = flipper().getDisplayedChild();
		TestSupport.swipe(flipper(), -250);
		// A fling shows the other flipper page and fills it with the next day, rather than
		// refilling the page already shown.
		assertNotEquals(shown, flipper().getDisplayedChild());
		assertTrue(text(R.id.dateinfo_tv).startsWith("2024年2月11日 "));
		// The next day, 乙巳, gets its own 彭祖百忌 text.
		assertEquals("彭祖百忌:乙不栽植 巳不远行", row(6));
		TestSupport.swipe(flipper(), 250);
		assertTrue(text(R.id.dateinfo_tv).startsWith("2024年2月10日 "));
	}

	@Test
	public void eachRowOpensItsDetail() {
		pick(2024, 2, 10);
		ListView list = (ListView) flipper().getCurrentView();
		for (int type = 0; type < TYPES.length; type++) {
			// The click goes through the list's item listener with the row's own view, as a tap
			// would.
			list.performItemClick(list.getAdapter().getView(type, null, list), type, type);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// -1 is returned only when the extra is missing, so a missing extra fails here.
			assertEquals(type, intent.getIntExtra("type", -1));
			DetailHuangLiActivity detail = Robolectric.buildActivity(DetailHuangLiActivity.class, intent).setup().get();
			ListAdapter items = ((ListView) detail.findViewById(R.id.detail_listview)).getAdapter();
			assertTrue(TYPES[type], items.getCount() > 0);
			for (int i = 0; i < items.getCount(); i++) {
				TextView explanation = (TextView) items.getView(i, null, null).findViewById(R.id.type_info);
				// Every explanation must be longer than four characters, which is more than a bare
				// label.
				assertTrue(TYPES[type], explanation.getText().length() > 4);
			}
			detail.findViewById(R.id.back_Image).performClick();
			assertTrue(detail.isFinishing());
		}
	}

	@Test
	public void todayFromAnotherDay() {
		pick(2024, 2, 10);
		activity.findViewById(R.id.todayText).performClick();
		Calendar today = Calendar.getInstance();
		// One is added because Calendar months are zero-based.
		assertTrue(text(R.id.dateinfo_tv).startsWith(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1)
				+ "月" + today.get(Calendar.DAY_OF_MONTH) + "日"));
	}

	@Test
	public void shareSendsTheDaysText() {
		pick(2024, 2, 10);
		activity.findViewById(R.id.shareText).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("2024年2月10日 "));
		// The shared text gives one line per row and uses a full-width colon.
		assertTrue(text, text.contains("\n冲：狗\n"));
		assertTrue(text, text.endsWith("\n彭祖百忌：甲不开仓 辰不哭泣"));
	}

	@Test
	public void backTwiceCloses() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back is consumed and only shows the toast; the second back finishes the page.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(activity.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everyDayFindsItsAdviceAroundTheBaseDateAndTheTerms() {
		// The path is relative to the working directory that Robolectric runs in, under the app
		// package's databases folder.
		File file = new File("data/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/databases/db.db3");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		HuangliInfo info = new HuangliInfo(db);
		// Around the base date 2012-08-07, and around the terms of early 2024 and late 1990.
		int[][] spans = { { 2012, 6, 20, 80 }, { 2024, 0, 1, 70 }, { 1990, 10, 25, 45 } };
		// Each span is year, zero-based month, first day and number of days walked; {2012, 6, 20,
		// 80} starts at 2012-07-20 and runs for 80 days.
		for (int[] span : spans) {
			Calendar cal = Calendar.getInstance();
			cal.set(span[0], span[1], span[2]);
			info.setCal(cal);
			for (int i = 0; i < span[3]; i++) {
				info.updateHuangliInfo();
				// After updateHuangliInfo, a 宜 or 忌 that equals the bare label means no advice was
				// found for the day; the date info serves as the failure message.
				assertNotEquals(info.getDateinfo(), "宜", info.getYi());
				assertNotEquals(info.getDateinfo(), "忌", info.getJi());
				// Moves one day on before the next lookup.
				info.addCal(1);
			}
		}
		// The database was opened here, so it is closed here.
		db.close();
	}
}
