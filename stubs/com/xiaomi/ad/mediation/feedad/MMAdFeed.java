// Part of the stand-in for the ad mediation SDK: the feed (native) ad loader.
package com.xiaomi.ad.mediation.feedad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed extends MMAdLoader {
    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    public MMAdFeed(Application application, String positionId) {
        super(application, positionId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdError error = loadError();
        if (error != null) {
            listener.onFeedAdLoadError(error);
            return;
        }
        List<MMFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < config.adCount; i++) {
            ads.add(new MMFeedAd(nextName()));
        }
        listener.onFeedAdLoaded(ads);
    }
}
