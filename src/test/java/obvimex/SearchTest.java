/*
 * Robolectric tests of the search tab: each test starts the app, takes the Search tab, then types
 * in the box or clicks buttons and checks the list's adapter, its rows and the status text. The
 * helpers share one flow. type() sets the box and then runs the main looper forward so that
 * delayed filtering can finish. row() builds a fresh row from the adapter. Static state such as
 * KARA_TYPE_ID carries over between calls, so assertions after a change see the new karaoke type.
 */
package obvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obvimex.karaoke7sovn.R;
import obvimex.tabactivity.SearchActivity;
import obvimex.table.Songs;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private SearchActivity search;

	@Before
	public void setUp() {
		App.resetStatics();
		search = App.tab(App.start(), "Search", SearchActivity.class).get();
	}

	private ListView list() {
		return (ListView) search.findViewById(R.id.el);
	}

	private void type(String text) {
		((EditText) search.findViewById(R.id.edSearch)).setText(text);
		// Advances the main looper's clock by 200 ms, so work posted with a delay of up to 200 ms
		// runs before the test reads the list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private View row(int position) {
		// A null convertView makes the adapter build a new row, so nothing from an earlier row
		// carries over.
		return list().getAdapter().getView(position, null, list());
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void typingFiltersByTitleIgnoringDiacriticsAndHighlightsTheMatch() {
		type("Biển");
		assertEquals(1, list().getAdapter().getCount());
		// The status starts with the match count and then the current karaoke type.
		assertTrue(App.status(search).startsWith("1 songs: Arirang 7"));
		View row = row(0);
		assertEquals("51004", text(row, R.id.songCode));
		Spanned title = (Spanned) ((TextView) row.findViewById(R.id.songTitle)).getText();
		assertEquals("Biển Nhớ", title.toString());
		ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
		assertEquals(0, title.getSpanStart(span));
		// The highlight covers 0 to 4, the four characters of "Biển" at the start of "Biển Nhớ".
		assertEquals(4, title.getSpanEnd(span));
	}

	@Test
	public void abbreviationFindsTheSongByTheFirstLettersOfItsWords() {
		// "mx" is the first letters of the words "Mùa" and "Xuân".
		type("mx");
		assertEquals(1, list().getAdapter().getCount());
		// trim() drops any whitespace the row puts around the title.
		assertEquals("Mùa Xuân Đầu Tiên", text(row(0), R.id.songTitle).trim());
	}

	@Test
	public void prefixesSearchCodesLyricsArtistsAndTheLyricsTable() {
		type("#51004");
		assertEquals(1, list().getAdapter().getCount());
		assertTrue(App.status(search).contains(", code: 51004"));
		type("&dong song");
		// The expected counts come from the bundled song data for the default karaoke type.
		assertEquals(4, list().getAdapter().getCount());
		type("%la la la");
		assertEquals(6, list().getAdapter().getCount());

		// Switching to type 0 changes which codes exist; 1001 is then found and shown zero-padded
		// as "01001".
		SearchActivity.KARA_TYPE_ID = 0;
		type("#1001");
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("01001", text(row(0), R.id.songCode));
		type("@hoàng minh đức");
		assertEquals(2, list().getAdapter().getCount());
		assertTrue(text(row(0), R.id.songLyric).startsWith("Hoàng Minh Đức"));
		type("$my linh anh");
		assertEquals(2, list().getAdapter().getCount());
		// Each row's lyric line starts with the musician's name before " - ". The loop checks that
		// distinct musician ids give as many distinct shown names, across more than one musician.
		type("@%h%");
		Set<String> musicians = new HashSet<String>(), shown = new HashSet<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			musicians.add(((Songs) list().getAdapter().getItem(i)).getMusicianId());
			shown.add(text(row(i), R.id.songLyric).split(" - ")[0]);
		}
		assertTrue(musicians.size() > 1);
		assertEquals(musicians.size(), shown.size());
	}

	@Test
	public void reusedRowOfASongWithoutLyricShowsTheNextLyricNotItalic() {
		Adapter adapter = list().getAdapter();
		int without = -1, with = -1;
		// Keeps the first index of a song without lyric and the first with one; if the first page
		// lacks either kind, the index stays -1.
		for (int i = 0; i < adapter.getCount(); i++) {
			boolean empty = TextUtils.isEmpty(((Songs) adapter.getItem(i)).getSongLyric());
			if (empty && without < 0) without = i;
			if (!empty && with < 0) with = i;
		}
		View row = adapter.getView(without, null, list());
		// The row built for the lyric-less song is passed back as convertView, so its style must
		// be reset for a song with lyric.
		TextView lyric = (TextView) adapter.getView(with, row, list()).findViewById(R.id.songLyric);
		assertEquals(Typeface.NORMAL, lyric.getTypefaceStyle());
	}

	@Test
	public void karaokeTypeChoiceReloadsTheListAndSurvivesARestart() {
		LinearLayout types = (LinearLayout) search.findViewById(R.id.scrollHorizonLayout);
		App.click(search.findViewById(R.id.btnKaraokeType));
		// Opening the chooser fills the horizontal layout with 10 type buttons; child 3 is
		// "Japanese".
		assertEquals(10, types.getChildCount());
		App.click(types.getChildAt(3));
		assertEquals(2, list().getAdapter().getCount());
		assertEquals("2 songs: Japanese", App.status(search));

		// A second start after resetting statics still shows "Japanese", so the choice is stored
		// outside static fields.
		App.resetStatics();
		search = App.tab(App.start(), "Search", SearchActivity.class).get();
		assertEquals("Japanese", ((TextView) search.findViewById(R.id.btnKaraokeType)).getText().toString());
		assertEquals(2, list().getAdapter().getCount());
	}

	@Test
	public void searchButtonShowsTheTooltipOnAnEmptyBoxAndClearsText() {
		App.click(search.findViewById(R.id.btnSearch));
		TextView message = (TextView) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(android.R.id.message);
		// With an empty box the button shows a dialog whose message lists the search prefixes.
		assertTrue(message.getText().toString().contains("& a lyric"));

		type("bien");
		App.click(search.findViewById(R.id.btnSearch));
		assertEquals("", ((EditText) search.findViewById(R.id.edSearch)).getText().toString());
	}

	@Test
	public void listShowsTwentyFiveRowsThenTheRestAtTheEnd() throws Exception {
		ListView list = list();
		assertEquals(25, list.getAdapter().getCount());
		// Selecting the last of the 25 loaded rows asks for the rest.
		list.setSelection(24);
		App.idle();
		// Polls about 50 times, 20 ms apart, so loading that runs off the main thread has time to
		// add the last 5 rows.
		for (int i = 0; i < 50 && list.getCount() < 30; i++) {
			Thread.sleep(20);
			App.idle();
		}
		assertEquals(30, list.getCount());
	}
}
