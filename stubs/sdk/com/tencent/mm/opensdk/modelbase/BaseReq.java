// Stand-in for the WeChat open SDK (its pay service is billing, not rebuilt here): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
	public abstract int getType();
}
