/*
 * Base activity that pages song rows out of a database cursor into an endless list view, 25 rows
 * per page. A subclass calls setDataListView, which runs the query, keeps the cursor open and
 * fills the first page. After that, each loadData request from the list runs a background task
 * that reads the next page from the same cursor position and appends it. The static row counters
 * and currentSong are shared with other screens: tapping a row stores the song in currentSong
 * before the detail screen opens. Touching the list hides the soft keyboard.
 */
package obvimex.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import obvimex.dbhelper.DatabaseAdapter;
import obvimex.karaoke7sovn.R;
import obvimex.tabactivity.DetailActivity;
import obvimex.table.Songs;
import obvimex.utility.SystemData;

public class ListViewActivity extends Activity implements
		ListViewEndlessListener.EndlessListener, AdapterView.OnItemClickListener,
		View.OnTouchListener {

	protected ListViewAdapter adp;

	protected ArrayList<Songs> songListData;
	/**
	 * Rows of the current query not yet turned into items; it is reset to the cursor's row count
	 * on each query and lowered by one for each item read.
	 */
	public static int CURSOR_COUNT = 0;
	public static int CURSOR_LENGTH;
	/**
	 * Kept open between pages so that each page continues where the previous one stopped; it is
	 * closed before the next query and in onDestroy.
	 */
	private Cursor cursor;
	protected LinearLayout scrollHorizonLayout;
	/**
	 * Button styled for the horizontal scroll bar, with fixed padding, a drawable background, 12sp
	 * text and a 10px right margin.
	 */
	public class ScrollButton extends Button {
		public ScrollButton(Context context, String songSortBtnItem, OnClickListener clickListener) {
			super(context);
			this.setText(songSortBtnItem);
			this.setPadding(10, 15, 10, 15);
			this.setBackgroundResource(R.drawable.button_bg);
			this.setTextSize(12);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 10, 5);
			this.setLayoutParams(params);

			this.setOnClickListener(clickListener);
		}
	}
	/**
	 * Call this after getSongData so the first page comes from the new cursor; it also wires the
	 * loading view, adapter, endless-load listener, clicks and touches to this activity.
	 */
	protected void setListView() {
		lv = findViewById(R.id.el);
		songListData = createItems();
		adp = new ListViewAdapter(ListViewActivity.this,
				songListData);
		
		lv.setLoadingView(R.layout.loading_layout);
		lv.setAdapter(adp);
		lv.setListener(this);
		lv.setOnItemClickListener(this);
		lv.setOnTouchListener(this);
	}

	
	/**
	 * Replaces everything in the scroll bar with a single line of text parsed as HTML.
	 */
	protected void setTextStatus(String statusTxt) {
		TextView tv = new TextView(ListViewActivity.this);
		tv.setText(Html.fromHtml(statusTxt), TextView.BufferType.SPANNABLE);
		tv.setTextSize(12);
		tv.setTextColor(getResources().getColor(R.color.tabDark));
		scrollHorizonLayout.removeAllViews();
		scrollHorizonLayout.addView(tv);
	}
	
	protected void setDataListView(SystemData.DATA_TYPE type, String data) {
		getSongData(type, data);
		setListView();
	}
	
	/**
	 * The previous cursor is closed before it is replaced; the helper is closed right after the
	 * query while the new cursor is kept in the field.
	 */
	protected void getSongData(SystemData.DATA_TYPE type, String data) {
		DatabaseAdapter mDbHelper = new DatabaseAdapter(this);
		mDbHelper.open();
		if (cursor != null) {
			cursor.close();
		}
		cursor = mDbHelper.getData(type, data);
		if (cursor!=null) {
			CURSOR_LENGTH = cursor.getCount();
			CURSOR_COUNT = CURSOR_LENGTH;
		}
		mDbHelper.close();
	}
	
	@Override
	protected void onDestroy() {
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}

	protected String[] getStringArray(int array) {
		return getResources().getStringArray(array);
	}

	public static final int ITEM_PER_REQUEST = 25;
	protected ListViewEndlessListener lv;
	/**
	 * Reads at most ITEM_PER_REQUEST rows, starting at the cursor's current row, and returns an
	 * empty list when the cursor is null or the query found no rows. The do-while reads the
	 * current row before moving, so with 60 rows successive calls return 25, 25 and 10 items, and
	 * CURSOR_COUNT goes 60, 35, 10, 0.
	 */
	protected ArrayList<Songs> createItems() {
		final ArrayList<Songs> items = new ArrayList<Songs>();
		int countItem = ITEM_PER_REQUEST;

		if (cursor != null && CURSOR_LENGTH > 0) {

			do {
				Songs item = new Songs();
				item.setSongId(cursor.getString(cursor.getColumnIndex("SongId")));
				item.setSongCode(cursor.getString(cursor.getColumnIndex("SongCode")));
				item.setSongTitle(cursor.getString(cursor
						.getColumnIndex("SongTitle")));
				item.setSongAbbreviation(cursor.getString(cursor
						.getColumnIndex("SongAbbreviation")));
				item.setSongTitleUnsigned(cursor.getString(cursor
						.getColumnIndex("SongTitleUnsigned")));
				item.setSongLyric(cursor.getString(cursor
						.getColumnIndex("SongLyric")));
				item.setSongLyricUnsigned(cursor.getString(cursor
						.getColumnIndex("SongLyricUnsigned")));
				item.setMusicTypeId(cursor.getString(cursor
						.getColumnIndex("MusicTypeId")));
				item.setLanguageId(cursor.getString(cursor
						.getColumnIndex("LanguageId")));
				item.setStatusId(cursor.getString(cursor
						.getColumnIndex("StatusId")));
				item.setKaraokeTypeId(cursor.getString(cursor
						.getColumnIndex("KaraokeTypeId")));
				item.setMusicianId(cursor.getString(cursor
						.getColumnIndex("MusicianId")));
				item.setSingerId(cursor.getString(cursor
						.getColumnIndex("SingerId")));
				item.setListAlbumId(cursor.getString(cursor
						.getColumnIndex("ListAlbumId")));
				item.setLastUpdate(cursor.getString(cursor
						.getColumnIndex("LastUpdate")));
				item.setIsLike(cursor.getString(cursor
						.getColumnIndex("isLike")));
				items.add(item);
				
				// moveToNext is evaluated before countItem > 0, so when the loop ends the cursor
				// has already stepped onto the first row of the next page.
				countItem--;
				CURSOR_COUNT--;
			} while (cursor.moveToNext() && countItem > 0);
		}
		return items;
	}
	

	/**
	 * Called by the list when it needs another page; the rows are read off the UI thread and
	 * appended in onPostExecute.
	 */
	@Override
	public void loadData() {
		System.out.println("Load data");
		PageLoader asyncLoader = new PageLoader();
		asyncLoader.execute();
	}
	
	/**
	 * Set just before the detail screen starts; the intent carries no extras, so this field is the
	 * only way the tapped song is passed.
	 */
	public static Songs currentSong;

	@Override
	public void onItemClick(final AdapterView<?> a, View v, final int position,
			long id) {
		currentSong = (Songs) a.getItemAtPosition(position);
		Intent i = new Intent(ListViewActivity.this, DetailActivity.class);
		startActivity(i);
	}

	/**
	 * Reads the next page in the background and hands it to the list on the UI thread.
	 */
	private class PageLoader extends AsyncTask<String, Void, ArrayList<Songs>> {

		@Override
		protected ArrayList<Songs> doInBackground(String... arg0) {

			// Simulate network access.
			try{
				Thread.sleep(100);
			}catch(InterruptedException e){
				e.printStackTrace();
			}

            return createItems();
		}
		
		@Override
		protected void onPostExecute(ArrayList<Songs> result) {
			super.onPostExecute(result);
			lv.addNewData(result);
		}
	}
	
	// ///////////Soft Keyboard
				public static void hideSoftKeyboard(Activity activity) {
					InputMethodManager inputMethodManager = (InputMethodManager) activity
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					// The window token comes from the focused view, so nothing is hidden when no
					// view has focus.
					View focus = activity.getCurrentFocus();
					if (focus != null) {
						inputMethodManager.hideSoftInputFromWindow(focus
								.getWindowToken(), 0);
					}
				}

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false lets the list still handle the touch as a scroll or click
					// after the keyboard is hidden.
					hideSoftKeyboard(this);
					return false;
				}
}
