package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.dradaro.blackkeyboard.R;

// Implement a click listener that opens a color picker dialog for the keyboard background.
public final class BackgroundColorPreferenceListener implements Preference.OnPreferenceClickListener {
    // Properties.
    public final SettingsFragment owner;
    // The shared preferences.
    public final SharedPreferences prefs;

    // Instantiate the click listener with the settings owner and preferences.
    public BackgroundColorPreferenceListener(SettingsFragment owner, SharedPreferences prefs) {
        this.owner = owner;
        this.prefs = prefs;
    }

    // Start the colour picker dialog.
    // 'preference' The preference item clicked.
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Without a context the dialog is skipped, but the click is still reported as consumed.
        if (owner.getContext() != null) {
            // Pull the current color preference.
            int defaultColor = owner.getResources().getColor(R.color.back_color);
            // While the default flag is true, the stored color is ignored.
            int currentColor = prefs.getBoolean(SettingsFragment.USE_DEFAULT_BACKGROUND, true) ?
                                   defaultColor : prefs.getInt("background-color", defaultColor);
            // Create the dialog.
            final Context context = owner.getContext();
            final d2.c_2 colorPicker = new d2.c_2(context);
            // Configure the 'Default' button and the title.
            AlertDialog.Builder builder = colorPicker.a;
            // The neutral 'Default' button only sets the default flag and leaves the stored color
            // as it is.
            builder.setNeutralButton("Default", new ResetColorListener(prefs));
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
            // On OK the chosen color goes to ColorPickedCallback2, which stores it and clears the
            // default flag.
            builder.setPositiveButton("OK", new d2.b_2(colorPicker, new ColorPickedCallback2(prefs)));
            builder.setNegativeButton("Cancel", CancelColorListener.INSTANCE);
            // Show the dialog.
            colorPicker.a().show();
        }
        // Return signal to indicate event was consumed.
        return true;
    }
}
