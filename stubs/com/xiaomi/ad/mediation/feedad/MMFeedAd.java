// Part of the stand-in for the ad mediation SDK: a feed (native) ad, whose texts are made from its
// name and whose one image is the plain placeholder beside this file. The game draws it itself
// and registers its views: registering shows the ad, and a click on a clickable view is an ad click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    private final String name;

    public MMFeedAd(String name) {
        this.name = name;
    }

    public String getTitle() {
        return "Title of ad " + name;
    }

    public String getDescription() {
        return "Description of ad " + name;
    }

    public String getBrand() {
        return "Brand of ad " + name;
    }

    public String getCTAText() {
        return "Open ad " + name;
    }

    public MMAdImage getIcon() {
        return null;
    }

    public int getPatternType() {
        // One large image.
        return 1;
    }

    public int getInteractionType() {
        // A click opens a web page.
        return 2;
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(new MMAdImage(MMFeedAd.class.getResource("placeholder.png").toString()));
    }

    public void registerView(Context context, ViewGroup adView, View container, List<View> clickableViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             FeedAdInteractionListener listener, View downloadView) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }
}
