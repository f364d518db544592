/*
 * Stand-in for the mobile ads SDK (an ad service, not served): it fetches nothing.
 * e_2 is a banner size in dp: a the width, b the height; q the standard banner.
 */
package j2;

public class e_2 {
    public static final e_2 q = new e_2(320, 50);
    public final int a;
    public final int b;
    public boolean d;

    public e_2(int widthDp, int heightDp) {
        a = widthDp;
        b = heightDp;
    }
}
