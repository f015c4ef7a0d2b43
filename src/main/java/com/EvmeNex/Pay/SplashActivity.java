/*
 * Launch screen. It shows a background image, asks for phone and storage permissions and then
 * loads a splash ad. It moves on to Agent through jump when the ad fails, is dismissed, is
 * unavailable or times out, or when the window is in multi-window mode. The hasPaused flag makes
 * jump run at most once while the screen is active. onStop sets it, and onRestart clears it and
 * jumps straight away. The ad result markers go to Agent as a string array.
 */
package com.EvmeNex.Pay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.EvmeNex.Pay.huawei.DeviceType;
import com.EvmeNex.Pay.huawei.protocol.ProtocolActivity;
import com.EvmeNex.Pay.huawei.util.PermissionUtil;
import com.EvmeNex.Pay.huawei.util.SharedInfoService;
import com.EvmeNex.Pay.huawei.util.UiHelper;
import com.EvmeNex.TuTuRun.egame.R;
import com.EvmeNex.Utils.EvmeNexUtils;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements MyEasyPermissions.PermissionCallbacks {
	
	private static final String TAG = "---SplashActivity";
	
    /**
     * Ad result markers passed to Agent. hasClick is never assigned in this class, so it is always
     * sent as null.
     */
    String hasRequest = null;
    String hasShow = null;
    String hasClick = null;
	
	/**
	 * Main page
	 */
    LinearLayout mainLayout;
    public static final String SPLASH_ADID = "YOUR_SPLASH_AD_ID";
    private int deviceType = DeviceType.PHONE;

    /**
     * Fallback of 10000 ms (10 s) after loadAd starts, in case the ad sends no dismissal.
     */
    private static final int AD_TIMEOUT = 10000;
    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * Jumps only if the window has focus. If it has no focus, the jump waits for onRestart.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (hasWindowFocus()) jump();
            return false;
        }
    });

    // splash orientation: 1 portrait, 0 landscape
    private int orientation = 1;

    // default slogan for splash
    private int defaultSlogan = R.drawable.splash1;

    /**
     * Doubles as the "already jumped" flag: once it is true, later calls to jump do nothing.
     */
    private boolean hasPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mainLayout = new LinearLayout(this);
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        
        mainLayout.setLayoutParams(mainParams);
        // The splash image covers the screen while permissions are requested. loadAd later
        // replaces it with the ad layout.
        mainLayout.setBackgroundResource(R.drawable.splash1);
        setContentView(mainLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        
        startWithPermissions();
    }

    private void loadAd() {
    	Log.d(TAG, "loadAd");
        SharedInfoService infoService = SharedInfoService.getInstance(this);

        // Sends the user to ProtocolActivity only when the intent carries an action and
        // permissions are missing or the protocol has not been agreed.
        if (getIntent().getAction() != null && (!PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)
                || !infoService.getIsAgreeProtocol())) {
            startActivity(new Intent(this, ProtocolActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // In multi-window mode the ad is skipped.
        if (isMultiWin()) {
            jump();
            return;
        }

        HiAd.getInstance(this).enableUserInfo(true);

        // The ad slot takes 0 for landscape and 1 for portrait.
        if (UiHelper.isLandscape(this)) {
            orientation = 0;
        } else {
            orientation = 1;
        }

        List<String> adIds = new ArrayList<String>(1);
        adIds.add("YOUR_AD_SLOT_ID");
        final AdSlotParam.Builder adSlotParamBuilder = new AdSlotParam.Builder();
        adSlotParamBuilder.setAdIds(adIds).setDeviceType(deviceType).setOrientation(orientation);

        // set the time for splash default slogan
        HiAdSplash.getInstance(this).setSloganDefTime(2000);
        // When no ad is available, jump happens at once and no timeout is set.
        if (!HiAdSplash.getInstance(this).isAvailable(adSlotParamBuilder.build())) {
            jump();
            return;
        }

        PPSSplashView splashView = findViewById(R.id.splash_ad_view);

        splashView.setAdSlotParam(adSlotParamBuilder.build());
        // set default slogan for splash
        splashView.setSloganResId(defaultSlogan);
        // set relative layout bottom layout
        splashView.setLogo(findViewById(R.id.logo));
        splashView.setLogoResId(R.drawable.app_icon);
        // set media name and source
        splashView.setMediaNameResId(com.huawei.hms.pay.R.string.app_name);
        // set AdListener for splash ad event
        splashView.setAdListener(new AdListener() {

            public void onAdFailedToLoad(int errorCode) {
            	Log.d(TAG, "onAdFailedToLoad: " + errorCode);
            	// Failure and load record the same marker; failure and dismissal leave this screen.
            	hasRequest = "request:2";
            	jump();
            }

            // Loading alone does not leave the screen; that waits for dismissal or the timeout.
            public void onAdLoaded() {
            	Log.d(TAG, "onAdLoaded");
            	hasRequest = "request:2";
            }

            public void onAdDismissed() {
            	Log.d(TAG, "onAdDismissed");
            	hasShow = "show:2";
            	jump();
            }
        });
        splashView.loadAd();
        // Clears any pending timeout before setting a new one, so only one is ever queued.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * Example: if the timeout has already jumped and then onAdDismissed fires, hasPaused is true
     * and this call does nothing.
     */
    private void jump(){
    	if(!hasPaused){
	    	hasPaused = true;
	    	Log.d(TAG, "jump into application");
			
			Intent agentIntent = new Intent(this, Agent.class);
			// The order is request, show, click. Agent must read them with the same extra key.
			String[] adInfo = {hasRequest, hasShow, hasClick};
			agentIntent.putExtra("启动屏", adInfo);
			this.startActivity(agentIntent);
			
			//跳转动画
			this.overridePendingTransition(EvmeNexUtils.getInstance(this).getResources("alpha_in", "anim"), EvmeNexUtils.getInstance(this).getResources("alpha_out" ,"anim"));
			this.finish();
    	}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Entering multi-window mode while on this screen leaves it at once.
        if (isMultiWin()) {
            jump();
        }
    }

    @Override
    protected void onStop() {
        // Cancels the timeout and sets hasPaused, so ad callbacks that arrive while the screen is
        // stopped do not start Agent.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A user returning to this screen skips the ad and goes straight on.
        hasPaused = false;
        jump();
    }

    private boolean isMultiWin() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
    }
    
    void startWithPermissions(){
    	String[] permissions = new String[]{
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				};
		if (MyEasyPermissions.hasPermissions(this,permissions )) {
			Log.e(TAG, "-------have Permissions");
			loadAd();
		}else {
			// The request code 10000 is checked again in both permission callbacks.
			MyEasyPermissions.requestPermissions(this, "", 10000, permissions );
		}
    }

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		Log.e(TAG, "-------onPermissionsGranted:" + requestCode );
		if (requestCode == 10000) {
			loadAd();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Log.e(TAG, "-------onPermissionsDenied:" + requestCode );
		Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
		// The ad still loads when permissions are denied. loadAd may then route to
		// ProtocolActivity because permissions are missing.
		if (requestCode == 10000) {
			loadAd();
		}
	}
    
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the results to MyEasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied.
		MyEasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
