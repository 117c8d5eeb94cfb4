package talneFen.babyTimer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.smaato.soma.BannerView;
import com.smaato.soma.internal.requests.settings.UserSettings;

/**
 * Base of the screens that show ads to users who have not paid for the nightlight and no ads: a
 * Smaato banner in the layout's adPlaceholder and a Google interstitial.
 */
public class LocalAdvertisingActivity extends Activity {
	private InterstitialAd interstitialAd;

	/**
	 * Adds a banner to the adPlaceholder view, targeted with the location, gender and age saved in
	 * "MyPrefsFile". Paid users and the twin edition get none.
	 */
	public void displayLocalBannerAd(){
		// The twin edition counts as paid, as AlertActivity and MainActivity say.
		boolean userHasPaidForNightlightAndNoAds = getString(R.string.app_single_or_twin).equals("twin")
				|| getSharedPreferences("MyPrefsFile", 0).getBoolean("userHasPaidForNightlightAndNoAds", false);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adPlaceholder);
		// The banner is added once per screen; a later resume keeps the one already there.
		if (!userHasPaidForNightlightAndNoAds && layout.getChildCount() == 0) {
			layout.getLayoutParams().height = layout.getLayoutParams().height * 50;
			BannerView mBanner = new BannerView(this);
			layout.addView(mBanner, new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (getString(R.string.smaato_mode_test_or_prod).equals("test")) {
				mBanner.getAdSettings().setPublisherId(0);
				mBanner.getAdSettings().setAdspaceId(0);
			} else {
				mBanner.getAdSettings().setPublisherId(123456789);
				mBanner.getAdSettings().setAdspaceId(12345678);
			}
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			double usersLatitude = settings.getFloat("usersLatitude", -1);
			double usersLongitude = settings.getFloat("usersLongitude", -1);
			// -1 means unknown, so those fields are left unset on the banner.
			if (usersLatitude != -1){
				mBanner.getUserSettings().setLatitude(usersLatitude);
			}
			if (usersLongitude != -1){
				mBanner.getUserSettings().setLongitude(usersLongitude);
			}
			String userGender = settings.getString("gender", "");
			if (userGender.equals("female")){
				mBanner.getUserSettings().setUserGender(UserSettings.Gender.FEMALE);
			}
			else if (userGender.equals("male")){
				mBanner.getUserSettings().setUserGender(UserSettings.Gender.MALE);
			}
			// -1 means no stored age.
			int userAge = settings.getInt("age", -1);
			if (userAge != -1){
				mBanner.getUserSettings().setAge(userAge);
			}
			mBanner.getUserSettings().setKeywordList("newborn, baby, tracker, log, diaper");
			mBanner.asyncLoadNewBanner();

		}
		// A screen that showed the banner before the purchase drops it and gets its height back.
		else if (userHasPaidForNightlightAndNoAds && layout.getChildCount() > 0) {
			layout.removeAllViews();
			layout.getLayoutParams().height = layout.getLayoutParams().height / 50;
		}
	}

	/**
	 * Starts loading an interstitial for the ad unit adUnitID; displayInterstitialAd shows it.
	 */
	public void requestLocalInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.adUnitID));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the requested interstitial when it has loaded.
	 *
	 * @return true when an ad was shown
	 */
	public boolean displayInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			return true;
		}
		return false;
	}
}
