/*
 * Holds one process-wide record of UI texts, three link addresses, the current activity and the
 * floating menu, built on first use through getInstance. The constructor fills all nine text and
 * address fields from SpeedHelper.decryptString and leaves loaded false. StartupTask later reads
 * activity to build the floating menu and sets loaded once that menu is attached, so activity must
 * be assigned before that task runs.
 */
package app.config;

import speed.core.SpeedHelper;
import speed.menu.FloatingMenu;

import android.app.Activity;

import java.util.ArrayList;

public final class AppState {

    /**
     * Volatile so that a thread passing the unlocked null check also sees the fields the
     * constructor wrote.
     */
    public static volatile AppState instance;
    public final ArrayList list = new ArrayList();
    public Activity activity;
    public String titleText, footerText, noticeText;
    public String subtitleText, summaryText, shareText;
    public FloatingMenu floatingMenu;
    public String firstUrl, secondUrl, thirdUrl;
    public boolean loaded;

    public AppState() {
        titleText = SpeedHelper.decryptString("", "");
        subtitleText = SpeedHelper.decryptString("", "");
        summaryText = SpeedHelper.decryptString("", "");
        firstUrl = SpeedHelper.decryptString("", "");
        footerText = SpeedHelper.decryptString("", "");
        secondUrl = SpeedHelper.decryptString("", "");
        shareText = SpeedHelper.decryptString("", "");
        thirdUrl = SpeedHelper.decryptString("", "");
        noticeText = SpeedHelper.decryptString("", "");
        loaded = false;
    }

    // Lazily created shared instance (double-checked locking).
    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }
}
