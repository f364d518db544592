/*
 * Stand-in for the colour-picker dialog library (not served): a small working replacement.
 * b_2 is the OK button's listener: it hands the colour selected in the picker view to a_2.
 */
package d2;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
    private final c_2 builder;
    private final a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(dialog, builder.c.a(), builder.n);
    }
}
