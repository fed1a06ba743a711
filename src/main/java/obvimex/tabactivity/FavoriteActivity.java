/*
 * Favorites tab built on ListViewActivity. onResume reloads the liked songs each time the tab
 * shows, so likes made on other tabs appear, and writes a status such as "2 songs: Favorite". Back
 * opens the exit dialog.
 */
package obvimex.tabactivity;

import android.os.Bundle;

import obvimex.karaoke7sovn.R;
import obvimex.listview.ListViewActivity;
import obvimex.utility.ExitAd;
import obvimex.utility.SystemData;

/**
 * Lists the liked songs; unliking a row here drops it from the list.
 */
public class FavoriteActivity extends ListViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pg_favorite);
		// setTextStatus writes into this layout, so it is looked up once the content view exists.
		scrollHorizonLayout = findViewById(R.id.scrollHorizonLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setDataListView(SystemData.DATA_TYPE.FAVORITE_QUERY, "");
		setTextStatus(CURSOR_LENGTH + getString(R.string.playlist_songsnotice) + " "
				+ getString(R.string.tab_favorite));
	}

	@Override
	public void onBackPressed() {
		new ExitAd(this);
	}
}
