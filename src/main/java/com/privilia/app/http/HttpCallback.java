/*
 * Adapts OkHttp's Callback so that results reach overridable hooks on the Android main thread.
 * onResponse reads the body on the calling thread. It then posts a task that passes the raw JSON
 * to onSuccess(String), parses it into ReturnData, and, when Data is non-empty, parses Data into a
 * list of the class given to the constructor. A non-2xx status is routed into onFailure. onFailure
 * posts both onError overloads. Every hook is empty, so subclasses override only what they need.
 */
package com.privilia.app.http;

import android.os.Handler;
import android.os.Looper;

import com.privilia.app.bean.ReturnData;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.JSONUtils;
import com.privilia.library.util.LogUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

public class HttpCallback<T> implements Callback{

	/**
	 * Bound to the main looper, so every hook runs on the UI thread rather than OkHttp's worker
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private List<Class> dao;
	public Class clazzs;
	public HttpCallback() {
	}
	public HttpCallback(Class clazz) {
		this.clazzs=clazz;
	}

	@Override
	public void onResponse(final Response response) throws IOException {
		if (response.isSuccessful()) {
			// The body is read here, off the UI thread, because reading does I/O and a body can be
			// consumed only once; the runnable captures the resulting string.
			final String jsonData = response.body().string();
			LogUtils.e("JSON：" +jsonData);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onSuccess(jsonData);
					ReturnData mData = JSONUtils.getObject(jsonData, ReturnData.class);
					if (mData!=null) {
						// When Data is empty, no list is parsed and dao is passed on as it stands.
						if (!GeneralUtils.isNull(mData.Data)) {
							dao= JSONUtils.getListObject(mData.Data, clazzs);
						}
						onSuccess(response, mData,dao);
					}else{
						// 解析失败时返回代码 108
						ReturnData newData = new ReturnData();
						newData.setReturnCode("108");
						onSuccess(response, newData,dao);
					}

				}
			});
		} else {
			// an HTTP error status goes to the error hooks, with the status as the error code
			response.body().close();
			// For example, a 404 response becomes an IOException whose message is "404", which
			// onFailure hands on as errorCode.
			onFailure(response.request(), new IOException(String.valueOf(response.code())));
		}

	}
	public void onSuccess(Response response, ReturnData returnData,List<Class> list) {}
	public void onSuccess(String response){};

	@Override
	public void onFailure(final Request request, final IOException e) {
		// errorCode is just the exception message: the status text on the HTTP-error path, or
		// whatever message OkHttp supplied for a network failure.
		final String errorCode = e.getMessage();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onError(request, e,errorCode);
				onError(errorCode);
			}
		});
	}

	public void onError(Request request, IOException e,String errorCode) {};
	public void onError(String errorCode) {};

}
