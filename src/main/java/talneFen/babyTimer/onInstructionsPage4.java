/*
 * Shows the fourth instructions layout; its continue handler requests a key-press haptic pulse
 * from the continue view, starts the fifth instructions screen and then finishes this one.
 */
package talneFen.babyTimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

public class onInstructionsPage4 extends Activity {
	private Button continueButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions_page_4);	}
	@Override
	public void onPause(){
		super.onPause();
	}
	public void onContinueToPage5(View view){
		continueButton = (Button) findViewById(R.id.imageViewContinue5);
		continueButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		Intent intentInstructionsPage5 = new Intent (this, onInstructionsPage5.class);
		startActivity(intentInstructionsPage5);
		// Finishing after starting the next page removes this one from the back stack, so back on
		// page five does not return here.
		finish();
	}
}
