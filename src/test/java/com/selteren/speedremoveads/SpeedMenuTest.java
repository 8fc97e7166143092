/*
 * Robolectric tests of the launch screen and the floating menu. They check that the loading text
 * changes over time, that the menu is added once to the activity's content, that the seek bar
 * drives the label, speedEnabled and the global animator duration scale, and that the three
 * buttons start view intents for AppState's three URLs.
 */
package com.selteren.speedremoveads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppState;
import speed.menu.FloatingMenu;

@RunWith(RobolectricTestRunner.class)
public class SpeedMenuTest extends AppTestBase {

    private static FloatingMenu menuOf(LaunchActivity activity) {
        // The menu exists only once AppState reports loaded; waitUntil drives the looper until
        // then and fails after about 50 s of app time.
        waitUntil(() -> AppState.getInstance().loaded);
        return AppState.getInstance().floatingMenu;
    }

    private static void press(SeekBar bar, int keyCode) {
        // AbsSeekBar's default key step is max/20 rounded, at least 1, so with max 9 each down/up
        // pair moves the bar one position.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void launchTextCyclesAsTimePasses() {
        LaunchActivity activity = start();
        TextView label = activity.findViewById(R.id.init_des);
        pass(100);
        String first = label.getText().toString();
        // With four texts over 2 s, each lasts 500 ms, so a read at 100 ms and another at 600 ms
        // fall on different texts.
        pass(500);
        assertNotEquals(first, label.getText().toString());
        assertTrue(Arrays.asList(activity.loadingTexts).contains(label.getText().toString()));
    }

    @Test
    public void menuFloatsOverTheActivityOnce() {
        LaunchActivity activity = start();
        FloatingMenu menu = menuOf(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, menu.getParent());
        // Three more seconds let any further polling run, so the count shows that no second menu
        // was attached.
        pass(3000);
        assertEquals(1, views(content, FloatingMenu.class).size());
    }

    @Test
    public void seekBarSetsTheSpeedLevel() {
        FloatingMenu menu = menuOf(start());
        SeekBar bar = views(menu, SeekBar.class).get(0);
        // Relies on FloatingMenu adding the value label directly before the seek bar.
        TextView label = (TextView) menu.getChildAt(menu.indexOfChild(bar) - 1);
        press(bar, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(bar, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two steps right from progress 0 reach progress 2, shown as level 3; the switch turns on
        // and the duration scale becomes 1/3.
        assertEquals("3", label.getText().toString());
        assertTrue(menu.speedEnabled);
        assertEquals(1 / 3f, ValueAnimator.getDurationScale(), 1e-6);

        press(bar, KeyEvent.KEYCODE_DPAD_LEFT);
        press(bar, KeyEvent.KEYCODE_DPAD_LEFT);
        // Back at progress 0 the label reads 1, the switch is off and the scale returns to 1.
        assertEquals("1", label.getText().toString());
        assertFalse(menu.speedEnabled);
        assertEquals(1f, ValueAnimator.getDurationScale(), 1e-6);
    }

    @Test
    public void buttonsOpenTheThreeLinks() {
        LaunchActivity activity = start();
        FloatingMenu menu = menuOf(activity);
        AppState state = AppState.getInstance();
        // The URLs are set after the menu is built, so the buttons pass only if the click reads
        // AppState at click time.
        state.firstUrl = "https://one.example/";
        state.secondUrl = "https://two.example/";
        state.thirdUrl = "https://three.example/";
        List<Button> buttons = views(menu, Button.class);
        assertEquals(3, buttons.size());
        for (int i = 0; i < 3; i++) {
            buttons.get(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only its
            // own button's intent.
            assertEquals(Arrays.asList(state.firstUrl, state.secondUrl, state.thirdUrl).get(i),
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
