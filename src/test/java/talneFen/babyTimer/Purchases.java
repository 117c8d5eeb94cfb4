package talneFen.babyTimer;

import org.robolectric.Robolectric;

import billing.GooglePlayBilling;

/** Makes the user a paying one the only way the app allows: through the purchase screen. */
final class Purchases {
    private Purchases() {
    }

    static void buyUpgrade() {
        PurchaseUpgrade purchase = Robolectric.buildActivity(PurchaseUpgrade.class).setup().get();
        GooglePlayBilling.setApproved(true);
        try {
            purchase.findViewById(R.id.purchaseUpgrade).performClick();
        } finally {
            GooglePlayBilling.setApproved(false);
        }
    }
}
