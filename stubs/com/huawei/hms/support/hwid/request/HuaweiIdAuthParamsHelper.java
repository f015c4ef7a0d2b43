// Stand-in for the HUAWEI ID parameters builder.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {

	private final HuaweiIdAuthParams params;

	public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
		this.params = params;
	}

	public HuaweiIdAuthParams createParams() {
		return params;
	}
}
