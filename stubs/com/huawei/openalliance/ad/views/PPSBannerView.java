// Stand-in for Huawei's banner view: no network; a load shows a plain grey placeholder banner.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

public class PPSBannerView extends FrameLayout {

	private BannerAdListener listener;

	public PPSBannerView(Context context) {
		super(context);
		setMinimumHeight(100);
	}

	public void setAdId(String adId) {
	}

	public void setBannerSize(BannerSize size) {
	}

	public void setBannerRefresh(long seconds) {
	}

	public void setAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Never fails and ignores id, size and refresh; Huawei's view fetches a matching ad and may
	 * fail.
	 */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				setBackgroundColor(Color.GRAY);
				listener.onAdLoaded();
			}
		});
	}
}
