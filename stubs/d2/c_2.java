/*
 * Stand-in for the colour-picker dialog library (not served): a small working replacement.
 * c_2 builds the picker dialog: an AlertDialog (its builder in a) showing the picker view c,
 * which starts on the colour n[0].
 */
package d2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class c_2 {
    public final AlertDialog.Builder a;
    public final e_2 c;
    public final Integer[] n = new Integer[1];
    // The library's option flags (sliders, text field, preview); this stand-in shows the
    // colour grid alone and only keeps them.
    public boolean g;
    public boolean h;
    public boolean i;
    public boolean j;

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        c = new e_2(context);
    }

    public AlertDialog a() {
        if (n[0] != null) {
            c.b(n[0]);
        }
        a.setView(c);
        return a.create();
    }
}
