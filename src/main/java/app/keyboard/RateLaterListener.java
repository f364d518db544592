package app.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

// Implement a listener for the rate manager dialog. This will be used to check if the user
// requests to 'rate it later'.
public final class RateLaterListener implements DialogInterface.OnClickListener {
    // Properties.
    // The owning class instance.
    public final RateManager owner;
    // The dialog.
    public final AlertDialog dialog;
    // The callback that will be signalled upon completion.
    public final DialogCallback callback;

    // Instantiate the listener.
    public RateLaterListener(RateManager owner, AlertDialog dialog, DialogCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Restart the waiting period from now.
        long dateInstallMillis = Calendar.getInstance().getTimeInMillis();
        // The stored date is reset to now, so the next prompt comes only after more than 5 more
        // days.
        owner.setInstallDate(dateInstallMillis);
        // Close the dialog.
        this.dialog.dismiss();
        // All done, signal user.
        callback.onDone();
    }
}
