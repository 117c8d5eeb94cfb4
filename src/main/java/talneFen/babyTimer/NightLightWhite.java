package talneFen.babyTimer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

/**
 * A white screen, opened by the flashlight button on devices without a usable camera flash.
 */
public class NightLightWhite extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nightlight);
		findViewById(R.id.nightLightLayout).setBackgroundColor(Color.WHITE);
	}
}
