/*
 * A screen capture run rather than a test with assertions. Each tab's activity class comes from
 * the component of the tab's Intent, and Robolectric drives that activity through its lifecycle.
 * The main looper is then idled so posted work runs before drawing. The decor view is measured and
 * laid out at a fixed 480 by 800, which gives it a size to draw. NATIVE graphics mode makes Canvas
 * and Bitmap draw real pixels, so the saved PNGs show the screens.
 */
package obvimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import obvimex.karaoke7sovn.MainActivity;

/**
 * Starts the app under Robolectric: MainActivity, then each tab's activity from the tab's Intent
 * (the part a real TabHost plays). Prints each screen's visible texts and saves a picture of it
 * as target/screens/<tab>.png. Run it with
 * mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
	@Test
	public void run() throws Exception {
		TabHost tabHost = Robolectric.buildActivity(MainActivity.class).setup().get().getTabHost();
		File screens = new File("target/screens");
		// mkdirs creates the folder with its parents and does nothing when it already exists.
		screens.mkdirs();
		for (String tab : new String[] { "Search", "Playlist", "Favorite", "Help" }) {
			Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tab)).getContentAsIntent();
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			System.out.println("== " + tab + " ==");
			printTexts(root);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(new File(screens, tab + ".png"))) {
				// PNG is lossless, so the quality argument 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/**
	 * Walks the tree depth first, printing non-empty texts; a view that is not VISIBLE is skipped
	 * with its whole subtree.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
