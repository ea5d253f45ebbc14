/*
 * Builds the almanac entries for one chosen day from a SQLite database: a date string, a lunar
 * string, and the yi, ji, chong, jishen, xiongshen, taishen and pengzu values. Callers move the
 * shared cal with setCal or addCal, then call updateHuangliInfo, which fills those String fields
 * and rebuilds list and pengzulist. The getters and the get…List lookups only read those fields,
 * so they show the last update. The day and month offsets from basecal select the huangli2012 row.
 */
package workstation208.weathercalender.calendar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class HuangliInfo {
	//生肖表
	private String[] anim={"鼠","牛","虎","兔","龙","蛇","马","羊","猴","鸡","狗","猪"};
	
	/**
	 * yi and ji keep these placeholders until a huangli2012 row is found; after that they hold
	 * space-separated terms that getYiList and getJiList split.
	 */
	private String yi="宜";
	private String ji="忌";
	private String chong;
	/**
	 * taishen, jishen and xiongshen come from the advices row. When no row matches, they keep the
	 * previous update's values, or null before any update.
	 */
	private String taishen;
	private String jishen;
	private String xiongshen;
	/**
	 * Holds two four-character prefixes joined by a space. It is left unchanged when either
	 * PengZuExp lookup is empty.
	 */
	private String pengzu;
	private SQLiteDatabase db;
	//阳历日期信息
	private String dateinfo;
	//农历日期信息 
	private String chinesedayinfo;
	
	/**
	 * Reference day for getDifferencedate and getDifferenceMoth; the constructor pins it to
	 * midnight.
	 */
	Calendar basecal=Calendar.getInstance();
	/**
	 * The day being described. It starts as the current instant, and setCal keeps its time of day.
	 */
	public Calendar cal = Calendar.getInstance();
	
	/**
	 * Seven rows with type and type_info, in display order, rebuilt by each update.
	 */
	ArrayList<HashMap<String, String>> list=new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> pengzulist=new ArrayList<HashMap<String, String>>();
	
	String yis[]=null;
	String jis[]=null;
	String jishens[]=null;
	String xiongshens[]=null;
	
	/**
	 * These maps are reused on every update rather than recreated. map1 and map2 sit in both
	 * pengzulist and list, so each carries title/detail and type/type_info keys at once.
	 */
	HashMap<String, String>map1=new HashMap<String, String>();
	HashMap<String, String>map2=new HashMap<String, String>();
	HashMap<String, String>map3=new HashMap<String, String>();
	HashMap<String, String>map4=new HashMap<String, String>();
	HashMap<String, String>map5=new HashMap<String, String>();
	HashMap<String, String>map6=new HashMap<String, String>();
	HashMap<String, String>map7=new HashMap<String, String>();
	
	
	//基本日期2012年8月7日
	public HuangliInfo(SQLiteDatabase db) {
		
		super();
		// The time is cleared so day differences count from midnight.
		basecal.set(Calendar.YEAR, 2012);
		basecal.set(Calendar.MONTH, Calendar.AUGUST);
		basecal.set(Calendar.DAY_OF_MONTH, 7);
		basecal.set(Calendar.HOUR_OF_DAY, 0);
		basecal.set(Calendar.MINUTE, 0);
		basecal.set(Calendar.SECOND, 0);
		basecal.set(Calendar.MILLISECOND, 0);
		this.db = db;
		
	}


	/**
	 * Calendar.add rolls over months and years, so -1 on the first of a month lands on the
	 * previous month's last day. Nothing is recomputed here; call updateHuangliInfo afterwards.
	 */
	public void addCal(int dayCount) {
		cal.add(Calendar.DAY_OF_MONTH, dayCount);
	}
	public void updateHuangliInfo(){
		
		Date d=cal.getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日");     

		SimpleDateFormat formatter = new SimpleDateFormat ("E"); 
		dateinfo=df.format(d)+" "+formatter.format(d);
		System.out.println(dateinfo+d.getYear()+" "+d.getMonth()+d.getDate());
		//农历
		ChineseCalendar c = new ChineseCalendar();
		// Calendar.MONTH is zero-based, so one is added to pass the month as 1–12.
		c.setChineseCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DATE));
		
		chinesedayinfo=c.getLunarString1()+" "+c.getMonthGanZhi()+c.getDateGanZhi();
		
		
		
		
		//日干支组合
		String dateGanZhi=c.getDateGanZhi();
		//日干支
		String dayGanZhi = dateGanZhi.substring(0,2);
		//日干
		String dayGan = dateGanZhi.substring(0,1);
		//日支
		String dayZhi= dayGanZhi.substring(1,2);
		// Together with jx computed below, this index is the key into huangli2012.
		int gz=c.getDateGanZhiIndex();
		
		//获取节气日
    	int section=ChineseCalendar.sectionalTerm(cal.get(Calendar.YEAR),(cal.get(Calendar.MONTH)+1));
       
    	//jx实际是地支
    	int jx;
    	
    	System.out.println("daydiff------>"+getDifferencedate());
    	System.out.println("monthdiff------>"+getDifferenceMoth());
    	
    	// The day of month is checked against the sectional-term day from ChineseCalendar. Before
    	// that day, each formula lands one step higher (mod 12) than its counterpart in the else
    	// branch: +7 instead of +6 going forward, and 11 minus (…+5) instead of 11 minus (…+6)
    	// going back.
    	if(cal.get(Calendar.DAY_OF_MONTH)<section){
    		// compareCal gives 0 or -1 when cal is on or after basecal, so this branch counts
    		// forward. The other branch uses the absolute day count and mirrors it as 11 minus the
    		// remainder.
    		if(compareCal(cal,basecal)<=0){
        		jx = (getDifferencedate()-getDifferenceMoth()+1+6)%12;
        	}else{
        		//根据天数下标算地支,根据天数算农历月地支,得11-地支
        		jx = 11-((Math.abs(getDifferencedate())-getDifferenceMoth()+1+4)%12);
        	}

    	//如果日期不早于节气日
    	}else{
    		// Example going forward: a day difference of 44 and a month difference of 1 give
    		// (44-1+6)%12 = 49%12 = 1.
    		if(compareCal(cal,basecal)<=0){
    			//根据天数下标算地支,可以得到春节金地支,根据天数除月取余得默认地支
    			jx = (getDifferencedate()-getDifferenceMoth()+6)%12;
    			
    		}else{
    			
    			// Example going back: 37 days with a month difference of 1 gives 11-((37-1+6)%12)
    			// = 11-6 = 5.
    			jx = 11-((Math.abs(getDifferencedate())-getDifferenceMoth()+6)%12);
    		}
    		
    	}
		System.out.println("jx---------------->"+jx);
		System.out.println("gz---------------->"+gz);
		
		// advices is keyed by c.getMonth() and the two-character day stem-branch; only the first
		// matching row is read.
		Cursor r=db.query("advices", new String[]{"fetus","favonian","terrible"}, "Code=? and dayGZ=?", 
				new String[]{c.getMonth()+"",dayGanZhi}, null, null, null);
		
		// PengZuExp is queried twice, once with the day's first character and once with its
		// second.
		Cursor r1=db.query("PengZuExp",new String[]{"sDescribe"},"name=?",new String[]{dayGan},null,null,null);
		
		Cursor r2=db.query("PengZuExp",new String[]{"sDescribe"},"name=?",new String[]{dayZhi},null,null,null);
		
		Cursor r3=db.query("huangli2012", new String[]{"ji","yi"}, "jx=? and gz=?", new String[]{jx+"",gz+""}, null, null, null);
		if(r.moveToNext()){
			taishen=r.getString(r.getColumnIndex("fetus"));
			
			jishen=r.getString(r.getColumnIndex("favonian"));
			
			xiongshen=r.getString(r.getColumnIndex("terrible"));
		}
		//更新宜忌
		if(r3.moveToNext()){
			yi=r3.getString(r3.getColumnIndex("yi"));
			ji=r3.getString(r3.getColumnIndex("ji"));
		}
		//更新彭祖
		if(r1.moveToNext() && r2.moveToNext()){
			// The title is the first four characters of each description, and the full text
			// becomes the detail.
			String peng1 = r1.getString(r1.getColumnIndex("sDescribe")).substring(0, 4);
			String peng2 = r2.getString(r2.getColumnIndex("sDescribe")).substring(0, 4);
			pengzu=peng1+" "+peng2;
			pengzulist.clear();
			map1.put("title", peng1);
			map1.put("detail",r1.getString(r1.getColumnIndex("sDescribe")));
			pengzulist.add(map1);
			
			
			map2.put("title", peng2);
			map2.put("detail", r2.getString(r2.getColumnIndex("sDescribe")));
			pengzulist.add(map2);
			
		}
		
		r.close();
		r1.close();
		r2.close();
		r3.close();
		
		// cal1901 keeps the current time of day from getInstance; only its date fields are set.
		Calendar cal1901=Calendar.getInstance();
		
		cal1901.set(Calendar.YEAR, 1901);
		cal1901.set(Calendar.MONTH, Calendar.JANUARY);    
		cal1901.set(Calendar.DATE,1);
		//距1901年1月1日的天数推算冲的生肖
		int diffday = (int)((cal.getTimeInMillis() - cal1901.getTimeInMillis())/DateUtils.DAY_IN_MILLIS)+10;
		// A count of zero or less leaves chong as a single space. Otherwise the count plus 10
		// picks an animal: 26 days gives (26+10)%12 = 0, which is anim[0].
		chong=" ";
		if(diffday>0){
			chong=anim[diffday%12];
		}
		System.out.println(chong);
		
		//组装列表
		list.clear();
		// list is refilled in a fixed order (yi, ji, chong, jishen, xiongshen, taishen, pengzu),
		// each row holding type and type_info.
		map1.put("type", "宜");
		map1.put("type_info", yi);
		list.add(map1);
		map2.put("type", "忌");
		map2.put("type_info", ji);
		list.add(map2);
		
		map3.put("type", "冲");
		map3.put("type_info", chong);
		list.add(map3);
		
		map4.put("type", "吉神宜趋");
		map4.put("type_info", jishen);
		list.add(map4);
		
		map5.put("type", "凶神宜忌");
		map5.put("type_info", xiongshen);
		list.add(map5);
		
		map6.put("type", "胎神占方");
		map6.put("type_info", taishen);
		list.add(map6);
		
		map7.put("type", "彭祖百忌");
		map7.put("type_info", pengzu);
		list.add(map7);
		
	}
	
	/**
	 * Gives whole days from basecal to cal. The long division truncates toward zero and is
	 * negative when cal is earlier.
	 */
	private int getDifferencedate(){
		
		return (int)((cal.getTimeInMillis()-basecal.getTimeInMillis())/DateUtils.DAY_IN_MILLIS);
		
	}
	/**
	 * Counts month boundaries only: the year difference times 12 plus the month difference, taken
	 * as an absolute value, so the day within the month is ignored.
	 */
	private int getDifferenceMoth(){
		
		int y1 = cal.get(Calendar.YEAR);
		int m1 = cal.get(Calendar.MONTH);
		
		//直接相减得到月份差
		int monthdiff = Math.abs((y1-basecal.get(Calendar.YEAR))*12+(m1-basecal.get(Calendar.MONTH)));
		
		return monthdiff;
	}
	
	/**
	 * Returns null, not an empty list, when ChongExp has no row for chong. The single entry's
	 * title is 冲 followed by the animal.
	 */
	public ArrayList<HashMap<String, String>> getChongList(){
		//查询冲
		Cursor r4=db.query("ChongExp", new String[]{"sDescribe"}, "name=?", new String[]{chong}, null, null, null);
		ArrayList<HashMap<String, String>> cllist=null;
		if(r4.moveToNext()){
			cllist=new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("title", "冲"+chong);
			map.put("detail", r4.getString(0));
			cllist.add(map);
		}
		r4.close();
		return cllist;
	
	}
	
	/**
	 * Same pattern as getChongList, keyed by taishen: it returns one entry or null.
	 */
	public ArrayList<HashMap<String, String>> getTaiShenList(){
		//查询胎神占方信息
		Cursor r5=db.query("TaiShenExp", new String[]{"sDescribe"}, "name=?", new String[]{taishen}, null, null, null);
		ArrayList<HashMap<String, String>> tslist=null;
		if(r5.moveToNext()){
			tslist=new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("title", taishen);
			map.put("detail", r5.getString(0));
			tslist.add(map);
		}
		r5.close();
		return tslist;
		
		
	}
	/**
	 * Returns the live list that updateHuangliInfo clears and refills.
	 */
	public ArrayList<HashMap<String, String>> getPengzuList(){
		
		return pengzulist;
		
		
	}
	
	public SQLiteDatabase getDb() {
		return db;
	}
	public String getYi() {
		return yi;
	}
	public String getJi() {
		return ji;
	}
	
	public String getChong() {
		return chong;
	}
	
	
	public String getTaishen() {
		return taishen;
	}
	public String getPengzu() {
		return pengzu;
	}
	public String getJishen() {
		return jishen;
	}
	public String getXiongshen() {
		return xiongshen;
	}
	public String getDateinfo() {
		return dateinfo;
	}
	/**
	 * Copies only year, month and date from the argument, so cal keeps its own time of day and the
	 * caller's Calendar is not kept.
	 */
	public void setCal(Calendar cal) {
		this.cal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
		this.cal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
		this.cal.set(Calendar.DATE, cal.get(Calendar.DATE));
	}
	
	/**
	 * Returns the internal Calendar itself, so changing it moves the day used by the next update.
	 */
	public Calendar getCal() {
		return cal;
	}
	


	public String getChinesedayinfo() {
		return chinesedayinfo;
	}

	public String[] getAnim() {
		return anim;
	}
	public ArrayList<HashMap<String, String>> getList() {
		return list;
	}
	
	/**
	 * Splits yi on single spaces and runs one HuangDaoJiRi query per term. Terms without a row are
	 * skipped, so the result may be empty but is never null.
	 */
	public ArrayList<HashMap<String, String>> getYiList() {
    	
    	yis= yi.split(" ");
    	ArrayList<HashMap<String, String>> list1 =new ArrayList<HashMap<String, String>>();

    	for(int i=0;i<yis.length;i++){

			Cursor r6=db.query("HuangDaoJiRi", new String[]{"sDescribe"}, "sDetailModernName=?", new String[]{yis[i]}, null, null, null);

			if(r6.moveToNext()){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", yis[i]);
				map.put("detail", r6.getString(0));
				list1.add(map);
			}
			r6.close();
		}

    	return list1;
    	
    	
    }
	/**
	 * Same lookup as getYiList, over the terms in ji.
	 */
	public ArrayList<HashMap<String, String>> getJiList() {
    	jis= ji.split(" ");
    	ArrayList<HashMap<String, String>> list2 =new ArrayList<HashMap<String, String>>();
    	for(int i=0;i<jis.length;i++){

			Cursor r7=db.query("HuangDaoJiRi", new String[]{"sDescribe"}, "sDetailModernName=?", new String[]{jis[i]}, null, null, null);
			if(r7.moveToNext()){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", jis[i]);
				map.put("detail", r7.getString(0));
				list2.add(map);
			}
			r7.close();
		}
    	return list2;
    	
    }

	/**
	 * Looks up each space-separated jishen term in JiShenExp and drops terms that have no row.
	 */
	public ArrayList<HashMap<String, String>> getJishenList() {
		//吉神宜趋
		jishens= jishen.split(" ");
    	ArrayList<HashMap<String, String>> list4 =new ArrayList<HashMap<String, String>>();
    	for(int i=0;i<jishens.length;i++){

			Cursor r8=db.query("JiShenExp", new String[]{"sDescribe"}, "name=?", new String[]{jishens[i]}, null, null, null);
			if(r8.moveToNext()){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", jishens[i]);
				map.put("detail", r8.getString(0));
				list4.add(map);
			}
			r8.close();
		}
    	return list4;
    	
    }
	
	/**
	 * Looks up each space-separated xiongshen term in XiongShenExp and drops terms that have no
	 * row.
	 */
	public ArrayList<HashMap<String, String>> getXiongshenList() {
		//凶神宜忌
		xiongshens= xiongshen.split(" ");
    	ArrayList<HashMap<String, String>> list5 =new ArrayList<HashMap<String, String>>();
    	for(int i=0;i<xiongshens.length;i++){

			Cursor r9=db.query("XiongShenExp", new String[]{"sDescribe"}, "name=?", new String[]{xiongshens[i]}, null, null, null);
			if(r9.moveToNext()){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", xiongshens[i]);
				map.put("detail", r9.getString(0));
				list5.add(map);
			}
			r9.close();
		}
    	return list5;
    	
    }

	
	/**
	 * 比较两个日期
	 * @param c1
	 * @param c2
	 * @return c1<c2 返回1 c1==c2 返回0 c1>c2返回-1
	 */
	public int compareCal(Calendar c1,Calendar c2){
		// Starts at -1 and moves to 1 or 0 only while year, then month, then day are not later;
		// time of day is not compared.
		int tag=-1;
		if(c1.get(Calendar.YEAR)<=c2.get(Calendar.YEAR)){
			if(c1.get(Calendar.YEAR)<c2.get(Calendar.YEAR)){
				System.out.println("yearl");
				tag=1;
			}else{
				if(c1.get(Calendar.MONTH)<=c2.get(Calendar.MONTH)){
					if(c1.get(Calendar.MONTH)<c2.get(Calendar.MONTH)){
						tag=1;
					}else{
						if(c1.get(Calendar.DAY_OF_MONTH)<=c2.get(Calendar.DAY_OF_MONTH)){
							if(c1.get(Calendar.DAY_OF_MONTH)<c2.get(Calendar.DAY_OF_MONTH)){
								tag=1;
							}else{
								tag=0;
							}
						}
					}
				}
			}
		}
		
		return tag;
		
		
	}
	


}
