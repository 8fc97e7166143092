/*
 * Robolectric tests of the launch-time update and banner checks against a loopback update server
 * that is created and routed before each test and stopped after it. A newer server version must
 * show an update dialog that back cannot close, along with a toast and a download button, and the
 * button's target changes when callbackhm is set. An up-to-date app must show the promo banner on
 * first start, honour intervalTime and canClose, and show nothing when firstShow is false.
 */
package com.selteren.speedremoveads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends AppTestBase {

    private UpdateServer server;

    @Before
    public void serve() throws Exception {
        server = new UpdateServer();
        server.route();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<Dialog> dialogs() {
        return ShadowDialog.getShownDialogs();
    }

    private static View contentOf(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    // Lets both checks of `starts` launches be answered and their answers reach the screen.
    private void answerChecks(int starts, int dialogsShown) {
        // The exact count after one more second catches a dialog that arrives late or extra, which
        // the at-least test in waitUntil would miss.
        waitUntil(() -> server.answered.get() == 2 * starts && dialogs().size() >= dialogsShown);
        pass(1000);
        assertEquals(dialogsShown, dialogs().size());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        LaunchActivity activity = start();
        answerChecks(1, 1);
        Dialog dialog = dialogs().get(0);
        assertTrue(texts(contentOf(dialog)).contains("Update available"));
        assertEquals("A new version is out", ShadowToast.getTextOfLatestToast());
        // Back leaves the update dialog open, which shows that it is not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        views(contentOf(dialog), Button.class).get(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://service.example/download", shadowOf(activity).getNextStartedActivity().getDataString());

        // Editing server.data changes later answers, because each reply copies its section when
        // the request arrives.
        server.data.getJSONObject("tua").put("callbackhm", true);
        // With the three colour keys gone, the dialog must still build, and callbackhm makes the
        // button open a modupdate link carrying the app title.
        for (String colour : new String[]{"title_cor", "content_cor", "button_cor"}) {
            server.data.getJSONObject("tua").remove(colour);
        }
        // A second launch in the same test adds to the answered count and to the shown dialogs,
        // hence 2 launches and 2 dialogs.
        LaunchActivity second = start();
        answerChecks(2, 2);
        views(contentOf(dialogs().get(1)), Button.class).get(0).performClick();
        assertTrue(shadowOf(second).getNextStartedActivity().getDataString()
                .startsWith("modupdate://starthm/detail?title=Speed%20Menu&icon="));
    }

    @Test
    public void currentAppShowsTheBannerOnFirstStart() throws Exception {
        // With the server at version 1, the posted app version is not below it, so hasNewVersion
        // is false and the banner path runs instead.
        server.data.put("versionCode", 1);
        LaunchActivity activity = start();
        answerChecks(1, 1);
        Dialog banner = dialogs().get(0);
        ImageView image = views(contentOf(banner), ImageView.class).get(0);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        // The 300 px width shows that the bitmap decoded from the server's banner image was set,
        // not just some drawable.
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        image.performClick();
        assertFalse(banner.isShowing());
        assertEquals("https://service.example/promo", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bannerWaitsForItsInterval() throws Exception {
        server.data.put("versionCode", 1);
        // With a 3000 ms interval, the second launch comes too soon and shows nothing; after a
        // real 3 s sleep, the third launch shows the banner again.
        server.data.getJSONObject("tor").put("intervalTime", 3000);
        start();
        answerChecks(1, 1);
        start();
        answerChecks(2, 1);

        // Set before the third launch, so its banner has no X and back cannot close it.
        server.data.getJSONObject("tor").put("canClose", false);
        Thread.sleep(3000);
        start();
        answerChecks(3, 2);
        Dialog banner = dialogs().get(1);
        banner.onBackPressed();
        assertTrue(banner.isShowing());
        assertFalse(texts(contentOf(banner)).contains("X"));
    }

    @Test
    public void noBannerOnFirstStartWithoutFirstShow() throws Exception {
        server.data.put("versionCode", 1);
        server.data.getJSONObject("tor").put("firstShow", false);
        start();
        // Both checks must still be answered, but no dialog may appear.
        answerChecks(1, 0);
    }
}
