/*
 * Gate shown before the splash screen. If the stored agreement flag is not set, it shows a
 * ProtocolDialog and waits for its callbacks; otherwise it opens SplashActivity and finishes.
 * Agreeing starts a runtime permission check, while cancelling or closing the dialog only finishes
 * the activity.
 */
package com.EvmeNex.Pay.huawei.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.EvmeNex.Pay.SplashActivity;
import com.EvmeNex.Pay.huawei.util.PermissionUtil;
import com.EvmeNex.Pay.huawei.util.SharedInfoService;
import com.EvmeNex.TuTuRun.egame.R;

public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocalDialogCallback, ICloseDlgListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProtocol();
    }
    /**
     * 初始化用户阅读告知
     */
    private void initProtocol() {
        if (!SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
            showProtocol();
        } else {
            enterSplash();
        }
    }

    /**
     * 显示用户告知.
     */
    private void showProtocol()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.protocol_dialog_content, null);
        ProtocolDialog dlg = new ProtocolDialog(this, this.getString(R.string.protocol_title), view);
        dlg.setCallback(this);
        dlg.setICloseDlgListener(this);
        // Touches outside the dialog cannot dismiss it, so the user must agree, cancel or close
        // it.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * 跳转闪屏
     */
    private void enterSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 点击同意回调
     *
     */
    @Override
    public void okCallback(boolean isAgree) {
        // isAgree is not read, so every OK callback leads to the permission check.
        handleRuntimePermission();
    }

    @Override
    public void cancelCallback() {
        finish();
    }
    @Override
    public void onCloseDlg() {
        finish();
    }
    /**
     * 系统权限检测
     */
    private void handleRuntimePermission() {
        if(PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)) {
            // initProtocol reads the agreement flag again, so the splash opens only if the flag is
            // set by now.
            initProtocol();
        } else {
            String[] denyPermissions = PermissionUtil.getDenyPermissions(
                    this, PermissionUtil.PERMISSIONS);
            // When there is nothing left to request, the activity finishes without opening the
            // splash.
            if(denyPermissions == null || denyPermissions.length == 0) {
                finish();
            } else {
                // Request code 0 matches the check in onRequestPermissionsResult.
                PermissionUtil.requestPermissions(this, denyPermissions, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // The splash opens whatever the grant results are, and the activity finishes for any
        // request code.
        if (requestCode == 0) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
