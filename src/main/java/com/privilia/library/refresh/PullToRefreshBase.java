/*
 * A touch sequence drives the refresh. onInterceptTouchEvent records where the finger went down
 * and takes the gesture from the child once a move passes the touch slop toward an edge the child
 * cannot scroll past, in a direction the mode allows. onTouchEvent then starts a refresh in that
 * direction when the finger lifts. A refresh sets mRefreshing, shows the header and calls the
 * listener, and getPull ignores every pull until onRefreshComplete clears the flag and hides the
 * header.
 */
package com.privilia.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新 / 上拉加载: 竖直的 LinearLayout, 内含可刷新的 View (T) 和一个刷新提示 TextView。
 * 在顶部下拉回调 onPullDownToRefresh, 在底部上拉回调 onPullUpToRefresh (按 Mode 允许的方向)。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected TextView mHeader;
	protected T mRefreshableView;
	/**
	 * By default only a downward pull at the top can refresh.
	 */
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private float mDownY;
	private int mTouchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Moves shorter than this distance stay with the child, so taps and small scrolls are not
		// taken over.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, 30, 0, 30);
		mHeader.setText("加载中...");
		mHeader.setVisibility(GONE);
		// This runs inside the base constructor, before subclass fields are set and while
		// mRefreshableView is still null. Implementations may use only their arguments and
		// mHeader.
		T view = createRefreshableView(context, attrs);
		// The subclasses pass attrs on to the inner view, so this clears the id it picks up from
		// them and leaves the wrapper as the only holder of that id.
		view.setId(NO_ID);
		// 子类可把提示放进自己的 View 里 (ListView 的头部)
		if (mHeader.getParent() == null) {
			// mHeader goes into the wrapper only when createRefreshableView has not already placed
			// it elsewhere.
			addView(mHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// A height of 0 with weight 1 lets the child fill whatever space the header leaves.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mRefreshableView = view;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void setRefreshing() {
		refresh(true);
	}

	/** 进入刷新状态并回调 onPullDownToRefresh */
	public void setRefreshing(boolean doScroll) {
		refresh(true);
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	private void refresh(boolean down) {
		mRefreshing = true;
		mHeader.setVisibility(VISIBLE);
		if (down) {
			// There is no null check here, so a listener must be set before setRefreshing is
			// called. The touch path is guarded by getPull.
			mListener.onPullDownToRefresh(this);
		} else {
			mListener.onPullUpToRefresh(this);
		}
	}

	/** 1 下拉 (已在顶部), -1 上拉 (已到底部), 0 不处理 */
	private int getPull(float dy) {
		if (mRefreshing || mListener == null) {
			return 0;
		}
		// A positive dy means the finger moved down, and canScrollVertically(-1) being false means
		// the child is at its top. With a slop of 24, dy 40 at the top gives 1 in any mode except
		// PULL_FROM_END.
		if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && !mRefreshableView.canScrollVertically(-1)) {
			return 1;
		}
		// This case is the mirror image: the finger moves up and the child is already scrolled to
		// its bottom.
		if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_START && !mRefreshableView.canScrollVertically(1)) {
			return -1;
		}
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only DOWN records the start point; every later move and the release are measured
			// from it.
			mDownY = ev.getY();
		}
		// Returning true once takes the rest of the gesture from the child, and the following
		// events go to onTouchEvent.
		return ev.getAction() == MotionEvent.ACTION_MOVE && getPull(ev.getY() - mDownY) != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			int pull = getPull(ev.getY() - mDownY);
			if (pull != 0) {
				refresh(pull > 0);
			}
		}
		// Every event is consumed, so MOVE and UP keep arriving after the gesture has been taken.
		return true;
	}
}
