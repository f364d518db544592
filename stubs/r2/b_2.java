/*
 * Stand-in for the mobile ads SDK (an ad service, not served): it fetches nothing.
 * b_2 is the interstitial's load callback: b(ad) gets the loaded ad.
 */
package r2;

public abstract class b_2 {
    public abstract void b(Object ad);
}
