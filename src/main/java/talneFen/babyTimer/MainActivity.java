/*
 * Runs a screen of numbered timers whose state is kept in parallel per-slot fields and in the
 * MyPrefsFile preferences. A start press goes through onStartInternal, onStartButtonNumber and
 * startButtonUpdateUIAndAlarms. These update the images, set the chronometer base and then let
 * setAlarm schedule an AlarmManager alarm keyed by the slot number. A stop press undoes each step
 * and cancels that alarm. onCreate restores running timers from their saved wall-clock start
 * times, onResume re-reads settings and re-arms alarms, and onPause and onDestroy write the state
 * back. sendSyncEmail packs the same state into a link's query string.
 */
package talneFen.babyTimer;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Main screen: ten start, stop and alarm timers, looping background sounds, a camera torch and
 * links to the settings pages, plus the breast side toggle and menu actions. Timers are numbered
 * 1-4 and 9, plus 5-8 and 10. Slots 1–4 and 9 are handled in every build, and slots 5–8 and 10 only
 * when the string resource app_single_or_twin is exactly "twin"; only then is the second group
 * saved and synced. Each slot has a start and stop image, a chronometer, a start-press count, a
 * snooze time and an alarm flag, and every per-slot method ignores numbers outside 1–10. A long
 * press on a start button starts that button's timer and can record details for it. The
 * SurfaceHolder callback goes with the camera preview used for the flashlight. On a tablet the
 * alarm sound, the alarm music and five hour/minute pairs are picked from spinners. Every choice
 * is saved as a spinner position and read back when the spinners are set up.
 */
public class MainActivity extends LocalAdvertisingActivity
        implements
        View.OnLongClickListener,
        SurfaceHolder.Callback

