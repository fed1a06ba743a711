/*
 * Prepares both databases before any tab exists, then builds the tab host. When the "db_update"
 * flag is set, it builds the song database's indexes and replays every backup row into the song
 * data through updateBackup, so likes kept in the backup reappear there. The flag is then cleared,
 * so the replay runs once each time the flag is set. Both adapters are closed again before the
 * tabs are added.
 */
package obvimex.karaoke7sovn;

import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TabHost;

import obvimex.dbhelper.BKDatabaseAdapter;
import obvimex.dbhelper.DatabaseAdapter;
import obvimex.tabactivity.FavoriteActivity;
import obvimex.tabactivity.HelpActivity;
import obvimex.tabactivity.PlayListActivity;
import obvimex.tabactivity.SearchActivity;
import obvimex.utility.PrefSetting;

/**
 * The start: copies and opens the song and backup databases, restores the backed-up favourites
 * after a fresh copy, and shows the four tabs.
 */
public class MainActivity extends TabActivity {
	// Placeholder ad units for the ad stand-in.
	public static final String AD_KEY_BANNER = "ad-unit-banner";
	public static final String AD_KEY_FULLSCREEN = "ad-unit-fullscreen";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		DatabaseAdapter db = new DatabaseAdapter(this);
		db.createDatabase();
		db.open();
		BKDatabaseAdapter backup = new BKDatabaseAdapter(this);
		backup.createDatabase();
		backup.openDatabase();
		if (PrefSetting.getBooleanPreferesValue(this, "db_update")) {
			db.createDBIndex();
			Cursor cursor = backup.getAllData();
			if (cursor != null && cursor.getCount() > 0) {
				// The loop reads the row under the cursor before moveToNext, so the cursor must
				// already stand on its first row; the count check keeps an empty backup from being
				// read.
				do {
					db.updateBackup(BKDatabaseAdapter.GetBackupItem(cursor));
				} while (cursor.moveToNext());
			}
			if (cursor != null) {
				cursor.close();
			}
			PrefSetting.setBooleanPreferesValue(this, "db_update", false);
		}
		backup.close();
		db.close();

		TabHost tabHost = getTabHost();
		addTab(tabHost, R.string.tab_search, SearchActivity.class);
		addTab(tabHost, R.string.tab_list, PlayListActivity.class);
		addTab(tabHost, R.string.tab_favorite, FavoriteActivity.class);
		addTab(tabHost, R.string.tab_help, HelpActivity.class);
	}

	/**
	 * The label's text is both the tab's tag and its indicator, so tests find a tab by its shown
	 * name, such as "Search".
	 */
	private void addTab(TabHost tabHost, int label, Class<?> activity) {
		String text = getString(label);
		tabHost.addTab(tabHost.newTabSpec(text).setIndicator(text)
				.setContent(new Intent(this, activity)));
	}
}
