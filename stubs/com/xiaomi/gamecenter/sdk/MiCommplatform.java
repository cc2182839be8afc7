// Stand-in for the Xiaomi game centre SDK, written from this project's calls. There is no account
// service here: login succeeds with a fresh session once the user has agreed, and the exit
// dialog is a plain AlertDialog.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    /** Login's answer before the user agreed. */
    public static final int LOGIN_FAILED = -102;
    /** The exit dialog's answer for Exit; Cancel answers EXIT_CANCELLED. */
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELLED = 10002;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private boolean agreed;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** The game centre needs no permission beyond those the game asks for. */
    public void requestPermission(Activity activity) {
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i("MiCommplatform", agreed ? "login: a new session" : "login: failed, the user has not agreed");
        if (agreed) {
            listener.finishLoginProcess(0, new MiAccountInfo(UUID.randomUUID().toString()));
        } else {
            listener.finishLoginProcess(LOGIN_FAILED, null);
        }
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .show();
    }
}
