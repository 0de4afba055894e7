package com.privilia.app.dao;

import com.privilia.app.application.AppContext;

/**
 * Both paths are built once, when the class loads, from AppContext.mApp, which must already be
 * set.
 */
public class ConstantValue {

	/**
	 * 图片缓存目录: the image loader's disk cache, sized and cleared by SettingActivity.
	 */
	public static final String DATA_PIC = AppContext.mApp.getCacheDir().getPath() + "/pic";
	/**
	 * 头像照片目录
	 */
	public static final String HEAD_IMAGE = AppContext.mApp.getCacheDir().getPath() + "/head";
}
