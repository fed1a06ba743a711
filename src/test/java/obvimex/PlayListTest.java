/*
 * Checks the playlist filters, which must be chosen machine first, then album, then type and
 * letter. Each choice narrows the query. The status line lists the picked labels in brackets after
 * the row count.
 */
package obvimex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import obvimex.karaoke7sovn.R;
import obvimex.tabactivity.PlayListActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayListTest {
	private PlayListActivity playlist;

	@Before
	public void setUp() {
		App.resetStatics();
		playlist = App.tab(App.start(), "Playlist", PlayListActivity.class).get();
	}

	/** Opens the choices of a button and picks the one at position. */
	private void choose(int button, int position) {
		// The button's click fills scrollHorizonLayout with its choices, so the pick is that
		// layout's child at position.
		App.click(playlist.findViewById(button));
		App.click(((LinearLayout) playlist.findViewById(R.id.scrollHorizonLayout)).getChildAt(position));
	}

	private int rows() {
		return ((ListView) playlist.findViewById(R.id.el)).getAdapter().getCount();
	}

	@Test
	public void machineAlbumTypeAndLetterBuildTheQuery() {
		choose(R.id.btnSongMachine, 0);
		// Machine 0 alone gives 14 songs.
		assertEquals(14, rows());
		assertEquals("14 songs: [Arirang 5]", App.status(playlist));
		choose(R.id.btnAlbum, 2);
		assertEquals("2 songs: [Arirang 5] [Japanese]", App.status(playlist));
		// Album 5 also keeps 2 rows; the type 0 and letter 1 picks then narrow them to one.
		choose(R.id.btnAlbum, 5);
		assertEquals(2, rows());
		choose(R.id.btnSongType, 0);
		choose(R.id.btnSongIndex, 1);
		assertEquals(1, rows());
		assertEquals("1 songs: [Arirang 5] [Love songs] [Pop] [A]", App.status(playlist));
	}

	@Test
	public void choicesOutOfOrderGiveAToast() {
		// Without a machine, both the album and the letter button only show a toast.
		App.click(playlist.findViewById(R.id.btnAlbum));
		assertEquals("Choose a machine first", ShadowToast.getTextOfLatestToast());
		App.click(playlist.findViewById(R.id.btnSongIndex));
		assertEquals("Choose a machine first", ShadowToast.getTextOfLatestToast());
		choose(R.id.btnSongMachine, 0);
		// Clears the earlier toasts so the next assertion sees only the one the type button makes.
		ShadowToast.reset();
		App.click(playlist.findViewById(R.id.btnSongType));
		assertEquals("Choose an album first", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void arirangSevenTypesFilterTitlesAndOtherMachinesHideAlbums() {
		// Machine 2 with album 0 gives 15 rows, and type 0 narrows them to one.
		choose(R.id.btnSongMachine, 2);
		choose(R.id.btnAlbum, 0);
		assertEquals(15, rows());
		choose(R.id.btnSongType, 0);
		assertEquals(1, rows());
		// Changing to machine 3 gives 2 rows and hides the album button.
		choose(R.id.btnSongMachine, 3);
		assertEquals(2, rows());
		assertEquals(View.GONE, playlist.findViewById(R.id.btnAlbum).getVisibility());
	}
}
