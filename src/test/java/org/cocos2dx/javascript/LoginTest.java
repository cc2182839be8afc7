/*
 * Checks how the login state decides what the back key does. Game.agreed() ends in a logged-in
 * session, while finishLoginProcess with failure codes leaves none. exitDialogOnBack presses back
 * and returns the exit dialog only if one is showing. With a session, the game centre's dialog
 * asks before the process is killed; without one, back goes the plain Android way and finishes the
 * activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** Presses back; the game centre's exit dialog it opened, or null. */
    private static AlertDialog exitDialogOnBack(AppActivity activity) {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be an older one, so only a dialog that is showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void agreedUserIsLoggedIn() {
        assertNotNull(exitDialogOnBack(Game.agreed()));
    }

    @Test
    public void failedOrRepeatedLoginKeepsNoSession() {
        AppActivity activity = Game.launch(0);
        // Neither result code leaves a session, so back must open no exit dialog.
        activity.finishLoginProcess(-18006, new MiAccountInfo("repeated"));
        activity.finishLoginProcess(-102, new MiAccountInfo("failed"));
        assertNull(exitDialogOnBack(activity));
    }

    @Test
    public void backWhenLoggedInExitsOnlyOnExit() {
        AppActivity activity = Game.agreed();
        exitDialogOnBack(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the button's posted work run before the process and the activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
        // The exit button kills the app's own process instead of finishing the activity.
        exitDialogOnBack(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backWhenNotLoggedInDoesWhatAndroidDoes() {
        AppActivity activity = Game.launch(0);
        // The down and up events go through dispatchKeyEvent, the path a real key press takes, so
        // the default back handling can finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isFinishing());
    }
}
