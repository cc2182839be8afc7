/*
 * Checks AppActivity's own life cycle and helpers, and each test launches a fresh activity from
 * the manifest through Game. The tests cover the delayed resume call to the script, a relaunch
 * brought to front, the overlays and ad loads that userAgreement sets up once, the permission
 * request that gates the ad SDKs, opening another app or a URL, and the resource and pixel
 * helpers. frame() gives the layout that holds the GL view and the overlays, so its child count
 * shows what userAgreement added.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static ViewGroup frame(AppActivity activity) {
        // The content view's first child is the game's frame layout.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startMakesTheGlViewAndResumesTheScriptLater() {
        AppActivity activity = Game.launch(0);
        assertSame(activity, AppActivity.mActivity);
        assertTrue(frame(activity).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // setup() does not advance the clock, so the delayed resume call has not reached the
        // bridge yet.
        assertTrue(ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).isEmpty());
        // Game.scripts moves the clock on 300 ms, after which exactly the resume call has been
        // sent.
        assertEquals(List.of("cc.plat.onResume()"), Game.scripts());
    }

    @Test
    public void relaunchBroughtToFrontFinishes() {
        AppActivity running = Game.launch(0);
        // A second launch flagged as brought to front must finish at once and leave mActivity on
        // the running activity.
        AppActivity relaunched = Game.launch(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(relaunched.isFinishing());
        assertSame(running, AppActivity.mActivity);
    }

    @Test
    public void userAgreementAddsOverlaysAndLoadsEveryAdOnce() {
        AppActivity activity = Game.agreed();
        // Game.logs returns a new list, so log keeps the count from this moment.
        List<String> log = Game.logs(Constants.TAG);
        assertTrue(log.containsAll(List.of("onInsertAdLoaded success", "onRewardVideoAdLoaded",
                "loadBanner onBannerAdLoaded", "loadFullAd onFullScreenInterstitialAdLoaded success")));
        // The feed loader answers twice, while each other ad kind is expected once in the list
        // above.
        assertEquals(2, Collections.frequency(log, "onFeedAdLoaded:"));
        // The GL view and the banner, native banner and native insert overlays.
        assertEquals(4, frame(activity).getChildCount());
        assertEquals(View.GONE, activity.mNativeBox.getVisibility());
        assertEquals(View.GONE, activity.mNativeInsertBackground.getVisibility());
        assertTrue(activity.mScreenWidth > 0);

        // A second agreement must add no overlay and log just one more line, so no ad loads again.
        activity.userAgreement();
        assertEquals(4, frame(activity).getChildCount());
        assertEquals(log.size() + 1, ShadowLog.getLogsForTag(Constants.TAG).size());
    }

    @Test
    public void permissionsAreAskedAndTheSdksStartOnceWhateverTheAnswer() {
        AppActivity activity = Game.launch(0);
        activity.userAgreement();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(Game.PERMISSIONS, request.requestedPermissions);
        // No ad is loaded before the answer, because the SDKs wait for the permission result.
        assertNull(activity.mInsertAd.getValue());

        int denied = PackageManager.PERMISSION_DENIED;
        // Even with every permission denied, the SDKs start and the interstitial loads.
        activity.onRequestPermissionsResult(1, Game.PERMISSIONS, new int[]{denied, denied, denied});
        MMFullScreenInterstitialAd loaded = activity.mInsertAd.getValue();
        assertNotNull(loaded);
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(1, Game.PERMISSIONS, new int[]{granted, granted, granted});
        // The same object after a second answer shows that the SDKs were not started twice.
        assertSame(loaded, activity.mInsertAd.getValue());
    }

    @Test
    public void aTargetBelow23StartsTheSdksWithoutAsking() {
        Context app = RuntimeEnvironment.getApplication();
        // Runtime permission requests began with API 23, so with a target of 22 the activity must
        // skip the request and start the SDKs at once; the value is set before launch.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.targetSdkVersion = 22;
        AppActivity activity = Game.launch(0);
        activity.userAgreement();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNotNull(activity.mInsertAd.getValue());
    }

    @Test
    public void isInstallAppStartsAnInstalledAppElseOpensTheUrl() {
        AppActivity activity = Game.launch(0);
        // The test app's own package is installed, so its launch intent starts AppActivity.
        activity.isInstallApp(activity.getPackageName(), "https://example.com/game");
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An unknown package falls back to a view intent on the URL.
        activity.isInstallApp("com.example.absent", "https://example.com/game");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/game", opened.getDataString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void helpersFindResourcesAndRoundToPixels() {
        AppActivity activity = Game.launch(0);
        assertNotEquals(0, AppActivity.getId("native_banner", "layout"));
        // An unknown name gives 0.
        assertEquals(0, AppActivity.getId("absent", "id"));
        // 10.2 dp at density 3 is 30.6 px, rounded to 31.
        assertEquals(31, activity.dip2px(10.2f));
        // 10 dp at density 3 is exactly 30 px.
        assertEquals(30, activity.dip2px(activity, 10f));
    }
}
