/*
 * Wraps a SQLite song catalogue opened through DataBaseHelper: build an adapter, call
 * createDatabase and then open so that mDb is set, and only then run queries or updates. Searches
 * go through getData, which asks getSQLString for the SQL text; a search term that starts with a
 * prefix character is handed to getMoreCondition, which adds extra conditions and joins. Every
 * method that returns a cursor first moves it to the first row, and never closes it, so the caller
 * must close it. Write methods report success as a boolean and log any error instead of throwing
 * it.
 */
package obvimex.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import obvimex.karaoke7sovn.R;
import obvimex.tabactivity.SearchActivity;
import obvimex.utility.AESEncryptor;
import obvimex.utility.SystemData;

public class DatabaseAdapter {

	protected static final String	TAG		= "DataAdapter";

	private final Context			mContext;
	/**
	 * Stays null until open succeeds, and every query and update reads it.
	 */
	private SQLiteDatabase			mDb;

	private DataBaseHelper			mDbHelper;

	public DatabaseAdapter(Context context) {
		this.mContext = context;
		mDbHelper = new DataBaseHelper(mContext);
	}

	public DatabaseAdapter createDatabase() {
		mDbHelper.createDataBase();
		return this;
	}

	/**
	 * If opening fails, the error is logged and mDb keeps its earlier value, which is null on a
	 * new adapter, so later calls fail or return null.
	 */
	public DatabaseAdapter open() throws SQLException {
		try {
			mDb = mDbHelper.openDataBase();
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
		}
		return this;
	}

