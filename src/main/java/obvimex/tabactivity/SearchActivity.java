/*
 * Drives a search screen over the song list. Every edit of the search box lowercases the text into
 * the shared static textWatching. After a 100 ms delay, the list is filtered through
 * setDataListView using the ConvertSignedCharacter form of that text. A strip of karaoke-type
 * buttons picks KARA_TYPE_ID, which selects the data set and is saved to status.xml. getStatus
 * builds the status line from the current type and the search prefix, and the static fields carry
 * the search across pause and resume.
 */
package obvimex.tabactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import obvimex.karaoke7sovn.R;
import obvimex.listview.ListViewActivity;
import obvimex.utility.ConvertSignedCharacter;
import obvimex.utility.ExitAd;
import obvimex.utility.SystemData;
import obvimex.utility.XMLGetData;

public class SearchActivity extends ListViewActivity implements TextWatcher
{
	/**
	 * Kept so the anonymous listeners and the dialog builder can reach the activity as a Context.
	 */
	private Context _this = this;
	private Button btnSearch;
	private EditText searchEdt;
	public static String textWatching = null;// lower-cased text of the search box
	private Handler mHandler;
	private ConvertSignedCharacter converString;
	/**
	 * Converted form of the last applied search text: set only after a filter runs, cleared on
	 * every edit and on pause, and restored in onResume.
	 */
	public static String pattern = null;
	private String[] KARA_TYPE;
	private Button btnKaraokeType;
	/**
	 * Index into the karaoke_type array that picks both the button label and
	 * SystemData.getDataType, so it must stay within that array's bounds; being static, it
	 * outlives the activity instance.
	 */
	public static int KARA_TYPE_ID = 2;
	/**
	 * Set by onResume just before it writes text back, so the following afterTextChanged filters
	 * at once instead of posting a delayed task.
	 */
	public static boolean RESUME = false;

	private class FilterTask implements Runnable
	{
		private String text;

		public FilterTask(String text)
		{
			this.text = text;
		}

