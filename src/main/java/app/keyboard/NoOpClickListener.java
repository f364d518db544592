package app.keyboard;

import android.content.DialogInterface;

// Implement a click listener for the 'cancel' button of the color picker dialog.
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    // Shared instance of NoOpClickListener.
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    // The dialog's cancel button behavior.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // NO-OP.
    }
}
