package talneFen.babyTimer;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Main timer screen with up to ten timer slots. Slots 1–4 and 9 are handled in every build, and
 * slots 5–8 and 10 only when the string resource app_single_or_twin is exactly "twin". The
 * SurfaceHolder callback goes with the camera preview used for the flashlight.
 */
public class MainActivity extends LocalAdvertisingActivity
        implements View.OnLongClickListener, SurfaceHolder.Callback {


    /**
     * Set only when the wake lock setting is on at resume.
     */
    private PowerManager.WakeLock wl;
    private boolean musicOn;

    // Number of times user has started a timer
    private int numberOfTimesUserHasPressedStart;

    private boolean newUserShowInstructions;
    private boolean userWantsStartPressedCounts;
    private boolean userWantsLoggingEnabled;
    private boolean userWantsAddBathTimer;
    private boolean userWantsHapticFeedback;
    private boolean userHasPaidForNightlightAndNoAds;
    private boolean userWantsFlashOn;
    private boolean userWantsEnableWakelock;
    private boolean alreadyReceivedVariablesFromSyncURL;
    private boolean googleInterstitialAdReceived;
    private long timeOfLastInterstitialAd;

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

    TextView timesStartButton1PushedTextView;
    TextView timesStartButton2PushedTextView;
    TextView timesStartButton3PushedTextView;
    TextView timesStartButton4PushedTextView;
    TextView timesStartButton5PushedTextView;
    TextView timesStartButton6PushedTextView;
    TextView timesStartButton7PushedTextView;
    TextView timesStartButton8PushedTextView;
    TextView timesStartButton9PushedTextView;
    TextView timesStartButton10PushedTextView;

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
    private int alarmHours1;
    private int alarmHours2;
    private int alarmHours3;
    private int alarmHours4;
    private int alarmHours5;
    private int alarmHours6;
    private int alarmHours7;
    private int alarmHours8;
    private int alarmHours9;
    private int alarmHours10;
    private int alarmMinutes1;
    private int alarmMinutes2;
    private int alarmMinutes3;
    private int alarmMinutes4;
    private int alarmMinutes5;
    private int alarmMinutes6;
    private int alarmMinutes7;
    private int alarmMinutes8;
    private int alarmMinutes9;
    private int alarmMinutes10;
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

    //used to store alarm sound when onAlarmPlay button pressed
    MediaPlayer mpAlarm;
    /**
     * Holds the spinner position last read, not a resource id.
     */
    private int alarmMusic; //remember which alarm sound to play
    private Spinner spinnerAlarmMusic;
    View view;

    @Override
    public void onResume() {
        super.onResume();

        // For flashlight
        getCamera();
        // The camera has to be obtained by getCamera() before the preview can start; the
        // flashlight relies on this preview.
        startPreview();

        alreadyReceivedVariablesFromSyncURL = false;
        // Store values between instances here
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
        SharedPreferences.Editor editor = settings.edit();

        // Stop screen from going to sleep if setting enabled
        userWantsEnableWakelock = settings.getBoolean("userWantsEnableWakelock", true);

        if (userWantsEnableWakelock) {
            // below lets app run if phone locked
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // FULL_WAKE_LOCK keeps screen and keyboard lit, ACQUIRE_CAUSES_WAKEUP turns the screen
            // on when acquired, and ON_AFTER_RELEASE keeps it on briefly after release. This
            // preference defaults to true when it was never saved.
            wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE,
                    "tag");
            // acquire() with no timeout holds the lock until release() is called on this object. A
            // new lock object is created on every resume.
            wl.acquire();
        }

        // Display ad banner
        displayLocalBannerAd();

        // Flag set so it reloads if app was already open when started from URL
        if (settings.getBoolean("restartActivityBecauseAppOpenWhenUserStartedFromURL", false)) {
            // The rest of onResume still runs after this call, so wake lock, ads and views are set
            // up in this instance too.
            restartActivity();
        }

        // Show or hide addBathTimer button depending on prefs setting
        userWantsAddBathTimer = settings.getBoolean("userWantsAddBathTimer", false);
        if (userWantsAddBathTimer == false) {
            // Hide addBathTimer button
            TableRow tableRow = (TableRow) findViewById(R.id.addBathTimerTableRow);
            // GONE removes the row from layout entirely, so no empty space is left for it.
            tableRow.setVisibility(View.GONE);
        } else {
            // Show addBathTimer button
            TableRow tableRow = (TableRow) findViewById(R.id.addBathTimerTableRow);
            tableRow.setVisibility(View.VISIBLE);
        }

        // Both settings default to true when never saved.
        userWantsStartPressedCounts = settings.getBoolean("userWantsStartPressedCounts", true);
        userWantsLoggingEnabled = settings.getBoolean("userWantsLoggingEnabled", true);
        // Set up textviews under start button
        timesStartButton1PushedTextView = (TextView) findViewById(R.id.timesStartButton1Pushed);
        timesStartButton2PushedTextView = (TextView) findViewById(R.id.timesStartButton2Pushed);
        timesStartButton3PushedTextView = (TextView) findViewById(R.id.timesStartButton3Pushed);
        timesStartButton4PushedTextView = (TextView) findViewById(R.id.timesStartButton4Pushed);
        timesStartButton9PushedTextView = (TextView) findViewById(R.id.timesStartButton9Pushed);

        // Only show times start button has been pushed if prefs setting checked
        if (userWantsStartPressedCounts) {
            // Counts default to 0 when a slot has never been saved.
            timesStartButton1Pushed = settings.getInt("timesStartButton1Pushed", 0);
            timesStartButton2Pushed = settings.getInt("timesStartButton2Pushed", 0);
            timesStartButton3Pushed = settings.getInt("timesStartButton3Pushed", 0);
            timesStartButton4Pushed = settings.getInt("timesStartButton4Pushed", 0);
            timesStartButton9Pushed = settings.getInt("timesStartButton9Pushed", 0);
            timesStartButton1PushedTextView.setText(Integer.toString(timesStartButton1Pushed));
            timesStartButton2PushedTextView.setText(Integer.toString(timesStartButton2Pushed));
            timesStartButton3PushedTextView.setText(Integer.toString(timesStartButton3Pushed));
            timesStartButton4PushedTextView.setText(Integer.toString(timesStartButton4Pushed));
            timesStartButton9PushedTextView.setText(Integer.toString(timesStartButton9Pushed));

            // Comparison is exact and case-sensitive; any other value is treated as a single
            // build.
            if (this.getString(R.string.app_single_or_twin).equals("twin")) {

                timesStartButton5Pushed = settings.getInt("timesStartButton5Pushed", 0);
                timesStartButton6Pushed = settings.getInt("timesStartButton6Pushed", 0);
                timesStartButton7Pushed = settings.getInt("timesStartButton7Pushed", 0);
                timesStartButton8Pushed = settings.getInt("timesStartButton8Pushed", 0);
                timesStartButton10Pushed = settings.getInt("timesStartButton10Pushed", 0);

                timesStartButton5PushedTextView = (TextView) findViewById(R.id.timesStartButton5Pushed);
                timesStartButton6PushedTextView = (TextView) findViewById(R.id.timesStartButton6Pushed);
                timesStartButton7PushedTextView = (TextView) findViewById(R.id.timesStartButton7Pushed);
                timesStartButton8PushedTextView = (TextView) findViewById(R.id.timesStartButton8Pushed);
                timesStartButton10PushedTextView = (TextView) findViewById(R.id.timesStartButton10Pushed);

                timesStartButton5PushedTextView.setText(Integer.toString(timesStartButton5Pushed));
                timesStartButton6PushedTextView.setText(Integer.toString(timesStartButton6Pushed));
                timesStartButton7PushedTextView.setText(Integer.toString(timesStartButton7Pushed));
                timesStartButton8PushedTextView.setText(Integer.toString(timesStartButton8Pushed));
                timesStartButton10PushedTextView.setText(Integer.toString(timesStartButton10Pushed));
            }
        } else {
            // The views are blanked, not hidden, so the layout keeps its spacing when counts are
            // turned off.
            timesStartButton1PushedTextView.setText("");
            timesStartButton2PushedTextView.setText("");
            timesStartButton3PushedTextView.setText("");
            timesStartButton4PushedTextView.setText("");
            timesStartButton9PushedTextView.setText("");

            if (this.getString(R.string.app_single_or_twin).equals("twin")) {
                timesStartButton5PushedTextView = (TextView) findViewById(R.id.timesStartButton5Pushed);
                timesStartButton6PushedTextView = (TextView) findViewById(R.id.timesStartButton6Pushed);
                timesStartButton7PushedTextView = (TextView) findViewById(R.id.timesStartButton7Pushed);
                timesStartButton8PushedTextView = (TextView) findViewById(R.id.timesStartButton8Pushed);
                timesStartButton10PushedTextView = (TextView) findViewById(R.id.timesStartButton10Pushed);

                timesStartButton5PushedTextView.setText("");
                timesStartButton6PushedTextView.setText("");
                timesStartButton7PushedTextView.setText("");
                timesStartButton8PushedTextView.setText("");
                timesStartButton10PushedTextView.setText("");
            }
        }

        userWantsHapticFeedback = settings.getBoolean("userWantsHapticFeedback", true);

        //restore the state of the white noise button
        if (musicOn) {
            onMusic(view); //onMusic call twice, turns music off and back on
            onMusic(view); //for some reason have to do this to turn music on rather than off
        }

        userWantsFlashOn = settings.getBoolean("userWantsFlashOn", false);
        // Flash defaults to off; it is only switched on here when the saved setting is true.
        if (userWantsFlashOn) {
            onFlashlight(view);
        }


        // Load alarm chosen by user
        alarmHours1 = settings.getInt("alarmHours1", 0);
        alarmHours2 = settings.getInt("alarmHours2", 0);
        alarmHours3 = settings.getInt("alarmHours3", 0);
        alarmHours4 = settings.getInt("alarmHours4", 0);
        alarmHours9 = settings.getInt("alarmHours9", 0);
        alarmMinutes1 = settings.getInt("alarmMinutes1", 0);
        alarmMinutes2 = settings.getInt("alarmMinutes2", 0);
        alarmMinutes3 = settings.getInt("alarmMinutes3", 0);
        alarmMinutes4 = settings.getInt("alarmMinutes4", 0);
        alarmMinutes9 = settings.getInt("alarmMinutes9", 0);
        alarmTime1 = (TextView) findViewById(R.id.alarmTime1);
        alarmTime2 = (TextView) findViewById(R.id.alarmTime2);
        alarmTime3 = (TextView) findViewById(R.id.alarmTime3);
        alarmTime4 = (TextView) findViewById(R.id.alarmTime4);
        alarmTime9 = (TextView) findViewById(R.id.alarmTime9);

        // Also load the data for twin
        if (this.getString(R.string.app_single_or_twin).equals("twin")) {
            alarmHours5 = settings.getInt("alarmHours5", 0);
            alarmHours6 = settings.getInt("alarmHours6", 0);
            alarmHours7 = settings.getInt("alarmHours7", 0);
            alarmHours8 = settings.getInt("alarmHours8", 0);
            alarmHours10 = settings.getInt("alarmHours10", 0);
            alarmMinutes5 = settings.getInt("alarmMinutes5", 0);
            alarmMinutes6 = settings.getInt("alarmMinutes6", 0);
            alarmMinutes7 = settings.getInt("alarmMinutes7", 0);
            alarmMinutes8 = settings.getInt("alarmMinutes8", 0);
            alarmMinutes10 = settings.getInt("alarmMinutes10", 0);
            alarmTime5 = (TextView) findViewById(R.id.alarmTime5);
            alarmTime6 = (TextView) findViewById(R.id.alarmTime6);
            alarmTime7 = (TextView) findViewById(R.id.alarmTime7);
            alarmTime8 = (TextView) findViewById(R.id.alarmTime8);
            alarmTime10 = (TextView) findViewById(R.id.alarmTime10);
        }

        // Display the selected alarm times in a TextView
        if ((alarmHours1 == 0) && (alarmMinutes1 == 0)) {
            // 0 hours and 0 minutes is the "not set" marker, so a zero-length alarm cannot be
            // shown as a time. Any other pair displays like "1h 30m" for hours 1 and minutes 30.
            alarmTime1.setText(getString(R.string.not_set));
        } else {
            alarmTime1.setText(alarmHours1 + "h " + alarmMinutes1 + "m");
        }
        if ((alarmHours2 == 0) && (alarmMinutes2 == 0)) {
            alarmTime2.setText(getString(R.string.not_set));
        } else {
            alarmTime2.setText(alarmHours2 + "h " + alarmMinutes2 + "m");
        }
        if ((alarmHours3 == 0) && (alarmMinutes3 == 0)) {
            alarmTime3.setText(getString(R.string.not_set));
        } else {
            alarmTime3.setText(alarmHours3 + "h " + alarmMinutes3 + "m");
        }
        if ((alarmHours4 == 0) && (alarmMinutes4 == 0)) {
            alarmTime4.setText(getString(R.string.not_set));
        } else {
            alarmTime4.setText(alarmHours4 + "h " + alarmMinutes4 + "m");
        }
        if ((alarmHours9 == 0) && (alarmMinutes9 == 0)) {
            alarmTime9.setText(getString(R.string.not_set));
        } else {
            alarmTime9.setText(alarmHours9 + "h " + alarmMinutes9 + "m");
        }

        // Also display the alarm times for twin
        if (this.getString(R.string.app_single_or_twin).equals("twin")) {
            if ((alarmHours5 == 0) && (alarmMinutes5 == 0)) {
                alarmTime5.setText(getString(R.string.not_set));
            } else {
                alarmTime5.setText(alarmHours5 + "h " + alarmMinutes5 + "m");
            }
            if ((alarmHours6 == 0) && (alarmMinutes6 == 0)) {
                alarmTime6.setText(getString(R.string.not_set));
            } else {
                alarmTime6.setText(alarmHours6 + "h " + alarmMinutes6 + "m");
            }
            if ((alarmHours7 == 0) && (alarmMinutes7 == 0)) {
                alarmTime7.setText(getString(R.string.not_set));
            } else {
                alarmTime7.setText(alarmHours7 + "h " + alarmMinutes7 + "m");
            }
            if ((alarmHours8 == 0) && (alarmMinutes8 == 0)) {
                alarmTime8.setText(getString(R.string.not_set));
            } else {
                alarmTime8.setText(alarmHours8 + "h " + alarmMinutes8 + "m");
            }
            if ((alarmHours10 == 0) && (alarmMinutes10 == 0)) {
                alarmTime10.setText(getString(R.string.not_set));
            } else {
                alarmTime10.setText(alarmHours10 + "h " + alarmMinutes10 + "m");
            }
        }

        // If alarm and start buttons are on, reset the alarm.
        if (alarmButtonOn1 & startButtonOn1) {
            // Each alarm whose alarm and start flags are both on is cancelled and then set again,
            // so resuming rebuilds the schedule for that slot. & evaluates both operands.
            cancelAlarm(1);
            setAlarm(1);
        }
        if (alarmButtonOn2 & startButtonOn2) {
            cancelAlarm(2);
            setAlarm(2);
        }
        if (alarmButtonOn3 & startButtonOn3) {
            cancelAlarm(3);
            setAlarm(3);
        }
        if (alarmButtonOn4 & startButtonOn4) {
            cancelAlarm(4);
            setAlarm(4);
        }
        if (alarmButtonOn9 & startButtonOn9) {
            cancelAlarm(9);
            setAlarm(9);
        }
        // Also for twin
        if (this.getString(R.string.app_single_or_twin).equals("twin")) {
            if (alarmButtonOn5 & startButtonOn5) {
                cancelAlarm(5);
                setAlarm(5);
            }
            if (alarmButtonOn6 & startButtonOn6) {
                cancelAlarm(6);
                setAlarm(6);
            }
            if (alarmButtonOn7 & startButtonOn7) {
                cancelAlarm(7);
                setAlarm(7);
            }
            if (alarmButtonOn8 & startButtonOn8) {
                cancelAlarm(8);
                setAlarm(8);
            }
            if (alarmButtonOn10 & startButtonOn10) {
                cancelAlarm(10);
                setAlarm(10);
            }
        }

        // Configure tablets for best layout
        if ((this.getString(R.string.screen_type).equals("tablet10"))
                && (this.getString(R.string.app_single_or_twin).equals("single"))) {
            // Only 10-inch tablet builds in single mode get the tablet spinner layout; tablet twin
            // builds keep the default.
            configureTabletSpinners();
        }

        // check if user has completed the initial setup
        boolean userHasProvidedUserData = settings
                .getBoolean("userHasProvidedUserData", false);
        if (userHasProvidedUserData == false) {
            // launch initial setup activity
            Intent initialSetup = new Intent(this, InitialSetup.class);
            // startActivity does not end this method. If instructions are also due below, both
            // activities are started in the same resume, and the instructions start last, so they
            // open on top of the setup screen.
            startActivity(initialSetup);
        }

        // Check if new user - then show them the instructions
        // page
        newUserShowInstructions = settings.getBoolean("newUserShowInstructions", true);

        if (newUserShowInstructions) {
            // Only the field is cleared here. The editor in this method writes nothing but
            // timeOfLastInterstitialAd, so the stored "newUserShowInstructions" value is left as
            // it was.
            newUserShowInstructions = false; // Only show instructions once
            Intent intentInstructionsPage1 = new Intent(this,
                    onInstructionsPage1.class);
            startActivity(intentInstructionsPage1);
        }

        // Check if user has paid for nightlight, then no more ads
        userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
        // If no timestamp is stored yet, the default is now − 1,200,000 + 90,000, which is
        // 1,110,000 ms (18.5 min) ago. The 20-minute test below then fails, and it only starts
        // passing about 90 s after that first resume.
        googleInterstitialAdReceived = false;
        // If new user, initially set time of last interstitial so no interstitial shows for now
        timeOfLastInterstitialAd = settings.getLong("timeOfLastInterstitialAd", (System.currentTimeMillis() - 1200000) + 90000);
        // 1200000 ms is 20 minutes
        if ((!userHasPaidForNightlightAndNoAds) && (timeOfLastInterstitialAd + 1200000 < System.currentTimeMillis())) {
            // then request then display interstitial ad
            requestLocalInterstitialAd();
        }

        // Write the time of last interstitial ad to prefs
        editor.putLong("timeOfLastInterstitialAd", timeOfLastInterstitialAd);
        // This commit writes back the value that was just read, so it only changes prefs on a
        // first run. There it freezes the default timestamp, so the 90 s delay counts from the
        // first resume instead of moving forward on every resume.
        editor.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
        SharedPreferences.Editor editor = settings.edit();
        // Sounds are stopped before the editor writes state.
        stopAllSounds();
        // Store values between instances here
        editor.putInt("numberOfTimesUserHasPressedStart",
                numberOfTimesUserHasPressedStart);

        // onResume reads musicOn from the field, not from this stored value.
        editor.putBoolean("musicOn", musicOn);


        // commit changes
        editor.commit();
    }

    // called when help & instructions button pressed
    public void showHelp(View view) {
        performHaptickFeedback();
        Intent intentInstructionsPage1 = new Intent(this,
                onInstructionsPage1.class);
        startActivity(intentInstructionsPage1);
        // The instructions page slides up while the current screen holds in place.
        overridePendingTransition(R.animator.slide_in_up, R.animator.animation_hold);
    }

    //called when Test button pressed in the alarm dialog
    public void onAlarmPlay(View view) {
        // The Test button toggles. With a player already set, it is released and cleared, so the
        // next press plays again. With none, a new one is created from the current spinner choice.
        if (mpAlarm != null) {
            mpAlarm.release();
            mpAlarm = null;
        } else {
            spinnerAlarmMusic = (Spinner) findViewById(R.id.spinnerAlarmMusic);
            alarmMusic = spinnerAlarmMusic.getSelectedItemPosition();
            performHaptickFeedback();
            // Spinner positions 0–6 each map to one sound. Any other position falls back to
            // twilight_lullaby, the same sound as position 3.
            switch (alarmMusic) {
                case 0:
                    mpAlarm = MediaPlayer.create(this, R.raw.techno_classical);
                    break;
                case 1:
                    mpAlarm = MediaPlayer.create(this, R.raw.piano_gentle);
                    break;
                case 2:
                    mpAlarm = MediaPlayer.create(this, R.raw.nexus_argon);
                    break;
                case 3:
                    mpAlarm = MediaPlayer.create(this, R.raw.twilight_lullaby);
                    break;
                case 4:
                    mpAlarm = MediaPlayer.create(this, R.raw.loud_beep);
                    break;
                case 5:
                    mpAlarm = MediaPlayer.create(this, R.raw.spanish_guitar);
                    break;
                case 6:
                    mpAlarm = MediaPlayer.create(this, R.raw.twinkle_twinkle);
                    break;
                default:
                    mpAlarm = MediaPlayer.create(this, R.raw.twilight_lullaby);
                    break;
            }
            mpAlarm.start();
        }
    }


}
