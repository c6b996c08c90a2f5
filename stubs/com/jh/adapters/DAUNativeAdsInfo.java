// Stand-in for the DAU ad-mediation SDK: one native ad's content for the host's renderer, and the
// way back for the view it is rendered in.
package com.jh.adapters;

import android.view.View;

import java.util.Map;

public class DAUNativeAdsInfo {

    public interface DAUNativeAdsInfoListener {
        void onShowNativeAd(View view);

        void onClickNativeAd(View view);

        void onRemoveNativeAd(View view);
    }

    private final DAUNativeAdsInfoListener listener;
    private Map<String, Object> content;

    public DAUNativeAdsInfo(DAUNativeAdsInfoListener listener) {
        this.listener = listener;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public void onShowNativeAd(View view) {
        listener.onShowNativeAd(view);
    }

    public void onClickNativeAd(View view) {
        listener.onClickNativeAd(view);
    }

    public void onRemoveNativeAd(View view) {
        listener.onRemoveNativeAd(view);
    }
}
