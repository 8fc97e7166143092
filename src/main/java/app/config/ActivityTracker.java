/*
 * Lifecycle callbacks that point AppState's shared activity field at whichever activity resumed
 * last, and clear it when that same activity is destroyed; all other callbacks do nothing.
 * MenuTask polls that field to decide when the menu can be shown.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Keeps AppState's activity on the activity in front.
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppState.getInstance().activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares by identity, so destroying an older activity after a newer one has resumed
        // leaves the newer one in the field.
        if (AppState.getInstance().activity == activity) {
            AppState.getInstance().activity = null;
        }
    }
}
