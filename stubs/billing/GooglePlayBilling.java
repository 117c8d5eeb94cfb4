/*
 * Stand-in for Google Play's in-app billing, which no public Maven registry serves and which needs
 * the store on a device. No store is reached: every purchase is reported as not made, unless a
 * test's own call to setApproved(true) approves it.
 */
package billing;

public final class GooglePlayBilling {
    public interface PurchaseListener {
        void onPurchaseFinished(boolean purchased);
    }

    private static boolean approved;

    private GooglePlayBilling() {
    }

    public static void setApproved(boolean value) {
        approved = value;
    }

    public static void purchase(String sku, PurchaseListener listener) {
        listener.onPurchaseFinished(approved);
    }
}
