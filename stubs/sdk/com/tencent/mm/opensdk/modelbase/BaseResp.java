// Stand-in for the WeChat open SDK (its pay service is billing, not rebuilt here): WeChat's answer (errCode 0 paid, -2 cancelled).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public abstract int getType();
}
