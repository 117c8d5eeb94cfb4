/*
 * Sells the nightlight and no-ads upgrade through GooglePlayBilling. onPurchaseUpgrade starts the
 * purchase and hands the store's answer to onUpgradePurchaseFinished. On success, that method
 * stores the flag in "MyPrefsFile" that other screens read and closes the page; on failure it only
 * shows an error and leaves the page open for another try. PurchaseUpgradeAmazon reuses this
 * result handling with its own store.
 */
package talneFen.babyTimer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import billing.GooglePlayBilling;

/**
 * Buys the nightlight and no-ads upgrade through Google Play. Only a purchase that the store
 * reports as made sets "userHasPaidForNightlightAndNoAds" in "MyPrefsFile".
 */
public class PurchaseUpgrade extends Activity {
	public static final String PREFS_NAME = "MyPrefsFile";
	static final String SKU_NIGHTLIGHT_AND_NO_ADS = "nightlight_and_no_ads";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_upgrade);
	}

	public void onPurchaseUpgrade(View view) {
		GooglePlayBilling.purchase(SKU_NIGHTLIGHT_AND_NO_ADS, new GooglePlayBilling.PurchaseListener() {
			@Override
			public void onPurchaseFinished(boolean purchased) {
				onUpgradePurchaseFinished(purchased);
			}
		});
	}

	/**
	 * Shared with PurchaseUpgradeAmazon, whose purchase listener calls it too.
	 */
	void onUpgradePurchaseFinished(boolean purchased) {
		if (purchased) {
			SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, 0).edit();
			editor.putBoolean("userHasPaidForNightlightAndNoAds", true);
			// commit writes synchronously, so the flag is stored before the page finishes and the
			// next screen reads it.
			editor.commit();
			Toast.makeText(this, R.string.upgrade_successful, Toast.LENGTH_LONG).show();
			finish();
		} else {
			Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
		}
	}
}
