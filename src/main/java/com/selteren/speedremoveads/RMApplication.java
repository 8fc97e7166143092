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
            InputStream open = getAssets().open(SpeedHelper.decryptString("", ""));
            StringBuffer stringBuffer = new StringBuffer();
            if (open != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(open);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
                open.close();
            }
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
                String decryptString = SpeedHelper.decryptString(stringBuffer.toString(), SpeedHelper.decryptString("", ""));
                JSONArray jSONArray = new JSONArray(decryptString);
                for (int i = 0; i < jSONArray.length(); i++) {
                    appState.list.add(jSONArray.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HandlerThread handlerThread = new HandlerThread(SpeedHelper.decryptString("", ""));
        handlerThread.start();
        new Handler(handlerThread.getLooper()).postDelayed(new MenuTask(this, 1), 1000);
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }
}
