/*
 * setData and setWheel use the pager and handler that onCreateView creates, so both must be called
 * after the view exists. onPageSelected turns a page position into mCurrent, the real page, and
 * into an ad index, then rebuilds the dots and tells the listener. onPageScrollStateChanged pauses
 * the timer while the user drags. When scrolling stops, it moves the pager off a copy and restarts
 * the timer. mCurrent is shared by these two methods and by the click handler.
 */
package com.privilia.app.cxutils.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privilia.app.R;
import com.privilia.app.adapter.IndexCursorAdapter;
import com.privilia.app.bean.AdvData;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: a ViewPager of the given images with IndexCursorAdapter dots. In cycle mode the image
 * list carries the last ad in front and the first ad at the end, and the pager jumps from those
 * copies back to the real pages. While wheel is on the page turns every setTime ms.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private LinearLayout mIndicator;
	private List<ImageView> mViews = new ArrayList<>();
	private List<AdvData> mAds = new ArrayList<>();
	private ImageCycleViewListener mListener;
	private CycleViewPagerHandler mHandler;
	private boolean isCycle;
	private boolean isWheel;
	/**
	 * setTime changes only later posts, so a tick that is already pending keeps its old delay.
	 */
	private int mTime = 5000;
	/**
	 * In cycle mode this is always between 1 and size-2, and never on a copy page.
	 */
	private int mCurrent;

	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (isWheel && mViews.size() > 0) {
				// The modulo wraps to 0 after the last page. In cycle mode that last page is the
				// copy of the first ad, and the idle snap moves the pager to page 1 first. For
				// example, with 3 ads in 5 pages: 3 goes to 4, snaps to 1, and the next tick goes
				// to 2.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
				// The tick posts itself again only while wheel is on, and setWheel(false) removes
				// the pending post.
				mHandler.postDelayed(this, mTime);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
		mViewPager = (ViewPager) view.findViewById(R.id.cycle_view_pager);
		mIndicator = (LinearLayout) view.findViewById(R.id.cycle_indicator);
		mViewPager.addOnPageChangeListener(this);
		// Created here because the timer methods need a handler, and removed again in
		// onDestroyView.
		mHandler = new CycleViewPagerHandler(getActivity());
		return view;
	}

	@Override
	public void onDestroyView() {
		// Dropping the pending tick keeps it from turning a pager whose view is gone.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroyView();
	}

	public void setCycle(boolean cycle) {
		isCycle = cycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * views: one image per page (with the two extra copies in cycle mode); ads: one per real page.
	 */
	public void setData(List<ImageView> views, List<AdvData> ads, ImageCycleViewListener listener) {
		mViews = views;
		mAds = ads;
		mListener = listener;
		mViewPager.setAdapter(new ViewPagerAdapter());
		if (isCycle) {
			// This skips the leading copy. The move from 0 to 1 fires onPageSelected, which draws
			// the dots.
			mViewPager.setCurrentItem(1);
		} else {
			// The pager is already on page 0, so setting it again would not fire a selection, and
			// the dots and listener are updated directly instead.
			onPageSelected(0);
		}
	}

	/** 是否自动轮播 */
	public void setWheel(boolean wheel) {
		isWheel = wheel;
		// Clearing first leaves exactly one pending tick, however often this is called.
		mHandler.removeCallbacks(mRunnable);
		if (wheel) {
			mHandler.postDelayed(mRunnable, mTime);
		}
	}

	/** 轮播间隔(毫秒) */
	public void setTime(int time) {
		mTime = time;
	}

	@Override
	public void onPageSelected(int position) {
		// With 3 ads in cycle mode there are 5 pages, so max is 4.
		int max = mViews.size() - 1;
		mCurrent = position;
		if (isCycle) {
			if (position == 0) {
				// Page 0 holds a copy of the last ad, so it maps to page 3, the real last ad. Page
				// 4 holds a copy of the first ad and maps to page 1.
				mCurrent = max - 1;
			} else if (position == max) {
				mCurrent = 1;
			}
		}
		// The ad index is one less than the page in cycle mode, because of the leading copy.
		int index = isCycle ? mCurrent - 1 : mCurrent;
		mIndicator.removeAllViews();
		// The dots are rebuilt on every selection, one per ad, with the current one marked by
		// index.
		IndexCursorAdapter dots = new IndexCursorAdapter(getActivity(), mAds.size(), index);
		for (int i = 0; i < dots.getCount(); i++) {
			mIndicator.addView(dots.getView(i, null, mIndicator));
		}
		if (mListener != null) {
			// mAds must have index+1 entries, so in cycle mode mViews must be exactly two longer
			// than mAds.
			mListener.OnPager(mAds.get(index), index);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 手指拖动时暂停轮播; 停下后从首尾的副本跳回真实页面
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			mHandler.removeCallbacks(mRunnable);
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			// After a snap, setCurrentItem fires onPageSelected again with the real page, which
			// maps to the same mCurrent.
			if (mViewPager.getCurrentItem() != mCurrent) {
				mViewPager.setCurrentItem(mCurrent, false);
			}
			// This restarts the timer with a full delay after every settle, including settles from
			// the timer's own scrolls.
			setWheel(isWheel);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The same ImageView instances from mViews are reused each time a page is created.
			ImageView view = mViews.get(position);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// The click uses mCurrent, the selected page, not this page's own
						// position.
						mListener.onImageClick(mAds.get(isCycle ? mCurrent - 1 : mCurrent), mCurrent, v);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached here and stays in mViews, ready to be added again.
			container.removeView((View) object);
		}
	}

	public interface ImageCycleViewListener {

		/** 点击图片; position 为页面位置(轮播模式下比广告序号大 1) */
		void onImageClick(AdvData info, int position, View imageView);

		/** 翻到第 pager 个广告 */
		void OnPager(AdvData ad, int pager);
	}
}
