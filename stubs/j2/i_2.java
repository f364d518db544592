/*
 * Stand-in for the mobile ads SDK (an ad service, not served): it fetches nothing.
 * i_2 is the full-screen ad callback: a() dismissed, b(error) failed to show, c() shown.
 */
package j2;

public class i_2 {
    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }
}
