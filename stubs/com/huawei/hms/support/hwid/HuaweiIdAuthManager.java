// Stand-in for HUAWEI ID sign-in: nobody is signed in unless a test's own call signs an account in.
package com.huawei.hms.support.hwid;

import android.app.Activity;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthManager {

	/** Set only by a test's own call. */
	public static AuthHuaweiId signedIn;

	public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
		return new HuaweiIdAuthService();
	}
}
