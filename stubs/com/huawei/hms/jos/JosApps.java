// Stand-in for Huawei's JOS entry point (app init and update checks).
package com.huawei.hms.jos;

import android.app.Activity;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class JosApps {

	public static JosAppsClient getJosAppsClient(Activity activity, AuthHuaweiId huaweiId) {
		return new JosAppsClient();
	}

	public static AppUpdateClient getAppUpdateClient(Activity activity) {
		return new AppUpdateClient();
	}
}
