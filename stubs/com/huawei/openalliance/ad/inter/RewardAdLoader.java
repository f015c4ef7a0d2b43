// Stand-in for Huawei's reward ad loader: no network; each slot gets one placeholder video that
// plays to its end at once.
package com.huawei.openalliance.ad.inter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdLoader {

	private final String[] adIds;
	private RewardAdListener listener;

	public RewardAdLoader(Context context, String[] adIds) {
		this.adIds = adIds;
	}

	public void setListener(RewardAdListener listener) {
		this.listener = listener;
	}

	public void loadAds(int deviceType, boolean test) {
		final Map<String, List<IRewardAd>> ads = new HashMap<String, List<IRewardAd>>();
		for (String adId : adIds) {
			ads.put(adId, Collections.<IRewardAd>singletonList(new PlaceholderAd()));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdsLoaded(ads);
			}
		});
	}

	private static class PlaceholderAd implements IRewardAd {

		public boolean isValid() {
			return true;
		}

		public void setMute(boolean mute) {
		}

		/**
		 * All four callbacks run in this order before show returns; Huawei's ad opens a video
		 * player and reports them as playback goes on.
		 */
		public void show(Activity activity, IRewardAdStatusListener listener) {
			listener.onAdShown();
			listener.onAdCompleted();
			listener.onRewarded();
			listener.onAdClosed();
		}
	}
}
