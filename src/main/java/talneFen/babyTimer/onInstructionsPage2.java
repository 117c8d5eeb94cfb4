/*
 * Shows the second instructions layout; its continue handler requests a key-press haptic pulse
 * from the continue view, starts the third instructions screen and then finishes this one.
 */
package talneFen.babyTimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

public class onInstructionsPage2 extends Activity {
	private Button continueButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions_page_2);
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	public void onContinueToPage3(View view){
		continueButton = (Button) findViewById(R.id.imageViewContinue2);
		continueButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		Intent intentInstructionsPage3 = new Intent (this, onInstructionsPage3.class);
		startActivity(intentInstructionsPage3);
		// Finishing after starting the next page removes this one from the back stack, so back on
		// page three does not return here.
		finish();
	}
}
