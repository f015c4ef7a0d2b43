// Stand-in for Huawei's app update client: no update unless a test's own call offers one.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

	/** Set only by a test's own call. */
	public static ApkUpgradeInfo offeredUpdate;

	public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
		Intent intent = new Intent();
		if (offeredUpdate == null) {
			intent.putExtra("failreason", "no update");
		} else {
			intent.putExtra("updatesdk_update_info", offeredUpdate);
		}
		callBack.onUpdateInfo(intent);
	}

	public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setPositiveButton(android.R.string.ok, null).show();
	}
}
