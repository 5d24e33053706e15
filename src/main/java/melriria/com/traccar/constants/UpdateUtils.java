/*
 * Shows an update prompt with two outcomes. The update action opens the given URL, or, when no URL
 * is given, launches LoginActivity carrying the store link; the exit action ends the process.
 */
package melriria.com.traccar.constants;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import melriria.com.traccar.R;
import melriria.com.traccar.activity.LoginActivity;
import melriria.com.traccar.utils.DialogUtils;

public class UpdateUtils {


    public static void updateAvailable(final Context context, final String url, String version) {
        if (context != null) {
            // With version v the message reads New version of <app_name>(v) is available. Please
            // update; a null context shows nothing at all.
            DialogUtils.updateAlert(context, "Update", "New version of " + context.getString(R.string.app_name) + "(" + version + ")" + " is available. Please update", "Update", "Exit", new Runnable() {
                @Override
                public void run() {
                    // TextUtils.isEmpty treats both a null and an empty url as absent.
                    if (TextUtils.isEmpty(url)) {
                        navigatePlayStore(context);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                }
            }, new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, false);
        }
    }


    /**
     * Opens LoginActivity with the Play Store link of this app as extras
     */
    private static void navigatePlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("Uri", "market://details?id=" + packageName);
            intent.putExtra("PackageName", packageName);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Activity could not be started. Do nothing.
        }
    }
}
