/*
 * Every tab's back key must open the exit dialog. No must leave the tab running, and Yes must
 * finish it.
 */
package obvimex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import obvimex.karaoke7sovn.MainActivity;
import obvimex.tabactivity.FavoriteActivity;
import obvimex.tabactivity.HelpActivity;
import obvimex.tabactivity.PlayListActivity;
import obvimex.tabactivity.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void backOnEachTabAsksAndYesCloses() {
		App.resetStatics();
		MainActivity main = App.start();
		String[] tags = { "Search", "Playlist", "Favorite", "Help" };
		Class<?>[] types = { SearchActivity.class, PlayListActivity.class, FavoriteActivity.class,
				HelpActivity.class };
		for (int i = 0; i < tags.length; i++) {
			Activity tab = App.tab(main, tags[i], types[i].asSubclass(Activity.class)).get();
			// The first press checks No; the second press opens a fresh dialog, fetched again as
			// the latest, to check Yes.
			tab.onBackPressed();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// Idling runs the work the click posted, so the dialog's state is settled before the
			// check.
			App.idle();
			assertFalse(dialog.isShowing() || tab.isFinishing());

			tab.onBackPressed();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			App.idle();
			assertTrue(tab.isFinishing());
		}
	}
}
