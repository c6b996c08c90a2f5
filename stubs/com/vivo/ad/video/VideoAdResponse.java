// Stand-in for the Vivo ad SDK: a loaded rewarded video. It plays as a plain screen over the
// activity and completes after PLAY_MILLIS; its close control ends it.
package com.vivo.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdScreen;

public class VideoAdResponse {
    public static final long PLAY_MILLIS = 3000;

    private final NativeResponse ad;
    private final VideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            completed = true;
            listener.onVideoCompletion();
        }
    };
    private AdScreen screen;
    private long startedAt;
    private boolean completed;

    public VideoAdResponse(NativeResponse ad, VideoAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public void playVideoAD(Activity activity) {
        screen = new AdScreen(activity, ad.getTitle(), "关闭", null, new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
        activity.addContentView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        startedAt = SystemClock.uptimeMillis();
        completed = false;
        listener.onVideoStart();
        handler.postDelayed(complete, PLAY_MILLIS);
    }

    boolean isPlaying() {
        return screen != null;
    }

    void close() {
        handler.removeCallbacks(complete);
        screen.remove();
        screen = null;
        if (completed) {
            listener.onVideoCloseAfterComplete();
        } else {
            listener.onVideoClose((int) ((SystemClock.uptimeMillis() - startedAt) / 1000));
        }
    }
}
