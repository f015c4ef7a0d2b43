package com.EvmeNex.Pay.huawei.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EvmeNex.TuTuRun.egame.R;
import com.huawei.openalliance.ad.inter.data.INativeAd;

/**
 * Builds the views for native ads.
 */
public class NativeViewFactory {

	/**
	 * The interstitial view: the ad's title above its big image.
	 */
	public static View createBigImg4InterstitialAdView(INativeAd nativeAd, ViewGroup parent) {
		// Inflated against the parent for its layout params but not attached (false); the caller
		// adds the view.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_big_img_interstitial, parent, false);
		((TextView) view.findViewById(R.id.native_ad_title)).setText(nativeAd.getTitle());
		return view;
	}
}
