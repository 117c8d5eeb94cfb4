package talneFen.babyTimer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Activity holding up to ten timers, numbered 1-4 and 9, plus 5-8 and 10. In the code here, the
 * second group is only saved and synced when app_single_or_twin is "twin".
 */
public class MainActivity extends LocalAdvertisingActivity implements View.OnLongClickListener, SurfaceHolder.Callback {

	private Camera camera;
	private boolean isFlashOn;
	private SurfaceHolder surfaceHolder;
	private PowerManager.WakeLock wl;
	private boolean userWantsEnableWakelock;
	private boolean userHasPaidForNightlightAndNoAds;

	/**
	 * Each timer keeps its start state, chronometer, alarm hour and minute, alarm state and two
	 * start times. The Boolean fields are unboxed when saved or synced, so they must be non-null
	 * before onPause or sendSyncEmail runs, or a NullPointerException is thrown.
	 */
	private Boolean startButtonOn1;
	private Chronometer myChronometer1;
	private int alarmHours1;
	private int alarmMinutes1;
	private Boolean alarmButtonOn1;
	long myChronometerStartTime1;
	long myChronometerStartTimeRealTime1;
	private Boolean startButtonOn2;
	private Chronometer myChronometer2;
	private int alarmHours2;
	private int alarmMinutes2;
	private Boolean alarmButtonOn2;
	long myChronometerStartTime2;
	long myChronometerStartTimeRealTime2;
	private Boolean startButtonOn3;
	private Chronometer myChronometer3;
	private int alarmHours3;
	private int alarmMinutes3;
	private Boolean alarmButtonOn3;
	long myChronometerStartTime3;
	long myChronometerStartTimeRealTime3;
	private Boolean startButtonOn4;
	private Chronometer myChronometer4;
	private int alarmHours4;
	private int alarmMinutes4;
	private Boolean alarmButtonOn4;
	long myChronometerStartTime4;
	long myChronometerStartTimeRealTime4;
	private Boolean startButtonOn9;
	private Chronometer myChronometer9;
	private int alarmHours9;
	private int alarmMinutes9;
	private Boolean alarmButtonOn9;
	long myChronometerStartTime9;
	long myChronometerStartTimeRealTime9;

	/**
	 * Second group of timers; onPause and sendSyncEmail only touch it for the "twin" build.
	 */
	private Boolean startButtonOn5;
	private Chronometer myChronometer5;
	private int alarmHours5;
	private int alarmMinutes5;
	private Boolean alarmButtonOn5;
	long myChronometerStartTime5;
	long myChronometerStartTimeRealTime5;
	private Boolean startButtonOn6;
	private Chronometer myChronometer6;
	private int alarmHours6;
	private int alarmMinutes6;
	private Boolean alarmButtonOn6;
	long myChronometerStartTime6;
	long myChronometerStartTimeRealTime6;
	private Boolean startButtonOn7;
	private Chronometer myChronometer7;
	private int alarmHours7;
	private int alarmMinutes7;
	private Boolean alarmButtonOn7;
	long myChronometerStartTime7;
	long myChronometerStartTimeRealTime7;
	private Boolean startButtonOn8;
	private Chronometer myChronometer8;
	private int alarmHours8;
	private int alarmMinutes8;
	private Boolean alarmButtonOn8;
	long myChronometerStartTime8;
	long myChronometerStartTimeRealTime8;
	private Boolean startButtonOn10;
	private Chronometer myChronometer10;
	private int alarmHours10;
	private int alarmMinutes10;
	private Boolean alarmButtonOn10;
	long myChronometerStartTime10;
	long myChronometerStartTimeRealTime10;

	/**
	 * Per-timer press counts, saved on pause and sent in the sync link as tsbNp.
	 */
	private int timesStartButton1Pushed = 0;
	private int timesStartButton2Pushed = 0;
	private int timesStartButton3Pushed = 0;
	private int timesStartButton4Pushed = 0;
	private int timesStartButton5Pushed = 0;
	private int timesStartButton6Pushed = 0;
	private int timesStartButton7Pushed = 0;
	private int timesStartButton8Pushed = 0;
	private int timesStartButton9Pushed = 0;
	private int timesStartButton10Pushed = 0;

