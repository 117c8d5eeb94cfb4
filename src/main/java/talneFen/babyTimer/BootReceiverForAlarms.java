/*
 * Re-arms the per-timer alarms after the receiver fires, using only what the app saved in the
 * "MyPrefsFile" preferences. onReceive first calls
 * getStartAlarmAndChronometerTimesFromPreferences, which loads each timer's start-button flag,
 * alarm flag and wall-clock start time into fields and works out how long each timer has run.
 * checkToSeeWhichAlarmsNeedToBeSet then calls setAlarm for every timer whose alarm and start
 * button were both on. setAlarm either schedules an AlarmManager wake-up that opens AlertActivity
 * or, when the alarm time has already passed, sets a shared flag that makes onReceive open
 * MainActivity.
 */
package talneFen.babyTimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class BootReceiverForAlarms extends BroadcastReceiver {

	/**
	 * Same preference file name as InitialSetup uses, so both classes read and write one shared
	 * store.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	private boolean isTablet = false;
	
	private boolean userWantsAddBathTimer;

	/**
	 * Used only as fallbacks when a "snoozeTimeInMilisN" preference is missing; nothing in this
	 * class assigns them, so that fallback is 0.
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
	 * The timeElapsed fields hold the milliseconds each timer has been running by the wall clock,
	 * filled in by getStartAlarmAndChronometerTimesFromPreferences.
	 */
	long timeElapsed1, myChronometerStartTime1, myChronometerStartTimeRealTime1;
	long timeElapsed2, myChronometerStartTime2, myChronometerStartTimeRealTime2;
	long timeElapsed3, myChronometerStartTime3, myChronometerStartTimeRealTime3;
	long timeElapsed4, myChronometerStartTime4, myChronometerStartTimeRealTime4;
	long timeElapsed5, myChronometerStartTime5, myChronometerStartTimeRealTime5;
	long timeElapsed6, myChronometerStartTime6, myChronometerStartTimeRealTime6;
	long timeElapsed7, myChronometerStartTime7, myChronometerStartTimeRealTime7;
	long timeElapsed8, myChronometerStartTime8, myChronometerStartTimeRealTime8;
	long timeElapsed9, myChronometerStartTime9, myChronometerStartTimeRealTime9;
	long timeElapsed10, myChronometerStartTime10, myChronometerStartTimeRealTime10;
	private int soundNumber;

	private boolean musicOn;
	private boolean leftBreastOn, rightBreastOn;
	private boolean alreadyReceivedVariablesFromSyncURL;
	private long logStartButtonNumber;
	private int logNumberOfLoggedActivities;
	private boolean newUserShowInstructions, oldUserWhoHasNotSeenLoggingInstructions;
	private long logTimeStartButtonPushed;
	private boolean userWantsLoggingEnabled;
	private boolean userWantsEnableWakelock;
	private boolean userHasRatedApp;
	private int numberOfTimesUserHasPressedStart;
	/**
	 * Boxed flags filled from the "alarmButtonOnN" preferences; they stay null until the
	 * preference loader runs, and the checks unbox them, so the loader must run first.
	 */
	private Boolean startAlarmButtonOn1, startAlarmButtonOn2, startAlarmButtonOn3,
			startAlarmButtonOn4, startAlarmButtonOn5, startAlarmButtonOn6,	startAlarmButtonOn7,
			startAlarmButtonOn8, startAlarmButtonOn9, startAlarmButtonOn10;

	private Boolean alarmButtonOn1, alarmButtonOn2, alarmButtonOn3, alarmButtonOn4,
			alarmButtonOn5, alarmButtonOn6, alarmButtonOn7, alarmButtonOn8,
			alarmButtonOn9, alarmButtonOn10;

	private Boolean startButtonOn1, startButtonOn2, startButtonOn3, startButtonOn4,
			startButtonOn5, startButtonOn6, startButtonOn7, startButtonOn8,
			startButtonOn9, startButtonOn10;

	/**
	 * Whether timer N's start button was on when last saved; read from the "startButtonOnN"
	 * preferences.
	 */
	private Boolean isStartButtonOnAtStartup1, isStartButtonOnAtStartup2, isStartButtonOnAtStartup3,
			isStartButtonOnAtStartup4, isStartButtonOnAtStartup5, isStartButtonOnAtStartup6,
			isStartButtonOnAtStartup7, isStartButtonOnAtStartup8, isStartButtonOnAtStartup9,
			isStartButtonOnAtStartup10;


	private List<String> SpinnerMusicArray, SpinnerAlarmArray;
	/**
	 * Set by setAlarm whenever a timer's alarm time has already passed; onReceive reads it after
	 * all alarms are checked.
	 */
	boolean gotLocation, startMainBecauseAlarmsHaveElapsed;
	double mLatitude, mLongitude;
	Location mLocation;
	LocationManager mLocationManager;
	View view;
	private boolean userWantsStartPressedCounts;
	private boolean userWantsHapticFeedback;

	private boolean hasUserReallyPaidForNightlightAndNoAdsInAmazon;
	private boolean userHasPaidForNightlightAndNoAds;
	private boolean userWantsFlashOn;

	private Camera camera;
	private boolean isFlashOn;
	private boolean hasFlash;
	Camera.Parameters params;
	MediaPlayer mp, mpAlarm;
	private PowerManager.WakeLock wl;
	
	ImageView start1;
	ImageView start2;
	ImageView start3;
	ImageView start4;
	ImageView start5;
	ImageView start6;
	ImageView start7;
	ImageView start8;
	ImageView start9;
	ImageView start10;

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

	ImageView stop1;
	ImageView stop2;
	ImageView stop3;
	ImageView stop4;
	ImageView stop5;
	ImageView stop6;
	ImageView stop7;
	ImageView stop8;
	ImageView stop9;
	ImageView stop10;

	TextView timesStartButton1PushedTextView;
	TextView timesStartButton2PushedTextView ;
	TextView timesStartButton3PushedTextView ;
	TextView timesStartButton4PushedTextView ;
	TextView timesStartButton5PushedTextView ;
	TextView timesStartButton6PushedTextView ;
	TextView timesStartButton7PushedTextView ;
	TextView timesStartButton8PushedTextView ;
	TextView timesStartButton9PushedTextView ;
	TextView timesStartButton10PushedTextView;

	TextView alarmTime1;
	TextView alarmTime2;
	TextView alarmTime3;
	TextView alarmTime4;
	TextView alarmTime5;
	TextView alarmTime6;
	TextView alarmTime7;
	TextView alarmTime8;
	TextView alarmTime9;
	TextView alarmTime10;

	EditText editBaby1234;
	EditText editBaby5678;

	ImageView alarmSettings, musicSettings, pickColor,
			flashlight, startNightlight, music, leftBreast, rightBreast;
	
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
	
	private Spinner spinnerHours1, spinnerMinutes1, spinnerHours2, spinnerMinutes2,
					spinnerHours3, spinnerMinutes3, spinnerHours4, spinnerMinutes4,
					spinnerHours5, spinnerMinutes5, spinnerHours6, spinnerMinutes6,
					spinnerHours7, spinnerMinutes7, spinnerHours8, spinnerMinutes8,
					spinnerHours9, spinnerMinutes9, spinnerHours10, spinnerMinutes10;
	private Spinner spinnerAlarmMusic;
	private Spinner soundSpinner;
	private int alarmHours1;
	private int alarmMinutes1;
	private int alarmHours2;
	private int alarmMinutes2;
	private int alarmHours3;
	private int alarmMinutes3;
	private int alarmHours4;
	private int alarmMinutes4;
	private int alarmHours5;
	private int alarmMinutes5;
	private int alarmHours6;
	private int alarmMinutes6;
	private int alarmHours7;
	private int alarmMinutes7;
	private int alarmHours8;
	private int alarmMinutes8;
	private int alarmHours9;
	private int alarmMinutes9;
	private int alarmHours10;
	private int alarmMinutes10;

	private int alarmMusic;
	
	private int timesStartButton1Pushed;
	private int timesStartButton2Pushed;
	private int timesStartButton3Pushed;
	private int timesStartButton4Pushed;
	private int timesStartButton5Pushed;
	private int timesStartButton6Pushed;
	private int timesStartButton7Pushed;
	private int timesStartButton8Pushed;
	private int timesStartButton9Pushed;
	private int timesStartButton10Pushed;
	
	int height, width;

	
	
	public BootReceiverForAlarms() {
	}
	
	/**
	 * Loads timers 1 to 4 and 9 always, and 5 to 8 and 10 only for the "twin" build, into the
	 * fields that checkToSeeWhichAlarmsNeedToBeSet and setAlarm read.
	 */
	public void getStartAlarmAndChronometerTimesFromPreferences(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// A missing key means the timer was never started, so it counts as off and gets no alarm.
		isStartButtonOnAtStartup1 = settings.getBoolean("startButtonOn1", false);
		isStartButtonOnAtStartup2 = settings.getBoolean("startButtonOn2", false);
		isStartButtonOnAtStartup3 = settings.getBoolean("startButtonOn3", false);
		isStartButtonOnAtStartup4 = settings.getBoolean("startButtonOn4", false);
		isStartButtonOnAtStartup9 = settings.getBoolean("startButtonOn9", false);

		// Defaults to the current elapsedRealtime, which counts from boot.
		myChronometerStartTime1 = settings.getLong( "myChronometerStartTime1", SystemClock.elapsedRealtime());
		myChronometerStartTime2 = settings.getLong( "myChronometerStartTime2", SystemClock.elapsedRealtime());
		myChronometerStartTime3 = settings.getLong( "myChronometerStartTime3", SystemClock.elapsedRealtime());
		myChronometerStartTime4 = settings.getLong( "myChronometerStartTime4", SystemClock.elapsedRealtime());
		myChronometerStartTime9 = settings.getLong( "myChronometerStartTime9", SystemClock.elapsedRealtime());

		// The wall-clock start time is what elapsed time is based on, because elapsedRealtime
		// starts again from zero after a reboot. A missing key defaults to now, so that timer's
		// elapsed time comes out as about zero.
		myChronometerStartTimeRealTime1 = settings.getLong("myChronometerStartTimeRealTime1", System.currentTimeMillis());
		myChronometerStartTimeRealTime2 = settings.getLong("myChronometerStartTimeRealTime2", System.currentTimeMillis());
		myChronometerStartTimeRealTime3 = settings.getLong("myChronometerStartTimeRealTime3", System.currentTimeMillis());
		myChronometerStartTimeRealTime4 = settings.getLong("myChronometerStartTimeRealTime4", System.currentTimeMillis());
		myChronometerStartTimeRealTime9 = settings.getLong("myChronometerStartTimeRealTime9", System.currentTimeMillis());

		// The alarm flags are stored under "alarmButtonOnN" but held in startAlarmButtonOnN.
		startAlarmButtonOn1 = settings.getBoolean("alarmButtonOn1", false);
		startAlarmButtonOn2 = settings.getBoolean("alarmButtonOn2", false);
		startAlarmButtonOn3 = settings.getBoolean("alarmButtonOn3", false);
		startAlarmButtonOn4 = settings.getBoolean("alarmButtonOn4", false);
		startAlarmButtonOn9 = settings.getBoolean("alarmButtonOn9", false);
		
		// Example: a timer started at wall-clock 1,000,000 and read at 4,600,000 has run 3,600,000
		// ms, one hour.
		timeElapsed1 = (System.currentTimeMillis() - myChronometerStartTimeRealTime1);
		timeElapsed2 = (System.currentTimeMillis() - myChronometerStartTimeRealTime2);
		timeElapsed3 = (System.currentTimeMillis() - myChronometerStartTimeRealTime3);
		timeElapsed4 = (System.currentTimeMillis() - myChronometerStartTimeRealTime4);
		timeElapsed9 = (System.currentTimeMillis() - myChronometerStartTimeRealTime9);

		// Only when the app_single_or_twin string resource is "twin" are the second set of timers
		// read; in other builds their fields stay null and are never checked.
		if (context.getString(R.string.app_single_or_twin).equals("twin")) {
			isStartButtonOnAtStartup5 = settings.getBoolean("startButtonOn5", false);
			isStartButtonOnAtStartup6 = settings.getBoolean("startButtonOn6", false);
			isStartButtonOnAtStartup7 = settings.getBoolean("startButtonOn7", false);
			isStartButtonOnAtStartup8 = settings.getBoolean("startButtonOn8", false);
			isStartButtonOnAtStartup10 = settings.getBoolean("startButtonOn10", false);

			myChronometerStartTime5 = settings.getLong( "myChronometerStartTime5", SystemClock.elapsedRealtime());
			myChronometerStartTime6 = settings.getLong( "myChronometerStartTime6", SystemClock.elapsedRealtime());
			myChronometerStartTime7 = settings.getLong( "myChronometerStartTime7", SystemClock.elapsedRealtime());
			myChronometerStartTime8 = settings.getLong( "myChronometerStartTime8", SystemClock.elapsedRealtime());
			myChronometerStartTime10 = settings.getLong( "myChronometerStartTime10", SystemClock.elapsedRealtime());

			myChronometerStartTimeRealTime5 = settings.getLong("myChronometerStartTimeRealTime5", System.currentTimeMillis());
			myChronometerStartTimeRealTime6 = settings.getLong("myChronometerStartTimeRealTime6", System.currentTimeMillis());
			myChronometerStartTimeRealTime7 = settings.getLong("myChronometerStartTimeRealTime7", System.currentTimeMillis());
			myChronometerStartTimeRealTime8 = settings.getLong("myChronometerStartTimeRealTime8", System.currentTimeMillis());
			myChronometerStartTimeRealTime10 = settings.getLong("myChronometerStartTimeRealTime10", System.currentTimeMillis());

			startAlarmButtonOn5 = settings.getBoolean("alarmButtonOn5", false);
			startAlarmButtonOn6 = settings.getBoolean("alarmButtonOn6", false);
			startAlarmButtonOn7 = settings.getBoolean("alarmButtonOn7", false);
			startAlarmButtonOn8 = settings.getBoolean("alarmButtonOn8", false);
			startAlarmButtonOn10 = settings.getBoolean("alarmButtonOn10", false);

			timeElapsed5 = (System.currentTimeMillis() - myChronometerStartTimeRealTime5);
			timeElapsed6 = (System.currentTimeMillis() - myChronometerStartTimeRealTime6);
			timeElapsed7 = (System.currentTimeMillis() - myChronometerStartTimeRealTime7);
			timeElapsed8 = (System.currentTimeMillis() - myChronometerStartTimeRealTime8);
			timeElapsed10 = (System.currentTimeMillis() - myChronometerStartTimeRealTime10);
		}
	}

	/**
	 * Calls setAlarm for each timer whose loaded alarm flag and start flag are both true. It
	 * relies on getStartAlarmAndChronometerTimesFromPreferences having run first.
	 */
	public void checkToSeeWhichAlarmsNeedToBeSet(Context context) {

		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);

		// Only set an alarm when both the alarm and the start button are on

		if (startAlarmButtonOn1 & isStartButtonOnAtStartup1) {
			setAlarm(context, 1);
		}

		// The non-short-circuit & unboxes both Boolean fields, so both must have been loaded from
		// preferences.
		if (startAlarmButtonOn2 & isStartButtonOnAtStartup2) {
			setAlarm(context, 2);
		}

		if (startAlarmButtonOn3 & isStartButtonOnAtStartup3) {
			setAlarm(context, 3);
		}

		if (startAlarmButtonOn4 & isStartButtonOnAtStartup4) {
			setAlarm(context, 4);
		}

		// Timer 9 is only rescheduled when the "userWantsAddBathTimer" preference is true, even if
		// its own flags are on.
		userWantsAddBathTimer = settings.getBoolean("userWantsAddBathTimer", false); 
		if (userWantsAddBathTimer) {
			if (startAlarmButtonOn9 & isStartButtonOnAtStartup9) {
				setAlarm(context, 9);
			}
		}

		// Timers 5 to 8 and 10 are only considered in the "twin" build, matching the fields the
		// loader filled.
		if (context.getString(R.string.app_single_or_twin).equals("twin")) {
			if (startAlarmButtonOn5 & isStartButtonOnAtStartup5) {
				setAlarm(context, 5);
			}
			
			if (startAlarmButtonOn6 & isStartButtonOnAtStartup6) {
				setAlarm(context, 6);
			}
			
			if (startAlarmButtonOn7 & isStartButtonOnAtStartup7) {
				setAlarm(context, 7);
			}
			
			if (startAlarmButtonOn8 & isStartButtonOnAtStartup8) {
				setAlarm(context, 8);
			}
			
			// Timer 10 follows the same "userWantsAddBathTimer" rule as timer 9.
			userWantsAddBathTimer = settings.getBoolean("userWantsAddBathTimer", false);
			if (userWantsAddBathTimer) {
				if (startAlarmButtonOn10 & isStartButtonOnAtStartup10) {
					setAlarm(context, 10);
				}
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Cleared on every broadcast so that a flag left over from an earlier call cannot open the
		// main screen.
		startMainBecauseAlarmsHaveElapsed = false;

		// Must run before the check below, because that step and setAlarm read only the fields
		// this call fills.
		getStartAlarmAndChronometerTimesFromPreferences(context);

		checkToSeeWhichAlarmsNeedToBeSet(context);

		// True when at least one checked timer's alarm time had already passed, so the user sees
		// the timers instead of an alarm that would never fire.
		if (startMainBecauseAlarmsHaveElapsed) {
			// then bring up the main activity:
			Intent startMainActivity = new Intent(context, MainActivity.class);
			// A BroadcastReceiver context is not an activity, so Android requires
			// FLAG_ACTIVITY_NEW_TASK to start an activity from it.
			startMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startMainActivity);
		}
	}

	/**
	 * Works out how long remains before timer alarmNumber's alarm and schedules a one-shot
	 * RTC_WAKEUP alarm for it, or flags that the alarm is overdue. Alarm hours, minutes and snooze
	 * come from preferences; elapsed time comes from the fields filled by the loader.
	 */
	public void setAlarm(Context context, int alarmNumber) {

		int alarmHours = 0;
		int alarmMinutes = 0;
		long timeElapsed = 0;
		long alarmTime, snoozeTimeInMilis = 0;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		// A number outside 1 to 10 matches no case and leaves every value at zero, so alarmTime is
		// 0.
		switch (alarmNumber) {
		case 1:
			timeElapsed = timeElapsed1;
			alarmHours = settings.getInt("alarmHours1", 0);
			alarmMinutes = settings.getInt("alarmMinutes1", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis1", snoozeTimeInMilis1);
			break;
		case 2:
			timeElapsed = timeElapsed2;
			alarmHours = settings.getInt("alarmHours2", 0);
			alarmMinutes = settings.getInt("alarmMinutes2", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis2", snoozeTimeInMilis2);
			break;
		case 3:
			timeElapsed = timeElapsed3;
			alarmHours = settings.getInt("alarmHours3", 0);
			alarmMinutes = settings.getInt("alarmMinutes3", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis3", snoozeTimeInMilis3);
			break;
		case 4:
			timeElapsed = timeElapsed4;
			alarmHours = settings.getInt("alarmHours4", 0);
			alarmMinutes = settings.getInt("alarmMinutes4", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis4", snoozeTimeInMilis4);
			break;
		case 5:
			timeElapsed = timeElapsed5;
			alarmHours = settings.getInt("alarmHours5", 0);
			alarmMinutes = settings.getInt("alarmMinutes5", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis5", snoozeTimeInMilis5);
			break;
		case 6:
			timeElapsed = timeElapsed6;
			alarmHours = settings.getInt("alarmHours6", 0);
			alarmMinutes = settings.getInt("alarmMinutes6", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis6", snoozeTimeInMilis6);
			break;
		case 7:
			timeElapsed = timeElapsed7;
			alarmHours = settings.getInt("alarmHours7", 0);
			alarmMinutes = settings.getInt("alarmMinutes7", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis7", snoozeTimeInMilis7);
			break;
		case 8:
			timeElapsed = timeElapsed8;
			alarmHours = settings.getInt("alarmHours8", 0);
			alarmMinutes = settings.getInt("alarmMinutes8", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis8", snoozeTimeInMilis8);
			break;
		case 9:
			timeElapsed = timeElapsed9;
			alarmHours = settings.getInt("alarmHours9", 0);
			alarmMinutes = settings.getInt("alarmMinutes9", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis9", snoozeTimeInMilis9);
			break;
		case 10:
			timeElapsed = timeElapsed10;
			alarmHours = settings.getInt("alarmHours10", 0);
			alarmMinutes = settings.getInt("alarmMinutes10", 0);
			snoozeTimeInMilis = settings.getLong("snoozeTimeInMilis10", snoozeTimeInMilis10);
			break;
		}

		// Example: 2 hours 30 minutes gives 7,200,000 + 1,800,000 = 9,000,000 ms measured from the
		// timer's start.
		alarmTime = ((alarmHours * 60 * 60 * 1000) + (alarmMinutes * 60 * 1000)); // alarm time
		// Example: 3,600,000 ms elapsed with a 600,000 ms snooze counts as 3,000,000 ms, moving
		// the alarm ten minutes later.
		timeElapsed = timeElapsed - snoozeTimeInMilis; // snooze time postpones the alarm for that timer

		// Continuing the example, 9,000,000 > 3,000,000, so the alarm is set 6,000,000 ms (100
		// minutes) from now.
		if (alarmTime > timeElapsed) { // If alarm should not elapse yet

			Intent myIntentAlarmNumber = new Intent(context, AlertActivity.class);
			// The "name" extra, "alarm1" to "alarm10", is what identifies the timer to
			// AlertActivity.
			myIntentAlarmNumber.putExtra("name", "alarm" + Integer.toString(alarmNumber));
			// Using alarmNumber as the request code gives each timer its own PendingIntent. With
			// FLAG_UPDATE_CURRENT, setting the same timer again replaces the earlier one instead
			// of adding a second alarm.
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					alarmNumber, myIntentAlarmNumber,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP takes a wall-clock time and wakes the device when it comes, so the
			// remaining time is added to currentTimeMillis.
			am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (alarmTime - timeElapsed), pendingIntent);
		} else {
			// Alarm time already reached or passed, for example after a long power-off; no alarm
			// is set and onReceive opens MainActivity instead.
			startMainBecauseAlarmsHaveElapsed = true;

		}
	}
}
