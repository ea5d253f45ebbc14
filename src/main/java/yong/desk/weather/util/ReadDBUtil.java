package yong.desk.weather.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the list of provinces, areas and cities to choose from. It ships in the assets and is
 * copied to the app's database folder on first use.
 */
public class ReadDBUtil {

	private static final String DB_NAME = "city.db";

	private Context mContext;

	public ReadDBUtil(Context context) {
		mContext = context;
	}

	public SQLiteDatabase readDb() {
		File file = mContext.getDatabasePath(DB_NAME);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				InputStream in = mContext.getAssets().open(DB_NAME);
				OutputStream out = new FileOutputStream(file);
				try {
					FileUtil.copy(in, out);
				} finally {
					out.close();
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				file.delete();
			}
		}
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}
}
