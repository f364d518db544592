package app.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

// Implement a 'cancel' listener for the rate manager dialog. This will be used to check if the
// user cancels the dialog (eg pressing the 'back' button).
public final class RateCancelListener implements DialogInterface.OnCancelListener {
    // Properties.
    // The owning class instance.
    public final RateManager owner;
    // The dialog.
    public final AlertDialog dialog;
    // The callback that will be signalled upon completion.
    public final DialogCallback callback;

    // Instantiate the cancel listener.
    public RateCancelListener(RateManager owner, AlertDialog dialog, DialogCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Restart the waiting period from now.
        long dateInstallMillis = Calendar.getInstance().getTimeInMillis();
        owner.setInstallDate(dateInstallMillis);
        // Close the dialog.
        dialog.dismiss();
        // All done, signal user.
        callback.onDone();
    }
}
