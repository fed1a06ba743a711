/*
 * Adapter over a fixed list of SettingItem rows: each row shows the item's icon and intro text,
 * and its id is the item's own _id rather than its position.
 */
package obvimex.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import obvimex.karaoke7sovn.R;

/**
 * Shows each SettingItem's icon and text in layout setting_item.
 */
public class SettingAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<SettingItem> items;

	public SettingAdapter(Context context, List<SettingItem> items) {
		mInflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SettingItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position)._id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; icon and text are set on every call, so it never keeps
		// the values of its earlier position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.setting_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.setting_icon)).setImageResource(items.get(position).setting_icon);
		((TextView) convertView.findViewById(R.id.tv_setting)).setText(items.get(position).setting_intro);
		return convertView;
	}
}
