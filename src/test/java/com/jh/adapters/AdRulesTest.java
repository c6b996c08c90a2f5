/*
 * Checks the rules around the Vivo adapters rather than their layouts. These cover rejected id
 * strings, the manager's hold on interstitials and spacing of banners, and failure reporting. They
 * also cover answers that arrive after the timeout, the video's delayed failure and single reward,
 * the outside close button's size, and the native splash's single close and timer cleanup. Each
 * test gets a fresh Hosts; the @After step stops it and clears the static AdInventory.
 */
package com.jh.adapters;

import static com.weltaria.game.Hosts.TIMEOUT;
import static com.weltaria.game.Hosts.findText;
import static com.weltaria.game.Hosts.platform;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.AdInventory;
import com.weltaria.game.Hosts;
import com.weltaria.game.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private Hosts host;

    @Before
    public void launch() throws Exception {
        host = new Hosts(false);
    }

    @After
    public void stop() {
        host.stop();
        AdInventory.clear();
    }

    /**
     * Builds a native splash on position nsplash with the skip label on and the given countdown
     * length in seconds.
     */
    private VivoNativeSplashAdapter nativeSplash(ViewGroup root, double showMaxTime) {
        DAUSplashConfig config = new DAUSplashConfig();
        config.showMaxTime = showMaxTime;
        config.skipBtn = 1;
        return new VivoNativeSplashAdapter(root, host.activity, config, platform(634, "app,nsplash"), host);
    }

    /**
     * Builds one adapter of each of the seven kinds with the same id string, so a rule about that
     * string can be checked against all of them. The views are never attached.
     */
    private List<DAUAdsAdapter<?, ?>> everyAdapter(String adIdVals) {
        FrameLayout view = new FrameLayout(host.activity);
        return asList(
                new VivoInterstitialAdapter(host.activity, new DAUInterstitialConfig(), platform(633, adIdVals), host),
                new VivoNativeAdapter(host.activity, new DAUNativeConfig(), platform(633, adIdVals), host),
                new VivoNativeBannerAdapter(view, host.activity, new DAUBannerConfig(), platform(634, adIdVals), host),
                new VivoNativeIntersAdapter(host.activity, new DAUInterstitialConfig(), platform(634, adIdVals), host),
                new VivoNativeSplashAdapter(view, host.activity, new DAUSplashConfig(), platform(634, adIdVals), host),
                new VivoSplashAdapter(view, host.activity, new DAUSplashConfig(), platform(633, adIdVals), host),
                new VivoVideoAdapter(host.activity, new DAUVideoConfig(), platform(633, adIdVals), host));
    }

    @Test
    public void malformedAdIdValsFailTheStartOfEveryAdapter() {
        // "123" has no comma and ",456" has an empty first field. Both must make handle return
        // false, and the assertion message names the adapter and the string.
        for (String adIdVals : asList("123", ",456")) {
            for (DAUAdsAdapter<?, ?> adapter : everyAdapter(adIdVals)) {
                assertFalse(adapter.getClass().getSimpleName() + " " + adIdVals, adapter.handle(TIMEOUT));
            }
        }
    }

    @Test
    public void managerHoldsInterstitialsAfterAVideoAndSpacesTextOnlyBanners() {
        AdInventory.offer("inters", new NativeResponse("Dragon Fair", "", null, null, 1));
        VivoInterstitialAdapter inters = new VivoInterstitialAdapter(host.activity, new DAUInterstitialConfig(),
                platform(633, "app,inters"), host);
        inters.handle(TIMEOUT);
        host.idleFor(1000);
        // Marks a video as just closed, so the manager's 30 s hold makes startShowAd show nothing
        // even though the ad is loaded.
        VivoAdSdkManager.getInstance().setVideoCloseTime();
        inters.startShowAd();
        assertNull(findText(host.activity.findViewById(android.R.id.content), "Dragon Fair"));
        assertEquals(asList("success"), host.events);

        AdInventory.offer("banner", new NativeResponse("Star Mine", "Dig deep", null, null, 1));
        FrameLayout container = new FrameLayout(host.activity);
        assertTrue(new VivoNativeBannerAdapter(container, host.activity, new DAUBannerConfig(),
                platform(634, "app,banner"), host).handle(TIMEOUT));
        // The second banner request right after the first is refused at handle, within the
        // manager's 30 s banner spacing.
        assertFalse(new VivoNativeBannerAdapter(container, host.activity, new DAUBannerConfig(),
                platform(634, "app,banner"), host).handle(TIMEOUT));
        // The first banner still shows after the wait; the two successes are the interstitial's
        // load and the first banner's.
        host.idleFor(TIMEOUT);
        assertEquals(asList("success", "success", "show"), host.events);
        assertNotNull(findText(container, "Star Mine"));
    }

    @Test
    public void positionWithoutOfferFailsWithCodeAndMessageAndSplashDropsItsCover() {
        RelativeLayout welcome = host.activity.findViewById(R.id.welcome);
        VivoSplashAdapter splash = new VivoSplashAdapter(welcome, host.activity, new DAUSplashConfig(),
                platform(633, "app,empty"), host);
        // Even with no offer, handle returns true and the white cover is attached at once as the
        // welcome layout's only child.
        assertTrue(splash.handle(TIMEOUT));
        assertEquals(1, welcome.getChildCount());
        host.idleFor(1000);

        assertEquals(0, welcome.getChildCount());
        assertEquals(1, host.events.size());
        // The failure event ends with the code AdInventory.NO_AD and a message that names the
        // position, here "empty".
        assertTrue(host.events.get(0), host.events.get(0).endsWith(
                "fail code:" + AdInventory.NO_AD + ", msg:no ad offered for position empty"));
    }

    @Test
    public void answerAfterTheTimeoutIsDroppedAndTheAdapterCleared() {
        AdInventory.offer("inters", new NativeResponse("Dragon Fair", "", null, null, 1));
        // A one-element array lets the anonymous subclass set a value that the test reads
        // afterwards.
        final boolean[] clearedAfterTimeOut = {false};
        VivoInterstitialAdapter inters = new VivoInterstitialAdapter(host.activity, new DAUInterstitialConfig(),
                platform(633, "app,inters"), host) {
            @Override
            public void onFinishClearCache() {
                // Records isTimeOut at the moment the cache is cleared, which shows the clear came
                // after the timeout fired.
                clearedAfterTimeOut[0] = isTimeOut;
                super.onFinishClearCache();
            }
        };
        // The timeout is half the inventory's answer delay, so the answer comes after the timeout
        // has passed.
        assertTrue(inters.handle(AdInventory.LATENCY_MILLIS / 2));
        host.idleFor(1000);

        assertTrue(clearedAfterTimeOut[0]);
        assertFalse(inters.isLoaded());
        assertEquals(Collections.emptyList(), host.events);
    }

    @Test
    public void videoFailureWaitsAMinuteUnlessALoadSucceedsAndOnResumeRewardsOnce() {
        VivoVideoAdapter failing = new VivoVideoAdapter(host.activity, new DAUVideoConfig(), platform(633, "app,later"), host);
        failing.handle(TIMEOUT);
        // The failure is held back: after 59 s no event has arrived, and after 61 s the fail event
        // has.
        host.idleFor(59 * 1000);
        assertEquals(Collections.emptyList(), host.events);
        host.idleFor(2 * 1000);
        assertEquals(asList("fail no ad offered for position later"), host.events);

        host.events.clear();
        // Two more requests follow: the first fails again, and the second succeeds once an offer
        // exists. Within the next minute only success is reported, so the pending failure is
        // dropped.
        failing.startRequestAd();
        host.idleFor(1000);
        AdInventory.offer("later", new NativeResponse("Sea Fort", "", null, null, 1));
        failing.startRequestAd();
        host.idleFor(60 * 1000);
        assertEquals(asList("success"), host.events);

        failing.startShowAd();
        host.idleFor(VideoAdResponse.PLAY_MILLIS);
        // onResume is called twice after the video, yet rewarded and close each appear once.
        failing.onResume();
        failing.onResume();
        assertEquals(asList("success", "started", "completed", "rewarded", "close"), host.events);
        assertFalse(VivoAdSdkManager.getInstance().canShowInter());
    }

    @Test
    public void outsideCloseButtonIsOnePointSixTimesAsTallAsWide() throws Exception {
        AdInventory.offer("inters", new NativeResponse("Ice Keep", "Hold it", null, host.picture(50, 50), 1));
        VivoNativeIntersAdapter inters = new VivoNativeIntersAdapter(host.activity, new DAUInterstitialConfig(),
                platform(634, "app,inters"), host);
        // clsbtnPosition 2 makes the close button the view's second child, sized from clsbtnSize
        // in dp.
        inters.adPlatConfig.clsbtnPosition = 2;
        inters.adPlatConfig.clsbtnSize = "30";
        inters.handle(TIMEOUT);
        host.idleUntil(inters::isLoaded);
        inters.startShowAd();

        ViewGroup content = host.activity.findViewById(android.R.id.content);
        ViewGroup view = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup.LayoutParams close = view.getChildAt(1).getLayoutParams();
        assertTrue(view.getChildAt(1) instanceof Button);
        // The width is dp converted with rounding: 30 dp at density 1.5 gives (int) 45.5 = 45 px.
        // The height is then (int) (1.6 × 45) = 72 px.
        assertEquals((int) (30 * host.activity.getResources().getDisplayMetrics().density + .5), close.width);
        assertEquals((int) (1.6 * close.width), close.height);
    }

    @Test
    public void nativeSplashClosesOnceWhenCountedDownOrSkippedAndEndsItsTimer() throws Exception {
        // Counts timer threads before anything starts, so the end of the test can check that
        // finishing the last splash ended its timer.
        long timers = Hosts.timerThreads();
        AdInventory.offer("nsplash", new NativeResponse("Sun Isle", "Warm up", host.picture(400, 200), null, 1));
        FrameLayout root = new FrameLayout(host.activity);
        // showMaxTime 1 lets the countdown run out by itself, which gives close without a tap and
        // empties root.
        nativeSplash(root, 1).handle(TIMEOUT);
        host.idleUntil(() -> host.events.contains("close"));
        assertEquals(asList("success", "show", "close"), host.events);
        assertEquals(0, root.getChildCount());

        host.events.clear();
        nativeSplash(root, 2).handle(TIMEOUT);
        host.idleUntil(() -> host.events.contains("show"));
        findText(root, "跳过").performClick();
        assertEquals(asList("success", "show", "close"), host.events);
        assertEquals(0, root.getChildCount());
        // A real 2.5 s sleep outlasts the skipped splash's 2 s countdown, so a timer left running
        // would send a second close.
        Thread.sleep(2500);
        host.idleFor(100);
        assertEquals(asList("success", "show", "close"), host.events);

        host.events.clear();
        VivoNativeSplashAdapter cleared = nativeSplash(root, 5);
        cleared.handle(TIMEOUT);
        host.idleUntil(() -> host.events.contains("show"));
        // finish is called while the 5 s countdown is still running; the timer thread count must
        // then be back to its starting value.
        cleared.finish();
        assertEquals(timers, Hosts.timerThreads());
    }
}
