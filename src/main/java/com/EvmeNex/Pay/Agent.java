/*
 * Hosts the Unity player and exposes public methods the game calls by name for sign-in, in-app
 * purchase, ads, update checks, URL opening and stored preferences, reporting back through
 * UnityPlayer.UnitySendMessage to receiver names the game registers first. A purchase runs
 * Billing, doSdkPay, getBuyIntentWithPrice and dealSuccess, which starts the pay screen under
 * PAY_INTENT. onActivityResult then routes each request code to handleSignInResult, doSdkPay or
 * handlePayResult, and handlePayResult verifies the signature, consumes the purchase and calls
 * paySuccess or payError. Init must run before Billing or replenishPay so gameObjectForPay and
 * methodForPay are set, and Init also starts sign-in; a successful sign-in submits a game-begin
 * event whose transaction id lets onStop submit the matching end event. Ads share the Unity view
 * through a bottom banner container and a native interstitial container added in onCreate, and ad
 * events go to the PGIAPManager receiver as "type:state" strings.
 */
package com.EvmeNex.Pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.EvmeNex.Log.ConnectNetTask.ConnectNetMessage;
import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Pay.huawei.util.NativeViewFactory;
import com.EvmeNex.Plugins.IPluginsListener;
import com.EvmeNex.Plugins.PGPluginsController;
import com.EvmeNex.TuTuRun.egame.R;
import com.EvmeNex.Utils.EvmeNexUtils;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import pay.activity.ConnToServer;

public class Agent extends UnityPlayerActivity implements IPayListener,IPluginsListener
{
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; that method
	 * also forwards every result to the plugins controller, so a code shared with it would reach
	 * both handlers.
	 */
	private static final int SIGN_IN_INTENT = 3000;
	private static final int PAY_PROTOCOL_INTENT = 3001;
	private static final int PAY_INTENT = 3002;
	protected static final String TAG = "---Agent";

	/**
	 * Set by init(); showFloatWindowNewWay re-runs init() only while it is still false, so after
	 * onCreate the JOS init and update check are not repeated from there.
	 */
	private boolean hasInit = false;

	/**
	 * Sent as the player id in both submitPlayerEvent calls; nothing in this class reassigns it.
	 */
	private String playerId = "111111";
	/**
	 * Filled from the transactionId of a successful game-begin event; gameEnd does nothing while
	 * it is empty.
	 */
	private String sessionId = null;

	/**
	 * Unity receiver names: the pay pair is set by Init and read by paySuccess, payError and
	 * replenishPay; the exit pair is set by InitExit and read by Exit.
	 */
	public static String gameObjectForPay;
	public static String methodForPay;
	public static String gameObjectForSocial;
	public static String methodForScial;
	public static String gameObjectForExit;
	public static String methodForExit;
	/**
	 * Re-entry guard for Billing: each accepted call sets it and a 3 second timer, paySuccess or
	 * payError clear it, so a second Billing inside that window is dropped.
	 */
	public static boolean beInPurchase = false;
	/**
	 * Static, so it outlives a recreated activity; set on each successful sign-in and passed to
	 * Games.getPlayersClient for the begin and end events.
	 */
	private static AuthHuaweiId currentAuthHuaweiId = null;
	/**
	 * Filled by UpdateCallBack when the update check reports a new version, then handed to the
	 * update dialog.
	 */
	private ApkUpgradeInfo apkUpgradeInfo;

	ProgressDialog progressDialog;

	/**
	 * This Handler is built during construction on the main thread, so its messages run there.
	 * SHOW_PROGRESS creates a non-cancelable indeterminate dialog the first time and reshows the
	 * same one later; DISMISS_PROGRESS hides it if it exists. Any other what value is ignored.
	 */
	public Handler mHandler = new Handler() {
		@Override
	    public void handleMessage(Message msg) {  
	        switch (msg.what) {  
	        case SHOW_PROGRESS:  
	        	if (progressDialog != null) {
	        		progressDialog.show();
		        } else {
		            progressDialog = ProgressDialog.show(Agent.this, "", "处理中，请稍后", true, false);
		        }
	        	break;
	        case DISMISS_PROGRESS:  
	            if (progressDialog != null) {
	                progressDialog.dismiss();  
	            }  
	            break;
	        }  
	    }  
	};

	private PGPluginsController pgPluginsController = null;
	/**
	 * Every use goes through this getter, so the controller is fetched once and then reused for
	 * the activity's lifetime.
	 */
	private PGPluginsController getPGPluginsController(){
		if(pgPluginsController == null){
			pgPluginsController = PGPluginsController.getInstance(this);
		}
		return pgPluginsController;
	}

	/**
	 * Order matters: super.onCreate creates mUnityPlayer, which initAdsLoad adds views to, and the
	 * default SSL socket factory is installed before ConnToServer is built, so HttpsURLConnection
	 * instances opened afterwards pick it up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		EvmeNexUtils.Debug_e(TAG,"------------onCreate start:"+System.currentTimeMillis());
		super.onCreate(savedInstanceState);
		init();
		evmeNexPay = EvmeNexPay.getInstance(this);
		SSLVerifierOpen();
		connToServer =  new ConnToServer(this);

		splashAdsStatic();

		initAdsLoad();

		EvmeNexUtils.Debug_e(TAG,"------------onCreate end:"+System.currentTimeMillis());
	}

	private void splashAdsStatic() {
		Intent intent= this.getIntent();
		// Every non-null id in this string-array extra triggers a delayed AdEvent through
		// monitorAd(String). An intent without the extra, e.g. from a push notification, has none.
		String[] adId = intent.getStringArrayExtra("启动屏");
		if (adId == null) {
			return;
		}
		for (String ad : adId) {
			if(ad==null){
				continue;
			}
			monitorAd(ad);
		}
	}

	/**
	 * Initialises the JOS apps client, marks hasInit and starts the update check;
	 * showFloatWindowNewWay relies on hasInit to avoid a second init.
	 */
	private void init() {
		JosApps.getJosAppsClient(this, null).init();

		Log.i(TAG, "初始化成功 | init success");
		hasInit = true;
		checkUpdate();
	}

	//-----------------------Ads---------

	/**
	 * Banner Ad View
	 */
	private PPSBannerView bannerView;
	NativeAdLoader adLoader;
	private RewardAdLoader rewardAdLoader;
	private IRewardAd rewardAd;

	private ViewGroup bannerContainer;
	private LinearLayout nativeAdContainer;


	private INativeAd nativeAd;

