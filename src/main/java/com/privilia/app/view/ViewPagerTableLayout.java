/*
 * A horizontally scrolling row of text tabs kept in step with a ViewPager. Each tab is a TextView
 * one fifth of the screen wide by default, built from the adapter's page titles or a preset list,
 * and colored with the background and text colors set beforehand. When a page changes, a set
 * OnSelectPagerLinsit is told, initTab enlarges and recolors the current tab, and the row scrolls
 * so that tab stays near the middle; tapping a tab moves the pager.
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

public class ViewPagerTableLayout extends HorizontalScrollView{

	private LinearLayout layout;
	private ViewPager mPager;
	private int tabCount = COUNT;
	private static final int COUNT = 5;
	private float maxSize;
	private float minSize;
	private ArrayList<String> mTabString = new ArrayList<String>();
	private ArrayList<TextView> mTabView = new ArrayList<TextView>();
	private int mItemWidth = -1;
	private int mItemBackground;
	private int mTextColor;
	private int mTextSelectColor;
	/**
	 * Told of each selected page before the tabs are restyled.
	 */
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

	public ViewPagerTableLayout(Context context) {
		super(context);
		initViewPagerTableLayout();
	}

	public ViewPagerTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPagerTableLayout();
	}

	public ViewPagerTableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViewPagerTableLayout();
	}

	private void initViewPagerTableLayout(){
		tabCount = COUNT;
		// The cast requires an Activity context; on a 1080-pixel-wide screen each tab is 216
		// pixels.
		mItemWidth = ((Activity)getContext())
				.getWindowManager().getDefaultDisplay().getWidth()
				/ tabCount;
		layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout);
	}
	
	/**
	 * The new width applies to tabs added later, while existing tabs keep theirs; zero throws
	 * ArithmeticException from the division.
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
		// An empty title list means titles are read from the adapter and appended to the held
		// list; otherwise the preset titles alone decide how many tabs appear.
		if (mTabString.size() == 0) {
			for (int i = 0; i < itemCount; i++) {
				CharSequence title = adapter.getPageTitle(i);
				String tabTitle = title == null ? null : title.toString();
				addTabItem(tabTitle);
				mTabString.add(tabTitle);
			}
			// Selected tabs use 16 sp against 14 sp for the rest; this line needs at least one
			// tab, or get(0) throws.
			mTabView.get(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTabView.get(0).setTextColor(mTextSelectColor);
		} else {
			for (int i = 0; i < mTabString.size(); i++) {
				String tabTitle = mTabString.get(i);
				addTabItem(tabTitle);
			}
			mTabView.get(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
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
				// With tabCount 5, tabCount / 2 - 1 is 1, so pages 0 and 1 keep the row at 0; on
				// page 4 scrolled a quarter with 216-pixel tabs, x = 54 and the row scrolls to 216
				// * (4 - 2) + 54 = 486.
				if (position > (tabCount / 2 - 1)) {
					int x = (int) (mItemWidth * positionOffset);
					ViewPagerTableLayout.this.scrollTo(mItemWidth
							* (position - tabCount / 2)
							+ x, 0);
				} else {
					ViewPagerTableLayout.this.scrollTo(0, 0);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		for (int i = 0; i < mTabView.size(); i++) {
			// The tag stores the tab index that the click handler passes to setCurrentItem.
			mTabView.get(i).setTag(i);
			mTabView.get(i).setOnClickListener(new OnClickListener() {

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
		ViewPagerTableLayout.this.scrollTo(0, 0);
	}
	
	private void addTabItem(String name) {
		TextView textView = new TextView(getContext());
		LayoutParams layoutParams = new FrameLayout.LayoutParams(mItemWidth,
				LayoutParams.MATCH_PARENT);
		// Colors are read when the tab is built, so the setters must run before setViewPager to
		// affect it.
		textView.setBackgroundColor(mItemBackground);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setLayoutParams(layoutParams);
		textView.setText(name);
		textView.setGravity(Gravity.CENTER);
		textView.setFocusable(false);
		textView.setTextColor(mTextColor);
		mTabView.add(textView);
		layout.addView(textView);
	}

	public ArrayList<String> getmTabString() {
		return mTabString;
	}

	/**
	 * This takes effect only if called before setViewPager; the list is kept by reference.
	 */
	public void setmTabString(ArrayList<String> mTabString) {
		this.mTabString = mTabString;
	}
	
	/**
	 * Every tab is reset before the chosen one is enlarged, so at most one tab looks selected; a
	 * page past the preset titles has no tab.
	 */
	private void initTab(int id) {
		for (TextView text : mTabView) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			text.setTextColor(mTextColor);
		}
		if (id >= mTabView.size()) {
			return;
		}
		mTabView.get(id).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTabView.get(id).setTextColor(mTextSelectColor);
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
}
