/*
 * Stand-in for the Amazon Appstore's in-app purchasing, which no public Maven registry serves and which needs
 * the store on a device. No store is reached: every purchase is reported as not made, unless a
 * test's own call to setApproved(true) approves it.
 */
package billing;

public final class AmazonBilling {
    public interface PurchaseListener {
        void onPurchaseFinished(boolean purchased);
    }

    private static boolean approved;

    private AmazonBilling() {
    }

    public static void setApproved(boolean value) {
        approved = value;
    }

    public static void purchase(String sku, PurchaseListener listener) {
        listener.onPurchaseFinished(approved);
    }
}
