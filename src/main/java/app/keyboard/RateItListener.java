package app.keyboard;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Implement a 'rate it' listener for the rate manager dialog. This will be used to check if the
// user requests to 'rate the application' now.
public final class RateItListener implements DialogInterface.OnClickListener {
    // Properties.
    // The owning class instance.
    public final RateManager owner;
    // The context application.
    public final Context context;
    // The dialog.
    public final AlertDialog dialog;
    // The callback that will be signalled upon completion.
    public final DialogCallback callback;

    // Instantiate the listener.
    public RateItListener(RateManager owner, Context context, AlertDialog dialog,
            DialogCallback callback) {
        this.owner = owner;
        this.context = context;
        this.dialog = dialog;
        this.callback = callback;
    }

    // The user chose to rate the app: open its Play Store page.
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Remember the user chose to rate it. Do not display the dialog again.
        owner.editor.putBoolean("RateItStatus", true);
        owner.editor.apply();
        final String packageName = context.getPackageName();
        // Open the Play Store for the application.
        try {
            // Try to redirect to Play Store, app installed path.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                                                                             packageName)));
        } catch (ActivityNotFoundException ignored) {
            // Play Store isn't installed, so open it through a web browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                               "https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Close the dialog.
        dialog.dismiss();
        // All done, signal user.
        callback.onDone();
    }
}
