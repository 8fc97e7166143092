/*
 * Holds the menu's base layout, a vertical LinearLayout whose speedLevel and speedEnabled fields
 * applySpeed turns into the process-wide animator duration scale; the outer class only nests it
 * and cannot be created.
 */
package com.joke.speedmenu.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.LinearLayout;

public final class SpeedMenu {

    private SpeedMenu() {
    }

    // The speed menu's layout: its level and switch set how fast the app's animations run.
    public static class SpeedMenuLayout extends LinearLayout {

        public int speedLevel = 1;
        public boolean speedEnabled;

        public SpeedMenuLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public void applySpeed() {
            // With level 3 and the switch on, the scale is 1/3, so animations run three times as
            // fast; with the switch off it is always 1.
            ValueAnimator.setDurationScale(speedEnabled ? 1f / speedLevel : 1f);
        }
    }
}
