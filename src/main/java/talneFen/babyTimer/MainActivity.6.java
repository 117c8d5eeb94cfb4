package talneFen.babyTimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

/**
 * Ten fixed timer slots numbered 1–10. Each has its own chronometer, start flag, alarm flag,
 * snooze time and alarm icon, and every per-slot method ignores numbers outside 1–10.
 */
public class MainActivity extends LocalAdvertisingActivity implements View.OnLongClickListener, SurfaceHolder.Callback {
	private Chronometer myChronometer1;
	private Chronometer myChronometer2;
	private Chronometer myChronometer3;
	private Chronometer myChronometer4;
	private Chronometer myChronometer5;
	private Chronometer myChronometer6;
	private Chronometer myChronometer7;
	private Chronometer myChronometer8;
	private Chronometer myChronometer9;
	private Chronometer myChronometer10;
	
	private Boolean startButtonOn1;
	private Boolean startButtonOn2;
	private Boolean startButtonOn3;
	private Boolean startButtonOn4;
	private Boolean startButtonOn5;
	private Boolean startButtonOn6;
	private Boolean startButtonOn7;
	private Boolean startButtonOn8;
	private Boolean startButtonOn9;
	private Boolean startButtonOn10;
	private Boolean alarmButtonOn1;
	private Boolean alarmButtonOn2;
	private Boolean alarmButtonOn3;
	private Boolean alarmButtonOn4;
	private Boolean alarmButtonOn5;
	private Boolean alarmButtonOn6;
	private Boolean alarmButtonOn7;
	private Boolean alarmButtonOn8;
	private Boolean alarmButtonOn9;
	private Boolean alarmButtonOn10;
	private boolean userWantsAddBathTimer;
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
	
	private int numberOfTimesUserHasPressedStart;
	
	private boolean userWantsLoggingEnabled;
	private int logNumberOfLoggedActivities;
	
	ImageView alarm1;
	ImageView alarm2;
	ImageView alarm3;
	ImageView alarm4;
	ImageView alarm5;
	ImageView alarm6;
	ImageView alarm7;
	ImageView alarm8;
	ImageView alarm9;
	ImageView alarm10;
	
	
	
	
	public void stopChronometerNumber (int chronometerNumber) {
		switch (chronometerNumber) {
		// Setting the base to now before stopping makes the display read zero instead of freezing
		// at the stopped time.
		case 1: 	myChronometer1.setBase(SystemClock.elapsedRealtime());
					myChronometer1.stop();
		break;
		case 2: 	myChronometer2.setBase(SystemClock.elapsedRealtime());
					myChronometer2.stop();
		break;
		case 3: 	myChronometer3.setBase(SystemClock.elapsedRealtime());
					myChronometer3.stop();
		break;
		case 4: 	myChronometer4.setBase(SystemClock.elapsedRealtime());
					myChronometer4.stop();
		break;
		case 5: 	myChronometer5.setBase(SystemClock.elapsedRealtime());
					myChronometer5.stop();
		break;
		case 6: 	myChronometer6.setBase(SystemClock.elapsedRealtime());
					myChronometer6.stop();
		break;
		case 7: 	myChronometer7.setBase(SystemClock.elapsedRealtime());
					myChronometer7.stop();
		break;
		case 8: 	myChronometer8.setBase(SystemClock.elapsedRealtime());
					myChronometer8.stop();
		break;
		case 9: 	myChronometer9.setBase(SystemClock.elapsedRealtime());
		myChronometer9.stop();
		break;
		case 10: 	myChronometer10.setBase(SystemClock.elapsedRealtime());
					myChronometer10.stop();	
		break;
		}
	}
	
