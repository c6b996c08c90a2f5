// Stand-in for the Vivo ad SDK's own ad views (interstitial, splash, video): a plain screen with
// the ad's words, which reports a tap, and a close control.
package com.vivo.mobilead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdScreen extends FrameLayout {

    public AdScreen(Context context, String words, String closeWord, final Runnable onClick, final Runnable onClose) {
        super(context);
        setBackgroundColor(Color.rgb(30, 30, 50));
        TextView text = new TextView(context);
        text.setText(words);
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        if (onClick != null) {
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.run();
                }
            });
        }
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView close = new TextView(context);
        close.setText(closeWord);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(90, 90, 90));
        close.setPadding(30, 15, 30, 15);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
