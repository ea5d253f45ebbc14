/*
 * Keeps the calendar app's user settings in one private SharedPreferences file named
 * "voiletCalendar". Each setting has a save method that writes its key through a shared Editor and
 * commits right away, and a getter that reads the same key with a fixed default used until the
 * first save. Keys are case-sensitive, so the save and get of a setting must use the identical
 * string.
 */
package workstation208.weathercalender.calendar;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceService{

	private SharedPreferences preferences;
	/**
	 * Created once and reused by every save; each save puts one value and commits, so no change
	 * waits for a later call.
	 */
	private SharedPreferences.Editor editor; 
	public PreferenceService(Context context) {
		// Every instance opens the same file by name, so values saved through one instance are
		// read by any other.
		this.preferences=context.getSharedPreferences("voiletCalendar", Context.MODE_PRIVATE);
		this.editor=preferences.edit();
	}
	
	public void saveWellcome(boolean wellcome){

		editor.putBoolean("wellcome", wellcome);
		// commit writes synchronously on the calling thread; its boolean success result is
		// ignored.
		editor.commit();
	}

	public void saveIsAlarm(boolean alarm){
		editor.putBoolean("IsAlarm", alarm);
		editor.commit();
	}

	public void saveIsActicvity(boolean activity){
		editor.putBoolean("isactivity", activity);
		editor.commit();
	}

	public void saveIsShow(boolean show){
		editor.putBoolean("isshow", show);
		editor.commit();
	}

	public void saveIsBandian(boolean bandian){
		editor.putBoolean("isbandian", bandian);
		editor.commit();
	}

	public void saveIsZhengdian(boolean zhengdian){
		editor.putBoolean("iszhengdian", zhengdian);
		editor.commit();
	}

	public void saveMintime(int mintime){
		editor.putInt("mintime", mintime);
		editor.commit();
	}

	public void saveMaxtime(int maxtime){
		editor.putInt("maxtime", maxtime);
		editor.commit();
	}

	/**
	 * Writes "jierihistory", the key getIsjieRi reads, although the method names differ.
	 */
	public void saveJieri(boolean jieri){
		editor.putBoolean("jierihistory", jieri);
		editor.commit();
	}

	public void saveXingzuo(boolean xingzuo){
		editor.putBoolean("xingzuo", xingzuo);
		editor.commit();
	}
	
	public boolean getWellcome(){
		return preferences.getBoolean("wellcome", true);
	}
	
	public boolean getIsAlarm(){
		// "IsAlarm" is capitalised unlike the other keys, matching saveIsAlarm exactly.
		return preferences.getBoolean("IsAlarm", true);
	}

	public boolean getIsActivity(){
		// The only boolean setting that defaults to false; the rest default to true.
		return preferences.getBoolean("isactivity", false);
	}
	
	public boolean getIsShow(){
		return preferences.getBoolean("isshow", true);
	}
	
	public boolean getIsbandian(){
		return preferences.getBoolean("isbandian", true);
	}
	
	public boolean getIszhengdian(){
		return preferences.getBoolean("iszhengdian", true);
	}
	
	public int getMintime(){
		// Defaults form the range 7 to 22; nothing checks that a saved minimum is below the
		// maximum or within a day's hours.
		return preferences.getInt("mintime", 7);
	}

	public int getMaxtime(){
		return preferences.getInt("maxtime", 22);
	}

	public boolean getIsjieRi(){
		return preferences.getBoolean("jierihistory", true);
	}
	
	public boolean getIsXingzuo(){
		return preferences.getBoolean("xingzuo", true);
	}
	
	public void saveStep(int step){
		editor.putInt("step", step);
		editor.commit();
	}
	
	public int getStep(){
		// Integer settings without a saved value read as 0 here, except the hour ones that default
		// to 7, 22 and 12.
		return preferences.getInt("step", 0);
	}
	
	public boolean getIsJieriTips(){
		return preferences.getBoolean("jieritips", true);
	}
	
	public void saveIsJieriTips(boolean jieriTips){
		editor.putBoolean("jieritips", jieriTips);
		editor.commit();
	}
	
	public int getDaysfortip(){
		return preferences.getInt("daysfortip", 0);
	}

	public void savedaysfortip(int daysfortip){
		editor.putInt("daysfortip", daysfortip);
		editor.commit();
	}
	
	public int getHourfortip(){
		return preferences.getInt("hourfortip", 12);
	}

	public void saveHourfortip(int hourfortip){
		editor.putInt("hourfortip", hourfortip);
		editor.commit();
	}
	
	public int getXingzuoIndex(){
		return preferences.getInt("xingzuoIndex", 0);
	}

	public void saveXingzuoIndex(int xingzuoIndex){
		editor.putInt("xingzuoIndex", xingzuoIndex);
		editor.commit();
	}
}