	/**
	 * The "on" icon comes back only if the alarm is enabled. A disabled alarm keeps whatever icon
	 * it has.
	 */
	public void setAlarmButtonToOnAndNotSnooze (int alarmButtonNumber) {
		switch (alarmButtonNumber) {
		case 1: 
			if (alarmButtonOn1) alarm1.setImageResource(R.drawable.alarm_on);	
		break;
		case 2: 
			if (alarmButtonOn2) alarm2.setImageResource(R.drawable.alarm_on);
		break;
		case 3: 
			if (alarmButtonOn3) alarm3.setImageResource(R.drawable.alarm_on);
		break;
		case 4: 
			if (alarmButtonOn4) alarm4.setImageResource(R.drawable.alarm_on);
		break;
		case 5: 
			if (alarmButtonOn5) alarm5.setImageResource(R.drawable.alarm_on);
		break;
		case 6: 
			if (alarmButtonOn6) alarm6.setImageResource(R.drawable.alarm_on);
		break;
		case 7: 
			if (alarmButtonOn7) alarm7.setImageResource(R.drawable.alarm_on);
		break;
		case 8: 
			if (alarmButtonOn8) alarm8.setImageResource(R.drawable.alarm_on);
		break;
		case 9: 
			if (alarmButtonOn9) alarm9.setImageResource(R.drawable.alarm_on);
		break;
		case 10: 
			if (alarmButtonOn10) alarm10.setImageResource(R.drawable.alarm_on);
		}
	}
	
	/**
	 * The chronometer must be set before the alarm is reset, because setAlarm measures elapsed
	 * time from the chronometer's base.
	 */
	public void startButtonUpdateUIAndAlarms (int startButtonNumber, long chronometerBase, long chronometerOffset) {
		//update UI
		turnOnStartButtonNumberAndUpdateStartAndStopButton(startButtonNumber);
		//chronometer base, offset
		setAndStartChronometer (startButtonNumber, chronometerBase, chronometerOffset);
		//cancel and reset existing alarm
		cancelAndResetAlarmIfExisting (startButtonNumber);
	}

	public void onStartButtonNumber (int startButtonNumber, long chronometerOffset, boolean shouldLog) {
		performHaptickFeedback();
		incrementStartButtonCounterByOne (startButtonNumber);
		// Runs before startButtonUpdateUIAndAlarms, which re-arms the alarm, so the reset snooze
		// is already in place when the alarm time is worked out.
		setSnoozeTimeToZeroForSnooze(startButtonNumber);
		startButtonUpdateUIAndAlarms(startButtonNumber, SystemClock.elapsedRealtime(), chronometerOffset);

		if (userWantsLoggingEnabled == true && shouldLog == true) {
			//add info to preferences for logging
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
			SharedPreferences.Editor editor = settings.edit();
			
			// The count is reread from preferences each time, so the field only mirrors the stored
			// value. Entries are keyed by index, 0 upwards.
			logNumberOfLoggedActivities = settings.getInt("logNumberOfLoggedActivities", 0);
			
			editor.putInt("logStartButtonNumber"+logNumberOfLoggedActivities, startButtonNumber);
			editor.putLong("logTimeStartButtonPushed"+logNumberOfLoggedActivities, System.currentTimeMillis());
			
			logNumberOfLoggedActivities++;
			
			editor.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
			// The entry and the new count are written in one commit, so the count never points
			// past a stored entry.
			editor.commit();
		}
		
		numberOfTimesUserHasPressedStart++;

		checkMessageDisplay(); 
	}

	
	/**
	 * Order matters here: the chronometer and snooze are reset and the icon restored before the
	 * pending alarm is cancelled.
	 */
	public void onStopButtonNumber (int stopButtonNumber) {
		performHaptickFeedback();
		turnOnStopButtonNumberAndUpdateStartAndStopButton(stopButtonNumber);
		stopChronometerNumber(stopButtonNumber);
		setSnoozeTimeToZeroForSnooze(stopButtonNumber);
		setAlarmButtonToOnAndNotSnooze(stopButtonNumber);
		cancelAlarm(stopButtonNumber);
	}
	 
