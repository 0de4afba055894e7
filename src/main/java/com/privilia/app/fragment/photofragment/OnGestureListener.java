package com.privilia.app.fragment.photofragment;

/**
 * A callback to be invoked when the Photoview position is changed.
 */
public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	/**
	 * Start point and velocity of a fling that has been detected.
	 */
	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	/**
	 * A scaleFactor above 1 enlarges and below 1 shrinks, about the focus point.
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);
}
