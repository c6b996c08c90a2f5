/*
 * Checks each Vivo ad adapter against the views it builds and the callbacks it sends to the host.
 * Each test offers one ad in the static AdInventory and builds an adapter whose id string names
 * that position. It starts the adapter with handle and waits for it. It then inspects the view
 * tree and the ordered host.events list. A fresh Hosts is launched before each test.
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

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    private Hosts host;
    private ViewGroup content;

    @Before
    public void launch() throws Exception {
        host = new Hosts(false);
        // The adapters add their views under this content view, and the tests read its last child
        // as the view just shown.
        content = host.activity.findViewById(android.R.id.content);
    }

    @After
    public void stop() {
        host.stop();
        // AdInventory.offer is static, so an offer left unused by one test would otherwise answer
        // a later test's request.
        AdInventory.clear();
    }

    /**
     * Joins every message logged under NativeResponse.TAG, each followed by a newline, so a test
     * can compare the whole log or search it.
     */
    private String adLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NativeResponse.TAG)) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void interstitialLoadsShowsAndReportsClickAndClose() {
        AdInventory.offer("inters", new NativeResponse("Dragon Fair", "", null, null, 1));
        VivoInterstitialAdapter ad = new VivoInterstitialAdapter(host.activity, new DAUInterstitialConfig(),
                platform(633, "app,inters"), host);
        // The answer comes after the request starts, so isLoaded is checked only after idling a
        // second.
        assertTrue(ad.handle(TIMEOUT));
        host.idleFor(1000);
        assertTrue(ad.isLoaded());

        ad.startShowAd();
        findText(content, "Dragon Fair").performClick();
        findText(content, "关闭").performClick();
        assertNull(findText(content, "Dragon Fair"));
        // The order is checked as well as the contents: success on load, show on startShowAd, then
        // click and close in the order of the taps.
        assertEquals(asList("success", "show", "click", "close"), host.events);
    }

    @Test
    public void nativeAdHandsItsContentToTheHostsRenderer() {
        String icon = host.picture(50, 50);
        AdInventory.offer("native", new NativeResponse("Sky Farm", "Grow it", null, icon, 2));
        VivoNativeAdapter ad = new VivoNativeAdapter(host.activity, new DAUNativeConfig(), platform(633, "app,native"), host);
        assertTrue(ad.handle(1, TIMEOUT));
        host.idleFor(1000);

        assertEquals(1, host.nativeAds.size());
        Map<String, Object> content = host.nativeAds.get(0).getContent();
        assertEquals("Sky Farm", content.get("title"));
        assertEquals("Grow it", content.get("sub_title"));
        // With no picture offered, img_url carries the icon's value too, so a renderer reading
        // img_url still gets an image.
        assertEquals(icon, content.get("img_url"));
        assertEquals(icon, content.get("icon_url"));
        assertEquals("10", content.get("click_type"));
        TextView rendered = new TextView(host.activity);
        host.nativeAds.get(0).onShowNativeAd(rendered);
        host.nativeAds.get(0).onClickNativeAd(rendered);
        assertEquals(asList("success", "show", "click"), host.events);
        // This is an exact match that includes the newline adLog adds after each line, so any
        // extra logged line fails the test.
        assertEquals("exposure of Sky Farm in TextView\nclick on Sky Farm at 0,0\n", adLog());
    }

    @Test
    public void nativeBannerShowsIconTitleDescriptionAndAdLabel() throws Exception {
        AdInventory.offer("banner", new NativeResponse("Star Mine", "Dig deep", null, host.picture(64, 64), 1));
        FrameLayout container = new FrameLayout(host.activity);
        content.addView(container);
        VivoNativeBannerAdapter ad = new VivoNativeBannerAdapter(container, host.activity, new DAUBannerConfig(),
                platform(634, "app,banner"), host);
        assertTrue(ad.handle(TIMEOUT));
        // Waits for show rather than a fixed time, because the banner shows only after its loading
        // finishes.
        host.idleUntil(() -> host.events.contains("show"));

        assertEquals(asList("success", "show"), host.events);
        // The banner sits two levels down: the container's first child holds the banner, and the
        // banner's first child is the icon ImageView.
        ViewGroup banner = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertTrue(((ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(findText(banner, "Star Mine"));
        assertNotNull(findText(banner, "Dig deep"));
        assertNotNull(findText(banner, "广告"));
        banner.performClick();
        assertEquals(asList("success", "show", "click"), host.events);
        assertTrue(adLog().contains("click on Star Mine"));
    }

    /**
     * Offers the ad, builds the adapter for that position, waits until it is loaded and shows it.
     * The interstitial is left as the last child of content.
     */
    private VivoNativeIntersAdapter loadNativeInters(String position, NativeResponse offer) throws Exception {
        AdInventory.offer(position, offer);
        VivoNativeIntersAdapter ad = new VivoNativeIntersAdapter(host.activity, new DAUInterstitialConfig(),
                platform(634, "app," + position), host);
        assertTrue(ad.handle(TIMEOUT));
        host.idleUntil(ad::isLoaded);
        ad.startShowAd();
        return ad;
    }

    /**
     * Finds the close button by type rather than by index, since its place among the children
     * depends on the layout. Returns null when there is no Button.
     */
    private static Button closeButton(ViewGroup inters) {
        for (int i = 0; i < inters.getChildCount(); i++) {
            if (inters.getChildAt(i) instanceof Button) {
                return (Button) inters.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void nativeInterstitialShowsPictureOrIconCardAndClosesByItsButton() throws Exception {
        VivoNativeIntersAdapter pictureAd = loadNativeInters("pictures",
                new NativeResponse("Moon Port", "Sail on", host.picture(600, 300), host.picture(50, 50), 1));
        ViewGroup inters = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // When a picture is offered, view id 1 is the picture; in the icon-only layout further
        // down, the same id is the text card.
        ImageView picture = inters.findViewById(1);
        ViewGroup iconStrip = (ViewGroup) inters.getChildAt(2);
        assertEquals(View.VISIBLE, iconStrip.getVisibility());
        assertTrue(((ImageView) iconStrip.findViewById(996)).getBackground() instanceof BitmapDrawable);
        assertNotNull(findText(iconStrip, "Moon Port"));
        picture.performClick();
        closeButton(inters).performClick();
        // Closing both detaches the view and clears the loaded state, so a second show needs a new
        // load.
        assertFalse(pictureAd.isLoaded());
        assertNull(inters.getParent());
        assertEquals(asList("success", "show", "click", "close"), host.events);

        host.events.clear();
        // With a null picture, the layout switches to a card holding the title, the description
        // and a button.
        VivoNativeIntersAdapter iconAd = loadNativeInters("icon", new NativeResponse("Ice Keep", "Hold it", null,
                host.picture(50, 50), 1));
        inters = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup card = inters.findViewById(1);
        assertNotNull(findText(card, "Ice Keep"));
        assertNotNull(findText(card, "Hold it"));
        assertNotNull(((Button) card.findViewById(5)).getBackground());
        closeButton(inters).performClick();
        assertFalse(iconAd.isLoaded());
        assertEquals(asList("success", "show", "close"), host.events);
    }

    @Test
    public void nativeSplashShowsPictureTextsActionAndCountdown() throws Exception {
        AdInventory.offer("nsplash", new NativeResponse("Sun Isle", "Warm up", host.picture(400, 200), null, 1));
        FrameLayout root = new FrameLayout(host.activity);
        content.addView(root);
        DAUSplashConfig config = new DAUSplashConfig();
        // With showMaxTime 5 the countdown begins at 5, so the text 4 appears about a second after
        // show; skipBtn 1 adds the skip label.
        config.showMaxTime = 5;
        config.skipBtn = 1;
        VivoNativeSplashAdapter ad = new VivoNativeSplashAdapter(root, host.activity, config,
                platform(634, "app,nsplash"), host);
        assertTrue(ad.handle(TIMEOUT));
        host.idleUntil(() -> host.events.contains("show"));

        ViewGroup splash = (ViewGroup) root.getChildAt(0);
        // Child ids and indexes are fixed by the adapter's layout: id 1 is the picture, and child
        // 3 is the action button with its background.
        assertTrue(((ImageView) splash.findViewById(1)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(findText(splash, "Sun Isle"));
        assertNotNull(findText(splash, "Warm up"));
        assertNotNull(findText(splash, "广告"));
        assertNotNull(findText(splash, "跳过"));
        assertNotNull(((Button) splash.getChildAt(3)).getBackground());
        assertTrue(splash.getBackground() instanceof GradientDrawable);
        host.idleUntil(() -> findText(splash, "4") != null);
        assertNotNull(findText(splash, "4"));
        assertEquals(asList("success", "show"), host.events);
    }

    @Test
    public void sdkSplashCoversTheWelcomeBottomAndClosesWhenSkipped() {
        AdInventory.offer("splash", new NativeResponse("Gold Rush", "", null, null, 1));
        RelativeLayout welcome = host.activity.findViewById(R.id.welcome);
        DAUSplashConfig config = new DAUSplashConfig();
        config.skipOutTime = 3;
        VivoSplashAdapter ad = new VivoSplashAdapter(welcome, host.activity, config, platform(633, "app,splash"), host);
        // handle attaches the white cover right away, before any idling, which is why it can be
        // read at once.
        assertTrue(ad.handle(TIMEOUT));

        View cover = welcome.getChildAt(welcome.getChildCount() - 1);
        assertEquals(Color.WHITE, ((ColorDrawable) cover.getBackground()).getColor());
        assertEquals((int) (welcome.getHeight() * 0.18906248f), cover.getLayoutParams().height);
        // This guards the check above: with a zero welcome height, both sides would be 0 and the
        // equality would pass by itself.
        assertTrue(cover.getLayoutParams().height > 0);
        host.idleFor(1000);
        // The search starts from the decor view, the window's root, so the label is found wherever
        // in the window it is attached.
        ViewGroup decor = (ViewGroup) host.activity.getWindow().getDecorView();
        assertNotNull(findText(decor, "跳过"));
        findText(decor, "跳过").performClick();
        assertNull(findText(decor, "跳过"));
        assertEquals(asList("success", "show", "close"), host.events);
    }

    @Test
    public void rewardedVideoPlaysCompletesRewardsAndCloses() {
        AdInventory.offer("video", new NativeResponse("Sea Fort", "", null, null, 1));
        VivoVideoAdapter ad = new VivoVideoAdapter(host.activity, new DAUVideoConfig(), platform(633, "app,video"), host);
        assertTrue(ad.handle(TIMEOUT));
        host.idleFor(1000);
        assertTrue(ad.isLoaded());

        ad.startShowAd();
        // Idles for the full play time so the video reaches its end before the close tap.
        host.idleFor(VideoAdResponse.PLAY_MILLIS);
        findText(content, "关闭").performClick();
        assertNull(findText(content, "Sea Fort"));
        // started, completed and rewarded come between success and close, with rewarded only after
        // completed.
        assertEquals(asList("success", "started", "completed", "rewarded", "close"), host.events);
    }
}
