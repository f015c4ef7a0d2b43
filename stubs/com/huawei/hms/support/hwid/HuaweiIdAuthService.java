// Stand-in for the HUAWEI ID sign-in service.
package com.huawei.hms.support.hwid;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {

	public static final String ACTION_SIGN_IN = "com.huawei.hms.hwid.SIGN_IN";

	public Task<AuthHuaweiId> silentSignIn() {
		if (HuaweiIdAuthManager.signedIn == null) {
			return new Task<AuthHuaweiId>(null, new ApiException(new Status(2002, "not signed in", null)));
		}
		return new Task<AuthHuaweiId>(HuaweiIdAuthManager.signedIn, null);
	}

	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN);
	}
}
