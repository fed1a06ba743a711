/*
 * Builds a karaoke song filter from four chained choices (machine, album, song type and first
 * letter) and turns them into a SQL query for the inherited list view. Tapping one of the four
 * buttons fills the horizontal scroll row with options from a string array picked according to
 * earlier choices. Tapping an option stores its text in BUTTON_TEXT at the selected slot, clears
 * the row and reruns the query. Each condition method matches the stored text against string-array
 * entries by position, so the order of those arrays decides the SQL. Picking a machine or an album
 * clears the choices that depend on it.
 */
package obvimex.tabactivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import obvimex.karaoke7sovn.R;
import obvimex.listview.ListViewActivity;
import obvimex.utility.ExitAd;
import obvimex.utility.SystemData;

public class PlayListActivity extends ListViewActivity {

	private Context _this = this;
	private Button btnMachine;
	private Button btnAlbum;
	private Button btnSongType;
	private Button btnSongIndex;
	/**
	 * Slot (0 machine, 1 album, 2 type, 3 index) whose options are in the scroll row; set before
	 * the row is filled and read when an option is tapped.
	 */
	private int BUTTON_SELECT_POSITON = 0;
	/**
	 * Index 0 is the machine list, 1 to 3 the album lists for machines 0 to 2, 4 the general song
	 * types, 5 the letters, and 6 a type list used for some albums.
	 */
	private int[] STRING_ARRAY_ID = {
			R.array.karaoke_type_3dev, R.array.song_album_arirang_5,
			R.array.song_album_california, R.array.song_album_arirang_7,
			R.array.song_type, R.array.alphabtes_array,
			R.array.song_album_english };
	private int[] BUTTON_ID = { R.id.btnSongMachine, R.id.btnAlbum,
			R.id.btnSongType, R.id.btnSongIndex };
	/**
	 * The four fields are still null when this runs, so the array starts with four nulls;
	 * initComponent fills it with the found views.
	 */
	private Button[] BUTTON = { btnMachine, btnAlbum, btnSongType, btnSongIndex };
	/**
	 * Chosen text per slot; null or empty means no choice, and the matching condition method then
	 * adds nothing.
	 */
	private String[] BUTTON_TEXT = new String[4];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pg_playlist);

		initComponent();
		 // No slot has text yet, so this shows the empty-notice string.
		 setTextStatus(getTextStatus());
	}

	public void initComponent() {
		scrollHorizonLayout = findViewById(R.id.scrollHorizonLayout);
		for (int i = 0; i < 4; i++) {
			BUTTON[i] = findViewById(BUTTON_ID[i]);
			BUTTON[i].setOnClickListener(new PlaylistButtonListener());
		}
	}

	private class PlaylistButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			processPlaylistButtonListener(v.getId());
		}
	}

	/**
	 * Turns a clicked view id into its slot index by searching BUTTON_ID.
	 */
	public void processPlaylistButtonListener(int id) {
		for (int i = 0; i < 4; i++) {
			if (id == BUTTON_ID[i]) {
				addButtonToScrollView(i);
			}
		}
	}

	public void clearScrollView() {
		scrollHorizonLayout.removeAllViews();
	}

	public void setSelectButton(int pos) {
		BUTTON_SELECT_POSITON = pos;
	}

	public void setSelectScrollData(String text) {
		BUTTON[BUTTON_SELECT_POSITON].setText(text);
		BUTTON_TEXT[BUTTON_SELECT_POSITON] = text;
	}

	/**
	 * Joins the chosen texts in slot order, e.g. machine X and letter B give " [X] [B]", then
	 * prefixes CURSOR_LENGTH and the notice string; with no choice the empty notice is returned.
	 */
	public String getTextStatus() {
		String text = "";
		for (int i = 0; i < 4; i++) {
			if (!TextUtils.isEmpty(BUTTON_TEXT[i])) {
				text += " [" + BUTTON_TEXT[i] + "]";
			}
		}

		if (!TextUtils.isEmpty(text)) {
			text = CURSOR_LENGTH
					+ getResources().getString(R.string.playlist_songsnotice)
					+ text;
		} else {
			text = getResources().getString(
					R.string.playlist_songsnotice_empty);
		}
		return text;
	}

	/**
	 * Picks the options array for a slot from the earlier choices, resets dependent slots, then
	 * fills the scroll row. If a needed earlier choice is missing, it shows a toast and returns
	 * before touching the row.
	 */
	public void addButtonToScrollView(int pos) {
		int id = 0;
		switch (pos) {
		case 0:
			id = STRING_ARRAY_ID[0];
			// A new machine clears album and type, whose options depend on it; the letter is kept.
			setButtonPlaylistTextDefault(false, true, true, false);
			break;
		case 1:
			if (!TextUtils.isEmpty(BUTTON_TEXT[0])) {
				int KARA_TYPE_COUNT = _this.getResources().getStringArray(R.array.karaoke_type_3dev).length;
				for (int i = 0; i < KARA_TYPE_COUNT; i++) {
					// The machine at position i selects album list i + 1, e.g. machine 1 gives
					// STRING_ARRAY_ID[2].
					if (BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], i))) {
						id = STRING_ARRAY_ID[i + 1];
					}
				}
				setButtonPlaylistTextDefault(false, false, true, false);
				break;
			} else {
				Toast.makeText(getBaseContext(), R.string.play_list_selectmachinefirst, Toast.LENGTH_SHORT).show();
				return;
			}				
		case 2:
			if (!TextUtils.isEmpty(BUTTON_TEXT[0]) && !TextUtils.isEmpty(BUTTON_TEXT[1])) {
				// Machine 2 offers the index 6 list for album entry 1, otherwise song_type_7so;
				// other machines offer the index 6 list for album entries 1 to 4, otherwise the
				// general type list.
				if (BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], 2))) {
					if (BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 1))) {
						id = STRING_ARRAY_ID[6];
						break;
					} else {
						id = R.array.song_type_7so;
						break;
					}
				} else {
					if (BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 1))
							|| BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 2))
							|| BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 3))
							|| BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 4))) {
						id = STRING_ARRAY_ID[6];
						break;
					}
					id = STRING_ARRAY_ID[4];
					break;
				}
			} else {
				Toast.makeText(getBaseContext(), R.string.play_list_selectalbumfirst, Toast.LENGTH_SHORT).show();
				return;
			}
		case 3:
			if (!TextUtils.isEmpty(BUTTON_TEXT[0])) {
				id = STRING_ARRAY_ID[5];
				break;
			} else {
				Toast.makeText(getBaseContext(),
						R.string.play_list_selectmachinefirst,
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Reached only with id set by one of the cases above; every failing branch has already
		// returned.
		String[] BUTTON_GROUP = getResources().getStringArray(id);
		setSelectButton(pos);
		clearScrollView();

		for (int i = 0; i < BUTTON_GROUP.length; i++) {
			scrollHorizonLayout.addView(new ScrollButton(this, BUTTON_GROUP[i],
					new ScrollButtonListener()));
		}
	}

	public String getStringFromArrayString(int id, int pos) {
		return getResources().getStringArray(id)[pos];
	}

	public void setButtonPlaylistTextDefault(boolean machine, boolean album, boolean type, boolean index) {
		if (machine) {
			setTextDefault(0, getResources().getString(R.string.playlist_machineText));
		}
		if (album) {
			setTextDefault(1, getResources().getString(R.string.playlist_albumText));
		}
		if (type) {
			setTextDefault(2, getResources().getString(R.string.playlist_typeText));
		}
		if (index) {
			setTextDefault(3, getResources().getString(R.string.playlist_indexText));
		}
	}

	/**
	 * Only an existing choice is reset: the label goes back to its default and the text becomes
	 * null, so the condition methods skip this slot.
	 */
	public void setTextDefault(int pos, String text) {
		if (!TextUtils.isEmpty(BUTTON_TEXT[pos])) {
			BUTTON[pos].setText(text);
			BUTTON_TEXT[pos] = null;
		}
	}

	public class ScrollButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The row is cleared and the text is saved into the slot recorded by setSelectButton
			// before the query is rebuilt from it.
			Button b = (Button) v;
			clearScrollView();
			setSelectScrollData(b.getText().toString());
			queryData();
		}
	}

	public void queryData() {
		setDataListView(SystemData.DATA_TYPE.PLAYLIST_QUERY, makeSQLPlaylist());
		setTextStatus(getTextStatus());
	}

	/**
	 * Later conditions start with AND and rely on the machine condition for WHERE; e.g. machine 0
	 * and letter B give "SELECT * FROM Songs WHERE KaraokeTypeId = 1 AND SongTitle LIKE 'B%'".
	 * With no choice the result is empty.
	 */
	public String makeSQLPlaylist() {
		String sql = machineCondition() + albumConditon() + typeConditon()
				+ indexConditon();

		if (!TextUtils.isEmpty(sql)) {
			sql = "SELECT * FROM Songs" + sql;
		}
		return sql;
	}

	/**
	 * KaraokeTypeId is the one-based position of the chosen machine, so entry 2 gives
	 * KaraokeTypeId = 3.
	 */
	public String machineCondition() {
		String sql = "";
		if (!TextUtils.isEmpty(BUTTON_TEXT[0])) {
			int KARA_TYPE_COUNT = _this.getResources().getStringArray(R.array.karaoke_type_3dev).length;
			for (int i = 0; i < KARA_TYPE_COUNT; i++) {
				if (BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], i))) {
					sql = " WHERE KaraokeTypeId = " + (i + 1);
				}
			}
			Log.d("karaoke", "machineCondition::" + sql);
			// As a side effect of each query, machines at positions 3 to 6 hide the album and type
			// buttons, and any other machine shows them.
			if (BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], 3))
					|| BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], 4))
					|| BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], 5))
					|| BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], 6))) {
				setEnableAlbumAndTypeButton(false);
			} else {
				setEnableAlbumAndTypeButton(true);
			}
		}
		return sql;
	}

	private void setEnableAlbumAndTypeButton(boolean en) {
		BUTTON[1].setVisibility(en ? View.VISIBLE : View.GONE);										
		BUTTON[2].setVisibility(en ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Matches the album text against the album list of the chosen machine; only machines 0 to 2
	 * produce a condition here.
	 */
	public String albumConditon() {
		String sql = "";
		if (!TextUtils.isEmpty(BUTTON_TEXT[0])	&& !TextUtils.isEmpty(BUTTON_TEXT[1])) {
			if (BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], 0))) {
				for (int i = 0; i < 9; i++) {
					if (BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], i))) {
						// Positions 2 to 4 use LanguageId = position + 1, e.g. entry 3 gives
						// LanguageId = 4; the other positions among the first nine use the id at
						// the same position in the parallel id array.
						if (BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 2))
							|| BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 3))
							|| BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 4))) {
							// Albums matched by language
							sql = " AND LanguageId = " + (i + 1);
						} else {
							// Albums matched by album id
							sql = " AND ListAlbumId LIKE '%," + getStringFromArrayString(R.array.song_album_arirang_5_id, i) + ",%'";
						}
					}
				}
			}

			if (BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], 1))) {
				for (int i = 0; i < 4; i++) {
					if (BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[2], i))) {
						// Wrapping the id in commas inside LIKE matches it as a whole element of
						// the comma-separated ListAlbumId, so id 1 does not match 12.
						sql = " AND ListAlbumId LIKE '%," + getStringFromArrayString(R.array.song_album_california_id, i) + ",%'";
					}
				}
			}

			// For machine 2, album entry 0 maps to album 1 and entry 1 to album 2.
			if (BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], 2))) {
				if (BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[3], 0))) {
					sql = " AND ListAlbumId LIKE '%,1,%'";
				}
				if (BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[3], 1))) {
					sql = " AND ListAlbumId LIKE '%,2,%'";
				}
			}
		}

		return sql;
	}

	public String typeConditon() {
		String sql = "";
		// Type text exists only while machine and album are set, because case 2 requires both and
		// choosing either clears the type.
		if (!TextUtils.isEmpty(BUTTON_TEXT[2])) {
			if (BUTTON_TEXT[0].equals(getStringFromArrayString(STRING_ARRAY_ID[0], 2))) {
				if (!BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 1))) {
					if (BUTTON_TEXT[2].equals(getStringFromArrayString(R.array.song_type_7so,0))) {
						sql = " AND SongTitleUnsigned LIKE '%remix%'";
					}
					if (BUTTON_TEXT[2].equals(getStringFromArrayString(R.array.song_type_7so, 1))) {
						sql = " AND (SongTitleUnsigned LIKE '%xuan%' OR SongTitleUnsigned LIKE '%tet%')";
					}
				}
			} else {
					if ((BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 2)) 
						|| BUTTON_TEXT[1].equals(getStringFromArrayString(STRING_ARRAY_ID[1], 3)))
						&& BUTTON_TEXT[2].equals(getStringFromArrayString(STRING_ARRAY_ID[4], 5))) {
						// Album entries 2 or 3 with type entry 5 add no type condition.
						sql = "";
					} else {
						for (int i = 0; i < 6; i++) {
							if (BUTTON_TEXT[2].equals(getStringFromArrayString(STRING_ARRAY_ID[4], i))) {
								// Only the first six type entries map to a MusicTypeId from
								// song_type_id at the same position.
								sql = " AND MusicTypeId = "
										+ getStringFromArrayString(R.array.song_type_id, i);
							}
						}
					}			
			}
		}
		return sql;
	}

	public String indexConditon() {
		String sql = "";
		if (!TextUtils.isEmpty(BUTTON_TEXT[3])) {
			// Starts at 1, so the letter at position 0 adds no condition; the chosen letter is
			// placed in the query as a title prefix.
			for (int i = 1; i < 27; i++) {
				if (BUTTON_TEXT[3].equals(getStringFromArrayString(STRING_ARRAY_ID[5], i))) {
					sql = " AND SongTitle LIKE '" + getStringFromArrayString(STRING_ARRAY_ID[5], i) + "%'";
				}
			}
		}
		return sql;
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // Rebuilds the query and status line from the current choices each time the screen comes
	    // back to the front.
	    queryData();
	}
	
	/**
	 * The superclass is not called, so back does not finish this activity here; a new ExitAd is
	 * created with this context instead.
	 */
	@Override
	public void onBackPressed(){
		new ExitAd(_this);
	}
}
