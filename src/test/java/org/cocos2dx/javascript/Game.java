package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the game as Android would, and reads what it sends to the game script. */
final class Game {
    /**
     * The activity's request is compared to this array with assertArrayEquals, so order and
     * content must match.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /** The activity that the manifest names as the launcher, launched with these extra flags. */
    static AppActivity launch(int flags) {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the manifest's launcher activity. With none, it is null and addFlags throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(flags);
        try {
            Class<? extends AppActivity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(AppActivity.class);
            // setup() runs create, start, post-create, resume and makes the activity visible.
            return Robolectric.buildActivity(launcher, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launched, the permissions granted as a user grants them, then the script's userAgreement(). */
    static AppActivity agreed() {
        AppActivity activity = launch(0);
        // Granted first, userAgreement() starts the SDKs at once instead of waiting for
        // onRequestPermissionsResult.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.userAgreement();
        return activity;
    }

    /** The script lines sent so far, once the 300 ms that delayCallJS waits have passed. */
    static List<String> scripts() {
        // Moves the looper clock 300 ms and runs what is then due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Nothing is cleared here, so the lines pile up until ShadowLog.clear().
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The messages logged under this tag so far. */
    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The first view under root that shows this text, or null. */
    static View withText(View root, String text) {
        // contentEquals compares characters, so styled or spanned text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first, in child order: the first match wins.
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
