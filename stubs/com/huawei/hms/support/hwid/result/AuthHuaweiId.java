// Stand-in for a signed-in HUAWEI ID account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {

	private final String displayName;

	public AuthHuaweiId(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
