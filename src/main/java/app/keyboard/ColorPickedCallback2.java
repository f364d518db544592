package app.keyboard;

import android.content.DialogInterface;
import android.content.SharedPreferences;

// Implement a callback for the color picker dialog. It's used to listen for 'Ok' click on
// the color picker.
public final class ColorPickedCallback2 implements d2.a_2 {
    // Properties.
    // The shared preferences instance.
    public final SharedPreferences prefs;

    // Instantiate the callback.
    public ColorPickedCallback2(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // Called when a new color had been picked.
    /**
     * @param selectedColor - The newly selected color.
     * @param allColors     - The colors passed by the picker.
     */
    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Storing the color and clearing the default flag go in one edit.
        prefs.edit().putInt("background-color", selectedColor)
           .putBoolean(SettingsFragment.USE_DEFAULT_BACKGROUND, false)
           .apply();
    }
}
