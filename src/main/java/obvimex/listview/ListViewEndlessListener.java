/*
 * Endless-scrolling list. onScroll starts a load once the last row is visible, sets isLoading and
 * shows the footer. The listener fetches rows and hands them to addNewData, which removes the
 * footer, appends the rows and clears isLoading. setLoadingView must run before a load can start,
 * and setAdapter must get the ListViewAdapter that addNewData appends to.
 */
package obvimex.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;

import obvimex.table.Songs;

/**
 * A ListView that asks its listener for more rows when it is scrolled to its last row, showing a
 * loading footer until addNewData hands them in.
 */
public class ListViewEndlessListener extends ListView implements AbsListView.OnScrollListener {

	public interface EndlessListener {
		void loadData();
	}

	private View footer;
	private boolean isLoading;
	private EndlessListener listener;
	private ListViewAdapter adapter;

	public ListViewEndlessListener(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setLoadingView(int resId) {
		footer = LayoutInflater.from(getContext()).inflate(resId, this, false);
	}

	public void setListener(EndlessListener listener) {
		this.listener = listener;
	}

	public void setAdapter(ListViewAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// An empty adapter would pass the end check (0 + 0 >= 0) on every scroll event.
		if (listener == null || adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Example: first visible 10, 5 visible and 15 in all gives 15 >= 15, so a load starts;
		// isLoading keeps later scroll events from starting a second one.
		if (firstVisibleItem + visibleItemCount >= totalItemCount && !isLoading
				&& ListViewActivity.CURSOR_COUNT > 0) {
			isLoading = true;
			addFooterView(footer);
			listener.loadData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void addNewData(ArrayList<Songs> data) {
		removeFooterView(footer);
		adapter.addAll(data);
		adapter.notifyDataSetChanged();
		isLoading = false;
	}
}
