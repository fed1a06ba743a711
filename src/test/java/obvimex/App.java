package obvimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import obvimex.karaoke7sovn.MainActivity;
import obvimex.karaoke7sovn.R;
import obvimex.listview.ListViewActivity;
import obvimex.tabactivity.SearchActivity;

/** Starts the app as its host does: MainActivity, then a tab's activity from the tab's Intent. */
final class App {
	private App() {
	}

	/** The app's static state starts anew in each test, as in a new process. */
	static void resetStatics() {
		// Statics survive between tests in one JVM, so each is put back to its starting value.
		SearchActivity.KARA_TYPE_ID = 2;
		SearchActivity.textWatching = null;
		SearchActivity.pattern = null;
		SearchActivity.RESUME = false;
		ListViewActivity.CURSOR_COUNT = 0;
		ListViewActivity.CURSOR_LENGTH = 0;
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static <T extends Activity> ActivityController<T> tab(MainActivity main, String tag, Class<T> type) {
		// The TabHost here does not start tab activities, so each one is built from its spec's
		// Intent.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Idling runs posted work, such as list loading, before the test checks views.
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The status line that ListViewActivity.setTextStatus writes. */
	static String status(Activity activity) {
		LinearLayout layout = (LinearLayout) activity.findViewById(R.id.scrollHorizonLayout);
		// The status is the first child of scrollHorizonLayout.
		return ((TextView) layout.getChildAt(0)).getText().toString();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}
}