{

    // <editor-fold defaultstate="collapsed" desc="DECLARE NUMBER OF BUTTONS ">
    private long logTimeStartButtonPushed, logStartButtonNumber;

    // Timers
    private Chronometer myChronometer1, myChronometer2, myChronometer3,
            myChronometer4, myChronometer5, myChronometer6, myChronometer7,
            myChronometer8, myChronometer9, myChronometer10;
    /**
     * Chronometer bases on the SystemClock.elapsedRealtime scale. onPause copies them from each
     * chronometer and saves them, but onCreate rebuilds running bases from the wall-clock start
     * times instead. elapsedRealtime restarts at zero after a reboot, while the wall clock does
     * not.
     */
    long myChronometerStartTime1, myChronometerStartTime2,
            myChronometerStartTime3, myChronometerStartTime4,
            myChronometerStartTime5, myChronometerStartTime6,
            myChronometerStartTime7, myChronometerStartTime8,
            myChronometerStartTime9, myChronometerStartTime10;

    /**
     * Start times in wall-clock milliseconds, one per timer 1 to 10, used to restore a running
     * chronometer's base when the activity is created again; each stays 0 until its timer is first
     * started.
     */
    long myChronometerStartTimeRealTime1, myChronometerStartTimeRealTime2,
            myChronometerStartTimeRealTime3, myChronometerStartTimeRealTime4,
            myChronometerStartTimeRealTime5, myChronometerStartTimeRealTime6,
            myChronometerStartTimeRealTime7, myChronometerStartTimeRealTime8,
            myChronometerStartTimeRealTime9, myChronometerStartTimeRealTime10;
    // Alarm Hours
    private Spinner spinnerHours1, spinnerHours2, spinnerHours3,
            spinnerHours4, spinnerHours5, spinnerHours6,
            spinnerHours7, spinnerHours8, spinnerHours9,
            spinnerHours10;
    /**
     * Hours part of each slot's alarm delay, read from the alarmHoursN preference. These fields
     * feed the on-screen labels and the sync link, while setAlarm reads the preference itself. On
     * the tablet layout a spinner position is stored as the hour count, so position 2 means a
     * 2-hour delay.
     */
    private int alarmHours1, alarmHours2, alarmHours3,
            alarmHours4, alarmHours5, alarmHours6,
            alarmHours7, alarmHours8, alarmHours9,
            alarmHours10;
    // Alarm Minutes
    private Spinner spinnerMinutes1, spinnerMinutes2, spinnerMinutes3,
            spinnerMinutes4, spinnerMinutes5, spinnerMinutes6,
            spinnerMinutes7, spinnerMinutes8, spinnerMinutes9,
            spinnerMinutes10;
    /**
     * Minutes part of each alarm delay, kept the same way as the hours. A slot with 0 hours and 0
     * minutes is shown as not set by onResume.
     */
    private int alarmMinutes1, alarmMinutes2, alarmMinutes3, alarmMinutes4, alarmMinutes5,
            alarmMinutes6, alarmMinutes7, alarmMinutes8, alarmMinutes9, alarmMinutes10;
    /**
     * Labels that onResume fills with text such as 1h 5m, or with the not_set string; the second
     * group is looked up only in the twin build.
     */
    TextView alarmTime1, alarmTime2, alarmTime3,
            alarmTime4, alarmTime5, alarmTime6,
            alarmTime7, alarmTime8, alarmTime9,
            alarmTime10;


    //Google Analytics
    private Tracker myTracker;
    private GoogleAnalytics myGAInstance;

    /**
     * onLeft and onRight look both of these images up again by id before changing them.
     */
    ImageView leftBreast;
    ImageView rightBreast;
    /**
     * Torch icon, switched between flashlight_on and flashlight_off by toggleButtonImage according
     * to isFlashOn.
     */
    ImageView flashlight;
    /**
     * Sound toggle icon; onMusic sets music_on or music_off to match musicOn.
     */
    ImageView music;
    /**
     * Nightlight launcher whose color filter shows the color saved under currentColor in the
     * default shared preferences, not in MyPrefsFile.
     */
    ImageView startNightlight;
    ImageView pickColor;

    /**
     * Start buttons show start_on with a spin while running and start_off once stopped. The second
     * group is assigned only in the twin build and stays null otherwise, so calls with numbers 5
     * to 8 or 10 need that build.
     */
    ImageView start1, start2, start3,
            start4, start5, start6,
            start7, start8, start9,
            start10;
    /**
     * Stop buttons, shown as stop_on while their timer is stopped and stop_off while it runs.
     */
    ImageView stop1, stop2, stop3,
            stop4, stop5, stop6,
            stop7, stop8, stop9,
            stop10;
    /**
     * Alarm buttons. Each shows alarm_on, alarm_off, alarm_snooze or alarm_expired, as set by
     * onAlarmButtonNumber, setAlarm and the setAlarmIconTo methods.
     */
    ImageView alarm1, alarm2, alarm3,
            alarm4, alarm5, alarm6,
            alarm7, alarm8, alarm9,
            alarm10;

    /**
     * alarmSettings is found and given its on image by setContentView only in the non-tablet
     * layouts, and found again in onAlarmSettings.
     */
    ImageView alarmSettings, musicSettings;

    private boolean isTablet = false;

    /**
     * Each timer keeps its start state, chronometer, alarm hour and minute, alarm state and two
     * start times; the second group (5-8 and 10) is only saved and synced in the "twin" build.
     * These are boxed Booleans, so they are null until assigned. They are unboxed when read, saved
     * or synced, so they must be set before onPause or sendSyncEmail runs, or a
     * NullPointerException is thrown.
     */
    private Boolean startButtonOn1, startButtonOn2, startButtonOn3,
            startButtonOn4, startButtonOn5, startButtonOn6,
            startButtonOn7, startButtonOn8, startButtonOn9,
            startButtonOn10;
    /**
     * Alarm toggles as saved under the alarmButtonOnN keys and read at startup; onCreate replays
     * each true one through onAlarmButtonNumber.
     */
    private Boolean startAlarmButtonOn1, startAlarmButtonOn2, startAlarmButtonOn3,
            startAlarmButtonOn4, startAlarmButtonOn5, startAlarmButtonOn6,
            startAlarmButtonOn7, startAlarmButtonOn8, startAlarmButtonOn9,
            startAlarmButtonOn10;

    /**
     * Live alarm toggles. onCreate sets them to false before replaying saved state, so the
     * replay's toggle turns the saved ones back on. onPause stores them under alarmButtonOnN.
     */
    private Boolean alarmButtonOn1, alarmButtonOn2, alarmButtonOn3,
            alarmButtonOn4, alarmButtonOn5, alarmButtonOn6,
            alarmButtonOn7, alarmButtonOn8, alarmButtonOn9,
            alarmButtonOn10;

    /**
     * Whether each timer was running when state was last saved, read from the startButtonOnN keys.
     * onCreate restarts the chronometer of each true one.
     */
    private Boolean isStartButtonOnAtStartup1, isStartButtonOnAtStartup2,
            isStartButtonOnAtStartup3, isStartButtonOnAtStartup4, isStartButtonOnAtStartup5,
            isStartButtonOnAtStartup6, isStartButtonOnAtStartup7, isStartButtonOnAtStartup8,
            isStartButtonOnAtStartup9, isStartButtonOnAtStartup10;


    // Set Spinner

    //remember which alarm sound to play
    // Alarm Music selection
    private Spinner spinnerAlarmMusic;
    /**
     * Seven alarm sound names set by setProAlarmSpinnerValues. Their order matches positions 0 to
     * 6, which onAlarmPlay maps to sound files.
     */
    private List<String> SpinnerAlarmArray;
    /**
     * Six background sound names set by setProMusicSpinnerValues. Their order matches positions 0
     * to 5 in onMusic's switch.
     */
    private List<String> SpinnerMusicArray;

    // Alarm Sounds
    private Spinner soundSpinner;

    /**
     * Selected background sound position, saved under soundNumber by the tablet sound spinner.
     * onMusic reads the preference rather than this field, with 2 as its default.
     */
    private int soundNumber;

    /**
     * Position in spinnerAlarmMusic, saved under "alarmMusic"; the position last read, not a
     * resource id.
     */
    private int alarmMusic;

    /**
     * Screen size in pixels, measured in onCreate before setContentView so that the single build
     * can choose portrait when height exceeds width.
     */
    int width;
    int height;
    /**
     * Passed as the View argument when click handlers are called from code; none of those handlers
     * reads it.
     */
    View view;


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DECLARE SOUND PLAYERS AND SOUND NUMBERS">

    //set up media players
    //used to store alarm sound when onAlarmPlay button pressed
    /**
     * mpAlarm plays the chosen alarm music, or is null when none is held. The music listener
     * releases it and sets it back to null.
     */
    MediaPlayer mp, mpAlarm, mpSoundWhiteNoiseA, mpSoundCricketA, mpSoundCricketB,
            mpSoundHeartBeatA, mpSoundRainA, mpSoundRainB, mpSoundWhiteNoiseB,
            mpSoundWhiteNoiseC, mpSoundWavesA, mpSoundThunderStormB;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DECLARE VARIABLES FOR BREASTS, FLASHLIGHT, AND MUSIC ">

    /**
     * userWantsLoggingEnabled gates the logging dialog. When false, a long press only starts the
     * timer and shows a toast.
     */
    private boolean userWantsFlashOn, userWantsHapticFeedback, userWantsAddBathTimer, userWantsEnableWakelock, userWantsLoggingEnabled;

    /**
     * When musicOn is true, a new sound choice restarts the playing music. previewOn is true only
     * while a camera preview started by startPreview is running.
     */
    private boolean musicOn, leftBreastOn, rightBreastOn, previewOn, userWantsStartPressedCounts;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DECLARE SALES VARIABLES">

    private int timesStartButton1Pushed, timesStartButton2Pushed, timesStartButton3Pushed,
            timesStartButton4Pushed, timesStartButton5Pushed, timesStartButton6Pushed,
            timesStartButton7Pushed, timesStartButton8Pushed, timesStartButton9Pushed,
            timesStartButton10Pushed;
    /**
     * Count labels under the start buttons. onResume fills them from the stored counts, or blanks
     * them when counts are turned off.
     */
    TextView timesStartButton1PushedTextView, timesStartButton2PushedTextView,
            timesStartButton3PushedTextView, timesStartButton4PushedTextView, timesStartButton5PushedTextView, timesStartButton6PushedTextView,
            timesStartButton7PushedTextView, timesStartButton8PushedTextView, timesStartButton9PushedTextView,
            timesStartButton10PushedTextView;

    /**
     * Number of times user has started a timer: a persisted count that drives the upgrade and
     * rating prompts in checkMessageDisplay.
     */
    private int numberOfTimesUserHasPressedStart;
    /**
     * userHasRatedApp stops the rating prompt once set. userHasPaidForNightlightAndNoAds decides
     * whether sendSyncEmail builds a link or asks for an upgrade, and whether the upgrade prompts
     * and the interstitial request run.
     */
    private boolean userHasRatedApp, userHasPaidForNightlightAndNoAds, hasUserReallyPaidForNightlightAndNoAdsInAmazon;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DECLARE STANDARD VARIABLES">
    public static final String PREFS_NAME = "MyPrefsFile";
    // </editor-fold>


    private int logNumberOfLoggedActivities;

    private boolean googleInterstitialAdReceived;
    private InterstitialAd interstitialGoogle;
    /**
     * Wall-clock milliseconds of the last interstitial, stored in onStop when
     * displayInterstitialAd returns true. For an unpaid user, onResume requests a new one only
     * once 20 minutes have passed since this time.
     */
    private long timeOfLastInterstitialAd;

    boolean gotLocation;
    LocationManager mLocationManager;
    Location mLocation;
    /**
     * Last known network position, or -1.0 for both values when there is none; getTheUsersLocation
     * stores them as floats.
     */
    double mLatitude;
    double mLongitude;

    private boolean alreadyReceivedVariablesFromSyncURL;

    // PowerManager

    private PowerManager.WakeLock wl;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Opened by getCamera in onResume, then released and set to null in onPause, so it is held
     * only while this screen is in front. It stays null when opening fails.
     */
    private Camera camera;

    /**
     * Parameters read when the camera opens. turnOnFlash needs this to be non-null to try at all,
     * and reads the parameters again before using them.
     */
    Camera.Parameters params;
    /**
     * Read from the package manager on each flashlight press.
     */
    private boolean hasFlash;

    /**
     * Whether the torch is lit. onPause saves it as userWantsFlashOn, and onResume calls
     * onFlashlight when that is true to light it again.
     */
    private boolean isFlashOn;

    private boolean oldUserWhoHasNotSeenLoggingInstructions, newUserShowInstructions;


    /**
     * Snooze times in milliseconds, kept in step with the snoozeTimeInMilisN preferences that
     * setAlarm and the sync link read.
     */
    private long snoozeTimeInMilis1, snoozeTimeInMilis2, snoozeTimeInMilis3,
            snoozeTimeInMilis4, snoozeTimeInMilis5, snoozeTimeInMilis6,
            snoozeTimeInMilis7, snoozeTimeInMilis8, snoozeTimeInMilis9,
            snoozeTimeInMilis10;
    /**
     * Name fields of the twin layout, filled from babyName1234 and babyName5678 with the babyName
     * string as fallback. onPause saves them and sendSyncEmail sends them, both only in the twin
     * build.
     */
    EditText editBaby1234;
    EditText editBaby5678;


    /**
     * Called once the surface registered in getCamera exists. It hands the holder to the camera as
     * its preview target; an IOException only prints a trace.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int newWidth, int newHeight) {
    }

    /**
     * Stopping the preview and releasing the camera happen in onPause rather than here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {


    }


    public void uI() {

    }


    /**
     * Chooses the layout from the build strings and the screen shape, so width and height must be
     * measured first. A twin build always gets the twin landscape layout. A single build gets
     * activity_main when taller than wide, for example 1080 by 1920, and the landscape layout
     * otherwise. A single build on a tablet10 screen then replaces either of those with the tablet
     * layout.
     */
    public void setContentView() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        // The name fields exist only in the twin layout, so they are looked up and filled right
        // after it is set.
        if (getString(R.string.app_single_or_twin).equals("twin")) {
            setContentView(R.layout.activity_main_twin_landscape);
            editBaby1234 = (EditText) findViewById(R.id.editBaby1234);
            editBaby5678 = (EditText) findViewById(R.id.editBaby5678);
            editBaby1234.setText(settings.getString("babyName1234", getString(R.string.babyName)));
            editBaby5678.setText(settings.getString("babyName5678", getString(R.string.babyName)));
        } else if (getString(R.string.app_single_or_twin).equals("single")) {
            if (height > width) {
                setContentView(R.layout.activity_main);
            } else {
                setContentView(R.layout.activity_main_landscape);
            }
        }
        // Overrides the single layout chosen just above. Only here are the spinners found, so the
        // alarm times come from configureTabletSpinners; every other layout reads them in the
        // branch below.
        if (getString(R.string.screen_type).equals("tablet10") && getString(R.string.app_single_or_twin).equals("single")) {
            setContentView(R.layout.activity_main_tablet);
            // Paid users choose among all sounds; the lists are set before the saved positions.
            if (settings.getBoolean("userHasPaidForNightlightAndNoAds", false)) {
                setProMusicSpinnerValues();
                setProAlarmSpinnerValues();
            }
            configureTabletSpinners();
        } else {
            // Layouts without spinners keep the alarm delay only in these fields, and 0 is the
            // value when no time was saved.
            alarmHours1 = settings.getInt("alarmHours1", 0);
            alarmHours2 = settings.getInt("alarmHours2", 0);
            alarmHours3 = settings.getInt("alarmHours3", 0);
            alarmHours4 = settings.getInt("alarmHours4", 0);
            alarmHours5 = settings.getInt("alarmHours5", 0);
            alarmHours6 = settings.getInt("alarmHours6", 0);
            alarmHours7 = settings.getInt("alarmHours7", 0);
            alarmHours8 = settings.getInt("alarmHours8", 0);
            alarmHours9 = settings.getInt("alarmHours9", 0);
            alarmHours10 = settings.getInt("alarmHours10", 0);
            alarmMinutes1 = settings.getInt("alarmMinutes1", 0);
            alarmMinutes2 = settings.getInt("alarmMinutes2", 0);
            alarmMinutes3 = settings.getInt("alarmMinutes3", 0);
            alarmMinutes4 = settings.getInt("alarmMinutes4", 0);
            alarmMinutes5 = settings.getInt("alarmMinutes5", 0);
            alarmMinutes6 = settings.getInt("alarmMinutes6", 0);
            alarmMinutes7 = settings.getInt("alarmMinutes7", 0);
            alarmMinutes8 = settings.getInt("alarmMinutes8", 0);
            alarmMinutes9 = settings.getInt("alarmMinutes9", 0);
            alarmMinutes10 = settings.getInt("alarmMinutes10", 0);

            alarmSettings = (ImageView) findViewById(R.id.alarmSettings);
            alarmSettings.setImageResource(R.drawable.alarm_settings_on);

        }
    }

    /**
     * Sets the paid and rated flags from the build strings. A twin build counts as paid and rated.
     * A single build reads both from preferences, except that a store string other than google or
     * amazon marks the app as rated, so the rating prompt never appears. A build string other than
     * single or twin leaves both flags unchanged.
     */
    public void determineIfUserHasPaidForNightlightAndNoAds() {
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, 0);
        if (getString(R.string.app_single_or_twin).equals("twin")) {
            userHasPaidForNightlightAndNoAds = true;

        } else if (getString(R.string.app_single_or_twin).equals("single")) {
            userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
        }

        if (getString(R.string.app_single_or_twin).equals("single")) {
            if (getString(R.string.app_store).equals("google") || getString(R.string.app_store).equals("amazon")) {
                userHasRatedApp = settings.getBoolean("userHasRatedApp", false);
            } else {
                userHasRatedApp = true;
            }
        } else if (getString(R.string.app_single_or_twin).equals("twin")) {
            userHasRatedApp = true;
        }

    }


    /**
     * Looks up the shared controls in every build, slots 1 to 4 and 9 in every build, and slots 5
     * to 8 and 10 only in twin. It must run after setContentView, because the per-slot methods
     * later use these fields.
     */
    public void setAllOfTheButtons() {
        flashlight = (ImageView) findViewById(R.id.flashlight);
        leftBreast = (ImageView) findViewById(R.id.leftBreast);
        rightBreast = (ImageView) findViewById(R.id.rightBreast);
        music = (ImageView) findViewById(R.id.music);
        pickColor = (ImageView) findViewById(R.id.pickColor);
        startNightlight = (ImageView) findViewById(R.id.startNightlight);

        myChronometer1 = (Chronometer) findViewById(R.id.chronometer1);
        myChronometer2 = (Chronometer) findViewById(R.id.chronometer2);
        myChronometer3 = (Chronometer) findViewById(R.id.chronometer3);
        myChronometer4 = (Chronometer) findViewById(R.id.chronometer4);
        myChronometer9 = (Chronometer) findViewById(R.id.chronometer9);
        start1 = (ImageView) findViewById(R.id.startButton1);
        start2 = (ImageView) findViewById(R.id.startButton2);
        start3 = (ImageView) findViewById(R.id.startButton3);
        start4 = (ImageView) findViewById(R.id.startButton4);
        start9 = (ImageView) findViewById(R.id.startButton9);
        stop1 = (ImageView) findViewById(R.id.stopButton1);
        stop2 = (ImageView) findViewById(R.id.stopButton2);
        stop3 = (ImageView) findViewById(R.id.stopButton3);
        stop4 = (ImageView) findViewById(R.id.stopButton4);
        stop9 = (ImageView) findViewById(R.id.stopButton9);
        alarm1 = (ImageView) findViewById(R.id.alarmButton1);
        alarm2 = (ImageView) findViewById(R.id.alarmButton2);
        alarm3 = (ImageView) findViewById(R.id.alarmButton3);
        alarm4 = (ImageView) findViewById(R.id.alarmButton4);
        alarm9 = (ImageView) findViewById(R.id.alarmButton9);

        if (getString(R.string.app_single_or_twin).equals("twin")) {
            myChronometer5 = (Chronometer) findViewById(R.id.chronometer5);
            myChronometer6 = (Chronometer) findViewById(R.id.chronometer6);
            myChronometer7 = (Chronometer) findViewById(R.id.chronometer7);
            myChronometer8 = (Chronometer) findViewById(R.id.chronometer8);
            myChronometer10 = (Chronometer) findViewById(R.id.chronometer10);
            start5 = (ImageView) findViewById(R.id.startButton5);
            start6 = (ImageView) findViewById(R.id.startButton6);
            start7 = (ImageView) findViewById(R.id.startButton7);
            start8 = (ImageView) findViewById(R.id.startButton8);
            start10 = (ImageView) findViewById(R.id.startButton10);
            stop5 = (ImageView) findViewById(R.id.stopButton5);
            stop6 = (ImageView) findViewById(R.id.stopButton6);
            stop7 = (ImageView) findViewById(R.id.stopButton7);
            stop8 = (ImageView) findViewById(R.id.stopButton8);
            stop10 = (ImageView) findViewById(R.id.stopButton10);
            alarm5 = (ImageView) findViewById(R.id.alarmButton5);
            alarm6 = (ImageView) findViewById(R.id.alarmButton6);
            alarm7 = (ImageView) findViewById(R.id.alarmButton7);
            alarm8 = (ImageView) findViewById(R.id.alarmButton8);
            alarm10 = (ImageView) findViewById(R.id.alarmButton10);
        }

    }

    /**
     * Gives both nightlight icons their images, tints the launcher with the saved color, then
     * wires the color picker.
     */
    public void setTheNightlightButtons() {
        startNightlight.setImageResource(R.drawable.current_color);
        pickColor.setImageResource(R.drawable.pick_color_on);
        int initialColor;
        // Both branches read the same currentColor key with the same default, so the gender
        // setting does not change the color shown.
        if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("babyGender", "female").equals("male")) {
            initialColor = PreferenceManager.getDefaultSharedPreferences(this).getInt("currentColor", 0xFFFF00FF);  // Initial color if no color has been chosen
        } else {
            initialColor = PreferenceManager.getDefaultSharedPreferences(this).getInt("currentColor", 0xFFFF00FF);  // Initial color if no color has been chosen
        }

        startNightlight.setColorFilter(initialColor);

        pickColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performHaptickFeedback();
                // The saved color is read on every click, so the dialog opens on the color chosen
                // last.
                int currentColor;
                if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("babyGender", "female").equals("male")) {
                    currentColor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("currentColor", 0xFFFF00FF);  // Initial color if no color has been chosen
                } else {
                    currentColor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("currentColor", 0xFFFF00FF);  // Initial color if no color has been chosen
                }

                // The picker starts on currentColor. OK commits the new color to the default
                // preferences and tints the launcher at once; cancel changes nothing.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(MainActivity.this, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // color was selected by the user
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putInt("currentColor", color).commit();
                        startNightlight.setColorFilter(color);
                    }
                });
                // The slide-in window animation is set on the dialog's window before show is
                // called.
                dialog.getDialog().getWindow().getAttributes().windowAnimations = R.style.SlideInAnimation;
                dialog.show();
            }
        });
    }

    /**
     * Restores which side is marked. A stored left wins if both are true. When neither is true,
     * both flags stay false and the images keep their layout defaults.
     */
    public void setBreastButtons() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        leftBreastOn = settings.getBoolean("leftBreastOn", false);
        rightBreastOn = settings.getBoolean("rightBreastOn", false);
        // <editor-fold defaultstate="collapsed" desc="MAKE SURE THE LEFT AND RIGHT BREASTS SHOW CORRECTLY ">
        if (leftBreastOn) {
            onLeft(view);
        } else if (rightBreastOn) {
            onRight(view);
        }
        // </editor-fold>
    }


	/**
	 * Reads the saved running flags, alarm flags and start times, the second group only in twin. A
	 * missing start time defaults to now, so a running timer without a saved time restores as just
	 * started. The alarm flags land in startAlarmButtonOnN, not in the live alarmButtonOnN.
	 */
	public void getStartAlarmAndChronometerTimesFromPreferences()
	{
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		isStartButtonOnAtStartup1 = settings.getBoolean("startButtonOn1", false);
		isStartButtonOnAtStartup2 = settings.getBoolean("startButtonOn2", false);
		isStartButtonOnAtStartup3 = settings.getBoolean("startButtonOn3", false);
		isStartButtonOnAtStartup4 = settings.getBoolean("startButtonOn4", false);
		isStartButtonOnAtStartup9 = settings.getBoolean("startButtonOn9", false);

		myChronometerStartTime1 = settings.getLong("myChronometerStartTime1", SystemClock.elapsedRealtime());
		myChronometerStartTime2 = settings.getLong("myChronometerStartTime2", SystemClock.elapsedRealtime());
		myChronometerStartTime3 = settings.getLong("myChronometerStartTime3", SystemClock.elapsedRealtime());
		myChronometerStartTime4 = settings.getLong("myChronometerStartTime4", SystemClock.elapsedRealtime());
		myChronometerStartTime9 = settings.getLong("myChronometerStartTime9", SystemClock.elapsedRealtime());

		myChronometerStartTimeRealTime1 = settings.getLong("myChronometerStartTimeRealTime1", System.currentTimeMillis());
		myChronometerStartTimeRealTime2 = settings.getLong("myChronometerStartTimeRealTime2", System.currentTimeMillis());
		myChronometerStartTimeRealTime3 = settings.getLong("myChronometerStartTimeRealTime3", System.currentTimeMillis());
		myChronometerStartTimeRealTime4 = settings.getLong("myChronometerStartTimeRealTime4", System.currentTimeMillis());
		myChronometerStartTimeRealTime9 = settings.getLong("myChronometerStartTimeRealTime9", System.currentTimeMillis());

		startAlarmButtonOn1 = settings.getBoolean("alarmButtonOn1", false);
		startAlarmButtonOn2 = settings.getBoolean("alarmButtonOn2", false);
		startAlarmButtonOn3 = settings.getBoolean("alarmButtonOn3", false);
		startAlarmButtonOn4 = settings.getBoolean("alarmButtonOn4", false);
		startAlarmButtonOn9 = settings.getBoolean("alarmButtonOn9", false);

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
	 * Finishes this screen and opens StartAppFromURL; onResume calls it when the restart flag in
	 * preferences is set.
	 */
	public void restartActivity()
	{
		this.finish(); // stop the activity
		final Intent intentStartAppFromURL = new Intent(MainActivity.this, StartAppFromURL.class);
		startActivity(intentStartAppFromURL);

	}

	// Attaches long-click listeners to the start buttons. A long click starts the timer and,
	// when logging is enabled, opens a dialog whose entries are saved to shared preferences.
	public void setOnLongClickListersForStartButtonLogging (View view)
	{
		// Slot 1's long press passes shouldLog false, so onStartButtonNumber writes no plain entry
		// and Save below writes the full one instead. Cancel leaves the timer started with nothing
		// logged.
		start1.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(1, 0, false);
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					// Each slot has its own dialog layout, but all of them share the loggingSave
					// and loggingCancel ids and the editTextDialogNotes field.
					dialog.setContentView(R.layout.logging_dialog_bottle);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final Spinner spinnerDialogBottleUnit = (Spinner)dialog.findViewById(R.id.spinnerDialogBottleUnit);
					final Spinner spinnerDialogBottleDrink = (Spinner)dialog.findViewById(R.id.spinnerDialogBottleDrink);
					final EditText editTextBottleAmount = (EditText)dialog.findViewById(R.id.editTextBottleAmount);
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		String bottleAmount = editTextBottleAmount.getText().toString();
			        		String bottleNotes = editTextDialogNotes.getText().toString();
			        		// getItemAtPosition on the selected position gives the label shown;
			        		// the position itself is stored alongside it below.
			        		String bottleUnit = spinnerDialogBottleUnit.getItemAtPosition(spinnerDialogBottleUnit.getSelectedItemPosition()).toString();
			        		String bottleDrink = spinnerDialogBottleDrink.getItemAtPosition(spinnerDialogBottleDrink.getSelectedItemPosition()).toString();
			        		int bottleUnitItemAtPosition = spinnerDialogBottleUnit.getSelectedItemPosition();
			        		int bottleDrinkItemAtPosition = spinnerDialogBottleDrink.getSelectedItemPosition();
			        		// Every logging dialog writes to this one file, so all activity types
			        		// share a single index sequence.
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							SharedPreferences.Editor editorOne = settingsOne.edit();
							// The count is reread from preferences rather than taken from the
							// field, so entries written by other dialogs or by onStartButtonNumber
							// are not overwritten. With a count of 5 this writes bottleAmount5 and
							// the other keys with suffix 5, then stores 6.
							logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
							// Keys are a field name plus the index, so the one preferences file
							// holds every entry flat; logStartButtonNumber5 equal to 1 marks index
							// 5 as a slot 1 entry.
							editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 1);
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("bottleAmount" + logNumberOfLoggedActivities, bottleAmount);
							editorOne.putString("bottleNotes" + logNumberOfLoggedActivities, bottleNotes);
							editorOne.putString("bottleDrink" + logNumberOfLoggedActivities, bottleDrink);
							editorOne.putString("bottleUnit" + logNumberOfLoggedActivities, bottleUnit);
							editorOne.putInt("bottleUnitItemAtPosition" + logNumberOfLoggedActivities, bottleUnitItemAtPosition);
							editorOne.putInt("bottleDrinkItemAtPosition" + logNumberOfLoggedActivities, bottleDrinkItemAtPosition);
							logNumberOfLoggedActivities++;
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							// commit writes synchronously, so the entry is stored before the
							// dialog closes.
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					// Cancel closes the dialog without writing; the timer started before the
					// dialog opened keeps running.
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					// With logging off, the long press has still started the timer; only the toast
					// appears.
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		// Slot 2's dialog records contents, amount and notes under the shared index, with the same
		// start-without-plain-entry rule as slot 1.
		start2.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(2, 0, false);
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					dialog.setContentView(R.layout.logging_dialog_diaper);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Get all the stuff from the layout
			        		RadioGroup diaperContentsRadioGroup = (RadioGroup)dialog.findViewById(R.id.logging_diaper_radio_group_diaper_contents);
							// getCheckedRadioButtonId returns -1 when nothing is checked, so no
							// case matches and an empty string is stored.
							int checkedRadioButton = diaperContentsRadioGroup.getCheckedRadioButtonId();
							String diaperContents = "";
							switch (checkedRadioButton) {
							case R.id.logging_diaper_wet:
								diaperContents = getString(R.string.logging_diaper_wet);
								break;
							case R.id.logging_diaper_solid:
								diaperContents = getString(R.string.logging_diaper_solid);
								break;
							case R.id.logging_diaper_both:
								diaperContents = getString(R.string.logging_diaper_both);
								break;
							case R.id.logging_diaper_dry:
								diaperContents = getString(R.string.logging_diaper_dry);
								break;
			        		}
			        		RadioGroup diaperAmountRadioGroup = (RadioGroup)dialog.findViewById(R.id.logging_diaper_radio_group_diaper_amount);
							// The amount works the same way: an unchecked group stores an empty
							// string.
							int checkedRadioButtonAmount = diaperAmountRadioGroup.getCheckedRadioButtonId();
							String diaperAmount = "";
							switch (checkedRadioButtonAmount) {
							case R.id.logging_diaper_little:
								diaperAmount = getString(R.string.logging_diaper_little);
								break;
							case R.id.logging_diaper_average:
								diaperAmount = getString(R.string.logging_diaper_average);
								break;
							case R.id.logging_diaper_lot:
								diaperAmount = getString(R.string.logging_diaper_lot);
								break;
			        		}
			        		String diaperNotes = editTextDialogNotes.getText().toString();
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			        		SharedPreferences.Editor editorOne = settingsOne.edit();
			        		logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
			        		// Each entry stores its slot number, which decides which per-type keys
			        		// the entry has; slot 2 entries carry only the diaper keys.
			        		editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 2);
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("diaperContents" + logNumberOfLoggedActivities, diaperContents);
							editorOne.putString("diaperAmount" + logNumberOfLoggedActivities, diaperAmount);
							editorOne.putString("diaperNotes" + logNumberOfLoggedActivities, diaperNotes);
							logNumberOfLoggedActivities++;
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		// Slot 3's dialog records the radio choice, a duration from two spinners and notes, all
		// under the shared index.
		start3.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(3, 0, false);
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					dialog.setContentView(R.layout.logging_dialog_sleep);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Get all the stuff from the layout
			        		RadioGroup sleepRadioGroup = (RadioGroup)dialog.findViewById(R.id.logging_sleep_radio_group);
							int checkedRadioButton = sleepRadioGroup.getCheckedRadioButtonId();
							String wokeUpOrWentToSleep = "";
							switch (checkedRadioButton) {
							case R.id.logging_sleep_went_to_sleep:
								wokeUpOrWentToSleep = getString(R.string.logging_sleep_went_to_sleep);
								break;
							case R.id.logging_sleep_just_woke_up:
								wokeUpOrWentToSleep = getString(R.string.logging_sleep_just_woke_up);
								break;
			        		}
			        		Spinner spinnerDialogSleepTimeHours = (Spinner)dialog.findViewById(R.id.spinnerDialogSleepTimeHours);
			        		Spinner spinnerDialogSleepTimeMinutes = (Spinner)dialog.findViewById(R.id.spinnerDialogSleepTimeMinutes);
			        		String sleepHours = spinnerDialogSleepTimeHours.getItemAtPosition(spinnerDialogSleepTimeHours.getSelectedItemPosition()).toString();
			        		String sleepMinutes = spinnerDialogSleepTimeMinutes.getItemAtPosition(spinnerDialogSleepTimeMinutes.getSelectedItemPosition()).toString();
			        		// Spinner positions are kept beside the labels, under
			        		// sleepHoursItemAtPosition and sleepMinutesItemAtPosition.
			        		int sleepHoursItemAtPosition = spinnerDialogSleepTimeHours.getSelectedItemPosition();
			        		int sleepMinutesItemAtPosition = spinnerDialogSleepTimeMinutes.getSelectedItemPosition();
			        		String sleepNotes = editTextDialogNotes.getText().toString();
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			        		SharedPreferences.Editor editorOne = settingsOne.edit();
			        		logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
			        		editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 3);
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("wokeUpOrWentToSleep" + logNumberOfLoggedActivities, wokeUpOrWentToSleep);
							editorOne.putString("sleepHours" + logNumberOfLoggedActivities, sleepHours);
							editorOne.putString("sleepMinutes" + logNumberOfLoggedActivities, sleepMinutes);
							editorOne.putString("sleepNotes" + logNumberOfLoggedActivities, sleepNotes);
							editorOne.putInt("sleepHoursItemAtPosition" + logNumberOfLoggedActivities, sleepHoursItemAtPosition);
							editorOne.putInt("sleepMinutesItemAtPosition" + logNumberOfLoggedActivities, sleepMinutesItemAtPosition);
							logNumberOfLoggedActivities++;
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		// Slot 4's dialog records amount, type, unit and notes, storing both the label and the
		// position of each spinner.
		start4.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(4, 0, false);
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					dialog.setContentView(R.layout.logging_dialog_medicine);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final Spinner spinnerDialogMedicineUnit = (Spinner)dialog.findViewById(R.id.spinnerDialogMedicineUnit);
					final Spinner spinnerDialogMedicineType = (Spinner)dialog.findViewById(R.id.spinnerDialogMedicineType);
					final EditText editTextMedicineAmount = (EditText)dialog.findViewById(R.id.editTextMedicineAmount);
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		String medicineAmount = editTextMedicineAmount.getText().toString();
			        		String medicineNotes = editTextDialogNotes.getText().toString();
			        		String medicineUnit = spinnerDialogMedicineUnit.getItemAtPosition(spinnerDialogMedicineUnit.getSelectedItemPosition()).toString();
			        		String medicineType = spinnerDialogMedicineType.getItemAtPosition(spinnerDialogMedicineType.getSelectedItemPosition()).toString();
			        		int medicineUnitItemAtPosition = spinnerDialogMedicineUnit.getSelectedItemPosition();
			        		int medicineTypeItemAtPosition = spinnerDialogMedicineType.getSelectedItemPosition();
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
							SharedPreferences.Editor editorOne = settingsOne.edit();
							logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
							editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 4);
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("medicineAmount" + logNumberOfLoggedActivities, medicineAmount);
							editorOne.putString("medicineNotes" + logNumberOfLoggedActivities, medicineNotes);
							editorOne.putString("medicineType" + logNumberOfLoggedActivities, medicineType);
							editorOne.putString("medicineUnit" + logNumberOfLoggedActivities, medicineUnit);
							editorOne.putInt("medicineUnitItemAtPosition" + logNumberOfLoggedActivities, medicineUnitItemAtPosition);
							editorOne.putInt("medicineTypeItemAtPosition" + logNumberOfLoggedActivities, medicineTypeItemAtPosition);
							logNumberOfLoggedActivities++;
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		// Slot 9's dialog records the shampoo radio choice and notes; an unchecked group stores an
		// empty string.
		start9.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(9, 0, false);
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					dialog.setContentView(R.layout.logging_dialog_bath);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Get all the stuff from the layout
			        		RadioGroup sleepRadioGroup = (RadioGroup)dialog.findViewById(R.id.logging_bath_shampoo_radio_group);
							int checkedRadioButton = sleepRadioGroup.getCheckedRadioButtonId();
							String shampoo = "";
							switch (checkedRadioButton) {
							case R.id.logging_bath_shampoo:
								shampoo = getString(R.string.logging_bath_shampoo);
								break;
							case R.id.logging_bath_no_shampoo:
								shampoo = getString(R.string.logging_bath_no_shampoo);
								break;
			        		}
			        		String bathNotes = editTextDialogNotes.getText().toString();
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			        		SharedPreferences.Editor editorOne = settingsOne.edit();
			        		logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
			        		editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 9);
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("shampoo" + logNumberOfLoggedActivities, shampoo);
							editorOne.putString("bathNotes" + logNumberOfLoggedActivities, bathNotes);
							logNumberOfLoggedActivities++;
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		// In twin, the second group gets no dialog. A long press starts the timer through onStartN
		// with shouldLog true, so only a plain entry is logged when logging is on, and returning
		// true consumes the press.
		if (getString(R.string.app_single_or_twin).equals("twin"))
    	{
    		start5.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart5(v);
					return true;
				}
    		});

    		start6.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart6(v);
					return true;
				}
    		});

    		start7.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart7(v);
					return true;
				}
    		});

    		start8.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart8(v);
					return true;
				}
    		});

    		start10.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart10(v);
					return true;
				}
    		});
    	}
	}

	/**
	 * Stores the last known network location as floats in preferences, or -1.0 for both when none
	 * is known. Any exception, such as a SecurityException without location permission, is
	 * swallowed and leaves the stored values as they were.
	 */
	public void getTheUsersLocation() {
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		try {
			mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (mLocation != null) {
				mLatitude = mLocation.getLatitude();
				mLongitude = mLocation.getLongitude();
			} else {
				// no known location
				mLatitude = -1.0;
				mLongitude = -1.0;
			}
			// Floats keep about seven significant digits, so the stored coordinates are less
			// precise than the doubles.
			editor.putFloat("usersLatitude", (float) mLatitude);
			editor.putFloat("usersLongitude", (float) mLongitude);
			editor.commit();
		} catch (Exception e) {
			// location is optional; ignore failures
		}
	}
	
    /**
     * Builds the screen and restores saved timers. Order matters: the screen size is measured
     * before setContentView, views are found before anything touches them, and the boxed flags are
     * set to false before any method unboxes them.
     */
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
    	
    	// The restart flag is cleared in this editor, which is committed at the end of onCreate,
    	// before onResume checks it, so a freshly created screen does not restart itself.
    	editor.putBoolean("restartActivityBecauseAppOpenWhenUserStartedFromURL",false);
    	
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		analytics.getLogger().setLogLevel(3); 
		Tracker tracker = analytics.newTracker(R.xml.analytics);
		tracker.enableAdvertisingIdCollection(true);
		tracker.setScreenName(this.getLocalClassName());
		// An app view hit is sent for this screen each time it is created.
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
    	
    	setContentView();
    	
    	getTheUsersLocation();
    	
    	determineIfUserHasPaidForNightlightAndNoAds();
    	userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
    	isFlashOn=false;
    	setAllOfTheButtons();
    	setOnLongClickListersForStartButtonLogging(view);
    	
    	
		// All alarm flags start false, so replaying the saved ones through onAlarmButtonNumber
		// below toggles them on. The start flags must be non-null before
		// startButtonUpdateUIAndAlarms and onPause unbox them.
		alarmButtonOn1=false;
		alarmButtonOn2=false;
		alarmButtonOn3=false;
		alarmButtonOn4=false; 
		alarmButtonOn9=false;
		startButtonOn1=false;
		startButtonOn2=false;
		startButtonOn3=false;
		startButtonOn4=false;
		startButtonOn9=false;
		
		if(getString(R.string.app_single_or_twin).equals("twin")){
			alarmButtonOn5=false;
			alarmButtonOn6=false;
			alarmButtonOn7=false;
			alarmButtonOn8=false;
			alarmButtonOn10=false;
			startButtonOn5=false;
			startButtonOn6=false;
			startButtonOn7=false;
			startButtonOn8=false;
			startButtonOn10=false;
		}
		musicOn = settings.getBoolean("musicOn", false);

		setBreastButtons();
		getStartAlarmAndChronometerTimesFromPreferences();
		
		// Every chronometer first shows zero; running ones get their real base below.
		myChronometer1.setBase(SystemClock.elapsedRealtime());
		myChronometer2.setBase(SystemClock.elapsedRealtime());
		myChronometer3.setBase(SystemClock.elapsedRealtime());
		myChronometer4.setBase(SystemClock.elapsedRealtime());
		myChronometer9.setBase(SystemClock.elapsedRealtime());
		if(getString(R.string.app_single_or_twin).equals("twin")){
			myChronometer5.setBase(SystemClock.elapsedRealtime());
			myChronometer6.setBase(SystemClock.elapsedRealtime());
			myChronometer7.setBase(SystemClock.elapsedRealtime());
			myChronometer8.setBase(SystemClock.elapsedRealtime());
			myChronometer10.setBase(SystemClock.elapsedRealtime());
		}
		
		// Restoring a running timer below does not go through onStartButtonNumber, so a restart
		// does not raise this count.
		numberOfTimesUserHasPressedStart = settings.getInt("numberOfTimesUserHasPressedStart", 0); 
		
		if(isStartButtonOnAtStartup1){
			startButtonOn1 = true;
			// The base is rebuilt from the wall-clock start. If the timer started 90,000 ms ago,
			// the base is elapsedRealtime minus 90,000 and the display reads 01:30. The alarm flag
			// is still false here, so cancelAndResetAlarmIfExisting only cancels.
			startButtonUpdateUIAndAlarms(1,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime1)),0L);
		}
		if(isStartButtonOnAtStartup2){
			startButtonOn2 = true;
			startButtonUpdateUIAndAlarms(2,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime2)),0L);
		}
		if(isStartButtonOnAtStartup3){
			startButtonOn3 = true;
			startButtonUpdateUIAndAlarms(3,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime3)),0L);
		}
		if(isStartButtonOnAtStartup4){
			startButtonOn4 = true;
			startButtonUpdateUIAndAlarms(4,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime4)),0L);
		}
		if(isStartButtonOnAtStartup9){
			startButtonOn9 = true;
			startButtonUpdateUIAndAlarms(9,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime9)),0L);
		}		    		
		if(getString(R.string.app_single_or_twin).equals("twin")){
			if(isStartButtonOnAtStartup5){
				startButtonOn5 = true;
				startButtonUpdateUIAndAlarms(5,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime5)),0L);
			}
			if(isStartButtonOnAtStartup6){
				startButtonOn6 = true;
				startButtonUpdateUIAndAlarms(6,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime6)),0L);
			}
			if(isStartButtonOnAtStartup7){
				startButtonOn7 = true;
				startButtonUpdateUIAndAlarms(7,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime7)),0L);
			}
			if(isStartButtonOnAtStartup8){
				startButtonOn8 = true;
				startButtonUpdateUIAndAlarms(8,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime8)),0L);
			}
			if(isStartButtonOnAtStartup10){
				startButtonOn10 = true;
				startButtonUpdateUIAndAlarms(10,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime10)),0L);
			}
		}
		// Haptic feedback stays off until onResume reads the user's preference.
		userWantsHapticFeedback = false;

    	// Each saved alarm is toggled on here. When its timer has already been restored as
    	// running, onAlarmButtonNumber schedules it through setAlarm; otherwise it only shows the
    	// on image and cancels.
    	if(startAlarmButtonOn1){
			onAlarmButtonNumber(1);
		}
    	if(startAlarmButtonOn2){
			onAlarmButtonNumber(2);
		}
    	if(startAlarmButtonOn3){
			onAlarmButtonNumber(3);
		}
    	if(startAlarmButtonOn4){
			onAlarmButtonNumber(4);
    	}
    	if(startAlarmButtonOn9){
			onAlarmButtonNumber(9);
		}
    	if(getString(R.string.app_single_or_twin).equals("twin")){
    		if(startAlarmButtonOn5){
    			onAlarmButtonNumber(5);
    		}
    		if(startAlarmButtonOn6){
    			onAlarmButtonNumber(6);
    		}
    		if(startAlarmButtonOn7){
    			onAlarmButtonNumber(7);
    		}
    		if(startAlarmButtonOn8){
    			onAlarmButtonNumber(8);
    		}
    		if(startAlarmButtonOn10){
    			onAlarmButtonNumber(10);
    		}
    	}
    	
    	setTheNightlightButtons();   	
    	
    	
    	editor.commit(); 
    }
    
    @Override
	public void onStart() {
    	super.onStart();
    }

	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


	
	/**
	 * Dispatches each menu item to its handler, passing the view field; the method returns false
	 * in every case.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.log_main_menu:
	        	openLogging(view);
	            break;  
	        case R.id.upgrade:
	        	launchNewPurchasePage(view);
	            break;  
	        case R.id.synch_with_another_device:
	        	sendSyncEmail(view);
	            break;
	        case R.id.menu_settings:
	        	onMusicSettings(view);
	        	break;
	        case R.id.menu_show_help:
	        	showHelp(view);
	            break;
	        case R.id.menu_youtube_video_help:
	        	watchYoutubeVideo(view);
	            break;
	        case R.id.menu_contact_developer:
	        	contactDeveloper(view);
	        	break;
	        default:
	        	break;
	    }
		return false;	    	
		}
	
	public void loggingToggleSelected(View view) {
	}
	
	public void openLogging(View view) {
    	Intent intentStartLogging = new Intent(this, Logging.class);
    	startActivity(intentStartLogging);
    }
	
	/**
	 * The message/rfc822 type limits the chooser to email apps; when none can take it, the
	 * ActivityNotFoundException is caught and a toast explains.
	 */
	public void contactDeveloper(View view) {
		performHaptickFeedback();
    	Intent i = new Intent(Intent.ACTION_SEND);
    	i.setType("message/rfc822");
    	i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.talnefen_email_address)});
    	i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    	String myEmailBody = (getString(R.string.menu_contact_developer_body_line_1)
    						+System.getProperty("line.separator"));
    	i.putExtra(Intent.EXTRA_TEXT   , myEmailBody);
    	try {
    		startActivity(Intent.createChooser(i, getString(R.string.send_mail)));
    	} 
    	catch (android.content.ActivityNotFoundException ex) {
    		Toast.makeText(this, getString(R.string.no_email_clients_installed), Toast.LENGTH_SHORT).show();
    	}
    }
	
	/**
	 * Opens a prefilled tweet page through any ACTION_VIEW handler; when there is no handler, the
	 * error toast is shown.
	 */
	public void tweetAboutBabyTimer(View view) {
    	performHaptickFeedback();
		try{
			String tweetUrl = "https://twitter.com/intent/tweet?text=Check out Baby Timer by ExampleDeveloper &url=babytimer.example&hashtags=ExampleDeveloper,BabyTimer";
			Uri uri = Uri.parse(tweetUrl);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch(ActivityNotFoundException e){
			Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
		}                  
	}
	
	public void likeOnFacebook(View view) {
    	performHaptickFeedback();
		Intent facebookIntent = getOpenFacebookIntent(this);
    	startActivity(facebookIntent);
	}
	
	/**
	 * getPackageInfo throws when the app is not installed, and the catch then builds the web page
	 * intent instead.
	 */
	public static Intent getOpenFacebookIntent(Context context) {
		Intent intent;
		try {
			// open the Facebook app if it is installed
			context.getPackageManager()
			.getPackageInfo("com.facebook.katana", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
		} catch(Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse( 
					"https://www.facebook.com/pages/example-page/000000000000000"));
		}
		return intent;
	}
	
	/**
	 * Tries the app's URI scheme first, and falls back to the web address when no app handles it.
	 */
	public void watchYoutubeVideo(View view) {
    	performHaptickFeedback();
		String id = "EXAMPLE_VIDEO_ID";
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+id));
			startActivity(intent);
		}
    }
	
	
	/**
	 * Records the interstitial time only when displayInterstitialAd returns true, which puts off
	 * the next request in onResume by 20 minutes.
	 */
	@Override
	public void onStop(){
		super.onStop();
		
		if(displayInterstitialAd()){
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			timeOfLastInterstitialAd=System.currentTimeMillis();
			editor.putLong("timeOfLastInterstitialAd", timeOfLastInterstitialAd);
			editor.commit(); 
		}
	}
	
	/**
	 * Called after each start with the new count. The upgrade prompt needs an unpaid user on a
	 * google or amazon build. The rating prompt needs an unrated single build on those stores and
	 * a count of at least 15 that divides by 7, so it first shows at 21, then at 28, 35 and so on.
	 * At 28 both prompts can show.
	 */
	private void checkMessageDisplay() {
    	int numberOfTimesUserHasPressedStartDivisibleBy7 = (numberOfTimesUserHasPressedStart%7);
    	// ask non-paying users to upgrade on the 8th and 28th start
    	if(!userHasPaidForNightlightAndNoAds){
    		if ( (numberOfTimesUserHasPressedStart == 8) || (numberOfTimesUserHasPressedStart == 28) ){
    			if (getString(R.string.app_store).equals("google") || getString(R.string.app_store).equals("amazon")) {
    				promptUserToPayForNightlightAndNoAds(getString(R.string.upgrade_to_pro_message));
    			}
    		}
    	}
    	// ask single-baby users to rate the app every 7th start from the 15th on
    	if(getString(R.string.app_store).equals("google") || getString(R.string.app_store).equals("amazon")){
			if (userHasRatedApp == false) {
		   		if (getString(R.string.app_single_or_twin).equals("single")) {
		    		if (numberOfTimesUserHasPressedStart >= 15){
		    			if (numberOfTimesUserHasPressedStartDivisibleBy7==0){
		    				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		            		builder.setMessage(getString(R.string.if_you_enjoy_using))
		            		.setTitle(getString(R.string.please_rate))
		            		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		                		@Override
		                		public void onClick(DialogInterface dialog, int id) {
		    	    		    	Uri uri = null;
		    	    		    	if(getString(R.string.app_store).equals("google")) {
		    	    		    		uri = Uri.parse("market://details?id=talneFen.babyTimer");
		    	    		    	} else if(getString(R.string.app_store).equals("amazon")) {
		    	    		    		uri = Uri.parse("amzn://apps/android?p=talneFen.babyTimer");
		    	    		    	}
		    	    		    	final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

		    	    		    	// The app is marked as rated only when a store activity can
		    	    		    	// open the link. Otherwise nothing opens, the flag stays false
		    	    		    	// and the prompt returns at the next multiple of 7.
		    	    		    	if (getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) {
		    	    		    		userHasRatedApp=true;
		    	    		    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		    	    		    		SharedPreferences.Editor editor = settings.edit();
		    	    		    		editor.putBoolean("userHasRatedApp",true);
		    	    		    		editor.commit(); 
		    	    		    		startActivity(rateAppIntent);
		    	    		    	}
		    	    		    	
		                    			dialog.dismiss();
		                			}
		            		})
		            		.setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
		                			@Override
		                			public void onClick(DialogInterface dialog, int id) {
		                    			dialog.dismiss();
		                			}
		            		});
		           		AlertDialog dialog = builder.create();
		           		dialog.show();
		    			}
		    		}
	    		}
			}
    	}
 	}
	
    /**
     * Entry from the screen: haptic feedback first, then onLeft does the work.
     */
    public void onLeftFromMain(View view) {	
    	leftBreast=(ImageView)findViewById(R.id.leftBreast);
    	performHaptickFeedback();
 		onLeft(view);
    }
 
    public void onRightFromMain(View view) {    	
    	rightBreast=(ImageView)findViewById(R.id.rightBreast);
    	performHaptickFeedback();
    	onRight(view);
    }
	
	/**
	 * Marks left as the current side and right as not; the pair is exclusive, saved in onPause and
	 * sent as lbo and rbo in the sync link.
	 */
	public void onLeft(View view) {
		leftBreast = (ImageView)findViewById(R.id.leftBreast);
		rightBreast = (ImageView)findViewById(R.id.rightBreast);
		leftBreastOn = true;
		rightBreastOn = false;
		leftBreast.setImageResource(R.drawable.left_on);
		rightBreast.setImageResource(R.drawable.right_off);
	}
	
	public void onRight(View view) {  
		leftBreast=(ImageView)findViewById(R.id.leftBreast);
		rightBreast=(ImageView)findViewById(R.id.rightBreast);
	    leftBreastOn = false;
	    rightBreastOn = true;
		leftBreast.setImageResource(R.drawable.left_off);
		rightBreast.setImageResource(R.drawable.right_on);
	}  
	
    public void startNightlight(View view) {
    	performHaptickFeedback();
    	Intent intentStartNightLight = new Intent(this, NightLight.class);
    	startActivity(intentStartNightLight);
    }

	/**
	 * Opens the purchase screen for the store named by app_store; any value other than google or
	 * amazon gets the not-available screen.
	 */
	public void launchNewPurchasePage(View view){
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
        // OK opens the purchase page, the neutral button opens NightLightMoreInfo, and Not now
        // only closes the dialog.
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
	 * Zeroes one slot's start count and its label, but only while counts are shown. The zero
	 * reaches preferences at the next onPause.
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
	 * Thin wrappers, one per slot, that pass the slot number to onResetTimesStartButtonPushed.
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
	 * Clears one slot's snooze in the field and in preferences. setAlarm reads the preference, so
	 * this is what makes the next schedule ignore an earlier snooze. Start, stop and every alarm
	 * toggle call it before scheduling.
	 */
	public void setSnoozeTimeToZeroForSnooze( int snoozeNumber){
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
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
	    editor.commit();
	}
	
	/**
	 * Uses start1 as the view for all feedback, since start1 is assigned in every build; nothing
	 * happens unless userWantsHapticFeedback is true.
	 */
	public void performHaptickFeedback(){
		if (userWantsHapticFeedback){
			start1.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}
	
	/**
	 * Adds one to a slot's in-memory count and shows it, only while counts are shown; onPause
	 * saves the counts.
	 */
	public void incrementStartButtonCounterByOne(int startButtonNumber){
		TextView timesStartButtonPushedTextView = null;
		int timesStartButtonPushed = 0;
		if (userWantsStartPressedCounts){
			switch (startButtonNumber){
				case 1:
					timesStartButtonPushedTextView = (TextView) findViewById(R.id.timesStartButton1Pushed);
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
	 * Marks the slot running, swaps the start and stop images and spins the start button once; the
	 * animation is loaded fresh on each call.
	 */
	public void turnOnStartButtonNumberAndUpdateStartAndStopButton(int startButtonNumber){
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
	 * Only the base affects the display, which reads elapsedRealtime minus base: a base of now
	 * shows 00:00, and a base 90,000 ms back shows 01:30.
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
	 * Cancels the slot's scheduled alarm and, when its toggle is on, schedules it again from the
	 * chronometer's new base. Unboxing the flag needs it to be non-null, which onCreate ensures.
	 */
	public void cancelAndResetAlarmIfExisting(int startButtonNumber){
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
	 * Marks the slot stopped and swaps the images back; the chronometer is handled separately by
	 * stopChronometerNumber.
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

	/**
	 * Moves the base to now before stopping, so a stopped timer shows zero rather than its last
	 * reading.
	 */
	public void stopChronometerNumber (int chronometerNumber) {
		switch (chronometerNumber) {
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
	 * Puts the plain on image back over a snooze or expired one; an alarm that is off keeps its
	 * image.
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
	 * The chronometer base must be set before the alarm step, because setAlarm measures elapsed
	 * time from that base.
	 */
	public void startButtonUpdateUIAndAlarms (int startButtonNumber, long chronometerBase, long chronometerOffset) {
		//update UI
		turnOnStartButtonNumberAndUpdateStartAndStopButton(startButtonNumber);
		//chronometer base, offset
		setAndStartChronometer (startButtonNumber, chronometerBase, chronometerOffset);
		//cancel and reset existing alarm
		cancelAndResetAlarmIfExisting (startButtonNumber);
	}

	/**
	 * Full start path for a press: feedback, the count, and the snooze cleared so a new start does
	 * not inherit an old one, then UI, chronometer and alarm. A plain log entry holding only the
	 * slot and the time is written when logging is on and shouldLog is true. The total press count
	 * is raised in memory, saved in onDestroy, and checked for prompts.
	 */
	public void onStartButtonNumber (int startButtonNumber, long chronometerOffset, boolean shouldLog) {
		performHaptickFeedback();
		incrementStartButtonCounterByOne (startButtonNumber);
		setSnoozeTimeToZeroForSnooze(startButtonNumber);
		startButtonUpdateUIAndAlarms(startButtonNumber, SystemClock.elapsedRealtime(), chronometerOffset);

		if (userWantsLoggingEnabled == true && shouldLog == true) {
			//add info to preferences for logging
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			
			logNumberOfLoggedActivities = settings.getInt("logNumberOfLoggedActivities", 0);
			
			editor.putInt("logStartButtonNumber"+logNumberOfLoggedActivities, startButtonNumber);
			editor.putLong("logTimeStartButtonPushed"+logNumberOfLoggedActivities, System.currentTimeMillis());
			
			logNumberOfLoggedActivities++;
			
			editor.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
			editor.commit();
		}
		
		numberOfTimesUserHasPressedStart++;

		checkMessageDisplay(); 
	}

	
	/**
	 * Stop path: marks the slot stopped, shows zero, clears the snooze, restores the plain alarm
	 * image if the alarm is on, and cancels the scheduled alarm. The alarm toggle itself stays as
	 * it was, so the next start schedules again.
	 */
	public void onStopButtonNumber (int stopButtonNumber) {
		performHaptickFeedback();
		turnOnStopButtonNumberAndUpdateStartAndStopButton(stopButtonNumber);
		stopChronometerNumber(stopButtonNumber);
		setSnoozeTimeToZeroForSnooze(stopButtonNumber);
		setAlarmButtonToOnAndNotSnooze(stopButtonNumber);
		cancelAlarm(stopButtonNumber);
	}
	 
	/**
	 * Flips one slot's alarm toggle and shows its image. The running flag is read only when the
	 * toggle turns on, so turning it off always cancels. Turning it on schedules through setAlarm
	 * only while the timer runs, and setAlarm may then replace the on image with snooze or
	 * expired.
	 */
	public void onAlarmButtonNumber (int alarmButtonNumber) {
		boolean alarmButtonOn = false;
		boolean startButtonOn = false;
		ImageView alarmImageView = null;

		switch (alarmButtonNumber) {
		case 1: 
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

		// & evaluates both sides; with booleans it gives the same result as &&.
		if (alarmButtonOn & startButtonOn) setAlarm(alarmButtonNumber);
		else cancelAlarm(alarmButtonNumber);

	}


	/**
	 * Builds a PendingIntent with the same request code as setAlarm and an Intent equal to its
	 * Intent. PendingIntent matching ignores extras, so this finds and cancels that slot's alarm.
	 */
	public void cancelAlarm (int AlarmNumber) {
		Intent myIntentAlarmNumber = new Intent(this, AlertActivity.class);
		PendingIntent pendingIntentAlarmNumber = PendingIntent.getActivity(this, AlarmNumber, myIntentAlarmNumber, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntentAlarmNumber);
	}

	
	/**
	 * Shows the expired image, which setAlarm uses when the delay has already passed.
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
	
	/**
	 * Shows the snooze image, which setAlarm uses when a nonzero snooze moved the alarm later.
	 */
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
	
	/**
	 * Shows the plain on image, which setAlarm uses for a schedule without snooze.
	 */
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

	/**
	 * Schedules one slot's alarm from its stored delay, its elapsed time and its snooze. Hours,
	 * minutes and snooze come from preferences, so changes made on other screens apply at once;
	 * elapsed time comes from the chronometer base.
	 */
	public void setAlarm (int alarmNumber) {
		int alarmHours = 0;
		int alarmMinutes = 0;
		long snoozeTimeInMilis = 0;
		long timeElapsed = 0;
		boolean alarmOn = false;

		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		// the stored preference is inverted here
		userWantsAddBathTimer = !settings.getBoolean("userWantsAddBathTimer", false);

		// When the stored bath preference is false the flag becomes true, and slots 9 and 10 get
		// no alarm and no icon change. When it is true, every slot is scheduled.
		if ((userWantsAddBathTimer) & ((alarmNumber == 9) | (alarmNumber == 10))) alarmOn = false;
		else alarmOn = true;

		if (alarmOn) {
			switch (alarmNumber) {
			case 1: 
				// Elapsed time is measured from the chronometer base, so it is near zero for a
				// stopped timer, whose base was reset to now.
				timeElapsed = SystemClock.elapsedRealtime() - myChronometer1.getBase();
				alarmHours = settings.getInt("alarmHours1", 0);
				alarmMinutes = settings.getInt("alarmMinutes1", 0);
				// The field is used only as the fallback when no snooze has been stored.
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

			// Schedules only while the delay is still ahead, using int milliseconds, so hours must
			// stay below 597 for the product to fit. Example: 2 h 30 min is 9,000,000 ms. After
			// 3,600,000 ms elapsed with no snooze, it fires 5,400,000 ms from now; with a 600,000
			// ms snooze, 6,000,000 ms from now. A 0 h 0 min delay never passes the check and shows
			// as expired.
			if (((alarmHours * 60 * 60 * 1000) + (alarmMinutes * 60 * 1000)) > (timeElapsed - snoozeTimeInMilis)) {
				//start alarm
				Intent myIntentAlarmNumber = new Intent(this, AlertActivity.class);
				
				// The extra names the slot for AlertActivity, for example alarm3.
				myIntentAlarmNumber.putExtra("name", "alarm" + Integer.toString(alarmNumber));

				// The slot number is the request code, so each slot keeps its own alarm, and
				// FLAG_UPDATE_CURRENT replaces the extras of an existing one.
				PendingIntent pendingIntentAlarmNumber = PendingIntent.getActivity(this, alarmNumber, myIntentAlarmNumber, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				// RTC_WAKEUP uses wall-clock time and wakes the device when it fires; a 5,400,000
				// ms delay from wall time T fires at T plus 90 minutes.
				am.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + (alarmHours * 60 * 60 * 1000 + alarmMinutes * 60 * 1000 - timeElapsed + snoozeTimeInMilis)), pendingIntentAlarmNumber);
				//change icon
				if (snoozeTimeInMilis != 0) setAlarmIconToSnooze(alarmNumber);
				else setAlarmIconToOn(alarmNumber);
			} else {
				setAlarmIconToElapsed(alarmNumber);
			}
		}
	}

    //called when user presses the Start button
    public void onStartInternal(int startNumber, long chronometerOffset, boolean shouldLog) {

        // remember the wall clock time at which this timer was started
        switch (startNumber) {
            // The wall-clock start saved here is what onCreate uses to rebuild a running timer's
            // base and what the sync link sends as mcstrtN.
            case 1:
                myChronometerStartTimeRealTime1 = System.currentTimeMillis();
                break;
            case 2:
                myChronometerStartTimeRealTime2 = System.currentTimeMillis();
                break;
            case 3:
                myChronometerStartTimeRealTime3 = System.currentTimeMillis();
                break;
            case 4:
                myChronometerStartTimeRealTime4 = System.currentTimeMillis();
                break;
            case 5:
                myChronometerStartTimeRealTime5 = System.currentTimeMillis();
                break;
            case 6:
                myChronometerStartTimeRealTime6 = System.currentTimeMillis();
                break;
            case 7:
                myChronometerStartTimeRealTime7 = System.currentTimeMillis();
                break;
            case 8:
                myChronometerStartTimeRealTime8 = System.currentTimeMillis();
                break;
            case 9:
                myChronometerStartTimeRealTime9 = System.currentTimeMillis();
                break;
            case 10:
                myChronometerStartTimeRealTime10 = System.currentTimeMillis();
                break;
        }
        onStartButtonNumber(startNumber, 0, shouldLog);
    }

    //called when user presses the Start button
    public void onStart1(View view) {
        // A short press on slot 1 logs a plain entry, unlike its long press, which passes false
        // and opens a dialog instead.
        onStartInternal(1, 0, true);
    }

    //called when user presses the Stop button
    public void onStop1(View view) {
        onStopButtonNumber(1);
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm1)">
    //called when user presses the Alarm button
    public void onAlarm1(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        // The snooze is cleared before the toggle, so turning the alarm on schedules it from the
        // plain delay.
        setSnoozeTimeToZeroForSnooze(1);
        if(alarmButtonOn1 == true){
        }
        onAlarmButtonNumber(1);
    }

    //cancels alarm 1
    public void cancelAlarm1(View view) {
        // The View parameter matches the signature of layout onClick handlers; only the slot
        // number is passed on.
        cancelAlarm(1);
    }

    //sets alarm 1
    public void setAlarm1(View view) {
        setAlarm(1);
    }

    //called when user presses the Start button
    public void onStart2(View view) {
        onStartInternal(2, 0, true);

    }

    //called when user presses the Stop button
    public void onStop2(View view) {
        onStopButtonNumber(2);
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm2)">
    //called when user presses the Alarm button
    public void onAlarm2(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(2);
        if(alarmButtonOn2 == true){
        }
        onAlarmButtonNumber(2);
    }

    //cancels alarm 2
    public void cancelAlarm2(View view) {
        cancelAlarm(2);
    }

    //sets alarm 2
    public void setAlarm2(View view) {
        setAlarm(2);
    }

    //called when user presses the Start button
    public void onStart3(View view) {
        onStartInternal(3, 0, true);
    }

    //called when user presses the Stop button
    public void onStop3(View view) {
        onStopButtonNumber(3);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm3)">
    //called when user presses the Alarm button
    public void onAlarm3(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(3);
        if(alarmButtonOn3 == true){
        }
        onAlarmButtonNumber(3);
    }

    //cancels alarm 3
    public void cancelAlarm3(View view) {
        cancelAlarm(3);
    }

    //sets alarm 3
    public void setAlarm3(View view) {
        setAlarm(3);
    }

    //called when user presses the Start button
    public void onStart4(View view) {
        onStartInternal(4, 0, true);
    }

    //called when user presses the Stop button
    public void onStop4(View view) {
        onStopButtonNumber(4);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm4)">
    //called when user presses the Alarm button
    public void onAlarm4(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(4);
        if(alarmButtonOn4 == true){
        }
        onAlarmButtonNumber(4);
    }

    //cancels alarm 4
    public void cancelAlarm4(View view) {
        cancelAlarm(4);
    }

    //sets alarm 4
    public void setAlarm4(View view) {
        setAlarm(4);
    }

    //called when user presses the Start button
    public void onStart5(View view) {
        // Also called by the twin long-press listener, so both presses on slot 5 behave the same.
        onStartInternal(5, 0, true);
    }

    //called when user presses the Stop button
    public void onStop5(View view) {
        onStopButtonNumber(5);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm5)">
    //called when user presses the Alarm button
    public void onAlarm5(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(5);
        if(alarmButtonOn5 == true){
        }
        onAlarmButtonNumber(5);
    }

    //cancels alarm 5
    public void cancelAlarm5(View view) {
        cancelAlarm(5);
    }

    //sets alarm 5
    public void setAlarm5(View view) {
        setAlarm(5);
    }
    //called when user presses the Start button
    public void onStart6(View view) {
        onStartInternal(6, 0, true);
    }

    //called when user presses the Stop button
    public void onStop6(View view) {
        onStopButtonNumber(6);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm6)">
    //called when user presses the Alarm button
    public void onAlarm6(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(6);
        if(alarmButtonOn6 == true){
        }
        onAlarmButtonNumber(6);
    }

    //cancels alarm 6
    public void cancelAlarm6(View view) {
        cancelAlarm(6);
    }

    //sets alarm 6
    public void setAlarm6(View view) {
        setAlarm(6);
    }

    //called when user presses the Start button
    public void onStart7(View view) {
        onStartInternal(7, 0, true);
    }

    //called when user presses the Stop button
    public void onStop7(View view) {
        onStopButtonNumber(7);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm7)">
    //called when user presses the Alarm button
    public void onAlarm7(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(7);
        if(alarmButtonOn7 == true){
        }
        onAlarmButtonNumber(7);
    }

    //cancels alarm 7
    public void cancelAlarm7(View view) {
        cancelAlarm(7);
    }

    //sets alarm 7
    public void setAlarm7(View view) {
        setAlarm(7);
    }

    //called when user presses the Start button
    public void onStart8(View view) {
        onStartInternal(8, 0, true);
    }

    //called when user presses the Stop button
    public void onStop8(View view) {
        onStopButtonNumber(8);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm8)">
    //called when user presses the Alarm button
    public void onAlarm8(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(8);
        if(alarmButtonOn8 == true){
        }
        onAlarmButtonNumber(8);
    }

    //cancels alarm 8
    public void cancelAlarm8(View view) {
        cancelAlarm(8);
    }

    //sets alarm 8
    public void setAlarm8(View view) {
        setAlarm(8);
    }

    //called when user presses the Start button
    public void onStart9(View view) {
        onStartInternal(9, 0, true);
    }

    //called when user presses the Stop button
    public void onStop9(View view) {
        onStopButtonNumber(9);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm9)">
    //called when user presses the Alarm button
    public void onAlarm9(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(9);
        if(alarmButtonOn9 == true){
        }
        onAlarmButtonNumber(9);
    }

    //cancels alarm 9
    public void cancelAlarm9(View view) {
        cancelAlarm(9);
    }

    //sets alarm 9
    public void setAlarm9(View view) {
        setAlarm(9);
    }

    //called when user presses the Start button
    public void onStart10(View view) {
        onStartInternal(10, 0, true);
    }

    //called when user presses the Stop button
    public void onStop10(View view) {
        onStopButtonNumber(10);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm10)">
    //called when user presses the Alarm button
    public void onAlarm10(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(10);
        if(alarmButtonOn10 == true){
        }
        onAlarmButtonNumber(10);
    }

    //cancels alarm 10
    public void cancelAlarm10(View view) {
        cancelAlarm(10);
    }

    //sets alarm 10
    public void setAlarm10(View view) {
        setAlarm(10);
    }

// <editor-fold defaultstate="collapsed" desc=" Settings(Music)">

    //called when user clicks the music settings icon
    public void onMusicSettings(View view) {
        //get the imageView from xml
        musicSettings = (ImageView) findViewById(R.id.musicSettings);
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        // Opens the onMusicSettings screen with a slide-in from the right; musicSettings is looked
        // up only for this.
        Intent intentStartMusicSettings = new Intent(this, onMusicSettings.class);
        startActivity(intentStartMusicSettings);
        overridePendingTransition(R.animator.slide_in_right, R.animator.animation_hold);
    }

    //called when user clicks the music on/off icon
    public void onMusicFromMain(View view) {
        //get the imageView from xml
        music = (ImageView) findViewById(R.id.music);
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        onMusic(view);
    }

    //called when user presses the Music button
    public void onMusic(View view) {
        //get the selected music from the settings page
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // Read from preferences on each call; the default of 2 plays the thunderstorm mix.
        int soundNumber = settings.getInt("soundNumber", 2);
        // Everything is stopped first, so starting a sound never stacks new players on old ones.
        stopAllSounds();
        //if the music is not on then turn it on
        if (musicOn == false) {
            // Positions map to sounds in spinner order: 0 white noise, 1 rain, 2 thunderstorm, 3
            // waves, 4 crickets, 5 heartbeat. Any other value starts nothing, yet musicOn still
            // turns true.
            switch (soundNumber) {
                case 0:
                    startWhiteNoiseSound();
                    break;
                case 1:
                    startRainSound();
                    break;
                case 2:
                    startThunderStormSound();
                    break;
                case 3:
                    startWavesSound();
                    break;
                case 4:
                    startCricketSound();
                    break;
                case 5:
                    startHeartBeatSound();
                    break;
            }

            musicOn = true;
            //change icon to on
            music.setImageResource(R.drawable.music_on);
        } else if (musicOn == true) {
            musicOn = false;
            //change icon to off
            music.setImageResource(R.drawable.music_off);
            stopAllSounds();
        }
    }

    //<editor-fold desc=" White Noise sounds">
    public void startWhiteNoiseSound()
    {
        // Layers three copies of the same looping clip, started at 0, 30,000 and 75,000 ms into
        // it; each copy starts before it seeks.
        mpSoundWhiteNoiseA = MediaPlayer.create(this, R.raw.white_noise);
        mpSoundWhiteNoiseA.start();
        mpSoundWhiteNoiseA.setLooping(true);

        mpSoundWhiteNoiseB = MediaPlayer.create(this, R.raw.white_noise);
        mpSoundWhiteNoiseB.start();
        mpSoundWhiteNoiseB.seekTo(30000);
        mpSoundWhiteNoiseB.setLooping(true);

        mpSoundWhiteNoiseC = MediaPlayer.create(this, R.raw.white_noise);
        mpSoundWhiteNoiseC.start();
        mpSoundWhiteNoiseC.seekTo(75000);
        mpSoundWhiteNoiseC.setLooping(true);


    }
    //</editor-fold>

    //<editor-fold desc="Rain sounds">
    public void startRainSound()
    {
        // Two copies of the rain clip, one 4,000 ms ahead of the other.
        mpSoundRainA = MediaPlayer.create(this, R.raw.rain);
        mpSoundRainA.start();
        mpSoundRainA.seekTo(4000);
        mpSoundRainA.setLooping(true);

        mpSoundRainB = MediaPlayer.create(this, R.raw.rain);
        mpSoundRainB.start();
        mpSoundRainB.setLooping(true);
    }
    //</editor-fold>

    //<editor-fold desc="Thunder Storm sounds">
    public void startThunderStormSound()
    {
        // Reuses the rain players and adds the storm clip, so stopAllSounds frees this mix through
        // the rain and storm fields.
        mpSoundRainA = MediaPlayer.create(this, R.raw.rain);
        mpSoundRainA.start();
        mpSoundRainA.seekTo(4000);
        mpSoundRainA.setLooping(true);

        mpSoundRainB = MediaPlayer.create(this, R.raw.rain);
        mpSoundRainB.start();
        mpSoundRainB.setLooping(true);

        mpSoundThunderStormB = MediaPlayer.create(this, R.raw.storm);
        mpSoundThunderStormB.start();
        mpSoundThunderStormB.setLooping(true);

    }
    //</editor-fold>

    //<editor-fold desc="cricket sounds">
    public void startCricketSound()
    {
        // Two cricket copies, one 4,000 ms ahead of the other.
        mpSoundCricketA = MediaPlayer.create(this, R.raw.cricket);
        mpSoundCricketA.start();
        mpSoundCricketA.seekTo(4000);
        mpSoundCricketA.setLooping(true);

        mpSoundCricketB = MediaPlayer.create(this, R.raw.cricket);
        mpSoundCricketB.start();
        mpSoundCricketB.setLooping(true);
    }
    //</editor-fold>

    //<editor-fold desc="waves sounds">
    public void startWavesSound()
    {
        // One player looping the waves clip; the heartbeat below works the same way.
        mpSoundWavesA = MediaPlayer.create(this, R.raw.waves_crashing);
        mpSoundWavesA.start();
        mpSoundWavesA.setLooping(true);
    }
    //</editor-fold>

    //<editor-fold desc="HeartBeat sounds">
    public void startHeartBeatSound()
    {
        mpSoundHeartBeatA = MediaPlayer.create(this, R.raw.heartbeat);
        mpSoundHeartBeatA.start();
        mpSoundHeartBeatA.setLooping(true);
    }
    //</editor-fold>

    public void stopAllSounds(){

        // Releases every background player and nulls its field. The null checks let it run when
        // nothing is playing, as onMusic and onDestroy call it. mp and mpAlarm are left alone.
        if(mpSoundWhiteNoiseA != null){
            mpSoundWhiteNoiseA.release();
            mpSoundWhiteNoiseA = null;
        }
        if(mpSoundWhiteNoiseB != null){
            mpSoundWhiteNoiseB.release();
            mpSoundWhiteNoiseB = null;
        }
        if(mpSoundWhiteNoiseC != null){
            mpSoundWhiteNoiseC.release();
            mpSoundWhiteNoiseC = null;
        }
        if(mpSoundRainA != null){
            mpSoundRainA.release();
            mpSoundRainA = null;
        }
        if(mpSoundRainB != null){
            mpSoundRainB.release();
            mpSoundRainB = null;
        }
        if(mpSoundThunderStormB != null){
            mpSoundThunderStormB.release();
            mpSoundThunderStormB = null;
        }
        if(mpSoundWavesA != null){
            mpSoundWavesA.release();
            mpSoundWavesA = null;
        }
        if(mpSoundCricketA != null){
            mpSoundCricketA.release();
            mpSoundCricketA = null;
        }
        if(mpSoundCricketB != null){
            mpSoundCricketB.release();
            mpSoundCricketB = null;
        }
        if(mpSoundHeartBeatA != null){
            mpSoundHeartBeatA.release();
            mpSoundHeartBeatA = null;
        }
    }
//</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Flashlight">

    //called when user clicks the Flashlight button
    public void onFlashlight(View view) {
        //get the imageview from xml
        flashlight = (ImageView) findViewById(R.id.flashlight);
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        // check whether your device has built-in flash
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // The torch needs both a flash and a running preview; without either, the white nightlight
        // screen opens instead.
        if (hasFlash && previewOn) {
            //change icon to on
            toggleButtonImage();
            if (isFlashOn) {
                //turn off flash
                turnOffFlash();
            } else {
                //turn on flash
                turnOnFlash();
            }
        } else {
            Intent intentStartNightLightWhite = new Intent(this, NightLightWhite.class);
            startActivity(intentStartNightLightWhite);
            overridePendingTransition(R.animator.fade_in, R.animator.animation_hold);
        }
    }

    //opens the camera and registers for the preview surface
    private void getCamera() {
        // Opens the camera only once. A RuntimeException, for example when another app holds the
        // camera, leaves camera null, so startPreview does nothing and the flashlight falls back
        // to the white screen.
        if (camera == null) {
            try {

                camera = Camera.open();//the camera object
                params = camera.getParameters();//the parameters of the camera(flash etc.)
                surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
                surfaceHolder = surfaceView.getHolder();
                surfaceHolder.addCallback(this);
                // This surface type is required for camera preview on old Android versions and
                // ignored on newer ones.
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            } catch (RuntimeException ignored) {
            }
        }
    }

    //starts the preview camera
    private void startPreview() {
        // previewOn is set only after startPreview succeeds, so onFlashlight falls back to the
        // white screen when it throws.
        if (!previewOn && camera != null) {
            try {
                camera.startPreview();
                previewOn = true;
            } catch (Exception e) {
                previewOn = false;
            }
        }
    }

    //stops the preview camera
    private void stopPreview() {
        try {
            if (previewOn && camera != null) {
                camera.stopPreview();
                previewOn = false;
            }
        } catch (Exception e) {
        }
    }

    //turns on the flashlight
    private void turnOnFlash() {
        // Lights the torch only when the camera supports FLASH_MODE_TORCH and the torch is not
        // already on. A missing camera or parameters returns silently, other failures show the
        // error toast, and every failure leaves isFlashOn false.
        if (!isFlashOn) {
            if (camera == null || params == null) {
                return;
            }
            try {
                //refresh the camera parameters
                params = camera.getParameters();
                if (params == null) {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // check whether the device supports torch
                List<String> flashModes = params.getSupportedFlashModes();
                if (flashModes == null) {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // get the current flash mode
                String flashMode = params.getFlashMode();
                if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    // check whether the flash has torch
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        //turn on the flashlight and set that in params
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(params);
                        //set isFlashOn to true
                        isFlashOn = true;
                        //toggle the icon on the main page
                        toggleButtonImage();
                        //read the user's preference to leave the flash on from the Shared Preferences
                        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                        // Reads the stored preference into the field; onPause replaces it with
                        // isFlashOn.
                        userWantsFlashOn =settings.getBoolean("userWantsFlashOn", false);

                    } else {
                        //say "ERROR flashlight not available"
                        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (RuntimeException ex) {
                //say "ERROR flashlight not available"
                Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //is called when the user clicks on the flashlight after it is on
    private void turnOffFlash() {
        // isFlashOn turns false first, even when the camera is gone or the mode cannot be set, so
        // the saved state reads off. The icon changes only when FLASH_MODE_OFF is applied.
        if (isFlashOn) {

            isFlashOn=false;
            if(camera != null) {
                // This local shadows the params field.
                Camera.Parameters params = camera.getParameters();
                if (params == null) {
                    return;
                }

                // check which flash modes the device supports
                List<String> flashModes = params.getSupportedFlashModes();

                // get the current flash mode
                String flashMode = params.getFlashMode();

                if (flashModes != null) {//avoids null exception
                    // check whether the flash is ON
                    if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                        // check whether the flash can be switched off
                        if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            //turn off the flashlight and set that in params
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(params);
                            //toggle the icon on the main page
                            toggleButtonImage();


                        }
                    }
                }
            }
        }
    }

    //changes the flashlight icon on the main page
    private void toggleButtonImage(){
        if(isFlashOn) {
            flashlight.setImageResource(R.drawable.flashlight_on);

        } else {
            flashlight.setImageResource(R.drawable.flashlight_off);
        }
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Settings(Alarm)">

    //called when user clicks the alarm settings icon
    public void onAlarmSettings(View view) {
        //get the imageview from xml
        alarmSettings = (ImageView) findViewById(R.id.alarmSettings);
        // vibrate the device (if user wants haptic feedback on)
        if (userWantsHapticFeedback) {
            // Feedback is given on the alarm settings icon itself rather than through
            // performHaptickFeedback.
            alarmSettings.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        Intent intentStartAlarmSettings = new Intent(this, onAlarmSettings.class);
        startActivity(intentStartAlarmSettings);
        overridePendingTransition(R.animator.slide_in_left, R.animator.animation_hold);
    }

	/**
	 * Releases the wake lock and the camera, then saves state. Boxed flags are unboxed here, so
	 * they must be non-null. The second group is saved only in twin.
	 */
	@Override
	public void onPause() {
		super.onPause();

		// wl is created in onResume only when userWantsEnableWakelock is true, the same field
		// checked here.
		if (userWantsEnableWakelock){
			if (wl.isHeld()){
				wl.release();
			}
		}

		// on pause turn off the flash
		// release the camera
		// and unregister the surface holder
		if (camera != null) {

			// The camera is set to null and its callback removed, so getCamera opens it again on
			// the next resume.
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

		// The second group, baby names included, is saved only in twin, where its views exist.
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

			editor.putString("babyName1234", editBaby1234.getText().toString());
			editor.putString("babyName5678", editBaby5678.getText().toString());
		}
		// musicOn is saved here and again in onDestroy. onCreate reads it, and onResume restarts
		// the sound when it is true.
		editor.putBoolean("musicOn", musicOn);

		// Remember whether the flash was on, then turn it off
		if (isFlashOn){
			// The torch state is saved before turnOffFlash at the end, so the next onResume
			// relights the torch if it was lit.
			userWantsFlashOn = true;
		}else{
			userWantsFlashOn = false;
		}
		editor.putBoolean("userWantsFlashOn", userWantsFlashOn);
		// Both instruction flags are saved as false on every pause, so onResume opens the
		// instructions only until the first pause.
		editor.putBoolean("newUserShowInstructions", false);
		editor.putBoolean("oldUserWhoHasNotSeenLoggingInstructions", false);

		// commit writes synchronously, before turnOffFlash and before the screen leaves.
		editor.commit();

		// The camera is already null here, so this only clears isFlashOn.
		turnOffFlash();
	}

	// Lets the user pick an email client to send the sync link with
	public void sendSyncEmail (View view) {
		performHaptickFeedback();
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only paying users get a link; everyone else sees the upgrade prompt.
		if (userHasPaidForNightlightAndNoAds){
			String syncURL = null;
			if (getString(R.string.app_single_or_twin).equals("single")) {
				syncURL = "http://sync-one.example/?";	
			}else if (getString(R.string.app_single_or_twin).equals("twin")) {
				syncURL = "http://sync-two.example/?";
			}
			// The query is built as key=value pairs joined by &, reading like tsb1p=3&tsb2p=0.
			// tsbNp are counts, ahN and amN the alarm time, sboN and saboN the running and alarm
			// flags, mcstrtN the wall-clock starts, stimN the snoozes, and lbo and rbo the breast
			// side.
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

			// Snoozes come from preferences rather than from the fields, with 0 when none is
			// stored.
			syncURL += "stim1" + "=";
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

			syncURL += "rbo" + "=";
			syncURL += Boolean.toString(rightBreastOn);


			// Spaces are dropped from each name before encoding, so Baby One is sent as BabyOne.
			if (getString(R.string.app_single_or_twin).equals("twin")) {
				// Only spaces are removed from the names; the rest is encoded where it is appended
				// to the URL.
				String babyNameWithOutSpaces1234 = editBaby1234.getText().toString();
				babyNameWithOutSpaces1234 = babyNameWithOutSpaces1234.replace(" ", "");
				String babyNameWithOutSpaces5678 = editBaby5678.getText().toString();
				babyNameWithOutSpaces5678 = babyNameWithOutSpaces5678.replace(" ", "");
				// The twin group starts with its own &, because the single group ends after rbo
				// without one.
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
				syncURL += Long.toString(settings.getLong("snoozeTimeInMilis5", 0));
				syncURL += "&";

				syncURL += "stim6" + "=";
				syncURL += Long.toString(settings.getLong("snoozeTimeInMilis6", 0));
				syncURL += "&";

				syncURL += "stim7" + "=";
				syncURL += Long.toString(settings.getLong("snoozeTimeInMilis7", 0));
				syncURL += "&";

				syncURL += "stim8" + "=";
				syncURL += Long.toString(settings.getLong("snoozeTimeInMilis8", 0));
				syncURL += "&";

				syncURL += "stim10" + "=";
				syncURL += Long.toString(settings.getLong("snoozeTimeInMilis10", 0));


				syncURL += "&";
				syncURL += "bn1234" + "=";
				syncURL += Uri.encode(babyNameWithOutSpaces1234);
				syncURL += "&";

				syncURL += "bn5678" + "=";
				syncURL += Uri.encode(babyNameWithOutSpaces5678);
			}

			// The link goes into the body between a header and troubleshooting text, and the
			// chooser offers email apps only.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT,   getString(R.string.sync_device_email_header) +
					System.getProperty("line.separator") +  syncURL + System.getProperty("line.separator") +
					System.getProperty("line.separator") + getString(R.string.troubleshooting_sync_email) + System.getProperty("line.separator") +
					getString(R.string.troubleshooting_sync_link));


			// Without an email app the chooser cannot start, and a toast says so.
			try {
				startActivity(Intent.createChooser(i, getString(R.string.send_mail)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, getString(R.string.no_email_clients_installed), Toast.LENGTH_SHORT).show();  


			}
		}else{
			promptUserToPayForNightlightAndNoAds(getString(R.string.upgrade_to_pro_message));
		} //if userHasPaidForNightlightAndNoAds

	}

    /**
     * Re-reads settings and refreshes the screen. It also runs directly from the tablet spinners,
     * so each step must cope with running twice without a pause in between.
     */
    @Override
    public void onResume() {
        super.onResume();

        // For flashlight
        getCamera();
        // getCamera and startPreview do nothing when the camera is already open and previewing.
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
            // The tablet spinners resume this screen again without a pause, so a lock from the
            // resume before is let go here before a new one takes its place.
            if (wl != null && wl.isHeld()) {
                wl.release();
            }
            // FULL_WAKE_LOCK keeps the screen and keyboard lit, ACQUIRE_CAUSES_WAKEUP turns the
            // screen on at acquire, and ON_AFTER_RELEASE keeps it lit briefly after release.
            wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE,
                    "tag");
            // acquire with no timeout holds the lock until onPause or the next onResume releases
            // it.
            wl.acquire();
        }

        // Display ad banner
        displayLocalBannerAd();

        // Flag set so it reloads if app was already open when started from URL
        if (settings.getBoolean("restartActivityBecauseAppOpenWhenUserStartedFromURL", false)) {
            restartActivity();
        }

        // Show or hide addBathTimer button depending on prefs setting
        userWantsAddBathTimer = settings.getBoolean("userWantsAddBathTimer", false);
        // The row is hidden when the preference is false or missing, and shown when it is true.
        if (userWantsAddBathTimer == false) {
            // Hide addBathTimer button
            TableRow tableRow = (TableRow) findViewById(R.id.addBathTimerTableRow);
            tableRow.setVisibility(View.GONE);
        } else {
            // Show addBathTimer button
            TableRow tableRow = (TableRow) findViewById(R.id.addBathTimerTableRow);
            tableRow.setVisibility(View.VISIBLE);
        }

        // Both settings default to on.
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
            // Counts are loaded only while they are shown; with counts off, the fields keep what
            // they held and the labels are blanked.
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

            if (this.getString(R.string.app_single_or_twin).equals("twin")) {

                timesStartButton5Pushed = settings.getInt("timesStartButton5Pushed", 0);
                timesStartButton6Pushed = settings.getInt("timesStartButton6Pushed", 0);
                timesStartButton7Pushed = settings.getInt("timesStartButton7Pushed", 0);
                timesStartButton8Pushed = settings.getInt("timesStartButton8Pushed", 0);
                timesStartButton10Pushed = settings.getInt("timesStartButton10Pushed", 0);

                // The second group's labels are looked up only in twin, in either branch, so they
                // stay null in a single build.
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
            // The labels are blanked, but the stored counts stay in preferences.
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

        // Haptic feedback defaults to on.
        userWantsHapticFeedback = settings.getBoolean("userWantsHapticFeedback", true);

        //restore the state of the white noise button
        if (musicOn) {
            // With musicOn true, the first call stops all players and clears the flag, and the
            // second starts the sound saved under soundNumber. After onCreate restores musicOn
            // from preferences, no player exists yet, and this pair is what starts one.
            onMusic(view); //onMusic call twice, turns music off and back on
            onMusic(view); //for some reason have to do this to turn music on rather than off
        }

        // With the flash saved as lit, onFlashlight turns the torch on when the preview runs, and
        // otherwise opens the white nightlight screen.
        userWantsFlashOn = settings.getBoolean("userWantsFlashOn", false);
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
            configureTabletSpinners();
        }

        // check if user has completed the initial setup
        boolean userHasProvidedUserData = settings
                .getBoolean("userHasProvidedUserData", false);
        // Missing setup data opens InitialSetup on top of this screen; the rest of this method
        // still runs.
        if (userHasProvidedUserData == false) {
            // launch initial setup activity
            Intent initialSetup = new Intent(this, InitialSetup.class);
            startActivity(initialSetup);
        }

        // Check if new user - then show them the instructions
        // page
        newUserShowInstructions = settings.getBoolean("newUserShowInstructions", true);

        if (newUserShowInstructions) {
            newUserShowInstructions = false; // Only show instructions once
            Intent intentInstructionsPage1 = new Intent(this,
                    onInstructionsPage1.class);
            startActivity(intentInstructionsPage1);
        }

        // Check if user has paid for nightlight, then no more ads
        userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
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
        editor.commit();
    }

    /**
     * Stops all background sound and saves the start count and the music flag. onPause already
     * saved musicOn, and this write stores the same value.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        stopAllSounds();
        // Store values between instances here
        editor.putInt("numberOfTimesUserHasPressedStart",
                numberOfTimesUserHasPressedStart);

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
        overridePendingTransition(R.animator.slide_in_up, R.animator.animation_hold);
    }

    //called when Test button pressed in the alarm dialog
    public void onAlarmPlay(View view) {
        // A press while a test player is held only releases it; otherwise the alarm spinner's
        // position picks a clip and plays it once, without looping. Positions 0 to 6 match the
        // entries listed by setProAlarmSpinnerValues. Any other position plays twilight_lullaby,
        // the same clip as the default saved position 3.
        if (mpAlarm != null) {
            mpAlarm.release();
            mpAlarm = null;
        } else {
            spinnerAlarmMusic = (Spinner) findViewById(R.id.spinnerAlarmMusic);
            alarmMusic = spinnerAlarmMusic.getSelectedItemPosition();
            performHaptickFeedback();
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

	/**
	 * Replaces the alarm spinner's adapter with seven entries. It must run before
	 * configureTabletSpinners, so that the saved position is selected in this list.
	 */
	public void setProAlarmSpinnerValues(){
		 
		//0 - 6 Alarm sounds.

		// Setting Alarm sounds 
		 SpinnerAlarmArray = new ArrayList<String>();
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_0));
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_1));
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_2));
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_3));		 
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_4));		 
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_5));
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_6));

		 // Entries are shown with the platform's simple spinner item and dropdown layouts.
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpinnerAlarmArray);
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		 Spinner Items = (Spinner) findViewById(R.id.spinnerAlarmMusic);
		 Items.setAdapter(adapter);

	}


	/**
	 * Replaces the sound spinner's adapter with six entries in the same order as onMusic's cases.
	 */
	public void setProMusicSpinnerValues(){
		 
		//0 - 5 Alarm music.

		// Setting Alarm music 
		 SpinnerMusicArray = new ArrayList<String>();
		 SpinnerMusicArray.add(getString(R.string.music_0));
		 SpinnerMusicArray.add(getString(R.string.music_1));
		 SpinnerMusicArray.add(getString(R.string.music_2));
		 SpinnerMusicArray.add(getString(R.string.music_3));		 
		 SpinnerMusicArray.add(getString(R.string.music_4));		 
		 SpinnerMusicArray.add(getString(R.string.music_5));

		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpinnerMusicArray);
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		 Spinner Items = (Spinner) findViewById(R.id.soundSpinner);
		 Items.setAdapter(adapter);

	}
	
	
    /**
     * Finds the tablet spinners, selects each saved value as a position, then registers listeners
     * that save each new choice. Hours and minutes are stored as the position itself.
     */
    private void configureTabletSpinners(){
		// Restore preferences
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

    	// Tablet Spinners
		soundSpinner = (Spinner) findViewById(R.id.soundSpinner);
		spinnerHours1 = (Spinner)findViewById(R.id.spinnerHours1);
		spinnerHours2 = (Spinner)findViewById(R.id.spinnerHours2);
		spinnerHours3 = (Spinner)findViewById(R.id.spinnerHours3);
		spinnerHours4 = (Spinner)findViewById(R.id.spinnerHours4);
		spinnerHours9 = (Spinner)findViewById(R.id.spinnerHours9);
		spinnerMinutes1 = (Spinner)findViewById(R.id.spinnerMinutes1);
		spinnerMinutes2 = (Spinner)findViewById(R.id.spinnerMinutes2);
		spinnerMinutes3 = (Spinner)findViewById(R.id.spinnerMinutes3);
		spinnerMinutes4 = (Spinner)findViewById(R.id.spinnerMinutes4);
		spinnerMinutes9 = (Spinner)findViewById(R.id.spinnerMinutes9);
		spinnerAlarmMusic = (Spinner)findViewById(R.id.spinnerAlarmMusic);
			
		// Read from "MyPrefsFile", where every writer saves it. The default is the third entry.
		soundNumber = settings.getInt("soundNumber", 2);
	    
		alarmHours1 = settings.getInt("alarmHours1",0);
		alarmHours2 = settings.getInt("alarmHours2",0);
		alarmHours3 = settings.getInt("alarmHours3",0);
		alarmHours4 = settings.getInt("alarmHours4",0);
		alarmHours9 = settings.getInt("alarmHours9",0);
		alarmMinutes1  = settings.getInt("alarmMinutes1",0);
		alarmMinutes2  = settings.getInt("alarmMinutes2",0);
		alarmMinutes3  = settings.getInt("alarmMinutes3",0);
		alarmMinutes4  = settings.getInt("alarmMinutes4",0);
		alarmMinutes9  = settings.getInt("alarmMinutes9",0);
		
		// The default is position 3.
		alarmMusic = settings.getInt("alarmMusic",3);
		
		// The selections are applied before the listeners are registered below.
		soundSpinner.setSelection(soundNumber);
		spinnerHours1.setSelection(alarmHours1);
		spinnerHours2.setSelection(alarmHours2);
		spinnerHours3.setSelection(alarmHours3);
		spinnerHours4.setSelection(alarmHours4);
		spinnerHours9.setSelection(alarmHours9);
		spinnerMinutes1.setSelection(alarmMinutes1);
		spinnerMinutes2.setSelection(alarmMinutes2);
		spinnerMinutes3.setSelection(alarmMinutes3);
		spinnerMinutes4.setSelection(alarmMinutes4);
		spinnerMinutes9.setSelection(alarmMinutes9);
		spinnerAlarmMusic.setSelection(alarmMusic);
		
		// Tablet Spinner Listeners

		soundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			
			// On selecting a spinner item 
			@Override 
            public void onItemSelected(AdapterView<?> parent, final View view, int pos, long id) { 
				
				// Save soundNumber
		    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		    		SharedPreferences.Editor editor = settings.edit();
		    		// The spinner position is stored as the sound number, so the spinner's order
		    		// must match onMusic's cases.
		    		soundNumber = soundSpinner.getSelectedItemPosition();
		    		editor.putInt("soundNumber", soundNumber);
		    	
				
		    		// Commit the edits!
		    		editor.commit();
				
		    		// Restart the music so the new sound is played
		    		if (musicOn == true) {
		        		// The double call stops the old sound and starts the new one, leaving
		        		// musicOn true.
		        		onMusic(view);
		        		onMusic(view);
		    		}
		
            }	
			
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});

		spinnerHours1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmHours1 = spinnerHours1.getSelectedItemPosition();
	    		editor.putInt("alarmHours1", alarmHours1); 
	
				// Commit the edits!
	    		editor.commit();
				
				// onResume runs directly, without a pause, to reload the times, update the labels
				// and re-arm running alarms with the new delay. For example, choosing position 2
				// for slot 1 saves alarmHours1 as 2, and slot 1's alarm is rescheduled if its
				// timer runs.
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
		
		spinnerHours2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmHours2 = spinnerHours2.getSelectedItemPosition();
	    		editor.putInt("alarmHours2", alarmHours2); 
	
				// Commit the edits!
	    		editor.commit();
				
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});

		spinnerHours3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmHours3 = spinnerHours3.getSelectedItemPosition();
	    		editor.putInt("alarmHours3", alarmHours3); 

				// Commit the edits!
	    		editor.commit();

				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
		
		spinnerHours4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmHours4 = spinnerHours4.getSelectedItemPosition();
	    		editor.putInt("alarmHours4", alarmHours4); 

				// Commit the edits!
	    		editor.commit();

				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
		
		spinnerHours9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
		 
		// On selecting a spinner item 
		@Override 
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 
		
			// Save spinner sellections
    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
    		SharedPreferences.Editor editor = settings.edit();
    		alarmHours9 = spinnerHours9.getSelectedItemPosition();
    		editor.putInt("alarmHours9", alarmHours9); 
		
			// Commit the edits!
    		editor.commit();
			
			onResume();
		
		} 
		
		@Override 
		public void onNothingSelected(AdapterView<?> parent) {
		} 
		});
		
		spinnerMinutes1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMinutes1 = spinnerMinutes1.getSelectedItemPosition();
	    		editor.putInt("alarmMinutes1", alarmMinutes1); 
	
				// Commit the edits!
	    		editor.commit();
				
				// Minutes work the same way as hours: the position is the minute count, and
				// onResume then refreshes the label and any running alarm.
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
		
		spinnerMinutes2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
		// On selecting a spinner item 
		@Override 
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 
		
			// Save spinner sellections
    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
    		SharedPreferences.Editor editor = settings.edit();
    		alarmMinutes2 = spinnerMinutes2.getSelectedItemPosition();
    		editor.putInt("alarmMinutes2", alarmMinutes2); 
		
			// Commit the edits!
    		editor.commit();
			
			onResume();
		
		} 
		
		@Override 
		public void onNothingSelected(AdapterView<?> parent) {
		} 
		});

		spinnerMinutes3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMinutes3 = spinnerMinutes3.getSelectedItemPosition();
	    		editor.putInt("alarmMinutes3", alarmMinutes3); 
	
				// Commit the edits!
	    		editor.commit();
				
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});

		spinnerMinutes4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
		
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMinutes4 = spinnerMinutes4.getSelectedItemPosition();
	    		editor.putInt("alarmMinutes4", alarmMinutes4); 
	
				// Commit the edits!
	    		editor.commit();
				
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
	
		spinnerMinutes9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMinutes9 = spinnerMinutes9.getSelectedItemPosition();
	    		editor.putInt("alarmMinutes9", alarmMinutes9); 
	
				// Commit the edits!
	    		editor.commit();
	
				onResume();
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});

		// Save Alarm music spinner selection
		spinnerAlarmMusic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMusic = spinnerAlarmMusic.getSelectedItemPosition();
	    		editor.putInt("alarmMusic", alarmMusic); 
	
				// Commit the edits!
	    		editor.commit();
				
	    		// Drop the player of the previously chosen alarm music
	    		if(mpAlarm!=null){
	    			// Releasing the test player means the next onAlarmPlay press plays the new
	    			// choice rather than only stopping the old one.
	    			mpAlarm.release();
	    			mpAlarm=null;
	    		}
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 

			
		});

    }
	
	
	
	/**
	 * The activity's own long-click handler returns false, so a view using it would not consume
	 * the press; the start buttons have their own listeners.
	 */
	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
