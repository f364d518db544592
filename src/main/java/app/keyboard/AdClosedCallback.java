package app.keyboard;

// Callback that closes the settings activity once the loaded ad is done or has failed.
public class AdClosedCallback extends j2.i_2 {
    // Properties.
    // The owning callback, which holds the settings activity.
    public final SetariCallback owner;

    // Instantiate the callback.
    public AdClosedCallback(SetariCallback owner) {
        // Owner must be non-null; owner.activity is read each time a callback fires, not here.
        this.owner = owner;
    }

    // Close the settings activity.
    @Override
    public void a() {
        // The activity finishes whether the ad closes normally or reports an error, so the user
        // always leaves settings.
        owner.activity.finish();
    }

    // Close the settings activity when an error is reported.
    /**
     * @param error The reported error.
     */
    @Override
    public void b(j2.a_2 error) {
        // Finishing on error too means back always ends settings once the ad was asked to show,
        // even if it fails.
        owner.activity.finish();
    }

    // Clear the activity's reference to the loaded ad.
    @Override
    public void c() {
        // The reference is cleared so the activity does not keep or reuse an ad that was already
        // handled.
        owner.activity.loadedAd = null;
    }
}
