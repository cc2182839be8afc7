package org.cocos2dx.javascript;

/**
 * The log tag, the ad position ids, the ad refresh rule and the crash reporting app id. The ids
 * are placeholders, to be replaced by the ones the ad and crash services issue for the game.
 */
public class Constants {
    /**
     * Tests read the activity's log lines under this tag through Game.logs(Constants.TAG), so
     * renaming it changes what they find.
     */
    public static final String TAG = "AppActivity";
    public static final String SPLASH = "splash-position-id";
    public static final String BANNER = "banner-position-id";
    public static final String NATIVE = "native-position-id";
    public static final String INSERT = "insert-position-id";
    public static final String FULL = "full-position-id";
    public static final String VIDEO = "video-position-id";
    /** A banner or native ad is reloaded after this many shows, or at once after a click. */
    public static final int BANNER_FRESH_COUNT = 3;
    /** Whether the native banner shows its download button. */
    public static final boolean SHOW_NATIVE_BUTTON = true;
    public static final String BUGLY_ID = "bugly-app-id";
}
