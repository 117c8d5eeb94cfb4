package talneFen.babyTimer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

/**
 * This is the Instructions page of the app*/
public class onInstructionsPage1 extends Activity {
	private Button continueButton;
	public static final String PREFS_NAME = "MyPrefsFile";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions_main);
	}
	@Override
	public void onStart(){
		super.onStart();
	}
	@Override
	public void onStop(){
		super.onStop();
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	public void onContinueToPage2(View view){
		continueButton = (Button) findViewById(R.id.imageViewContinue);
		continueButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		// Only the "single" build checks for a purchase. The twin build always just closes this
		// page.
		if (getString(R.string.app_single_or_twin).equals("single")){
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			// A missing key reads as false, so a user with no stored purchase is sent to the paid
			// options page.
			boolean userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
			if(!userHasPaidForNightlightAndNoAds){
				//Send user to the options for paying to turn off ads
				Intent nightLightMoreInfo = new Intent (this, NightLightMoreInfo.class);
				startActivity(nightLightMoreInfo);
				finish();
				// Called after finish() so the slide-up animation applies to this page closing.
				overridePendingTransition(R.animator.slide_in_up, R.animator.slide_out_up);
			}
			else{
				finish();
				overridePendingTransition(R.animator.slide_in_up, R.animator.slide_out_up);
			}
		}
		else{	//version is twin so don't worry about whether user paid for no ads or not
			finish();
			overridePendingTransition(R.animator.slide_in_up, R.animator.slide_out_up);
		}
	}
}
