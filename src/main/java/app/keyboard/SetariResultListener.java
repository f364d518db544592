package app.keyboard;

// Listener that ignores the result it receives.
public final class SetariResultListener implements n2.b_2 {
    // Shared instance of 'SetariResultListener'.
    public static final SetariResultListener INSTANCE = new SetariResultListener();

    @Override
    public void a(n2.a_2 result) {
        // Nothing to do.
    }
}
