/*
 * Adapter that draws song rows and highlights matches of the search text read from
 * SearchActivity.pattern. The pattern's first character picks the mode: '#' colours the code, '@'
 * and '$' show the musician or singer name looked up in the database, and '&' highlights the
 * lyric. A plain pattern also highlights the title by abbreviation or by a match in the unsigned
 * title. Tapping the heart toggles the song's isLike flag in memory, writes it to the song
 * database and adds or removes a backup entry; on a FavoriteActivity screen the row is also
 * removed. filter narrows the shown list by title, working from a copy taken at construction.
 */
package obvimex.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import obvimex.dbhelper.BKDatabaseAdapter;
import obvimex.dbhelper.BackupItem;
import obvimex.dbhelper.DatabaseAdapter;
import obvimex.karaoke7sovn.R;
import obvimex.tabactivity.SearchActivity;
import obvimex.table.Songs;
import obvimex.utility.AESEncryptor;

@SuppressLint({ "DefaultLocale", "ViewHolder", "SimpleDateFormat" })
public class ListViewAdapter extends BaseAdapter {
	// Static, so it holds the context of the most recently built adapter; the static backup method
	// uses it.
	private static Context mContext;
	private LayoutInflater mInflater;
	public static int listviewLength = 0;
	// Holds the caller's list itself rather than a copy, so addAll, filter and row removal all
	// change that list.
	private List<Songs> songList = null;
	// Snapshot taken at construction; filter rebuilds from it, so rows added later through addAll
	// are not in it.
	private ArrayList<Songs> songListOrigin;
	public ListViewAdapter(Context context, List<Songs> songs) {
		mContext = context;
		this.songList = songs;
		mInflater = LayoutInflater.from(mContext);
		this.songListOrigin = new ArrayList<Songs>();
		this.songListOrigin.addAll(songs);
	}

	public class ViewHolder {
		TextView songCode;
		TextView songTitle;
		TextView songLyric;
		ImageView favorite;
	}
	
	// Name from the last artist lookup, stored with its type:id key in artistKey.
	private String artist = "";
	private String artistKey = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		String pattern = SearchActivity.pattern;

		// Codes of confidential karaoke songs are stored encrypted
		String karaokeType = songList.get(position).getKaraokeTypeId();

		String songTitleUnsigned = songList.get(position).getSongTitleUnsigned();

