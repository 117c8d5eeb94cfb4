package talneFen.babyTimer;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;

public class MainActivity extends LocalAdvertisingActivity implements View.OnLongClickListener, SurfaceHolder.Callback
{
	long myChronometerStartTime1;
	long myChronometerStartTime2;
	long myChronometerStartTime3;
	long myChronometerStartTime4;
	long myChronometerStartTime5;
	long myChronometerStartTime6;
	long myChronometerStartTime7;
	long myChronometerStartTime8;
	long myChronometerStartTime9;
	long myChronometerStartTime10;
	long myChronometerStartTimeRealTime1;
	long myChronometerStartTimeRealTime2;
	long myChronometerStartTimeRealTime3;
	long myChronometerStartTimeRealTime4;
	long myChronometerStartTimeRealTime5;
	long myChronometerStartTimeRealTime6;
	long myChronometerStartTimeRealTime7;
	long myChronometerStartTimeRealTime8;
	long myChronometerStartTimeRealTime9;
	long myChronometerStartTimeRealTime10;
	/**
	 * Boxed Booleans stay null until loaded. Reading one before
	 * getStartAlarmAndChronometerTimesFromPreferences runs, or reading a twin-only slot in a
	 * single build, throws NullPointerException on unboxing.
	 */
	private Boolean isStartButtonOnAtStartup1;
	private Boolean isStartButtonOnAtStartup2;
	private Boolean isStartButtonOnAtStartup3;
	private Boolean isStartButtonOnAtStartup4;
	private Boolean isStartButtonOnAtStartup5;
	private Boolean isStartButtonOnAtStartup6;
	private Boolean isStartButtonOnAtStartup7;
	private Boolean isStartButtonOnAtStartup8;
	private Boolean isStartButtonOnAtStartup9;
	private Boolean isStartButtonOnAtStartup10;

	private Boolean startAlarmButtonOn1;
	private Boolean startAlarmButtonOn2;
	private Boolean startAlarmButtonOn3;
	private Boolean startAlarmButtonOn4;
	private Boolean startAlarmButtonOn5;
	private Boolean startAlarmButtonOn6;
	private Boolean startAlarmButtonOn7;
	private Boolean startAlarmButtonOn8;
	private Boolean startAlarmButtonOn9;
	private Boolean startAlarmButtonOn10;


	/**
	 * Loads each timer's running state, start times and alarm flag. Slots 1-4 and 9 are always
	 * read; slots 5-8 and 10 are read only in the twin build.
	 */
	public void getStartAlarmAndChronometerTimesFromPreferences()
	{
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// A missing key reads as false, so a fresh install starts with every timer stopped.
		isStartButtonOnAtStartup1 = settings.getBoolean("startButtonOn1", false);
		isStartButtonOnAtStartup2 = settings.getBoolean("startButtonOn2", false);
		isStartButtonOnAtStartup3 = settings.getBoolean("startButtonOn3", false);
		isStartButtonOnAtStartup4 = settings.getBoolean("startButtonOn4", false);
		isStartButtonOnAtStartup9 = settings.getBoolean("startButtonOn9", false);

		// With no saved value the start time defaults to now, so the chronometer shows zero
		// elapsed. These are SystemClock.elapsedRealtime values, counted from boot, the same base
		// a Chronometer uses.
		myChronometerStartTime1 = settings.getLong("myChronometerStartTime1", SystemClock.elapsedRealtime());
		myChronometerStartTime2 = settings.getLong("myChronometerStartTime2", SystemClock.elapsedRealtime());
		myChronometerStartTime3 = settings.getLong("myChronometerStartTime3", SystemClock.elapsedRealtime());
		myChronometerStartTime4 = settings.getLong("myChronometerStartTime4", SystemClock.elapsedRealtime());
		myChronometerStartTime9 = settings.getLong("myChronometerStartTime9", SystemClock.elapsedRealtime());

		// Wall-clock start times also default to now. Unlike the elapsedRealtime values, they are
		// not counted from boot.
		myChronometerStartTimeRealTime1 = settings.getLong("myChronometerStartTimeRealTime1", System.currentTimeMillis());
		myChronometerStartTimeRealTime2 = settings.getLong("myChronometerStartTimeRealTime2", System.currentTimeMillis());
		myChronometerStartTimeRealTime3 = settings.getLong("myChronometerStartTimeRealTime3", System.currentTimeMillis());
		myChronometerStartTimeRealTime4 = settings.getLong("myChronometerStartTimeRealTime4", System.currentTimeMillis());
		myChronometerStartTimeRealTime9 = settings.getLong("myChronometerStartTimeRealTime9", System.currentTimeMillis());

		// Alarms default to off when never saved.
		startAlarmButtonOn1 = settings.getBoolean("alarmButtonOn1", false);
		startAlarmButtonOn2 = settings.getBoolean("alarmButtonOn2", false);
		startAlarmButtonOn3 = settings.getBoolean("alarmButtonOn3", false);
		startAlarmButtonOn4 = settings.getBoolean("alarmButtonOn4", false);
		startAlarmButtonOn9 = settings.getBoolean("alarmButtonOn9", false);

		// The resource string picks the single or twin layout. Any value other than exactly "twin"
		// skips slots 5-8 and 10, so their Booleans stay null and their long fields stay 0.
		if (getString(R.string.app_single_or_twin).equals("twin"))
		{
			isStartButtonOnAtStartup5 = settings.getBoolean("startButtonOn5", false);
			isStartButtonOnAtStartup6 = settings.getBoolean("startButtonOn6", false);
			isStartButtonOnAtStartup7 = settings.getBoolean("startButtonOn7", false);
			isStartButtonOnAtStartup8 = settings.getBoolean("startButtonOn8", false);
			isStartButtonOnAtStartup10 = settings.getBoolean("startButtonOn10", false);

			myChronometerStartTime5 = settings.getLong("myChronometerStartTime5", SystemClock.elapsedRealtime());
			myChronometerStartTime6 = settings.getLong("myChronometerStartTime6", SystemClock.elapsedRealtime());
			myChronometerStartTime7 = settings.getLong("myChronometerStartTime7", SystemClock.elapsedRealtime());
			myChronometerStartTime8 = settings.getLong("myChronometerStartTime8", SystemClock.elapsedRealtime());
			myChronometerStartTime10 = settings.getLong("myChronometerStartTime10", SystemClock.elapsedRealtime());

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
		}

	}

	/**
	 * finish only schedules this activity's destruction, so startActivity still runs from it
	 * afterwards. Back will not return here once StartAppFromURL opens.
	 */
	public void restartActivity()
	{
		this.finish(); // stop the activity
		final Intent intentStartAppFromURL = new Intent(MainActivity.this, StartAppFromURL.class);
		startActivity(intentStartAppFromURL);

	}
}
