/*
 * Goes from the Search tab to the detail screen as a user would. The first row's click starts an
 * activity, and the Intent it started is used to build the DetailActivity.
 */
package obvimex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obvimex.karaoke7sovn.R;
import obvimex.tabactivity.DetailActivity;
import obvimex.tabactivity.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	@Test
	public void tappingARowShowsTheSongsDetails() {
		App.resetStatics();
		SearchActivity search = App.tab(App.start(), "Search", SearchActivity.class).get();
		ListView list = (ListView) search.findViewById(R.id.el);
		// Position 0 is the first song of the default search list.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(search).getNextStartedActivity();
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

		// Each id's text is checked against the text at the same index, from the title to the
		// machine name.
		int[] ids = { R.id.detail_song_title, R.id.detail_songCode, R.id.detail_songLyric,
				R.id.detail_songArtist, R.id.detail_songSinger, R.id.detail_songType, R.id.detail_songMachine };
		String[] texts = { "Biển Nhớ", "51004", "mưa rơi trên phố vắng người qua", "Ngô Bảo Châu",
				"Mỹ Linh Anh", "Folk", "Arirang 7" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], ((TextView) detail.findViewById(ids[i])).getText().toString());
		}
	}
}
