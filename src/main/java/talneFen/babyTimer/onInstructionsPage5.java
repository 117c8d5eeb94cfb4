/*
 * Shows the fifth instructions layout; its get-started handler requests a key-press haptic pulse,
 * starts the sixth instructions screen and then finishes this one.
 */
package talneFen.babyTimer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;

public class onInstructionsPage5 extends Activity {
	private Button continueButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions_page_5);	}
	@Override
	public void onPause(){
		super.onPause();
	}
	public void onGetStarted(View view){
		continueButton = (Button) findViewById(R.id.imageViewGetStarted);
		continueButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		Intent onInstructionsPage61 = new Intent (this, onInstructionsPage6.class);
		startActivity(onInstructionsPage61);
		// Finishing after starting the next page removes this one from the back stack, so back on
		// page six does not return here.
		finish();
	}
}
