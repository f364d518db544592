package app.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.dradaro.blackkeyboard.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

// A class that is used to manage the rating option. The user is asked to rate the app once more
// than 5 days have passed since the stored date, unless the app has already been rated.
public class RateManager {
    // Properties.
    // The app name.
    public final String appName;
    // The preferences instance.
    public final SharedPreferences prefs;
    // The preferences editor.
    public final SharedPreferences.Editor editor;

    // Instantiate the rate manager.
    public RateManager(Context context) {
        // Pull the board input application name.
        appName = context.getResources().getString(R.string.app_name);
        // Pull an instance of the shared preferences and editor.
        prefs = context.getSharedPreferences("keyboard-prefs", Context.MODE_PRIVATE);
        // One editor is kept and reused. Pending puts from one listener are applied together with
        // any later apply on the same editor.
        editor = prefs.edit();
    }

    // Ask user for application evaluation after 5 days since installation.
    /**
     * @param callback Callback that will be invoked upon completion.
     * @return 'true' if the dialog was displayed, 'false' otherwise.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean showRateDialog(DialogCallback callback) {
        // Pull the activity instance.
        final Activity activity = callback.getContext();
        // Do not ask again if the app has already been rated.
        if (prefs.contains("RateItStatus") && prefs.getBoolean("RateItStatus", false)) {
            return false;
        }
        // First run: store the current time and do not ask yet.
        long installTime = prefs.getLong("DateInstall", 0);
        if (installTime == 0) {
            setInstallDate(Calendar.getInstance().getTimeInMillis());
            return false;
        }
        // Cutoff time is 5 days.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict. For example, a date stored at exactly 5 days ago does not
        // trigger the prompt yet.
        if (currentTime - installTime > TimeUnit.DAYS.toMillis(5)) {
            // Create the dialog that will pop-up.
            final AlertDialog dialog = new AlertDialog.Builder(activity)
                                           .setTitle("Rate " + appName)
                                           .setMessage("If you enjoy using " + appName +
                                                           ", please take a moment to rate it. Thanks for your support!")
                                           .create();
            // The button bindings.
            // The 'No, thanks' button.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks",
                new RateNoThanksListener(this, dialog, callback));
            // The 'Later' button.
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Later",
                new RateLaterListener(this, dialog, callback));
            // The 'rate it' button.
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Rate it!",
                new RateItListener(this, activity, dialog, callback));
            // Inject the cancel listener.
            dialog.setOnCancelListener(new RateCancelListener(this, dialog, callback));
            // Display the dialog.
            dialog.show();
            // Dialog displayed.
            return true;
        }
        // No dialog.
        return false;
    }

    // Store the date the waiting period is counted from.
    public final void setInstallDate(long value) {
        editor.putLong("DateInstall", value);
        editor.apply();
    }
}
