// Stand-in for Play Billing's BillingResult (response code a, debug message b).
package v1;

public class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
