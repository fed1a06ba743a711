package obvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TabHost;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import obvimex.karaoke7sovn.MainActivity;
import obvimex.tabactivity.FavoriteActivity;
import obvimex.tabactivity.HelpActivity;
import obvimex.tabactivity.PlayListActivity;
import obvimex.tabactivity.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startCopiesTheDatabaseAndShowsFourTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "karaoke7so/databases/karaoke").exists());
		TabHost tabHost = main.getTabHost();
		Class<?>[] activities = { SearchActivity.class, PlayListActivity.class, FavoriteActivity.class,
				HelpActivity.class };
		String[] tags = { "Search", "Playlist", "Favorite", "Help" };
		for (int i = 0; i < tags.length; i++) {
			Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tags[i])).getContentAsIntent();
			assertEquals(activities[i].getName(), intent.getComponent().getClassName());
		}
	}
}
