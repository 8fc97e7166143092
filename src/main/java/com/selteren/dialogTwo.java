/*
 * Builds and shows a frameless banner dialog: an ImageView of width by height dp, filled from
 * bannerUrl by upDialog.DownloadImageTask, that opens url in a viewing activity and dismisses
 * itself when tapped. When canClose is true, a gray bold X in the top end corner dismisses it and
 * back cancels it; otherwise neither exists, and tapping the image is the only way out. The
 * context must be an Activity, since it is cast before the dialog is shown.
 */
package com.selteren;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import tfa.tfaupdate.Util;
import tfa.tfaupdate.upDialog;

// The promo banner: an image that opens its link, in upDialog's manner.
public class dialogTwo {
    public static void show(Context context, String bannerUrl, String url, boolean canClose, int width, int height) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background removes the default dialog frame, so only the banner and
        // the X show.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        FrameLayout mainLayout = new FrameLayout(context);
        ImageView banner = new ImageView(context);
        banner.setScaleType(ImageView.ScaleType.FIT_XY);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        mainLayout.addView(banner, new FrameLayout.LayoutParams(Util.dpToPx(context, width), Util.dpToPx(context, height)));
        new upDialog.DownloadImageTask(banner).execute(bannerUrl);

        if (canClose) {
            TextView closeTextView = new TextView(context);
            closeTextView.setText("X");
            closeTextView.setTextSize(16);
            closeTextView.setTypeface(null, Typeface.BOLD);
            closeTextView.setTextColor(Color.GRAY);
            int d8 = Util.dpToPx(context, 8);
            closeTextView.setPadding(d8, 0, d8, 0);
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Added after the banner, so the FrameLayout draws the X on top of the image.
            mainLayout.addView(closeTextView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        dialog.addContentView(mainLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        dialog.setCancelable(canClose);
        // Touches outside never close it, whatever canClose is.
        dialog.setCanceledOnTouchOutside(false);
        // A finishing or destroyed activity has no window to attach to, and showing would throw,
        // so the dialog is dropped unshown.
        if (Util.isActivityRunning((Activity) context)) {
            dialog.show();
        }
    }
}
