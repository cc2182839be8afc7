package org.cocos2dx.javascript;

import android.content.Context;
import android.provider.Settings;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Device and SDK services that the activity uses on the game's behalf.
 */
public class JSBridge {
    /**
     * This device's Android id. Needs AppActivity.mActivity to be set.
     */
    public static String getDeviceId() {
        // Throws NullPointerException if AppActivity.mActivity is still null.
        return Settings.Secure.getString(AppActivity.mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Starts Bugly crash reporting under the given app id.
     */
    public static void initSDK(Context context, String appId) {
        // Bugly's third argument, false, turns its debug mode off. The application context
        // outlives the passed activity.
        CrashReport.initCrashReport(context.getApplicationContext(), appId, false);
    }
}