	/**
	 * Reward Ad status listener
	 */
	private IRewardAdStatusListener rewardAdStatusListener;
	/**
	 * Whether the reward video now showing has played to its end
	 */
	private boolean rewardCompleted;
	/**
	 * Only builds containers, loaders and listeners; nothing loads here. Loading starts from
	 * ShowBanner, ShowIncentiveVideoAdv and ShowChapingAdv, and the numbers passed to monitorAd
	 * mark the slot: 1 for banner, 3 for reward video, 4 for the native interstitial.
	 */
	private void initAdsLoad(){
		//横幅出现在底部，宽度为当前屏宽
		FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		bannerParams.gravity = Gravity.BOTTOM;
		bannerContainer = new FrameLayout(this);

		mUnityPlayer.addView(bannerContainer,bannerParams);

		HiAd.getInstance(this).enableUserInfo(true);
		bannerView = new PPSBannerView(this);
		bannerView.setAdId("YOUR_BANNER_AD_ID");
		bannerView.setBannerSize(BannerSize.BANNER);
		bannerView.setBannerRefresh(60);
		// 通过setAdListener方法设置广告状态回调。
		bannerView.setAdListener(new BannerAdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				EvmeNexUtils.Debug_e(Agent.TAG, "获取广告失败");
			}

			@Override
			public void onAdLoaded() {
				EvmeNexUtils.Debug_e(Agent.TAG, "获取广告成功");
				monitorAd("show",1);//广告显示时监测
			}
			@Override
			public void onAdClosed() {
				EvmeNexUtils.Debug_e(Agent.TAG, "关闭广告回调接口");
			}
		});


		rewardAdLoader = new RewardAdLoader(this,new String[]{"YOUR_REWARD_AD_ID"}); // 激励广告位id
		rewardAdLoader.setListener(new RewardAdListener() {
			@Override
			public void onAdsLoaded(Map<String, List<IRewardAd>> ad) {
				// checkAdMap rejects results that arrive once the activity is finishing or
				// destroyed, and null or empty maps; a map lacking this slot id passes and hands
				// null to addRewardAdView, which logs and returns.
				if (!checkAdMap(ad)) {
					EvmeNexUtils.Debug_e(TAG,"RewardAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
					return;
				}
					addRewardAdView(ad.get("YOUR_REWARD_AD_ID"));
			}

			@Override
			public void onAdFailed(int errorCode) {
				// A load failure reports FAILL to the same PGIAPManager receiver used when the
				// video closes early or errors, not to the receiver saved by
				// ShowIncentiveVideoAdv.
				UnityPlayer.UnitySendMessage("PGIAPManager","SMSInVideoAdvResult","FAILL");
				EvmeNexUtils.Debug_e(TAG,"RewardAdListener.onAdFailed, errorCode:" + errorCode);
				showToast("广告请求失败，请稍后再试！");
			}
		});

		/**
		 * 激励广告状态监听
		 */
		rewardAdStatusListener = new IRewardAdStatusListener() {
			@Override
			public void onRewarded() {
				EvmeNexUtils.Debug_e(TAG,"激励广告任务完成，发放奖励");
			}
			@Override
			public void onAdShown() {
				EvmeNexUtils.Debug_e(TAG,"激励广告展示");
				// Reset on each show so a completion from an earlier video cannot suppress the
				// failure report when this one is closed early.
				rewardCompleted = false;
				monitorAd("show",3);
			}
			@Override
			public void onAdClicked() {
				EvmeNexUtils.Debug_e(TAG,"激励广告被点击");
			}
			@Override
			public void onAdCompleted() {
				EvmeNexUtils.Debug_e(TAG,"激励广告视频播放结束");
				// The reward callback goes to the game object and method saved by the latest
				// ShowIncentiveVideoAdv call. The close and error paths below report to the fixed
				// PGIAPManager receiver instead; closing after this end reports nothing more.
				rewardCompleted = true;
				UnityPlayer.UnitySendMessage(mGameObject, mAdvsuccessmethod,"SUCCESS");
				monitorAd("click",3);
			}
			@Override
			public void onAdClosed() {
				if (!rewardCompleted) {
					UnityPlayer.UnitySendMessage("PGIAPManager","SMSInVideoAdvResult","FAILL");
					EvmeNexUtils.Debug_e(TAG,"激励广告任务未完成，不发放奖励");
				}
			}
			@Override
			public void onAdError(int errorCode, int extra) {
				UnityPlayer.UnitySendMessage("PGIAPManager","SMSInVideoAdvResult","FAILL");
				EvmeNexUtils.Debug_e(TAG,"在广告播放过程中出现异常");}
		};

		/*添加入口*/
		nativeAdContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_native_interstitial, null, false);
		// 将该布局同时添加到Activity的界面上
		mUnityPlayer.addView(nativeAdContainer);

		adLoader = new NativeAdLoader(this, new String[]{"YOUR_NATIVE_AD_ID"});
		// 可选参数，是否启用直玩广告。
		adLoader.enableDirectReturnVideoAd(true);

		adLoader.setListener(new NativeAdListener() {
			@Override
			public void onAdsLoaded(Map<String, List<INativeAd>> ad) {
				if (!checkAdMap(ad)) {
					EvmeNexUtils.Debug_e(TAG,"NativeAdListener.onAdsLoaded, ad.size:" + (ad == null ? null : ad.size()));
					return;
				}
				Log.i(TAG, "onAdsLoaded");

				// Only the first native ad in the list is used; it stays in nativeAd so onResume
				// can check whether the user clicked it.
				nativeAd = ad.get("YOUR_NATIVE_AD_ID").get(0);

				addNativeAdView(nativeAd);
				monitorAd("show",4);
			}

			@Override
			public void onAdFailed(int errorCode) {
				EvmeNexUtils.Debug_e(TAG,"NativeAdListener.onAdFailed, errorCode:" + errorCode);
			}
		});
	}

	/**
	 * Shows the first reward ad at once, muted, as soon as it loads, so ShowIncentiveVideoAdv
	 * leads straight to playback. When the ad is null or invalid, or the list is empty, nothing is
	 * sent to the game.
	 */
	private void addRewardAdView(List<IRewardAd> rewardAdList){
		if (rewardAdList != null && !rewardAdList.isEmpty()) {
			EvmeNexUtils.Debug_e(TAG,"addRewardAdView, ad.id:YOUR_REWARD_AD_ID" + ", ad.size:" + (rewardAdList == null ? 0 : rewardAdList.size()));
			rewardAd = rewardAdList.get(0);
			if (rewardAd == null) {
				return;
			}
			// An expired or otherwise invalid ad is not shown.
			if (!rewardAd.isValid()) {
				return;
			}
			rewardAd.setMute(true);
			EvmeNexUtils.Debug_e(TAG,"----------- rewardAd.show");
			rewardAd.show(this,rewardAdStatusListener);
		} else {
			EvmeNexUtils.Debug_e(TAG,"addRewardAdView, rewardAdList is empty");
		}
	}


	/**
	 * An ad without image infos is skipped; otherwise the container's children are replaced, so at
	 * most one interstitial view is on screen.
	 */
	private void addNativeAdView(INativeAd nativeAd) {

		if (nativeAd == null || nativeAd.getImageInfos() == null || nativeAd.getImageInfos().isEmpty()) {
			EvmeNexUtils.Debug_e(TAG,"addNativeAdView return");
			return;
		}
		View rootView = createNativeView(nativeAd);
		if (rootView != null) {
			nativeAdContainer.removeAllViews();
			nativeAdContainer.addView(rootView);
		}
	}

	/**
	 * Only creative types 103 and 3 get a view, built by NativeViewFactory; for any other type
	 * null is returned and addNativeAdView leaves the container as it was.
	 */
	private View createNativeView(INativeAd nativeAd) {
		// 根据不同的材料类型创建不同的广告view
		if (nativeAd.getCreativeType() == 103
				|| nativeAd.getCreativeType() == 3) {
			return NativeViewFactory.createBigImg4InterstitialAdView(nativeAd, nativeAdContainer);
		}

		return null;
	}

	/**
	 * Returns true unconditionally; the game reads this as its video-revive flag.
	 */
	public boolean isVideoRevive() {
		EvmeNexUtils.Debug_e(TAG,"----------- isVideo");
		return true;
	}

	/**
	 * 关闭Banner广告
	 */
	public void closeBannerAdv(){
		EvmeNexUtils.Debug_e(TAG,"----------- android closeBannerAdv");
		runOnUiThread(new Runnable() {
			public void run() {
				if(bannerContainer!=null){
					bannerContainer.removeAllViews();
				}
			}
		});

	}

	/**
	 * 显示Banner广告
	 */
	public void ShowBanner(){
		EvmeNexUtils.Debug_e(TAG,"----------- android ShowBanner");
		runOnUiThread(new Runnable() {
			public void run() {
				if(bannerView!=null){
					// 将广告添加到视图里。
					bannerContainer.removeAllViews();
					bannerContainer.addView(bannerView);
				}

				bannerView.loadAd();// 发起广告请求。
				monitorAd("request",1);//在调用广告加载方法时监测
			}
		});
	}

	/**
	 * 显示视频广告
	 */
	public void ShowVideoAdv(){
		EvmeNexUtils.Debug_e(TAG,"----------- android ShowVideoAdv");
	}


	String mGameObject;//游戏的接收类
	String mAdvsuccessmethod;//观看完毕的回调函数
	/**
	 * 显示激励视频广告
	 */
	public void ShowIncentiveVideoAdv(String mGameObject,String mAdvsuccessmethod) {
		EvmeNexUtils.Debug_e(TAG,"----------- ShowIncentiveVideoAdv");
		// The receiver is stored before loading so the later onAdCompleted reports to the latest
		// caller; calling again before a video completes redirects that video's reward.
		this.mGameObject = mGameObject;
		this.mAdvsuccessmethod = mAdvsuccessmethod;
		runOnUiThread(new Runnable() {
			public void run() {
				EvmeNexUtils.Debug_e(TAG,"----------- loadVideoAd");
				rewardAdLoader.loadAds(4,false);
				monitorAd("request",3);//在调用广告加载方法时监测
			}
		});

	}

	/**
	 * 插屏广告
	 */
	public void ShowChapingAdv() {
		EvmeNexUtils.Debug_e(TAG,"----------- android ShowChapingAdv");
		runOnUiThread(new Runnable() {
			public void run() {
				adLoader.loadAds(4,false);
				monitorAd("request",4);//在调用广告加载方法时监测
			}
		});
	}

	/**
	 * Takes a raw Map so both the reward and native listeners can share the same
	 * destroyed-or-empty check; the failure log prints null for a null map and 0 for an empty one.
	 */
	private boolean checkAdMap(Map ad) {
		if (isDestroyed() || isFinishing()) {
			Log.e(TAG, "checkAdMap failed" + ", activity.isDestoryed:" + isDestroyed() + ", activity.isFinishing:" + isFinishing());
			return false;
		}
		if (ad == null || ad.isEmpty()) {
			Log.e(TAG, "checkAdMap failed" + ", ad.size:" + (ad == null ? null : 0));
			return false;
		}

		return true;
	}

	/**
	 * 监测调用
	 */
	public void monitorAd(String type,int state){
		String adType = type+":"+state;
		EvmeNexUtils.Debug_e(TAG,"monitorAd:\n "+ adType);
		UnityPlayer.UnitySendMessage("PGIAPManager", "AdEvent",adType);
	}

	/**
	 * Sends the raw string to PGIAPManager after a 10 second sleep on a new thread per call; an
	 * interrupt during the sleep skips the send. splashAdsStatic uses it for each splash ad id.
	 */
	public void monitorAd(final String type){
        new Thread(new Runnable() {

            @Override

            public void run() {

                try {
					Thread.sleep(10000);
					EvmeNexUtils.Debug_e(TAG,"monitorAd:\n "+ type);
					UnityPlayer.UnitySendMessage("PGIAPManager", "AdEvent",type);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

	/**
	 * Starts the JOS update check; the answer arrives in UpdateCallBack, which holds this activity
	 * to store the result and show the dialog.
	 */
	public void checkUpdate() {
		CheckUpdateCallBack updateCallBack = new UpdateCallBack(this);
		AppUpdateClient client = JosApps.getAppUpdateClient(this);
		client.checkAppUpdate(this, updateCallBack);
	}

	/**
	 * Reads the update SDK extras: status and failcause default to 0 and failreason to null when
	 * absent and are only logged. Only an ApkUpgradeInfo payload stores the info and opens the
	 * update dialog; the three store and market callbacks do nothing.
	 */
	private static class UpdateCallBack implements CheckUpdateCallBack {

		private UpdateCallBack(Agent activity) {
			this.apiActivity = activity;
		}

		private Agent apiActivity;

		@Override
		public void onUpdateInfo(Intent intent) {
			if (intent != null) {
				int status = intent.getIntExtra("status", 0);
				int rtnCode = intent.getIntExtra("failcause", 0);
				String rtnMessage = intent.getStringExtra("failreason");
				Serializable info = intent.getSerializableExtra("updatesdk_update_info");
				if (info instanceof ApkUpgradeInfo) {
					EvmeNexUtils.Debug_e(TAG, "There is a new update");
					apiActivity.apkUpgradeInfo = (ApkUpgradeInfo) info;
					AppUpdateClient appUpdateClient = JosApps.getAppUpdateClient(apiActivity);
					appUpdateClient.showUpdateDialog(apiActivity, apiActivity.apkUpgradeInfo, false);
				}
				EvmeNexUtils.Debug_e(TAG, "onUpdateInfo status: " + status + ", rtnCode: " + rtnCode + ", rtnMessage: " + rtnMessage);
			}
		}

		@Override
		public void onMarketInstallInfo(Intent intent) {

		}

		@Override
		public void onMarketStoreError(int responseCode) {

		}

		@Override
		public void onUpdateStoreError(int responseCode) {

		}
	}

	/**
	 * 华为账号登录的loginId,在游戏第一次启动的时候
	 */
	public void signIn() {
		EvmeNexUtils.Debug_e(TAG, "---signIn");
		// 启动华为账号登录接口
		Task<AuthHuaweiId> task = HuaweiIdAuthManager.getService(this, getHuaweiIdParams()).silentSignIn();
		task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
			// 华为账号登录成功处理逻辑
			@Override
			public void onSuccess(AuthHuaweiId huaweiId) {
				EvmeNexUtils.Debug_e(TAG, "signIn success");
				EvmeNexUtils.Debug_e(TAG, "display:" + huaweiId.getDisplayName());
				currentAuthHuaweiId = huaweiId;
				gameBegin();
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception ex) {
				if (ex instanceof ApiException) {
					EvmeNexUtils.Debug_e(TAG, "signIn failed:" + ((ApiException) ex).getStatusCode());
					// 华为账号登录失败处理逻辑
					EvmeNexUtils.Debug_e(TAG, "start getSignInIntent");
					signInNewWay();
				}
			}
		});
	}

	/**
	 * Both the silent and the interactive sign-in use these game authorization params, so the two
	 * paths ask for the same scope.
	 */
	public HuaweiIdAuthParams getHuaweiIdParams() {
		return new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
	}

	public void signInNewWay() {
		// 创建用于游戏授权登录华为账号的HuaweiIdAuthParams
		HuaweiIdAuthParams authParams = getHuaweiIdParams();
		// 拉起华为账号登录界面，结果在onActivityResult中处理
		startActivityForResult(HuaweiIdAuthManager.getService(this, authParams).getSignInIntent(), SIGN_IN_INTENT);
	}

	/**
	 * Reads the sign-in JSON from the HUAWEIID_SIGNIN_RESULT extra; a null intent or empty extra
	 * returns without any change, and a parse error is only logged.
	 */
	private void handleSignInResult(Intent data) {
		if (data == null) {
			EvmeNexUtils.Debug_e(TAG, "signIn inetnt is null");
			return;
		}
		String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
		if (TextUtils.isEmpty(jsonSignInResult)) {
			EvmeNexUtils.Debug_e(TAG, "SignIn result is empty");
			return;
		}
		try {
			HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
			// Status code 0 means success and, as after silent sign-in, begins the game. On failure
			// currentAuthHuaweiId is kept as it was.
			if (0 == signInResult.getStatus().getStatusCode()) {
				EvmeNexUtils.Debug_e(TAG, "Sign in success.");
				EvmeNexUtils.Debug_e(TAG, "Sign in result: " + signInResult.toJson());
				currentAuthHuaweiId = signInResult.getHuaweiId();
				gameBegin();

			} else {
				EvmeNexUtils.Debug_e(TAG, "Sign in failed: " + signInResult.getStatus().getStatusCode());
			}
		} catch (JSONException e) {
			EvmeNexUtils.Debug_e(TAG, "Failed to convert json from signInResult.");
		}
	}

	/**
	 * Called on each resume and paired with hideFloatWindowNewWay in onPause, so the game's
	 * floating button shows only while the activity is in front.
	 */
	private void showFloatWindowNewWay() {
		// 检验hasInit成员变量。 Check the hasInit member variable.
		if (!hasInit) {
			init();
		}
		// 调用showFloatWindow方法来显示游戏浮标。 Call the showFloatWindow method to show the game floating button.
		Games.getBuoyClient(this).showFloatWindow();
	}

	private void hideFloatWindowNewWay() {
		// 调用hideFloatWindow方法来隐藏游戏浮标。 Call the hideFloatWindow method to hide the game floating button.
		Games.getBuoyClient(this).hideFloatWindow();
	}

	/**
	 * 初始化游戏，第一次登录的时候调用
	 */
	public void gameBegin() {
		// playerId starts as a non-empty placeholder, so this guard passes. Each call sends a fresh
		// UUID as the event id for the same player.
		if(TextUtils.isEmpty(playerId)){
			EvmeNexUtils.Debug_e(TAG, "GetCurrentPlayer first.");
			return;
		}
		// 生成一个 UUID
		String eventId = UUID.randomUUID().toString();
		// On success the returned JSON's transactionId becomes sessionId, which gameEnd requires;
		// a missing key throws JSONException and keeps the previous sessionId. Each sign-in
		// success calls this again and replaces sessionId.
		PlayersClient playersClient = Games.getPlayersClient(this,currentAuthHuaweiId);
		playersClient.submitPlayerEvent(playerId, eventId, "GAMEBEGIN").addOnSuccessListener(new OnSuccessListener<String>() {
			@Override
			public void onSuccess(String jsonRequest) {
				if (jsonRequest == null) {
					EvmeNexUtils.Debug_e(TAG, "jsonRequest is null");
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(jsonRequest);
					sessionId = jsonObject.getString("transactionId");
				} catch (JSONException e) {
					EvmeNexUtils.Debug_e(TAG, "parse jsonObject meet json exception");
					return;
				}
				EvmeNexUtils.Debug_e(TAG, "submitPlayerEvent traceId: " + jsonRequest);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					EvmeNexUtils.Debug_e(TAG, "rtnCode:" + ((ApiException) e).getStatusCode());
				}
			}
		});
	}

	/**
	 * 游戏退出时调用此方法
	 */
	public void gameEnd() {
		if(TextUtils.isEmpty(playerId)){
			EvmeNexUtils.Debug_e(TAG, "GetCurrentPlayer first.");
			return;
		}
		if(TextUtils.isEmpty(sessionId)){
			EvmeNexUtils.Debug_e(TAG, "SessionId is empty.");
			return;
		}
		PlayersClient playersClient = Games.getPlayersClient(this,currentAuthHuaweiId);
		playersClient.submitPlayerEvent(playerId, sessionId, "GAMEEND").addOnSuccessListener(new OnSuccessListener<String>() {
			@Override
			public void onSuccess(String jsonRequest) {
				EvmeNexUtils.Debug_e(TAG, "submitPlayerEvent traceId: " + jsonRequest);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				if (e instanceof ApiException) {
					EvmeNexUtils.Debug_e(TAG, "rtnCode:" + ((ApiException) e).getStatusCode());
				}
			}
		});
	}

	//显示Mars插屏
	public void ShowMarsAdsInterstitial() {
		if (!connToServer.IsShowAds) {
			EvmeNexUtils.Debug_e("showADyx", "---------connToServer.IsShowAds false  !!");
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				showADyx();
			}
		}).start();
	}

	public void showADyx() {
		EvmeNexUtils.Debug_e("showADyx", " showADyx  !!");
	}

    //--------------------------------流量包数量提示----------------------------
	ConnToServer connToServer;
    /**
     * Asks the server for the tip data only when ConnToServer reports internet; AllowShowIPTip
     * just returns the flag ConnToServer keeps.
     */
    void initVerNumTip(){
        EvmeNexUtils.Debug_e(TAG,"------------initVerNumTip:"+connToServer.HasInternet);
        if(connToServer.HasInternet)
            connToServer.RequestServer();
    }
    public boolean AllowShowIPTip(){
        EvmeNexUtils.Debug_e(TAG,"-----------AllowShowIPTip"+ connToServer.IsShowVerNumTips);
        return connToServer.IsShowVerNumTips;
    }
	public boolean IsBaiduChannel(){
		return PushConstant.IsBaiduChannel;
	}
	public boolean IsEgameChannel(){
		return PushConstant.IsEgameChannel;
	}
	public boolean IsWoStoreChannel(){
		return PushConstant.IsWoStoreChannel;
	}

	/**
	 * Must precede Billing and replenishPay, because their results are sent to these names; it
	 * also starts sign-in.
	 */
	public void Init(String _gameObjectForPay, String _methodForPay)
	{
		gameObjectForPay = _gameObjectForPay;
		methodForPay = _methodForPay;
		EvmeNexUtils.Debug_e(TAG, "------------Init:gameObject" + gameObjectForPay + " method:" + methodForPay);
		signIn();
	}

    private String GetMobileTP(){
		EvmeNexUtils.MobileType type = EvmeNexUtils.getInstance(this).GetMobileType();
		EvmeNexUtils.Debug_e(TAG,String.valueOf(type));
        // A null type maps to "YD", as does any unknown carrier.
        if(type==null){
            return "YD";
        }
        if(type.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_YD)){
            return "YD";
        }else if(type.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_LT)){
            return "LT";
        }else if(type.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_DX)){
            return "DX";
        }else{
            return "YD";
        }
	}

	/**
	 * The single purchase in progress: set by Billing, read by doSdkPay to build the request and
	 * by handlePayResult to report the outcome.
	 */
	PayBean currentPayBean;

	/**
	 * Success goes to dealSuccess; an IapApiException passes its status code and Status to
	 * dealIAPFailed, and other exceptions are only logged.
	 */
	public void getBuyIntentWithPrice(final Activity activity, PurchaseIntentWithPriceReq req) {
		// 创建带价格的购买请求 Create a purchase intent with price.
		Task<PurchaseIntentResult> paymentResultTask = Iap.getIapClient(activity).createPurchaseIntentWithPrice(req);
		paymentResultTask.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
			@Override
			public void onSuccess(PurchaseIntentResult result) {
				dealSuccess(result, activity);
				EvmeNexUtils.Debug_e(TAG, "getBuyIntentWithPrice success");
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				EvmeNexUtils.Debug_e(TAG, e.toString() + "");
				if (e instanceof IapApiException) {
					int returnCode = ((ApiException) e).getStatusCode();
					Status status = ((IapApiException) e).getStatus();
					dealIAPFailed(returnCode, status);
				}
			}
		});
	}

	/**
	 * Code 60055 starts the Status resolution under PAY_PROTOCOL_INTENT, and onActivityResult
	 * reruns doSdkPay for it whatever the resultCode; 60050 reruns signIn; every other code is
	 * only logged. No payError is sent from here.
	 */
	public void dealIAPFailed(int returnCode, Status status) {
		EvmeNexUtils.Debug_e(TAG, "dealIAPFailed failed:" + returnCode + ", " + status.getErrorString());
		if (returnCode == 60055) {
			startActivityForResult(this,status, PAY_PROTOCOL_INTENT);
		} else {
			EvmeNexUtils.Debug_e(TAG, "getBuyIntentWithPrice failed");
			if (returnCode == 60050) {
				signIn();
			}
		}
	}

	/**
	 * The pay screen opens only when the status carries a resolution and the payment data and
	 * signature are both present and pass IAPSupport.doCheck; otherwise it returns with at most a
	 * log line.
	 */
	public void dealSuccess(PurchaseIntentResult result, Activity activity) {
		if (result == null) {
			EvmeNexUtils.Debug_e(TAG, "dealSuccess, result is null");
			return;
		}
		Status status = result.getStatus();
		if (status.getResolution() == null) {
			EvmeNexUtils.Debug_e(TAG, "intent is null");
			return;
		}
		EvmeNexUtils.Debug_e(TAG, "paymentData" + result.getPaymentData());
		EvmeNexUtils.Debug_e(TAG, "paymentSignature" + result.getPaymentSignature());
		if (result.getPaymentSignature() != null && result.getPaymentData() != null) {
			// 校验签名通过后才拉起支付界面
			if (IAPSupport.doCheck(result.getPaymentData(), result.getPaymentSignature())) {
				startActivityForResult(activity,status, PAY_INTENT);
			} else {
				EvmeNexUtils.Debug_e(TAG, "check sign failed");
			}
		}
	}

	private void handlePayResult(Intent data) {
		/* 在收到的data数据中解析出支付结果信息，status是下单接口调用的状态码，purchaseToken为支付凭证 Parsing the purchase result information from the data instance returned by the onActivityResult method.
		PurchaseResultInfo object: You can use this object to call the obtainOwnedPurchases API to query the order status.
		purchaseToken: You can use this object to call the consumeOwnedPurchase API to consume the unconsumed purchase. */
		PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
		if(purchaseResultInfo == null){
			EvmeNexUtils.Debug_e(TAG, "iap failed");
			payError(currentPayBean, "");
			return;
		}
		int iapRtnCode = purchaseResultInfo.getReturnCode();
		EvmeNexUtils.Debug_e(TAG, "iapRtnCode：" + iapRtnCode);
		// Only code 0 with data and signature passing IAPSupport.doCheck counts as success; every
		// other code, listed or not, falls through to payError with an empty message, e.g. 60000
		// reaches default.
		switch(iapRtnCode)
		{
			case 0 :
				// 支付成功
				// Consume ownership of the product purchased in payment, then deliver it.
				String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
				String inAppPurchaseDataSignature = purchaseResultInfo.getInAppDataSignature();
				if (inAppPurchaseData == null || inAppPurchaseDataSignature == null
						|| !IAPSupport.doCheck(inAppPurchaseData, inAppPurchaseDataSignature)) {
					EvmeNexUtils.Debug_e(TAG, "check sign failed");
					payError(currentPayBean, "");
					break;
				}
				// Consumption runs asynchronously, so paySuccess goes out without waiting for it.
				confirmPurchase(inAppPurchaseData);
				paySuccess(currentPayBean);
				break;
			case 60000:
				// 支付取消
			case -1:
				// 支付失败
			case 60051:
				// 已经购买过该商品
			default:
				payError(currentPayBean, "");
				break;
		}
	}

	/**
	 * 在activity中处理拉取支付界面成功后返回的状态数据（Status 类型），并按需调用拉起支付界面的接口。Start the payment intent, and get the Status result from the onActivityResult method in the activity, and call the onActivityResult method if necessary.
	 * @param activity
	 * @param status
	 * @param requestCode
	 */
	private void startActivityForResult(Activity activity, Status status, int requestCode) {
		if (status.hasResolution()) {
			try {
				status.startResolutionForResult(activity, requestCode);
			} catch (IntentSender.SendIntentException exp) {
				EvmeNexUtils.Debug_e(TAG, exp.getMessage());
			}
		}else{
			EvmeNexUtils.Debug_e(TAG, "intent is null");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first, then the request code picks the handler; the plugins controller sees
		// every result, including the three codes handled here.
		super.onActivityResult(requestCode, resultCode, data);
		if (SIGN_IN_INTENT == requestCode) {
			handleSignInResult(data);
		} else if (PAY_PROTOCOL_INTENT == requestCode) {
			doSdkPay();
		} else if (PAY_INTENT == requestCode) {
			handlePayResult(data);
		} else {
			EvmeNexUtils.Debug_e(TAG, "unknown requestCode in onActivityResult");
		}
		getPGPluginsController().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据支付结果data数据中的purchaseToken值，调用consumeOwnedPurchase接口对支付成功的商品进行消耗，发放商品。
	 * Call the consumeOwnedPurchase API to consume and deliver a product based on the purchaseToken value in the data of the payment result.
	 * @param data 支付结果返回的数据
	 */
	private void confirmPurchase(String data) {
		EvmeNexUtils.Debug_e(TAG, "------confirmPurchase");
		// If the purchase JSON does not parse, the token stays empty and the consume request is
		// still sent; both listeners are empty, so the outcome reaches neither the log nor the
		// game.
		String purchaseToken = "";
		try {
			InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(data);
			//从data中解析出purchaseToken（购买凭证）。 Parsing the purchaseToken from the data.
			purchaseToken = inAppPurchaseData.getPurchaseToken();
		} catch (JSONException e) {
			//ignore
		}
		ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
		req.setPurchaseToken(purchaseToken);
		Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(this).consumeOwnedPurchase(req);
		task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
			@Override
			public void onSuccess(ConsumeOwnedPurchaseResult result) {
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
			}
		});
	}
	/**
	 * 每次获取成功后，获取未处理的数据
	 */
	public void replenishPay()
	{
		EvmeNexUtils.Debug_e(TAG, "------orderString.isEmpty");

		OwnedPurchasesReq req = new OwnedPurchasesReq();
		// Price type 0 queries consumables, the same type doSdkPay buys.
		req.setPriceType(0);
		Task<OwnedPurchasesResult> task = Iap.getIapClient(this).obtainOwnedPurchases(req);
		task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
			@Override
			public void onSuccess(OwnedPurchasesResult result) {
				// 查询华为应用内支付中用户已购买的商品，返回已支付但未发货商品信息。 Return the information on goods already paid but not delivered.
				EvmeNexUtils.Debug_e(TAG, "------OwnedPurchasesResult result:"+result.getInAppPurchaseDataList().size());
				if (result != null && result.getInAppPurchaseDataList() != null) {
					for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
						String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);//store the in-app purchase data.
						// The signature list is read at the same index i as the data list, so the
						// two lists are taken to be parallel; an entry without data, without a
						// signature, or failing doCheck is skipped.
						String inAppPurchaseDataSignature = result.getInAppSignature().get(i);//store the signature.
						if (inAppPurchaseData == null || inAppPurchaseDataSignature == null
								|| !IAPSupport.doCheck(inAppPurchaseData, inAppPurchaseDataSignature)) {
							EvmeNexUtils.Debug_e(TAG, "check sign failed");
							continue;
						}
						try {
							InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
							// 如果已支付但未发货，需要对商品进行发货并消耗该商品。 Deliver the product and consume the purchased product if its delivery has not been performed.
							int purchaseState = inAppPurchaseDataBean.getPurchaseState();
							EvmeNexUtils.Debug_e(TAG, "------purchaseState:"+inAppPurchaseData);
							// State 0 entries are delivered and then consumed, e.g. product "p1"
							// sends "SUCCESS;0;p1;result:0;Replenish"; the delivery message goes
							// out before the consume request is made.
							if (purchaseState == 0) {
								//补充发放没发放的商品
								String productID = inAppPurchaseDataBean.getProductId();
								UnityPlayer.UnitySendMessage(gameObjectForPay, methodForPay, "SUCCESS;" + "0;"
										+ productID + ";result:0;Replenish");
								confirmPurchase(inAppPurchaseData);
							}
						} catch (JSONException e) { //ignore
						}
					}
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
			}
		});
	}

	/**
	 * Id of the latest purchase: Billing sets it, and paySuccess and payError overwrite it from
	 * the bean when one is given.
	 */
	public static String payID;
	/**
	 * The whole body runs on the UI thread, as do the delayed runnables, so the beInPurchase
	 * check, set and reset never overlap. Example: a call at 0 s is accepted and pays at 1 s; a
	 * call at 2 s is dropped; from 3 s, or sooner after a result, a call is accepted again.
	 */
	public void  Billing(final String payID)
	{
		runOnUiThread(new Runnable()
		{
			public void  run()
			{
				if(beInPurchase){
					return;
				}
				EvmeNexUtils.Debug_e(TAG, "------------Billing:"+payID);

				Agent.payID = payID;

				beInPurchase = true;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						beInPurchase = false;
					}
				}, 3000);
				currentPayBean = EvmeNexPay.getInstance(Agent.this).GetPayBeanByPayID(payID);
				Toast.makeText(Agent.this,"如果支付未到账，请重启游戏进入闯关界面自动补单哟",Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doSdkPay();
					}
				}, 1000);
			}
		});
	}

	/**
	 * Builds the request from currentPayBean, so Billing must have set it; it runs from Billing
	 * and again after the PAY_PROTOCOL_INTENT result, both times for the same bean. Currency,
	 * country and consumable price type are fixed.
	 */
	private void doSdkPay() {
		PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
		// 1）商品名称 Product name
		req.setProductName(currentPayBean.getPayName());
		// 2）原始价格 Original price
		req.setAmount(currentPayBean.getPayPrice());
		// 3）商品ID Product ID
		req.setProductId(currentPayBean.getPayID());
		// 4）开发者的私有信息，会在服务器端的支付成功通知中回传给开发者。 Private information added by a developer.
		req.setDeveloperPayload("test");
		// 5）PriceType——取值0：消耗型商品 PriceType 0: consumable
		req.setPriceType(0);
		// 6）币种 Currency
		req.setCurrency("CNY");
		// 7）渠道 SDK channel
		req.setSdkChannel("1");
		// 8）服务目录 Service catalog
		req.setServiceCatalog("X6");
		// 9）国家 Country
		req.setCountry("CN");

		getBuyIntentWithPrice(this, req);
	}

	/**
	 * Only logs; type and param are ignored.
	 */
	public void uploadUserInfo(int type, int param) {
		EvmeNexUtils.Debug_e(TAG, "------uploadUserInfo");
	}

	/**
	 * Reads the comma-free "cporderids" entry from the TuTuHuawei preferences, defaulting to an
	 * empty string.
	 */
	private String getOrder(){
		SharedPreferences sharedPreferences = getSharedPreferences("TuTuHuawei", MODE_PRIVATE);
		String cporderids = sharedPreferences.getString("cporderids","");
		EvmeNexUtils.Debug_e(TAG, "-----get cporderids："+cporderids);
		return cporderids;
	}

	/**
	 * Runs on the UI thread and clears beInPurchase. A null bean reuses the previous Agent.payID,
	 * e.g. id "101" sends "SUCCESS;0;101;result:0".
	 */
	@Override
	public void paySuccess(final PayBean payBean) {
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				beInPurchase = false;
				EvmeNexUtils.Debug_e(TAG,"paySuccess:"+payBean);
				if(payBean!=null){
					Agent.payID = payBean.payID;
				}
				UnityPlayer.UnitySendMessage(gameObjectForPay, methodForPay, "SUCCESS;" + "0;"
						+ Agent.payID+";result:0");
			}
		});
	}

	/**
	 * Same flow as paySuccess with the "FAILED;<errMsg>;<payID>;result:" format; callers in this
	 * class pass an empty message, which gives "FAILED;;101;result:".
	 */
	@Override
	public void payError(final PayBean payBean, final String errMsg) {
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				beInPurchase = false;
				EvmeNexUtils.Debug_e(TAG,"payError:"+payBean+errMsg);
				if(payBean!=null){
					Agent.payID = payBean.payID;
				}
				UnityPlayer.UnitySendMessage(gameObjectForPay, methodForPay, "FAILED;" + errMsg + ";"
						+ Agent.payID+";result:");
			}
		});
	}

	private EvmeNexPay evmeNexPay;
	/**
	 * Delegates to EvmeNexPay, which onCreate must have created first, as for every lifecycle call
	 * below.
	 */
	public void SetPayChannelID(int _channelID)
	{
		evmeNexPay.SetPayChannelID(_channelID);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Shows the floating button on each resume. A native interstitial that was clicked is removed
	 * here, so it is gone when the user comes back from the ad's target.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		evmeNexPay.onResume();
		showFloatWindowNewWay();
		if(nativeAd!=null){
			EvmeNexUtils.Debug_e(TAG,"---onResume: nativeAd.isClicked()--->" + String.valueOf(nativeAd.isClicked()) + "\n" +
					" nativeAdContainer != null--->" + String.valueOf(nativeAdContainer != null));
		}
		// 插屏广告已被点击时，移除当前展示的广告视图。
		if (nativeAd != null && nativeAd.isClicked() && nativeAdContainer != null) {
			EvmeNexUtils.Debug_e(TAG,"---onResume:nativeAdContainer.removeAllViews()");
			nativeAdContainer.removeAllViews();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		evmeNexPay.onPause();
		hideFloatWindowNewWay();
	}

	/**
	 * Each stop submits the game-end event through gameEnd.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		gameEnd();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

        evmeNexPay.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Runs EvmeNexPay.More on the UI thread.
	 */
	public void More()
	{
		runOnUiThread(new Runnable()
		{
			public void  run()
			{
				evmeNexPay.More();
			}
		});
	}
	/**
	 * Either value of IsDefaultExit sends the same empty message to the receiver set by InitExit;
	 * the activity is not finished here, YDExit does that.
	 */
	public void Exit()
	{
		runOnUiThread(new Runnable()
		{
			public void  run()
			{
                EvmeNexUtils.Debug_e(TAG,"--------- IsDefaultExit:"+PushConstant.IsDefaultExit);
                if(!PushConstant.IsDefaultExit) {
					UnityPlayer.UnitySendMessage(gameObjectForExit, methodForExit, "");
                }else{
					UnityPlayer.UnitySendMessage(gameObjectForExit, methodForExit, "");
                }
			}
		});
	}
	/**
	 * Finishes the activity on the UI thread.
	 */
	public void YDExit()
	{
		runOnUiThread(new Runnable()
		{
			public void  run() {
			finish();
		}
	});
	}

	public int isMusicEnabled(){
		return evmeNexPay.isMusicEnabled();
	}

	public int GetMobileType(){
		return EvmeNexUtils.getInstance(this).GetMobileType().value();
	}
	/**
	 * 版本号字符串
	 * @return
	 */
	public String GetVersionNameForSetting(){
		String name;
		try {
			PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(), 0);
			name = pi.versionName;
		}catch(Exception e)
		{
			name = "1.0";
		}
		return name;
	}

	/**
	 * 版本号int
	 * @return
	 */
	public int GetVersionCode(){
		int code = 1;
		try {
			PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(), 0);
			code = pi.versionCode;
		}catch(Exception e)
		{

		}
		return code ;
	}

	public String GetChannelID()
	{
		return ConnectNetMessage.getInstance(this).getChannel();
	}
	/**
	 * Registers the exit receiver that Exit reports to; it must be called before Exit.
	 */
	public void InitExit(String _gameObjectForExit, String _methodForExit)
	{
		gameObjectForExit = _gameObjectForExit;
		methodForExit = _methodForExit;
		EvmeNexUtils.Debug_e(TAG, "------------Exit_Init:gameObject" + gameObjectForExit + " method:" + methodForExit);
	}

	/**
	 * Method to initialize a webview will display the openURL
	 * @param callback_Target open url will be passed the gameobject's name
	 * @param callback_Method
	 */
	public void InitWebView(String  callback_Target,String callback_Method)
	{
		EvmeNexUtils.Debug_e(TAG, "------------InitWebView: target:" + callback_Target + ", callback method:" + callback_Method);

		getPGPluginsController().callback_Target  = callback_Target;
		getPGPluginsController().callback_Method = callback_Method;
	}


	/**
	 * 传入需要打开的url
	 * @param url_open
	 */
	public void OpenURL(String url_open)
	{
		EvmeNexUtils.Debug_e(TAG, "------------OpenURL: "+url_open);
		getPGPluginsController().url_open = url_open;

		runOnUiThread(new Runnable()
		{
			public void  run()
			{
				getPGPluginsController().OpenURL(Agent.this,getPGPluginsController().url_open);
			}
		});
	}

	/**
	 * The message sent is the controller's callback_Result; back_Result is only logged.
	 */
	@Override
	public void OnOpenURL_Result(final String back_Result)
	{
		EvmeNexUtils.Debug_e(TAG,"------------OpenURL_CallBack: "+back_Result);
		runOnUiThread(new Runnable()
		{
			public void  run()
			{
				UnityPlayer.UnitySendMessage(getPGPluginsController().callback_Target, getPGPluginsController().callback_Method, getPGPluginsController().callback_Result);
			}
		});
	}

	public void initAds() {  }
	public void onSelfItem(String itemId, String itemName) {  }
	public void onUseItem(String itemId, String itemName, String itemCount, String itemUseType) {  }
	public void onSelfItemOnce(String itemId, String itemName) {  }

	public void SetPgPayChannel(int chl) {

	}

	// 由上层的唯一Id
	public void UserIdInit(String userId)
	{
		PayBase.userId = userId;
	}

	/**
	 * Starts SysService with the action string in its "Push" extra.
	 */
	public void SetPushTime(String action)
	{
		EvmeNexUtils.Debug_e(TAG, "------"+action);
		Intent intent = new Intent(this,SysService.class);
		intent.putExtra("Push",action);
		startService(intent);
	}

	//---------------------------------playerPrefs-----------------------
	public static SharedPreferences playerPrefs;
	private static boolean isUnityVersionNew;

	/**
	 * Needs UnityPlayer.currentActivity set. If "<package>.v2.playerprefs.xml" exists in the app's
	 * shared_prefs directory, that file is used and keys are URL-encoded; otherwise the file named
	 * after the package is used with raw keys.
	 */
	public static SharedPreferences PlayerPrefs(){
		if(playerPrefs==null){
			Context mContext =UnityPlayer.currentActivity.getApplicationContext();
			String path = "/data/data/"+mContext.getPackageName()+"/shared_prefs/"+mContext.getPackageName()+".v2.playerprefs.xml";
			File prefsFile = new  File(path);
			EvmeNexUtils.Debug_e(TAG,"------file.exists()\t"+prefsFile.exists()+"\t"+path);

			if(prefsFile.exists()){
				isUnityVersionNew = true;
				playerPrefs =  mContext.getSharedPreferences(mContext.getPackageName()+".v2.playerprefs",Context.MODE_PRIVATE );
			}else{
				isUnityVersionNew = false;
				playerPrefs =  mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE );
			}
		}
		return playerPrefs;
	}

	/**
	 * In the newer format keys are URL-encoded as UTF-8, e.g. "high score" becomes "high+score";
	 * on an encoding error the key is used unchanged. In each getter and setter PlayerPrefs() is
	 * evaluated before this argument, so the format flag is set before the first encoding.
	 */
	private static String handleKey(String key){
		try {
			if(isUnityVersionNew) {
				key = URLEncoder.encode(key,"utf-8");
			}
		}catch (Exception e){
			EvmeNexUtils.Debug_e(TAG,e.toString());
		}
		return key;
	}
	/**
	 * Reverses the value encoding in the newer format, e.g. "a%2Cb" becomes "a,b" and "+" becomes
	 * a space; on error the stored text is returned as is.
	 */
	private static String handleValue(String value){
		try {
			if(isUnityVersionNew) {
				value = URLDecoder.decode(value,"utf-8");
			}
		}catch (Exception e){
			EvmeNexUtils.Debug_e(TAG,e.toString());
		}
		return value;
	}

	public static String GetString(String key){
		return handleValue(PlayerPrefs().getString(handleKey(key),""));
	}

	public static String GetString(String key,String dValue){
		return handleValue(PlayerPrefs().getString(handleKey(key),dValue));
	}

	/**
	 * The value also goes through handleKey, so in the newer format it is stored encoded and
	 * GetString decodes it again: "a b" is stored as "a+b" and read as "a b".
	 */
	public static boolean SetString(String key,String value){
		SharedPreferences.Editor editor = PlayerPrefs().edit();
		editor.putString(handleKey(key),handleKey(value));
		return editor.commit();
	}


	/**
	 * Int, float and bool values are stored raw; only their keys are encoded. Each setter uses
	 * commit, which writes synchronously and returns whether the write succeeded.
	 */
	public static int GetInt(String key){
		return PlayerPrefs().getInt(handleKey(key),0);
	}

	public static int GetInt(String key,int dValue){
		return PlayerPrefs().getInt(handleKey(key),dValue);
	}

	public static boolean SetInt(String key,int value){
		SharedPreferences.Editor editor = PlayerPrefs().edit();
		editor.putInt(handleKey(key),value);
		return editor.commit();
	}

	public static float GetFloat(String key){
		return PlayerPrefs().getFloat(handleKey(key),0f);
	}
	public static float GetFloat(String key,float dValue){
		return PlayerPrefs().getFloat(handleKey(key),dValue);
	}

	public static boolean SetFloat(String key,float value){
		SharedPreferences.Editor editor = PlayerPrefs().edit();
		editor.putFloat(handleKey(key),value);
		return editor.commit();
	}

	public static boolean GetBool(String key){
		return PlayerPrefs().getBoolean(handleKey(key),false);
	}
	public static boolean GetBool(String key,boolean dValue){
		return PlayerPrefs().getBoolean(handleKey(key),dValue);
	}

	public static boolean SetBool(String key,boolean value){
		SharedPreferences.Editor editor = PlayerPrefs().edit();
		editor.putBoolean(handleKey(key),value);
		return editor.commit();
	}

	public static boolean HasKey(String key){
		return PlayerPrefs().contains(handleKey(key));
	}

	public static boolean DeleteKey(String key){
		SharedPreferences.Editor editor = PlayerPrefs().edit();
		editor.remove(handleKey(key));
		return editor.commit();
	}

	/**
	 * Clears every entry in the chosen file, not just the keys written through these helpers.
	 */
	public static boolean DeleteAll(){
		SharedPreferences.Editor editor = PlayerPrefs().edit();
		editor.clear();
		return editor.commit();
	}
	//-----------------------------------------------------------------------

	private static final int SHOW_PROGRESS = 100;
	private static final int DISMISS_PROGRESS = 101;

	/**
	 * Posts to the UI thread so ad listeners on other threads can show a toast.
	 */
	private void showToast(final String msg){
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(Agent.this,msg,Toast.LENGTH_SHORT).show();
			}
		});
	}

    public String GetKEY(){
	    return "YOUR_KEY";
    }
    public String GetIDG(){
		return "YOUR_GAME_ID";
	}
	public String GetVersionName(){return "1.22";}
	/**
	 * Returns the environment type from PushConstant.
	 */
	public String GetDBType(){return PushConstant.ENVTYPE;}
	/**
	 * Returns the https or the http form of the same channel lookup address.
	 */
	public String GetURL(boolean ishttps){
		if(ishttps){
			return "https://channel.example/1.0/manager_channel_name.php";
		}else{
			return "http://channel.example/1.0/manager_channel_name.php";
		}
	}

	/**
	 * With null key and trust managers, SSLContext.init uses the platform defaults, and the
	 * resulting factory becomes the default for HttpsURLConnection; if anything fails, the error
	 * is only printed and the previous default stays.
	 */
	private void SSLVerifierOpen(){
		try {
			// 使用系统默认的证书校验
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, null, new SecureRandom());

			HttpsURLConnection.setDefaultSSLSocketFactory(
					context.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
