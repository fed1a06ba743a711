/*
 * Walks the Help tab's eight list items. Positions 0, 1 and 7 open dialogs, 2, 3, 4 and 6 start
 * outside intents, and 5 opens the guide screen. Each tap is followed by an idle, so the dialog or
 * started activity exists before it is read.
 */
package obvimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import obvimex.karaoke7sovn.R;
import obvimex.tabactivity.HelpActivity;
import obvimex.tabactivity.UseGuide;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	/**
	 * The app's store page, used both as the shared text and as the rate item's data.
	 */
	private static final String RATE_LINK = "market://details?id=obvimex.karaoke7sovn";
	private HelpActivity help;

	@Before
	public void setUp() {
		App.resetStatics();
		help = App.tab(App.start(), "Help", HelpActivity.class).get();
	}

	private void tap(int position) {
		ListView list = (ListView) help.findViewById(R.id.lv_phrase);
		// The position is passed as the row id too.
		list.performItemClick(list.getChildAt(position), position, position);
		App.idle();
	}

	private String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Title and message are joined with "|" so one assertion checks both.
		return shadowOf(dialog).getTitle() + "|" + ((TextView) dialog.findViewById(android.R.id.message)).getText();
	}

	@Test
	public void dialogItemsShowVersionAuthorAndExit() {
		ListView list = (ListView) help.findViewById(R.id.lv_phrase);
		assertEquals("Use guide", ((TextView) list.getChildAt(5).findViewById(R.id.tv_setting)).getText().toString());
		tap(0);
		assertEquals("Version|Karaoke Song Codes\nVersion 1.0", dialogText());
		tap(1);
		assertTrue(dialogText().startsWith("Author|Song codes"));
		tap(7);
		assertEquals("Exit|Do you want to close the app?", dialogText());
	}

	@Test
	public void intentItemsShareRateLinkMailAndOpenTheGuide() {
		tap(2);
		// Started activities are taken in order, one per tap.
		Intent share = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(RATE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
		tap(3);
		assertEquals(RATE_LINK, shadowOf(help).getNextStartedActivity().getDataString());
		tap(4);
		assertEquals("market://search?q=karaoke", shadowOf(help).getNextStartedActivity().getDataString());
		tap(6);
		// The mail item starts a chooser; the mail Intent itself travels in its EXTRA_INTENT, and
		// the scheme-specific part of its data is the address.
		Intent mail = shadowOf(help).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());

		tap(5);
		UseGuide guide = Robolectric.buildActivity(UseGuide.class, shadowOf(help).getNextStartedActivity())
				.setup().get();
		assertEquals("file:///android_asset/guide.html",
				shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl());
		// The guide's banner container has no children under test.
		assertEquals(0, ((LinearLayout) guide.findViewById(R.id.bannerAd)).getChildCount());
	}
}
