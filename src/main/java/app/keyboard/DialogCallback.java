package app.keyboard;

import android.app.Activity;

// The callback for the rate manager module. The callback is required to control dialog behaviour.
public interface DialogCallback {
    // Called once the rate dialog has been handled.
    void onDone();

    // Get the activity context.
    Activity getContext();
}
