package app.keyboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

// Implement a click listener that opens the developer's profile (the one specified at the 'developer ID' parameter) at Google Play Store.
public final class DeveloperPreferenceListener implements Preference.OnPreferenceClickListener {
    // Properties.
    // The settings fragment.
    public final SettingsFragment owner;

    // Instantiate the click listener with the settings fragment.
    public DeveloperPreferenceListener(SettingsFragment owner) {
        this.owner = owner;
    }

    // Launch the builtin Android 'Google Play' application store, if available. Otherwise, fallback to the web page.
    // 'preference' The preference item clicked.
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // If the market scheme has no handler, the web page is tried instead. A failure of that
        // second launch is not caught.
        try {
            // Try to launch the Google Play application store.
            owner.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id=Example+Developer")));
        } catch (ActivityNotFoundException exception) {
            // Try to launch the web browser, if Google Play is not installed/found.
            owner.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer")));
        }
        // Return signal to indicate event was consumed.
        return true;
    }
}