	public void onAlarmButtonNumber (int alarmButtonNumber) {
		boolean alarmButtonOn = false;
		boolean startButtonOn = false;
		ImageView alarmImageView = null;

		// alarmButtonNumber must be 1–10. Any other value leaves alarmImageView null when it is
		// used below.
		switch (alarmButtonNumber) {
		case 1: 
			// The Boolean fields are unboxed here and elsewhere, so they must be non-null before
			// any button handler runs.
			if (alarmButtonOn1 == false) {
				alarmButtonOn1 = true;
				startButtonOn = startButtonOn1;
			} else alarmButtonOn1 = false; 
			alarmImageView = (ImageView) findViewById(R.id.alarmButton1);
			alarmButtonOn = alarmButtonOn1;
		break;
		case 2:
			if (alarmButtonOn2 == false) {
				alarmButtonOn2 = true;
				startButtonOn = startButtonOn2;
			} else alarmButtonOn2 = false;
			alarmImageView = (ImageView) findViewById(R.id.alarmButton2);
			alarmButtonOn = alarmButtonOn2;
		break;
		case 3:
			if (alarmButtonOn3 == false) {
				alarmButtonOn3 = true;
				startButtonOn = startButtonOn3;
			} else alarmButtonOn3 = false;
			alarmImageView = (ImageView) findViewById(R.id.alarmButton3);
			alarmButtonOn = alarmButtonOn3;
		break;
		case 4:
			if (alarmButtonOn4 == false) {
				alarmButtonOn4 = true;
				startButtonOn = startButtonOn4;
			} else alarmButtonOn4 = false;
			alarmImageView = (ImageView) findViewById(R.id.alarmButton4);
			alarmButtonOn = alarmButtonOn4;
		break;
		case 5:
			if (alarmButtonOn5 == false) {
				alarmButtonOn5 = true;
				startButtonOn = startButtonOn5;
			} else alarmButtonOn5 = false;
			alarmImageView = (ImageView) findViewById(R.id.alarmButton5);
			alarmButtonOn = alarmButtonOn5;
		break;
		case 6:
			if (alarmButtonOn6 == false) {
				alarmButtonOn6 = true;
				startButtonOn = startButtonOn6;
			} else alarmButtonOn6 = false;
			alarmImageView = (ImageView) findViewById(R.id.alarmButton6);
			alarmButtonOn = alarmButtonOn6;
		break;
		case 7:
			if (alarmButtonOn7 == false) {
				alarmButtonOn7 = true;
				startButtonOn = startButtonOn7;
			} else alarmButtonOn7 = false;
			alarmImageView = (ImageView) findViewById(R.id.alarmButton7);
			alarmButtonOn = alarmButtonOn7;
		break;
		case 8:
			if (alarmButtonOn8 == false) {
				alarmButtonOn8 = true;
				startButtonOn = startButtonOn8;
			} else alarmButtonOn8 = false;
			alarmImageView = (ImageView) findViewById(R.id.alarmButton8);
			alarmButtonOn = alarmButtonOn8;
		break;
		case 9:
			if (alarmButtonOn9 == false) {
				alarmButtonOn9 = true;
				startButtonOn = startButtonOn9;
			} else alarmButtonOn9 = false;
			alarmImageView = (ImageView) findViewById(R.id.alarmButton9);
			alarmButtonOn = alarmButtonOn9;
		break;
		case 10:
			if (alarmButtonOn10 == false) {
				alarmButtonOn10 = true;
				startButtonOn = startButtonOn10;
			} else alarmButtonOn10 = false;
			alarmImageView = (ImageView) findViewById(R.id.alarmButton10);
			alarmButtonOn = alarmButtonOn10;
		break;
		}
		
		if (alarmButtonOn == true) alarmImageView.setImageResource(R.drawable.alarm_on);
		else alarmImageView.setImageResource(R.drawable.alarm_off);

		// startButtonOn is only read when the alarm was just switched on. Switching it off leaves
		// it false, so that path always cancels. An alarm switched on while its timer is stopped
		// is cancelled, not set.
		if (alarmButtonOn & startButtonOn) setAlarm(alarmButtonNumber);
		else cancelAlarm(alarmButtonNumber);

	}


