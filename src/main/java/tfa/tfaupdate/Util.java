/*
 * dpToPx rounds dp times density, so 8 dp at density 1.5 gives 12 px; isActivityRunning is true
 * only while the activity is neither finishing nor destroyed.
 */
package tfa.tfaupdate;

import android.app.Activity;
import android.content.Context;

public class Util {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isActivityRunning(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
