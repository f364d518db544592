/*
 * Stand-in for the mobile ads SDK (an ad service, not served): it fetches nothing.
 * a_2 is an interstitial ad: a(...) hands a new one to the load callback, b(callback) sets its
 * full-screen callback, c(activity) shows it, which reports shown, then dismissed.
 */
package r2;

import android.app.Activity;
import android.content.Context;

import j2.i_2;

public class a_2 {
    private i_2 callback;

    public static void a(Context context, j2.d_2 request, b_2 loadCallback) {
        // The callback runs before this returns and never fails; the real SDK loads
        // asynchronously.
        loadCallback.b(new a_2());
    }

    public void b(i_2 callback) {
        this.callback = callback;
    }

    public void c(Activity activity) {
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}
