/*
 * Posts the package name, version name and version code to an update endpoint. When the JSON reply
 * has hasNewVersion true, it switches to the UI thread to show an optional toast and then the
 * upDialog built from that same reply. The context must be an Activity. Network and parse errors
 * on this thread are logged and dropped, but exceptions raised later inside the UI runnable fall
 * outside this try.
 */
package tfa.tfaupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class upI implements Runnable {

    private final Context context;

    public upI(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);


            URL url = new URL("https://service.example/api/tua.php");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(60000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);

            // Same hand-built form body as the banner check, with the values not URL-encoded.
            String postData = "packageName=" + packageName
                    + "&versionName=" + packageInfo.versionName
                    + "&versionCode=" + packageInfo.versionCode
                    + "&dialogVersion=1.0.0";

            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(postData.getBytes());
            outputStream.flush();
            outputStream.close();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();

            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            boolean hasNewVersion = jsonObject.optBoolean("hasNewVersion", false);
            // This acts only when hasNewVersion is true, the opposite of the banner check in upIs;
            // a missing key means nothing is shown.
            if (hasNewVersion) {
                final String toast = jsonObject.optString("toast");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty toast string skips the toast, but the dialog is still shown.
                        if (toast != null && !toast.equals("")) {
                            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                        }
                        upDialog.show(context, jsonObject, packageName);
                    }
                });
            }

        } catch (Exception e) {
            Log.e("wjjj","ee:" +e);
        }
    }

}
