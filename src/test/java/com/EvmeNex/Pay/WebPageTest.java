/*
 * Follows a page opened for the game: OpenURL starts WebViewActivity for a result, and the page's
 * WebViewClient lets ordinary links load but finishes on a URL with a call_java parameter. That
 * value reaches the game as a message to the object and method set by InitWebView.
 * Utils.decodeResult and subSequence are pinned down on their own.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.EvmeNex.AppTestBase;
import com.EvmeNex.Plugins.WebViewActivity;
import com.evmenex.plugins.utils.Common;
import com.evmenex.plugins.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** A web page opened for the game hands its result back. */
public class WebPageTest extends AppTestBase {

	@Test
	public void thePageResultReachesTheGame() {
		Agent agent = startAgent();
		agent.InitWebView("Web", "OnResult");
		agent.OpenURL("http://127.0.0.1/page");
		ShadowActivity.IntentForResult opened = shadowOf(agent).getNextStartedActivityForResult();
		assertEquals(Common.RESULT_CODE, opened.requestCode);
		assertEquals(WebViewActivity.class.getName(), opened.intent.getComponent().getClassName());

		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened.intent).setup().get();
		WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(webView).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/next"));
		assertFalse(page.isFinishing());
		// A call_java URL is consumed: the page finishes with RESULT_OK, and its value a%20b is
		// later delivered decoded as "a b".
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/page?call_java=a%20b&x=1"));
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

		// The same result under request code 5 must not reach the game; under the code that
		// OpenURL started it with, it must.
		shadowOf(agent).callOnActivityResult(5, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertTrue(unity().isEmpty());
		shadowOf(agent).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertEquals(Arrays.asList("Web.OnResult(a b)"), unity());
	}

	@Test
	public void decodeResultAndSubSequenceRules() {
		// Parameter names match whole, so xy=1 is not y; an absent or empty last parameter gives
		// null, but an empty value followed by another parameter gives "".
		assertNull(Utils.decodeResult("x=1", "y"));
		assertNull(Utils.decodeResult("x=1&y=", "y"));
		assertEquals("1", Utils.decodeResult("xy=1&y=2", "y"));
		assertEquals("a b", Utils.decodeResult("x=1&y=a%20b", "y"));
		assertEquals("", Utils.decodeResult("y=&z=1", "y"));

		// Yields the text between the first start mark and the next end mark, and "" when a mark
		// is absent or the input is null.
		assertEquals("b", Utils.subSequence("a[b]c[d]", "[", "]"));
		assertEquals("", Utils.subSequence("a[b", "[", "]"));
		assertEquals("", Utils.subSequence("abc", "[", "]"));
		assertEquals("", Utils.subSequence(null, "[", "]"));
	}
}
