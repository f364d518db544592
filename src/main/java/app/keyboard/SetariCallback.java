package app.keyboard;

import com.dradaro.blackkeyboard.SetariActivity;

// Callback that stores the loaded ad in the settings activity and attaches the callback
// that closes the activity afterwards.
public class SetariCallback extends r2.b_2 {
    // Properties.
    // The settings activity instance.
    public final SetariActivity activity;

    // Instantiate the callback.
    public SetariCallback(SetariActivity activity) {
        this.activity = activity;
    }

    // Called with the loaded ad.
    /**
     * @param result The loaded ad.
     */
    @Override
    public void b(Object result) {
        // The result is cast to r2.a_2 without a check, so any other type throws
        // ClassCastException.
        final r2.a_2 ad = (r2.a_2) result;
        // The ad is stored before the callback is attached, so the clearing in
        // AdClosedCallback.c() finds this reference.
        activity.loadedAd = ad;
        // Assign the callback.
        ad.b(new AdClosedCallback(this));
    }
}
