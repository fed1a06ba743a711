/*
 * Reads and writes rows of the "backup" table through a SQLite handle that the helper opens, with
 * each row mapped to a BackupItem. openDatabase must run before insertData, deleteData or either
 * query, because they all use mDb, which stays null until then. createDatabase hands any
 * preparation of the database file to the helper. Both query methods return cursors already moved
 * onto their first row, and GetBackupItem reads the four t_ columns from whatever row a cursor is
 * on.
 */
package obvimex.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class BKDatabaseAdapter {

	protected static final String TAG = "DataAdapter";

	private final Context mContext;
	private SQLiteDatabase mDb;
	private BKDataBaseHelper mDbHelper;

	public BKDatabaseAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new BKDataBaseHelper(mContext);
	}

	public BKDatabaseAdapter createDatabase() throws SQLException {
		mDbHelper.createDataBase();
		return this;
	}

	public BKDatabaseAdapter openDatabase() throws SQLException {
		try {
			mDb = mDbHelper.openDataBase();
		} catch (SQLException mSQLException) {
			// An open failure is only logged; mDb keeps its previous value and the adapter is
			// still returned.
			Log.e(TAG, "open >>" + mSQLException.toString());
		}
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public boolean insertData(BackupItem backup)
	{
		boolean isWork = false;
		Log.d("dbtrace", "insertData" + "::" + "backup");
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("t_id", backup.t_id);
			initialValues.put("t_name", backup.t_name);
			initialValues.put("t_column", backup.t_column);
			initialValues.put("t_data", backup.t_data);

			// The row id or -1 that insert returns is ignored, so isWork is true unless an
			// exception is thrown.
			mDb.insert("backup", null, initialValues);

			isWork = true;
		} catch (Exception e) {
			isWork = false;
			e.printStackTrace();
		}
		return isWork;
	}

	public boolean deleteData(int rowid)
	{
		Log.d("dbtrace", "deleteData");
		String deleteQuery = "";
		boolean isWork = false;
		try {
			// For rowid 5 the statement reads DELETE FROM backup WHERE rowid='5'.
			deleteQuery = "DELETE FROM backup WHERE rowid='" + rowid + "'";

			mDb.execSQL(deleteQuery);

			isWork = true;
		} catch (Exception e) {
			isWork = false;
		}

		return isWork;
	}

	public Cursor getAllData() {
		Cursor mCur = null;
		String query = "";
		try {
			query = "SELECT * FROM backup";
			mCur = mDb.rawQuery(query, null);

			if (mCur != null) {
				// An empty result leaves the cursor past its end, yet it is still returned, so
				// callers must check it.
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			mCur = null;
		}
		return mCur;
	}

	/**
	 * Selecting rowid as well lets a caller pass the matched row's id to deleteData.
	 */
	public Cursor getIDFromData(BackupItem backup) {
		Cursor mCur = null;
		String query = "";
		try {
			// values are bound as arguments so quotes in the data cannot break the query
			query = " SELECT rowid,* FROM backup WHERE t_id = ? AND t_name = ?"
					+" AND t_column = ?"
					+" AND t_data = ?";
			// A null field becomes the text "null", which matches only that literal text and never
			// SQL NULL.
			mCur = mDb.rawQuery(query, new String[] { String.valueOf(backup.t_id),
					String.valueOf(backup.t_name), String.valueOf(backup.t_column),
					String.valueOf(backup.t_data) });

			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			mCur = null;
		}
		return mCur;
	}

	public static BackupItem GetBackupItem(Cursor cursor) {
		// The cursor must already be on a row; a missing column gives index -1.
		String id = cursor.getString(cursor.getColumnIndex("t_id"));
		String name = cursor.getString(cursor.getColumnIndex("t_name"));
		String column = cursor.getString(cursor.getColumnIndex("t_column"));
		String data = cursor.getString(cursor.getColumnIndex("t_data"));

		return new BackupItem(id, name, column, data);
	}
}
