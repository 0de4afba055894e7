package com.privilia.app.cxutils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * Uploads files to the OSS object store. The endpoint is the system property
 * privilia.oss.endpoint when set; the access keys are placeholders to be replaced with real ones.
 */
public class OSSUtil {

	private static OSSUtil mInstance;
	private Context mContext;

	private OSSUtil(Context context) {
		// Keeps the application context, so the singleton holds no Activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * Only the context of the first call is kept.
	 */
	public static OSSUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new OSSUtil(context);
		}
		return mInstance;
	}

	/**
	 * Puts the file at path into bucket under its file name; the callbacks run on the SDK's
	 * threads.
	 */
	public void upDataFile(String bucket, String path, final UpDataCall call) {
		// Read on every upload, so a change to the property applies to the next call.
		String endpoint = System.getProperty("privilia.oss.endpoint", "http://oss-cn-hangzhou.aliyuncs.com");
		ClientConfiguration conf = new ClientConfiguration();
		// to an IP endpoint the SDK sends this as the Host header
		conf.setIpWithHeader(Uri.parse(endpoint).getHost());
		// A new client is built for each upload.
		OSSClient oss = new OSSClient(mContext, endpoint,
				new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"), conf);
		// The object key is the bare file name, so /a/x.jpg and /b/x.jpg both go to x.jpg and the
		// later upload replaces the earlier one.
		final String key = new File(path).getName();
		PutObjectRequest put = new PutObjectRequest(bucket, key, path);
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
				call.onProgress(request, currentSize, totalSize);
			}
		});
		oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				// Hands back the key, which is the file name, not the full path.
				call.onSuccess(key);
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				// The two exceptions are not passed on; the caller only learns that the upload
				// failed.
				call.onFailure();
			}
		});
	}

	public interface UpDataCall {

		void onSuccess(String objectKey);

		void onProgress(PutObjectRequest request, long currentSize, long totalSize);

		void onFailure();
	}
}
