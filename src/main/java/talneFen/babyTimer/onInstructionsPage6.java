package talneFen.babyTimer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

public class onInstructionsPage6 extends Activity {
	private Button continueButton;
	public static final String PREFS_NAME = "MyPrefsFile";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions_page_6);
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	public void onGetStarted(View view){
		continueButton = (Button) findViewById(R.id.imageViewGetStarted);
		continueButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		// Same purchase gate as page 1. Only the "single" build without a stored purchase goes to
		// the paid options. Every other path just closes.
		if (getString(R.string.app_single_or_twin).equals("single")){
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			// A missing key counts as unpaid.
			boolean userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
			if(!userHasPaidForNightlightAndNoAds){
				//Send user to the options for paying to turn off ads
				Intent nightLightMoreInfo = new Intent (this, NightLightMoreInfo.class);
				startActivity(nightLightMoreInfo);
				finish();
			}
			else{	//user has paid for version with no ads
				finish();
			}
		}
		else{	//version of app is twin, don't worry if user paid for no ads
			finish();
		}
	}
}
