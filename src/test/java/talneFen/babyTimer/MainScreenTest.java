/*
 * Robolectric tests drive MainActivity through clicks and simulated time, then check what the
 * screen shows and what the app stored: timer text, button image names, alarms held by the
 * AlarmManager shadow, and SharedPreferences keys. Each test starts from the preferences returned
 * by TestViews.returningUser() in setUp, writes any extra keys it needs, then calls launch().
 * tick() moves the clock and runs due work on the main looper, so a running chronometer advances.
 * Restart tests tear the activity down and launch a second instance to show which state comes back
 * from preferences.
 */
package talneFen.babyTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talneFen.babyTimer.TestViews.image;
import static talneFen.babyTimer.TestViews.started;
import static talneFen.babyTimer.TestViews.text;
import static talneFen.babyTimer.TestViews.timer;
import static talneFen.babyTimer.TestViews.withText;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's timers, buttons and menu, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application, used for system services, the package manager and string
     * resources.
     */
    private Context context;
    /**
     * Shared store between test and app: tests seed keys before launch() and read log, snooze and
     * count keys afterwards.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Keys written here before launch() are already present when the activity is created.
        prefs = TestViews.returningUser();
    }

    /**
     * setup() runs create, start and resume; each call gives a new instance, so two calls in one
     * test stand for an app restart.
     */
    private ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * The scheduled-alarm list reflects every set and cancel the activity has made, so its size
     * shows whether an alarm is live.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Advancing the clock alone runs nothing; idling the main looper lets chronometer ticks and
     * delayed tasks due in that span run, so the displayed time catches up.
     */
    private void tick(Duration duration) {
        ShadowSystemClock.advanceBy(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Alarm times to within a second: the app reads two clocks a few milliseconds apart. */
    private static void assertAround(long expected, long actual) {
        assertEquals(expected, actual, 1000);
    }

    @Test
    public void startRunsTheTimerCountsAndLogsTheStart() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();

        main.findViewById(R.id.startButton2).performClick();
        // 65 seconds shows as 01:05.
        tick(Duration.ofSeconds(65));

        assertEquals("01:05 running", timer(main, R.id.chronometer2));
        assertEquals("start_on", image(main, R.id.startButton2));
        assertEquals("stop_off", image(main, R.id.stopButton2));
        assertEquals("1", text(main, R.id.timesStartButton2Pushed));
        assertEquals(1, prefs.getInt("logNumberOfLoggedActivities", 0));
        // Entry index 0 is the first logged activity, and its stored button number is 2 because
        // the second timer's button was pressed.
        assertEquals(2, prefs.getInt("logStartButtonNumber0", 0));
        assertEquals(main.myChronometerStartTimeRealTime2, prefs.getLong("logTimeStartButtonPushed0", 0), 1000);
        // Starting a timer leaves its snooze offset at 0.
        assertEquals(0, prefs.getLong("snoozeTimeInMilis2", -1));

        controller.pause().stop().destroy();
        // Read after pause, stop and destroy, so anything written during teardown is included.
        assertEquals(1, prefs.getInt("numberOfTimesUserHasPressedStart", 0));
    }

    @Test
    public void startWithLoggingOffLogsNothing() {
        // Set before launch so the activity starts with logging off.
        prefs.edit().putBoolean("userWantsLoggingEnabled", false).commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.startButton1).performClick();
        assertEquals(0, prefs.getInt("logNumberOfLoggedActivities", 0));
    }

    @Test
    public void stopResetsTheTimerAndCancelsItsAlarm() {
        // Two hours is long enough that the alarm is still in the future when set.
        prefs.edit().putInt("alarmHours1", 2).commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.startButton1).performClick();
        main.findViewById(R.id.alarmButton1).performClick();
        assertEquals(1, alarms().getScheduledAlarms().size());
        tick(Duration.ofMinutes(3));

        main.findViewById(R.id.stopButton1).performClick();
        // The extra minute after stopping shows that the chronometer stays at 00:00 and does not
        // keep counting.
        tick(Duration.ofMinutes(1));

        assertEquals("00:00 stopped", timer(main, R.id.chronometer1));
        assertEquals("start_off", image(main, R.id.startButton1));
        assertEquals("stop_on", image(main, R.id.stopButton1));
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(0, prefs.getLong("snoozeTimeInMilis1", -1));
    }

    @Test
    public void alarmOfARunningTimerIsSetForTheTimeLeftAndTogglesOff() {
        // 1 h 30 min makes a 90-minute alarm.
        prefs.edit().putInt("alarmHours3", 1).putInt("alarmMinutes3", 30).commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.startButton3).performClick();
        tick(Duration.ofMinutes(10));

        main.findViewById(R.id.alarmButton3).performClick();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Measured from the timer's start time, not the click: started at T, clicked at T+10 min,
        // the alarm is due at T+90 min, 80 minutes after the click.
        assertAround(main.myChronometerStartTimeRealTime3 + Duration.ofMinutes(90).toMillis(), alarm.triggerAtTime);
        // The saved intent is the one the PendingIntent will deliver, so its target and "name"
        // extra show which screen opens and which alarm it is.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlertActivity.class.getName(), fired.getComponent().getClassName());
        assertEquals("alarm3", fired.getStringExtra("name"));
        assertEquals("alarm_on", image(main, R.id.alarmButton3));

        // A second click turns the alarm off and also cancels the scheduled alarm.
        main.findViewById(R.id.alarmButton3).performClick();
        assertEquals("alarm_off", image(main, R.id.alarmButton3));
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void alarmWhoseTimeHasPassedIsShownExpiredAndNotSet() {
        // A five-minute alarm with five minutes gone leaves no time, and that case counts as
        // passed.
        prefs.edit().putInt("alarmMinutes4", 5).commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.startButton4).performClick();
        tick(Duration.ofMinutes(5));

        main.findViewById(R.id.alarmButton4).performClick();

        assertEquals("alarm_expired", image(main, R.id.alarmButton4));
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void alarmOfAStoppedTimerIsNotSet() {
        // The timer is never started here.
        prefs.edit().putInt("alarmHours1", 1).commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.alarmButton1).performClick();
        // The button still shows on, but nothing is scheduled while the timer is stopped.
        assertEquals("alarm_on", image(main, R.id.alarmButton1));
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void bathAlarmIsSetOnlyWhileTheBathTimerIsEnabled() {
        prefs.edit().putInt("alarmHours9", 1).commit();
        MainActivity main = launch().get();
        main.findViewById(R.id.startButton9).performClick();
        main.findViewById(R.id.alarmButton9).performClick();
        // With the bath timer not enabled in the seeded preferences, the click schedules nothing.
        assertEquals(0, alarms().getScheduledAlarms().size());

        prefs.edit().putBoolean("userWantsAddBathTimer", true).commit();
        // Two clicks after enabling bring the toggle back to the state the first click left it in,
        // now with the bath timer enabled.
        main.findViewById(R.id.alarmButton9).performClick();
        main.findViewById(R.id.alarmButton9).performClick();
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals("alarm9", shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("name"));
    }

    @Test
    public void snoozeDelaysTheAlarmWhenTheScreenComesBack() {
        // A 30-minute alarm, reached by the 30-minute tick below.
        prefs.edit().putInt("alarmMinutes1", 30).commit();
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        main.findViewById(R.id.startButton1).performClick();
        main.findViewById(R.id.alarmButton1).performClick();
        tick(Duration.ofMinutes(30));
        // the alarm screen snoozed it for 10 minutes
        prefs.edit().putLong("snoozeTimeInMilis1", Duration.ofMinutes(10).toMillis()).commit();

        // Pause then resume makes the activity read the stored snooze again and reschedule.
        controller.pause().resume();

        // Start plus 30 minutes of alarm plus 10 of snooze gives start plus 40 minutes.
        assertAround(main.myChronometerStartTimeRealTime1 + Duration.ofMinutes(40).toMillis(), alarms().getNextScheduledAlarm().triggerAtTime);
        assertEquals("alarm_snooze", image(main, R.id.alarmButton1));
    }

    @Test
    public void tappingACountResetsIt() {
        MainActivity main = launch().get();
        main.findViewById(R.id.startButton1).performClick();
        main.findViewById(R.id.startButton1).performClick();
        // Each start press adds one to the visible count, even while the timer is already running.
        assertEquals("2", text(main, R.id.timesStartButton1Pushed));

        main.findViewById(R.id.timesStartButton1Pushed).performClick();

        assertEquals("0", text(main, R.id.timesStartButton1Pushed));
    }

    /**
     * The two side buttons act as a pair: turning one on turns the other off.
     */
    @Test
    public void oneSideIsOnAndItIsRestored() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        main.findViewById(R.id.leftBreast).performClick();
        assertEquals("left_on", image(main, R.id.leftBreast));
        assertEquals("right_off", image(main, R.id.rightBreast));
        main.findViewById(R.id.rightBreast).performClick();
        assertEquals("left_off", image(main, R.id.leftBreast));
        assertEquals("right_on", image(main, R.id.rightBreast));

        controller.pause().stop().destroy();
        // A new instance shows the right side still on, so the choice comes back from stored
        // state.
        MainActivity again = launch().get();

        assertEquals("left_off", image(again, R.id.leftBreast));
        assertEquals("right_on", image(again, R.id.rightBreast));
    }

    @Test
    public void soundPlaysTheChosenSoundAndStopsAndComesBackOnResume() {
        // Every data source reports a 120000 ms length and no preparation delay, so players can
        // prepare and play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();

        // With the seeded sound setting, the thunderstorm player is the one started, looping.
        main.findViewById(R.id.music).performClick();

        assertEquals("music_on", image(main, R.id.music));
        assertNotNull(main.mpSoundThunderStormB);
        assertTrue(main.mpSoundThunderStormB.isPlaying());
        assertTrue(main.mpSoundThunderStormB.isLooping());

        main.findViewById(R.id.music).performClick();
        assertEquals("music_off", image(main, R.id.music));
        // Turning sound off leaves the player fields null, including the rain player that was
        // never started.
        assertNull(main.mpSoundThunderStormB);
        assertNull(main.mpSoundRainA);

        // Sound number 3 selects the waves player for the next click.
        prefs.edit().putInt("soundNumber", 3).commit();
        main.findViewById(R.id.music).performClick();
        MediaPlayer waves = main.mpSoundWavesA;
        assertTrue(waves.isPlaying());
        controller.pause().stop().destroy();
        // Teardown takes the player to the END state, meaning it has been released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(waves).getState());

        MainActivity again = launch().get();
        // A new launch plays sound again on its own because the on state was saved.
        assertEquals("music_on", image(again, R.id.music));
        assertTrue(again.mpSoundWavesA.isPlaying());
    }

    @Test
    public void flashlightTurnsTheTorchOnAndOff() {
        // The flash feature must be declared before launch.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        MainActivity main = launch().get();
        // The camera is read from a private field, as there is no accessor.
        Camera camera = ReflectionHelpers.getField(main, "camera");
        Camera.Parameters parameters = camera.getParameters();
        // Torch and off are added to the supported flash modes, and the parameters are written
        // back to the camera before the click.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);

        main.findViewById(R.id.flashlight).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals("flashlight_on", image(main, R.id.flashlight));

        main.findViewById(R.id.flashlight).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals("flashlight_off", image(main, R.id.flashlight));
    }

    @Test
    public void flashlightWithoutAFlashOpensTheWhiteLight() {
        // Without a flash, the button opens a full-screen light instead of using the camera.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        MainActivity main = launch().get();

        main.findViewById(R.id.flashlight).performClick();

        Intent white = shadowOf(main).getNextStartedActivity();
        assertEquals(NightLightWhite.class.getName(), white.getComponent().getClassName());
        // Built from the intent the main screen sent, so any extras it set are applied before the
        // background colour is checked.
        NightLightWhite light = Robolectric.buildActivity(NightLightWhite.class, white).setup().get();
        assertEquals(Color.WHITE, ((ColorDrawable) light.findViewById(R.id.nightLightLayout).getBackground()).getColor());
    }

    @Test
    public void longPressStartsTheTimerAndLogsTheBottleDetails() {
        MainActivity main = launch().get();
        // A long press both starts the timer and opens the logging dialog.
        main.findViewById(R.id.startButton1).performLongClick();

        assertEquals("start_on", image(main, R.id.startButton1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextBottleAmount)).setText("4");
        ((EditText) dialog.findViewById(R.id.editTextDialogNotes)).setText("burped");
        ((android.widget.Spinner) dialog.findViewById(R.id.spinnerDialogBottleDrink)).setSelection(1);
        dialog.findViewById(R.id.loggingSave).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, prefs.getInt("logNumberOfLoggedActivities", 0));
        // Button number 1 marks the entry as coming from the first timer.
        assertEquals(1, prefs.getInt("logStartButtonNumber0", 0));
        assertEquals("4", prefs.getString("bottleAmount0", null));
        assertEquals("burped", prefs.getString("bottleNotes0", null));
        assertEquals("Formula", prefs.getString("bottleDrink0", null));
        // The unit is not entered in the dialog, yet "oz" is saved with the entry.
        assertEquals("oz", prefs.getString("bottleUnit0", null));
        assertEquals(1, prefs.getInt("bottleDrinkItemAtPosition0", -1));
    }

    @Test
    public void longPressOnEachTimerOpensItsDialogAndCancelLogsNothing() {
        MainActivity main = launch().get();
        // Each pair is a start button and a view that only that timer's dialog holds, showing the
        // right dialog opened.
        int[][] timers = {{R.id.startButton2, R.id.logging_diaper_radio_group_diaper_contents},
                {R.id.startButton3, R.id.logging_sleep_radio_group}, {R.id.startButton4, R.id.spinnerDialogMedicineType},
                {R.id.startButton9, R.id.logging_bath_shampoo_radio_group}};
        for (int[] timer : timers) {
            main.findViewById(timer[0]).performLongClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog.findViewById(timer[1]));
            // Cancel closes the dialog but leaves the timer started.
            dialog.findViewById(R.id.loggingCancel).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("start_on", image(main, timer[0]));
        }
        // Four cancels log no entry.
        assertEquals(0, prefs.getInt("logNumberOfLoggedActivities", 0));

        // A second long press on a timer that is already running still opens its dialog, and since
        // nothing was logged yet the entry lands at index 0.
        main.findViewById(R.id.startButton2).performLongClick();
        Dialog diaper = ShadowDialog.getLatestDialog();
        ((RadioGroup) diaper.findViewById(R.id.logging_diaper_radio_group_diaper_contents)).check(R.id.logging_diaper_wet);
        diaper.findViewById(R.id.loggingSave).performClick();
        assertEquals("Wet", prefs.getString("diaperContents0", null));
        assertEquals(2, prefs.getInt("logStartButtonNumber0", 0));
    }

    @Test
    public void longPressWithLoggingOffOnlyStartsTheTimer() {
        prefs.edit().putBoolean("userWantsLoggingEnabled", false).commit();
        MainActivity main = launch().get();

        // With logging off, the long press starts the timer and shows a toast in place of the
        // dialog.
        main.findViewById(R.id.startButton3).performLongClick();

        assertEquals("start_on", image(main, R.id.startButton3));
        assertEquals(context.getString(R.string.logging_disabled), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void runningTimersAlarmsCountsAndSideSurviveARestart() {
        prefs.edit().putInt("alarmHours2", 1).commit();
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        main.findViewById(R.id.startButton2).performClick();
        main.findViewById(R.id.alarmButton2).performClick();
        main.findViewById(R.id.leftBreast).performClick();
        tick(Duration.ofMinutes(5));
        controller.pause().stop().destroy();
        // Clearing the list means the alarm checked after relaunch must have been scheduled by the
        // new instance.
        alarms().getScheduledAlarms().clear();
        tick(Duration.ofMinutes(2));

        MainActivity again = launch().get();
        // Elapsed time is 5 min before teardown, 2 min while closed and 1 s after relaunch: 07:01,
        // so the timer counts from its first start time.
        tick(Duration.ofSeconds(1));

        assertEquals("07:01 running", timer(again, R.id.chronometer2));
        assertEquals("start_on", image(again, R.id.startButton2));
        assertEquals("1", text(again, R.id.timesStartButton2Pushed));
        assertEquals("left_on", image(again, R.id.leftBreast));
        assertEquals("alarm_on", image(again, R.id.alarmButton2));
        // After the restart the alarm is still anchored to the original start time: start plus one
        // hour.
        assertAround(again.myChronometerStartTimeRealTime2 + Duration.ofHours(1).toMillis(),
                alarms().getNextScheduledAlarm().triggerAtTime);
        // Relaunching does not add to the start-press count.
        assertEquals(1, prefs.getInt("numberOfTimesUserHasPressedStart", 0));
    }

    @Test
    public void tweetAndFacebookButtonsOpenTheirLinks() {
        MainActivity main = launch().get();
        withText(main.getWindow().getDecorView(), context.getString(R.string.menu_send_tweet)).performClick();
        withText(main.getWindow().getDecorView(), context.getString(R.string.menu_like_facebook)).performClick();

        // The intents are taken in reverse order of the clicks: the last one started comes out
        // first.
        Intent facebook = shadowOf(main).getNextStartedActivity();
        Intent tweet = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getData().toString().startsWith("https://twitter.com/intent/tweet"));
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertTrue(facebook.getData().toString().startsWith("https://www.facebook.com/"));

        // With activity checking on, starting an intent that no installed activity handles throws,
        // and the app answers with its error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        withText(main.getWindow().getDecorView(), context.getString(R.string.menu_send_tweet)).performClick();
        assertEquals(context.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // The failed start records no started activity.
        assertTrue(started(main).isEmpty());
    }
}
