// Part of the stand-in for the ad mediation SDK: what its loaders share. There is no ad network
// here: a loader made ready by onCreate answers each load at once with a numbered ad, and the
// ads show as plain views with one action word.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class MMAdLoader {
    /** The error a load answers before onCreate. */
    public static final int NOT_CREATED = -1;
    protected final String positionId;
    private boolean created;
    private int loads;

    protected MMAdLoader(Application application, String positionId) {
        this.positionId = positionId;
    }

    public void onCreate() {
        created = true;
    }

    /** The error to answer a load with, or null when the loader is ready. */
    protected MMAdError loadError() {
        return created ? null : new MMAdError(NOT_CREATED);
    }

    /** Counts the loads, so each ad has a name of its own. */
    protected String nextName() {
        return positionId + " #" + (++loads);
    }

    /** A plain ad: its name as white text on the given colour, and an action word in yellow. */
    public static LinearLayout adView(Context context, String name, int colour, String action,
                                      View.OnClickListener onAction) {
        LinearLayout view = new LinearLayout(context);
        view.setBackgroundColor(colour);
        TextView text = new TextView(context);
        text.setText("Ad " + name);
        text.setTextColor(Color.WHITE);
        text.setPadding(24, 24, 24, 24);
        view.addView(text);
        TextView word = new TextView(context);
        word.setText(action);
        word.setTextColor(Color.YELLOW);
        word.setPadding(24, 24, 24, 24);
        word.setOnClickListener(onAction);
        view.addView(word);
        return view;
    }

    /** Shows a plain ad as a dialog over the activity: its Close word dismisses it. */
    public static Dialog showDialog(Activity activity, String name, int colour) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView(activity, name, colour, "Close", word -> dialog.dismiss()));
        dialog.show();
        return dialog;
    }
}
