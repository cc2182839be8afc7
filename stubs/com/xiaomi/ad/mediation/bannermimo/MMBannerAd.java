// Part of the stand-in for the ad mediation SDK: a banner, shown as a plain view in the container
// that its request named. A click on it is an ad click; its Close word dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdLoader;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    private final ViewGroup container;
    private final String name;

    public MMBannerAd(ViewGroup container, String name) {
        this.container = container;
        this.name = name;
    }

    public void show(AdBannerActionListener listener) {
        View view = MMAdLoader.adView(container.getContext(), name, Color.rgb(0x0D, 0x47, 0xA1), "Close", word -> {
            container.removeView((View) word.getParent());
            listener.onAdDismissed();
        });
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view);
        listener.onAdShow();
    }
}
