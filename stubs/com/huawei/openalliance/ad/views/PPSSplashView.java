// Stand-in for Huawei's splash ad view: it fetches nothing. Without a connection the ad fails to
// load; with one, the placeholder ad shows the slogan and is dismissed when the user taps it.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {

	/** Error code given to onAdFailedToLoad when the device has no connection. */
	public static final int ERROR_NO_NETWORK = 1;

	private AdListener listener;

	public PPSSplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.onAdDismissed();
			}
		});
	}

	public void setAdSlotParam(AdSlotParam adSlotParam) {
	}

	public void setSloganResId(int resId) {
		setBackgroundResource(resId);
	}

	public void setLogo(View logo) {
	}

	public void setLogoResId(int resId) {
	}

	public void setMediaNameResId(int resId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		final boolean connected = network != null && network.isConnected();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (connected) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(ERROR_NO_NETWORK);
				}
			}
		});
	}
}
