package workstation208.weathercalendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import workstation208.weathercalender.R;

/**
 * The help: a small window with a few lines on how to use the app. A tap or Back closes it.
 */
public class MainTopRightDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_top_right_dialog);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
