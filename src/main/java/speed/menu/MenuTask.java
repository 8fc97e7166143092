/*
 * A Runnable whose mode 1 polls AppState for a resumed activity and, once one exists, hands
 * StartupTask(0) to that activity's UI thread; any other mode does nothing.
 */
package speed.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.config.AppState;
import app.config.StartupTask;

public final class MenuTask implements Runnable {

    public final Context context;
    public final int mode;

    public MenuTask(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                // Waits for an activity in front, looking again each second, then shows the menu once.
                AppState state = AppState.getInstance();
                // Once loaded is true the polling ends, so a task reposted earlier cannot show the
                // menu a second time.
                if (state.loaded) {
                    break;
                }
                if (state.activity == null) {
                    // Reposts itself on the calling thread's looper; on a thread without a looper,
                    // myLooper is null and the Handler constructor throws.
                    new Handler(Looper.myLooper()).postDelayed(this, 1000);
                } else {
                    state.activity.runOnUiThread(new StartupTask(0));
                }
                break;
            default:
                break;
        }
    }
}
