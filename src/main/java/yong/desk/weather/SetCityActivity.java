/*
 * Manages the list of followed cities and, when launched to configure a home-screen widget,
 * completes that setup. A list backed by ForecastProvider shows the saved cities with delete
 * buttons. A dialog walks a local database from province to area to city, and a located city name
 * arrives from a background thread through gpsHandler. Each insertion adds a provider row, rebinds
 * the list to a fresh cursor and starts a thread that adds a matching entity to WeatherData. Each
 * deletion resets the current index in GAPP and reloads WeatherData.
 */
package yong.desk.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import workstation208.weathercalender.R;

import yong.desk.weather.util.ReadDBUtil;
import yong.desk.weather.util.WeatherData;
import yong.desk.weather.util.WidgetEntity;
import yong.desk.weather.util.YongUtil;

public class SetCityActivity extends Activity implements View.OnClickListener {

	public static final int ADDCITY_DLG = 0;
	private ImageView backImageView;
	private TextView gpsCityText;
	private ImageView gpsImageView;
	ListView cityListView;
	
	/**
	 * Cursor columns bound to each row's name and id views; the row's delete button reads the id
	 * text back.
	 */
	private String[] listViewItemContent = new String[] {"city_name","_id" };
	private Dialog addCityDlg = null;
	
	boolean isGpsOpen = false;

	/**
	 * Level the add-city grid is showing: 1 provinces, 2 areas of a province, 3 cities of an area.
	 * Each click at level 1 or 2 moves it one level deeper, and dismissing the dialog resets it to
	 * 1.
	 */
	public int gridViewAdapterIndex = 1;
	public SimpleCursorAdapter mGridViewAdapter;
	public GridView gridView;
	
	/**
	 * Each level's query aliases its code column as _id, so the second view of every grid item
	 * holds the code that the next query filters on.
	 */
	private String[] gridViewProvItemContent = new String[] {"provname","_id" };
	private String[] gridViewAreaItemContent = new String[] {"areaname","_id" };
	private String[] gridViewCityItemContent = new String[] {"cityname","_id" };

	public SQLiteDatabase cityDB;
	private mySimpleCursorAdapter mListViewAdapter;

	private static final String TABLE_PROV ="weather_prov";
	private static final String TABLE_AREA ="weather_area";
	private static final String TABLE_CITY ="weather_city";
	
