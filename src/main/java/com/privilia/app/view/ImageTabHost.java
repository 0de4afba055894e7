/*
 * A horizontally scrolling row of icon-and-text tabs kept in step with a ViewPager. The
 * constructor sets each tab's width to one fifth of the screen. setTabImages, the color setters
 * and setTabCount must run before setViewPager, because addTabItem reads those fields as it builds
 * one tab per title. After that, page changes recolor the tabs through initTab and scroll the row
 * so the current tab stays near the middle, and a tap on a tab moves the pager.
 */
package com.privilia.app.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ImageTabHost extends HorizontalScrollView{

	private LinearLayout layout;
	private ViewPager mPager;
	private int tabCount = COUNT;
	private static final int COUNT = 5;
	private float maxSize;
	private float minSize;
	private ArrayList<String> mTabString = new ArrayList<String>();
	private ArrayList<TextView> mTabView = new ArrayList<TextView>();
	/**
	 * Outer per-tab containers; these receive the click listeners, while mTabView holds the
	 * TextViews that get restyled.
	 */
	private ArrayList<LinearLayout> mLinView = new ArrayList<LinearLayout>();
	private int mItemWidth = -1;
	private int mItemBackground;
	private int mTextColor;
	private int mTextSelectColor;
	/**
	 * Icon resources indexed by tab position; both arrays need at least as many entries as there
	 * are tabs, or addTabItem and initTab index past their end.
	 */
	private int[] mTabImage;
	private int[] mTabImageSelect;
	private OnSelectPagerLinsit onSelectPagerLinsit;

	public interface OnSelectPagerLinsit {
		public void pager(int position);
	}

	public OnSelectPagerLinsit getOnSelectPagerLinsit() {
		return onSelectPagerLinsit;
	}

	public void setOnSelectPagerLinsit(OnSelectPagerLinsit onSelectPagerLinsit) {
		this.onSelectPagerLinsit = onSelectPagerLinsit;
	}

	public ImageTabHost(Context context) {
		super(context);
		initViewPagerTableLayout();
	}

	public ImageTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPagerTableLayout();
	}

	public ImageTabHost(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViewPagerTableLayout();
	}

	public int getItemBackground() {
		return mItemBackground;
	}
	
	public void setItemBackground(int mItemBackground) {
		this.mItemBackground = mItemBackground;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int mTextColor) {
		this.mTextColor = mTextColor;
	}

	public int getTextSelectColor() {
		return mTextSelectColor;
	}

	public void setTextSelectColor(int mTextSelectColor) {
		this.mTextSelectColor = mTextSelectColor;
	}

	private void initViewPagerTableLayout(){
		tabCount = COUNT;
		// The cast means this view can only be created from an Activity; a 1080-pixel-wide screen
		// gives 216-pixel tabs.
		mItemWidth = ((Activity)getContext())
				.getWindowManager().getDefaultDisplay().getWidth()
				/ tabCount;
		layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout);
	}
	
	/**
	 * Only tabs added later get the new width, and a tabCount of zero throws ArithmeticException
	 * in the division.
	 */
	public void setTabCount(int tabCount){
		this.tabCount = tabCount;
		mItemWidth = ((Activity)getContext())
				.getWindowManager().getDefaultDisplay().getWidth()
				/ tabCount;
	}
	
	public void setViewPager(ViewPager viewPager){
		this.mPager = viewPager;
		PagerAdapter adapter = viewPager.getAdapter();
		final int itemCount = adapter.getCount();
		// Titles come from the adapter only when no list was preset with setmTabString; a preset
		// list decides the tab count even if it differs from the adapter's page count.
		if (mTabString.size() == 0) {
			for (int i = 0; i < itemCount; i++) {
				CharSequence title = adapter.getPageTitle(i);
				String tabTitle = title == null ? null : title.toString();
				addTabItem(tabTitle, i);
				mTabString.add(tabTitle);
			}
			// At least one tab is needed: with an empty adapter and no preset titles, get(0)
			// throws.
			mTabView.get(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mTabView.get(0).setTextColor(mTextSelectColor);
		} else {
			for (int i = 0; i < mTabString.size(); i++) {
				String tabTitle = mTabString.get(i);
				addTabItem(tabTitle, i);
			}
			mTabView.get(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mTabView.get(0).setTextColor(mTextSelectColor);
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				if (onSelectPagerLinsit != null) {
					onSelectPagerLinsit.pager(position);
				}
				initTab(position);
				
			}

			/** position Int : 当前页面，及你点击滑动的页面
			 * 
			 * positionOffset Float : 当前页面偏移的百分比
			 * 
			 * positionOffsetPixels Int ：当前页面偏移的像素位置 */
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The row scrolls only past the first half of the visible tabs: with tabCount 5
				// and 216-pixel tabs, page 3 scrolled halfway gives x = 108 and scrollTo(216 * (3
				// - 2) + 108) = 324, while pages 0 and 1 keep the row at 0.
				if (position > (tabCount / 2 - 1)) {
					int x = (int) (mItemWidth * positionOffset);
					ImageTabHost.this.scrollTo(mItemWidth
							* (position - tabCount / 2)
							+ x, 0);
				} else {
					ImageTabHost.this.scrollTo(0, 0);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Each container's tag holds its index, so a tap selects the matching page.
		for (int i = 0; i < mLinView.size(); i++) {
			mLinView.get(i).setTag(i);
			mLinView.get(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					mPager.setCurrentItem(id);
				}
			});
		}
		viewPager.setCurrentItem(0);
		maxSize = mTabView.get(0).getTextSize();
		if (mTabView.size() > 1) {
			minSize = mTabView.get(1).getTextSize();
		} else {
			minSize = mTabView.get(0).getTextSize();
		}
		ImageTabHost.this.scrollTo(0, 0);
		mTabView.get(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTabView.get(0).setTextColor(mTextSelectColor);
		// Tab 0 gets its selected icon here to match setCurrentItem(0) above.
		mTabView.get(0).setCompoundDrawablesWithIntrinsicBounds(0, mTabImageSelect[0], 0, 0);
	}
	
	private void addTabItem(String name, int position) {
		LinearLayout item = new LinearLayout(getContext());
		LayoutParams layoutParams = new FrameLayout.LayoutParams(mItemWidth,
				LayoutParams.MATCH_PARENT);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER);
		item.setLayoutParams(layoutParams);
		layout.addView(item);
		mLinView.add(item);
		TextView textView = new TextView(getContext());
		LayoutParams textLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setLayoutParams(textLayoutParams);
		textView.setText(name);
		textView.setGravity(Gravity.CENTER);
		textView.setFocusable(false);
		textView.setTextColor(mTextColor);
		// The tag keeps the tab's index so initTab can look up its normal icon in mTabImage.
		textView.setTag(position);
		textView.setCompoundDrawablesWithIntrinsicBounds(0, mTabImage[position], 0, 0);
		item.addView(textView);
		mTabView.add(textView);
	}

	public ArrayList<String> getmTabString() {
		return mTabString;
	}

	/**
	 * This takes effect only before setViewPager; the list is kept by reference, and setViewPager
	 * appends adapter titles to it when it is empty.
	 */
	public void setmTabString(ArrayList<String> mTabString) {
		this.mTabString = mTabString;
	}
	
	/**
	 * Resets every tab to its normal color and icon, then marks only tab id; a page past the
	 * preset titles has no tab to mark.
	 */
	public void initTab(int id) {
		for (TextView text : mTabView) {
			// The size stays 14 sp in both states, so only color and icon mark the selected tab.
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			text.setTextColor(mTextColor);
			text.setCompoundDrawablesWithIntrinsicBounds(0, mTabImage[(Integer) text.getTag()], 0, 0);
		}
		if (id >= mTabView.size()) {
			return;
		}
		mTabView.get(id).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTabView.get(id).setTextColor(mTextSelectColor);
		mTabView.get(id).setCompoundDrawablesWithIntrinsicBounds(0, mTabImageSelect[id], 0, 0);
	}
	
	/** 设置底部标签图片 */
	public void setTabImages(int[] image,int[] imageSelect){
		this.mTabImage = image;
		this.mTabImageSelect = imageSelect;
	}
	
	/**
	 * Valid only after setViewPager has stored mPager.
	 */
	public void setPager(int page){
		mPager.setCurrentItem(page);
	}
}
