// Stand-in for Huawei's splash ad view: no network; the placeholder ad shows the slogan and is
// dismissed when the user taps it.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {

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
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdLoaded();
			}
		});
	}
}
