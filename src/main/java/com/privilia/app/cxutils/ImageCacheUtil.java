package com.privilia.app.cxutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.privilia.app.R;

/**
 * Shows ad and banner images through the image loader, cached in memory and on disk, with the
 * default image while loading or on failure.
 */
public class ImageCacheUtil {

	private static ImageCacheUtil mInstance;
	/**
	 * The same default image is used while loading, for an empty URL and on failure, so a reused
	 * view does not keep an older picture.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.mipmap.icon_default_image)
			.showImageForEmptyUri(R.mipmap.icon_default_image)
			.showImageOnFail(R.mipmap.icon_default_image)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	/**
	 * context is not used; all callers share one instance and its options.
	 */
	public static ImageCacheUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ImageCacheUtil();
		}
		return mInstance;
	}

	/** 广告图, listener 可为 null */
	public void getAdImage(ImageView view, String url, ImageLoadingListener listener) {
		// ImageLoader must already be initialised, as AppContext.onCreate does.
		ImageLoader.getInstance().displayImage(url, view, mOptions, listener);
	}

	/** 首页轮播图 */
	public void getIndexImage(ImageView view, String url) {
		getAdImage(view, url, null);
	}
}