		/**
		 * The == check compares references, not contents. A newer edit replaces textWatching with
		 * a different string, so a task posted for older text finds no match and skips filtering;
		 * only the task for the latest text filters.
		 */
		@Override
		public void run()
		{
			// Nếu chuỗi vẫn chưa thay đổi ta thực hiện lọc
			if (this.text == SearchActivity.textWatching)
			{
				implementTextWatching();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		initView();
	}

	// default Karaoke Type
	public void getDefaultKaraokeType()
	{
		// Reads kara_type from the first node of status.xml. An empty value keeps the current
		// KARA_TYPE_ID, which starts at 2, while a NullPointerException here resets it to 0.
		try
		{
			XMLGetData xml = new XMLGetData(this, "status.xml");
			xml.getNodeList();
			String kara_type = xml.getData(0, "kara_type");
			if (!TextUtils.isEmpty(kara_type))
				KARA_TYPE_ID = Integer.parseInt(kara_type);
		}
		catch (NullPointerException e)
		{
			KARA_TYPE_ID = 0;
		}
	}

	public void setDefaultKaraokeType()
	{
		// Writes the current KARA_TYPE_ID back to the same node that getDefaultKaraokeType reads.
		XMLGetData xml = new XMLGetData(this, "status.xml");
		xml.getNodeList();
		xml.setData(0, "kara_type", KARA_TYPE_ID);
	}

	public void initView()
	{
		// Runs before the label lookup below, since KARA_TYPE_ID is the index used into KARA_TYPE.
		getDefaultKaraokeType();
		btnSearch = findViewById(R.id.btnSearch);
		btnKaraokeType = findViewById(R.id.btnKaraokeType);
		searchEdt = findViewById(R.id.edSearch);
		searchEdt.addTextChangedListener(this);

		scrollHorizonLayout = findViewById(R.id.scrollHorizonLayout);
		mHandler = new Handler();
		converString = new ConvertSignedCharacter();
		KARA_TYPE = getResources().getStringArray(R.array.karaoke_type);
		btnKaraokeType.setText(KARA_TYPE[KARA_TYPE_ID]);
		setTextStatus(getStatus());
		setButtonListen();
	}

	public String getStatus()
	{
		int search_text_id;
		String text_watching;
		// With no search text, the status shows only the song count notice and the type name.
		if (TextUtils.isEmpty(SearchActivity.textWatching))
			return CURSOR_LENGTH
					+ getResources().getString(R.string.playlist_songsnotice)
					+ " " + KARA_TYPE[KARA_TYPE_ID];
		else
		{
			// The first character chooses the wording and is dropped from the shown text. For
			// example, "#123" gives search_code with "123", "@abc" gives search_artist with "abc",
			// and "abc" keeps search_has_key with the whole text.
			search_text_id = R.string.search_has_key;
			text_watching = SearchActivity.textWatching.substring(1);

			if (textWatching.substring(0, 1).equals("#"))
				search_text_id = R.string.search_code;
			else if (textWatching.substring(0, 1).equals("&")
					|| textWatching.substring(0, 1).equals("%"))
				search_text_id = R.string.search_lyric;
			else if (textWatching.substring(0, 1).equals("@"))
				search_text_id = R.string.search_artist;
			else if (textWatching.substring(0, 1).equals("$"))
				search_text_id = R.string.search_singer;
			else
				text_watching = SearchActivity.textWatching;
			// In type 2 the &, @ and $ prefixes all switch to the singer wording, so "&abc" there
			// shows search_singer rather than search_lyric.
			if (KARA_TYPE_ID == 2
					&& (textWatching.substring(0, 1).equals("&")
							|| textWatching.substring(0, 1).equals("@") || textWatching
							.substring(0, 1).equals("$")))
				search_text_id = R.string.search_singer;
			return CURSOR_LENGTH
					+ getResources().getString(R.string.playlist_songsnotice)
					+ " " + KARA_TYPE[KARA_TYPE_ID]
					+ getResources().getString(search_text_id)
					+ "<font color='#ff4500'>" + text_watching + "</font>";
		}
	}

	public void setButtonListen()
	{
		btnSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An empty box shows the usage tooltip; otherwise the button clears the box, and
				// setting null text fires afterTextChanged so the list refilters with no key.
				if (TextUtils.isEmpty(searchEdt.getText()))
				{
					showTooltipDialog();
				}
				else
					searchEdt.setText(null);
			}
		});
		btnKaraokeType.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				processButtonKaraokeType();
			}
		});
	}

	private void showTooltipDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(_this);
		// Every * in the tooltip resource is shown as &.
		String mes = getResources().getString(R.string.search_tooltip).replace(
				"*", "&");
		builder.setMessage(mes);
		AlertDialog dialog = builder.show();
		// The message view is looked up after show(), once the dialog has built its content, and
		// only then is its text size set.
		TextView textView = dialog.findViewById(android.R.id.message);
		textView.setTextSize(14);
		dialog.show();
	}

	public void processButtonKaraokeType()
	{
		// Replaces whatever the strip holds with one ScrollButton per karaoke type, all handled by
		// the same kind of listener.
		scrollHorizonLayout.removeAllViews();
		for (int i = 0; i < KARA_TYPE.length; i++)
			scrollHorizonLayout.addView(new ScrollButton(this, KARA_TYPE[i],
					new ButtonKaraokeTypeListener()));
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Cleared at once so pattern never holds text for a filter that has not run yet.
		pattern = null;
		textWatching = searchEdt.getText().toString()
				.toLowerCase(Locale.getDefault());
		setClearTextStatus();
		// On the resume path the filter runs synchronously, and the flag is reset so later edits
		// go back to the delayed task.
		if (RESUME)
		{
			implementTextWatching();
			RESUME = false;
		}
		else
		{
			Runnable mFilterTask = new FilterTask(textWatching);
			mHandler.removeCallbacks(mFilterTask);
			// Thực hiện tác vụ lọc sau 0.1s
			mHandler.postDelayed(mFilterTask, 100);
		}
	}

	public void setClearTextStatus()
	{
		btnSearch
				.setBackgroundResource(TextUtils.isEmpty(textWatching) ? R.drawable.clear_de
						: R.drawable.clear_se);
	}

	/**
	 * Filters the list for the current type using the converted text, refreshes the status, then
	 * stores the same converted text in pattern.
	 */
	public void implementTextWatching()
	{
		setDataListView(SystemData.getDataType(KARA_TYPE_ID),
				converString.ConvertString(textWatching));
		setTextStatus(getStatus());
		pattern = converString.ConvertString(textWatching);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	/**
	 * Like implementTextWatching, but maps empty or null text to "" and leaves status and pattern
	 * untouched; the type listener calls it and refreshes the status itself.
	 */
	public void setSearchData()
	{
		setDataListView(SystemData.getDataType(KARA_TYPE_ID),
				TextUtils.isEmpty(textWatching) ? "" : converString
						.ConvertString(textWatching));
	}

	@Override
	public void onPause()
	{
		pattern = null;
		super.onPause();
	}

	/**
	 * A saved search is restored through setText so the watcher path filters the list, and RESUME
	 * must be set first for that filter to run immediately. With no saved text, the full list for
	 * the type is loaded directly.
	 */
	public void onResume()
	{
		if (!TextUtils.isEmpty(textWatching))
		{
			pattern = converString.ConvertString(textWatching);
			SearchActivity.RESUME = true;
			searchEdt.setText(textWatching);
		}
		else
		{
			setDataListView(SystemData.getDataType(KARA_TYPE_ID), "");
			setTextStatus(getStatus());
		}
		super.onResume();
	}

	/**
	 * Handles a tap in the type strip. The strip is emptied, the main button takes the tapped
	 * label, and the matching index becomes KARA_TYPE_ID before the list, status and status.xml
	 * are updated; if no label matches, only the label changes.
	 */
	private class ButtonKaraokeTypeListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			Button btn = (Button) v;
			scrollHorizonLayout.removeAllViews();
			btnKaraokeType.setText(btn.getText());
			for (int i = 0; i < KARA_TYPE.length; i++)
			{
				if (KARA_TYPE[i].equals(btn.getText().toString()))
				{
					KARA_TYPE_ID = i;
					setSearchData();
					setTextStatus(getStatus());
					setDefaultKaraokeType();
				}
			}
		}
	}

	/**
	 * Does not call super.onBackPressed(), so the default finish does not run; the only action is
	 * constructing an ExitAd for this activity.
	 */
	@Override
	public void onBackPressed()
	{

		new ExitAd(_this);

	}
}
