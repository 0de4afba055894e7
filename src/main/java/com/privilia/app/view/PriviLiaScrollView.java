/*
 * A ScrollView that reports its vertical offset to an OnScrollListener during touches and keeps
 * reporting after the finger lifts until the offset stops changing. It also forwards move and lift
 * events to an OnMoveListener.
 */
package com.privilia.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PriviLiaScrollView extends ScrollView {

	/**
	 * Polls getScrollY: while the value differs from the previous poll it stores it and polls
	 * again 5 ms later. The loop ends on the first poll that sees no change, and every poll
	 * reports the current offset, so the last report is the settled position.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 在Handler中获取滚动视图的最新位置
			int scrollY = getScrollY();
			// 和最后的位置对比
			if (lastScrollY != scrollY) {
				// 更新, 并每5毫秒再次更新判断是否变化
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				// 用接口把滚动位置传递出去
				onScrollListener.onScroll(scrollY);
			}
		};
	};

	private OnScrollListener onScrollListener;
	private int lastScrollY;

	public PriviLiaScrollView(Context context) {
		super(context, null);
	}

	public PriviLiaScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public PriviLiaScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 设置滚动卷的事件监听函数 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/** 自定义滚动卷的接口 */
	public interface OnScrollListener {
		public void onScroll(int scrollY);
	}

	public interface OnMoveListener {
		public void OnMove();
		public void onUp();
	}

	private OnMoveListener onMoveListener;

	public void setOnMoveListener(OnMoveListener onMoveListener) {
		this.onMoveListener = onMoveListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			// lastScrollY is refreshed here only when a scroll listener is set, and the polling
			// loop compares against this value.
			lastScrollY = getScrollY();
			onScrollListener.onScroll(lastScrollY);
		}
	switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				// 手指离开屏幕时, 发起检测, 检测滚动位置是否变化
				handler.sendMessageDelayed(handler.obtainMessage(), 20);
				if (onMoveListener != null) {
					onMoveListener.onUp();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (onMoveListener != null) {
					onMoveListener.OnMove();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}
}
