package talneFen.babyTimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Tells what the nightlight and no-ads upgrade gives, with a way to buy it from the build's store.
 */
public class NightLightMoreInfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nightlight_more_info);
	}

	/** Opens the purchase page of the build's store, as MainActivity.launchNewPurchasePage does. */
	public void onPurchase(View view) {
		if (getString(R.string.app_store).equals("google")) {
			startActivity(new Intent(this, PurchaseUpgrade.class));
		} else if (getString(R.string.app_store).equals("amazon")) {
			startActivity(new Intent(this, PurchaseUpgradeAmazon.class));
		} else {
			startActivity(new Intent(this, PurchaseUpgradeNotAvailable.class));
		}
		finish();
	}

	public void onNoThanks(View view) {
		finish();
	}
}
