/*
 * Stand-in for the mobile ads SDK (an ad service, not served): it fetches nothing.
 * b_2 listens for the end of the SDK's initialization.
 */
package n2;

public interface b_2 {
    void a(a_2 status);
}
