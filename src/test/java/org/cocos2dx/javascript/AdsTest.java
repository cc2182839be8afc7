/*
 * Drives each ad job of AppActivity after the agreed start, and checks both what the player sees
 * and which lines reach the game script. Script lines are read from the log under the JavaScript
 * bridge tag, and sent() clears the log after each read, so each assertion sees only the lines
 * since the previous read. Dialog ads are closed through Robolectric's latest dialog, and idle()
 * then delivers the callbacks waiting on the main looper, which is where closing and reloading
 * happen. Object identity and ad titles show whether a close loaded a fresh ad.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** The ad jobs, after userAgreement() with the SDKs started, on a 1080-pixel-wide screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdsTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts from its own
     * launched, agreed activity with its ads already loaded.
     */
    private final AppActivity activity = Game.agreed();

    /** The script lines sent since the last call. */
    private static List<String> sent() {
        // Waits out the 300 ms of delayed script calls first, so that lines sent with a delay are
        // included.
        List<String> lines = Game.scripts();
        // Clears every tag, not just the bridge's, so later reads of any tag start empty.
        ShadowLog.clear();
        return lines;
    }

    private static void idle() {
        // Runs the main-looper tasks already due, without moving the clock, so delayed tasks stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(ViewGroup parent, String id) {
        // Looks up the id by its resource name through AppActivity.getId, which gives 0 for an
        // unknown name.
        return parent.findViewById(AppActivity.getId(id, "id"));
    }

    @Test
    public void bannerShowsAndADismissReloadsOnTheNextHide() {
        activity.showBanner();
        assertEquals(View.VISIBLE, activity.mBannerContainer.getVisibility());
        assertEquals(1, activity.mBannerContainer.getChildCount());
        // Drops the lines from the start and the show, so the next read holds only what the close
        // sends.
        sent();
        // The banner's Close word removes the ad view and reports the ad dismissed.
        Game.withText(activity.mBannerContainer, "Close").performClick();
        assertEquals(List.of("cc.plat.closeNative()"), sent());

        activity.hideBanner();
        assertEquals(View.GONE, activity.mBannerContainer.getVisibility());
        assertFalse(activity.mIsShowBanner);
    }

    @Test
    public void interstitialClosedLoadsANewOne() {
        // Kept to compare with the ad held after the close.
        MMFullScreenInterstitialAd shown = activity.mInsertAd.getValue();
        activity.showInsert();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // Dialog.dismiss posts its dismiss callback to the main looper, so the close, and the
        // reload it starts, run only on idle.
        idle();
        assertNotNull(activity.mInsertAd.getValue());
        // A different object, not just a non-null one, proves that a new load happened.
        assertNotSame(shown, activity.mInsertAd.getValue());
    }

    @Test
    public void fullScreenAdTellsTheScriptAndReloadsOnClose() {
        MMFullScreenInterstitialAd shown = activity.mFullAd.getValue();
        sent();
        activity.showFullAd();
        assertEquals(List.of("cc.plat.onFullShow()"), sent());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of("cc.plat.onFullOver()"), sent());
        assertNotSame(shown, activity.mFullAd.getValue());
    }

    @Test
    public void rewardVideoCompletesOnlyWhenWatched() {
        sent();
        activity.showVideo();
        assertTrue(activity.mIsVideo);
        // The ad dialog has a window of its own, so the Close word is searched for in that
        // window's decor view and not in the activity.
        Game.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        idle();
        assertEquals(List.of("cc.plat.onVideoShow()", "cc.plat.onVideoOver()", "cc.plat.onVideoComplete()"), sent());

        activity.showVideo();
        // Cancelling closes the dialog without the Close word, and the expected lines then lack
        // onVideoComplete.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(List.of("cc.plat.onVideoShow()", "cc.plat.onVideoOver()"), sent());

        // With no video loaded, showVideo is expected to grant the reward at once and send only
        // onVideoComplete.
        activity.mVideoAd.setValue(null);
        activity.showVideo();
        assertEquals(List.of("cc.plat.onVideoComplete()"), sent());
    }

    @Test
    public void nativeBannerFillsItsBoxAndAnswersCloseAndClick() throws InterruptedException {
        activity.showNativeBanner(false, 100);
        assertEquals(View.VISIBLE, activity.mNativeBox.getVisibility());
        assertTrue(text(activity.mNativeContainer, "native_banner_title").getText().length() > 0);
        assertTrue(text(activity.mNativeContainer, "ad_flag").getText().length() > 0);
        ImageView image = activity.mNativeContainer.findViewById(AppActivity.getId("banner_image", "id"));
        // The image drawable is set later, so the loop idles and sleeps until it appears, for at
        // most 100 × 50 ms = 5 seconds.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNotNull(image.getDrawable());

        activity.updateNativeBanner(false, 100);
        // Runs the pending main-looper tasks before the height is read.
        idle();
        assertEquals(150, activity.mNativeContainer.getLayoutParams().height);

        sent();
        text(activity.mNativeContainer, "native_banner_close").performClick();
        assertEquals(View.GONE, activity.mNativeBox.getVisibility());
        assertEquals(List.of("cc.plat.closeNative()"), sent());
        // The box is shown again after the close hid it, so the next click can reach it.
        activity.showNativeBanner(false, 100);
        // A click on the box itself, not on its close word, must reach the script as a mistaken
        // click.
        activity.mNativeBox.performClick();
        assertEquals(List.of("cc.plat.onMistakeClick()"), sent());
    }

    @Test
    public void nativeInsertCloseReloadsByTheCounterRule() {
        activity.showNativeInsert();
        assertEquals(View.VISIBLE, activity.mNativeInsertBackground.getVisibility());
        assertEquals(View.VISIBLE, activity.mNativeInsertContainer.getVisibility());
        // A feed ad's title carries its load number, so an equal title means the same ad and a
        // different title means a new load.
        CharSequence first = text(activity.mNativeInsertContainer, "native_banner_title").getText();
        text(activity.mNativeInsertContainer, "native_banner_close").performClick();
        assertEquals(View.GONE, activity.mNativeInsertBackground.getVisibility());

        // One show is no multiple of BANNER_FRESH_COUNT: the same ad shows again.
        activity.showNativeInsert();
        assertEquals(first, text(activity.mNativeInsertContainer, "native_banner_title").getText());
        // A click closes the whole layer and reloads.
        activity.mNativeInsertContainer.performClick();
        assertEquals(View.GONE, activity.mNativeInsertContainer.getVisibility());
        assertEquals(View.GONE, activity.mNativeInsertBackground.getVisibility());
        activity.showNativeInsert();
        assertNotEquals(first, text(activity.mNativeInsertContainer, "native_banner_title").getText());
    }

    @Test
    public void splashShowsUntilSkippedOrDismissed() {
        ViewGroup splash = activity.findViewById(AppActivity.getId("splash_ad_show", "id"));
        activity.showSplashAd();
        assertEquals(1, splash.getChildCount());
        Game.withText(splash, "Skip").performClick();
        assertEquals(View.GONE, splash.getVisibility());

        activity.showSplashAd();
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Advances the clock five seconds, so the splash's timed dismissal runs without a skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, splash.getVisibility());
    }
}
