/*
 * Handles events of a shown interstitial. Closing clears mInsertAd and calls loadInsert, so
 * showInsert does nothing until the next ad loads. No event here reaches the script; the others
 * only log.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

class InsertAdInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    final AppActivity appActivity;

    InsertAdInteractionListener(AppActivity appActivity) {
        this.appActivity = appActivity;
    }


    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showInsert onAdClicked");
    }

    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showInsert onAdClosed");
        // Same order as the full-screen listener: empty the holder first, then start the reload
        // that will fill it again.
        appActivity.mInsertAd.setValue(null);
        appActivity.loadInsert();
    }

    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errType, String msg) {
        Log.i(Constants.TAG, "showInsert onAdRenderFail:" + msg.toString());
    }

    public void onAdShown(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showInsert onAdShown");
    }

    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showInsert onAdVideoComplete");
    }

    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        Log.i(Constants.TAG, "showInsert onAdVideoSkipped");
    }
}
