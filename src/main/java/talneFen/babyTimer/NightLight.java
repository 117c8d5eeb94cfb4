package talneFen.babyTimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The nightlight: the whole screen in the colour picked on the main screen ("currentColor" in the
 * default shared preferences). It is the paid part of "nightlight and no ads", so a single-edition
 * user who has not paid is shown NightLightMoreInfo instead.
 */
public class NightLight extends Activity {
	public static final String PREFS_NAME = "MyPrefsFile";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean userHasPaidForNightlightAndNoAds = getSharedPreferences(PREFS_NAME, 0).getBoolean("userHasPaidForNightlightAndNoAds", false);
		if (getString(R.string.app_single_or_twin).equals("single") && !userHasPaidForNightlightAndNoAds) {
			startActivity(new Intent(this, NightLightMoreInfo.class));
			finish();
			return;
		}
		setContentView(R.layout.nightlight);
		findViewById(R.id.nightLightLayout).setBackgroundColor(
				PreferenceManager.getDefaultSharedPreferences(this).getInt("currentColor", 0xFFFF00FF));
	}
}
