/*
 * Shows one day's almanac entries from a bundled SQLite database, and lets the user change the day
 * by swiping, by tapping a today label, or by picking a date in a wheel dialog. onCreate writes
 * the database file into the app's databases folder if it is absent, opens it, and hands it to a
 * HuangliInfo whose calendar holds the day on display. Every date change follows the same order:
 * change that calendar, toggle isFirstPage, call updateTv to fill the list on the page being
 * revealed, set the slide animations, then flip the ViewFlipper. compareCal decides the direction,
 * so later dates enter from the right and earlier ones from the left.
 */
package workstation208.weathercalender.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.voilet.ui.wheel.ArrayWheelAdapter;
import cn.voilet.ui.wheel.WheelView;

import java.io.File;
import java.util.Calendar;

import workstation208.weathercalender.R;

import yong.desk.weather.util.YongUtil;

/**
 * Serves as its own listener for list item clicks, touches and clicks, so one instance handles all
 * the views wired in setupView and onCreate.
 */
public class HuangLiActivity extends Activity implements AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener {
	private File file = null;
	private File dir = null;
	private SQLiteDatabase db;
	private TextView dateinfo_tv, chinesedayinfo_tv,share_tv,today_tv;
	 private RelativeLayout rl;
	private ListView listv,listv1;
	/**
	 * Public and static, so it can be reached without this activity instance; each onCreate
	 * replaces it with a HuangliInfo bound to the newly opened database.
	 */
	public static HuangliInfo hlinfo;
	private ViewFlipper huanglivf;
	GestureDetector mGesture = null;
	/**
	 * Seeds the wheels of the date dialog, and starts at the moment the activity object is built.
	 */
	private Calendar cal = Calendar.getInstance();
	/**
	 * Starts true, so the first load in onCreate fills listv.
	 */
	private boolean isFirstPage=true;
	/**
	 * Fling thresholds in pixels and pixels per second: a sideways drag of more than 120 px at
	 * over 200 px/s counts as a day change.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Time of the last Back press that showed the exit toast; 0 means there has been none yet.
     */
    private long exitTime = 0;
    /**
     * Back must be pressed twice within 2000 ms to leave. For example, a press at t=5000 shows the
     * toast and stores 5000; a second press at t=6200 comes only 1200 ms later, so the database is
     * closed and the activity finishes. Returning true for every Back key-down keeps the default
     * handling from closing the activity on the first press.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {  
            if ((System.currentTimeMillis() - exitTime) > 2000) {  
            	Toast.makeText(getApplicationContext(), "再按一次退出程序",
                  	   Toast.LENGTH_SHORT).show();                                
                exitTime = System.currentTimeMillis();   			
            }
            else{
            	db.close();
            	finish();
            }
              
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    } 
	/**
	 * setupView must run before updateTv, which writes to the views it finds, and hlinfo must have
	 * its calendar before updateTv reads the day.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.huangli);
		this.setupView();
		
		// mkdir creates only the last folder, so this depends on the package's data folder already
		// existing.
		dir = new File("data/data/" + this.getPackageName() + "/databases");
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdir();
		}
		file = new File(dir, "db.db3");
		// The database is written from the raw resource only when the file is missing, so an
		// existing file is opened as it is and never refreshed.
		if (!file.exists()) {
			FileUtils.loadDbFile(R.raw.voiletcaleandar, file, this
					.getResources(), this.getPackageName());
		}
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
		hlinfo=new HuangliInfo(db);
		hlinfo.setCal(cal);
		this.updateTv();
		rl.setOnClickListener(this);
		listv.setOnItemClickListener(this);
		listv1.setOnItemClickListener(this);
		listv.setOnTouchListener(this);
		listv1.setOnTouchListener(this);
		listv.setPadding(0, 0, 0, 60);
		listv1.setPadding(0, 0, 0, 60);
		YongUtil.showAD(this);
		// The detector is built last; onTouch and onTouchEvent both use it, and touch events are
		// only delivered after onCreate returns.
		mGesture = new GestureDetector(this, new GestureListener());
	}

	/**
	 * Looks up the views and wires the flipper touch and the two label clicks; the click on the
	 * date bar is wired later, in onCreate.
	 */
	public void setupView() {
		dateinfo_tv = (TextView) this.findViewById(R.id.dateinfo_tv);
		chinesedayinfo_tv = (TextView) this.findViewById(R.id.lunardateinfo_tv);
		listv = (ListView) this.findViewById(R.id.listview);
		listv1 = (ListView) this.findViewById(R.id.listview1);
		share_tv=(TextView)this.findViewById(R.id.shareText);
		today_tv=(TextView)this.findViewById(R.id.todayText);
        huanglivf=(ViewFlipper)findViewById(R.id.huangliViewflipper);
        huanglivf.setOnTouchListener(this);
        // Being long-clickable makes the flipper's own onTouchEvent claim the down event when the
        // listener returns false, so the move and up events still reach onTouch and the detector
        // can see a fling.
        huanglivf.setLongClickable(true);
        share_tv.setOnClickListener(this);
        today_tv.setOnClickListener(this);
        rl = (RelativeLayout) this.findViewById(R.id.dateinfolayout); 
	}
	/**
	 * Builds a new SimpleAdapter on each call, mapping each row map's type and type_info keys onto
	 * the row's two text views.
	 */
	public void updateTv(){
		hlinfo.updateHuangliInfo();
		SimpleAdapter sa = new SimpleAdapter(this, hlinfo
				.getList(), R.layout.listviewitem, new String[] {
			"type", "type_info" }, new int[] { R.id.type, R.id.type_info });
	    dateinfo_tv.setText(hlinfo.getDateinfo());
	    chinesedayinfo_tv.setText(hlinfo.getChinesedayinfo());
	    // isFirstPage picks which of the two flipper pages gets the data. Callers toggle it before
	    // each flip, so the hidden page is filled ahead of showNext or showPrevious.
	    if(isFirstPage){
			listv.setAdapter(sa);
		}else{
			listv1.setAdapter(sa);
		}	   
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(this,
				DetailHuangLiActivity.class);
		// Opens the detail screen with the tapped row index as type. Rows 0 to 6 each send their
		// own index, and any other row starts the detail screen with no type extra.
		switch (position) {
		case 0: {
			intent.putExtra("type", 0);
			break;
		}
		case 1: {
			intent.putExtra("type", 1);
			break;
		}
		case 2: {
			intent.putExtra("type", 2);
			break;
		}
		case 3: {
			intent.putExtra("type", 3);
			break;
		}
		case 4: {
			intent.putExtra("type", 4);
			break;
		}
		case 5: {
			intent.putExtra("type", 5);
			break;
		}
		case 6: {
			intent.putExtra("type", 6);
			break;
		}
		}
		startActivity(intent);
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the flipper and on both lists all feed the same detector, so a fling over a
		// list also changes the day.
		return mGesture.onTouchEvent(event);	
	}	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach the detector here.
		return mGesture.onTouchEvent(event);
	}
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.shareText){
			Intent intent=new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,"分享");
			intent.putExtra(Intent.EXTRA_TEXT, this.getShareString());
			startActivity(Intent.createChooser(intent,this.getTitle()));
		}else if(v.getId() == R.id.todayText){
			// Jumping to today flips only when the shown day differs. A result of 1 means the
			// shown day is before today, so today slides in from the right; a result of 0 leaves
			// the page untouched.
			Calendar c = Calendar.getInstance();
			if(this.compareCal(hlinfo.cal, c)==1){
				hlinfo.cal.set(Calendar.YEAR, c.get(Calendar.YEAR));
				hlinfo.cal.set(Calendar.MONTH, c.get(Calendar.MONTH));
				hlinfo.cal.set(Calendar.DATE, c.get(Calendar.DATE));
				hlinfo.updateHuangliInfo();
				isFirstPage=!isFirstPage;
				this.updateTv();
				huanglivf.setInAnimation(inFromRightAnimation());
				huanglivf.setOutAnimation(outToLeftAnimation());
				huanglivf.showNext();
			}else if(this.compareCal(hlinfo.cal, c)==-1){
				hlinfo.cal.set(Calendar.YEAR, c.get(Calendar.YEAR));
				hlinfo.cal.set(Calendar.MONTH, c.get(Calendar.MONTH));
				hlinfo.cal.set(Calendar.DATE, c.get(Calendar.DATE));
				hlinfo.updateHuangliInfo();
				isFirstPage=!isFirstPage;
				this.updateTv();
				huanglivf.setInAnimation(inFromLeftAnimation());
				huanglivf.setOutAnimation(outToRightAnimation());
				huanglivf.showPrevious();
			}
		}else if(v.getId() == R.id.dateinfolayout){
			final Dialog dialog = new Dialog(this,R.style.MyDialog);
			dialog.setContentView(R.layout.selectday_dialog);	
			final WheelView year_wheel = (WheelView) dialog.findViewById(R.id.year_wheel);
            final WheelView month_wheel = (WheelView) dialog.findViewById(R.id.month_wheel);
            final WheelView day_wheel = (WheelView) dialog.findViewById(R.id.day_wheel);
            Button ok_btn = (Button) dialog.findViewById(R.id.dialog_button_ok);
            Button today_btn = (Button) dialog.findViewById(R.id.dialog_button_today);
            Button cancel_btn = (Button) dialog.findViewById(R.id.dialog_button_cancel);
            TextView title=(TextView)dialog.findViewById(R.id.title);
            title.setText("日期选择");
            day_wheel.setVisibility(View.VISIBLE);
            today_btn.setVisibility(View.VISIBLE);
            // There are 199 years, 1901 through 2099. Wheel index i stands for year 1901 + i, so
            // 2024 sits at index 123.
            Integer[] years = new Integer[199];
            for (int i = 0; i < years.length; i++) {

                years[i] = 1901 + i;
            }
            // Wheel indexes match Calendar.MONTH (0 for January), while the labels show 1 to 12.
            Integer[] months = new Integer[12];
            for (int i = 0; i < months.length; i++) {

                months[i] = 1 + i;
            }
            Calendar a = Calendar.getInstance(); 
	        a.set(Calendar.YEAR, cal.get(Calendar.YEAR));  
	        a.set(Calendar.MONTH, cal.get(Calendar.MONTH));  
	        a.set(Calendar.DATE, 1);  
	        // Rolling DATE back from day 1 wraps within the month to its last day without changing
	        // the month; for February 2024 it gives 29.
	        a.roll(Calendar.DATE, -1); 
	        int maxDate = a.get(Calendar.DATE);                
            // The day list is sized from the month of cal at the moment the dialog opens, and
            // resized below when the year or month wheel turns.
            String[] days = new String[maxDate];
            for (int i = 0; i < maxDate; i++) {

                 days[i] = String.valueOf(1 + i)+" ";
            }          
             year_wheel.setAdapter(new ArrayWheelAdapter<>(years));
             month_wheel.setAdapter(new ArrayWheelAdapter<>(months));
             day_wheel.setAdapter(new ArrayWheelAdapter<>(days));
             year_wheel.setVisibleItems(5);
             month_wheel.setVisibleItems(5);
             day_wheel.setVisibleItems(5);
             year_wheel.setLabel("年");
             month_wheel.setLabel("月");
             day_wheel.setLabel("日");
             // Cyclic wheels wrap, so scrolling past 2099 comes back to 1901 and scrolling past
             // December comes back to January.
             year_wheel.setCyclic(true);
             month_wheel.setCyclic(true);
             day_wheel.setCyclic(true);
             // Each wheel is placed at the day held in cal, with the year turned into an index and
             // the 1-based day turned into a 0-based one.
             year_wheel.setCurrentItem(cal.get(Calendar.YEAR) - 1901);
            month_wheel.setCurrentItem(cal.get(Calendar.MONTH));
            day_wheel.setCurrentItem(cal.get(Calendar.DAY_OF_MONTH) - 1);
            // The day wheel takes the length of the picked month and keeps its day where that
            // fits, so OK can't roll a day such as 31 over into the next month.
            WheelView.OnWheelChangedListener resizeDays = new WheelView.OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel) {
                    Calendar month = Calendar.getInstance();
                    // Day 1 is used so that setting the month can't spill into the next month
                    // before its length is read.
                    month.set(year_wheel.getCurrentItem() + 1901, month_wheel.getCurrentItem(), 1);
                    String[] monthDays = new String[month.getActualMaximum(Calendar.DAY_OF_MONTH)];
                    for (int i = 0; i < monthDays.length; i++) {
                        monthDays[i] = String.valueOf(1 + i)+" ";
                    }
                    // Example: day index 30 (the 31st) with April picked gives min(30, 29) = 29,
                    // so the wheel shows the 30th.
                    int day = Math.min(day_wheel.getCurrentItem(), monthDays.length - 1);
                    day_wheel.setAdapter(new ArrayWheelAdapter<>(monthDays));
                    day_wheel.setCurrentItem(day);
                }
            };
            year_wheel.setOnChangedListener(resizeDays);
            month_wheel.setOnChangedListener(resizeDays);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                 @Override
                public void onClick(View v) {
                	// The picked date is built on a new calendar that keeps the current time of
                	// day; compareCal ignores time, so only the date decides.
                	Calendar c = Calendar.getInstance();
                	c.set(Calendar.YEAR, year_wheel.getCurrentItem() + 1901);
            		c.set(Calendar.MONTH,month_wheel.getCurrentItem());
            		c.set(Calendar.DATE, day_wheel.getCurrentItem()+1);
            		// Picking the day already shown changes nothing, but the dialog still closes.
            		if(compareCal(hlinfo.getCal(),c)==1){
            			hlinfo.getCal().set(Calendar.YEAR, year_wheel.getCurrentItem() + 1901);
            			hlinfo.getCal().set(Calendar.MONTH,month_wheel.getCurrentItem());
            			hlinfo.getCal().set(Calendar.DATE, day_wheel.getCurrentItem()+1);
            			hlinfo.updateHuangliInfo();
            			isFirstPage=!isFirstPage;
            			updateTv();
            			huanglivf.setInAnimation(inFromRightAnimation());
            			huanglivf.setOutAnimation(outToLeftAnimation());
            			huanglivf.showNext();
            		}else if(compareCal(hlinfo.getCal(),c)==-1){
            			hlinfo.getCal().set(Calendar.YEAR, year_wheel.getCurrentItem() + 1901);
            			hlinfo.getCal().set(Calendar.MONTH,month_wheel.getCurrentItem());
            			hlinfo.getCal().set(Calendar.DATE, day_wheel.getCurrentItem()+1);
            			hlinfo.updateHuangliInfo();
            			isFirstPage=!isFirstPage;
            			updateTv();
            			huanglivf.setInAnimation(inFromLeftAnimation());
            			huanglivf.setOutAnimation(outToRightAnimation());
            			huanglivf.showPrevious();
            		}
                    dialog.dismiss();
                 }
           });
           cancel_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    dialog.dismiss();
                }
           });
           today_btn.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
            	 Calendar c = Calendar.getInstance();
            	 // The same jump as the today label, after which the dialog closes whether or not
            	 // the day changed.
            	 if(compareCal(hlinfo.getCal(),c)==1){
          			hlinfo.getCal().set(Calendar.YEAR, c.get(Calendar.YEAR));
        			hlinfo.getCal().set(Calendar.MONTH,c.get(Calendar.MONTH));
        			hlinfo.getCal().set(Calendar.DATE,c.get(Calendar.DATE));
        			hlinfo.updateHuangliInfo();
        			isFirstPage=!isFirstPage;
        			updateTv();
        			huanglivf.setInAnimation(inFromRightAnimation());
        			huanglivf.setOutAnimation(outToLeftAnimation());
        			huanglivf.showNext();
            	 }else if(compareCal(hlinfo.getCal(),c)==-1){
            		hlinfo.getCal().set(Calendar.YEAR, c.get(Calendar.YEAR));
        			hlinfo.getCal().set(Calendar.MONTH,c.get(Calendar.MONTH));
        			hlinfo.getCal().set(Calendar.DATE,c.get(Calendar.DATE));
        			hlinfo.updateHuangliInfo();
        			isFirstPage=!isFirstPage;
        			updateTv();
        			huanglivf.setInAnimation(inFromLeftAnimation());
        			huanglivf.setOutAnimation(outToRightAnimation());
        			huanglivf.showPrevious();
            	 }
                   dialog.dismiss();
               }
          });
          dialog.show();
		}
	}
	private String getShareString(){
		// Joins the date line and seven labelled fields with newlines, with no newline after the
		// last one.
		return hlinfo.getDateinfo()+"\n" +
				"宜："+hlinfo.getYi()+"\n" +
				"忌："+hlinfo.getJi()+"\n" +
				"冲："+hlinfo.getChong()+"\n" +
				"吉神宜趋："+hlinfo.getJishen()+"\n" +
				"凶神宜忌："+hlinfo.getXiongshen()+"\n" +
				"胎神占方："+hlinfo.getTaishen()+"\n" +
				"彭祖百忌："+hlinfo.getPengzu();
	}
	/**
	 * Only onFling is overridden; all other gestures keep the default handling.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {  
        @Override  
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
                float velocityY) {  
            try {  
                // A right-to-left swipe needs e1.x minus e2.x to exceed 120. For a fling from
                // x=400 to x=250 that is 150, so at enough speed addCal(1) is called and the next
                // page slides in from the right.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE  
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	hlinfo.addCal(1);
                	hlinfo.updateHuangliInfo();
        			isFirstPage=!isFirstPage;
        			updateTv();              	
                    huanglivf.setInAnimation(inFromRightAnimation());
           			huanglivf.setOutAnimation(outToLeftAnimation());
        			huanglivf.showNext();
                    return true;  
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE  
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                	// The opposite swipe calls addCal(-1) and slides the page in from the left.
                	hlinfo.addCal(-1);
                	hlinfo.updateHuangliInfo();
        			isFirstPage=!isFirstPage;    			
        			updateTv();
        			huanglivf.setInAnimation(inFromLeftAnimation());
           			huanglivf.setOutAnimation(outToRightAnimation());
         			huanglivf.showPrevious();                  
                    return true;  
                }  
            } catch (Exception e) {  
            }  
            // Any exception in the handling above is swallowed, and the fling is reported as not
            // handled, just like a swipe that is too short or too slow.
            return false;  
        } 
    }
	@Override
	protected void onDestroy() {
		// Also closed here, so a page closed other than by Back doesn't leave its database open.
		db.close();
		super.onDestroy();
	}
	 protected Animation inFromRightAnimation() {
	        // Slides a page from one parent width to the right into place over 500 ms, speeding up
	        // as it goes. The other three builders differ only in their start and end offsets.
	        Animation inFromRight = new TranslateAnimation(
	        	Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
	            Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	            );
	        inFromRight.setDuration(500);
	        inFromRight.setInterpolator(new AccelerateInterpolator());
	        return inFromRight;
	    } 	
	    protected Animation outToLeftAnimation() {
	        Animation outtoLeft = new TranslateAnimation(
	        		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
	            Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	            );
	        outtoLeft.setDuration(500);
	        outtoLeft.setInterpolator(new AccelerateInterpolator());
	        return outtoLeft;
	    } 	
	    protected Animation inFromLeftAnimation() {
	        Animation inFromLeft = new TranslateAnimation(
	        	Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
	            Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	            );
	        inFromLeft.setDuration(500);
	        inFromLeft.setInterpolator(new AccelerateInterpolator());
	        return inFromLeft;
	    }
	    protected Animation outToRightAnimation() {
	        Animation outtoRight = new TranslateAnimation(
	        	Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
	            Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
	            );
	        outtoRight.setDuration(500);
	        outtoRight.setInterpolator(new AccelerateInterpolator());
	        return outtoRight;
	    }       
  
	 // 返回1表示c1早于c2，-1表示c1晚于c2，0表示同一天
	 public int compareCal(Calendar c1, Calendar c2) {

	        // Only YEAR, MONTH and DATE are read, so calendars on the same day at different times
	        // compare equal. Years are tested first, then months, then days.
	        if (c1.get(Calendar.YEAR) > c2.get(Calendar.YEAR)) { // 如果c1的年份大于c2的年份----结论c1大于c2

	            return -1;

	        } else if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR)) {// 如果c1的年份小于c2的年份----结论c1小于c2
	        	// Prints to standard output when c1's year is earlier; this does not affect the
	        	// result.
	        	System.out.println("yearl");
	            return 1;

	        } else {// 如果c1的年份等于c2的年份---再进行月份比较

	            if (c1.get(Calendar.MONTH) > c2.get(Calendar.MONTH)) {// 如果c1的月份大于c2的月份---结论c1大于c2

	                return -1;

	            } else if (c1.get(Calendar.MONTH) < c2.get(Calendar.MONTH)) {	// 如果c1的月份小于c2的月份---结论c1小于c2

	                return 1;

	            } else {// 如果c1的月份等于c2的月份---再进行日期比较

	                if (c1.get(Calendar.DATE) > c2.get(Calendar.DATE)) {// 如果c1的天数大于c2的天数---结论c1大于c2

	                    return -1;

	                } else if (c1.get(Calendar.DATE) < c2.get(Calendar.DATE)) {// 如果c1的天数小于c2的天数---结论c1小于c2

	                    return 1;

	                } else {// 因为年份，月份，天数都相等，所以c1等于c2

	                    return 0;

	                }
	            }
	        }	 
	 }
}
