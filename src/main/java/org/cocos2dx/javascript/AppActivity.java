/*
 * Hosts the Cocos2d-x game and connects it to the ad-mediation and game-center SDKs. Startup runs
 * in a set order. onCreate sets the static mActivity. userAgreement then adds the ad layouts over
 * the GL view, asks for runtime permissions and starts login. Only after the permission step does
 * recheckSdk create each ad object and start its first load. Loaded ads wait in MutableLiveData
 * holders, the show methods read those holders, and the listener and task classes clear and reload
 * them on close; results go back to the script through delayCallJS, which runs cc.plat callbacks
 * on the GL thread after 300 ms.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements OnLoginProcessListener {
    /**
     * Static handle read by getId, delayCallJS and every listener and task class. It is set only
     * in onCreate, and only by an instance that is the task root, so those calls rely on that
     * instance having been created.
     */
    public static AppActivity mActivity;
    /**
     * One SDK object per ad slot, each built with its slot id from Constants in recheckSdk. They
     * are null until then, so every load method and showSplashAd must run after recheckSdk.
     */
    private MMAdBanner mAdBanner;
    private MMAdSplash mAdSplash;
    private MMBannerAd mBannerAd;
    private MMAdFeed mAdNative;
    private MMAdFullScreenInterstitial mInterstitialAd;
    private MMAdFullScreenInterstitial mFullScreenAd;
    private MMAdRewardVideo mAdRewardVideo;

    /**
     * Not a separate object: recheckSdk assigns it the same MMAdFeed as mAdNative, so native
     * banner and native insert loads go through one instance with different listeners.
     */
    private MMAdFeed mAdNativeInsert;
    /**
     * Makes userAgreement run its view inflation and SDK calls once per activity; a second call
     * returns at once.
     */
    private boolean mIsAgrree = false;
    /**
     * Becomes true at the start of the first recheckSdk call and is never cleared.
     */
    private boolean mSdkInited = false;
    /**
     * Device id from JSBridge. recheckSdk reads it before loadVideo puts it into the reward
     * config; before that it stays empty.
     */
    private String mUserID = "";
    //是否已经显示banner
    public boolean mIsShowBanner = false;
    /**
     * Counts showBanner calls since the last reload. hideBanner reloads once the count reaches
     * Constants.BANNER_FRESH_COUNT. A banner click or dismissal sets the count to that value, so
     * the next hide reloads.
     */
    int mShowBannerTimes = 0;
    boolean mIsCloseBanner = false;

    //全屏广告
    MutableLiveData<MMFullScreenInterstitialAd> mFullAd = new MutableLiveData<>();
    /**
     * Each ad kind has one holder for the loaded ad and one for the last load error. The SDK
     * listeners fill them with setValue, which MutableLiveData allows only on the main thread. A
     * null ad value means nothing is ready to show.
     */
    private  MutableLiveData<MMAdError> mFullAdError = new MutableLiveData<>();
    //插屏广告
    MutableLiveData<MMFullScreenInterstitialAd> mInsertAd = new MutableLiveData<>();
    private  MutableLiveData<MMAdError> mInsertAdError = new MutableLiveData<>();
    //视频广告
    boolean mIsVideo = false;
    /**
     * Set by RewardVideoInteractionListener.onAdReward and checked when the video closes, so the
     * script hears of completion only for a rewarded viewing. showVideo resets it before each
     * show.
     */
    boolean mHaveReword = false;
    MutableLiveData<MMRewardVideoAd> mVideoAd = new MutableLiveData<>();
    private  MutableLiveData<MMAdError> mVideoAdError = new MutableLiveData<>();
    //原生广告
    private MutableLiveData<MMFeedAd> mNativeAd = new MutableLiveData<>();
    private  MutableLiveData<MMAdError> mNativeAdError = new MutableLiveData<>();
    ViewGroup mNativeBox;//主要是背景色展开
    ViewGroup mNativeContainer;
    ImageView mNativeDownloadButton;
    /**
     * Counts native banner shows. hideNativeBanner reloads when the count is a multiple of
     * BANNER_FRESH_COUNT, which includes 0 before any show.
     */
    int mShowNativeTimes = 0;
    //插屏广告
    private MutableLiveData<MMFeedAd> mNativeInsertAd = new MutableLiveData<>();
    private  MutableLiveData<MMAdError> mNativeInsertAdError = new MutableLiveData<>();
    ViewGroup mNativeInsertBackground;
    ViewGroup mNativeInsertContainer;
    /**
     * Counts native insert shows. NativeInsertTask's close button applies the same multiple rule
     * before it reloads.
     */
    int mShowNativeInsertTimes = 0;
    //屏幕宽高
    float mScreenWidth;
    /**
     * Full display size in pixels, measured at the end of userAgreement. Native banner heights are
     * given in units of a 720-wide layout and scaled against this width.
     */
    float mScreenHeight;

    //手机登陆
    public static final int MSG_REPEATPAY = 10000;
    public static final int MSG_UNREPEATPAY = 20000;
    /**
     * Codes that finishLoginProcess posts to handler after mapping the SDK result code.
     */
    public static final int MSG_LOGIN_SUCCESS = 30000;
    public static final int MSG_LOGIN_FAILED = 40000;
    public static final int MSG_DO_NOT_REPEAT_OPERATION = 70000;
    //手机
    private  String session;
    /**
     * finishLoginProcess fills this and session on a successful login. A non-empty session is what
     * sends the back key into the exit flow in onKeyDown.
     */
    private static MiAccountInfo accountInfo;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. Login results are handled there, whatever thread the SDK calls back on.
     */
    private Handler handler = new MessageHandler();



    /**
     * Looks up the splash container by resource name on each call, so it only finds it after
     * userAgreement has added that layout.
     */
    @SuppressLint("NewApi")
    public void hideSplash() {
        findViewById(getId("splash_ad_show", "id")).setVisibility(View.GONE);
    }

    /**
     * Resolves a resource id from its name and type through mActivity, so it needs onCreate to
     * have set mActivity. getIdentifier returns 0 when no such resource exists.
     */
    public static int getId(String name, String defType) {
        return mActivity.getResources().getIdentifier(name, defType, mActivity.getPackageName());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // DO OTHER INITIALIZATION BELOW
        super.onCreate(savedInstanceState);

        // A launch that only brings an existing task to the front finishes this new instance at
        // once, so a second copy of the game does not start.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Only the task root becomes mActivity; any other instance keeps running without replacing
        // the static handle.
        if (!isTaskRoot()) {
            return;
        }
        mActivity = this;

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resets the flag that showVideo set, once the activity is back in front.
        if (mIsVideo)
        {
             mIsVideo = false;
        }
        // Every resume, including the one after a full-screen ad or video closes, tells the script
        // through cc.plat.onResume().
        delayCallJS("cc.plat.onResume()");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 颜色, 无 alpha, 16 位深度, 8 位模板
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //已登录时返回键走小米退出流程
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(session)) {
            // The exit dialog takes over the back key only after login has set session. Returning
            // true keeps the key from reaching the base class; before login the key falls through
            // to it.
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    // 10001 时结束进程
                    if (code == 10001) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Stops at the first permission that is not granted. An empty array counts as all granted.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the one checkPermission uses, is checked here, and only to log.
        // Other codes skip the check but still reach recheckSdk below.
        switch (requestCode) {
            case 1:
                boolean hasPermissionDismiss = false;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        hasPermissionDismiss = true;
                        break;
                    }
                }
                if (!hasPermissionDismiss) {
                    Log.e("err", "权限都授权了");
                }
                break;

        }

        // SDK setup goes on whether or not the user granted the permissions. recheckSdk's own flag
        // stops a second run if it has already started.
        mActivity.recheckSdk();
    }

    //检测权限

    public void checkPermission() {
        //请求权限
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };
        // Stays 0 if the package lookup fails, which starts the SDKs without a request.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runtime permissions apply only on API 23+ when the app also targets 23+. Otherwise
        // permissions are granted at install time and init proceeds directly, as it does when
        // they are all granted already.
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && targetSdkVersion >= Build.VERSION_CODES.M
                && !checkPermissionAllGranted(permissions)) {
            // The answer arrives in onRequestPermissionsResult, which then calls recheckSdk. That
            // keeps ad setup after the permission dialog instead of alongside it.
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            mActivity.recheckSdk();
        }
    }


    //initsdk
    protected void recheckSdk(){
        // The flag is set before any SDK call, so a second caller returns here, for example the
        // permission callback after checkPermission has already run setup.
        if (mSdkInited) {
            return;
        }
        mSdkInited = true;
        mUserID  = JSBridge.getDeviceId();
        /*============小米sdk===========*/
        MiCommplatform.getInstance().requestPermission(this);
        // Ad objects take the Application context rather than the activity. Activity-bound
        // settings are passed per load through each MMAdConfig.
        mAdSplash = new MMAdSplash(this.getApplication(), Constants.SPLASH);
        mAdBanner  = new MMAdBanner(this.getApplication(), Constants.BANNER);
        mAdNative  = new MMAdFeed(this.getApplication(), Constants.NATIVE);
        mInterstitialAd = new MMAdFullScreenInterstitial(this.getApplication(), Constants.INSERT);
        mFullScreenAd = new MMAdFullScreenInterstitial(this.getApplication(), Constants.FULL);
        mAdRewardVideo = new MMAdRewardVideo(this.getApplication(), Constants.VIDEO);
        mAdNativeInsert = mAdNative;
        // Each distinct ad object gets onCreate once before its first load. mAdNativeInsert needs
        // no separate call because it is the same object as mAdNative.
        mAdSplash.onCreate();
        mAdBanner.onCreate();
        mInterstitialAd.onCreate();
        mAdRewardVideo.onCreate();
        mFullScreenAd.onCreate();
        mAdNative.onCreate();

        // Starts all six first loads, and their results arrive later in the listeners. loadBanner
        // uses mBannerContainer, which userAgreement sets before it calls checkPermission.
        loadInsert();
        loadVideo();
        loadBanner();
        loadFullAd();
        loadNativeBanner();
        loadNativeInsert();
    }

