package org.cocos2dx.javascript;

import android.app.Activity;

/** Stand-in for the Cocos engine's game activity. */
public class AppActivity extends Activity {
    private static AppActivity activity;

    public AppActivity() {
        // Only the most recently constructed instance is kept.
        activity = this;
    }

    public static AppActivity getActivityClass() {
        // Null until an AppActivity is constructed.
        return activity;
    }
}
