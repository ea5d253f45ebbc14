/*
 * Shows one category of the day's almanac entries in a list, chosen by the integer "type" extra of
 * the launching intent, with values 0 to 6 each picking a different list. Every list comes from
 * the static hlinfo held by HuangLiActivity, so it relies on that field having been set before
 * this activity starts. Each row maps the "title" and "detail" keys of a list entry onto the type
 * and type_info views. The back image and the back key both just finish the activity.
 */
package workstation208.weathercalender.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import workstation208.weathercalender.R;

public class DetailHuangLiActivity extends Activity {

	private ListView listView;
	private ImageView back_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.huangli_detail);
		listView = (ListView) findViewById(R.id.detail_listview);
		back_img = (ImageView) findViewById(R.id.back_Image);
		back_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing extra reads as 0, so the first list is the default; any value outside 0 to 6
		// falls to default, and the list then gets no adapter and shows empty.
		switch (getIntent().getIntExtra("type", 0)) {
		case 0:

			// 建立SimpleAdapter
			SimpleAdapter adapter = new SimpleAdapter(this,
					HuangLiActivity.hlinfo.getYiList(), R.layout.listviewitem,
					new String[] { "title", "detail" }, new int[] { R.id.type,
							R.id.type_info });
			listView.setAdapter(adapter);
			break;
		case 1:

			// 建立SimpleAdapter
			SimpleAdapter adapter1 = new SimpleAdapter(this,
					HuangLiActivity.hlinfo.getJiList(), R.layout.listviewitem,
					new String[] { "title", "detail" }, new int[] { R.id.type,
							R.id.type_info });
			listView.setAdapter(adapter1);
			break;
		case 2:

			// 建立SimpleAdapter
			SimpleAdapter adapter2 = new SimpleAdapter(this,
					HuangLiActivity.hlinfo.getChongList(), R.layout.listviewitem,
					new String[] { "title", "detail" }, new int[] { R.id.type,
							R.id.type_info });
			listView.setAdapter(adapter2);
			break;
		case 3:

			// 建立SimpleAdapter
			SimpleAdapter adapter3 = new SimpleAdapter(this,
					HuangLiActivity.hlinfo.getJishenList(), R.layout.listviewitem,
					new String[] { "title", "detail" }, new int[] { R.id.type,
							R.id.type_info });
			listView.setAdapter(adapter3);
			break;
		case 4:

			// 建立SimpleAdapter
			SimpleAdapter adapter4 = new SimpleAdapter(this,
					HuangLiActivity.hlinfo.getXiongshenList(), R.layout.listviewitem,
					new String[] { "title", "detail" }, new int[] { R.id.type,
							R.id.type_info });
			listView.setAdapter(adapter4);
			break;
		case 5:

			// 建立SimpleAdapter
			SimpleAdapter adapter5 = new SimpleAdapter(this,
					HuangLiActivity.hlinfo.getTaiShenList(), R.layout.listviewitem,
					new String[] { "title", "detail" }, new int[] { R.id.type,
							R.id.type_info });
			listView.setAdapter(adapter5);
			break;
		case 6:

			// 建立SimpleAdapter
			SimpleAdapter adapter6 = new SimpleAdapter(this,
					HuangLiActivity.hlinfo.getPengzuList(), R.layout.listviewitem,
					new String[] { "title", "detail" }, new int[] { R.id.type,
							R.id.type_info });
			listView.setAdapter(adapter6);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
        switch (keyCode) {
            // Back is consumed here by returning true, so the framework's own back handling does
            // not also run; the result matches tapping the back image.
            case KeyEvent.KEYCODE_BACK:
                finish();
                result=true;
                break;

            default:
                // Every other key goes to the default Activity handling, and its result is passed
                // on unchanged.
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
	}		
}
