/*
 * This ScrollView version of the pull-to-refresh wrapper keeps the header above the scrolling
 * area.
 */
package com.privilia.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉刷新的 ScrollView, 布局中写在它里面的子 View 放进 ScrollView。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The header and the ScrollView are added while mRefreshableView is still null, so they go
		// to the wrapper. Children added later, such as those inflated from the layout, go inside
		// the ScrollView.
		if (mRefreshableView == null) {
			super.addView(child, index, params);
		} else {
			mRefreshableView.addView(child, index, params);
		}
	}
}
