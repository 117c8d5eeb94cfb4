/*
 * Shows a full-screen alert over the lock screen when a baby-care alarm fires, plays looping
 * music, and lets the user snooze or close every alarm that is currently ringing. All alarm state
 * lives in one SharedPreferences file. onCreate marks the launching alarm, named by the "name"
 * extra, and any alarms already on as on, and records the music as playing together with the
 * process id. The plus and minus buttons edit a minutes value shown on screen; onSnooze adds that
 * many milliseconds to each on alarm's stored snooze offset, while onCloseAlarm zeroes those
 * offsets. Both then call snoozeAndCloseInCommonActivities, which stops the music, clears the on
 * flags, releases the wake lock and finishes, and onDestroy repeats that cleanup and opens
 * MainActivity. A string resource selects single or twin mode, and only twin mode uses alarms 5 to
 * 8 and 10.
 */
package talneFen.babyTimer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AlertActivity extends LocalAdvertisingActivity {


	// This is for an alarm that has been set that has 'gone off':
	MediaPlayer mpAlarm;
	/**
	 * Index of the chosen track, 0 to 6, read from the "alarmMusic" setting only when this screen
	 * starts the music itself.
	 */
	private int alarmMusic;
	
	/**
	 * Keeps the screen on while the alert shows; acquired first thing in onCreate and released at
	 * most once, guarded by isHeld.
	 */
	private PowerManager.WakeLock wl;
	
	/**
	 * Name of the preferences file that every method here reads and writes, holding the alarmNOn,
	 * snoozeTimeInMilisN, music and snooze-minute keys.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";  
	/**
	 * Counts the alarms shown on this screen during onCreate, starting from 0 each time.
	 */
	private int numberOfAlarmsGoingOff;
	/**
	 * Stored launch counter, raised by one per launch but never past 1000.
	 */
	private int numberOfTimesAlarmHasGoneOff;
	/**
	 * Always true in twin mode, otherwise read from storage with false as the default.
	 */
	private boolean userHasPaidForNightlightAndNoAds;
	/**
	 * Gates the bath alarms 9 and 10; read only when one of them would show.
	 */
	private boolean userWantsAddBathTimer;
	/**
	 * Defaults to true, so closing gives haptic feedback unless the user turned it off.
	 */
	private boolean userWantsHapticFeedback;
	
	/**
	 * Replaced in onCreate by the launching intent's extras.
	 */
	private Bundle getBundle = new Bundle();
	/**
	 * Identifies the alarm that launched this screen, compared against "alarm1" to "alarm10" in
	 * onCreate.
	 */
	private String alarmNumberString;
	
	/**
	 * Copies of the stored on flags, reloaded from storage in onSnooze and onCloseAlarm because
	 * the stored copy is the one onCreate updates.
	 */
	boolean alarm1On;
	boolean alarm2On;
	boolean alarm3On;
	boolean alarm4On;
	boolean alarm5On;
	boolean alarm6On;
	boolean alarm7On;
	boolean alarm8On;
	boolean alarm9On;
	boolean alarm10On;
	
	/**
	 * Twin mode only: names shown above the two sets of alarm images, falling back to a resource
	 * string when not stored.
	 */
	private String babyName1234;
	private String babyName5678;
	TextView textBaby1234;
	TextView textBaby5678;
	
	// Set while the alarm music is playing, so it isn't started a second time
	boolean alarmMusicOn;
	
	/**
	 * Shows the snooze length in minutes; changeSnoozeTime edits it and onSnooze reads it, so the
	 * view text is the working value.
	 */
	private TextView snoozeTime;
	
	
	/**
	 * Images 5 to 8 and 10 are looked up only in the twin layout and stay null in single mode, and
	 * every use of them sits inside a twin check.
	 */
	ImageView activityAlarmImage1;
	ImageView activityAlarmImage2;
	ImageView activityAlarmImage3;
	ImageView activityAlarmImage4;
	ImageView activityAlarmImage5;
	ImageView activityAlarmImage6;
	ImageView activityAlarmImage7;
	ImageView activityAlarmImage8;
	ImageView activityAlarmImage9;
	ImageView activityAlarmImage10;
	
	/**
	 * Working copies of the stored snooze offsets in milliseconds, one per alarm.
	 */
	private long snoozeTimeInMilis1;
	private long snoozeTimeInMilis2;
	private long snoozeTimeInMilis3;
	private long snoozeTimeInMilis4;
	private long snoozeTimeInMilis5;
	private long snoozeTimeInMilis6;
	private long snoozeTimeInMilis7;
	private long snoozeTimeInMilis8;
	private long snoozeTimeInMilis9;
	private long snoozeTimeInMilis10;
	
	/**
	 * Looked up only to give haptic feedback when closing.
	 */
	private Button closeAlarm;
	
    /** Called when the activity is first created. */
    // This method creates this Activity.  It gives variables values, etc.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The wake lock is taken before anything else so the screen wakes at once, and the layout
    	// must be set before any findViewById call below.
    	super.onCreate(savedInstanceState);
    	
    	PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    	// ON_AFTER_RELEASE keeps the screen on briefly after release. The lock is released in
    	// snoozeAndCloseInCommonActivities, or in onDestroy when the screen is left another way.
    	wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
    			| PowerManager.ON_AFTER_RELEASE
    			,"tag");
    	wl.acquire();
    
    	// The "name" extra holds one of "alarm1" to "alarm10"; it decides which alarm is marked on
    	// below.
    	getBundle = getIntent().getExtras();
    	alarmNumberString = getBundle.getString("name"); 
		
	    // Each flag is a separate bit, so adding them equals OR-ing them, and passing the same
	    // value as the mask sets exactly these four flags so the alert shows over the lock screen
	    // with the screen turned on.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD +
	    			WindowManager.LayoutParams.FLAG_FULLSCREEN + 
	    			WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED +
	    			WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
	    			WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD +
	    			WindowManager.LayoutParams.FLAG_FULLSCREEN + 
	    			WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED +
	    			WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); 
	    
	    //			SET UP VARIABLES//
		//Get user's settings from file:
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			
			userWantsHapticFeedback = settings.getBoolean("userWantsHapticFeedback", true);
			
			
			// The twin layout has a second set of images and two baby-name labels, which only this
			// branch looks up.
			if (getString(R.string.app_single_or_twin).equals("single"))
			{
				setContentView(R.layout.activity_alarm);
			}
			else if (getString(R.string.app_single_or_twin).equals("twin"))
			{
				setContentView(R.layout.activity_alarm_twin);
				
				textBaby1234 = (TextView)findViewById(R.id.textBaby1234);
				textBaby5678 = (TextView)findViewById(R.id.textBaby5678);
				babyName1234 = settings.getString("babyName1234", getString(R.string.babyName));
				babyName5678 = settings.getString("babyName5678", getString(R.string.babyName));
				textBaby1234.setText(babyName1234);
				textBaby5678.setText(babyName5678);
				
				activityAlarmImage5 = (ImageView) findViewById(R.id.alarmImage5);
				activityAlarmImage6 = (ImageView) findViewById(R.id.alarmImage6);
				activityAlarmImage7 = (ImageView) findViewById(R.id.alarmImage7);
				activityAlarmImage8 = (ImageView) findViewById(R.id.alarmImage8);
				activityAlarmImage10 = (ImageView) findViewById(R.id.alarmImage10);// Bath time
				
			}
	
			// Images 1 to 4 and 9 exist in both layouts, so they are looked up after either
			// branch.
			activityAlarmImage1 = (ImageView) findViewById(R.id.alarmImage1);
			activityAlarmImage2 = (ImageView) findViewById(R.id.alarmImage2);
			activityAlarmImage3 = (ImageView) findViewById(R.id.alarmImage3);
			activityAlarmImage4 = (ImageView) findViewById(R.id.alarmImage4);
			activityAlarmImage9 = (ImageView) findViewById(R.id.alarmImage9);// Bath time
			
			
			// Check status of whether user paid for nightlight/ads
			if (getString(R.string.app_single_or_twin).equals("twin"))
			{
				userHasPaidForNightlightAndNoAds = true;
			}
			else
			{
				userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
			}
			
			numberOfTimesAlarmHasGoneOff = settings.getInt("numberOfTimesAlarmHasGoneOff", 0);
			// Counts only this screen; it is not read back from storage.
			numberOfAlarmsGoingOff = 0;
			
			displayLocalBannerAd();
					
			// One editor collects every change below, and they are all written by the single
			// commit at the end of onCreate.
			SharedPreferences.Editor editor = settings.edit();
			
			
			// Used to see if this alarm is on, or off:
			alarm1On = settings.getBoolean("alarm1On", false);
			alarm2On = settings.getBoolean("alarm2On", false);
			alarm3On = settings.getBoolean("alarm3On", false);
			alarm4On = settings.getBoolean("alarm4On", false);
			alarm9On = settings.getBoolean("alarm9On", false);
			
			
			// The twin-only flags stay false in single mode, so alarms 5 to 8 and 10 are never
			// shown there.
			if (getString(R.string.app_single_or_twin).equals("twin"))
			{
				alarm5On = settings.getBoolean("alarm5On", false);
				alarm6On = settings.getBoolean("alarm6On", false);
				alarm7On = settings.getBoolean("alarm7On", false);
				alarm8On = settings.getBoolean("alarm8On", false);
				alarm10On = settings.getBoolean("alarm10On", false);
				
			}
			
			
			// This is read from storage rather than kept in the field, so a second launch for
			// another alarm sees that music is already looping and does not start a second player.
			// It holds only in the process that stored it, as a killed process took its music along.
			alarmMusicOn = settings.getBoolean("alarmMusicOn", false)
					&& settings.getInt("alarmMusicProcess", -1) == Process.myPid();
			// END SET UP VARIABLES.

		
			
			// Check, which alarms are going off, and set their images and activate them.
			// 1
			// If this alarm is the one going off, OR it was already marked on,
			// show its image, mark it on and count it.

			if ( (alarmNumberString.equals("alarm1")) || alarm1On)
			{
				// Example: launched with "alarm3" while alarm1On is stored true, the screen shows
				// the bottle and the crib, stores both flags as true and counts 2.
				activityAlarmImage1.setImageResource(R.drawable.bottle);
				editor.putBoolean("alarm1On", true);
				numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
			}
			// 2
			if ( (alarmNumberString.equals("alarm2")) || alarm2On)
			{
				activityAlarmImage2.setImageResource(R.drawable.diaper);
				editor.putBoolean("alarm2On", true);
				numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
			}
			// 3
			if ( (alarmNumberString.equals("alarm3")) || alarm3On)
			{
				activityAlarmImage3.setImageResource(R.drawable.crib);
				editor.putBoolean("alarm3On", true);
				numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
			}
			// 4
			if ( (alarmNumberString.equals("alarm4")) || alarm4On)
			{
				activityAlarmImage4.setImageResource(R.drawable.syringe);
				editor.putBoolean("alarm4On", true);
				numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
			}
			// 9
			if ( (alarmNumberString.equals("alarm9")) || alarm9On)
			{
				// With the bath timer off, an "alarm9" launch shows no image, stores no flag and
				// adds nothing to the count, yet the music below still starts.
				userWantsAddBathTimer = settings.getBoolean("userWantsAddBathTimer", false);
				if (userWantsAddBathTimer)
				{
					activityAlarmImage9.setImageResource(R.drawable.bath);
					editor.putBoolean("alarm9On", true);
					numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
				}
			
			}

			
			// 5
			if (getString(R.string.app_single_or_twin).equals("twin")) {
			
			// Same check as for alarms 1 to 4, using the second baby's images.
			if ( (alarmNumberString.equals("alarm5")) || alarm5On)
			{
				activityAlarmImage5.setImageResource(R.drawable.bottle);
				editor.putBoolean("alarm5On", true);
				numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
			}
			// 6
			if ( (alarmNumberString.equals("alarm6")) || alarm6On)
			{
				activityAlarmImage6.setImageResource(R.drawable.diaper);
				editor.putBoolean("alarm6On", true);
				numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
			}
			// 7
			if ( (alarmNumberString.equals("alarm7")) || alarm7On)
			{
				activityAlarmImage7.setImageResource(R.drawable.crib);
				editor.putBoolean("alarm7On", true);
				numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
			}
			// 8
			if ( (alarmNumberString.equals("alarm8")) || alarm8On)
			{
				activityAlarmImage8.setImageResource(R.drawable.syringe);
				editor.putBoolean("alarm8On", true);
				numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
			}
			
			// 10
			if ( (alarmNumberString.equals("alarm10")) || alarm10On)
			{
				// Same bath-timer gate as alarm 9, applied to the second baby.
				userWantsAddBathTimer = settings.getBoolean("userWantsAddBathTimer", false);
				if (userWantsAddBathTimer)
				{
				activityAlarmImage10.setImageResource(R.drawable.bath);
				editor.putBoolean("alarm10On", true);
				numberOfAlarmsGoingOff = numberOfAlarmsGoingOff + 1;
				}
			}
			}
			
			
			
			//			SOUND ALARM:
			// Prepare sound to play:
					if (!alarmMusicOn)
					{
						
						// Values outside 0 to 6 fall to the default branch, which plays the same
						// track as 3.
						alarmMusic = settings.getInt("alarmMusic", 3); // 3 is default--if setting is lost
						
						switch (alarmMusic)
						{
							case 0:	mpAlarm = MediaPlayer.create(this, R.raw.techno_classical);
							break;
							case 1:	mpAlarm = MediaPlayer.create(this, R.raw.piano_gentle);
							break;
							case 2:	mpAlarm = MediaPlayer.create(this, R.raw.nexus_argon);
							break;
							case 3:	mpAlarm = MediaPlayer.create(this, R.raw.twilight_lullaby);
							break;
							case 4:	mpAlarm = MediaPlayer.create(this, R.raw.loud_beep);
							break;
							case 5:	mpAlarm = MediaPlayer.create(this, R.raw.spanish_guitar);
							break;
							case 6:	mpAlarm = MediaPlayer.create(this, R.raw.twinkle_twinkle);
							break;
							default:mpAlarm = MediaPlayer.create(this, R.raw.twilight_lullaby);
							break;
						}

						// MediaPlayer.create returns a prepared player, so start can be called
						// right away; looping keeps it playing until it is released.
						mpAlarm.start();
						mpAlarm.setLooping(true);
						// Marks the music as playing in this process for any later launch until a
						// close or destroy clears it.
						editor.putBoolean("alarmMusicOn", true);
						editor.putInt("alarmMusicProcess", Process.myPid());
					}  
				// The counter stops at 1000: 999 becomes 1000, and 1000 stays 1000.
				if (numberOfTimesAlarmHasGoneOff < 1000)
				{
					numberOfTimesAlarmHasGoneOff = numberOfTimesAlarmHasGoneOff + 1;
				}
				
				// Stored on every launch, even when the cap left it unchanged.
				editor.putInt("numberOfTimesAlarmHasGoneOff", numberOfTimesAlarmHasGoneOff);

			
