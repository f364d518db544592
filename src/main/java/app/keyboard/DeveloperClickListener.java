package app.keyboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

// Implement a click listener that opens the developer's profile (the one specified at the 'developer ID' parameter) at Google Play Store.
public final class DeveloperClickListener implements Preference.OnPreferenceClickListener {
    // Properties.
    // The settings fragment.
    public final SettingsFragment settingsFragment;

    // Instantiate the click listener with the settings fragment.
    public DeveloperClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    // Launch the builtin Android 'Google Play' application store, if available. Otherwise, fallback to the web page.
    // 'preferenceInstance' The preference item clicked.
    @Override
    public boolean onPreferenceClick(Preference preferenceInstance) {
        // If the market scheme has no handler, the web page is tried instead. A failure of that
        // second launch is not caught here.
        try {
            // Try to launch the Google Play application store.
            settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW,
                          Uri.parse("market://developer?id=Example+Developer")));
        } catch (ActivityNotFoundException exception) {
            // Try to launch the web browser, if Google Play is not installed/found.
            settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW,
                          Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer")));
        }
        // Return signal to indicate event was consumed.
        return true;
    }
}
