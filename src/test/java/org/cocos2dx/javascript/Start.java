package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, under Robolectric as the Android host: launches AppActivity from the manifest with
 * its log printed, grants the permissions as a user would, then makes the game script's first
 * call, userAgreement(). Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // Prints each log line to standard output as it is logged.
        ShadowLog.stream = System.out;
        Game.agreed();
        // Waits the 300 ms so the delayed onResume call reaches the script before the run ends.
        Game.scripts();
    }
}