	/**
	 * The statements run in order without IF NOT EXISTS. If any index already exists or a table is
	 * missing, the first failing statement stops the rest and the method returns false. A null mDb
	 * also returns false.
	 */
	public boolean createDBIndex() {
		boolean flag = false;
		try {
			mDb.execSQL("CREATE INDEX [Albums_StatusId_Idx] ON [Albums] ([StatusId] DESC);");
			mDb.execSQL("CREATE INDEX \"KaraType_Abb_Index\" ON \"Songs\" (\"SongAbbreviation\" ASC, \"KaraokeTypeId\" ASC);");
			mDb.execSQL("CREATE INDEX \"KaraokeTypeId_Index\" ON \"Songs\" (\"KaraokeTypeId\" ASC);");
			mDb.execSQL("CREATE INDEX [Languages_LastUpdate_Idx] ON [Languages] ([LastUpdate] DESC);");
			mDb.execSQL("CREATE INDEX [MusicTypes_LastUpdate_Idx] ON [MusicTypes] ([LastUpdate] DESC);");
			mDb.execSQL("CREATE INDEX [Musicians_LastUpdate_Idx] ON [Musicians] ([LastUpdate] DESC);");
			mDb.execSQL("CREATE INDEX [Musicians_StatusId_Idx] ON [Musicians] ([StatusId] DESC);");
			mDb.execSQL("CREATE INDEX [Singers_LastUpdate_Idx] ON [Singers] ([LastUpdate] DESC);");
			mDb.execSQL("CREATE INDEX [Singers_StatusId_Idx] ON [Singers] ([StatusId] DESC);");
			mDb.execSQL("CREATE INDEX \"SongAbb_Index\" ON \"Songs\" (\"SongAbbreviation\" ASC);");
			mDb.execSQL("CREATE INDEX \"SongCode_Index\" ON \"Songs\" (\"SongCode\" ASC);");
			mDb.execSQL("CREATE INDEX \"SongTitlesUnsigned_Index\" ON \"Songs\" (\"SongTitleUnsigned\" ASC);");
			mDb.execSQL("CREATE INDEX \"SongTitlteUnsigned_KaraId_Index\" ON \"Songs\" (\"SongTitleUnsigned\" ASC, \"KaraokeTypeId\" ASC);");
			mDb.execSQL("CREATE INDEX \"Song_IDType\" ON \"Songs\" (\"SongId\" ASC, \"KaraokeTypeId\" ASC);");
			mDb.execSQL("CREATE INDEX \"Song_ID_Abb\" ON \"Songs\" (\"SongId\" ASC, \"SongAbbreviation\" ASC);");
			mDb.execSQL("CREATE INDEX \"Song_ID_Langugae\" ON \"Songs\" (\"SongId\" ASC, \"LanguageId\" ASC);");
			mDb.execSQL("CREATE INDEX \"Song_ID_Til\" ON \"Songs\" (\"SongId\" ASC, \"SongTitleUnsigned\" ASC);");
			mDb.execSQL("CREATE INDEX \"Song_Index\" ON \"Songs\" (\"SongId\" ASC);");
			mDb.execSQL("CREATE INDEX \"Song_Lang_Type\" ON \"Songs\" (\"SongId\" ASC, \"LanguageId\" ASC, \"KaraokeTypeId\" ASC);");
			mDb.execSQL("CREATE INDEX \"Song_karatype\" ON \"Songs\" (\"KaraokeTypeId\" ASC);");
			mDb.execSQL("CREATE INDEX \"Song_lang_id\" ON \"Songs\" (\"LanguageId\" ASC);");
			mDb.execSQL("CREATE INDEX \"Song_list\" ON \"Songs\" (\"ListAlbumId\" ASC);");
			mDb.execSQL("CREATE INDEX \"Songs_like\" ON \"Songs\" (\"isLike\" ASC);");
			mDb.execSQL("CREATE INDEX \"lyric_ly\" ON \"Lyrics\" (\"songlyric\" ASC);");
			mDb.execSQL("CREATE INDEX \"lyric_song\" ON \"Lyrics\" (\"songname\" ASC);");
			
			flag = true;
		} catch (SQLException mSQLException) {
			Log.e(TAG, "open >>" + mSQLException.toString());
		} catch (NullPointerException e) {
			Log.e(TAG, "open >>" + e.toString());
		}
		return flag;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Sets the single column named by t_column to t_data on table t_name, for the row whose SongId
	 * equals t_id. It returns true even when no row matches, because the update count is ignored.
	 */
	public boolean updateBackup(BackupItem _item) {
		boolean flag = false;
		Log.d("chungvb", "table::" + _item.t_name + " id:" + _item.t_id + " status:" + _item.t_data);
		try {
			ContentValues mContentValues = new ContentValues();
			mContentValues.put( _item.t_column, _item.t_data);
			mDb.update(_item.t_name, mContentValues, "SongId = " + _item.t_id, null);
			flag = true;
		} catch (Exception e) {
			Log.d("updateFavorite", e.toString());
			flag = false;
		}
		return flag;

	}
	
	/**
	 * Builds a complete SELECT from a prefixed search term. val must be at least two characters,
	 * since substring(1) drops the prefix. type 1 matches the song code, 2 a lyric GLOB, 3 a
	 * musician, 4 a singer, and 5 the joined Lyrics table. szCond adds the filter chosen by the
	 * data type.
	 */
	public String getMoreCondition(SystemData.DATA_TYPE _mType,String val, int type){
		String szCond = "";
		Log.d("chungvb", "getMoreCondition::"+type);
		
		switch (_mType) {
		case SEARCH_CHINA:{
			szCond = " LanguageId = 4";
			break;
		}
		case SEARCH_JAPANESE:{
			szCond = " LanguageId = 3";
			break;
		}
		case SEARCH_KOREAN:{
			szCond = " LanguageId = 5";
			break;
		}
		case SEARCH_QUERY_A5:{
			szCond = " KaraokeTypeId = 1 AND (LanguageId = 1 OR LanguageId = 2)";
			break;
		}
		case SEARCH_QUERY_A6:{
			szCond = " KaraokeTypeId = 2";
			break;
		}
		case SEARCH_QUERY_A7:{
			// For SEARCH_QUERY_A7, types 2, 3 and 4 all return the same lyric GLOB query on
			// KaraokeTypeId 3, so musician and singer searches there become lyric searches.
			// Example: "&abc" gives GLOB '*abc*'.
			if(type == 2 || type == 3 || type == 4){
				String cSQL = "SELECT * FROM Songs WHERE KaraokeTypeId = 3"
					  + " AND SongLyricUnsigned GLOB " + DatabaseUtils.sqlEscapeString("*" + val.substring(1) + "*")
					  + " ORDER BY SongTitle"; 
				return cSQL;
			}else{
			szCond = " KaraokeTypeId = 3";
			}
			break;
		}
		case SEARCH_QUERY_MC: {
			szCond = " KaraokeTypeId = 4";
			break;
		}
		case SEARCH_QUERY_SONCA:{
			szCond = " KaraokeTypeId = 6";
			break;
		}
		case SEARCH_QUERY_VITEK:{
			szCond = " KaraokeTypeId = 5";
			break;
		}
		case SEARCH_QUERY_VIKTV:{
			szCond = " KaraokeTypeId = 7";
			break;
		}
		// The " 1=1 " condition keeps " AND" and "WHERE" syntactically valid for data types that
		// have no filter.
		default:{
			szCond = " 1=1 ";
			break;
		}
		}
		String cSQL = null;
		// Example: "#123" matches SongCode '123' or the encrypted form of "123". If encryption
		// throws, secret stays null and String.valueOf turns it into the literal "null", so only
		// the plain code can match.
		if(type == 1){
			String secret = null;
			try {
				secret = AESEncryptor.encryptIt(val.substring(1));
			} catch (Exception e) {}
			
			cSQL = "SELECT * FROM Songs"
				  + " WHERE" + szCond
				  + " AND (SongCode = " + DatabaseUtils.sqlEscapeString(val.substring(1))
				  + " OR SongCode = " + DatabaseUtils.sqlEscapeString(String.valueOf(secret)) + ")"
				  + " ORDER BY SongTitle"; 
		}else
		if(type == 2){
			cSQL = "SELECT * FROM Songs"
				  + " WHERE" + szCond
				  + " AND SongLyricUnsigned GLOB " + DatabaseUtils.sqlEscapeString("*" + val.substring(1) + "*")
				  + " ORDER BY SongTitle"; 
		}else
		if(type == 3){
			cSQL = "SELECT * FROM Songs,Musicians WHERE"
				  + " Musicians.MusicianDesc LIKE " + DatabaseUtils.sqlEscapeString(val.substring(1))
				  + " AND Musicians.MusicianId = Songs.MusicianId"
				  + " AND" + szCond
				  + " ORDER BY SongTitle"; 
		}else
		if(type == 4){
			cSQL = "SELECT * FROM Songs,Singers WHERE"
				  + " Singers.SingerDesc LIKE " + DatabaseUtils.sqlEscapeString(val.substring(1))
				  + " AND Singers.SingerId = Songs.SingerId"
				  + " AND" + szCond
				  + " ORDER BY SongTitle"; 
		}else
		if(type == 5){
			 cSQL = "SELECT * FROM Songs s"
			         + " INNER JOIN Lyrics l ON s.SongTitleUnsigned = l.songname"
			         + " WHERE l.songlyric GLOB " + DatabaseUtils.sqlEscapeString("*" + val.substring(1) + "*")
			         + " AND "+szCond
			         + " ORDER BY SongTitle";
		}
		return cSQL;
	}

	/**
	 * Returns a full SQL string, or null when there is nothing to query. For the ten search data
	 * types it first builds searchString, a suffix that begins with " AND" or " ORDER BY".
	 * Prefixed terms skip this and return early from getMoreCondition. For other data types
	 * searchString stays null, but none of their branches use it.
	 */
	public String getSQLString(SystemData.DATA_TYPE _mType, String val) {
		String cSQL;
		String searchString = null;
		if (_mType == SystemData.DATA_TYPE.SEARCH_QUERY_A5 
				|| _mType == SystemData.DATA_TYPE.SEARCH_QUERY_A6
				|| _mType == SystemData.DATA_TYPE.SEARCH_QUERY_A7 
				|| _mType == SystemData.DATA_TYPE.SEARCH_JAPANESE
				|| _mType == SystemData.DATA_TYPE.SEARCH_CHINA 
				|| _mType == SystemData.DATA_TYPE.SEARCH_KOREAN
				|| _mType == SystemData.DATA_TYPE.SEARCH_QUERY_MC
				|| _mType == SystemData.DATA_TYPE.SEARCH_QUERY_VITEK
				|| _mType == SystemData.DATA_TYPE.SEARCH_QUERY_VIKTV
				|| _mType == SystemData.DATA_TYPE.SEARCH_QUERY_SONCA) {

			// prefixes: # song code, & lyric, @ musician, $ singer, % lyrics table
			if (TextUtils.isEmpty(val)) {
				searchString = " ORDER BY SongTitle";
			} else if (val.substring(0, 1).equals("#")&&val.length()>1){
				return getMoreCondition(_mType, val,1);
			} else if (val.substring(0, 1).equals("&")&&val.length()>1){
				return getMoreCondition(_mType, val,2);
			} else if (val.substring(0, 1).equals("@")&&val.length()>1){
				return getMoreCondition(_mType, val,3);
			} else if (val.substring(0, 1).equals("$")&&val.length()>1){
				return getMoreCondition(_mType, val,4);
			} else if (val.substring(0, 1).equals("%")&&val.length()>1){
				return getMoreCondition(_mType, val,5);
			} else {
				// This reads static state in SearchActivity. For KaraokeTypeId values 3 to 5 the
				// term can match anywhere: "abc" becomes GLOB '*abc*' instead of the prefix match
				// 'abc*'. GLOB is case-sensitive, unlike LIKE.
				if (SearchActivity.KARA_TYPE_ID == 3
						|| SearchActivity.KARA_TYPE_ID == 4
						|| SearchActivity.KARA_TYPE_ID == 5) {
					val = "*" + val;
				}
				String pattern = DatabaseUtils.sqlEscapeString(val + "*");
				searchString = " AND (SongTitleUnsigned GLOB " + pattern + " OR SongAbbreviation GLOB " + pattern + ")" 
						+ " ORDER BY SongTitle";
			}
		}

		// sql query for playlist
		if (_mType == SystemData.DATA_TYPE.PLAYLIST_QUERY 
				&& TextUtils.isEmpty(val)) {
			return null;

		} else if (_mType == SystemData.DATA_TYPE.FAVORITE_QUERY
				&& !TextUtils.isEmpty(val)) {
			cSQL = "SELECT * FROM Songs WHERE isLike = 1 ORDER BY " + val;

		} else {
			switch (_mType) {
			case SEARCH_JAPANESE:
				cSQL = "SELECT * FROM Songs WHERE LanguageId = 3" + searchString;
				break;
			case SEARCH_CHINA:
				cSQL = "SELECT * FROM Songs WHERE LanguageId = 4" + searchString;
				break;
			case SEARCH_KOREAN:
				cSQL = "SELECT * FROM Songs WHERE LanguageId = 5" + searchString;
				break;
			case SEARCH_QUERY_A5:
				cSQL = "SELECT * FROM Songs WHERE KaraokeTypeId = 1 AND (LanguageId = 1 OR LanguageId = 2)" + searchString;
				break;
				
			case SEARCH_QUERY_VITEK:
				cSQL = "SELECT * FROM Songs WHERE KaraokeTypeId = 5" + searchString;
				break;
				
			case SEARCH_QUERY_SONCA:
				cSQL = "SELECT * FROM Songs WHERE KaraokeTypeId = 6" + searchString;
				break;
				
			case SEARCH_QUERY_VIKTV:
				cSQL = "SELECT * FROM Songs WHERE KaraokeTypeId = 7" + searchString;
				break;
				
			case SEARCH_QUERY_A6:
				cSQL = "SELECT * FROM Songs WHERE KaraokeTypeId = 2" + searchString;
				break;
			case SEARCH_QUERY_A7:
				cSQL = "SELECT * FROM Songs WHERE KaraokeTypeId = 3" + searchString;
				break;
			case SEARCH_QUERY_MC:
				cSQL = "SELECT * FROM Songs WHERE KaraokeTypeId = 4" + searchString;
				break;
			case PLAYLIST_QUERY:
				// For playlists, val is itself a SELECT statement, and only the ordering is added
				// to it.
				cSQL = val + " ORDER BY SongTitle";
				break;
			case FAVORITE_QUERY:
				cSQL = "SELECT * FROM Songs WHERE isLike = 1 ORDER BY KaraokeTypeId";
				break;
			default:
				cSQL = "SELECT * FROM Songs";
			}
		}

		return cSQL;
	}

	/**
	 * Returns null when the SQL is empty or mDb is null; the NullPointerException is caught for
	 * that case. An SQLException is also logged and gives null. moveToNext places a non-empty
	 * cursor on its first row.
	 */
	public Cursor getData(SystemData.DATA_TYPE mType, String val) {
		Cursor mCur = null;
		String cSQL = getSQLString(mType, val);
		Log.d("ChungBv", "SQL : " + cSQL);
		try {
			if (TextUtils.isEmpty(cSQL)) {
				mCur = null;
			} else {
				mCur = mDb.rawQuery(cSQL, null);
				if (mCur != null) {
					mCur.moveToNext();
				}
			}

		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
		} catch (NullPointerException e) {
			// database not opened; no cursor
		}
		return mCur;
	}

	/**
	 * strID is placed in the SQL as written, so it must be a numeric id. Types 0 to 3 each return
	 * one name column, and any other type returns every song. Unlike getData, this method rethrows
	 * SQLException.
	 */
	public Cursor getRecortFromID(int type, String strID) {
		String cSQL = null;
		switch (type) {
		case 0:
			cSQL = "SELECT MusicianName FROM Musicians WHERE MusicianId = " + strID;
			break;
		case 1:
			cSQL = "SELECT SingerName FROM Singers WHERE SingerId = " + strID;
			break;
		case 2:
			cSQL = "SELECT MusicTypeName FROM MusicTypes WHERE MusicTypeId = " + strID;
			break;
		case 3:
			cSQL = "SELECT KaraokeTypename FROM KaraokeTypes WHERE KaraokeTypeId = " + strID;
			break;
		default:
			cSQL = "SELECT * FROM Songs";
			break;
		}

		Cursor mCur;
		try {
			mCur = mDb.rawQuery(cSQL, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}
	/**
	 * Binds strid as a parameter, so any text works. The caller tests the cursor's count to see
	 * whether a Lyrics row exists. It returns null if the query fails.
	 */
	public Cursor CheckLyricExisting(String strid) {
		String cSQL = "SELECT rowid FROM Lyrics WHERE songname = ?";
	    Cursor mCur = null;
	    try {
	        mCur = mDb.rawQuery(cSQL, new String[] { String.valueOf(strid) });
	        if (mCur != null) {
	            mCur.moveToNext();
	        }
	    } catch (SQLException mSQLException) {
	        Log.e(TAG, "getTestData >>" + mSQLException.toString());
	    }
	    return mCur;
	}
	/**
	 * Returns the whole Songs table with the cursor on its first row, and rethrows SQLException.
	 */
	public Cursor getAllData() {
		String cSQL = "SELECT * FROM Songs";
		Cursor mCur;
		try {
			mCur = mDb.rawQuery(cSQL, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			Log.e(TAG, "getTestData >>" + mSQLException.toString());
			throw mSQLException;
		}
		return mCur;
	}

	/**
	 * Writes isLike and LastUpdate for one song. The toast says "added" only when val is exactly
	 * "1", and "removed" for any other value. A failure, including a null val when a toast is
	 * requested, is logged and returns false.
	 */
	public boolean updateFavorite(String songId, String val, String time, boolean _showtoast) {
		boolean flag = false;
		try {
			ContentValues mContentValues = new ContentValues();
			mContentValues.put( "isLike", val);
			mContentValues.put( "LastUpdate", time);
			mDb.update("Songs", mContentValues, "SongId = " + songId, null);
			if(_showtoast){
				Toast.makeText(mContext,
						val.equals("1") ? mContext.getResources().getString(R.string.favorite_addsong): mContext.getResources().getString(R.string.favorite_removesong),
								Toast.LENGTH_SHORT).show();
			}
			flag = true;
		} catch (Exception e) {
			Log.d("SaveEmployee", e.toString());
			flag = false;
		}
		return flag;

	}

	/**
	 * Selects SongId and SongCode for songs with LanguageId 5, and rethrows any SQLException to
	 * the caller.
	 */
	public Cursor getConditionUpdate() {
		Cursor mCur;
		try {
			String cSQL = "SELECT SongId,SongCode FROM Songs WHERE LanguageId = 5";
			mCur = mDb.rawQuery(cSQL, null);
			if (mCur != null) {
				mCur.moveToNext();
			}
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}
		return mCur;
	}
}
