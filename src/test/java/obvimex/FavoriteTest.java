/*
 * Checks that the heart in a list row flips a song's like both in the song data and in the backup,
 * and that the Favorite tab follows it. Each test starts the app anew, with two liked songs in the
 * bundled data.
 */
package obvimex;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import obvimex.dbhelper.BKDatabaseAdapter;
import obvimex.dbhelper.BackupItem;
import obvimex.karaoke7sovn.MainActivity;
import obvimex.karaoke7sovn.R;
import obvimex.tabactivity.FavoriteActivity;
import obvimex.tabactivity.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
	private MainActivity main;

	@Before
	public void setUp() {
		App.resetStatics();
		main = App.start();
	}

	private void clickHeart(ListView list, int position) {
		App.click(list.getChildAt(position).findViewById(R.id.songFavorite));
	}

	/**
	 * Counts the backup rows that record songId as liked, with the adapter opened and closed
	 * around the query.
	 */
	private int backupRows(String songId) {
		BKDatabaseAdapter backup = new BKDatabaseAdapter(main).openDatabase();
		Cursor cursor = backup.getIDFromData(new BackupItem(songId, "Songs", "isLike", "1"));
		int count = cursor.getCount();
		cursor.close();
		backup.close();
		return count;
	}

	/**
	 * A new Favorite activity on each call, so its onResume queries the liked songs again.
	 */
	private ListView favorites() {
		return (ListView) App.tab(main, "Favorite", FavoriteActivity.class).get().findViewById(R.id.el);
	}

	@Test
	public void heartFlipsTheFavoriteWithItsBackupRow() {
		ListView list = (ListView) App.tab(main, "Search", SearchActivity.class).get().findViewById(R.id.el);
		// The first row of the search list is song 4.
		clickHeart(list, 0);
		assertEquals("Added to your favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(1, backupRows("4"));
		// Two liked songs plus song 4 makes three; the second click below brings both counts back.
		assertEquals(3, favorites().getAdapter().getCount());

		clickHeart(list, 0);
		assertEquals("Removed from your favorites", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backupRows("4"));
		assertEquals(2, favorites().getAdapter().getCount());
	}

	@Test
	public void unlikingOnTheFavoriteTabDropsTheRow() {
		FavoriteActivity favorite = App.tab(main, "Favorite", FavoriteActivity.class).get();
		assertEquals("2 songs: Favorite", App.status(favorite));
		ListView list = (ListView) favorite.findViewById(R.id.el);
		// The row is removed from the adapter shown, not only from a later query, so the same list
		// drops from 2 to 1.
		clickHeart(list, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, favorites().getAdapter().getCount());
	}
}
