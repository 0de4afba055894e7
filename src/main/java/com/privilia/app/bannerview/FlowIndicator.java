package com.privilia.app.bannerview;

/**
 * Indicator driven by a ViewFlow; it receives view switch callbacks and scroll updates so it can
 * track the current page position.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Binds the indicator to the active ViewFlow. The implementation of this
	 * method should register itself as {@link ViewFlow.ViewSwitchListener}.
	 * 
	 * @param view
	 *            the viewFlow, that is associated to this indicator
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * The connected ViewFlow calls this method in order to update the
	 * indicators scroll state.
	 * 
	 * @param h
	 *            the current horizontal scroll position.
	 * @param v
	 *            the current vertical scroll position.
	 * @param oldh
	 *            the last horizontal scroll position.
	 * @param oldv
	 *            the last vertical scroll position.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

}
