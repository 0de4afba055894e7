/*
 * Runs once when the process starts: it publishes itself in mApp, initialises xUtils, and sets up
 * the shared image loader with an unlimited disk cache in ConstantValue.DATA_PIC and
 * memory-plus-disk caching as the default. The two font getters load their asset on first call and
 * then return the same Typeface.
 */
package com.privilia.app.application;

import android.app.Application;
import android.graphics.Typeface;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.privilia.app.dao.ConstantValue;

import org.xutils.x;

import java.io.File;

public class AppContext extends Application {

	/**
	 * It stays null until onCreate runs, and both font getters read assets through it.
	 */
	public static AppContext mApp;
	private static Typeface mGuide;
	private static Typeface mMovie;

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
		// This runs before the image loader setup, and any xUtils call must come after it.
		x.Ext.init(this);
		// 图片磁盘缓存在 ConstantValue.DATA_PIC
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(ConstantValue.DATA_PIC)))
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true).build())
				.build());
	}

	/** 引导箭头字体 (R.string.guide) */
	public static Typeface getGuideData() {
		if (mGuide == null) {
			// The font is created on the first call only, and every later call returns the cached
			// object.
			mGuide = Typeface.createFromAsset(mApp.getAssets(), "fonts/guide.ttf");
		}
		return mGuide;
	}

	/** 电影图标字体 (R.string.movie_add / movie_cancel / movie_subtract) */
	public static Typeface getMovieIcon() {
		if (mMovie == null) {
			mMovie = Typeface.createFromAsset(mApp.getAssets(), "fonts/movie.ttf");
		}
		return mMovie;
	}
}
