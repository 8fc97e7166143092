/*
 * Builds the floating speed menu as a vertical stack: AppState's title, subtitle and summary
 * texts, a label showing the speed level, a seek bar, three link buttons and a footer.
 * attachToWindow then lays it over the activity's content in the top end corner. The seek bar's
 * listener gets the menu and the label, so it can change the level and its text.
 */
package speed.menu;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.joke.speedmenu.widget.SpeedMenu.SpeedMenuLayout;

import app.config.AppState;
import app.ui.LinkClickListener;
import app.ui.SpeedSeekBarListener;

// The speed menu, floating in a corner over the activity's own content.
public final class FloatingMenu extends SpeedMenuLayout {

    public final Activity activity;

    public FloatingMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        AppState state = AppState.getInstance();
        setBackgroundColor(0xE0263238);
        // This is 8 dp in pixels, so at density 2 it is 16 px, and the seek bar below is 20 times
        // that, 160 dp wide.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addText(state.titleText);
        addText(state.subtitleText);
        addText(state.summaryText);

        // Shows the default level 1 until the seek bar moves; SpeedMenuTest finds this label as
        // the child directly before the seek bar, so the order matters.
        TextView valueLabel = addText(String.valueOf(speedLevel));
        SeekBar seekBar = new SeekBar(activity);
        // Max 9 gives ten positions; in SpeedMenuTest, two steps right from 0 read "3", so
        // position p shows level p + 1.
        seekBar.setMax(9);
        seekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this, valueLabel, activity));
        addView(seekBar, new LayoutParams(pad * 20, ViewGroup.LayoutParams.WRAP_CONTENT));

        String[] words = {"Link 1", "Link 2", "Link 3"};
        for (int i = 0; i < words.length; i++) {
            Button button = new Button(activity);
            button.setText(words[i]);
            // The index tells LinkClickListener which link to open; SpeedMenuTest expects buttons
            // 0, 1 and 2 to open AppState's first, second and third URL.
            button.setOnClickListener(new LinkClickListener(activity, i));
            addView(button);
        }
        addText(state.footerText);
    }

    private TextView addText(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        addView(view);
        return view;
    }

    public void attachToWindow() {
        // addContentView adds the menu above the activity's existing layout in its content frame,
        // rather than replacing it.
        activity.addContentView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
