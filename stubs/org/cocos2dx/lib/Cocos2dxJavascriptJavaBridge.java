// Stand-in for the Cocos2d-x script bridge. There is no script engine here: each script line is
// written to the log under TAG, where a run or a test reads it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascript";

    /**
     * Returns nothing here, unlike the engine's native version, which returns an int.
     */
    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
