/*
 * Handles events of a shown banner. A click or dismissal sets mShowBannerTimes to
 * BANNER_FRESH_COUNT, so the next hideBanner loads a new banner; dismissal also tells the script
 * to close the native view. Show and render failures only log.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

class BannerAdInteractionListener implements MMBannerAd.AdBannerActionListener {

    final AppActivity appActivity;

    BannerAdInteractionListener(AppActivity appActivity) {
        this.appActivity = appActivity;
    }

    public void onAdClicked() {
        Log.i(Constants.TAG, "showBanner onAdClicked");
        appActivity.mShowBannerTimes = Constants.BANNER_FRESH_COUNT;
    }

    public void onAdShow() {
        Log.i(Constants.TAG, "showBanner onAdShow");
    }

    public void onAdRenderFail(int code, String errMsg) {
        Log.i(Constants.TAG, "showBanner onAdRenderFail");
    }

    public void onAdDismissed() {
        Log.i(Constants.TAG, "showBanner onAdDismissed");
        appActivity.mShowBannerTimes = Constants.BANNER_FRESH_COUNT;
        appActivity.delayCallJS("cc.plat.closeNative()");
    }
}
