/*
 * Opens one of the three AppState addresses when clicked, picked by the index fixed at
 * construction. Each branch builds an Intent with an action from SpeedHelper.decryptString and the
 * chosen address as its data, then starts it through the stored context.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.config.AppState;
import speed.core.SpeedHelper;

public final class LinkClickListener implements View.OnClickListener {

    public final Context context;
    public final int index;

    public LinkClickListener(Context context, int index) {
        this.index = index;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                Intent first = new Intent();
                first.setAction(SpeedHelper.decryptString("", ""));
                // The address is read at click time, so a change to AppState after the listener is
                // built still takes effect.
                first.setData(Uri.parse(AppState.getInstance().firstUrl));
                context.startActivity(first);
                break;
            case 1:
                Intent second = new Intent();
                second.setAction(SpeedHelper.decryptString("", ""));
                second.setData(Uri.parse(AppState.getInstance().secondUrl));
                context.startActivity(second);
                break;
            // Every index other than 0 and 1 lands here, so both 5 and -1 open thirdUrl.
            default:
                Intent third = new Intent();
                third.setAction(SpeedHelper.decryptString("", ""));
                third.setData(Uri.parse(AppState.getInstance().thirdUrl));
                context.startActivity(third);
                break;
        }
    }
}