	/**
	 * Snooze times are kept in fields only for 5-8 and 10. The sync link reads 1-4 and 9 from
	 * preferences instead.
	 */
	private long snoozeTimeInMilis5;
	private long snoozeTimeInMilis6;
	private long snoozeTimeInMilis7;
	private long snoozeTimeInMilis8;
	private long snoozeTimeInMilis10;

	ImageView leftBreast;
	private boolean leftBreastOn;
	ImageView rightBreast;
	private boolean rightBreastOn;

	private boolean musicOn;



	EditText editBaby1234;
	EditText editBaby5678;

	private boolean userWantsFlashOn;







	/**
	 * Releases the wake lock and camera, then saves all timer state to "MyPrefsFile" so it
	 * survives the pause.
	 */
	@Override
	public void onPause() {
		super.onPause();

		// The lock is only handled when the user enabled it. isHeld avoids releasing a lock that
		// is not held, which throws for a reference-counted lock.
		if (userWantsEnableWakelock){
			if (wl.isHeld()){
				wl.release();
			}
		}

		// on pause turn off the flash
		// release the camera
		// and unregister the surface holder
		if (camera != null) {

			// Preview is stopped before release, and the surface callback is removed so later
			// surface events don't reach a released camera. Nulling camera makes a second pause
			// skip this block.
			stopPreview();
			camera.release();
			surfaceHolder.removeCallback(this);
			camera = null;
		}


		SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		leftBreast = (ImageView) findViewById(R.id.leftBreast);
		rightBreast = (ImageView) findViewById(R.id.rightBreast);
		editor.putBoolean("leftBreastOn", leftBreastOn);
		editor.putBoolean("rightBreastOn", rightBreastOn);

		editor.putBoolean("alarmButtonOn1", alarmButtonOn1);
		editor.putBoolean("alarmButtonOn2", alarmButtonOn2);
		editor.putBoolean("alarmButtonOn3", alarmButtonOn3);
		editor.putBoolean("alarmButtonOn4", alarmButtonOn4);
		editor.putBoolean("alarmButtonOn9", alarmButtonOn9);

		editor.putBoolean("startButtonOn1", startButtonOn1);
		editor.putBoolean("startButtonOn2", startButtonOn2);
		editor.putBoolean("startButtonOn3", startButtonOn3);
		editor.putBoolean("startButtonOn4", startButtonOn4);
		editor.putBoolean("startButtonOn9", startButtonOn9);

		// The chronometer base is read fresh here, so the saved start time matches what is on
		// screen at pause. It is in elapsed-realtime milliseconds, which reset on reboot.
		myChronometerStartTime1 = myChronometer1.getBase();
		myChronometerStartTime2 = myChronometer2.getBase();
		myChronometerStartTime3 = myChronometer3.getBase();
		myChronometerStartTime4 = myChronometer4.getBase();
		myChronometerStartTime9 = myChronometer9.getBase();

		editor.putLong("myChronometerStartTime1", myChronometerStartTime1);
		editor.putLong("myChronometerStartTime2", myChronometerStartTime2);
		editor.putLong("myChronometerStartTime3", myChronometerStartTime3);
		editor.putLong("myChronometerStartTime4", myChronometerStartTime4);
		editor.putLong("myChronometerStartTime9", myChronometerStartTime9);

		// The real-time start values are saved as they stand; they are not refreshed from the
		// chronometers here.
		editor.putLong("myChronometerStartTimeRealTime1", myChronometerStartTimeRealTime1);
		editor.putLong("myChronometerStartTimeRealTime2", myChronometerStartTimeRealTime2);
		editor.putLong("myChronometerStartTimeRealTime3", myChronometerStartTimeRealTime3);
		editor.putLong("myChronometerStartTimeRealTime4", myChronometerStartTimeRealTime4);
		editor.putLong("myChronometerStartTimeRealTime9", myChronometerStartTimeRealTime9);

		editor.putInt("timesStartButton1Pushed", timesStartButton1Pushed);
		editor.putInt("timesStartButton2Pushed", timesStartButton2Pushed);
		editor.putInt("timesStartButton3Pushed", timesStartButton3Pushed);
		editor.putInt("timesStartButton4Pushed", timesStartButton4Pushed);
		editor.putInt("timesStartButton9Pushed", timesStartButton9Pushed);

		// In the "single" build the keys for timers 5-8, 10 and the baby names are not written, so
		// older values stay in preferences.
		if (getString(R.string.app_single_or_twin).equals("twin")) {
			editor.putBoolean("alarmButtonOn5", alarmButtonOn5);
			editor.putBoolean("alarmButtonOn6", alarmButtonOn6);
			editor.putBoolean("alarmButtonOn7", alarmButtonOn7);
			editor.putBoolean("alarmButtonOn8", alarmButtonOn8);
			editor.putBoolean("alarmButtonOn10", alarmButtonOn10);

			editor.putBoolean("startButtonOn5", startButtonOn5);
			editor.putBoolean("startButtonOn6", startButtonOn6);
			editor.putBoolean("startButtonOn7", startButtonOn7);
			editor.putBoolean("startButtonOn8", startButtonOn8);
			editor.putBoolean("startButtonOn10", startButtonOn10);

			myChronometerStartTime5 = myChronometer5.getBase();
			myChronometerStartTime6 = myChronometer6.getBase();
			myChronometerStartTime7 = myChronometer7.getBase();
			myChronometerStartTime8 = myChronometer8.getBase();
			myChronometerStartTime10 = myChronometer10.getBase();

			editor.putLong("myChronometerStartTime5", myChronometerStartTime5);
			editor.putLong("myChronometerStartTime6", myChronometerStartTime6);
			editor.putLong("myChronometerStartTime7", myChronometerStartTime7);
			editor.putLong("myChronometerStartTime8", myChronometerStartTime8);
			editor.putLong("myChronometerStartTime10", myChronometerStartTime10);

			editor.putLong("myChronometerStartTimeRealTime5", myChronometerStartTimeRealTime5);
			editor.putLong("myChronometerStartTimeRealTime6", myChronometerStartTimeRealTime6);
			editor.putLong("myChronometerStartTimeRealTime7", myChronometerStartTimeRealTime7);
			editor.putLong("myChronometerStartTimeRealTime8", myChronometerStartTimeRealTime8);
			editor.putLong("myChronometerStartTimeRealTime10", myChronometerStartTimeRealTime10);

			editor.putInt("timesStartButton5Pushed", timesStartButton5Pushed);
			editor.putInt("timesStartButton6Pushed", timesStartButton6Pushed);
			editor.putInt("timesStartButton7Pushed", timesStartButton7Pushed);
			editor.putInt("timesStartButton8Pushed", timesStartButton8Pushed);
			editor.putInt("timesStartButton10Pushed", timesStartButton10Pushed);

			// Names are saved as typed. Only the sync link strips spaces.
			editor.putString("babyName1234", editBaby1234.getText().toString());
			editor.putString("babyName5678", editBaby5678.getText().toString());
		}
		editor.putBoolean("musicOn", musicOn);

		// Remember whether the flash was on, then turn it off
		if (isFlashOn){
			userWantsFlashOn = true;
		}else{
			userWantsFlashOn = false;
		}
		editor.putBoolean("userWantsFlashOn", userWantsFlashOn);
		// Instruction flags are cleared on every pause, so they only show until the activity is
		// first paused.
		editor.putBoolean("newUserShowInstructions", false);
		editor.putBoolean("oldUserWhoHasNotSeenLoggingInstructions", false);

		// commit writes synchronously, so the state is on disk before the flash is turned off and
		// the pause finishes.
		editor.commit();

		turnOffFlash();
	}

