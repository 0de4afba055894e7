/*
 * In this ListView version of the pull-to-refresh wrapper, the loading header is a list row rather
 * than a view above the list, so it scrolls with the items. The adapter and click-listener setters
 * pass straight through to the inner ListView.
 */
package com.privilia.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView。刷新提示是 ListView 的头部一行, 所以 adapter 第 i 项的 position 是 i + 1。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		FrameLayout header = new FrameLayout(context);
		// Once mHeader has a parent here, the base constructor skips adding it to the wrapper.
		header.addView(mHeader);
		// The false argument makes the header row unselectable, so taps on it do not reach the
		// item click listener.
		listView.addHeaderView(header, null, false);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