	public void cancelAlarm (int AlarmNumber) {
		Intent myIntentAlarmNumber = new Intent(this, AlertActivity.class);
		// Must match setAlarm's PendingIntent: same activity and same request code. Extras are not
		// part of intent matching, so leaving out "name" here still cancels that alarm. Cancelling
		// when nothing is set does nothing.
		PendingIntent pendingIntentAlarmNumber = PendingIntent.getActivity(this, AlarmNumber, myIntentAlarmNumber, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntentAlarmNumber);
	}

	
	/**
	 * Icon setters for one slot. Numbers outside 1–10 change nothing.
	 */
	public void setAlarmIconToElapsed (int alarmNumber) {
		switch (alarmNumber) {
		case 1: alarm1.setImageResource(R.drawable.alarm_expired);
		break;
		case 2: alarm2.setImageResource(R.drawable.alarm_expired);
		break;
		case 3: alarm3.setImageResource(R.drawable.alarm_expired);
		break;
		case 4: alarm4.setImageResource(R.drawable.alarm_expired);
		break;
		case 5: alarm5.setImageResource(R.drawable.alarm_expired);
		break;
		case 6: alarm6.setImageResource(R.drawable.alarm_expired);
		break;
		case 7: alarm7.setImageResource(R.drawable.alarm_expired);
		break;
		case 8: alarm8.setImageResource(R.drawable.alarm_expired);
		break;
		case 9: alarm9.setImageResource(R.drawable.alarm_expired);
		break;
		case 10: alarm10.setImageResource(R.drawable.alarm_expired);
		break;
		}
	}
	
	public void setAlarmIconToSnooze (int alarmNumber) {
		switch (alarmNumber) {
		case 1: alarm1.setImageResource(R.drawable.alarm_snooze);
		break;
		case 2: alarm2.setImageResource(R.drawable.alarm_snooze);
		break;
		case 3: alarm3.setImageResource(R.drawable.alarm_snooze);
		break;
		case 4: alarm4.setImageResource(R.drawable.alarm_snooze);
		break;
		case 5: alarm5.setImageResource(R.drawable.alarm_snooze);
		break;
		case 6: alarm6.setImageResource(R.drawable.alarm_snooze);
		break;
		case 7: alarm7.setImageResource(R.drawable.alarm_snooze);
		break;
		case 8: alarm8.setImageResource(R.drawable.alarm_snooze);
		break;
		case 9: alarm9.setImageResource(R.drawable.alarm_snooze);
		break;
		case 10: alarm10.setImageResource(R.drawable.alarm_snooze);
		}
	}
	
	public void setAlarmIconToOn (int alarmNumber) {
		switch (alarmNumber) {
		case 1: alarm1.setImageResource(R.drawable.alarm_on);
		break;
		case 2: alarm2.setImageResource(R.drawable.alarm_on);
		break;
		case 3: alarm3.setImageResource(R.drawable.alarm_on);
		break;
		case 4: alarm4.setImageResource(R.drawable.alarm_on);
		break;
		case 5: alarm5.setImageResource(R.drawable.alarm_on);
		break;
		case 6: alarm6.setImageResource(R.drawable.alarm_on);
		break;
		case 7: alarm7.setImageResource(R.drawable.alarm_on);
		break;
		case 8: alarm8.setImageResource(R.drawable.alarm_on);
		break;
		case 9: alarm9.setImageResource(R.drawable.alarm_on);
		break;
		case 10: alarm10.setImageResource(R.drawable.alarm_on);
		}
	}

	public void setAlarm (int alarmNumber) {
		int alarmHours = 0;
		int alarmMinutes = 0;
		long snoozeTimeInMilis = 0;
		long timeElapsed = 0;
		boolean alarmOn = false;

		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);

		// the stored preference is inverted here
		userWantsAddBathTimer = !settings.getBoolean("userWantsAddBathTimer", false);

		// With the inverted flag, a stored false or a missing key means alarms 9 and 10 are never
		// set and their icons are left as they are.
		if ((userWantsAddBathTimer) & ((alarmNumber == 9) | (alarmNumber == 10))) alarmOn = false;
		else alarmOn = true;

