/*
 * Binds one loaded native feed ad into the bottom banner views that userAgreement created, and
 * shows it. AppActivity.showNativeBanner posts it with runOnUiThread because it changes view
 * layout. It scales the container to the requested height, fills brand, title and main image, sets
 * up the close button and the optional download button, then registers the box with the ad so the
 * SDK tracks clicks. Closing and clicking both hide the box and notify the script; a click also
 * forces a reload at the next hideNativeBanner.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

class NativeBannerTask implements Runnable {
    final AppActivity appActivity;

    /**
     * Requested height in units of a 720-wide layout. Extending adds 190 pixels to the outer box
     * only.
     */
    final float height;
    final boolean extended;
    final MMFeedAd ad;

    NativeBannerTask(AppActivity appActivity, float height, boolean extend, MMFeedAd ad) {
        this.appActivity = appActivity;

        this.height = height;
        this.extended = extend;
        this.ad = ad;
    }

    public void run()    {
        // Converts layout units to pixels against the real screen width. On a 720-pixel-wide
        // screen the value passes through unchanged, and on 1440 it doubles.
        float h = height / 720 * this.appActivity.mScreenWidth;
        Log.d(Constants.TAG, "height:" + this.appActivity.mScreenWidth+"      "+ this.appActivity.mScreenHeight);
        Log.d(Constants.TAG, "height:" + h);
        //设置大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.appActivity.mNativeContainer.getLayoutParams();
        layoutParams.height = (int)h;
        appActivity.mNativeContainer.setLayoutParams(layoutParams);
        Log.d(Constants.TAG, "height1:" + layoutParams.height);
        // When extended, the outer box gets h plus 190 pixels while the inner container keeps h,
        // so the extra space sits in the box around the content.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)appActivity.mNativeBox.getLayoutParams();

        if (extended) {
            layoutParams2.height = (int)(h+190) ;
        }
        else {
            layoutParams2.height = (int)h;
        }
        layoutParams2.bottomMargin = 8;
        appActivity.mNativeBox.setLayoutParams(layoutParams2);

        //广告数据获取
        String title = this.ad.getTitle();
        String desc = this.ad.getDescription();
        String image = this.appActivity.getImageUrl(this.ad);
        String brand = this.ad.getBrand();
        String cta = this.ad.getCTAText();
        //广告图标, 有的广告平台可能没有此字段, 返回null
        MMAdImage icon = this.ad.getIcon();
        String icon_url = (icon != null)?icon.getUrl():null;
        //广告样式
        String adStyle = String.valueOf(this.ad.getPatternType()) + " ";

        // Built only for the debug log. Only brand and title reach the views, and they are read
        // from the ad again below.
        String data = "广告标题:" + title + "\n" + "广告描述:" + desc + "\n" + "广告主图:" + image +"广告标识:" + brand + "\n"
                + "操作按钮文案:" + cta + "\n" + "广告图标:" + icon_url + "\n"
                + "广告类别:" + adStyle + this.appActivity.getAdStyleName(this.ad.getPatternType()) + "\n"
                +"广告类型:" +this.appActivity.getInteractType(ad.getInteractionType())+"\n";
        Log.d(Constants.TAG, data);
        TextView brandDes = (TextView)appActivity.mNativeContainer.findViewById(AppActivity.getId("ad_flag","id"));
        brandDes.setText(this.ad.getBrand());


        TextView text = (TextView)appActivity.mNativeContainer.findViewById(AppActivity.getId("native_banner_title","id"));
        text.setText(this.ad.getTitle());


        // Each run installs a new listener on the close button, replacing the last one. Closing
        // hides the box and the button but leaves mShowNativeTimes unchanged.
        Button close = (Button)appActivity.mNativeContainer.findViewById(AppActivity.getId("native_banner_close","id"));
        close.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View view)
            {
                appActivity.mNativeBox.setVisibility( View.GONE);
                appActivity.mNativeDownloadButton.setVisibility( View.GONE);
                appActivity.delayCallJS("cc.plat.closeNative()");
            }
        });
        ImageView bannerView = (ImageView)appActivity.mNativeContainer.findViewById(AppActivity.getId("banner_image","id"));
        // With no images, the ImageView is cleared so that no earlier ad's image stays.
        if ((this.ad.getImageList() != null) && (!this.ad.getImageList().isEmpty())) {
            String url = this.ad.getImageList().get(0).getUrl();
            Log.i(Constants.TAG, "native banner:" + url);
            Glide.with(AppActivity.mActivity).load(url).into(bannerView);
        }
        else {
            Glide.clear(bannerView);
        }
        appActivity.mNativeBox.setVisibility(View.VISIBLE);

        if (Constants.SHOW_NATIVE_BUTTON) {
            layoutParams = (RelativeLayout.LayoutParams) appActivity.mNativeDownloadButton.getLayoutParams();
            Log.i(Constants.TAG, "bottomMargin:" + layoutParams.bottomMargin  );
            // The button's bottom margin follows h: h = 225 gives 145.
            layoutParams.bottomMargin =(int)h -80;
            appActivity.mNativeDownloadButton.setLayoutParams(layoutParams);
            appActivity.mNativeDownloadButton.setVisibility(View.VISIBLE);
        }
        else {
            appActivity.mNativeDownloadButton.setVisibility(View.GONE);
        }
        // The whole box is the clickable area. No creative views are passed, and the layout params
        // are 0 by 0.
        List<View> clickableViewList = new ArrayList<>();
        clickableViewList.add(appActivity.mNativeBox);
        List<View> creativeViewList = new ArrayList<>();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        ad.registerView(Cocos2dxActivity.getContext(), appActivity.mNativeBox, appActivity.mNativeContainer,clickableViewList, creativeViewList, params, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdClicked(MMFeedAd ad) {
                    Log.i(Constants.TAG, "native banner onAdClicked:");
                    appActivity.mNativeBox.setVisibility( View.GONE);
                    appActivity.mNativeDownloadButton.setVisibility( View.GONE);
                    // Setting the count to BANNER_FRESH_COUNT makes the modulo test in
                    // hideNativeBanner pass, so the next hide loads a new ad.
                    appActivity.mShowNativeTimes =  Constants.BANNER_FRESH_COUNT;
                    appActivity.delayCallJS("cc.plat.onMistakeClick()");
                }

                @Override
                public void onAdShown(MMFeedAd ad) {
                    Log.i(Constants.TAG, "native banner onAdShown:");
                }

                @Override
                public void onAdError(MMFeedAd ad,MMAdError errCode) {
                    Log.i(Constants.TAG, "native banner onAdError:" + errCode.toString());
                }
            }, null);
        }
}
