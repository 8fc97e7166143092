/*
 * Starts a background "check" thread, runs an upI update check on it after one second, then quits
 * that thread's looper.
 */
package tfa.tfaupdate;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class upSend {

    public static void tfaprocess(Context context) {
        HandlerThread handlerThread = new HandlerThread("check");
        handlerThread.start();
        new Handler(handlerThread.getLooper()).postDelayed(new upI(context), 1000);
        // Both runnables are posted with the same delay on one looper, so they run in posting
        // order. quitSafely runs after upI has finished.
        new Handler(handlerThread.getLooper()).postDelayed(handlerThread::quitSafely, 1000);
    }
}
