/*
 * Stand-in for the colour-picker dialog library (not served): a small working replacement.
 * a_2 is the listener that the OK button hands the picked colour to.
 */
package d2;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
