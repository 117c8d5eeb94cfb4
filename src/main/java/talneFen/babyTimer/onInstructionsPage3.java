/*
 * Shows the third instructions layout; its continue handler requests a key-press haptic pulse from
 * the continue view, starts the fourth instructions screen and then finishes this one.
 */
package talneFen.babyTimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

public class onInstructionsPage3 extends Activity {
	private Button continueButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions_page_3);	}
	@Override
	public void onPause(){
		super.onPause();
	}
	public void onContinueToPage4(View view){
		continueButton = (Button) findViewById(R.id.imageViewContinue3);
		continueButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		Intent intentInstructionsPage4 = new Intent (this, onInstructionsPage4.class);
		startActivity(intentInstructionsPage4);
		// Finishing after starting the next page removes this one from the back stack, so back on
		// page four does not return here.
		finish();
	}
}
