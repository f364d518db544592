/*
 * Stand-in for the mobile ads SDK (an ad service, not served): it fetches nothing.
 * d_2 is an ad request, made by its builder a_2.
 */
package j2;

public class d_2 {
    public d_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
