/*
 * On process start, loads a decoded list of strings from an app asset into the shared AppState
 * singleton. It then schedules a MenuTask to run on a background looper one second later, and
 * registers an ActivityTracker for activity lifecycle events. Errors while reading or parsing are
 * printed and swallowed, so startup goes on with whatever entries were added before the failure.
 */
package com.selteren.speedremoveads;

import speed.core.SpeedHelper;

import speed.menu.MenuTask;

import app.config.AppState;

import app.config.ActivityTracker;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;

public class RMApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        AppState appState = AppState.getInstance();
        try {
            // Reads an encoded asset holding a JSON array of strings
            InputStream inputStream = getAssets().open(SpeedHelper.decryptString("", ""));
            // Lines are appended with no separator, so any line breaks in the asset are dropped
            // and the decoder receives one joined string.
            StringBuffer stringBuffer = new StringBuffer();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringBuffer.append(line);
                }
                inputStream.close();
            }
            // A missing or empty asset skips decoding and leaves appState.list as it was.
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                String json = SpeedHelper.decryptString(stringBuffer.toString(), SpeedHelper.decryptString("", ""));
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    appState.list.add(jsonArray.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HandlerThread handlerThread = new HandlerThread(SpeedHelper.decryptString("", ""));
        handlerThread.start();
        // MenuTask runs on handlerThread's looper rather than the main thread, 1000 ms after
        // onCreate posts it.
        new Handler(handlerThread.getLooper()).postDelayed(new MenuTask(this, 1), 1000);
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }
}
