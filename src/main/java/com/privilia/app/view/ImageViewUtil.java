/*
 * Sizes an ImageView to a square half the screen width, 540 by 540 pixels on a 1080-pixel screen,
 * using LinearLayout params.
 */
package com.privilia.app.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageViewUtil {

	/** 根据屏幕，设定画廊显示图片的大小 */
	public static void show21ImageView(ImageView image,Activity activity){
		int winW = activity.getWindowManager().getDefaultDisplay().getWidth() / 2;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(winW, winW);
		image.setLayoutParams(layoutParams);
	}
}
