// Part of the stand-in for the ad mediation SDK: the splash ad loader. A loaded splash shows at
// once as a plain view in the container that the request named; its Skip word skips it, and
// after SHOW_MILLIS it is dismissed.
package com.xiaomi.ad.mediation.splashad;

import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdSplash extends MMAdLoader {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public static final long SHOW_MILLIS = 3000;

    public MMAdSplash(Application application, String positionId) {
        super(application, positionId);
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        MMAdError error = loadError();
        if (error != null) {
            listener.onError(error);
            return;
        }
        ViewGroup container = config.getContainer();
        Handler handler = new Handler(Looper.getMainLooper());
        LinearLayout view = adView(container.getContext(), nextName(), Color.rgb(0x4A, 0x14, 0x8C), "Skip", null);
        Runnable dismiss = () -> {
            container.removeView(view);
            listener.onAdDismissed();
        };
        view.getChildAt(1).setOnClickListener(word -> {
            handler.removeCallbacks(dismiss);
            container.removeView(view);
            listener.onAdSkip();
        });
        container.addView(view);
        listener.onAdShow();
        handler.postDelayed(dismiss, SHOW_MILLIS);
    }
}
