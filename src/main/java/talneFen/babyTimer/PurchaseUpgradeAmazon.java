package talneFen.babyTimer;

import android.view.View;

import billing.AmazonBilling;

/**
 * Buys the nightlight and no-ads upgrade through the Amazon Appstore.
 */
public class PurchaseUpgradeAmazon extends PurchaseUpgrade {
	@Override
	public void onPurchaseUpgrade(View view) {
		AmazonBilling.purchase(SKU_NIGHTLIGHT_AND_NO_ADS, new AmazonBilling.PurchaseListener() {
			@Override
			public void onPurchaseFinished(boolean purchased) {
				onUpgradePurchaseFinished(purchased);
			}
		});
	}
}
