/*
 * Tests Ads and CHActivity against a local AdConfigServer whose URL is put into a system property
 * before each test. Each test starts with a plain Activity whose content is a RelativeLayout
 * holding a single anchor view, beside which Ads adds its banner. banner() pumps the main looper
 * until the AdView appears. ran records callbacks: index 0 for onLoaded, 1 for onFailed and 2 for
 * onInterstitialDone.
 */
package s.lib.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adconfig.AdConfigServer;
import s.lib.core.views.basic;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Sets decor padding before CHActivity.onCreate runs, so the test can check that CHActivity
	 * moves it into the content's margins and clears the decor's padding.
	 */
	public static class Screen extends CHActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			getWindow().getDecorView().setPadding(8, 0, 8, 16);
			super.onCreate(savedInstanceState);
		}
	}

	static final String RED = "{\"color_bg_top\":\"#110000\",\"color_bg\":\"#ff0000\",\"color_link\":\"#ffffff\",\"color_text\":\"#eeeeee\",\"color_url\":\"#dddddd\"}";
	/**
	 * Differs from RED only in color_bg, so the chosen theme can be told apart.
	 */
	static final String BLUE = RED.replace("#ff0000", "#0000ff");

	AdConfigServer server;
	Activity activity;
	View anchor;
	boolean[] ran = new boolean[3];

	@Before
	public void setUp() throws Exception {
		server = new AdConfigServer();
		System.setProperty("s.lib.core.ads.url", server.url());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout root = new RelativeLayout(activity);
		anchor = new View(activity);
		root.addView(anchor);
		activity.setContentView(root);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The banner that Ads added beside the anchor, after the UI thread has run its part. */
	static AdView banner(ViewGroup parent) throws InterruptedException {
		// Up to 100 rounds of idle then 20 ms sleep. Idle runs what the fetch thread posted, and
		// the sleep gives it time to get that far.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < parent.getChildCount(); j++)
				if (parent.getChildAt(j) instanceof AdView)
					return (AdView) parent.getChildAt(j);
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void screenFramesContentWithBanner() throws Exception {
		// Either of the two themes may be picked, so the color check below accepts both.
		server.serve(0, "{\"key\":\"k0\",\"keywords\":[\"games\"],\"themes\":[" + RED + "," + BLUE + "]}");
		ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
		Screen screen = controller.get();
		RelativeLayout content = screen.findViewById(R.id.basic_content);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
		// The expected margin is 8 px converted to base units and back, which can differ from 8 by
		// rounding.
		assertEquals(basic.scaleWidth(screen, basic.unscaleWidth(screen, 8)), lp.leftMargin);
		assertEquals(basic.scaleHeight(screen, basic.unscaleHeight(screen, 16)), lp.bottomMargin);
		assertEquals(0, screen.getWindow().getDecorView().getPaddingLeft());
		// Both setContentView calls add to the content view rather than replacing it. The layout
		// resource lands at index 0 as a RelativeLayout, and the TextView at index 1.
		screen.setContentView(R.layout.activity_tut);
		TextView tv = new TextView(screen);
		screen.setContentView(tv);
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof RelativeLayout);
		assertSame(tv, content.getChildAt(1));

		View basicAd = screen.findViewById(R.id.basic_ad);
		AdView ad = banner((ViewGroup) basicAd.getParent());
		assertEquals("k0", ad.key);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(Set.of("games"), ad.request.keywords);
		assertTrue(Set.of("#ff0000", "#0000ff").contains(ad.request.extras.extras.get("color_bg")));
		int nMargin = ((ViewGroup.MarginLayoutParams) ((View) content.getParent()).getLayoutParams()).bottomMargin;
		// Once the banner loads, the frame around the content gets a bottom margin of 70 base
		// units.
		assertEquals(basic.scaleHeight(screen, basic.unscaleHeight(screen, 70)), nMargin);

		// Destroying the activity empties the content view.
		controller.destroy();
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void fetchConfigKeepsOnlyWhatIsValid() throws Exception {
		// The number 3 among the keywords and the theme with only color_bg are dropped. That
		// leaves keywords {"a"} and two themes, with BLUE at index 1.
		server.serve(0, "{\"key\":\"k1\",\"keywords\":[\"a\",3,\"b\"],\"themes\":[" + RED + ",{\"color_bg\":\"#000000\"}," + BLUE + "]}");
		Ads ads = new Ads(activity);
		ads.fetchConfig("some.app", 0);
		assertEquals("k1", ads.adKey);
		assertEquals(Set.of("a"), ads.keywords);
		assertEquals(2, ads.themes.size());
		assertEquals("#0000ff", ((Ads.AdTheme) ads.themes.get(1)).bgColor);

		// A response with no key, cut-off JSON, an empty body or nothing served at all leaves the
		// earlier values as they were. A fresh Ads that gets such a config keeps an empty key,
		// adds no view beside the anchor and never runs onLoaded.
		for (String strBad : new String[] {"{\"keywords\":[\"x\"]}", "{\"key\":", "", null}) {
			server.serve(0, strBad);
			ads.fetchConfig("some.app", 0);
			assertEquals("k1", ads.adKey);
			assertEquals(Set.of("a"), ads.keywords);
			assertEquals(2, ads.themes.size());

			Ads fresh = new Ads(activity).setOnLoaded(() -> ran[0] = true);
			fresh.attachToView(anchor);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("", fresh.adKey);
			assertEquals(1, ((ViewGroup) anchor.getParent()).getChildCount());
			assertFalse(ran[0]);
		}
	}

	@Test
	public void failedBannerRunsOnFailed() throws Exception {
		// A config with only a key still produces a banner and runs onLoaded.
		server.serve(0, "{\"key\":\"k0\"}");
		Ads ads = new Ads(activity).setOnLoaded(() -> ran[0] = true).setOnFailed(() -> ran[1] = true);
		ads.attachToView(anchor);
		AdView ad = banner((ViewGroup) anchor.getParent());
		assertTrue(ran[0]);
		assertFalse(ran[1]);
		// Calling the listener's a method with NO_FILL makes the banner report a failed load,
		// which runs onFailed.
		ad.listener.a(ad, AdRequest.ErrorCode.NO_FILL);
		assertTrue(ran[1]);
	}

	@Test
	public void interstitialShowsWithSecondaryKeywords() throws Exception {
		// Run before any config has been fetched, the request gets no extras, so no theme is
		// applied.
		Ads early = new Ads(activity);
		early.interstitial = new InterstitialAd(activity, "k");
		Ads.InterstitialRequest request = new Ads.InterstitialRequest();
		request.banner = early;
		request.run();
		assertNull(early.interstitial.request.extras);

		// Interstitials read slot 1, so its key, keyword and theme show up on the interstitial and
		// its request.
		server.serve(1, "{\"key\":\"k2\",\"keywords\":[\"second\"],\"themes\":[" + BLUE + "]}");
		Ads ads = new Ads(activity).setOnInterstitialDone(() -> ran[2] = true);
		ads.showInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("k2", ads.interstitial.key);
		assertTrue(ads.interstitial.shown);
		assertEquals(Set.of("second"), ads.interstitial.request.keywords);
		assertEquals("#0000ff", ads.interstitial.request.extras.extras.get("color_bg"));
		assertTrue(ran[2]);
	}
}
