/*
 * Robolectric tests of app start. They check that the song database is copied under external
 * storage, that the four tabs open the expected activities, and that a version change brings the
 * song database back while keeping favourites from the backup database. likedSongs() reads the
 * liked song ids through the app's favourite query. hasIndex() opens the copied file read-only and
 * looks up an index in sqlite_master.
 */
package obvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.TabHost;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obvimex.dbhelper.BKDatabaseAdapter;
import obvimex.dbhelper.BackupItem;
import obvimex.dbhelper.DatabaseAdapter;
import obvimex.karaoke7sovn.MainActivity;
import obvimex.tabactivity.FavoriteActivity;
import obvimex.tabactivity.HelpActivity;
import obvimex.tabactivity.PlayListActivity;
import obvimex.tabactivity.SearchActivity;
import obvimex.utility.SystemData;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The folder under external storage where the copied "karaoke" and "karaoke_backup" files are
	 * expected.
	 */
	private final File databases = new File(Environment.getExternalStorageDirectory(), "karaoke7so/databases");

	@Before
	public void setUp() {
		App.resetStatics();
	}

	@Test
	public void startCopiesTheDatabaseAndShowsFourTabs() {
		TabHost tabHost = App.start().getTabHost();
		assertTrue(new File(databases, "karaoke").exists());
		Class<?>[] activities = { SearchActivity.class, PlayListActivity.class, FavoriteActivity.class,
				HelpActivity.class };
		String[] tags = { "Search", "Playlist", "Favorite", "Help" };
		for (int i = 0; i < tags.length; i++) {
			// Each tag's content intent must name the activity at the same position in activities.
			Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tags[i])).getContentAsIntent();
			assertEquals(activities[i].getName(), intent.getComponent().getClassName());
		}
	}

	private Set<String> likedSongs(Context context) {
		DatabaseAdapter db = new DatabaseAdapter(context).open();
		Cursor cursor = db.getData(SystemData.DATA_TYPE.FAVORITE_QUERY, "");
		Set<String> ids = new HashSet<String>();
		// Reads the first row before moving, so it relies on getData returning a cursor already on
		// its first row.
		for (int i = 0; i < cursor.getCount(); i++, cursor.moveToNext()) {
			ids.add(cursor.getString(cursor.getColumnIndex("SongId")));
		}
		cursor.close();
		db.close();
		return ids;
	}

	private boolean hasIndex(String name) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(databases, "karaoke").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name = ?",
				new String[] { name });
		boolean found = cursor.getCount() > 0;
		cursor.close();
		db.close();
		return found;
	}

	@Test
	public void aVersionChangeRecopiesTheSongsAndRestoresTheBackedUpFavorites() {
		MainActivity main = App.start();
		assertTrue(new File(databases, "karaoke_backup").exists());
		// The index must exist in the copied database, both at first start and after a recopy.
		assertTrue(hasIndex("Song_Index"));
		assertEquals(Set.of("31", "46"), likedSongs(main));

		// A song liked into the backup, and a bundled favourite unliked in the song database alone.
		BKDatabaseAdapter backup = new BKDatabaseAdapter(main).openDatabase();
		backup.insertData(new BackupItem("45", "Songs", "isLike", "1"));
		backup.close();
		DatabaseAdapter db = new DatabaseAdapter(main).open();
		db.updateFavorite("31", "", "now", false);
		db.close();

		main = App.start();
		// A start with the same version keeps the song database and does not apply the backup, so
		// only 46 stays liked.
		assertEquals(Set.of("46"), likedSongs(main));

		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
		main = App.start();
		// After the version code becomes 2, a start brings back bundled 31 and restores 45 from
		// the backup: 31, 45 and 46.
		assertEquals(Set.of("31", "45", "46"), likedSongs(main));
		assertTrue(hasIndex("Song_Index"));
	}
}
