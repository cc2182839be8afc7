/*
 * Tracks one reward-video viewing and reports it to the script. Showing sends onVideoShow, and a
 * reward sets mHaveReword. Closing clears the cached ad, starts the next load and sends
 * onVideoOver, then onVideoComplete only when a reward arrived during this viewing. Errors,
 * clicks, completion and skips only log.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

class RewardVideoInteractionListener implements MMRewardVideoAd.RewardVideoAdInteractionListener {

    final AppActivity appActivity;

    RewardVideoInteractionListener(AppActivity appActivity) {
        this.appActivity = appActivity;
    }

    public void onAdClicked(MMRewardVideoAd ad) {
        Log.i(Constants.TAG, "showVideo onAdClicked");
    }

    public void onAdClosed(MMRewardVideoAd ad) {
        Log.i(Constants.TAG, "showVideo onAdClosed");
        // Clearing before loadVideo keeps showVideo from reusing the closed ad while the next one
        // loads. With no ad cached, showVideo reports completion directly.
        appActivity.mVideoAd.setValue(null);
        appActivity.loadVideo();
        appActivity.delayCallJS("cc.plat.onVideoOver()");
        // Both callbacks go through delayCallJS with the same delay, so onVideoOver runs before
        // onVideoComplete. The flag is cleared so this reward is reported once.
        if (appActivity.mHaveReword) {
            appActivity.mHaveReword = false;
            appActivity.delayCallJS("cc.plat.onVideoComplete()");
        }
    }

    public void onAdError(MMRewardVideoAd ad, MMAdError errCode) {
        Log.i(Constants.TAG, "showVideo onAdError:" + errCode.toString());
    }

    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
        Log.i(Constants.TAG, "showVideo onAdReward");
        appActivity.mHaveReword = true;
    }

    public void onAdShown(MMRewardVideoAd ad) {
        Log.i(Constants.TAG, "showVideo onAdShown");
        appActivity.delayCallJS("cc.plat.onVideoShow()");
    }

    public void onAdVideoComplete(MMRewardVideoAd ad) {
        Log.i(Constants.TAG, "showVideo onAdVideoComplete");
    }

    public void onAdVideoSkipped(MMRewardVideoAd ad) {
        Log.i(Constants.TAG, "showVideo onAdVideoSkipped");
    }
}
