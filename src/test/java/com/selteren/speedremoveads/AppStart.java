/*
 * Robolectric test that launches LaunchActivity against the loopback update server with native
 * graphics, then dumps every window the WindowManager holds. Each window's size and texts are
 * printed, each is drawn into an ARGB bitmap and saved, and the latest toast text is printed
 * before the server stops.
 */
package com.selteren.speedremoveads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;

/**
 * Starts the app as Android does, with Robolectric as its host and the stub update server behind
 * https://service.example, lets a few seconds of app time pass, then prints what each window shows
 * and writes a PNG of each under target/. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void showWindows() throws Exception {
        UpdateServer server = new UpdateServer();
        // route must run before start, so that the app's first HTTPS request already goes to the
        // loopback server.
        server.route();
        start();
        pass(3000);
        // Holds the root view of every window added, both the activity's and any dialog's.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            System.out.println("window " + i + " (" + window.getWidth() + "x" + window.getHeight() + "): "
                    + texts(window));
            // A window that was never laid out, with width or height 0, makes createBitmap throw
            // and fails the test.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The target directory must already exist; the Maven build creates it when it
            // compiles, before tests run.
            try (OutputStream out = new FileOutputStream("target/window-" + i + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        server.stop();
    }
}
