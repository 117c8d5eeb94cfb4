package talneFen.babyTimer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shown in builds for a store that sells no upgrade.
 */
public class PurchaseUpgradeNotAvailable extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_upgrade_not_available);
	}

	public void onClose(View view) {
		finish();
	}
}
