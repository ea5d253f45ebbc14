/*
 * Shows one day's calendar page and lets the user move between days. The page shows the Gregorian
 * month and weekday, day number, lunar date, ganzhi, holiday, and a clock with a traditional
 * two-hour label. The ViewFlipper holds two copies of the page. Navigation changes the shared
 * jieRiAndCalendar date, toggles isFirstPage, fills the hidden copy through updateView and then
 * animates to it. A handler loop re-posts itself each second to refresh the visible clock until
 * onDestroy clears it. Taps open a jump-by-N-days dialog, a wheel date picker, a share chooser
 * built from a bundled SQLite database, or a holiday detail screen.
 */
package workstation208.weathercalender.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.voilet.ui.wheel.ArrayWheelAdapter;
import cn.voilet.ui.wheel.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import workstation208.weathercalender.R;

import yong.desk.weather.util.YongUtil;

/**
 * Serves as the flipper's touch listener and as the single click listener for every tappable view;
 * onClick tells them apart by view id.
 */
public class calendarActivity extends Activity implements View.OnTouchListener, View.OnClickListener {

	/**
	 * Views of the first flipper copy, written by updateView while isFirstPage is true.
	 */
	private TextView dateinfo_tv, date_tv, chinesedayinfo_tv, ganzhiinfo_tv, jieriinfo_tv, timeinfo_tv;
	/**
	 * Same views for the second copy, written while isFirstPage is false; each id ends in 1.
	 */
	private TextView dateinfo_tv1, date_tv1, chinesedayinfo_tv1, ganzhiinfo_tv1, jieriinfo_tv1, timeinfo_tv1;
	SimpleDateFormat dfdate, dftime, formatter;
	private JieRiAndCalendar jieRiAndCalendar;
	private ImageView share_img, back_img;
	/**
	 * True means updateView writes the first copy.
	 */
	private boolean isFirstPage = true;
	private ViewFlipper mFlipper;
	private String datestr;
	/**
	 * Built during activity construction on the main thread, so its messages are handled there
	 * even when sent from the background thread started in onCreate.
	 */
	private Handler updateUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { // handle message
			if (msg.what == 0) {
				updateView();
				// Re-posting from inside the handler turns one message into a loop that runs every
				// 1000 ms on the main thread.
				updateUIHandler.postDelayed(new UpdateViewThreads(), 1000);
			}
		}
	};

	File file = null;
	File dir = null;

	/**
	 * Twelve two-hour labels. Index 0 covers 23:00 to 00:59, index 1 covers 01:00 to 02:59, and so
	 * on.
	 */
	private String oldtime[] = { "【子时】", "【丑时】", "【寅时】", "【卯时】", "【辰时】", "【巳时】", "【午时】", "【未时】", "【申时】", "【酉时】", "【戌时】", "【亥时】" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove application
														// title
		setContentView(R.layout.calendaractivity_layout);
		// The page starts from the date held in RiLiActivity.calsel, and every later move changes
		// jieRiAndCalendar in place.
		jieRiAndCalendar = new JieRiAndCalendar(RiLiActivity.calsel);
		setupView();
		updateView();
		setListener();
		mGesture = new GestureDetector(this, new GestureListener());
		// The thread only sends the first message; each later tick is a handler post on the main
		// thread.
		new Thread(new UpdateViewThreads()).start();// start refresh view
		YongUtil.showAD(this);
	}

	public void setupView() {
		dateinfo_tv = (TextView) findViewById(R.id.dateinfo);
		date_tv = (TextView) findViewById(R.id.date);
		chinesedayinfo_tv = (TextView) findViewById(R.id.chinesedayinfo);
		ganzhiinfo_tv = (TextView) findViewById(R.id.ganzhiinfo);
		jieriinfo_tv = (TextView) findViewById(R.id.jieriinfo);
		timeinfo_tv = (TextView) findViewById(R.id.timeinfo);
		dateinfo_tv1 = (TextView) findViewById(R.id.dateinfo1);
		date_tv1 = (TextView) findViewById(R.id.date1);
		chinesedayinfo_tv1 = (TextView) findViewById(R.id.chinesedayinfo1);
		ganzhiinfo_tv1 = (TextView) findViewById(R.id.ganzhiinfo1);
		jieriinfo_tv1 = (TextView) findViewById(R.id.jieriinfo1);
		timeinfo_tv1 = (TextView) findViewById(R.id.timeinfo1);
		share_img = (ImageView) findViewById(R.id.share_Image);
		back_img = (ImageView) findViewById(R.id.back_Image);
		mFlipper = (ViewFlipper) findViewById(R.id.mainViewflipper);
		mFlipper.setLongClickable(true);
		mFlipper.setOnTouchListener(this);
		date_tv.getPaint().setFakeBoldText(true); 
		date_tv1.getPaint().setFakeBoldText(true); 
		
	}
	
	

	public void updateView() {
		dfdate = new SimpleDateFormat("yyyy年M月");
		dftime = new SimpleDateFormat("HH:mm:ss");
		formatter = new SimpleDateFormat("E");
		// Kept in a field because getShareString reuses it, so shared text matches the last
		// updateView call.
		datestr = dfdate.format(jieRiAndCalendar.getDate()) + " " + formatter.format(jieRiAndCalendar.getDate());
		// The flipper holds two copies of the page. isFirstPage picks which copy is written, so a
		// caller that toggles it first fills the hidden copy before flipping to it. Callers that
		// don't toggle it refresh the visible copy in place.
		if (isFirstPage) {

			dateinfo_tv.setText(datestr);

			date_tv.setText(jieRiAndCalendar.getCalendar().get(Calendar.DAY_OF_MONTH) + "");
			chinesedayinfo_tv.setText(jieRiAndCalendar.getChineseCalendar().getLunarString());
			ganzhiinfo_tv.setText(jieRiAndCalendar.getChineseCalendar().getGanzhiString());
			jieriinfo_tv.setText(jieRiAndCalendar.getJieRiString());
			Date date = new Date();

			// Maps the hour to the label index. Hour 0 gives 0, hours 1 and 2 give 1, hour 22
			// gives 11, and hour 23 gives 12, which wraps to 0 below.
			int hour = (date.getHours() + 1) / 2;
			if (hour == 12) {
				hour = 0;
			}
			timeinfo_tv.setText(dftime.format(date) + oldtime[hour]);
		} else {
			dateinfo_tv1.setText(datestr);
			date_tv1.setText(jieRiAndCalendar.getCalendar().get(Calendar.DAY_OF_MONTH) + "");
			chinesedayinfo_tv1.setText(jieRiAndCalendar.getChineseCalendar().getLunarString());
			ganzhiinfo_tv1.setText(jieRiAndCalendar.getChineseCalendar().getGanzhiString());
			jieriinfo_tv1.setText(jieRiAndCalendar.getJieRiString());
			Date date = new Date();

			int hour = (date.getHours() + 1) / 2;
			if (hour == 12) {
				hour = 0;
			}
			timeinfo_tv1.setText(dftime.format(date) + oldtime[hour]);
		}

	}

	private void setListener() {
		share_img.setOnClickListener(this);
		dateinfo_tv.setOnClickListener(this);
		dateinfo_tv1.setOnClickListener(this);
		jieriinfo_tv.setOnClickListener(this);
		jieriinfo_tv1.setOnClickListener(this);
		back_img.setOnClickListener(this);
		date_tv.setOnClickListener(this);
		date_tv1.setOnClickListener(this);
	}

	// get detail string to share
	public String getShareString() {
		// Makes sure the app's database directory exists before the copy below writes into it.
		File dir = new File("data/data/" + this.getPackageName() + "/databases");
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdir();
		}
		File file = new File(dir, "db.db3");
		if (!file.exists()) {
			// The bundled database resource is copied out only once; later shares reuse the file
			// already on disk.
			FileUtils.loadDbFile(R.raw.voiletcaleandar, file, getResources(), this.getPackageName());
		}
		// Opened for each share and closed below after the yi/ji strings are read.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		HuangliInfo huangliInfo = new HuangliInfo(db);
		// HuangliInfo must be given the page's calendar before updateHuangliInfo, or its yi and ji
		// would not match the shown date.
		huangliInfo.setCal(jieRiAndCalendar.getCalendar());
		huangliInfo.updateHuangliInfo();
		String jieri = "";
		// Days whose holiday string is the default placeholder leave an empty line in the share
		// text instead of that placeholder.
		if (!jieRiAndCalendar.getJieRiString().equals("平凡的一天")) {
			jieri = jieRiAndCalendar.getJieRiString();
		}

		String info = "更多详细信息尽在http://static.apk.hiapk.com/html/2012/04/511371.html";

		// Joins month and weekday, lunar date, ganzhi, holiday, yi, ji and the trailing info line
		// with newlines.
		String shareString = datestr + "\n" + jieRiAndCalendar.getChineseCalendar().getLunarString() + "\n" + jieRiAndCalendar.getChineseCalendar().getGanzhiString() + "\n" + jieri + "\n宜：" + huangliInfo.getYi() + "\n忌：" + huangliInfo.getJi() + "\n" + info;
		db.close();
		return shareString;

	}

	GestureDetector mGesture = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity itself go through the same detector as touches on the
		// flipper.
		return mGesture.onTouchEvent(event);
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// A leftward fling must cover more than 120 px in x and move faster than 200 px/s
				// horizontally. For example, e1.x=400 and e2.x=250 passes the distance test, 150 >
				// 120.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// 下一天
					jieRiAndCalendar.addDate(1);
					isFirstPage = !isFirstPage;
					updateView();
					mFlipper.setInAnimation(inFromRightAnimation());
					mFlipper.setOutAnimation(outToLeftAnimation());
					mFlipper.showNext();
					return true;
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// 前一天
					jieRiAndCalendar.addDate(-1);
					isFirstPage = !isFirstPage;
					updateView();

					mFlipper.setInAnimation(inFromLeftAnimation());
					mFlipper.setOutAnimation(outToRightAnimation());
					mFlipper.showPrevious();
					return true;
				}
			} catch (Exception e) {
			}
			// Short or slow flings, and any exception thrown while handling one, are reported as
			// not consumed.
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Ends the once-a-second refresh, which would otherwise keep this closed page alive.
		updateUIHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 监听返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		// Back only finishes this activity and consumes the key; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * The pixel distance and per-second speed a fling needs before onFling changes the day.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The flipper is made long-clickable in setupView, so it takes the touch stream and the
		// detector sees the whole gesture.
		return mGesture.onTouchEvent(event);
	}

	/**
	 * Each run only sends message 0; the handler does the redraw and schedules the next instance.
	 */
	class UpdateViewThreads implements Runnable {
		public UpdateViewThreads() {

		}

		@Override
		public void run() {
			updateUIHandler.sendEmptyMessage(0);
		}
	}

	protected Animation inFromRightAnimation() {

		// Starts one parent width to the right and slides to its resting place in 500 ms, speeding
		// up as it goes. The other three animations differ only in direction.
		Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	protected Animation outToLeftAnimation() {

		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	protected Animation inFromLeftAnimation() {

		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	protected Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	@Override
	public void onClick(View v) {

		// Share sends plain text through the system chooser, titled with this activity's title.
		if (v.getId() == R.id.share_Image) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, getShareString());
			startActivity(Intent.createChooser(intent, getTitle()));
		} else if (v.getId() == R.id.dateinfo || v.getId() == R.id.dateinfo1) {
			final Dialog dialog = new Dialog(this, R.style.MyDialog);
			dialog.setContentView(R.layout.nday_dialog);
			Button pre_btn = (Button) dialog.findViewById(R.id.dialog_button_pre);
			Button cancel_btn = (Button) dialog.findViewById(R.id.dialog_button_cancel);
			Button next_btn = (Button) dialog.findViewById(R.id.dialog_button_next);
			final EditText et = (EditText) dialog.findViewById(R.id.nday);
			pre_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// An empty field changes nothing. In both cases this path refreshes the
					// visible copy in place, with no flip animation.
					if (et.getText().length() != 0) {
						jieRiAndCalendar.addDate(-Integer.parseInt(et.getText().toString()));
						updateView();
					}
					dialog.dismiss();
				}
			});
			cancel_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
				}
			});
			next_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (et.getText().length() != 0) {
						jieRiAndCalendar.addDate(Integer.parseInt(et.getText().toString()));
						updateView();
					}
					dialog.dismiss();
				}
			});
			dialog.show();
		} else if (v.getId() == R.id.jieriinfo || v.getId() == R.id.jieriinfo1) {
			Intent intent = new Intent();
			// Holiday, lunar day, solar term and Gregorian strings travel as extras under these
			// keys to the detail screen.
			intent.putExtra("jieri", jieRiAndCalendar.getJieRiString());
			intent.putExtra("chiniesday", jieRiAndCalendar.getChineseCalendar().GetChiniesDay());
			intent.putExtra("soralTerm", jieRiAndCalendar.getChineseCalendar().getSoralTerm());

			intent.putExtra("yangli", jieRiAndCalendar.getyangliString());
			intent.setClass(this, JieriDetailActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.back_Image) {
			finish();
		} else if (v.getId() == R.id.date || v.getId() == R.id.date1) {
			
			final Dialog dialog = new Dialog(this, R.style.MyDialog);
			dialog.setContentView(R.layout.selectday_dialog);
			final WheelView year_wheel=(WheelView)dialog.findViewById(R.id.year_wheel);
			final WheelView month_wheel=(WheelView)dialog.findViewById(R.id.month_wheel);
			final WheelView day_wheel=(WheelView)dialog.findViewById(R.id.day_wheel);
			Button ok_btn=(Button)dialog.findViewById(R.id.dialog_button_ok);
			Button today_btn=(Button)dialog.findViewById(R.id.dialog_button_today);
			Button cancel_btn=(Button)dialog.findViewById(R.id.dialog_button_cancel);
			
			TextView title=(TextView)dialog.findViewById(R.id.title);
			title.setText("日期选择");
			day_wheel.setVisibility(View.VISIBLE);
			today_btn.setVisibility(View.VISIBLE);
			
			// Covers the years 1901 to 2099, so a wheel index is the year minus 1901.
			Integer[] years=new Integer[199];
			int i=0;
			for(;i<199;i++){
				years[i]=i+1901;
			}
			Integer[] months=new Integer[12];
			for(i=0;i<12;i++){
				months[i]=i+1;
			}
			Calendar cal = Calendar.getInstance();
			// Only year and month are copied, and the day is set to 1 first, so a large current
			// day can't push the month forward.
			cal.set(Calendar.YEAR, jieRiAndCalendar.calendar.get(Calendar.YEAR));
			cal.set(Calendar.MONTH, jieRiAndCalendar.calendar.get(Calendar.MONTH));
			cal.set(Calendar.DAY_OF_MONTH, 1);
			// 设置日期为月末一天
			cal.roll(Calendar.DAY_OF_MONTH, -1);
			// roll wraps inside the month without changing it: day 1 rolled back gives 30 in April
			// or 29 in February 2024.
			int maxDate = cal.get(Calendar.DAY_OF_MONTH);
			// The day wheel is sized for the month shown when the dialog opens. Turning the month or
			// year wheel resizes it below.
			String[] days=new String[maxDate];
			for(i=0;i<maxDate;i++){
				days[i]=(i+1)+" ";
			}

			year_wheel.setAdapter(new ArrayWheelAdapter<Integer>(years));
			month_wheel.setAdapter(new ArrayWheelAdapter<Integer>(months));
			day_wheel.setAdapter(new ArrayWheelAdapter<String>(days));
			year_wheel.setVisibleItems(5);
			month_wheel.setVisibleItems(5);
			day_wheel.setVisibleItems(5);
			year_wheel.setLabel("年");
			month_wheel.setLabel("月");
			day_wheel.setLabel("日");
			year_wheel.setCyclic(true);
			month_wheel.setCyclic(true);
			day_wheel.setCyclic(true);
			// Wheel positions are indices: year minus 1901, Calendar.MONTH as it is (0 for
			// January, shown as 1), and day minus 1.
			year_wheel.setCurrentItem(jieRiAndCalendar.calendar.get(Calendar.YEAR)-1901);
			month_wheel.setCurrentItem(jieRiAndCalendar.calendar.get(Calendar.MONTH));
			day_wheel.setCurrentItem(jieRiAndCalendar.calendar.get(Calendar.DAY_OF_MONTH)-1);
			// The day wheel takes the length of the picked month and keeps its day where that fits,
			// so OK can't roll a day such as 31 over into the next month.
			WheelView.OnWheelChangedListener resizeDays = new WheelView.OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel) {
					Calendar month = Calendar.getInstance();
					// Index 0 with year index 123 means January 2024; the wheels' indices map back
					// to a year and a 0-based month.
					month.set(year_wheel.getCurrentItem()+1901, month_wheel.getCurrentItem(), 1);
					String[] monthDays = new String[month.getActualMaximum(Calendar.DAY_OF_MONTH)];
					for (int i = 0; i < monthDays.length; i++) {
						monthDays[i] = (i+1)+" ";
					}
					// Clamps the old day into the new month. Day index 30 (the 31st) moved to
					// April, which has 30 days, becomes index 29, the 30th.
					int day = Math.min(day_wheel.getCurrentItem(), monthDays.length-1);
					day_wheel.setAdapter(new ArrayWheelAdapter<String>(monthDays));
					day_wheel.setCurrentItem(day);
				}
			};
			year_wheel.setOnChangedListener(resizeDays);
			month_wheel.setOnChangedListener(resizeDays);
			
			ok_btn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
					// Rebuilds the picked date from the wheel indices. Only year, month and day
					// take part in the comparison below.
					c.set(Calendar.YEAR, year_wheel.getCurrentItem()+1901);
					c.set(Calendar.MONTH, month_wheel.getCurrentItem());
					c.set(Calendar.DAY_OF_MONTH, day_wheel.getCurrentItem()+1);
					// Result 1 means the current page is earlier than the pick, so the page flips
					// forward. Result -1 flips backward, and 0 leaves the page as it is.
					if(compareCal(jieRiAndCalendar.calendar, c)==1){
						jieRiAndCalendar.calendar.set(Calendar.YEAR, year_wheel.getCurrentItem()+1901);
						jieRiAndCalendar.calendar.set(Calendar.MONTH, month_wheel.getCurrentItem());
						jieRiAndCalendar.calendar.set(Calendar.DAY_OF_MONTH, day_wheel.getCurrentItem()+1);
						isFirstPage = !isFirstPage;
						updateView();
						mFlipper.setInAnimation(inFromRightAnimation());
						mFlipper.setOutAnimation(outToLeftAnimation());
						mFlipper.showNext();
					}else if(compareCal(jieRiAndCalendar.calendar, c)==-1){
						jieRiAndCalendar.calendar.set(Calendar.YEAR, year_wheel.getCurrentItem()+1901);
						jieRiAndCalendar.calendar.set(Calendar.MONTH, month_wheel.getCurrentItem());
						jieRiAndCalendar.calendar.set(Calendar.DAY_OF_MONTH, day_wheel.getCurrentItem()+1);
						isFirstPage = !isFirstPage;
						updateView();
						mFlipper.setInAnimation(inFromLeftAnimation());
						mFlipper.setOutAnimation(outToRightAnimation());
						mFlipper.showPrevious();
					}
					// The dialog closes in every case, including when the picked day equals the
					// current one.
					dialog.dismiss();
				}
			});
			cancel_btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			today_btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Today is compared by date only, so when the page already shows today nothing
					// changes.
					Calendar c = Calendar.getInstance();
					if(compareCal(jieRiAndCalendar.calendar, c)==1){
						jieRiAndCalendar.calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
						jieRiAndCalendar.calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
						jieRiAndCalendar.calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
						isFirstPage = !isFirstPage;
						updateView();
						mFlipper.setInAnimation(inFromRightAnimation());
						mFlipper.setOutAnimation(outToLeftAnimation());
						mFlipper.showNext();
					}else if(compareCal(jieRiAndCalendar.calendar, c)==-1){
						jieRiAndCalendar.calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
						jieRiAndCalendar.calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
						jieRiAndCalendar.calendar.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
						isFirstPage = !isFirstPage;
						updateView();
						mFlipper.setInAnimation(inFromLeftAnimation());
						mFlipper.setOutAnimation(outToRightAnimation());
						mFlipper.showPrevious();
					}
					dialog.dismiss();
				}
			});
			
			dialog.show();
		}

	}
	
	/**
	 * Compares calendar dates by year, then month, then day, and ignores time of day. Returns 1
	 * when c1 is earlier, 0 when the dates are equal, and -1 when c1 is later.
	 */
	public int compareCal(Calendar c1,Calendar c2){
		
		// Stays -1 whenever a test fails. For example, c1=2024-03-10 and c2=2024-03-05 share year
		// and month, then 10 <= 5 fails, so -1 is returned.
		int res=-1;
		if(c1.get(Calendar.YEAR)<=c2.get(Calendar.YEAR)){
			if(c1.get(Calendar.YEAR)<c2.get(Calendar.YEAR)){
				System.out.println("yearl");
				res=1;
			}else if(c1.get(Calendar.MONTH)<=c2.get(Calendar.MONTH)){
				if(c1.get(Calendar.MONTH)<c2.get(Calendar.MONTH))
					res=1;
				else if(c1.get(Calendar.DAY_OF_MONTH)<=c2.get(Calendar.DAY_OF_MONTH)){
					if(c1.get(Calendar.DAY_OF_MONTH)<c2.get(Calendar.DAY_OF_MONTH)){
						res=1;
					}else{
						res=0;
					}
				}
			}
		}
		return  res;
	}

}
