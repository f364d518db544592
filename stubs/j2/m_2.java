/*
 * Stand-in for the mobile ads SDK (an ad service, not served): it fetches nothing.
 * m_2.a starts the SDK and tells the listener that it is ready.
 */
package j2;

import android.content.Context;

public class m_2 {
    public static void a(Context context, n2.b_2 listener) {
        // Calls the listener at once, before returning; the real SDK reports readiness later.
        listener.a(new n2.a_2());
    }
}
