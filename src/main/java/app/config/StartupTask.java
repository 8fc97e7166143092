/*
 * In mode 0, builds a floating menu from the shared AppState activity, attaches it to the window
 * and then marks the state loaded. Any other mode does nothing.
 */
package app.config;

import speed.menu.FloatingMenu;

public final class StartupTask implements Runnable {

    public final int mode;

    public StartupTask(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                AppState.getInstance().floatingMenu = new FloatingMenu(AppState.getInstance().activity);
                AppState.getInstance().floatingMenu.attachToWindow();
                // Reached only after attachToWindow returns, so an exception there leaves loaded
                // false.
                AppState.getInstance().loaded = true;
                break;
            default:
                break;
        }
    }
}
