package obvimex.dbhelper;

import android.content.Context;

/**
 * The backup database of favourites, bundled as its own asset and copied with DataBaseHelper's
 * checks.
 */
public class BKDataBaseHelper extends DataBaseHelper {
	public static final String DB_NAME = "karaoke_backup";

	/**
	 * Only the name differs from DataBaseHelper, and the copying and its checks are inherited.
	 */
	public BKDataBaseHelper(Context context) {
		super(context, DB_NAME);
	}
}
