/*
 * Runs every Vivo ad adapter, the microphone loudness bridge and the pay signing once in a row
 * under Robolectric. It prints each step instead of asserting, so the run reads as a walkthrough.
 * Ad offers go into AdInventory first, keyed by position names that match the second field of each
 * adapter's id string. Each adapter is then built, started with handle, given time through the
 * Hosts idle calls, shown, and clicked or closed through text found in the view tree. All steps
 * share one Hosts instance and its content view, and later steps read children that earlier steps
 * added.
 */
package com.weltaria.game;

import static com.weltaria.game.Hosts.TIMEOUT;
import static com.weltaria.game.Hosts.findText;
import static com.weltaria.game.Hosts.platform;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.adapters.DAUNativeAdsInfo;
import com.jh.adapters.VivoInterstitialAdapter;
import com.jh.adapters.VivoNativeAdapter;
import com.jh.adapters.VivoNativeBannerAdapter;
import com.jh.adapters.VivoNativeIntersAdapter;
import com.jh.adapters.VivoNativeSplashAdapter;
import com.jh.adapters.VivoSplashAdapter;
import com.jh.adapters.VivoVideoAdapter;
import com.jh.config.DAUBannerConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.config.DAUVideoConfig;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.AdInventory;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.weltaria.game.audio.AudioDecibelToGame;
import com.weltaria.pay.vivo.OrderBean;
import com.weltaria.pay.vivo.VivoSign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: plays Android, the DAU host, the Cocos2d-x game and the pay flow around the
 * game's Java side, and prints each step and what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private Hosts hosts;
    private ViewGroup content;

    private void step(String text) {
        System.out.println(text);
    }

    /**
     * findText returns null when no view shows the text, so a missing label ends the run here with
     * a NullPointerException.
     */
    private void tap(ViewGroup root, String text) {
        step("  user taps \"" + text + "\"");
        findText(root, text).performClick();
        hosts.idleFor(100);
    }

    @Test
    public void run() throws Exception {
        hosts = new Hosts(true);
        // Later steps add their containers to this content view and read back its last child as
        // the view an adapter just showed.
        content = hosts.activity.findViewById(android.R.id.content);
        step("Android launched " + hosts.activity.getClass().getSimpleName() + " in " + hosts.activity.getApplication()
                + "; welcome screen shown: " + hosts.activity.findViewById(R.id.welcome).isShown());
        String picture = hosts.picture(600, 300);
        String icon = hosts.picture(64, 64);
        // Every position used below must match one of these keys exactly; a position with no offer
        // fails with AdInventory.NO_AD, as AdRulesTest shows. The third and fourth arguments are
        // the picture and the icon.
        AdInventory.offer("inters", new NativeResponse("Dragon Fair", "Win a dragon", null, null, 1));
        AdInventory.offer("native", new NativeResponse("Sky Farm", "Grow your island", null, icon, 2));
        AdInventory.offer("banner", new NativeResponse("Star Mine", "Dig for stars", null, icon, 1));
        AdInventory.offer("ninters", new NativeResponse("Moon Port", "Sail to the moon", picture, icon, 1));
        AdInventory.offer("nsplash", new NativeResponse("Sun Isle", "Warm up", picture, null, 1));
        AdInventory.offer("splash", new NativeResponse("Gold Rush", "Dig gold", null, null, 1));
        AdInventory.offer("video", new NativeResponse("Sea Fort", "Hold the fort", null, null, 1));

        // The field after the comma is the position; id strings such as "123" or ",456" make
        // handle return false instead.
        VivoInterstitialAdapter inters = new VivoInterstitialAdapter(hosts.activity, new DAUInterstitialConfig(),
                platform(633, "appid,inters"), hosts);
        // handle only reports that the request started; the ad arrives later, which is why the
        // next step idles a second before checking isLoaded.
        step("Interstitial (633): request started " + inters.handle(TIMEOUT));
        hosts.idleFor(1000);
        step("  loaded " + inters.isLoaded() + "; host shows it");
        // This runs before the rewarded video below closes, because the manager refuses
        // interstitials for 30 s after a video closes.
        inters.startShowAd();
        // Tapping the title counts as an ad click, and the close label then removes the
        // interstitial, giving the click and close events.
        tap(content, "Dragon Fair");
        tap(content, "关闭");

        step("Native ad (633): request started " + new VivoNativeAdapter(hosts.activity, new DAUNativeConfig(),
                platform(633, "appid,native"), hosts).handle(1, TIMEOUT));
        hosts.idleFor(1000);
        DAUNativeAdsInfo info = hosts.nativeAds.get(0);
        step("  content " + info.getContent());
        // The host renders native ads, not the adapter: it builds its own view from the content
        // map and reports show and click on that view.
        TextView rendered = new TextView(hosts.activity);
        rendered.setText(info.getContent().get("title") + " - " + info.getContent().get("sub_title"));
        content.addView(rendered);
        step("  host renders \"" + rendered.getText() + "\", reports its show and a click");
        info.onShowNativeAd(rendered);
        info.onClickNativeAd(rendered);

        FrameLayout bannerContainer = new FrameLayout(hosts.activity);
        content.addView(bannerContainer);
        step("Native banner (634): request started " + new VivoNativeBannerAdapter(bannerContainer, hosts.activity,
                new DAUBannerConfig(), platform(634, "appid,banner"), hosts).handle(TIMEOUT));
        // Waits on the banner view itself rather than a fixed time, since the view is attached
        // only once loading has finished.
        hosts.idleUntil(() -> bannerContainer.getChildCount() > 0);
        step("  banner shows \"Star Mine\" " + (findText(bannerContainer, "Star Mine") != null) + "; user taps it");
        ((ViewGroup) bannerContainer.getChildAt(0)).getChildAt(0).performClick();

        VivoNativeIntersAdapter nativeInters = new VivoNativeIntersAdapter(hosts.activity, new DAUInterstitialConfig(),
                platform(634, "appid,ninters"), hosts);
        step("Native interstitial (634): request started " + nativeInters.handle(TIMEOUT));
        hosts.idleUntil(nativeInters::isLoaded);
        step("  loaded " + nativeInters.isLoaded() + " (picture and icon came); host shows it");
        nativeInters.startShowAd();
        // The interstitial's view is taken as the last child added to content, and its second
        // child is taken as the close button.
        ViewGroup shown = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        step("  user taps the close button");
        shown.getChildAt(1).performClick();
        step("  loaded " + nativeInters.isLoaded());

        FrameLayout splashRoot = new FrameLayout(hosts.activity);
        content.addView(splashRoot);
        DAUSplashConfig nativeSplashConfig = new DAUSplashConfig();
        // With showMaxTime 3 the countdown starts at 3, so the text 2 appears about a second in
        // and the splash then closes itself when the count runs out; skipBtn 1 adds the skip
        // label.
        nativeSplashConfig.showMaxTime = 3;
        nativeSplashConfig.skipBtn = 1;
        step("Native splash (634): request started " + new VivoNativeSplashAdapter(splashRoot, hosts.activity,
                nativeSplashConfig, platform(634, "appid,nsplash"), hosts).handle(TIMEOUT));
        hosts.idleUntil(() -> findText(splashRoot, "2") != null);
        step("  countdown shows 2; host waits for it to close the splash");
        hosts.idleUntil(() -> splashRoot.getChildCount() == 0);

        ViewGroup welcome = hosts.activity.findViewById(R.id.welcome);
        DAUSplashConfig splashConfig = new DAUSplashConfig();
        splashConfig.skipOutTime = 3;
        step("SDK splash (633): request started " + new VivoSplashAdapter(welcome, hosts.activity, splashConfig,
                platform(633, "appid,splash"), hosts).handle(TIMEOUT));
        // The cover's height comes from the welcome screen's height times a fixed factor, which
        // AdAdaptersTest checks exactly.
        step("  white cover of " + welcome.getChildAt(0).getLayoutParams().height + " px over the bottom of the "
                + welcome.getHeight() + " px welcome screen");
        hosts.idleFor(1000);
        // The skip label is searched from the decor view, the root of the whole window, as
        // AdAdaptersTest also does.
        tap((ViewGroup) hosts.activity.getWindow().getDecorView(), "跳过");

        VivoVideoAdapter video = new VivoVideoAdapter(hosts.activity, new DAUVideoConfig(), platform(633, "appid,video"), hosts);
        step("Rewarded video (633): request started " + video.handle(TIMEOUT));
        hosts.idleFor(1000);
        step("  loaded " + video.isLoaded() + "; host shows it and the video plays");
        video.startShowAd();
        // Idling for the whole play time lets the video finish, so the started, completed and
        // rewarded callbacks all come before the close tap.
        hosts.idleFor(VideoAdResponse.PLAY_MILLIS);
        tap(content, "关闭");

        step("Cocos2d-x game: microphone allowed " + AudioDecibelToGame.isAllowAppUseMICStatic());
        step("  player allows the microphone");
        shadowOf(hosts.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        step("  microphone allowed " + AudioDecibelToGame.isAllowAppUseMICStatic() + "; a tone of amplitude 1000 plays");
        Hosts.feedTone((short) 1000);
        step("  start " + AudioDecibelToGame.startGetAudioDecibelStatic());
        // This is a wall-clock sleep, not hosts.idleFor, so real time passes before the loudness
        // is read.
        Thread.sleep(300);
        step("  loudness " + AudioDecibelToGame.getAudioDecibelStatic() + " dB");
        step("  stop " + AudioDecibelToGame.stopGetAudioDecibelStatic() + ", loudness "
                + AudioDecibelToGame.getAudioDecibelStatic() + " dB");

        // OrderBean takes six strings in order: order number, ext info, notify URL, amount,
        // description and product name. Swapping two of them still compiles.
        VivoPayInfo payInfo = VivoSign.createPayInfo("account-7", new OrderBean("W20261212001", "gem pack",
                "https://pay.weltaria.example/vivo/notify", "600", "60 gems", "宝石"));
        step("Pay: order " + payInfo.getCpOrderNo() + " for " + payInfo.getExtUid() + " signed "
                + payInfo.getVivoSignature());
        hosts.stop();
    }
}
