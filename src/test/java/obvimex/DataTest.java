/*
 * Checks the song and backup databases after a fresh start of the app. The song adapter is opened
 * on the started activity, so the start's copying, indexing and backup replay have already run.
 * Query results are compared against the counts and values of the bundled data.
 */
package obvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obvimex.dbhelper.BKDatabaseAdapter;
import obvimex.dbhelper.BackupItem;
import obvimex.dbhelper.DatabaseAdapter;
import obvimex.karaoke7sovn.MainActivity;
import obvimex.utility.SystemData;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	private MainActivity main;
	private DatabaseAdapter db;

	@Before
	public void setUp() {
		App.resetStatics();
		main = App.start();
		db = new DatabaseAdapter(main).open();
	}

	/**
	 * Reads column 0 of the row the cursor stands on, returning null for an empty cursor, and
	 * closes it.
	 */
	private String first(Cursor cursor) {
		String value = cursor.getCount() > 0 ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	@Test
	public void songQueriesReadTheBundledData() {
		// One row, whose first column is "44".
		Cursor korean = db.getConditionUpdate();
		assertEquals(1, korean.getCount());
		assertEquals("44", first(korean));
		// The lyric is matched in its unsigned form.
		assertEquals(1, db.CheckLyricExisting("xuan ve tren pho").getCount());
		assertEquals(0, db.CheckLyricExisting("bien nho").getCount());
		assertEquals(56, db.getAllData().getCount());
		String[] names = { "Hoàng Minh Đức", "Mỹ Linh Anh", "Pop", "Arirang 5" };
		// Type 0 to 3 maps to musician, singer, music type and machine, each looked up with id
		// "1".
		for (int type = 0; type < names.length; type++) {
			assertEquals(names[type], first(db.getRecortFromID(type, "1")));
		}
		// The start made the indexes already, so making them again fails.
		assertFalse(db.createDBIndex());
	}

	@Test
	public void updateBackupLikesTheSongItNames() {
		// The bundled data holds two liked songs, so liking song 41 makes three.
		assertTrue(db.updateBackup(new BackupItem("41", "Songs", "isLike", "1")));
		Cursor liked = db.getData(SystemData.DATA_TYPE.FAVORITE_QUERY, "SongId");
		assertEquals(3, liked.getCount());
		liked.close();
	}

	@Test
	public void backupRowsAreInsertedFoundAndDeleted() {
		// The backup table is empty at the start of each test, so the inserted row is its first.
		BKDatabaseAdapter backup = new BKDatabaseAdapter(main).openDatabase();
		BackupItem item = new BackupItem("7", "Songs", "isLike", "1");
		assertTrue(backup.insertData(item));
		assertEquals("7", BKDatabaseAdapter.GetBackupItem(backup.getAllData()).t_id);
		Cursor found = backup.getIDFromData(item);
		assertEquals(1, found.getCount());
		// The row found by getIDFromData is deleted by its rowid, after which a second lookup
		// finds nothing.
		assertTrue(backup.deleteData(found.getInt(found.getColumnIndex("rowid"))));
		assertEquals(0, backup.getIDFromData(item).getCount());
		backup.close();
	}
}
