/*
 * Stands in for what the code under test talks to in Robolectric tests: one game activity per
 * Hosts, the main looper, the shadowed microphone, and a loopback HTTP server that makes PNGs on
 * demand. Ad adapters report to this object as their core listener, and each callback goes through
 * hear, which appends a short word to events in arrival order and can echo it to stdout. A test
 * builds Hosts, hands it to an adapter, drives the looper with idleFor or idleUntil, then reads
 * events and nativeAds. Call stop when done so the server releases its port.
 */
package com.weltaria.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.adapters.DAUNativeAdsInfo;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.listenser.DAUNativeCoreListener;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.listenser.DAUVideoCoreListener;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Plays the hosts for the tests and the example: Android's running game activity, its main looper
 * and microphone, the DAU host's core listener that records what it hears, and a loopback server
 * for the ads' pictures.
 */
public class Hosts implements DAUInterstitialCoreListener, DAUNativeCoreListener, DAUBannerCoreListener,
        DAUSplashCoreListener, DAUVideoCoreListener {
    public static final long TIMEOUT = 5000;

    /**
     * setup() takes the activity through create, start, resume and visible, so it is ready as
     * context and parent view as soon as the Hosts exists.
     */
    public final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    /**
     * Each heard callback adds one word here, such as "show" or "fail " plus the error, in the
     * order the callbacks arrive.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * The list from the latest native success; null until one arrives.
     */
    public List<DAUNativeAdsInfo> nativeAds;
    private final boolean print;
    private final HttpServer server;

    public Hosts(boolean print) throws IOException {
        this.print = print;
        // Port 0 lets the system pick a free port, which picture reads back; backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every run of non-digits becomes a space, so "/320x240.png" gives " 320 240 ", and
            // after trim and split the width 320 and height 240; a path without two numbers makes
            // the handler throw.
            String[] size = exchange.getRequestURI().getPath().replaceAll("\\D+", " ").trim().split(" ");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A new TYPE_INT_RGB image starts with all pixels zero, so the picture is black and
            // only its size matters.
            ImageIO.write(new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                    BufferedImage.TYPE_INT_RGB), "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // The length is known ahead because the PNG is fully encoded in memory first.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream body = exchange.getResponseBody()) {
                png.writeTo(body);
            }
        });
        server.start();
    }

    /** The url of a width x height PNG on the loopback server. */
    public String picture(int width, int height) {
        // The path carries the size the handler parses back, e.g. picture(320, 240) ends in
        // /320x240.png.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + width + "x" + height + ".png";
    }

    /**
     * Fills only platId and adIdVals; the other fields stay 0 or null.
     */
    public static DAUAdPlatDistribConfig platform(int platId, String adIdVals) {
        DAUAdPlatDistribConfig config = new DAUAdPlatDistribConfig();
        config.platId = platId;
        config.adIdVals = adIdVals;
        return config;
    }

    public void idleFor(long millis) {
        // Advances the shadowed main looper's clock by millis and runs every task due by then,
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, in real time too for the picture downloads, until done holds. */
    public void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, so up to 50 s of looper time and about 10 s of real sleep; it
        // returns quietly when done never holds, so the caller must assert afterwards. The real
        // sleep gives server and download threads time between rounds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idleFor(100);
            Thread.sleep(20);
        }
    }

    /** Feeds the microphone a square tone: 10 * log10(amplitude^2) dB by the meter's formula. */
    public static void feedTone(final short amplitude) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    // Alternating signs keep every squared sample at amplitude^2 for any buffer
                    // size, so 1000 gives 10*log10(1000000) = 60 dB.
                    audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                }
                return sizeInShorts;
            }
        });
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for exchanges in progress.
        server.stop(0);
    }

    /** How many java.util.Timer threads are alive, once a cancelled one has had time to end. */
    public static long timerThreads() throws InterruptedException {
        // Timer threads carry the default names Timer-0, Timer-1 and so on; the pause lets a
        // cancelled timer's thread exit before the count, which covers every thread in the JVM.
        Thread.sleep(200);
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** The text view showing text below root, or null. */
    public static TextView findText(View root, String text) {
        // Matches the whole text exactly and searches depth first, so the first match in child
        // order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Records before printing, so events holds the word even when print is false.
     */
    private void hear(DAUAdsAdapter<?, ?> adapter, String event) {
        events.add(event);
        if (print) {
            System.out.println("  host hears from " + adapter.getClass().getSimpleName() + ": " + event);
        }
    }

    @Override
    public void onReceiveAdSuccess(DAUAdsAdapter<?, ?> adapter) {
        hear(adapter, "success");
    }

    @Override
    public void onReceiveAdSuccess(DAUAdsAdapter<?, ?> adapter, List<DAUNativeAdsInfo> ads) {
        // Stored before hear so that a test waiting on events finds the list already set.
        nativeAds = ads;
        hear(adapter, "success");
    }

    @Override
    public void onReceiveAdFailed(DAUAdsAdapter<?, ?> adapter, String error) {
        hear(adapter, "fail " + error);
    }

    @Override
    public void onShowAd(DAUAdsAdapter<?, ?> adapter) {
        hear(adapter, "show");
    }

    @Override
    public void onClickAd(DAUAdsAdapter<?, ?> adapter) {
        hear(adapter, "click");
    }

    @Override
    public void onCloseAd(DAUAdsAdapter<?, ?> adapter) {
        hear(adapter, "close");
    }

    @Override
    public void onVideoStarted(DAUAdsAdapter<?, ?> adapter) {
        hear(adapter, "started");
    }

    @Override
    public void onVideoCompleted(DAUAdsAdapter<?, ?> adapter) {
        hear(adapter, "completed");
    }

    @Override
    public void onVideoRewarded(DAUAdsAdapter<?, ?> adapter, String reward) {
        // The reward string is dropped; only the word is kept.
        hear(adapter, "rewarded");
    }
}