		// Settings default to 0 hours and 0 minutes, so an unset alarm counts as already elapsed
		// once any time has run, unless a snooze is pending.
		if (alarmOn) {
			switch (alarmNumber) {
			case 1: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer1.getBase();
				alarmHours = settings.getInt("alarmHours1", 0);
				alarmMinutes = settings.getInt("alarmMinutes1", 0);
				// The field value is only the fallback when the preference key is absent.
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis1", snoozeTimeInMilis1);
			break;
			case 2: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer2.getBase();
				alarmHours = settings.getInt("alarmHours2", 0);
				alarmMinutes = settings.getInt("alarmMinutes2", 0);
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis2", snoozeTimeInMilis2);
			break;
			case 3: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer3.getBase();
				alarmHours = settings.getInt("alarmHours3", 0);
				alarmMinutes = settings.getInt("alarmMinutes3", 0);
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis3", snoozeTimeInMilis3);
			break;
			case 4: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer4.getBase();
				alarmHours = settings.getInt("alarmHours4", 0);
				alarmMinutes = settings.getInt("alarmMinutes4", 0);
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis4", snoozeTimeInMilis4);
			break;
			case 5: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer5.getBase();
				alarmHours = settings.getInt("alarmHours5", 0);
				alarmMinutes = settings.getInt("alarmMinutes5", 0);
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis5", snoozeTimeInMilis5);
			break;
			case 6: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer6.getBase();
				alarmHours = settings.getInt("alarmHours6", 0);
				alarmMinutes = settings.getInt("alarmMinutes6", 0);
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis6", snoozeTimeInMilis6);
			break;
			case 7: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer7.getBase();
				alarmHours = settings.getInt("alarmHours7", 0);
				alarmMinutes = settings.getInt("alarmMinutes7", 0);
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis7", snoozeTimeInMilis7);
			break;
			case 8: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer8.getBase();
				alarmHours = settings.getInt("alarmHours8", 0);
				alarmMinutes = settings.getInt("alarmMinutes8", 0);
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis8", snoozeTimeInMilis8);
			break;
			case 9: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer9.getBase();
				alarmHours = settings.getInt("alarmHours9", 0);
				alarmMinutes = settings.getInt("alarmMinutes9", 0);
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis9", snoozeTimeInMilis9);
			break;
			case 10: 
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer10.getBase();
				alarmHours = settings.getInt("alarmHours10", 0);
				alarmMinutes = settings.getInt("alarmMinutes10", 0);
				snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis10", snoozeTimeInMilis10);
			break;
			}

			// Checks that the alarm is still in the future: the alarm length must exceed the time
			// run so far minus any snooze. For example, a 2 h alarm after 30 min with no snooze
			// gives 7,200,000 > 1,800,000, so it is armed. The products are int before widening,
			// so hour values must stay below 597.
			if (((alarmHours * 60 * 60 * 1000) + (alarmMinutes * 60 * 1000)) > (timeElapsed - snoozeTimeInMilis)) {
				//start alarm
				Intent myIntentAlarmNumber = new Intent(this, AlertActivity.class);
				
				myIntentAlarmNumber.putExtra("name", "alarm" + Integer.toString(alarmNumber));

				// The request code is the alarm number, so each slot owns one PendingIntent and
				// FLAG_UPDATE_CURRENT replaces that slot's earlier alarm instead of adding a
				// second one.
				PendingIntent pendingIntentAlarmNumber = PendingIntent.getActivity(this, alarmNumber, myIntentAlarmNumber, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// Fires at now + alarm length - elapsed + snooze. With the numbers above that is
				// 5,400,000 ms (90 min) from now. Elapsed is measured on the elapsedRealtime clock
				// but the trigger is wall-clock RTC_WAKEUP, so only the difference carries over.
				am.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + (alarmHours * 60 * 60 * 1000 + alarmMinutes * 60 * 1000 - timeElapsed + snoozeTimeInMilis)), pendingIntentAlarmNumber);
				//change icon
				if (snoozeTimeInMilis != 0) setAlarmIconToSnooze(alarmNumber);
				else setAlarmIconToOn(alarmNumber);
			} else {
				// The alarm time has already passed, so only the icon changes and no alarm is
				// scheduled.
				setAlarmIconToElapsed(alarmNumber);
			}
		}
	}
	
}
