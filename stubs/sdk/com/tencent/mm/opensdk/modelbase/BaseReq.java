// Stand-in for the WeChat open SDK, which no registry serves: a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
	public abstract int getType();
}
