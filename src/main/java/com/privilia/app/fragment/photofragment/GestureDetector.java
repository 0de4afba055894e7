package com.privilia.app.fragment.photofragment;

import android.view.MotionEvent;

/**
 * Detects drag, fling and scale gestures from touch events and reports them
 * to an {@link OnGestureListener}.
 */
public interface GestureDetector {

	/**
	 * Returns whether the event was used.
	 */
	boolean onTouchEvent(MotionEvent ev);

	/**
	 * True while a scale gesture is in progress.
	 */
	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
