/*
 * Posts the app's package name and version to a remote endpoint, parses the JSON reply and, when
 * hasNewVersion is false, may show a banner dialog through dialogTwo.show on the UI thread. How
 * often it shows is governed by state kept through Util: a first-run flag and a stored next-show
 * time. On the first run, firstShow decides whether to show at once; after that, the dialog shows
 * only once the clock passes the stored time. The context must be an Activity, because it is cast
 * for runOnUiThread; any exception is logged and ends the run.
 */
package com.selteren;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class upIs implements Runnable {

    private final Context context;

    public upIs(Context context) {
        this.context = context;
    }

    @Override
    public void run() {

        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);


            URL url = new URL("https://service.example/api/tor.php");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(60000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);

            // The body is form-encoded by hand, and the values are inserted without URL encoding.
            String postData = "packageName=" + packageName
                    + "&versionName=" + packageInfo.versionName
                    + "&versionCode=" + packageInfo.versionCode
                    + "&dialogVersion=1.0.0";

            // With doOutput set, writing this body sends the POST request; getBytes uses the
            // platform default charset.
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(postData.getBytes());
            outputStream.flush();
            outputStream.close();

            // readLine strips line breaks, so a multi-line response is joined into one string
            // before JSON parsing.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            Log.e("wjjj","" + stringBuilder);

            // A reply that is not a JSON object throws here and is caught below, so nothing is
            // shown.
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            boolean hasNewVersion = jsonObject.optBoolean("hasNewVersion", false);
            // A reply with no hasNewVersion key defaults to false, so the banner paths also run in
            // that case.
            if (!hasNewVersion) {
                boolean canClose = jsonObject.optBoolean("canClose",true);

                boolean firstShow = jsonObject.optBoolean("firstShow",true);
                // intervalTime is added to the current time in milliseconds; the default of 1
                // allows the next show after 1 ms, and a value of 3600000 would hold it back for
                // one hour.
                long intervalTime = jsonObject.optLong("intervalTime",1);

                String bannerUrl = jsonObject.optString("bannerUrl");
                int bannerWidth = jsonObject.optInt("bannerWidth");
                int bannerHeight = jsonObject.optInt("bannerHeight");
                String webUrl = jsonObject.optString("url");
                // On the first run the flag is cleared on both branches, so every later run goes
                // through the time check instead.
                if (Util.getIsFirst(context)) {
                    if (firstShow) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogTwo.show(context, bannerUrl,webUrl,canClose, bannerWidth,bannerHeight);
                            }
                        });
                        // The next-show time is stored on this thread right after posting, before
                        // the dialog actually appears on the UI thread.
                        Util.setDialogLastShowTime(System.currentTimeMillis() + intervalTime, context);
                        Util.setIsFirst(false, context);
                    } else {
                        Util.setIsFirst(false, context);
                    }
                } else {
                    // The comparison is strict: the dialog shows only once the current time is
                    // past the stored time.
                    if (System.currentTimeMillis() > Util.getDialogLastShowTime(context)) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialogTwo.show(context, bannerUrl,webUrl,canClose, bannerWidth,bannerHeight);
                            }
                        });
                        Util.setDialogLastShowTime(System.currentTimeMillis() + intervalTime, context);
                    }
                }
            }

        } catch (Exception e) {
            Log.e("wjjj","ee: " + e.getMessage());
        }
    }

    /**
     * Unlike the reading loop in run, this keeps line breaks by appending a newline after each
     * line. The reader is closed in finally, and an IOException is printed and the partial text
     * returned.
     */
    private String convertStreamToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return stringBuilder.toString();
    }
}
