package talneFen.babyTimer;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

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
     * Each numbered field belongs to the timer slot with the same number, matching chronometerN,
     * startButtonN, stopButtonN and alarmButtonN in the layouts.
     */
    long myChronometerStartTime1, myChronometerStartTime2,
            myChronometerStartTime3, myChronometerStartTime4,
            myChronometerStartTime5, myChronometerStartTime6,
            myChronometerStartTime7, myChronometerStartTime8,
            myChronometerStartTime9, myChronometerStartTime10;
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
     * Filled from the alarmHoursN keys in PREFS_NAME; 0 when unsaved.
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
    private int alarmMinutes1, alarmMinutes2, alarmMinutes3, alarmMinutes4, alarmMinutes5,
            alarmMinutes6, alarmMinutes7, alarmMinutes8, alarmMinutes9, alarmMinutes10;
    TextView alarmTime1, alarmTime2, alarmTime3,
            alarmTime4, alarmTime5, alarmTime6,
            alarmTime7, alarmTime8, alarmTime9,
            alarmTime10;


    //Google Analytics
    private Tracker myTracker;
    private GoogleAnalytics myGAInstance;

    ImageView leftBreast;
    ImageView rightBreast;
    ImageView flashlight;
    ImageView music;
    ImageView startNightlight;
    ImageView pickColor;

    ImageView start1, start2, start3,
            start4, start5, start6,
            start7, start8, start9,
            start10;
    ImageView stop1, stop2, stop3,
            stop4, stop5, stop6,
            stop7, stop8, stop9,
            stop10;
    ImageView alarm1, alarm2, alarm3,
            alarm4, alarm5, alarm6,
            alarm7, alarm8, alarm9,
            alarm10;
    ImageView alarmSettings, musicSettings;

    private boolean isTablet = false;

    /**
     * These are boxed Booleans, so they are null until assigned. Using one in a condition before
     * then throws on unboxing.
     */
    private Boolean startButtonOn1, startButtonOn2, startButtonOn3,
            startButtonOn4, startButtonOn5, startButtonOn6,
            startButtonOn7, startButtonOn8, startButtonOn9,
            startButtonOn10;
    private Boolean startAlarmButtonOn1, startAlarmButtonOn2, startAlarmButtonOn3,
            startAlarmButtonOn4, startAlarmButtonOn5, startAlarmButtonOn6,
            startAlarmButtonOn7, startAlarmButtonOn8, startAlarmButtonOn9,
            startAlarmButtonOn10;
    private Boolean alarmButtonOn1, alarmButtonOn2, alarmButtonOn3,
            alarmButtonOn4, alarmButtonOn5, alarmButtonOn6,
            alarmButtonOn7, alarmButtonOn8, alarmButtonOn9,
            alarmButtonOn10;
    private Boolean isStartButtonOnAtStartup1, isStartButtonOnAtStartup2,
            isStartButtonOnAtStartup3, isStartButtonOnAtStartup4, isStartButtonOnAtStartup5,
            isStartButtonOnAtStartup6, isStartButtonOnAtStartup7, isStartButtonOnAtStartup8,
            isStartButtonOnAtStartup9, isStartButtonOnAtStartup10;


    // Set Spinner
    private Spinner spinnerAlarmMusic;
    private List<String> SpinnerAlarmArray;
    private List<String> SpinnerMusicArray;
    private Spinner soundSpinner;
    private int soundNumber;
    private int alarmMusic;

    /**
     * Compared in setContentView to choose the portrait or landscape layout.
     */
    int width;
    int height;
    View view;


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DECLARE SOUND PLAYERS AND SOUND NUMBERS">
    MediaPlayer mp, mpAlarm, mpSoundWhiteNoiseA, mpSoundCricketA, mpSoundCricketB,
            mpSoundHeartBeatA, mpSoundRainA, mpSoundRainB, mpSoundWhiteNoiseB,
            mpSoundWhiteNoiseC, mpSoundWavesA, mpSoundThunderStormB;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DECLARE VARIABLES FOR BREASTS, FLASHLIGHT, AND MUSIC ">
    private boolean userWantsFlashOn, userWantsHapticFeedback, userWantsAddBathTimer, userWantsEnableWakelock, userWantsLoggingEnabled;
    private boolean musicOn, leftBreastOn, rightBreastOn, previewOn, userWantsStartPressedCounts;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DECLARE SALES VARIABLES">
    private int timesStartButton1Pushed, timesStartButton2Pushed, timesStartButton3Pushed,
            timesStartButton4Pushed, timesStartButton5Pushed, timesStartButton6Pushed,
            timesStartButton7Pushed, timesStartButton8Pushed, timesStartButton9Pushed,
            timesStartButton10Pushed;
    TextView timesStartButton1PushedTextView, timesStartButton2PushedTextView,
            timesStartButton3PushedTextView, timesStartButton4PushedTextView, timesStartButton5PushedTextView, timesStartButton6PushedTextView,
            timesStartButton7PushedTextView, timesStartButton8PushedTextView, timesStartButton9PushedTextView,
            timesStartButton10PushedTextView;
    private int numberOfTimesUserHasPressedStart;
    private boolean userHasRatedApp, userHasPaidForNightlightAndNoAds, hasUserReallyPaidForNightlightAndNoAdsInAmazon;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="DECLARE STANDARD VARIABLES">
    public static final String PREFS_NAME = "MyPrefsFile";
    // </editor-fold>

    private int logNumberOfLoggedActivities;

    /**
     * Holds the interstitial state alongside the time the last ad was shown.
     */
    private boolean googleInterstitialAdReceived;
    private InterstitialAd interstitialGoogle;
    private long timeOfLastInterstitialAd;

    boolean gotLocation;
    LocationManager mLocationManager;
    Location mLocation;
    double mLatitude;
    double mLongitude;

    private boolean alreadyReceivedVariablesFromSyncURL;

    // PowerManager
    private PowerManager.WakeLock wl;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    Camera.Parameters params;
    private boolean hasFlash;
    private boolean isFlashOn;

    private boolean oldUserWhoHasNotSeenLoggingInstructions, newUserShowInstructions;

    private long snoozeTimeInMilis1, snoozeTimeInMilis2, snoozeTimeInMilis3,
            snoozeTimeInMilis4, snoozeTimeInMilis5, snoozeTimeInMilis6,
            snoozeTimeInMilis7, snoozeTimeInMilis8, snoozeTimeInMilis9,
            snoozeTimeInMilis10;
    EditText editBaby1234;
    EditText editBaby5678;


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The camera must be opened before the surface is created, because this dereferences it
        // directly. An IOException is only printed, and the preview is left without a display.
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int newWidth, int newHeight) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {


    }


    public void uI() {

    }


    public void setContentView() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        // The build's single/twin resource drives layout, purchases and which timer slots exist,
        // so the same string is compared throughout.
        if (getString(R.string.app_single_or_twin).equals("twin")) {
            setContentView(R.layout.activity_main_twin_landscape);
            editBaby1234 = (EditText) findViewById(R.id.editBaby1234);
            editBaby5678 = (EditText) findViewById(R.id.editBaby5678);
            // Falls back to the shared baby name resource when no name has been saved for that
            // pair of timers.
            editBaby1234.setText(settings.getString("babyName1234", getString(R.string.babyName)));
            editBaby5678.setText(settings.getString("babyName5678", getString(R.string.babyName)));
        } else if (getString(R.string.app_single_or_twin).equals("single")) {
            // Picks orientation from width and height, so both fields must be set before this
            // method runs; equal values choose landscape.
            if (height > width) {
                setContentView(R.layout.activity_main);
            } else {
                setContentView(R.layout.activity_main_landscape);
            }
        }
        // This check runs after the twin/single branch, so a single tablet build replaces the
        // layout just chosen with the tablet one. Twin builds never take this branch and always
        // fall to the else.
        if (getString(R.string.screen_type).equals("tablet10") && getString(R.string.app_single_or_twin).equals("single")) {
            setContentView(R.layout.activity_main_tablet);
            configureTabletSpinners();
        } else {
            // Saved alarm hours and minutes are loaded only on the non-tablet path; each defaults
            // to 0 when nothing has been stored for that slot.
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

            // Every layout reaching this line must contain an alarmSettings view, or findViewById
            // returns null and the next call throws.
            alarmSettings = (ImageView) findViewById(R.id.alarmSettings);
            alarmSettings.setImageResource(R.drawable.alarm_settings_on);

        }
    }

    public void determineIfUserHasPaidForNightlightAndNoAds() {
        SharedPreferences settings = this.getSharedPreferences(PREFS_NAME, 0);
        // Twin builds count as paid whatever is stored; only single builds read the saved purchase
        // flag.
        if (getString(R.string.app_single_or_twin).equals("twin")) {
            userHasPaidForNightlightAndNoAds = true;

        } else if (getString(R.string.app_single_or_twin).equals("single")) {
            userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
        }

        if (getString(R.string.app_single_or_twin).equals("single")) {
            // Only the google and amazon store builds read a saved rating flag; any other store
            // counts as already rated. If app_single_or_twin is neither value, both flags keep
            // their previous values.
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
     * Must run after setContentView, since every lookup reads the currently inflated layout.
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
        // Slots 1 to 4 and 9 exist in every layout. Slots 5 to 8 and 10 are looked up only for
        // twin builds and stay null otherwise, so code using them must check the build type first.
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

    public void setTheNightlightButtons() {
        startNightlight.setImageResource(R.drawable.current_color);
        pickColor.setImageResource(R.drawable.pick_color_on);
        int initialColor;
        if (getSharedPreferences(PREFS_NAME, 0).getString("babyGender", "female").equals("male")) {
            // The colour lives in the default shared preferences, not in PREFS_NAME. Both gender
            // branches read the same key with the same default, so gender does not change the
            // result.
            initialColor = PreferenceManager.getDefaultSharedPreferences(this).getInt("currentColor", 0xFFFF00FF);  // Initial color if no color has been chosen
        } else {
            initialColor = PreferenceManager.getDefaultSharedPreferences(this).getInt("currentColor", 0xFFFF00FF);  // Initial color if no color has been chosen
        }

        startNightlight.setColorFilter(initialColor);

        // The current colour is re-read on each click, so a colour picked in an earlier dialog
        // becomes the starting colour of the next one.
        pickColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performHaptickFeedback();
                int currentColor;
                if (getSharedPreferences(PREFS_NAME, 0).getString("babyGender", "female").equals("male")) {
                    currentColor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("currentColor", 0xFFFF00FF);  // Initial color if no color has been chosen
                } else {
                    currentColor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getInt("currentColor", 0xFFFF00FF);  // Initial color if no color has been chosen
                }

                AmbilWarnaDialog dialog = new AmbilWarnaDialog(MainActivity.this, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }

                    // commit() writes synchronously before the filter is applied, so the saved
                    // colour is already in place when the nightlight updates.
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // color was selected by the user
                        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putInt("currentColor", color).commit();
                        startNightlight.setColorFilter(color);
                    }
                });
                // The animation is set on the window attributes before show() so it applies when
                // the dialog first appears.
                dialog.getDialog().getWindow().getAttributes().windowAnimations = R.style.SlideInAnimation;
                dialog.show();
            }
        });
    }

    public void setBreastButtons() {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        leftBreastOn = settings.getBoolean("leftBreastOn", false);
        rightBreastOn = settings.getBoolean("rightBreastOn", false);
        // <editor-fold defaultstate="collapsed" desc="MAKE SURE THE LEFT AND RIGHT BREASTS SHOW CORRECTLY ">
        if (leftBreastOn) {
            // Passes the view field as the clicked view, so onLeft and onRight receive whatever
            // that field holds at this point.
            onLeft(view);
        } else if (rightBreastOn) {
            onRight(view);
        }
        // </editor-fold>
    }
}
