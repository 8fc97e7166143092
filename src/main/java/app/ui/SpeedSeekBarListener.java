/*
 * Passes seek bar moves made by the user to a SpeedMenuLayout. It stores a speed level, shows that
 * level on a label, then either enables speed or flips it on and off before calling applySpeed.
 * Changes made in code are ignored, and touch start and stop need no handling.
 */
package app.ui;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.joke.speedmenu.widget.SpeedMenu.SpeedMenuLayout;

import speed.core.SpeedHelper;

public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SpeedMenuLayout menuLayout;
    public final TextView valueLabel;

    public SpeedSeekBarListener(SpeedMenuLayout menuLayout, TextView valueLabel, Context context) {
        this.menuLayout = menuLayout;
        this.valueLabel = valueLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Filtering on fromUser keeps setProgress calls from changing the level or flipping the
        // speed flag.
        if (fromUser) {
            // Progress is zero-based, so position 0 gives level 1 and position 4 gives level 5,
            // and the level is never 0.
            int value = progress + 1;
            menuLayout.speedLevel = value;
            String msg = SpeedHelper.decryptString("", "") + value;
            valueLabel.setText(msg);
            // The lowest position toggles the speed on/off; any other position switches it on.
            if (progress == 0) {
                // Every callback that reports progress 0 flips the flag again, so the state
                // depends on how many such events arrive.
                menuLayout.speedEnabled = !menuLayout.speedEnabled;
                menuLayout.applySpeed();
            } else {
                menuLayout.speedEnabled = true;
                menuLayout.applySpeed();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