//				================FINISHED GETTING THINGS READY (ABOVE) ABOVE========
			

			// Get and set snoozeTime:
				snoozeTime = (TextView) findViewById(R.id.snoozeTime);
				// Defaults to 10 minutes when no snooze length has been saved.
				int tempSnoozeTimeInt = settings.getInt("snoozeTime", 10);//Default 10
				snoozeTime.setText(Integer.toString(tempSnoozeTimeInt));
				
				editor.commit(); // This just to save the values AFTER setting number of alarms going off.
                
    }
    
    
    
    // This method adjusts and saves the changes to a snooze time
    public void changeSnoozeTime(int minutesToChangeSnoozeBy)
    {
    	// The current value is parsed from the view text rather than from storage, so repeated
    	// presses build on what is shown.
    	snoozeTime = (TextView) findViewById(R.id.snoozeTime);
		int tempSnoozeTimeInt = Integer.parseInt( snoozeTime.getText().toString() );
		
		tempSnoozeTimeInt = tempSnoozeTimeInt + minutesToChangeSnoozeBy;
		// Example: a shown 3 with minus five gives -2, which is raised to 1; there is no upper
		// bound.
		if (tempSnoozeTimeInt < 1) {tempSnoozeTimeInt = 1;} // Can't go below 1 minute
		
		snoozeTime.setText(Integer.toString(tempSnoozeTimeInt));
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("snoozeTime", tempSnoozeTimeInt);
		// Saved right away, so the next alert opens with this length.
		editor.commit();
    }
    
    //	Lets user change snooze time:
    	public void onPlusOne(View view)
    	{
    		// Button handlers take a View so they can serve as click handlers; each one only
    		// passes its step to changeSnoozeTime.
    		changeSnoozeTime(1);
    	}

    	public void onMinusOne(View view)
    	{
    		changeSnoozeTime(-1);
    	}

    	public void onPlusFive(View view)
    	{
    		changeSnoozeTime(5);
    	}

    	public void onMinusFive(View view)
    	{
    		changeSnoozeTime(-5);
    	}
    	
  //	This is for snoozing the alarms that are on.
    	public void onSnooze(View view) {
    		// Flags are reloaded from storage so every alarm marked on, including by another
    		// launch, gets snoozed.
    		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);  
    		SharedPreferences.Editor editor = settings.edit();

    		alarm1On = settings.getBoolean("alarm1On", false);
    		alarm2On = settings.getBoolean("alarm2On", false);
    		alarm3On = settings.getBoolean("alarm3On", false);
    		alarm4On = settings.getBoolean("alarm4On", false);
    		alarm9On = settings.getBoolean("alarm9On", false);
    		
    		if (getString(R.string.app_single_or_twin).equals("twin"))
    		{
	    		alarm5On = settings.getBoolean("alarm5On", false);
	    		alarm6On = settings.getBoolean("alarm6On", false);
	    		alarm7On = settings.getBoolean("alarm7On", false);
	    		alarm8On = settings.getBoolean("alarm8On", false);
	    		alarm10On = settings.getBoolean("alarm10On", false);
    		}
    		
   
    		if (alarm1On)
    		{
    			// Falls back to the field, which is 0 on a fresh screen. Example: at 10 minutes,
    			// 60000 * 10 = 600000 ms is added, so a stored 600000 becomes 1200000 and repeated
    			// snoozes accumulate.
    			snoozeTimeInMilis1 = settings.getLong("snoozeTimeInMilis1", snoozeTimeInMilis1);
    			// Minutes times 60000 gives milliseconds; the added 0 changes nothing.
    			long timeUserPressedSnooze = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
    			snoozeTimeInMilis1 =  snoozeTimeInMilis1 + timeUserPressedSnooze;
    			editor.putLong("snoozeTimeInMilis1", snoozeTimeInMilis1);
    		}
    		if (alarm2On)
    		{
    			snoozeTimeInMilis2 = settings.getLong("snoozeTimeInMilis2", snoozeTimeInMilis2);
    			long timeUserPressedSnooze2 = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
    			snoozeTimeInMilis2 =  snoozeTimeInMilis2 + timeUserPressedSnooze2;
    			editor.putLong("snoozeTimeInMilis2", snoozeTimeInMilis2);
    		}
    		if (alarm3On)
    		{
    			snoozeTimeInMilis3 = settings.getLong("snoozeTimeInMilis3", snoozeTimeInMilis3);
    			long timeUserPressedSnooze3 = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
    			snoozeTimeInMilis3 =  snoozeTimeInMilis3 + timeUserPressedSnooze3;
    			editor.putLong("snoozeTimeInMilis3", snoozeTimeInMilis3);
    		}
    		if (alarm4On)
    		{
    			snoozeTimeInMilis4 = settings.getLong("snoozeTimeInMilis4", snoozeTimeInMilis4);
    			long timeUserPressedSnooze4 = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
    			snoozeTimeInMilis4 =  snoozeTimeInMilis4 + timeUserPressedSnooze4;
    			editor.putLong("snoozeTimeInMilis4", snoozeTimeInMilis4);    				
    		}
    		if (alarm9On)
    		{
    			snoozeTimeInMilis9 = settings.getLong("snoozeTimeInMilis9", snoozeTimeInMilis9);
    			long timeUserPressedSnooze9 = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
    			snoozeTimeInMilis9 =  snoozeTimeInMilis9 + timeUserPressedSnooze9;
    			editor.putLong("snoozeTimeInMilis9", snoozeTimeInMilis9);
    		}
    		
    		if (getString(R.string.app_single_or_twin).equals("twin"))
    		{
	    		// The twin alarms get the same treatment, each with its own stored offset.
	    		if (alarm5On)
	    		{
	    			snoozeTimeInMilis5 = settings.getLong("snoozeTimeInMilis5", snoozeTimeInMilis5);
	    			long timeUserPressedSnooze5 = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
	    			snoozeTimeInMilis5 =  snoozeTimeInMilis5 + timeUserPressedSnooze5;
	    			editor.putLong("snoozeTimeInMilis5", snoozeTimeInMilis5);
	    		}
	    		if (alarm6On)
	    		{
	    			snoozeTimeInMilis6 = settings.getLong("snoozeTimeInMilis6", snoozeTimeInMilis6);
	    			long timeUserPressedSnooze6 = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
	    			snoozeTimeInMilis6 =  snoozeTimeInMilis6 + timeUserPressedSnooze6;
	    			editor.putLong("snoozeTimeInMilis6", snoozeTimeInMilis6);
	    		}
	    		if (alarm7On)
	    		{
	    			snoozeTimeInMilis7 = settings.getLong("snoozeTimeInMilis7", snoozeTimeInMilis7);
	    			long timeUserPressedSnooze7 = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
	    			snoozeTimeInMilis7 =  snoozeTimeInMilis7 + timeUserPressedSnooze7;
	    			editor.putLong("snoozeTimeInMilis7", snoozeTimeInMilis7);
	    		}
	    		if (alarm8On)
	    		{
	    			snoozeTimeInMilis8 = settings.getLong("snoozeTimeInMilis8", snoozeTimeInMilis8);
	    			long timeUserPressedSnooze8 = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
	    			snoozeTimeInMilis8 =  snoozeTimeInMilis8 + timeUserPressedSnooze8;
	    			editor.putLong("snoozeTimeInMilis8", snoozeTimeInMilis8);
	    		}
	    		if (alarm10On)
	    		{
	    			snoozeTimeInMilis10 = settings.getLong("snoozeTimeInMilis10", snoozeTimeInMilis10);
	    			long timeUserPressedSnooze10 = 0 + (60000 * (Integer.parseInt( snoozeTime.getText().toString() )) );
	    			snoozeTimeInMilis10 =  snoozeTimeInMilis10 + timeUserPressedSnooze10;
	    			editor.putLong("snoozeTimeInMilis10", snoozeTimeInMilis10);
	    		}
    		}
    		
    		// Committed before the common cleanup, which opens its own editor and commits
    		// separately.
    		editor.commit();
    		
    		// Stops the music, clears the flags and closes the screen.
    		snoozeAndCloseInCommonActivities();
    	}
    	

    	/**
    	 * Shared end of snoozing and closing: stop the music, give feedback, clear every on flag
    	 * and the music flag, release the wake lock, then finish with a slide-down exit.
    	 */
    	public void snoozeAndCloseInCommonActivities()
    	{

    		if (mpAlarm != null) // Check null so doesn't crash!
    		{
    			mpAlarm.release();		
    			// Set to null so the release in onDestroy is skipped.
    			mpAlarm = null;
    		}
    		
    		if (userWantsHapticFeedback)
    		{
	    		closeAlarm = (Button) findViewById(R.id.closeAlarm);
	         	closeAlarm.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);  
    		}
		
	    	//Reset the alarm settings in file and commit:
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// Clearing the flags means the next alert starts with only its own alarm on.
			editor.putBoolean("alarm1On", false);
			editor.putBoolean("alarm2On", false);
			editor.putBoolean("alarm3On", false);
			editor.putBoolean("alarm4On", false);
			editor.putBoolean("alarm9On", false);
			
			if (getString(R.string.app_single_or_twin).equals("twin"))
    		{
				editor.putBoolean("alarm5On", false);
				editor.putBoolean("alarm6On", false);
				editor.putBoolean("alarm7On", false);
				editor.putBoolean("alarm8On", false);
				editor.putBoolean("alarm10On", false);
    		}
			
			// With this flag false, the next onCreate starts a new player; the stored process id
			// can stay, because both values must match.
			editor.putBoolean("alarmMusicOn", false);
			editor.commit();
			// Let the screen turn off again:
			if (wl.isHeld())
			{
				// The isHeld check matters because onDestroy also releases, and releasing a lock
				// that is not held raises an error.
				wl.release();
			}
			// finish leads to onDestroy, which repeats this cleanup and opens MainActivity.
			finish();
	    	// No enter animation, and the alert slides down as it leaves.
	    	overridePendingTransition(0, R.animator.slide_out_down);
    	}
    	
    	
    	
    	/**
    	 * Unlike snoozing, closing sets the stored offset of each on alarm to 0; alarms that are
    	 * off keep whatever offset they had.
    	 */
    	public void onCloseAlarm(View view) {	
    		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);  
    		SharedPreferences.Editor editor = settings.edit();
    		
    		alarm1On = settings.getBoolean("alarm1On", false);
    		alarm2On = settings.getBoolean("alarm2On", false);
    		alarm3On = settings.getBoolean("alarm3On", false);
    		alarm4On = settings.getBoolean("alarm4On", false);
    		alarm9On = settings.getBoolean("alarm9On", false);
    		
    		if (getString(R.string.app_single_or_twin).equals("twin"))
    		{
	    		alarm5On = settings.getBoolean("alarm5On", false);
	    		alarm6On = settings.getBoolean("alarm6On", false);
	    		alarm7On = settings.getBoolean("alarm7On", false);
	    		alarm8On = settings.getBoolean("alarm8On", false);
	    		alarm10On = settings.getBoolean("alarm10On", false);
    		}
    		
    		snoozeTime = (TextView) findViewById(R.id.snoozeTime);
    		
    		if (alarm1On)
    		{
    			snoozeTimeInMilis1 = 0;
    			editor.putLong("snoozeTimeInMilis1", snoozeTimeInMilis1);
    		}
    		if (alarm2On)
    		{
    			snoozeTimeInMilis2 = 0;
    			editor.putLong("snoozeTimeInMilis2", snoozeTimeInMilis2);
    		}
    		if (alarm3On)
    		{
    			snoozeTimeInMilis3 = 0;
    			editor.putLong("snoozeTimeInMilis3", snoozeTimeInMilis3);
    		}
    		if (alarm4On)
    		{
    			snoozeTimeInMilis4 = 0;
    			editor.putLong("snoozeTimeInMilis4", snoozeTimeInMilis4);    				
    		}
    		if (alarm9On)
    		{
    			snoozeTimeInMilis9 = 0;
    			editor.putLong("snoozeTimeInMilis9", snoozeTimeInMilis9);   				
    		}

    		if (getString(R.string.app_single_or_twin).equals("twin"))
    		{
	    		if (alarm5On)
	    		{
	    			snoozeTimeInMilis5 = 0;
	    			editor.putLong("snoozeTimeInMilis5", snoozeTimeInMilis5);
	    		}
	    		if (alarm6On)
	    		{
	    			snoozeTimeInMilis6 = 0;
	    			editor.putLong("snoozeTimeInMilis6", snoozeTimeInMilis6);
	    		}
	    		if (alarm7On)
	    		{
	    			snoozeTimeInMilis7 = 0;
	    			editor.putLong("snoozeTimeInMilis7", snoozeTimeInMilis7);
	    		}
	    		if (alarm8On)
	    		{
	    			snoozeTimeInMilis8 = 0;
	    			editor.putLong("snoozeTimeInMilis8", snoozeTimeInMilis8);
	    		}
	    		if (alarm10On)
	    		{
	    			snoozeTimeInMilis10 = 0;
	    			editor.putLong("snoozeTimeInMilis10", snoozeTimeInMilis10);
	    		}	    		
    		}
	
    		// The offsets are committed before the common cleanup clears the on flags that chose
    		// them.
    		editor.commit();

    		snoozeAndCloseInCommonActivities();
    		
    	}
    	

    	@Override
    	public void onPause()
    	{
    		// Adds nothing to the base class, so the music and the wake lock keep running while
    		// the screen is paused.
    		super.onPause();
    	}

    	
    	@Override
    	public void onDestroy()
    	{
    		// Runs after either close path's finish, and also when the screen ends some other way,
    		// so it repeats the cleanup with the same null and isHeld checks.
    		super.onDestroy();
    		
    		
    		if (mpAlarm != null) // Check null so doesn't crash!
    		{
    			mpAlarm.release();		
    			mpAlarm = null;
    		}
    		// Let the screen turn off again:
    		if (wl.isHeld())
    		{
    			wl.release();
    		}
    		
    		// Go back to the main page.
    		Intent intentStartMainActivity = new Intent(this,MainActivity.class);
    		
    		// MainActivity is started on every destroy, including right after a snooze or a close.
    		startActivity(intentStartMainActivity);		
    		
    		// Reset the alarm settings in file:
    		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);  
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putBoolean("alarm1On", false);
    		editor.putBoolean("alarm2On", false);
    		editor.putBoolean("alarm3On", false);
    		editor.putBoolean("alarm4On", false);
    		editor.putBoolean("alarm9On", false);
    		
    		if (getString(R.string.app_single_or_twin).equals("twin"))
    		{
				editor.putBoolean("alarm5On", false);
				editor.putBoolean("alarm6On", false);
				editor.putBoolean("alarm7On", false);
				editor.putBoolean("alarm8On", false);
				editor.putBoolean("alarm10On", false);
    		}
    		// Clears the music flag so a later alert can start its own player.
    		editor.putBoolean("alarmMusicOn", false);
    		editor.commit();
    		
    	}
    	

    	public void onStart(Intent intent, int startId) {
    		// Activity's own onStart takes no arguments, so this runs only when called directly,
    		// and it just forwards to onStart().
    		super.onStart();
    		
    	}

}
