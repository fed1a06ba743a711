package obvimex.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Values the app keeps in its SharedPreferences: the data version of the bundled databases and
 * boolean flags such as "db_ok" and "db_update".
 */
public class PrefSetting {
	private static final String DATA_VERSION = "data_version";

	private static SharedPreferences getPreferences(Context context) {
		// One private file named after the package holds every value.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/** The manifest's versionCode, 0 when the package cannot be read. */
	public static int getApplicationVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int getDataVersion(Context context) {
		// This is 0 until a version is first stored.
		return getPreferences(context).getInt(DATA_VERSION, 0);
	}

	public static void setDataVersion(Context context, int version) {
		// commit writes synchronously, so the value is stored before the next step reads it.
		getPreferences(context).edit().putInt(DATA_VERSION, version).commit();
	}

	public static boolean getBooleanPreferesValue(Context context, String key) {
		// Missing keys read as false, so db_update stays off until something sets it.
		return getPreferences(context).getBoolean(key, false);
	}

	public static void setBooleanPreferesValue(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
