package talneFen.babyTimer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.HapticFeedbackConstants;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Ten independent timer slots, numbered 1 to 10, share this activity. Each slot has a start and
 * stop image, a chronometer, a start-press count, a snooze time and an alarm flag. A slot number
 * outside 1 to 10 falls through every switch below without a match.
 */
public class MainActivity extends LocalAdvertisingActivity implements View.OnLongClickListener, SurfaceHolder.Callback {
	
	/**
	 * Boxed Booleans hold null until first assigned, so they must be set before they are read as
	 * boolean.
	 */
	private Boolean startButtonOn1, startButtonOn2, startButtonOn3, 
	startButtonOn4, startButtonOn5, startButtonOn6, startButtonOn7,
	startButtonOn8, startButtonOn9, startButtonOn10;
	private long snoozeTimeInMilis1, snoozeTimeInMilis2, snoozeTimeInMilis3, 
	snoozeTimeInMilis4, snoozeTimeInMilis5, snoozeTimeInMilis6, snoozeTimeInMilis7,
	snoozeTimeInMilis8, snoozeTimeInMilis9, snoozeTimeInMilis10;
	private Boolean alarmButtonOn1, alarmButtonOn2, alarmButtonOn3, 
	alarmButtonOn4, alarmButtonOn5, alarmButtonOn6, alarmButtonOn7,
	alarmButtonOn8, alarmButtonOn9, alarmButtonOn10;
	private Chronometer myChronometer1, myChronometer2, myChronometer3, 
	myChronometer4, myChronometer5, myChronometer6, myChronometer7, myChronometer8,
	myChronometer9, myChronometer10;
	private int timesStartButton1Pushed, timesStartButton2Pushed,timesStartButton3Pushed,
			timesStartButton4Pushed, timesStartButton5Pushed,timesStartButton6Pushed,
			timesStartButton7Pushed,timesStartButton8Pushed,timesStartButton9Pushed, 
			timesStartButton10Pushed;
	private boolean userWantsHapticFeedback, userWantsStartPressedCounts;
	ImageView start1, start2, start3, start4, start5, start6, start7,
		start8, start9, start10;
	ImageView stop1, stop2, stop3, stop4, stop5, stop6, stop7, stop8, stop9,
		stop10;
	View view;
	
	public void launchNewPurchasePage(View view){
		// The build's app_store string picks the purchase screen. Only the exact, case-sensitive
		// values "google" and "amazon" match; any other value opens the not-available page.
		if (getString(R.string.app_store).equals("google")){
			Intent purchaseUpgrade = new Intent (this, PurchaseUpgrade.class);
			startActivity(purchaseUpgrade);
		}
		else if (getString(R.string.app_store).equals("amazon")){
			Intent purchaseUpgradeAmazon = new Intent (this, PurchaseUpgradeAmazon.class);
			startActivity(purchaseUpgradeAmazon);
		}
		else {
			Intent purchaseUpgradeNotAvailable = new Intent (this, PurchaseUpgradeNotAvailable.class);
			startActivity(purchaseUpgradeNotAvailable);
		}
	}
	
