/*
 * Handles events of a shown full-screen ad. Showing sends onFullShow to the script. Closing clears
 * mFullAd, starts the next load and sends onFullOver, so showFullAd does nothing until the new ad
 * arrives. Clicks, render failures, video completion and skips only log.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

class FullScreenAdInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    final AppActivity appActivity;

    FullScreenAdInteractionListener(AppActivity appActivity) {
        this.appActivity = appActivity;
    }

    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showFullAd onAdClicked");
    }

    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showFullAd onAdClosed");
        // The holder is cleared before loadFullAd, so even if the reload fails, the closed ad
        // cannot be shown again.
        appActivity.mFullAd.setValue(null);
        appActivity.loadFullAd();
        appActivity.delayCallJS("cc.plat.onFullOver()");
    }

    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errType, String msg) {
        Log.i(Constants.TAG, "showFullAd onAdRenderFail:" + msg.toString());
    }

    public void onAdShown(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showFullAd onAdShown");
        appActivity.delayCallJS("cc.plat.onFullShow()");

    }

    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showFullAd onAdVideoComplete");
    }

    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showFullAd onAdVideoSkipped");
    }
}
