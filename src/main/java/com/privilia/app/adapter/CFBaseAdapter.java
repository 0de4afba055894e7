/*
 * Builds Universal Image Loader display options for list adapters. Each builder call sets a
 * placeholder shown while loading, caches the bitmap in memory and on disk, and decodes with
 * power-of-two subsampling to keep decoded bitmaps small.
 */
package com.privilia.app.adapter;

import android.widget.BaseAdapter;

import com.privilia.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 
 * @类名:  CFBaseAdapter
 * @类的介绍: 此类用于获取图片资源文件的显示类型
 */
public abstract class CFBaseAdapter extends BaseAdapter{

	/**
	 * Uses the default shop placeholder; a new options object is built on every call.
	 */
	public DisplayImageOptions getOption() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.icon_default_shop)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
		return options;
	}

	/**
	 * Same settings as the no-argument form, but the caller chooses the placeholder resource.
	 */
	public DisplayImageOptions getOption(int imgSrc) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(imgSrc)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
		return options;
	}
	
	/**
	 * Static twin of getOption(int), for callers that have no adapter instance.
	 */
	public static DisplayImageOptions Option(int imgSrc){
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(imgSrc)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
		return options;
	}
}
