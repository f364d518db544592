/*
 * Stand-in for the mobile ads SDK (an ad service, not served): it fetches nothing.
 * a_2 is an ad error.
 */
package j2;

public class a_2 {
}
