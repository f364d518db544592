/*
 * Stand-in for the mobile ads SDK (an ad service, not served): it fetches nothing.
 * f_2 is the banner view: it keeps its ad unit (b) and size (c), and a(request) loads nothing.
 */
package j2;

import android.content.Context;
import android.view.View;

public class f_2 extends View {
    public String b;
    public e_2 c;

    public f_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        b = adUnitId;
    }

    public void setAdSize(e_2 size) {
        c = size;
    }

    public void a(d_2 request) {
    }
}
