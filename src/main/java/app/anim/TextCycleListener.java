/*
 * Each animation frame shows one of the activity's loading texts on the label, chosen by the
 * animator's current value, which must be an Integer for the cast to work.
 */
package app.anim;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.selteren.speedremoveads.LaunchActivity;

public final class TextCycleListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView label;
    public final LaunchActivity activity;

    public TextCycleListener(LaunchActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int step = (Integer) animation.getAnimatedValue();
        String[] texts = activity.loadingTexts;
        // The modulo wraps the step around the array, so step 5 with 3 texts picks index 2.
        String fmt = texts[step % texts.length];
        label.setText(String.format(fmt));
    }
}
