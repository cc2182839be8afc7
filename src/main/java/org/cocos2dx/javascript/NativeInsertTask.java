/*
 * Binds one loaded native feed ad into the insert overlay and shows it over a background that
 * catches taps. AppActivity.showNativeInsert counts the show and posts this task to the UI thread.
 * Unlike the banner task, it does no resizing. It fills brand, title and image, and wires the
 * close button to hide the background and reload on every BANNER_FRESH_COUNT-th show. It also
 * registers the container with the SDK, so an ad click goes through that same close path.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

class NativeInsertTask implements Runnable {
        final AppActivity appActivity;
        final MMFeedAd ad;

        NativeInsertTask(AppActivity appActivity, MMFeedAd ad) {
            this.appActivity = appActivity;
            this.ad = ad;
        }

        public void run() {

            //广告数据获取
            String title = this.ad.getTitle();
            String desc = this.ad.getDescription();
            String image = this.appActivity.getImageUrl(this.ad);
            String brand = this.ad.getBrand();
            String cta = this.ad.getCTAText();
            //广告图标, 有的广告平台可能没有此字段, 返回null
            MMAdImage icon = this.ad.getIcon();
            String icon_url = (icon != null) ? icon.getUrl() : null;
            //广告样式
            String adStyle = String.valueOf(this.ad.getPatternType()) + " ";

            // Built only for the debug log. Brand and title are read from the ad again for the
            // views.
            String data = "广告标题:" + title + "\n" + "广告描述:" + desc + "\n" + "广告主图:" + image + "广告标识:" + brand + "\n"
                    + "操作按钮文案:" + cta + "\n" + "广告图标:" + icon_url + "\n"
                    + "广告类别:" + adStyle + this.appActivity.getAdStyleName(this.ad.getPatternType()) + "\n"
                    + "广告类型:" + this.appActivity.getInteractType(ad.getInteractionType()) + "\n";
            Log.d(Constants.TAG, data);
            TextView brandDes = (TextView) appActivity.mNativeInsertContainer.findViewById(AppActivity.getId("ad_flag", "id"));
            brandDes.setText(this.ad.getBrand());

            TextView text = (TextView) appActivity.mNativeInsertContainer.findViewById(AppActivity.getId("native_banner_title", "id"));
            text.setText(this.ad.getTitle());
            // Each run replaces the close listener. Closing hides only the background, and it
            // reloads only when mShowNativeInsertTimes is a multiple of BANNER_FRESH_COUNT.
            // Because showNativeInsert counts before posting, the close that follows the
            // BANNER_FRESH_COUNT-th show is the one that reloads.
            Button close = (Button) appActivity.mNativeInsertContainer.findViewById(AppActivity.getId("native_banner_close", "id"));
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appActivity.mNativeInsertBackground.setVisibility(View.GONE);
                    if (appActivity.mShowNativeInsertTimes % Constants.BANNER_FRESH_COUNT == 0) {
                        appActivity.loadNativeInsert();
                    }
                }
            });
            // 背景吞掉点击
            appActivity.mNativeInsertBackground.setOnClickListener(new View.OnClickListener() {
                // Setting any listener, even an empty one, makes the view clickable, which is what
                // lets it take taps meant for views beneath.
                @Override
                public void onClick(View view) {

                }
            });
            // Looks the image view up inside the insert container, so it uses the same resource
            // name as the banner layout without touching the banner.
            ImageView bannerView = (ImageView) appActivity.mNativeInsertContainer.findViewById(AppActivity.getId("banner_image", "id"));
            // With no images, the ImageView is cleared so that no earlier ad's image stays.
            if ((this.ad.getImageList() != null) && (!this.ad.getImageList().isEmpty())) {
                String url = this.ad.getImageList().get(0).getUrl();
                Log.i(Constants.TAG, "native banner:" + url);
                Glide.with(AppActivity.mActivity).load(url).into(bannerView);
            } else {
                Glide.clear(bannerView);
            }
            // Both views are shown here. Close hides only the background; an ad click also hides
            // the container.
            appActivity.mNativeInsertContainer.setVisibility(View.VISIBLE);
            appActivity.mNativeInsertBackground.setVisibility(View.VISIBLE);

            // The container serves as the ad view, as its parent and as the only clickable view.
            // No creative views are passed, and the params are 0 by 0.
            List<View> clickableViewList = new ArrayList<>();
            clickableViewList.add(appActivity.mNativeInsertContainer);
            List<View> creativeViewList = new ArrayList<>();

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
            ad.registerView(Cocos2dxActivity.getContext(), appActivity.mNativeInsertContainer, appActivity.mNativeInsertContainer, clickableViewList, creativeViewList, params, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdClicked(MMFeedAd ad) {
                    Log.i(Constants.TAG, "native banner onAdClicked:");
                    appActivity.mNativeInsertContainer.setVisibility(View.GONE);
                    // A click hides the container and sets the counter, so the close that follows
                    // hides the background and reloads.
                    appActivity.mShowNativeInsertTimes = Constants.BANNER_FRESH_COUNT;
                    close.performClick();
                }

                @Override
                public void onAdShown(MMFeedAd ad) {
                    Log.i(Constants.TAG, "native banner onAdShown:");
                }

                @Override
                public void onAdError(MMFeedAd ad, MMAdError errCode) {
                    Log.i(Constants.TAG, "native banner onAdError:" + errCode.toString());
                }
            }, null);
        }
}
