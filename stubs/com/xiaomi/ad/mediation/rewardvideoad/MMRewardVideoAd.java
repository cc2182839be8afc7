// Part of the stand-in for the ad mediation SDK: a reward video, shown as a plain dialog over the
// activity. Dismissed, the video counts as watched and rewarded; cancelled (back key), skipped.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdLoader;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);
    }

    private final Activity activity;
    private final String name;

    public MMRewardVideoAd(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public void show(RewardVideoAdInteractionListener listener) {
        Dialog dialog = MMAdLoader.showDialog(activity, name, Color.rgb(0xB7, 0x1C, 0x1C));
        boolean[] skipped = {false};
        // A cancel is reported before the dismiss that follows it.
        dialog.setOnCancelListener(d -> skipped[0] = true);
        dialog.setOnDismissListener(d -> {
            if (skipped[0]) {
                listener.onAdVideoSkipped(this);
            } else {
                listener.onAdVideoComplete(this);
                listener.onAdReward(this, new MMAdReward());
            }
            listener.onAdClosed(this);
        });
        listener.onAdShown(this);
    }
}
