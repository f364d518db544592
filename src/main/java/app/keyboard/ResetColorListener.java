package app.keyboard;

import android.content.DialogInterface;
import android.content.SharedPreferences;

// Implement a click listener for the 'default' button in the color picker dialog. This button
// will reset the chosen background color.
public final class ResetColorListener implements DialogInterface.OnClickListener {
    // Properties.
    // The shared preferences for the app.
    public final SharedPreferences prefs;

    // Instantiate the click listener with the application's shared preferences.
    public ResetColorListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // Reset the default background color.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Switch back to the default background color.
        prefs.edit().putBoolean(SettingsFragment.USE_DEFAULT_BACKGROUND, true).apply();
    }
}
