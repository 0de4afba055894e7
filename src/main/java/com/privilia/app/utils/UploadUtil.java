/*
 * Uploads a local file through OSSUtil and saves a Bitmap as a JPEG under
 * ConstantValue.HEAD_IMAGE. upload passes the path to OSSUtil and reposts the success or failure
 * result onto the main thread, so OnUpdataEnd.end runs on the UI thread however the upload ends.
 * saveBitmap calls addImageFiles first so the folder exists, then writes a timestamp-named file
 * and returns its absolute path.
 */
package com.privilia.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.privilia.app.cxutils.OSSUtil;
import com.privilia.app.dao.ConstantValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadUtil {

	static private Handler mHandler;

	public static void upload(String path, final Context context, final OnUpdataEnd end) {
		// Bound to the main looper so end() runs on the UI thread, whichever thread OSSUtil calls
		// back on.
		mHandler = new Handler(Looper.getMainLooper());
		OSSUtil.getInstance(context).upDataFile("tongchuan-image", path, new OSSUtil.UpDataCall() {

			@Override
			public void onSuccess(final String objectKay) {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						end.end(objectKay);
					}
				});
				
			}

			@Override
			public void onProgress(PutObjectRequest urequest, long currentSize, long totalSize) {

			}

			@Override
			public void onFailure() {
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// On failure the caller gets the literal string "erro" in place of an
						// object key, so receivers have to compare against it.
						end.end("erro");
					}
				});
			
			}
		});
		
	}

	/** 存储相片，返回文件路径 */
	@SuppressLint("SdCardPath")
	public static String saveBitmap(Bitmap bit) {
		addImageFiles();
		// The name is the current time in milliseconds, so two saves in the same millisecond map
		// to one file, which the delete below clears before writing.
		String fileName = System.currentTimeMillis() + "";
		File f = new File(ConstantValue.HEAD_IMAGE, fileName + ".jpg");
		if (f.exists()) {
			f.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bit.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			return f.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// the stream was opened, so it is closed here too
			try {
				out.close();
			} catch (IOException ignored) {
			}
		}
		// An empty string means the JPEG could not be written.
		return "";
	}

	/** 建立存储相片的文件路径
	 */
	public static void addImageFiles() {
		File f = new File(ConstantValue.HEAD_IMAGE);
		if (!f.isDirectory()) {
			f.mkdirs();
		}
	}

	public static abstract class OnUpdataEnd {
		
		public abstract void end(String objectKey);
		
		public void longding(long currentSize,long totalSize){
			
		}
		
	}
	 
}
