package app.keyboard;

import android.content.DialogInterface;

// Implement a click listener for the 'cancel' button of the color picker dialog.
public final class CancelColorListener implements DialogInterface.OnClickListener {
    // Shared instance of 'CancelColorListener'.
    public static final CancelColorListener INSTANCE = new CancelColorListener();

    // Do nothing.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // NO-OP.
    }
}
