/*
 * Immutable holder for one settings entry's id, icon value and intro text.
 */
package obvimex.listview;

public class SettingItem {
	public final int setting_icon;
	public final String setting_intro;
	public final int _id;

	public SettingItem(int id, int icon, String text) {
		_id = id;
		setting_icon = icon;
		setting_intro = text;
	}

}
