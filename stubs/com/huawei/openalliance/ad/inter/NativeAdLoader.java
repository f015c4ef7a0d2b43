// Stand-in for Huawei's native ad loader: no network; each slot gets one placeholder ad.
package com.huawei.openalliance.ad.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {

	private final String[] adIds;
	private NativeAdListener listener;

	public NativeAdLoader(Context context, String[] adIds) {
		this.adIds = adIds;
	}

	public void enableDirectReturnVideoAd(boolean enable) {
	}

	public void setListener(NativeAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores deviceType and test and never calls onAdFailed; Huawei's loader requests ads from
	 * its servers and can report failure through onAdFailed.
	 */
	public void loadAds(int deviceType, boolean test) {
		final Map<String, List<INativeAd>> ads = new HashMap<String, List<INativeAd>>();
		for (String adId : adIds) {
			ads.put(adId, Collections.<INativeAd>singletonList(new PlaceholderAd()));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdsLoaded(ads);
			}
		});
	}

	/** A big image ad (creative type 3) with one image and a title. */
	private static class PlaceholderAd implements INativeAd {

		public int getCreativeType() {
			return 3;
		}

		public List<ImageInfo> getImageInfos() {
			return Collections.singletonList(new ImageInfo());
		}

		public String getTitle() {
			return "广告";
		}

		public boolean isClicked() {
			return false;
		}
	}
}
