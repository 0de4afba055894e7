/*
 * A Handler subclass that only keeps a Context; it overrides no message handling.
 */
package com.privilia.app.cxutils.view;

import android.content.Context;
import android.os.Handler;

/**
 * 轮播控制Handler
 *
 */
public class CycleViewPagerHandler extends Handler{
	Context context;

	public CycleViewPagerHandler(Context context) {
		super();
		this.context = context;
	}

}
