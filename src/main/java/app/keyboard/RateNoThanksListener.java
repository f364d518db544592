package app.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

// Implement a 'no, thanks' listener for the rate manager dialog. This will be used to check if the
// user does not want to rate the app now.
public final class RateNoThanksListener implements DialogInterface.OnClickListener {
    // Properties.
    // The owning class instance.
    public final RateManager owner;
    // The dialog.
    public final AlertDialog dialog;
    // The callback that will be signalled upon completion.
    public final DialogCallback callback;

    // Instantiate the listener.
    public RateNoThanksListener(RateManager owner, AlertDialog dialog, DialogCallback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    // Move the stored date 25 days ahead, so the dialog is deferred for longer.
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The date is set in the future. Together with the 5-day check, the next prompt comes
        // after more than 30 days.
        final long notShowAgain = Calendar.getInstance().getTimeInMillis() +
                                      TimeUnit.DAYS.toMillis(25);
        owner.setInstallDate(notShowAgain);
        // Close the dialog.
        dialog.dismiss();
        // All done, signal user.
        callback.onDone();
    }
}
