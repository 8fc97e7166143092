/*
 * Launch screen that cycles a loading label through loadingTexts forever, starts upSend.tfaprocess
 * at once, and runs upIs a second later on a background HandlerThread named "banner", which then
 * quits.
 */
package com.selteren.speedremoveads;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.anim.TextCycleListener;
import com.selteren.upIs;
import tfa.tfaupdate.upSend;

public class LaunchActivity extends Activity {

    public String[] loadingTexts = {"Loading", "Loading.", "Loading..", "Loading..."};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView label = findViewById(R.id.init_des);
        // The value runs 0 to 4 over 2000 ms and repeats, so each of the four texts gets about
        // half a second as TextCycleListener maps the value to a label.
        ValueAnimator animator = ValueAnimator.ofInt(0, loadingTexts.length);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new TextCycleListener(this, label));
        animator.start();

        upSend.tfaprocess(this);
        HandlerThread handlerThread = new HandlerThread("banner");
        handlerThread.start();
        new Handler(handlerThread.getLooper()).postDelayed(new upIs(this), 1000);
        // Both runnables have the same delay on the same looper, so quitSafely is queued behind
        // upIs and lets it finish first; messages posted to this looper after the quit are not
        // delivered.
        new Handler(handlerThread.getLooper()).postDelayed(handlerThread::quitSafely, 1000);
    }
}
