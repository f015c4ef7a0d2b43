/*
 * Drives each ad kind through Agent's public calls. It checks both the views placed in Agent's ad
 * containers and the exact AdEvent messages the game receives, in order. Each kind carries its own
 * number in those messages: 1 for the banner, 3 for the reward video and 4 for the interstitial.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.EvmeNex.AppTestBase;
import com.EvmeNex.TuTuRun.egame.R;
import com.huawei.openalliance.ad.views.PPSBannerView;

import org.junit.Test;

import java.util.Arrays;

/** Banner, reward video and native interstitial ads. */
public class AdsTest extends AppTestBase {

	private static ViewGroup container(Agent agent, int index) {
		// The game view is the first child of the content frame. Its child 0 holds the banner and
		// child 1 the interstitial, matching the FrameLayout and LinearLayout that AgentStartTest
		// finds there.
		ViewGroup unityView = (ViewGroup) ((ViewGroup) agent.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) unityView.getChildAt(index);
	}

	@Test
	public void bannerShowsAtTheBottomAndCloses() {
		Agent agent = startAgent();
		agent.ShowBanner();
		ViewGroup bottom = container(agent, 0);
		assertTrue(bottom.getChildAt(0) instanceof PPSBannerView);
		// The request event arrives during ShowBanner itself; the show event follows only after
		// idle() runs the work ShowBanner posted.
		assertEquals(Arrays.asList("PGIAPManager.AdEvent(request:1)"), unity());
		idle();
		assertEquals(Arrays.asList("PGIAPManager.AdEvent(request:1)", "PGIAPManager.AdEvent(show:1)"), unity());
		agent.closeBannerAdv();
		assertEquals(0, bottom.getChildCount());
	}

	@Test
	public void rewardVideoRewardsTheCallerAndReportsItsEvents() {
		Agent agent = startAgent();
		agent.ShowIncentiveVideoAdv("Shop", "OnReward");
		idle();
		// The reward reaches the caller's object and method after the show event and before the
		// click event.
		assertEquals(Arrays.asList("PGIAPManager.AdEvent(request:3)", "PGIAPManager.AdEvent(show:3)",
				"Shop.OnReward(SUCCESS)", "PGIAPManager.AdEvent(click:3)"), unity());
	}

	@Test
	public void interstitialShowsTheNativeAdInItsContainer() {
		Agent agent = startAgent();
		agent.ShowChapingAdv();
		idle();
		ViewGroup interstitial = container(agent, 1);
		assertEquals(1, interstitial.getChildCount());
		assertEquals("广告", ((TextView) interstitial.findViewById(R.id.native_ad_title)).getText().toString());
		assertEquals(Arrays.asList("PGIAPManager.AdEvent(request:4)", "PGIAPManager.AdEvent(show:4)"), unity());
	}
}
