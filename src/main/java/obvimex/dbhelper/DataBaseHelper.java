package obvimex.dbhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import obvimex.utility.PrefSetting;

@SuppressLint("SdCardPath")
public class DataBaseHelper extends SQLiteOpenHelper {
	private static String TAG = "DataBaseHelper";
	private static String DB_PATH = "";
	private final String DB_NAME;
	private SQLiteDatabase mDataBase;
	private final Context mContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 */
	public DataBaseHelper(Context context) {
		this(context, "karaoke");
	}

	/** For a helper of another bundled database, such as the backup one. */
	protected DataBaseHelper(Context context, String dbName) {
		super(context, dbName, null, 1);
		DB_NAME = dbName;
		DB_PATH = setDBPath();
		this.mContext = context;
	}

	/**
	 * Keeps the database on external storage rather than the app's private folder, creating the
	 * directory if absent.
	 */
	private String setDBPath() {
		String p = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/karaoke7so/databases/";
		File pathDB = new File(p);
		if (!pathDB.isDirectory()) {
			pathDB.mkdirs();
		}
		return p;
	}

	/**
	 * Returns false once per newer application version and records that version at the same time,
	 * so the next call returns true.
	 */
	public boolean comparePackageVersion() {
		int mCurPackageVersion = PrefSetting.getApplicationVersion(mContext);
		int mOldPackageVersion = PrefSetting.getDataVersion(mContext);
		if (mOldPackageVersion < mCurPackageVersion) {
			PrefSetting.setDataVersion(mContext, mCurPackageVersion);
			return false;
		}
		return true;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() {
		// Runs the version check on every call because comparePackageVersion updates the stored
		// version as a side effect.
		boolean mDataBaseExist = checkDataBase();
		boolean mVersion = comparePackageVersion();
		boolean mDbOk = PrefSetting.getBooleanPreferesValue(mContext,
				"db_ok");

		if (mDataBaseExist && mVersion && mDbOk) {
			// do nothing - database already exist and package version is the
			// same
		} else {
			// Cleared first so a copy that fails midway leaves "db_ok" false and forces another
			// copy next time.
			PrefSetting.setBooleanPreferesValue(mContext, "db_ok",
					false);
			// Lets SQLiteOpenHelper create its own default database before closing it and writing
			// the asset copy to DB_PATH.
			this.getReadableDatabase();
			this.close();
			try {
				// Copy the database from assests
				copyDataBase();

				Log.e(TAG, "database created");
				PrefSetting.setBooleanPreferesValue(mContext,
						"db_ok", true);
				PrefSetting.setBooleanPreferesValue(mContext,
						"db_update", true);
			} catch (IOException mIOException) {
				// The copy failure is only logged; "db_ok" stays false.
				Log.e(TAG, "database CAN NOT created");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream mInput = mContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		File db = new File(outFileName);
		// The old file is removed before copying, so local changes are lost on every recopy.
		if (db.exists()) {
			db.delete();
		}

		OutputStream mOutput = new FileOutputStream(outFileName);

		try {
			// transfer bytes from the inputfile to the outputfile
			byte[] mBuffer = new byte[1024];
			int mLength;
			// read() returns -1 at end of stream; a zero-length read would also end the loop.
			while ((mLength = mInput.read(mBuffer)) > 0) {
				mOutput.write(mBuffer, 0, mLength);
			}
			mOutput.flush();
		} finally {
			// Close the streams, also when the copy fails
			mOutput.close();
			mInput.close();
		}

	}

	public SQLiteDatabase openDataBase() throws SQLException {
		// Open the database
		String mPath = DB_PATH + DB_NAME;
		// Opens the copied file directly, bypassing the helper's version handling, so onCreate and
		// onUpgrade do nothing here.
		mDataBase = SQLiteDatabase.openDatabase(mPath, null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		return mDataBase;
	}

	@Override
	public synchronized void close() {
		if (mDataBase != null) {
			mDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