//登陆
    @Override
    public void finishLoginProcess(int code, MiAccountInfo info) {
        // -1 is only a starting value; each of the three switch branches replaces it.
        int msgCode = -1;
        switch (code) {
            case 0:
                // 登录成功
                accountInfo = info;
                session = info.getSessionId();
                msgCode = MSG_LOGIN_SUCCESS;
                break;
            case -18006:
                // 无需重复提交操作
                msgCode = MSG_DO_NOT_REPEAT_OPERATION;
                break;
            default:
                // 登录失败或取消
                msgCode = MSG_LOGIN_FAILED;
                break;
        }

        // Posting moves the result onto the main looper, where MessageHandler receives it.
        handler.sendEmptyMessage(msgCode);
    }

    /**
     * Receives the codes posted by finishLoginProcess. Each case only breaks, so a login result
     * changes no state beyond what finishLoginProcess sets itself.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REPEATPAY:
                    break;
                case MSG_UNREPEATPAY:
                    break;
                case MSG_LOGIN_SUCCESS:
                    break;
                case MSG_LOGIN_FAILED:
                    break;
                case MSG_DO_NOT_REPEAT_OPERATION:
                    break;
            }
        }
    }

    /**
     * Shows the splash container and hands it to the SDK to draw into. Skip, dismissal and load
     * error all hide it again through hideSplash; onAdShow only logs. It needs recheckSdk to have
     * created mAdSplash.
     */
    public void showSplashAd() {
        ViewGroup splash = (ViewGroup)findViewById(getId("splash_ad_show", "id"));
        splash.setVisibility(View.VISIBLE);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setSplashContainer(splash);
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener()
        {
            public void onAdShow()
            {
                Log.i(Constants.TAG, "showSplashAd onAdShow");
            }

            public void onAdSkip()
            {
                hideSplash();
            }

            public void onAdDismissed()
            {
                hideSplash();
            }

            public void onError(MMAdError errCode)
            {
                Log.i(Constants.TAG, "showSplashAd onError:" + errCode.toString());
                hideSplash();
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's looper, so callers must be on a thread that has
     * one. After 300 ms the script text is run on the GL thread, where the Cocos2d-x script engine
     * runs. Calls made in order with the same delay run in that order.
     */
    public void delayCallJS(String js) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppActivity.mActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(js);
                    }
                });
            }
        }, 300L);
    }

    /**
     * Gives the feed pattern type a label for the debug log in the native tasks. Types 1, 2 and 4
     * have labels; any other value gives 未知.
     */
    final String getAdStyleName(int patternType) {
        if (patternType == 1) {
            return "大图";
        }
        if (patternType == 2) {
            return "小图";
        }
        if (patternType == 4) {
            return "组图";
        }
        return "未知";
    }

    /**
     * Joins every image URL of the ad for logging, each followed by a newline, so an ad with two
     * images gives two lines.
     */
    final String getImageUrl(MMFeedAd ad) {
        StringBuilder builder = new StringBuilder();
        for (MMAdImage image : ad.getImageList()) {
            builder.append(image.getUrl() + "\n");
        }
        return builder.toString();
    }

    /**
     * Names the interaction type for the debug log. Values outside 0 to 4 stay "unknown".
     */
    final String getInteractType(int interactionType) {
        String type = "unknown";
        switch (interactionType) {
            case 0:
                type = "unknown";
                break;
            case 1:
                type = "download";
                break;
            case 2:
                type = "webpage";
                break;
            case 3:
                type = "deeplink";
                break;
            case 4:
                type = "makecall";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Converts dp to pixels and rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding, but with the density of the given context.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Loads the interstitial. The result lands in mInsertAd or mInsertAdError through
     * mInsertAdListener. The config holds mActivity, so mActivity must already be set.
     */
    public void loadInsert()
    {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;

        adConfig.imageHeight   = 1920;

        adConfig.imageWidth    = 1080;
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;
        adConfig.setInsertActivity(mActivity);

        mInterstitialAd.load(adConfig,mInsertAdListener);
    }

    /**
     * Shared by every loadInsert call. A null ad is recorded as error -100, so mInsertAd keeps
     * whatever it held before.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mInsertAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener()
    {
        public void onFullScreenInterstitialAdLoadError(MMAdError errCode)
        {
            mInsertAdError.setValue(errCode);
        }

        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad)
        {
            if (ad == null) {
                Log.i(Constants.TAG, "onInsertAdLoaded empty");
                mInsertAdError.setValue(new MMAdError(-100));
            }
            else {
                Log.i(Constants.TAG, "onInsertAdLoaded success");
                //保存插屏广告
                mInsertAd.setValue(ad);
            }
        }
    };


    /**
     * Shows only an ad that has finished loading; with none cached it does nothing and the script
     * gets no callback. InsertAdInteractionListener clears the holder and reloads on close.
     */
    public void showInsert()
    {
        MMFullScreenInterstitialAd ad = mInsertAd.getValue();
        if (ad != null) {
            ad.show(new InsertAdInteractionListener(this));
        }
    }

    /**
     * Asks for a reward of 5 金币 per viewing, tagged with mUserID, so the id must be read before
     * this runs.
     */
    public void loadVideo()
    {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;

        adConfig.imageHeight   = 1920;

        adConfig.imageWidth    = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = mUserID;
        adConfig.setRewardVideoActivity(mActivity);

        mAdRewardVideo.load(adConfig,mRewardVideoAdListener);
    }

    /**
     * Without a loaded ad, the script still receives onVideoComplete after the delay. With one,
     * RewardVideoInteractionListener reports completion on close, and only if a reward arrived.
     */
    public void showVideo()
    {
        // Cleared first so that a reward from an earlier video cannot count for this one.
        mHaveReword = false;
        MMRewardVideoAd ad = mVideoAd.getValue();
        if (ad != null) {
            mIsVideo = true;
            ad.show(new RewardVideoInteractionListener(this));
            return;
        }
        delayCallJS("cc.plat.onVideoComplete()");
    }

    /**
     * Keeps the loaded video in mVideoAd. A null ad is recorded as error -100 instead, and
     * mVideoAd is left as it was.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener()
    {
        public void onRewardVideoAdLoadError(MMAdError errCode)
        {

            mVideoAdError.setValue(errCode);
            Log.i(Constants.TAG, "onRewardVideoAdLoadError:" + errCode.toString());
        }

        public void onRewardVideoAdLoaded(MMRewardVideoAd ad)
        {
            if (ad != null)
            {
                mVideoAd.setValue(ad);
                Log.i(Constants.TAG, "onRewardVideoAdLoaded");
            }
            else
            {
                mVideoAdError.setValue( new MMAdError(-100));
                Log.i(Constants.TAG, "onRewardVideoAdLoaded null");
            }
        }
    };

    /**
     * Asks for one 240 by 240 feed ad and keeps only the first element of the result. A null or
     * empty list becomes error -100.
     */
    public void loadNativeBanner()
    {
        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        mAdNative.load(adConfig,new MMAdFeed.FeedAdListener()
        {
            public void onFeedAdLoadError(MMAdError errCode)
            {
                mNativeAdError.setValue(errCode);
                Log.i(Constants.TAG, "onFeedAdLoadError:" + errCode.toString());
            }

            public void onFeedAdLoaded(List<MMFeedAd> ads)
            {
                if ((ads == null) || (ads.size() == 0)) {
                    mNativeAdError.setValue(new MMAdError(-100));
                    Log.i(Constants.TAG, "onFeedAdLoaded null:");
                }
                else {
                    mNativeAd.setValue(ads.get(0));
                    Log.i(Constants.TAG, "onFeedAdLoaded:");
                }
            }
        });
    }

    /**
     * Built like loadInsert but with a full-screen view size. FullScreenAdInteractionListener
     * calls it again after each close.
     */
    final void loadFullAd()
    {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;

        adConfig.imageHeight   = 1920;

        adConfig.imageWidth    = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;

        adConfig.setInsertActivity(mActivity);
        mFullScreenAd.load(adConfig,mFullScreenInterstitialAdListener);

    }
    /**
     * A null ad becomes error -100 and leaves mFullAd unchanged.
     */
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener()
    {
        public void onFullScreenInterstitialAdLoadError(MMAdError errCode)
        {
            Log.i(Constants.TAG, "loadFullAd onFullScreenInterstitialAdLoadError:" + errCode.toString());

            mFullAdError.setValue(errCode);
        }

        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad)
        {
            if (ad == null) {
                Log.i(Constants.TAG, "loadFullAd onFullScreenInterstitialAdLoaded null");
                mFullAdError.setValue(new MMAdError(-100));
            }
            else {
                Log.i(Constants.TAG, "loadFullAd onFullScreenInterstitialAdLoaded success");
                mFullAd.setValue(ad);

            }
        }
    };

    /**
     * Does nothing while no full-screen ad is cached, including the time between a close and the
     * next successful load.
     */
    public void showFullAd(){
        MMFullScreenInterstitialAd ad = mFullAd.getValue();
        if (ad != null) {
            ad.show(new FullScreenAdInteractionListener(this));
        }
    }

    /**
     * Goes through mAdNativeInsert, the same object as mAdNative, with its own listener, so the
     * result fills mNativeInsertAd rather than mNativeAd.
     */
    public void loadNativeInsert()
    {
        MMAdConfig adConfig = new MMAdConfig();

        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        mAdNativeInsert.load(adConfig,new MMAdFeed.FeedAdListener()
        {
            public void onFeedAdLoadError(MMAdError errCode)
            {
                mNativeInsertAdError.setValue(errCode);
                Log.i(Constants.TAG, "onFeedAdLoadError:" + errCode.toString());
            }

            public void onFeedAdLoaded(List<MMFeedAd> ads)
            {
                if ((ads == null) || (ads.size() == 0)) {
                    mNativeInsertAdError.setValue(new MMAdError(-100));
                    Log.i(Constants.TAG, "onFeedAdLoaded null:");
                }
                else {
                    mNativeInsertAd.setValue(ads.get(0));
                    Log.i(Constants.TAG, "onFeedAdLoaded:");
                }
            }
        });
    }


    /**
     * Removes whatever the previous banner left in the container before loading into it. The
     * container comes from userAgreement, so that must have run first.
     */
    void loadBanner()
    {
        mBannerContainer.removeAllViews();

        MMAdConfig adConfig = new MMAdConfig();

        adConfig.supportDeeplink = true;

        adConfig.imageWidth    = 640;
        adConfig.imageHeight   = 320;
        adConfig.viewWidth     = 600;
        adConfig.viewHeight    = 90;
        adConfig.setBannerContainer(mBannerContainer);
        adConfig.setBannerActivity(mActivity);
        mAdBanner.load(adConfig,new MMAdBanner.BannerAdListener()
        {
            public void onBannerAdLoadError(MMAdError errCode)
            {
                Log.i(Constants.TAG, "loadBanner onBannerAdLoadError:" + errCode.toString());
            }

            public void onBannerAdLoaded(List<MMBannerAd> ads)
            {
                if ((ads == null) || (ads.size() <= 0))
                {
                    Log.i(Constants.TAG, "loadBanner onBannerAdLoaded empty");
                    return;
                }
                mBannerAd = ads.get(0);
                // A newly loaded banner starts as not shown, so the next showBanner calls show on
                // it.
                mIsShowBanner = false;
                Log.i(Constants.TAG, "loadBanner onBannerAdLoaded");
            }
        });
    }

    /**
     * Makes the container visible on every call, but calls show only once per loaded banner, as
     * mIsShowBanner tracks. Each call adds one toward the refresh count.
     */
    public void showBanner()
    {
        if (mBannerAd == null) {
            return;
        }
        mBannerContainer.setVisibility(View.VISIBLE);
        mShowBannerTimes++;
        if (!mIsShowBanner) {
            mIsShowBanner = true;
            mBannerAd.show(new BannerAdInteractionListener(this));
        }
    }

    /**
     * The hide that finds the count at or above BANNER_FRESH_COUNT resets it to 0 and loads a new
     * banner. Earlier hides only hide the container.
     */
    public void hideBanner(){
        mBannerContainer.setVisibility( View.GONE);
        if (mShowBannerTimes >= Constants.BANNER_FRESH_COUNT)
        {
            mShowBannerTimes = 0;
            loadBanner();
        }
    }

    /**
     * Counts the show and passes layout and binding to NativeBannerTask on the UI thread. Nothing
     * happens until a native ad has loaded.
     */
    public void showNativeBanner(boolean extand,float height){
        MMFeedAd ad = mNativeAd.getValue();
        if (ad != null) {
            mShowNativeTimes++;
            runOnUiThread(new NativeBannerTask(this, height, extand, ad));
        }
    }

    /**
     * The null check covers calls made before userAgreement has created the views. The reload test
     * uses a modulo and never resets the count. With no show yet the count is 0, so a reload
     * starts. After an ad click, NativeBannerTask sets the count to BANNER_FRESH_COUNT, so the
     * test also passes.
     */
    public void hideNativeBanner()
    {
        if (mNativeBox != null) {
            mNativeBox.setVisibility(View.GONE);
            mNativeDownloadButton.setVisibility(View.GONE);
        }
        if (mShowNativeTimes%Constants.BANNER_FRESH_COUNT == 0){
            loadNativeBanner();
        }
    }

    /**
     * Searches the installed package list for an exact name match. It returns false when the list
     * is null or has no match.
     */
    public boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        System.out.println("是否安装判断");
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 已安装则启动该应用, 否则用 setnocache 作为地址打开 */
    public void isInstallApp(String str,String setnocache) {
        System.out.println("是否安装packageName："+str);
        // The second argument is used only when the package is not found. It is then parsed as a
        // URI and opened with ACTION_VIEW.
        if (isAvilible(this,str)){
            System.out.println("已安装");
            Intent i = getPackageManager().getLaunchIntentForPackage(str);
            startActivity(i);
        }else{
            System.out.println("未安装");
            Uri uri = Uri.parse(setnocache);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }

    }

   /**
    * Resizes and shows the banner that NativeBannerTask last bound, without rebinding content or
    * counting a show. Example: height 150 on a 1080-pixel-wide screen gives h = 150 / 720 × 1080 =
    * 225. The box is then 225 pixels, or 415 when extended, and the download button's bottom
    * margin is 145.
    */
   public void updateNativeBanner(boolean extand,float height) {
        MMFeedAd ad = mNativeAd.getValue();
        if (ad != null) {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    float h = height/720*  mScreenWidth;
                    Log.d(Constants.TAG, "height:" + mScreenWidth+"      "+ mScreenHeight);
                    Log.d(Constants.TAG, "height:" + h);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNativeContainer.getLayoutParams();
                    layoutParams.height = (int)h;
                    mNativeContainer.setLayoutParams(layoutParams);
                    Log.d(Constants.TAG, "height1:" + layoutParams.height);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mNativeBox.getLayoutParams();
                    if (extand) {
                        layoutParams2.height = (int)(h+190) ;
                    }
                    else {
                        layoutParams2.height = (int)h;
                    }
                    layoutParams2.bottomMargin = 8;
                    mNativeBox.setLayoutParams(layoutParams2);
                    //下载按钮
                    if (Constants.SHOW_NATIVE_BUTTON) {
                        layoutParams = (RelativeLayout.LayoutParams) mNativeDownloadButton.getLayoutParams();
                        Log.i(Constants.TAG, "bottomMargin:" + layoutParams.bottomMargin  );
                        layoutParams.bottomMargin =(int)h -80;
                        mNativeDownloadButton.setLayoutParams(layoutParams);
                        mNativeDownloadButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        mNativeDownloadButton.setVisibility(View.GONE);
                    }
                    mNativeBox.setVisibility(View.VISIBLE);

                    }
            });
        }
    }

    /**
     * Counts the show before posting, so the close button in NativeInsertTask sees a count that
     * already includes this show.
     */
    public void showNativeInsert()
    {
        MMFeedAd ad = mNativeInsertAd.getValue();
        if (ad != null) {
            mShowNativeInsertTimes++;
            runOnUiThread(new NativeInsertTask(this, ad));
        }
    }

    /**
     * Set by userAgreement; loadBanner, showBanner and hideBanner all rely on it.
     */
    ViewGroup mBannerContainer;
    public void userAgreement()
    {
        Log.i(Constants.TAG, "mIsAgrree:" + mIsAgrree);
        if (mIsAgrree)
            return;
        mIsAgrree = true;

        Log.i(Constants.TAG, "call userAgreement ");
        // Layouts are added to mFrameLayout, the base activity's root, so they are drawn over the
        // GL view. findViewById can find their children only after addView.
        View banner = LayoutInflater.from(this).inflate(
                getId("activity_native_banner", "layout"),
                null);
        mFrameLayout.addView(banner);

        //底部
        mBannerContainer = (ViewGroup)findViewById(getId("native_banner_frame","id"));

        View nativeBanner = LayoutInflater.from(this).inflate(
                getId("native_banner", "layout"),
                null);
        mFrameLayout.addView(nativeBanner);

        mNativeBox = (ViewGroup)findViewById(getId("native_banner_container","id"));
        mNativeContainer = (ViewGroup)findViewById(getId("native_banner","id"));
        // The native banner box and its download button start hidden until a show call.
        mNativeBox.setVisibility( View.GONE);

        mNativeDownloadButton = (ImageView)findViewById(getId("banner_image_button","id"));
        mNativeDownloadButton.setVisibility(View.GONE);

        //插屏
        View nativeInsert= LayoutInflater.from(this).inflate(
                getId("native_insert", "layout"),
                null);
        mFrameLayout.addView(nativeInsert);
        mNativeInsertContainer = (ViewGroup)findViewById(getId("native_insert_container","id"));
        // The native insert container and its background start hidden until showNativeInsert runs
        // the task.
        mNativeInsertContainer.setVisibility( View.GONE);

        mNativeInsertBackground = (ViewGroup)findViewById(getId("native_insert_full","id"));
        mNativeInsertBackground.setVisibility( View.GONE);

        //开屏广告
        View splash= LayoutInflater.from(this).inflate(
                getId("splash_ad_show", "layout"),
                null);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 0, PixelFormat.TRANSLUCENT);
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The splash layout is added as extra content over the activity. showSplashAd and
        // hideSplash later find it by id.
        mActivity.addContentView(splash,params);

        // The permission step leads to recheckSdk. Every view that the first ad loads use is
        // already in place at this point.
        checkPermission();
        // Agreement is reported to the game-center SDK before login starts. Login results return
        // to finishLoginProcess through this activity as the listener.
        MiCommplatform.getInstance().onUserAgreed(this);
        MiCommplatform.getInstance().miLogin(this, this);
        //bugly
        JSBridge.initSDK(mActivity, Constants.BUGLY_ID);

        // On API 28 and later, the window draws into the display cutout under a translucent status
        // bar. WebView on these versions does not let several processes share one data directory,
        // so a process other than the main package process gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params1);
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so mScreenWidth is the full panel width used to
        // scale native banners.
        WindowManager manager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getRealMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

    }
}
