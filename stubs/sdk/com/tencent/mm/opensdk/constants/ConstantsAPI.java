// Stand-in for the WeChat open SDK (its pay service is billing, not rebuilt here): the request types it names.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