		String songTitle = songList.get(position).getSongTitle();
		String songAbbreviation = songList.get(position)
				.getSongAbbreviation();
		String songLyric = songList.get(position).getSongLyric();
		String songMusician = songList.get(position).getMusicianId();
		String songSinger = songList.get(position).getSingerId();
		String songLyricUnsigned = songList.get(position)
				.getSongLyricUnsigned();

		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.list_row, parent, false);
			holder.songCode = convertView.findViewById(R.id.songCode);
			holder.songTitle = convertView.findViewById(R.id.songTitle);
			holder.songLyric = convertView.findViewById(R.id.songLyric);
			holder.favorite = convertView.findViewById(R.id.songFavorite);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		//Set song ID
		holder.songCode.setText(getSongCode(songList.get(position)));

		// Searches that start with '#' colour the code.
		if (!TextUtils.isEmpty(pattern)) {
			if (pattern.substring(0, 1).equals("#")) {
				holder.songCode.setTextColor(Color.parseColor("#ff4500"));
			}
		}

		//Set song Title
		if (!TextUtils.isEmpty(pattern)) {
			// Only a pattern without '*' or '?' gets title highlighting; a wildcard pattern shows
			// the plain title.
			if (!pattern.contains("*") && !pattern.contains("?")) {
				String result = parsePattern(pattern, songTitleUnsigned,
						songAbbreviation, songTitle);
				// Single Pattern
				holder.songTitle.setText(
						Html.fromHtml(result),
						TextView.BufferType.SPANNABLE);
			} else {
				// Wildcard Pattern
				holder.songTitle.setText(songTitle);
			}

		} else {
			// No Pattern
			holder.songTitle.setText(songTitle);

		}

		//Set song lyric
		if (!TextUtils.isEmpty(songLyric)) {
			// The typeface is set on both branches because rows are recycled; a blank lyric shows
			// the updating text in italics.
			holder.songLyric.setText(songLyric);
			holder.songLyric.setTypeface(null, Typeface.NORMAL);
		} else {
			holder.songLyric.setText(mContext.getResources().getString(
					R.string.detail_updating));
			holder.songLyric.setTypeface(null, Typeface.ITALIC);
		}

		// Search by Musician Name
		if (!TextUtils.isEmpty(pattern)) {
			// For '@', the lyric line is replaced by the musician name (type 0) in red, followed
			// by the lyric.
			if (pattern.substring(0, 1).equals("@")) {

				holder.songLyric.setText(Html.fromHtml(
						getArtistNameHighlight(songMusician,
								songLyric, 0)), TextView.BufferType.SPANNABLE);
			}

		}

		// Search by Singer Name
		if (!TextUtils.isEmpty(pattern)) {
			if (pattern.substring(0, 1).equals("$")) {
				holder.songLyric
						.setText(Html.fromHtml(getArtistNameHighlight(
								songSinger, songLyric, 1)), TextView.BufferType.SPANNABLE);
			}
		}

		// Search by lyric
		if (!TextUtils.isEmpty(pattern)) {
		// The lyric is matched against the pattern without its first character; because "$$$" is
		// passed as the abbreviation, the highlight normally comes from the unsigned-lyric
		// substring match.
		if (pattern.substring(0, 1).equals("&") && pattern.length()>1) {
			String result = parsePattern(pattern.substring(1), songLyricUnsigned,
					"$$$", songLyric);
			holder.songLyric.setText(Html.fromHtml(result),
					TextView.BufferType.SPANNABLE);
			
			}
		}
		
		// For karaoke type "3" rows, the lyric highlight also overwrites the '@' and '$' artist
		// lines, so no artist name is shown there.
		if(karaokeType.equals("3")) {
			if(!TextUtils.isEmpty(pattern)) {
				// Confidential songs highlight the lyric instead
				if(pattern.substring(0, 1).equals("&")
						|| pattern.substring(0, 1).equals("@")
						|| pattern.substring(0, 1).equals("$")) {
					String result = parsePattern(pattern.substring(1), songLyricUnsigned,
							"$$$", songLyric);
					holder.songLyric.setText(Html.fromHtml(result),
							TextView.BufferType.SPANNABLE);
				}
			}
		}
		// An empty isLike means the song is not liked.
		holder.favorite.setImageResource(TextUtils.isEmpty(songList.get(position).getIsLike()) ?
						 R.drawable.like_de : R.drawable.like);
		// A new listener is made on every bind, so it captures this row's current position.
		holder.favorite.setOnClickListener(new LikeListener(this, position));
		return convertView;
	}

	/** The code as a row shows it: padded to five digits, confidential codes decrypted. */
	public static String getSongCode(Songs song) {
		String songCode = song.getSongCode();
		// Add 0 before a short number
		int len = 5 - songCode.length();
		// Left-pads to five characters, so "42" becomes "00042"; a code of five or more characters
		// gives a len of zero or less and is left unchanged.
		for (int i = 0; i <len; i++) {
			songCode = "0" + songCode;
		}

		// Decrypts for karaoke type "3" or language ids "3", "4" and "5"; if decryption throws,
		// the padded code is shown as it is.
		if (song.getKaraokeTypeId().equals("3") || checkLanguage(song.getLanguageId())) {
			try {
				return AESEncryptor.decryptIt(songCode);
			} catch (Exception e) {
				return songCode;
			}
		}
		// Info for public kts
		return songCode;
	}

    //check list language
	private static boolean checkLanguage(String Lang) {
		if (!TextUtils.isEmpty(Lang)){
			if ((Lang.equals("3")) ||
					(Lang.equals("4")) ||
					(Lang.equals("5"))) {
				return true;
			} else
				return false;
		}else
			return false;
	}
	
	public String getArtistNameHighlight(String id,
			String lyric, int type) {
		// artist is cached for the last id and type looked up, so a row of another artist looks
		// up its own name.
		String key = type + ":" + id;
		// A null or empty name fails this test, so it is looked up again on every call.
		if(TextUtils.isEmpty(artist) || !key.equals(artistKey)) {
			artist = getDataFromSQL(type, id);
			artistKey = key;
		}
		String moreReturn = "";
		if(!TextUtils.isEmpty(lyric)) {
			moreReturn = " - " + lyric ;
		}
		return "<font color='#ff4500'>" + artist + "</font>" + moreReturn;
	}
	
	// Returns column 0 of the matching record, or null when id is null or no row matches; callers
	// pass type 0 for the musician and type 1 for the singer.
	public String getDataFromSQL(int type , String id) { 
		String result = null;
		if (id != null) {
			DatabaseAdapter dbHelper = new DatabaseAdapter(mContext);
			dbHelper.createDatabase();
			dbHelper.open();
			Cursor mCursor = dbHelper.getRecortFromID(type, id);
			if (mCursor != null && mCursor.getCount()>0) {
			    result = mCursor.getString(0);
	
			}
			mCursor.close();
			dbHelper.close();
		}
		return result;	
	}
	
	// Returns the title with the matched part wrapped in a red font tag, or the title unchanged
	// when nothing matches or an input is empty. An exact abbreviation match colours the first
	// letter of each word, and a partial one colours the first pattern-length words and keeps the
	// rest. Otherwise the match position in the unsigned title cuts the signed title, which
	// assumes the two line up character for character: pattern "em" in "anh em" gives startPos 4,
	// so characters 4 and 5 are coloured.
	public String parsePattern(String pattern, String songTitleUnsigned,
			String songAbbreviation, String songTitle) {
		String result = songTitle;
		if (!TextUtils.isEmpty(pattern) && !TextUtils.isEmpty(songTitleUnsigned)
				&& !TextUtils.isEmpty(songAbbreviation)) {
			if (songAbbreviation.equals(pattern)) {
				result = processAbbreviation(songTitle, pattern.length(), 0);
			} else if (songAbbreviation.contains(pattern)
					&& songAbbreviation.length() > pattern.length()) {
				result = processAbbreviation(songTitle, pattern.length(), 1);
			} else if (songTitleUnsigned.contains(pattern)) {
				int startPos = songTitleUnsigned.indexOf(pattern);
				String begin = result.substring(0, startPos);
				String mid = result.substring(startPos, pattern.length()
						+ startPos);
				String end = result.substring(pattern.length() + startPos);
				result = begin + "<font color='#ff4500'>" + mid + "</font>" + end;
			}		
		}
		return result;
	}
	// Highlights the first letter of each of the first wordCount words, splitting on runs of
	// spaces. Every word gets a trailing space. Type 1 also appends the rest of the words.
	public String processAbbreviation(String sourceString, int wordCount,
			int type) {
		String result = "";
		// Example: "Anh Oi" with wordCount 1 and type 1 gives a red "A", then "nh " and "Oi ".
		String[] arrString = sourceString.split("[ ]+");
		for (int i = 0; i < wordCount; i++) {
			result = result + "<font color='#ff4500'>"
					+ arrString[i].substring(0, 1) + "</font>"
					+ arrString[i].substring(1) + " ";
		}

		if (type == 1) {
			for (int i = wordCount; i < arrString.length; i++) {
				result += arrString[i] + " ";
			}
		}
		return result;
	}
	// Toggles isLike between "1" and empty and saves it; on the favourites screen the row is
	// removed as well.
	private class LikeListener implements View.OnClickListener {
		private BaseAdapter adapter;
		private int pos;

		public LikeListener(BaseAdapter adapter, int pos) {
			this.adapter = adapter;
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			songList.get(pos).setIsLike(TextUtils.isEmpty(songList.get(pos).getIsLike()) ? "1" : "");
			
			if(mContext.getClass().getSimpleName().equals("FavoriteActivity")) {
				setFavoite(mContext, songList.get(pos).getSongId(), songList.get(pos).getIsLike());
				songList.remove(pos);
				adapter.notifyDataSetChanged();
				
			} else {
				setFavoite(mContext, songList.get(pos).getSongId(), songList.get(pos).getIsLike());
				adapter.notifyDataSetChanged();
			}
			
		}
		
	}



    //check Favorite
	public static void setFavoite(Context context,String id, String status) {
		// Stores the new flag with the current date-time text, then mirrors the change into the
		// backup database.
		DatabaseAdapter dbHelper = new DatabaseAdapter(context);
		dbHelper.createDatabase();
		dbHelper.open();
		dbHelper.updateFavorite(id, status,
				DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()), true);
		dbHelper.close();	
		
		//backup DB
		BackupItem item = new BackupItem(id, "Songs", "isLike", "1");
		backupDBFav(item, status);
	}

	public static void backupDBFav(BackupItem item, String status) {
		Log.i("karaoke_dev", "item::"+item.t_id+" Status::"+status);
		BKDatabaseAdapter bdb = new BKDatabaseAdapter(mContext);
		bdb.openDatabase();
		// An empty status deletes the matching backup row, found by its rowid; a status of "1"
		// inserts the entry.
		if(TextUtils.isEmpty(status)) {
		Cursor cur = bdb.getIDFromData(item);
		if(cur != null) {
			if(cur.getCount() > 0) {
				int id = cur.getInt(cur
						.getColumnIndex("rowid"));
				bdb.deleteData(id);

			}
			cur.close();
		}
		}
		if(status.equals("1")) {
			bdb.insertData(item);
		}
		bdb.close();
		
	}
	
	@Override
	public int getCount() {
		return songList.size();
	}

	@Override
	public Songs getItem(int position) {
		return songList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when filter or a removal changes the list.
		return position;
	}

	// Filter Class
	public void filter(String charText) {
		// Matching is a case-insensitive substring test on the title in the default locale; empty
		// text restores the full snapshot.
		charText = charText.toLowerCase(Locale.getDefault());
		songList.clear();
		if (charText.length() == 0) {
			songList.addAll(songListOrigin);
		} else {
			for (Songs temp : songListOrigin) {
				if (temp.getSongTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
					songList.add(temp);
				}
			}
		}
		notifyDataSetChanged();
	}
	public void addAll(List<Songs> newestData) {
		// Does not call notifyDataSetChanged itself.
		songList.addAll(newestData);
	}
}
