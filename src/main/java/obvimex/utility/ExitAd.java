package obvimex.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import obvimex.karaoke7sovn.R;

/**
 * The exit dialog: yes finishes the activity that opened it (a tab's finish closes the app), no
 * dismisses it.
 */
public class ExitAd {
	/**
	 * Constructing this shows the dialog at once, and the instance need not be kept.
	 */
	public ExitAd(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.exit_title)
				.setMessage(R.string.exit_content)
				.setPositiveButton(R.string.exit_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
					}
				})
				.setNegativeButton(R.string.exit_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
}
