package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.dradaro.blackkeyboard.R;

// Implement a click listener that opens a color picker dialog for the keyboard background.
public final class BackgroundColorClickListener implements Preference.OnPreferenceClickListener {
    // Properties.
    public final SettingsFragment settingsFragment;
    // The shared preferences.
    public final SharedPreferences prefs;

    // Instantiate the click listener with the settings fragment and preferences.
    public BackgroundColorClickListener(SettingsFragment settingsFragment,
            SharedPreferences prefs) {
        this.settingsFragment = settingsFragment;
        this.prefs = prefs;
    }

    // Start the colour picker dialog.
    // 'preferenceInstance' The preference item clicked.
    @Override
    public boolean onPreferenceClick(Preference preferenceInstance) {
        // Without a context the dialog is skipped, but the click is still reported as consumed.
        if (settingsFragment.getContext() != null) {
            // Pull the current color preference.
            int currentColor = prefs.getBoolean(SettingsFragment.USE_DEFAULT_BACKGROUND, true) ?
                                   settingsFragment.getResources().getColor(R.color.back_color) :
                                   prefs.getInt("background-color", settingsFragment.getResources().getColor(R.color.back_color));
            // Create the dialog.
            final Context context = settingsFragment.getContext();
            final d2.c_2 colorPicker = new d2.c_2(context);
            // Configure the 'Default' button and the title.
            AlertDialog.Builder builder = colorPicker.a;
            // The neutral 'Default' button only sets the default flag and leaves the stored color
            // as it is.
            builder.setNeutralButton("Default", new DefaultColorListener(prefs));
            builder.setTitle("Choose color");
            // Display the chosen color.
            colorPicker.n[0] = currentColor;
            colorPicker.c.setRenderer(d2.d_2.c(1));
            colorPicker.c.setDensity(12);
            colorPicker.g = true;
            colorPicker.h = false;
            colorPicker.i = true;
            colorPicker.j = true;
            // The 'OK' button stores the picked color, the 'Cancel' button does nothing.
            // On OK the picker reports the chosen color to ColorPickedCallback, which stores it
            // and clears the default flag.
            builder.setPositiveButton("OK", new d2.b_2(colorPicker, new ColorPickedCallback(prefs)));
            builder.setNegativeButton("Cancel", NoOpClickListener.INSTANCE);
            // Show the dialog.
            colorPicker.a().show();
        }
        // Return signal to indicate event was consumed.
        return true;
    }
}