	/** Prompt user to pay for Nightlight/No Ads. */
    public void promptUserToPayForNightlightAndNoAds(String message) {
        // Three choices: OK goes to the purchase page, the neutral button opens the nightlight
        // info screen, and "not now" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
               .setTitle(getString(R.string.upgrade_to_pro))
               .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	   launchNewPurchasePage(view);
                	   dialog.dismiss();
                   }
               })
               .setNeutralButton(getString(R.string.nightlight_more_info), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                   	   // The anonymous listener cannot use this as the Context, so the activity's
                   	   // base context is passed instead.
                   	   Intent nightLightMoreInfo = new Intent (getBaseContext(), NightLightMoreInfo.class);
                   	   startActivity(nightLightMoreInfo);
                	   dialog.dismiss();
                   }
               })
               .setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       dialog.dismiss();
                   }
               });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
	
	/**
	 * Zeroes the slot's press count and its label, then gives haptic feedback. Nothing happens,
	 * not even feedback, when start-press counts are turned off.
	 */
	public void onResetTimesStartButtonPushed(int startButtonNumber){
		TextView timesStartButtonPushedTextView = null;
		if (userWantsStartPressedCounts){
			switch (startButtonNumber){
				case 1:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton1Pushed);
					timesStartButton1Pushed = 0;
					break;
				case 2:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton2Pushed);
					timesStartButton2Pushed = 0;
					break;
				case 3:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton3Pushed);
					timesStartButton3Pushed = 0;
					break;
				case 4:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton4Pushed);
					timesStartButton4Pushed = 0;
					break;
				case 5:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton5Pushed);
					timesStartButton5Pushed = 0;
					break;
				case 6:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton6Pushed);
					timesStartButton6Pushed = 0;
					break;
				case 7:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton7Pushed);
					timesStartButton7Pushed = 0;
					break;
				case 8:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton8Pushed);
					timesStartButton8Pushed = 0;
					break;
				case 9:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton9Pushed);
					timesStartButton9Pushed = 0;
					break;
				case 10:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton10Pushed);
					timesStartButton10Pushed = 0;
					break;
				default:
						break;
			}
						
			timesStartButtonPushedTextView.setText(Integer.toString(0));
			performHaptickFeedback();
		}
	}
	
	/**
	 * These per-slot wrappers take a View so they can act as click handlers. The view argument is
	 * ignored and only the slot number is forwarded.
	 */
	public void onResetTimesStartButton1Pushed(View view){
		onResetTimesStartButtonPushed(1);
	}
	
	public void onResetTimesStartButton2Pushed(View view){
		onResetTimesStartButtonPushed(2);
	}
	
	public void onResetTimesStartButton3Pushed(View view){
		onResetTimesStartButtonPushed(3);
	}
	
	public void onResetTimesStartButton4Pushed(View view){
		onResetTimesStartButtonPushed(4);
	}
	
	public void onResetTimesStartButton5Pushed(View view){
		onResetTimesStartButtonPushed(5);
	}
	
	public void onResetTimesStartButton6Pushed(View view){
		onResetTimesStartButtonPushed(6);
	}
	
	public void onResetTimesStartButton7Pushed(View view){
		onResetTimesStartButtonPushed(7);
	}
	
	public void onResetTimesStartButton8Pushed(View view){
		onResetTimesStartButtonPushed(8);
	}
	
	public void onResetTimesStartButton9Pushed(View view){
		onResetTimesStartButtonPushed(9);
	}
	
	public void onResetTimesStartButton10Pushed(View view){
		onResetTimesStartButtonPushed(10);
	}
	
	/**
	 * Clears the slot's snooze time both in memory and in "MyPrefsFile", so the two copies stay in
	 * step. Each preference key is spelled the same as its field.
	 */
	public void setSnoozeTimeToZeroForSnooze( int snoozeNumber){
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    SharedPreferences.Editor editor = settings.edit();
	    switch (snoozeNumber){
		    case 1:
		    	snoozeTimeInMilis1 = 0;
		    	editor.putLong("snoozeTimeInMilis1", snoozeTimeInMilis1);
		    	break;
		    case 2:
		    	snoozeTimeInMilis2 = 0;
		    	editor.putLong("snoozeTimeInMilis2", snoozeTimeInMilis2);
		    	break;
		    case 3:
		    	snoozeTimeInMilis3 = 0;
		    	editor.putLong("snoozeTimeInMilis3", snoozeTimeInMilis3);
		    	break;
		    case 4:
		    	snoozeTimeInMilis4 = 0;
		    	editor.putLong("snoozeTimeInMilis4", snoozeTimeInMilis4);
		    	break;
		    case 5:
		    	snoozeTimeInMilis5 = 0;
		    	editor.putLong("snoozeTimeInMilis5", snoozeTimeInMilis5);
		    	break;
		    case 6:
		    	snoozeTimeInMilis6 = 0;
		    	editor.putLong("snoozeTimeInMilis6", snoozeTimeInMilis6);
		    	break;
		    case 7:
		    	snoozeTimeInMilis7 = 0;
		    	editor.putLong("snoozeTimeInMilis7", snoozeTimeInMilis7);
		    	break;
		    case 8:
		    	snoozeTimeInMilis8 = 0;
		    	editor.putLong("snoozeTimeInMilis8", snoozeTimeInMilis8);
		    	break;
		    case 9:
		    	snoozeTimeInMilis9 = 0;
		    	editor.putLong("snoozeTimeInMilis9", snoozeTimeInMilis9);
		    	break;
		    case 10:
		    	snoozeTimeInMilis10 = 0;
		    	editor.putLong("snoozeTimeInMilis10", snoozeTimeInMilis10);
		    	break;
			default:
				break;
	    	}
	    // commit() writes synchronously before returning, so a read straight after this sees the
	    // zero. It runs even for an unknown slot number, with nothing changed.
	    editor.commit();
	}
	
	/**
	 * All slots use start1 as the view that emits feedback, so start1 must be assigned before any
	 * slot calls this.
	 */
	public void performHaptickFeedback(){
		if (userWantsHapticFeedback){
			start1.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}
	
	/**
	 * Does nothing when start-press counts are turned off. The count is not written to preferences
	 * here.
	 */
	public void incrementStartButtonCounterByOne(int startButtonNumber){
		TextView timesStartButtonPushedTextView = null;
		int timesStartButtonPushed = 0;
		if (userWantsStartPressedCounts){
			switch (startButtonNumber){
				case 1:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton1Pushed);
					// Increment before copying so the label shows the new value: a count of 3
					// becomes 4 and the label reads "4".
					timesStartButton1Pushed++;
					timesStartButtonPushed = timesStartButton1Pushed;
					break;
				case 2:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton2Pushed);
					timesStartButton2Pushed++;
					timesStartButtonPushed = timesStartButton2Pushed;
					break;
				case 3:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton3Pushed);
					timesStartButton3Pushed++;
					timesStartButtonPushed = timesStartButton3Pushed;
					break;
				case 4:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton4Pushed);
					timesStartButton4Pushed++;
					timesStartButtonPushed = timesStartButton4Pushed;
					break;
				case 5:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton5Pushed);
					timesStartButton5Pushed++;
					timesStartButtonPushed = timesStartButton5Pushed;
					break;
				case 6:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton6Pushed);
					timesStartButton6Pushed++;
					timesStartButtonPushed = timesStartButton6Pushed;
					break;
				case 7:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton7Pushed);
					timesStartButton7Pushed++;
					timesStartButtonPushed = timesStartButton7Pushed;
					break;
				case 8:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton8Pushed);
					timesStartButton8Pushed++;
					timesStartButtonPushed = timesStartButton8Pushed;
					break;
				case 9:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton9Pushed);
					timesStartButton9Pushed++;
					timesStartButtonPushed = timesStartButton9Pushed;
					break;
				case 10:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton10Pushed);
					timesStartButton10Pushed++;
					timesStartButtonPushed = timesStartButton10Pushed;
					break;
				default:
						break;
			}
						
			timesStartButtonPushedTextView.setText(Integer.toString(timesStartButtonPushed));
		}
	}
	
	/**
	 * Marks the slot running, shows start as on and stop as off, and spins the start button. The
	 * chronometer is not touched here; setAndStartChronometer does that.
	 */
	public void turnOnStartButtonNumberAndUpdateStartAndStopButton(int startButtonNumber){
		// A new Animation instance is loaded on every call, so spinning one slot's start button
		// never shares an animation object with another slot.
		Animation spinStartButton = AnimationUtils.loadAnimation(this, R.animator.rotate_360);
		switch (startButtonNumber){
		case 1:
			startButtonOn1 = true;
			start1.setImageResource(R.drawable.start_on);
			stop1.setImageResource(R.drawable.stop_off);
			start1.startAnimation(spinStartButton);     
    		break;
		case 2:
			startButtonOn2 = true;
			start2.setImageResource(R.drawable.start_on);
			stop2.setImageResource(R.drawable.stop_off);
			start2.startAnimation(spinStartButton);    			
			break;
		case 3:
			startButtonOn3 = true;
			start3.setImageResource(R.drawable.start_on);
			stop3.setImageResource(R.drawable.stop_off);
			start3.startAnimation(spinStartButton);     
    		break;
		case 4:
			startButtonOn4 = true;
			start4.setImageResource(R.drawable.start_on);
			stop4.setImageResource(R.drawable.stop_off);
			start4.startAnimation(spinStartButton);     
    		break;
		case 5:
			startButtonOn5 = true;
			start5.setImageResource(R.drawable.start_on);
			stop5.setImageResource(R.drawable.stop_off);
			start5.startAnimation(spinStartButton);     
    		break;
		case 6:
			startButtonOn6 = true;
			start6.setImageResource(R.drawable.start_on);
			stop6.setImageResource(R.drawable.stop_off);
			start6.startAnimation(spinStartButton); 
    		break;
		case 7:
			startButtonOn7 = true;
			start7.setImageResource(R.drawable.start_on);
			stop7.setImageResource(R.drawable.stop_off);
			start7.startAnimation(spinStartButton);     
    		break;
		case 8:
			startButtonOn8 = true;
			start8.setImageResource(R.drawable.start_on);
			stop8.setImageResource(R.drawable.stop_off);
			start8.startAnimation(spinStartButton);
    		break;
		case 9:
			startButtonOn9 = true;
			start9.setImageResource(R.drawable.start_on);
			stop9.setImageResource(R.drawable.stop_off);
			start9.startAnimation(spinStartButton);
    		break;
		case 10:
			startButtonOn10 = true;
			start10.setImageResource(R.drawable.start_on);
			stop10.setImageResource(R.drawable.stop_off);
			start10.startAnimation(spinStartButton);
			break;
		}
	}
	
	/**
	 * Chronometer bases use SystemClock.elapsedRealtime(), not wall-clock time. To resume a slot
	 * that had run for 90 seconds, pass elapsedRealtime() - 90000 and it shows 01:30.
	 */
	public void setAndStartChronometer(int startButtonNumber, long chronometerBase, long chronometerOffset){
		switch (startButtonNumber){
		case 1:
			myChronometer1.setBase(chronometerBase);
			myChronometer1.start();
			break;
		case 2:
			myChronometer2.setBase(chronometerBase);
			myChronometer2.start();
			break;
		case 3:
			myChronometer3.setBase(chronometerBase);
			myChronometer3.start();
			break;
		case 4:
			myChronometer4.setBase(chronometerBase);
			myChronometer4.start();
			break;
		case 5:
			myChronometer5.setBase(chronometerBase);
			myChronometer5.start();
			break;
		case 6:
			myChronometer6.setBase(chronometerBase);
			myChronometer6.start();
			break;
		case 7:
			myChronometer7.setBase(chronometerBase);
			myChronometer7.start();
			break;
		case 8:
			myChronometer8.setBase(chronometerBase);
			myChronometer8.start();
			break;
		case 9:
			myChronometer9.setBase(chronometerBase);
			myChronometer9.start();
			break;
		case 10:
			myChronometer10.setBase(chronometerBase);
			myChronometer10.start();
			break;
		}
	}
	
	/**
	 * Reads the slot's alarm flag first, then always calls cancelAlarm, and calls setAlarm only if
	 * the flag is on. Reversing the cancel and set calls would cancel the alarm that was just set.
	 */
	public void cancelAndResetAlarmIfExisting(int startButtonNumber){
		// Starts false, so a slot number outside 1 to 10 is cancelled and never set again.
		boolean alarmButtonOn = false;
		switch (startButtonNumber){
		case 1:
			alarmButtonOn = alarmButtonOn1;
			break;
		case 2:
			alarmButtonOn = alarmButtonOn2;
			break;
		case 3:
			alarmButtonOn = alarmButtonOn3;
			break;
		case 4:
			alarmButtonOn = alarmButtonOn4;
			break;
		case 5:
			alarmButtonOn = alarmButtonOn5;
			break;
		case 6:
			alarmButtonOn = alarmButtonOn6;
			break;
		case 7:
			alarmButtonOn = alarmButtonOn7;
			break;
		case 8:
			alarmButtonOn = alarmButtonOn8;
			break;
		case 9:
			alarmButtonOn = alarmButtonOn9;
			break;
		case 10:
			alarmButtonOn = alarmButtonOn10;
			break;
		}
		
		cancelAlarm(startButtonNumber);
		if (alarmButtonOn){
			setAlarm(startButtonNumber);
		}
	}
	
	/**
	 * Mirror of the start update: marks the slot stopped, shows start off and stop on, with no
	 * animation. The chronometer keeps running unless it is stopped elsewhere.
	 */
	public void turnOnStopButtonNumberAndUpdateStartAndStopButton(int stopButtonNumber){
		switch (stopButtonNumber){
		case 1:
			startButtonOn1 = false;
			start1.setImageResource(R.drawable.start_off);
			stop1.setImageResource(R.drawable.stop_on);     
    		break;
		case 2:
			startButtonOn2 = false;
			start2.setImageResource(R.drawable.start_off);
			stop2.setImageResource(R.drawable.stop_on);     
			break;
		case 3:
			startButtonOn3 = false;
			start3.setImageResource(R.drawable.start_off);
			stop3.setImageResource(R.drawable.stop_on);     
    		break;
		case 4:
			startButtonOn4 = false;
			start4.setImageResource(R.drawable.start_off);
			stop4.setImageResource(R.drawable.stop_on);     
    		break;
		case 5:
			startButtonOn5 = false;
			start5.setImageResource(R.drawable.start_off);
			stop5.setImageResource(R.drawable.stop_on);     
    		break;
		case 6:
			startButtonOn6 = false;
			start6.setImageResource(R.drawable.start_off);
			stop6.setImageResource(R.drawable.stop_on);
    		break;
		case 7:
			startButtonOn7 = false;
			start7.setImageResource(R.drawable.start_off);
			stop7.setImageResource(R.drawable.stop_on);     
    		break;
		case 8:
			startButtonOn8 = false;
			start8.setImageResource(R.drawable.start_off);
			stop8.setImageResource(R.drawable.stop_on);     
    		break;
		case 9:
			startButtonOn9 = false;
			start9.setImageResource(R.drawable.start_off);
			stop9.setImageResource(R.drawable.stop_on);   
    		break;
		case 10:
			startButtonOn10 = false;
			start10.setImageResource(R.drawable.start_off);
			stop10.setImageResource(R.drawable.stop_on);  
			break;
		}
	}
}
