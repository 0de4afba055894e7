/*
 * Two no-argument callbacks, onLeft and onRight, that an implementer supplies.
 */
package com.privilia.app.view;

public interface OnTitleOncilkEvent {
	
	public void onLeft();

	public void onRight();
	
}
