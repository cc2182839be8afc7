// Part of the stand-in for the ad mediation SDK: an interstitial or full-screen ad, shown as a
// plain dialog over the activity; dismissing the dialog closes the ad.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdLoader;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

    private final Activity activity;
    private final String name;

    public MMFullScreenInterstitialAd(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public void show(FullScreenInterstitialAdInteractionListener listener) {
        MMAdLoader.showDialog(activity, name, Color.rgb(0x1B, 0x5E, 0x20))
                .setOnDismissListener(dialog -> listener.onAdClosed(this));
        listener.onAdShown(this);
    }
}