	// Lets the user pick an email client to send the sync link with
	public void sendSyncEmail (View view) {
		performHaptickFeedback();
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if (userHasPaidForNightlightAndNoAds){
			String syncURL = null;
			// The host prefix depends on the build variant string, and that decides how many
			// timers the link carries.
			if (getString(R.string.app_single_or_twin).equals("single")) {
				syncURL = "http://sync-one.example/?";	
			}else if (getString(R.string.app_single_or_twin).equals("twin")) {
				syncURL = "http://sync-two.example/?";
			}
			syncURL += "tsb1p" + "=";
			syncURL += Integer.toString(timesStartButton1Pushed);
			syncURL += "&";

			syncURL += "tsb2p" + "=";
			syncURL += Integer.toString(timesStartButton2Pushed);
			syncURL += "&";

			syncURL += "tsb3p" + "=";
			syncURL += Integer.toString(timesStartButton3Pushed);
			syncURL += "&";

			syncURL += "tsb4p" + "=";
			syncURL += Integer.toString(timesStartButton4Pushed);
			syncURL += "&";

			syncURL += "tsb9p" + "=";
			syncURL += Integer.toString(timesStartButton9Pushed);
			syncURL += "&";

			syncURL += "ah1" + "=";
			syncURL += Integer.toString(alarmHours1);
			syncURL += "&";

			syncURL += "ah2" + "=";
			syncURL += Integer.toString(alarmHours2);
			syncURL += "&";

			syncURL += "ah3" + "=";
			syncURL += Integer.toString(alarmHours3);
			syncURL += "&";

			syncURL += "ah4" + "=";
			syncURL += Integer.toString(alarmHours4);
			syncURL += "&";

			syncURL += "ah9" + "=";
			syncURL += Integer.toString(alarmHours9);
			syncURL += "&";

			syncURL += "am1" + "=";
			syncURL += Integer.toString(alarmMinutes1);
			syncURL += "&";

			syncURL += "am2" + "=";
			syncURL += Integer.toString(alarmMinutes2);
			syncURL += "&";

			syncURL += "am3" + "=";
			syncURL += Integer.toString(alarmMinutes3);
			syncURL += "&";

			syncURL += "am4" + "=";
			syncURL += Integer.toString(alarmMinutes4);
			syncURL += "&";

			syncURL += "am9" + "=";
			syncURL += Integer.toString(alarmMinutes9);
			syncURL += "&";

			syncURL += "sbo1" + "=";
			// Boolean.toString gives "true" or "false", and the sync keys expect those exact
			// words.
			syncURL += Boolean.toString(startButtonOn1);
			syncURL += "&";

			syncURL += "sbo2" + "=";
			syncURL += Boolean.toString(startButtonOn2);
			syncURL += "&";

			syncURL += "sbo3" + "=";
			syncURL += Boolean.toString(startButtonOn3);
			syncURL += "&";

			syncURL += "sbo4" + "=";
			syncURL += Boolean.toString(startButtonOn4);
			syncURL += "&";

			syncURL += "sbo9" + "=";
			syncURL += Boolean.toString(startButtonOn9);
			syncURL += "&";

			syncURL += "sabo1" + "=";
			syncURL += Boolean.toString(alarmButtonOn1);
			syncURL += "&";

			syncURL += "sabo2" + "=";
			syncURL += Boolean.toString(alarmButtonOn2);
			syncURL += "&";

			syncURL += "sabo3" + "=";
			syncURL += Boolean.toString(alarmButtonOn3);
			syncURL += "&";

			syncURL += "sabo4" + "=";
			syncURL += Boolean.toString(alarmButtonOn4);
			syncURL += "&";

			syncURL += "sabo9" + "=";
			syncURL += Boolean.toString(alarmButtonOn9);
			syncURL += "&";

			// The link carries the real-time start values, not the chronometer base saved in
			// onPause.
			syncURL += "mcstrt1" + "=";
			syncURL += Long.toString(myChronometerStartTimeRealTime1);
			syncURL += "&";

			syncURL += "mcstrt2" + "=";
			syncURL += Long.toString(myChronometerStartTimeRealTime2);
			syncURL += "&";

			syncURL += "mcstrt3" + "=";
			syncURL += Long.toString(myChronometerStartTimeRealTime3);
			syncURL += "&";

			syncURL += "mcstrt4" + "=";
			syncURL += Long.toString(myChronometerStartTimeRealTime4);
			syncURL += "&";

			syncURL += "mcstrt9" + "=";
			syncURL += Long.toString(myChronometerStartTimeRealTime9);
			syncURL += "&";

			syncURL += "stim1" + "=";
			// A missing preference is sent as 0.
			syncURL += Long.toString(settings.getLong("snoozeTimeInMilis1", 0));
			syncURL += "&";

			syncURL += "stim2" + "=";
			syncURL += Long.toString(settings.getLong("snoozeTimeInMilis2", 0));
			syncURL += "&";

			syncURL += "stim3" + "=";
			syncURL += Long.toString(settings.getLong("snoozeTimeInMilis3", 0));
			syncURL += "&";

			syncURL += "stim4" + "=";
			syncURL += Long.toString(settings.getLong("snoozeTimeInMilis4", 0));
			syncURL += "&";

			syncURL += "stim9" + "=";
			syncURL += Long.toString(settings.getLong("snoozeTimeInMilis9", 0));
			syncURL += "&";

			syncURL += "lbo" + "=";
			syncURL += Boolean.toString(leftBreastOn);
			syncURL += "&";

			// rbo is the last pair of the single-variant link and has no trailing "&", so the twin
			// block below must start with one.
			syncURL += "rbo" + "=";
			syncURL += Boolean.toString(rightBreastOn);


			if (getString(R.string.app_single_or_twin).equals("twin")) {
				// Only spaces are removed from the names; every other character is appended to the
				// URL as typed.
				String babyNameWithOutSpaces1234 = editBaby1234.getText().toString();
				babyNameWithOutSpaces1234 = babyNameWithOutSpaces1234.replace(" ", "");
				String babyNameWithOutSpaces5678 = editBaby5678.getText().toString();
				babyNameWithOutSpaces5678 = babyNameWithOutSpaces5678.replace(" ", "");
				syncURL += "&";
				syncURL += "tsb5p" + "=";
				syncURL += Integer.toString(timesStartButton5Pushed);
				syncURL += "&";

				syncURL += "tsb6p" + "=";
				syncURL += Integer.toString(timesStartButton6Pushed);
				syncURL += "&";

				syncURL += "tsb7p" + "=";
				syncURL += Integer.toString(timesStartButton7Pushed);
				syncURL += "&";

				syncURL += "tsb8p" + "=";
				syncURL += Integer.toString(timesStartButton8Pushed);
				syncURL += "&";

				syncURL += "tsb10p" + "=";
				syncURL += Integer.toString(timesStartButton10Pushed);
				syncURL += "&";

				syncURL += "ah5" + "=";
				syncURL += Integer.toString(alarmHours5);
				syncURL += "&";

				syncURL += "ah6" + "=";
				syncURL += Integer.toString(alarmHours6);
				syncURL += "&";

				syncURL += "ah7" + "=";
				syncURL += Integer.toString(alarmHours7);
				syncURL += "&";

				syncURL += "ah8" + "=";
				syncURL += Integer.toString(alarmHours8);
				syncURL += "&";

				syncURL += "ah10" + "=";
				syncURL += Integer.toString(alarmHours10);
				syncURL += "&";

				syncURL += "am5" + "=";
				syncURL += Integer.toString(alarmMinutes5);
				syncURL += "&";

				syncURL += "am6" + "=";
				syncURL += Integer.toString(alarmMinutes6);
				syncURL += "&";

				syncURL += "am7" + "=";
				syncURL += Integer.toString(alarmMinutes7);
				syncURL += "&";

				syncURL += "am8" + "=";
				syncURL += Integer.toString(alarmMinutes8);
				syncURL += "&";

				syncURL += "am10" + "=";
				syncURL += Integer.toString(alarmMinutes10);
				syncURL += "&";

				syncURL += "sbo5" + "=";
				syncURL += Boolean.toString(startButtonOn5);
				syncURL += "&";

				syncURL += "sbo6" + "=";
				syncURL += Boolean.toString(startButtonOn6);
				syncURL += "&";

				syncURL += "sbo7" + "=";
				syncURL += Boolean.toString(startButtonOn7);
				syncURL += "&";

				syncURL += "sbo8" + "=";
				syncURL += Boolean.toString(startButtonOn8);
				syncURL += "&";

				syncURL += "sbo10" + "=";
				syncURL += Boolean.toString(startButtonOn10);
				syncURL += "&";

				syncURL += "sabo5" + "=";
				syncURL += Boolean.toString(alarmButtonOn5);
				syncURL += "&";

				syncURL += "sabo6" + "=";
				syncURL += Boolean.toString(alarmButtonOn6);
				syncURL += "&";

				syncURL += "sabo7" + "=";
				syncURL += Boolean.toString(alarmButtonOn7);
				syncURL += "&";

				syncURL += "sabo8" + "=";
				syncURL += Boolean.toString(alarmButtonOn8);
				syncURL += "&";

				syncURL += "sabo10" + "=";
				syncURL += Boolean.toString(alarmButtonOn10);
				syncURL += "&";

				syncURL += "mcstrt5" + "=";
				syncURL += Long.toString(myChronometerStartTimeRealTime5);
				syncURL += "&";

				syncURL += "mcstrt6" + "=";
				syncURL += Long.toString(myChronometerStartTimeRealTime6);
				syncURL += "&";

				syncURL += "mcstrt7" + "=";
				syncURL += Long.toString(myChronometerStartTimeRealTime7);
				syncURL += "&";

				syncURL += "mcstrt8" + "=";
				syncURL += Long.toString(myChronometerStartTimeRealTime8);
				syncURL += "&";

				syncURL += "mcstrt10" + "=";
				syncURL += Long.toString(myChronometerStartTimeRealTime10);
				syncURL += "&";

				syncURL += "stim5" + "=";
				syncURL += Long.toString(snoozeTimeInMilis5);
				syncURL += "&";

				syncURL += "stim6" + "=";
				syncURL += Long.toString(snoozeTimeInMilis6);
				syncURL += "&";

				syncURL += "stim7" + "=";
				syncURL += Long.toString(snoozeTimeInMilis7);
				syncURL += "&";

				syncURL += "stim8" + "=";
				syncURL += Long.toString(snoozeTimeInMilis8);
				syncURL += "&";

				// stim10 has no trailing "&", so the name pairs below add their own separator.
				syncURL += "stim10" + "=";
				syncURL += Long.toString(snoozeTimeInMilis10);


				syncURL += "&";
				syncURL += "bn1234" + "=";
				syncURL += babyNameWithOutSpaces1234;
				syncURL += "&";

				syncURL += "bn5678" + "=";
				syncURL += babyNameWithOutSpaces5678;
			}

			Intent i = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that handle email.
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			// The body is the header, the link on its own line, a blank line, then two
			// troubleshooting lines, using the platform line separator.
			i.putExtra(Intent.EXTRA_TEXT,   getString(R.string.sync_device_email_header) +
					System.getProperty("line.separator") +  syncURL + System.getProperty("line.separator") +
					System.getProperty("line.separator") + getString(R.string.troubleshooting_sync_email) + System.getProperty("line.separator") +
					getString(R.string.troubleshooting_sync_link));


			// With no app able to handle the send, startActivity throws ActivityNotFoundException,
			// and a short toast is shown in its place.
			try {
				startActivity(Intent.createChooser(i, getString(R.string.send_mail)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, getString(R.string.no_email_clients_installed), Toast.LENGTH_SHORT).show();  


			}
		}else{
			promptUserToPayForNightlightAndNoAds(getString(R.string.upgrade_to_pro_message));
		} //if userHasPaidForNightlightAndNoAds

	}

}
