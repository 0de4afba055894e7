/*
 * Sends image loads to the Universal Image Loader singleton.
 */
package com.privilia.library.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtils {

	/** 用 Universal Image Loader 显示图片, options 可为 null */
	public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		// The singleton must be initialised with a configuration before the first call.
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
