/*
 * Builds a modal dialog in code from a server JSON object and shows it. The dialog has a black
 * title bar with a close "X", a white rounded box holding the content text, and a tinted action
 * button, all on a rounded light-blue background. Text and colours come from the JSON, with
 * fallback colours when keys are absent. The button opens either a custom deep link or
 * button_link. show must run on the UI thread with an Activity context, and it does nothing when
 * Util.isActivityRunning reports the activity is not running. DownloadImageTask fetches a bitmap
 * from a URL off the main thread and sets it on an ImageView.
 */
package tfa.tfaupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

import org.json.JSONObject;

public class upDialog {
    public static void show(Context context, JSONObject jsonObject, String mPackageName) {
        try {
            // canClose defaults to false, which makes the dialog ignore the back key (applied
            // through setCancelable below).
            boolean canClose = jsonObject.optBoolean("canClose",false);
            // callbackhm chooses whether the button tries the custom deep link first or opens
            // button_link directly.
            boolean canCB = jsonObject.optBoolean("callbackhm",false);
            String modtitle = jsonObject.optString("modtitle");
            String modicon = jsonObject.optString("modicon");
            String modauthor = jsonObject.optString("modauthor");
            String content = jsonObject.optString("content");
            // The fallback colour applies only when the key is absent. A malformed colour string
            // makes Color.parseColor throw, which the outer catch rethrows, so the dialog is never
            // shown.
            String content_cor = jsonObject.optString("content_cor", "#000000");
            String button = jsonObject.optString("button");
            String button_cor = jsonObject.optString("button_cor", "#000000");
            String button_link = jsonObject.optString("button_link");

            String title = jsonObject.optString("title");
            String title_cor = jsonObject.optString("title_cor", "#ffffff");


            // Spacing is given in dp and converted once to pixels for this context's screen, then
            // reused for padding, margins and corner radii.
            int d2 =  Util.dpToPx(context, 2);
            int d4 =  Util.dpToPx(context, 4);
            int d8 =  Util.dpToPx(context, 8);
            int d16 =  Util.dpToPx(context, 16);
            int d24 =  Util.dpToPx(context, 24);


            final Dialog dialog = new Dialog(context);
            // requestWindowFeature must be called before any content is added, or the framework
            // throws; that is why it comes first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets only the rounded corners of mainLayout show,
            // instead of the default dialog frame.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(0, d16,0, d16);


            Button messageButton = new Button(context);
            // The padding spaces widen the button around its label.
            messageButton.setText("      " + button + "      ");
            messageButton.setTextSize(16);
            messageButton.setAllCaps(false);
            messageButton.setTypeface(null, Typeface.BOLD);
            messageButton.setTextColor(Color.WHITE);
            messageButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(button_cor)));
            messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canCB){
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The title, icon and author are URI-encoded in the query, but the
                            // package name is inserted as it is. If no activity handles this
                            // scheme, startActivity throws ActivityNotFoundException and the catch
                            // opens button_link instead.
                            intent.setData(Uri.parse("modupdate://starthm/detail?title=" + Uri.encode(modtitle) + "&icon=" + Uri.encode(modicon) + "&packageName=" + mPackageName + "&author=" + Uri.encode(modauthor)+"&whereweb=tfa"));
                            context.startActivity(intent);
                        }catch (Exception e){
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(button_link));
                            context.startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(button_link));
                        context.startActivity(intent);
                    }
                    // The dialog is dismissed after either launch path has started its activity.
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });
            layout.addView(messageButton);

            LinearLayout messageLayout = new LinearLayout(context);
            messageLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The side and top margins leave the light-blue main background visible as a border
            // around the message box.
            layoutParams.setMargins(d24, d16, d24, 0);
            messageLayout.setLayoutParams(layoutParams);

            GradientDrawable messageLayoutBackground = new GradientDrawable();
            messageLayoutBackground.setColor(Color.parseColor("#ffffff")); // Màu nền bên trong
            messageLayoutBackground.setCornerRadius(d4);

            TextView messageContent = new TextView(context);
            messageContent.setText(content);
            messageContent.setTextSize(14);
            messageContent.setTextColor(Color.parseColor(content_cor));
            messageContent.setPadding(d24, d16, d16, d16);
            messageContent.setTypeface(null, Typeface.BOLD);
            messageLayout.addView(messageContent);
            messageLayout.setBackground(messageLayoutBackground);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#000000"));
            gradientDrawable.setCornerRadius(d2);
            // FrameLayout's default child params fill the width, so the title and the "X" share
            // one row: gravity centres the title and pushes the "X" to the end.
            FrameLayout topLayout = new FrameLayout(context);
            topLayout.setPadding(d8, d8, d8, d8);
            topLayout.setBackground(gradientDrawable);
            TextView titleTextView = new TextView(context);
            titleTextView.setText(title);
            titleTextView.setTextSize(16);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setTypeface(null, Typeface.BOLD);
            titleTextView.setTextColor(Color.parseColor(title_cor));

            TextView closeTextView = new TextView(context);
            closeTextView.setText("X");
            closeTextView.setTextSize(16);
            closeTextView.setGravity(Gravity.END);
            closeTextView.setTypeface(null, Typeface.BOLD);
            closeTextView.setTextColor(Color.GRAY);
            closeTextView.setPadding(0, 0, d16, 0);
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
            });


            topLayout.addView(titleTextView);
            topLayout.addView(closeTextView);
            linearLayout.addView(topLayout);
            linearLayout.addView(messageLayout);

            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(Color.parseColor("#8CA0E3"));
            backgroundDrawable.setCornerRadius(d4); // Đặt bo tròn viền

            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            mainLayout.setBackground(backgroundDrawable); // Đặt viền bo tròn
            mainLayout.addView(linearLayout);
            // Order sets the layout: the header and message block sit above the button row.
            mainLayout.addView(layout);

            dialog.addContentView(mainLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            // canClose controls only the back key; touches outside the dialog never dismiss it.
            dialog.setCancelable(canClose);
            dialog.setCanceledOnTouchOutside(false);
            if (context != null) {
                // The cast needs an Activity context. Showing a dialog for an activity that is no
                // longer running would fail with a window token error, so the method returns
                // quietly instead.
                if (!Util.isActivityRunning((Activity) context)) {
                    return;
                }
                dialog.show();
            }
        } catch (Exception e) {
            // Any failure in building the dialog is rethrown unchecked to the caller; upI calls
            // show from a runnable on the UI thread.
            throw new RuntimeException(e);
        }
    }



    /**
     * Only urls[0] is used. If the download or decode fails, null is returned and onPostExecute
     * sets a null bitmap, which clears the image.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }
        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
