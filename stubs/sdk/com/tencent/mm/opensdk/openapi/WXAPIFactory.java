// Stand-in for the WeChat open SDK: its pay service is billing, which is not rebuilt here. sendReq answers on the
// main looper, to the handler last given to handleIntent, with errCode -2 (not paid); only a test's
// own setStubPaid(true) makes it answer 0 (paid).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
	private static boolean stubPaid;
	private static IWXAPIEventHandler handler;

	/** Test only: whether the stand-in answers paid. */
	public static void setStubPaid(boolean paid) {
		stubPaid = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler eventHandler) {
				handler = eventHandler;
				return true;
			}

			@Override
			public boolean sendReq(final BaseReq req) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						BaseResp resp = new BaseResp() {
							@Override
							public int getType() {
								return req.getType();
							}
						};
						resp.errCode = stubPaid ? 0 : -2;
						if (handler != null) {
							handler.onResp(resp);
						}
					}
				});
				return true;
			}
		};
	}
}
