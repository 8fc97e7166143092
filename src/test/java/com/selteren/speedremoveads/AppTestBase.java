/*
 * Base for the Robolectric tests. start runs LaunchActivity through create, start and resume. pass
 * advances the paused main looper in 100 ms steps and sleeps a little in real time so that real
 * background threads can progress. waitUntil repeats pass until a condition holds, and views and
 * texts search a view tree. Frames are paused before each test and AppState's singleton is cleared
 * after it.
 */
package com.selteren.speedremoveads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import app.config.AppState;

// Starts the app's launch screen as Android does and lets app time pass, with its background threads.
public abstract class AppTestBase {

    @Before
    public void pauseFrames() {
        // frames run as app time passes, not all at once
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void resetState() {
        // Clearing the singleton keeps state from one test, such as loaded or the menu, from
        // carrying into the next.
        AppState.instance = null;
    }

    static LaunchActivity start() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    static void pass(long millis) {
        // Steps run in whole 100 ms units, rounding up: pass(250) runs at t = 0, 100 and 200,
        // advancing 300 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives HandlerThreads and network threads, which idleFor does not
                // drive, time to run between steps; 3000 ms of app time thus takes at least 600 ms
                // of wall time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitUntil(BooleanSupplier condition) {
        // At most 500 rounds of 100 ms, about 50 s of app time, before the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            pass(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order walk, so a parent comes before its children and siblings keep their child
        // order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(views(group.getChildAt(i), type));
            }
        }
        return found;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }
}
