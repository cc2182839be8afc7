// Part of the stand-in for the ad mediation SDK: the banner loader.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdLoader {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public MMAdBanner(Application application, String positionId) {
        super(application, positionId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        MMAdError error = loadError();
        if (error != null) {
            listener.onBannerAdLoadError(error);
        } else {
            listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getContainer(), nextName())));
        }
    }
}
