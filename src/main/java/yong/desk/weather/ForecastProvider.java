/*
 * A content provider over one SQLite table of saved cities. Queries return every column, sorted by
 * _id unless the caller names an order. Inserts and deletes notify CITYNAME_CONTENT_URI, and query
 * registers each cursor on that same URI, so open cursors learn of changes.
 */
package yong.desk.weather;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The saved cities, in the order they were added. Columns: _id, city_name, city_name_code.
 */
public class ForecastProvider extends ContentProvider {

	public static final String AUTHORITY = "yong.desk.weather.forecastprovider";
	/**
	 * The single URI that this provider notifies and that its cursors watch, whatever URI a call
	 * was made with.
	 */
	public static final Uri CITYNAME_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/cityname");

	private static final String TABLE_CITY = "cityname";

	private SQLiteOpenHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Database file forecast.db, schema version 1. The helper opens it lazily on the first
			// getReadableDatabase or getWritableDatabase.
			super(context, "forecast.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT never reuses an id, so sorting by _id gives the order in which the
			// cities were added.
			db.execSQL("CREATE TABLE " + TABLE_CITY
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, city_name TEXT, city_name_code TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Always returns the three columns and ignores the projection. The selection and its
		// arguments pass straight to SQLite.
		Cursor cursor = mOpenHelper.getReadableDatabase().query(TABLE_CITY,
				new String[] { "_id", "city_name", "city_name_code" }, selection, selectionArgs, null, null,
				sortOrder == null ? "_id" : sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), CITYNAME_CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The keys of values must be column names. If SQLite's insert fails it returns -1, and
		// that id then ends the returned URI.
		long id = mOpenHelper.getWritableDatabase().insert(TABLE_CITY, null, values);
		getContext().getContentResolver().notifyChange(CITYNAME_CONTENT_URI, null);
		return ContentUris.withAppendedId(CITYNAME_CONTENT_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The row is picked by the id at the end of the URI: a URI ending in /3 deletes the row
		// with _id 3. The selection arguments are not used.
		int count = mOpenHelper.getWritableDatabase().delete(TABLE_CITY, "_id = ?",
				new String[] { String.valueOf(ContentUris.parseId(uri)) });
		getContext().getContentResolver().notifyChange(CITYNAME_CONTENT_URI, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Directory MIME type, the same for every URI.
		return "vnd.android.cursor.dir/vnd.yong.cityname";
	}
}
