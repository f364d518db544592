package app.keyboard;

import android.content.Intent;

import androidx.preference.Preference;

import com.dradaro.blackkeyboard.IntroActivity;

// Implement a click listener that opens the installation guide again.
public final class InstallGuideClickListener implements Preference.OnPreferenceClickListener {
    // Properties.
    // The settings fragment.
    public final SettingsFragment settingsFragment;

    // Instantiate the click listener with the settings fragment.
    public InstallGuideClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    // Set the 'IsFirstTimeLaunch' flag to true, open the intro activity with the installation
    // instructions and close the current activity.
    // 'preferenceInstance' The preference item clicked.
    @Override
    public boolean onPreferenceClick(Preference preferenceInstance) {
        // The rate manager is created only when onCreatePreferences had a context. Without one,
        // the click is not consumed and nothing is launched.
        RateManager rateManager = settingsFragment.rateManager;
        if (rateManager != null) {
            // commit() writes synchronously, so the flag is stored before the intro starts and
            // this activity finishes.
            rateManager.editor.putBoolean("IsFirstTimeLaunch", true);
            rateManager.editor.commit();
            // Launch the new intent.
            settingsFragment.startActivity(new Intent(settingsFragment.getContext(), IntroActivity.class));
            // Close the current activity, if any.
            if (settingsFragment.getActivity() != null) {
                // The activity is finished only after the intro has been launched, so the user
                // does not drop out of the app in between.
                settingsFragment.getActivity().finish();
            }
            // Return signal to indicate event was consumed.
            return true;
        }
        // No rate manager ?
        return false;
    }
}
