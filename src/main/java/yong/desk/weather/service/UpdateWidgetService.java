package yong.desk.weather.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while a widget is placed: on each minute tick it starts UpdateDeskWidgetService, which
 * refreshes the widgets' clock and weather. ACTION_TIME_TICK reaches only a registered receiver.
 */
public class UpdateWidgetService extends Service {

	private final BroadcastReceiver mTimeTickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			startService(new Intent(context, UpdateDeskWidgetService.class));
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mTimeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mTimeTickReceiver);
		super.onDestroy();
	}
}