	/**
	 * Stays invalid unless the launch intent carries a widget id; onCreate and GoToMainActivity
	 * use it to tell widget setup from normal use.
	 */
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_set_city);
				
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID, 
					AppWidgetManager.INVALID_APPWIDGET_ID);
							
			// With a widget id and a saved current city, setup completes at once: the widget is
			// drawn, the id is returned with RESULT_OK, and the screen closes before any view is
			// built.
			if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				WeatherData weatherData = WeatherData.getInstance(this);
				String curCityCode =  weatherData.queryCurCityCode();
				if (curCityCode != null) {
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
					RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.widget_4x2);
					// A blank code still pushes the bare layout to the widget, only without
					// weather filled in.
					if (curCityCode.trim().length() > 0) {
						Log.i("widget", "===================update  weather===========================");
						WeatherWidget.updateAppWidget(views, this, appWidgetManager, curCityCode);
					}
					appWidgetManager.updateAppWidget(mAppWidgetId, views);

					Intent resultValue = new Intent();
					resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
					setResult(RESULT_OK, resultValue);
					finish();
					return;
				}				
			}
		}
			
		// Reached for normal launches and for widget setup when no current city exists yet.
		initUIView();

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_set_city_back:
			finish();
			break;
		case R.id.gpsImageView:
			// The location lookup runs off the UI thread, and every result comes back as a
			// gpsHandler message.
			new Thread(new GPSLocationThread()).start();
			break;
		case R.id.act_set_city_new:
			// showDialog must run first: it creates addCityDlg through onCreateDialog, and
			// setAddCityDlgListener reads that field.
			showDialog(ADDCITY_DLG);
			setAddCityDlgListener();
			break;
		case R.id.btnOK:
			new GoToMainActivity().start();
			break;
		default:
			break;
		}
	}

	private void initUIView() {

		backImageView = (ImageView)findViewById(R.id.act_set_city_back);
		backImageView.setOnClickListener(this);
		
		gpsCityText = (TextView)findViewById(R.id.gpsCityInfo);
		
		gpsImageView = (ImageView)findViewById(R.id.gpsImageView);
		gpsImageView.setOnClickListener(this);
		
		ImageView newCityImage = (ImageView)findViewById(R.id.act_set_city_new);
		newCityImage.setOnClickListener(this);

		Button btn_OK = (Button)findViewById(R.id.btnOK);
		btn_OK.setOnClickListener(this);
			
		cityListView = (ListView) findViewById(R.id.act_set_city_listview);

		ContentResolver res = getContentResolver();
		// This cursor belongs to mListViewAdapter and is closed whenever the list is rebound to a
		// new one.
		Cursor  query_cursor_ordered = res.query(
                ForecastProvider.CITYNAME_CONTENT_URI, null, null, null, null);
		mListViewAdapter = new mySimpleCursorAdapter(
				this,
				R.layout.act_set_city_listview_row, 
				query_cursor_ordered,
				listViewItemContent, 
				new int[] { R.id.listitem_city_name, R.id.listitem_city_id});
		

		cityListView.setAdapter(mListViewAdapter);
	}

	
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this only the first time for an id, so addCityDlg is created once and
		// reused on later openings.
		switch (id) {
		case ADDCITY_DLG:
			addCityDlg = showAddCityDialog();
			return addCityDlg;
		default:
			return super.onCreateDialog(id);
		}
	}
	
	public void setAddCityDlgListener() {
		gridView = (GridView) addCityDlg.findViewById(R.id.dlg_add_city_grid);
		addCityDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Any dismissal, whether by picking a city or backing out, sends the next opening
				// back to the province level.
				gridViewAdapterIndex = 1;
			}
		});
		// Every opening rebinds the grid to the full province list, closing the cursor it showed
		// before. The city list is opened once per screen and closed in onDestroy.
		if (mGridViewAdapter != null) {
			mGridViewAdapter.getCursor().close();
		}
		// The database is opened on first need, by this dialog or by insertGpsCity, and kept until
		// onDestroy.
		if (cityDB == null) {
			cityDB = new ReadDBUtil(this).readDb();
		}

		//首先显示所有省市
		String sqlProvStr = "select provcode as _id ,provname from "+ TABLE_PROV;
		Cursor  gridViewProvCursor = cityDB.rawQuery(sqlProvStr, null);
		mGridViewAdapter = new SimpleCursorAdapter(
				this,
				R.layout.dlg_add_city_griditem, 
				gridViewProvCursor,
				gridViewProvItemContent, 
				new int[] { R.id.grid_item_city_name, R.id.grid_item_city_id});
		gridView.setAdapter(mGridViewAdapter);
		
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
    			// For example, clicking a province passes its provcode to
    			// setAreaAdapterFromProvID, which lists the areas carrying that provcode.
    			String clickCode = ((TextView)view.findViewById(R.id.grid_item_city_id)).getText().toString();
    			
    			//level 1
    			if (gridViewAdapterIndex == 1) {
    				setAreaAdapterFromProvID(clickCode);		
    				gridViewAdapterIndex = 2;
    			}

    			//level 2
    			else if (gridViewAdapterIndex == 2) {
    				setCityAdapterFromAreaID(clickCode);
    				gridViewAdapterIndex = 3;
    			}

    			//level 3
    			else if (gridViewAdapterIndex == 3) {
        			String cityName = ((TextView)view.findViewById(R.id.grid_item_city_name)).getText().toString();
        			String cityCode = ((TextView)view.findViewById(R.id.grid_item_city_id)).getText().toString();
    				insertCity(cityName, cityCode);
    			}                    			                            			
            }
        });

		
	}
	
	
	
	/**
	 * Called only from the grid click at level 1, when mGridViewAdapter already holds the province
	 * cursor.
	 */
	public void setAreaAdapterFromProvID(String provID) {
		//市区
		String sqlAreaStr = "select areacode as _id ,areaname, provcode from "+ TABLE_AREA + " where provcode = ?";
		Cursor  gridViewAreaCursor = cityDB.rawQuery(sqlAreaStr, new String[] { provID });
		// The level it replaces has its cursor closed.
		mGridViewAdapter.getCursor().close();
		mGridViewAdapter = new SimpleCursorAdapter(
				this,
				R.layout.dlg_add_city_griditem, 
				gridViewAreaCursor,
				gridViewAreaItemContent, 
				new int[] { R.id.grid_item_city_name, R.id.grid_item_city_id});
		gridView.setAdapter(mGridViewAdapter);
	}
	 

	public void setCityAdapterFromAreaID(String areaID) {
		//市区
		String sqlCityStr = "select citycode as _id ,cityname from "+ TABLE_CITY + " where areacode = ?";
		Cursor  gridViewCityCursor = cityDB.rawQuery(sqlCityStr, new String[] { areaID });
		// The level it replaces has its cursor closed.
		mGridViewAdapter.getCursor().close();
		mGridViewAdapter = new SimpleCursorAdapter(
				this,
				R.layout.dlg_add_city_griditem, 
				gridViewCityCursor,
				gridViewCityItemContent, 
				new int[] { R.id.grid_item_city_name, R.id.grid_item_city_id});
		gridView.setAdapter(mGridViewAdapter);
	}

	private Dialog showAddCityDialog() {
		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.dlg_add_city, null);

		// Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(textEntryView);
		return builder.create();
	}
	
	private void insertGpsCity(String cityName) {
		// Code kept when no name in the local city table contains the located name.
		String cityCode = "101010100";
		
		if (cityDB == null) {
			cityDB = new ReadDBUtil(this).readDb();
		}
		String sqlStr = "select citycode from "+ TABLE_CITY + " where cityname like ?";
		// The pattern matches any city name containing the located one, and only the first
		// matching row is used.
		Cursor  cityCodeCursor = cityDB.rawQuery(sqlStr, new String[] { "%" + cityName + "%" });
		if (cityCodeCursor != null && cityCodeCursor.getCount() > 0) {
			cityCodeCursor.moveToFirst();
			cityCode = cityCodeCursor.getString(0);
		}
		cityCodeCursor.close();
		
		ContentResolver res = getContentResolver();
		Cursor cityCursor = res.query(ForecastProvider.CITYNAME_CONTENT_URI, null, null, null, null);
		// Scans the saved cities' second column for an exact name match. A match ends the method
		// with no insert, list refresh or thread, so a located name that is already saved is not
		// added again.
		if (cityCursor != null && cityCursor.getCount() > 0) {
			cityCursor.moveToFirst();
			while (!cityCursor.isAfterLast()) {
				String city = cityCursor.getString(1);
				if (cityName.equals(city)) {
					cityCursor.close();
					return;
				}
				cityCursor.moveToNext();
			}
		}
		if (cityCursor != null) {
			cityCursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("city_name", cityName);
		values.put("city_name_code", cityCode);
		res.insert(ForecastProvider.CITYNAME_CONTENT_URI, values);
		//reflash cityListView, closing the cursor of the list it replaces
		mListViewAdapter.getCursor().close();
		mListViewAdapter = new mySimpleCursorAdapter(
				this,
				R.layout.act_set_city_listview_row, 
				res.query(ForecastProvider.CITYNAME_CONTENT_URI, null, null, null, null),
				listViewItemContent, 
				new int[] { R.id.listitem_city_name, R.id.listitem_city_id});
		cityListView.setAdapter(mListViewAdapter);
		
		// The WeatherData entity is added on a background thread, using the application context
		// rather than the activity.
		new Thread(new AddWeatherCityThread(cityName,cityCode)).start();
	}
	
	private void insertCity(String cityName, String cityCode) {
		ContentValues values = new ContentValues();
		values.put("city_name", cityName);
		values.put("city_name_code", cityCode);
		ContentResolver res = getContentResolver();
		res.insert(ForecastProvider.CITYNAME_CONTENT_URI, values);

		// Dismissing fires the listener set in setAddCityDlgListener, which resets the picker
		// level.
		addCityDlg.dismiss();

		//reflash cityListView, closing the cursor of the list it replaces
		mListViewAdapter.getCursor().close();
		mListViewAdapter = new mySimpleCursorAdapter(
				this,
				R.layout.act_set_city_listview_row, 
				res.query(ForecastProvider.CITYNAME_CONTENT_URI, null, null, null, null),
				listViewItemContent, 
				new int[] { R.id.listitem_city_name, R.id.listitem_city_id});
		cityListView.setAdapter(mListViewAdapter);
		
		new Thread(new AddWeatherCityThread(cityName,cityCode)).start();
	}

	@Override
	protected void onDestroy() {
		if (cityDB != null) {
			// Still null when neither the dialog nor a located city opened the database.
			cityDB.close();
		}
		super.onDestroy();
	}

	private void delCity(long index) {
		
		// The row id comes from the hidden id view of the list row that was clicked.
		Uri uri = ContentUris.withAppendedId(ForecastProvider.CITYNAME_CONTENT_URI, index);
		ContentResolver res = getContentResolver();
		res.delete(uri, null, null);
		
		// Whichever city was deleted, the current city falls back to the first entry.
		GAPP.setsCurrentCityIndex(0); 

		WeatherData.getInstance(this).reLoadWeatherEntityList();		
	}	
	
	/**
	 * Holds the name and code until run adds a new entity carrying only those two fields to
	 * WeatherData.
	 */
	class AddWeatherCityThread implements Runnable {
		String mCityCode;
		String mCityName;
		public AddWeatherCityThread(String cityName, String code) {
			mCityCode = code;
			mCityName = cityName;
		}
		public void run() {
			WidgetEntity wEntity = new WidgetEntity();
			wEntity.setCity(mCityName);
			wEntity.setCityCode(mCityCode);
			
			WeatherData.getInstance(SetCityActivity.this.getApplicationContext())
					.addWidgetEntityToList(wEntity);
		}
	}
	
	/**
	 * Created on the UI thread, so handleMessage runs there. Codes 0 to 3 from GPSLocationThread
	 * mean locating, found (name in the "cityname" extra), failed and location off.
	 */
	public Handler gpsHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				gpsCityText.setText("定位中！");
				break;

			case 1:
				gpsCityText.setText(msg.getData().getString("cityname"));
				gpsImageView.setBackgroundResource(R.drawable.btn_gps_on);
				// Inserting from here keeps the provider insert and the list rebinding on the UI
				// thread.
				insertGpsCity(msg.getData().getString("cityname"));
				break;

			case 2:
				gpsCityText.setText("定位失败！");
				gpsImageView.setBackgroundResource(R.drawable.btn_gps_off);
				Toast.makeText(SetCityActivity.this, "定位失败，请重新尝试，或者点击右上角的按钮手动添加！", Toast.LENGTH_LONG).show();
				break;				
			case 3:
				Toast.makeText(SetCityActivity.this, "请开启google位置服务！", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};
	
	
	
	
	/**
	 * Binds each list row as the parent does and also wires the row's delete button.
	 */
	class mySimpleCursorAdapter extends SimpleCursorAdapter {

		public mySimpleCursorAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
		}

		@Override
		public void bindView(final View view, Context context, final Cursor cursor) {		
			ImageButton delBtn = (ImageButton) view.findViewById(R.id.listitem_link_city_del);
			delBtn.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id is read at click time from the row view, so it matches the row shown
					// when clicked.
					String cityId = ((TextView) view.findViewById(R.id.listitem_city_id)).getText().toString();
					
					// An empty id cannot be deleted; the toast asks the user to reopen the screen
					// instead.
					if (cityId.length() == 0) {
						Toast.makeText(SetCityActivity.this, "请重新打开城市管理界面，再来删除看看！", Toast.LENGTH_LONG).show();
					} else {
						delCity(new Long(cityId));
						// Requery reloads this adapter's cursor, so the deleted row drops out of
						// the list.
						cursor.requery();
					}
				}
			});
			super.bindView(view, context, cursor);
		}
		
	}
	class GPSLocationThread implements Runnable {

		@Override
		public void run() {
			
			LocationManager locationManager =
					(LocationManager) SetCityActivity.this.getSystemService(Context.LOCATION_SERVICE);
			
			// Only the network provider is checked. When it is off, message 3 shows a hint and the
			// location settings screen is opened.
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				gpsHandler.sendEmptyMessage(0);
				String gpsCityName = YongUtil.getCityLocation(SetCityActivity.this);
				if (gpsCityName != null) {
					// Drops the last character of names longer than two characters: a
					// four-character name is cut to three, while a two-character name stays whole.
					if (gpsCityName.length() > 2) {
						gpsCityName = gpsCityName.substring(0, gpsCityName.length() - 1);
					}
					Message msg = new Message();
					msg.what = 1;
					Bundle data = new Bundle();
					data.putString("cityname", gpsCityName);
					
					msg.setData(data);

					gpsHandler.sendMessage(msg);
				} else {
					// A null name from getCityLocation is reported as a failure with message 2.
					gpsHandler.sendEmptyMessage(2);
				}				

			} else {
				
				gpsHandler.sendEmptyMessage(3);
				
				Intent intent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, 0);
			}

		}
	}
	private class GoToMainActivity extends Thread {
		
		public GoToMainActivity() {
			
		}

		@Override
		public void run() {
			
			// Only during widget setup is the widget redrawn with the current city code and the id
			// returned with RESULT_OK; finish runs in both cases.
			if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(SetCityActivity.this);
				RemoteViews views = new RemoteViews(SetCityActivity.this.getPackageName(), R.layout.widget_4x2);
				
				Log.i("widget", "===================update  weather===========================");
				WeatherWidget.updateAppWidget(views, SetCityActivity.this, appWidgetManager,
						WeatherData.getInstance(SetCityActivity.this).queryCurCityCode());
				appWidgetManager.updateAppWidget(mAppWidgetId, views);

				Intent resultValue = new Intent();
				resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
				setResult(RESULT_OK, resultValue);
			}
			finish();
		}
	}

}
