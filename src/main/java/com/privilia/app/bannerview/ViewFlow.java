package com.privilia.app.bannerview;

import android.view.View;

/**
 * Only the switch listener of the ViewFlow that FlowIndicator follows.
 */
public class ViewFlow {

	/**
	 * position is the index of the view now shown.
	 */
	public interface ViewSwitchListener {

		/**
		 * Called when the current view changes to the one at position.
		 */
		void onSwitched(View view, int position);
	}
}
