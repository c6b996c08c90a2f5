// Stand-in for the Vivo ad SDK: the activity's calls that the video player takes. Back acts as
// the close control while the video shows.
package com.vivo.ad.video;

public class ActivityBridge {
    private final VideoAdResponse response;

    public ActivityBridge(VideoAdResponse response) {
        this.response = response;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        if (!response.isPlaying()) {
            return false;
        }
        response.close();
        return true;
    }
}
