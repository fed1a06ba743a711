/*
 * Detail screen of one song, read from ListViewActivity.currentSong rather than from the Intent,
 * so the list must set that field before starting it. Title, code and lyric come from the song
 * itself. The four names are looked up by id in the song database, which is opened and closed
 * within onCreate.
 */
package obvimex.tabactivity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import obvimex.dbhelper.DatabaseAdapter;
import obvimex.karaoke7sovn.R;
import obvimex.listview.ListViewActivity;
import obvimex.listview.ListViewAdapter;
import obvimex.table.Songs;

/**
 * Shows the song chosen in a list: title, code, lyric, musician, singer, music type and machine.
 */
public class DetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pg_detail);
		Songs song = ListViewActivity.currentSong;

		setText(R.id.detail_song_title, song.getSongTitle());
		setText(R.id.detail_songCode, ListViewAdapter.getSongCode(song));
		// An empty lyric shows the detail_updating text instead.
		setText(R.id.detail_songLyric, TextUtils.isEmpty(song.getSongLyric())
				? getString(R.string.detail_updating) : song.getSongLyric());

		DatabaseAdapter db = new DatabaseAdapter(this);
		db.open();
		setText(R.id.detail_songArtist, getName(db, 0, song.getMusicianId()));
		setText(R.id.detail_songSinger, getName(db, 1, song.getSingerId()));
		setText(R.id.detail_songType, getName(db, 2, song.getMusicTypeId()));
		setText(R.id.detail_songMachine, getName(db, 3, song.getKaraokeTypeId()));
		db.close();
	}

	/**
	 * Type 0 to 3 picks musician, singer, music type or machine; the cursor must already stand on
	 * its first row, and no match gives "".
	 */
	private String getName(DatabaseAdapter db, int type, String id) {
		Cursor cursor = db.getRecortFromID(type, id);
		String name = cursor.getCount() > 0 ? cursor.getString(0) : "";
		cursor.close();
		return name;
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
