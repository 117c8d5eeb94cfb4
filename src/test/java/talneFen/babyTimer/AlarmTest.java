/*
 * Drives the alarm flow end to end under Robolectric. armedAlarm starts a timer and its alarm on a
 * real MainActivity, takes the intent held by the PendingIntent that the shadow AlarmManager
 * recorded, and launches AlertActivity with it as if the alarm had fired. Every test seeds and
 * reads the preferences that setUp gets from TestViews.returningUser, so what one screen writes is
 * what the next screen or broadcast reads. Time moves only through ShadowSystemClock, and delayed
 * work runs only when idle drains the main looper, so each timed step advances the clock before
 * idling.
 */
package talneFen.babyTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talneFen.babyTimer.TestViews.image;
import static talneFen.babyTimer.TestViews.shownWhole;
import static talneFen.babyTimer.TestViews.started;
import static talneFen.babyTimer.TestViews.text;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.ImageView;
import android.widget.Spinner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/**
 * The alarm screen with its snooze and close, the alarms set again after a boot, the alarm settings
 * and the tablet screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The asserts read the app's own keys from this store, so it is the same store the
        // activities read and write.
        prefs = TestViews.returningUser();
        // Gives every sound the app loads a length of 120000 ms and no preparation delay, so
        // MediaPlayer.create succeeds on the shadow player and isPlaying and getSourceResId can be
        // checked.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    /**
     * The shadow records each alarm set on the real AlarmManager, so a test can read its type,
     * trigger time and PendingIntent.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Runs what is queued on the main looper up to the current shadow time, such as the boot
     * broadcast and the delayed finish of the settings page.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts timer n on the main screen with its alarm on, and gives the intent that the alarm fires. */
    private Intent armedAlarm(int startId, int alarmId) {
        // Clicks start, then alarm, as a user would; getNextScheduledAlarm is the alarm that click
        // set, and its saved intent is what AlertActivity receives when it fires.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(startId).performClick();
        main.findViewById(alarmId).performClick();
        return shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    public void alarmScreenShowsTheAlarmsOnAndPlaysTheSoundOnce() {
        // alarmHours1 of 1 gives alarm 1 a time, and alarm2On marks a second alarm as on, so the
        // screen must show two icons.
        prefs.edit().putInt("alarmHours1", 1).putBoolean("alarm2On", true).commit();
        Intent fired = armedAlarm(R.id.startButton1, R.id.alarmButton1);

        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, fired).setup().get();

        // Icons follow the alarm numbers: 1 is the bottle, 2 the diaper, and 3, which is not on,
        // stays empty.
        assertEquals("bottle", image(alert, R.id.alarmImage1));
        assertEquals("diaper", image(alert, R.id.alarmImage2));
        assertNull(((ImageView) alert.findViewById(R.id.alarmImage3)).getDrawable());
        // 10 is the snooze length shown when none was stored.
        assertEquals("10", text(alert, R.id.snoozeTime));
        assertTrue(alert.mpAlarm.isPlaying());
        assertTrue(alert.mpAlarm.isLooping());
        // With no alarmMusic stored, the sound is position 3, which is twilight_lullaby in the
        // order onAlarmSettings lists, and it loops until snoozed or closed.
        assertEquals(R.raw.twilight_lullaby, shadowOf(alert.mpAlarm).getSourceResId());
        // The counter and alarm1On are written by the alert itself when it opens.
        assertEquals(1, prefs.getInt("numberOfTimesAlarmHasGoneOff", 0));
        assertTrue(prefs.getBoolean("alarm1On", false));

        // a second alarm while the first still rings adds its icon but not a second sound
        Intent second = new Intent(context, AlertActivity.class).putExtra("name", "alarm3");
        AlertActivity again = Robolectric.buildActivity(AlertActivity.class, second).setup().get();
        assertEquals("bottle", image(again, R.id.alarmImage1));
        assertEquals("crib", image(again, R.id.alarmImage3));
        // mpAlarm stays null, but the count of alarms that have gone off still rises to 2.
        assertNull(again.mpAlarm);
        assertEquals(2, prefs.getInt("numberOfTimesAlarmHasGoneOff", 0));
    }

    @Test
    public void alarmLeftWithoutSnoozeOrCloseLetsTheScreenSleepAndAKilledOneLeavesTheNextAudible() {
        // the process that last rang was killed, so the stored music flag stayed set
        prefs.edit().putBoolean("alarmMusicOn", true).commit();
        ActivityController<AlertActivity> controller = Robolectric.buildActivity(AlertActivity.class,
                new Intent(context, AlertActivity.class).putExtra("name", "alarm1")).setup();
        // The latest wake lock is the one the alert took to keep the screen on while it rings.
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        assertTrue(controller.get().mpAlarm.isPlaying());
        assertTrue(screenOn.isHeld());

        // Leaving the alert through pause, stop and destroy, with neither snooze nor close, must
        // still release the lock.
        controller.pause().stop().destroy();

        assertFalse(screenOn.isHeld());
    }

    @Test
    public void bathAlarmShowsOnlyWithTheBathTimer() {
        // Without userWantsAddBathTimer, an alarm9 intent leaves the bath icon empty.
        Intent bath = new Intent(context, AlertActivity.class).putExtra("name", "alarm9");
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, bath).setup().get();
        assertNull(((ImageView) alert.findViewById(R.id.alarmImage9)).getDrawable());

        prefs.edit().putBoolean("userWantsAddBathTimer", true).putBoolean("alarmMusicOn", false).commit();
        // The same intent shows the bath icon once the bath timer is wanted.
        AlertActivity withBath = Robolectric.buildActivity(AlertActivity.class, bath).setup().get();
        assertEquals("bath", image(withBath, R.id.alarmImage9));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void snoozeMinutesChangeNeverBelowOneAndAreKept() {
        // NATIVE graphics mode lays views out with real sizes, which shownWhole needs in order to
        // judge clipping.
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class,
                new Intent(context, AlertActivity.class).putExtra("name", "alarm1")).setup().get();
        // every button, and the last icon of the row, the bath's, shows whole on a phone 320 dp wide
        assertTrue(shownWhole(alert.findViewById(R.id.onMinusFive), alert.findViewById(R.id.onMinusOne), alert.findViewById(R.id.onPlusOne),
                alert.findViewById(R.id.onPlusFive), alert.findViewById(R.id.snooze), alert.findViewById(R.id.closeAlarm),
                alert.findViewById(R.id.alarmImage9)));
        // 10 + 5 + 1 gives 16; one minus then gives 15.
        alert.findViewById(R.id.onPlusFive).performClick();
        alert.findViewById(R.id.onPlusOne).performClick();
        assertEquals("16", text(alert, R.id.snoozeTime));
        alert.findViewById(R.id.onMinusOne).performClick();
        assertEquals("15", text(alert, R.id.snoozeTime));
        // From 15, the four minus-five steps go to 10 and 5, then would reach 0 and -4, and each
        // of those is held at 1.
        for (int i = 0; i < 4; i++) {
            alert.findViewById(R.id.onMinusFive).performClick();
        }
        assertEquals("1", text(alert, R.id.snoozeTime));
        // The last value is kept in snoozeTime for the next alert.
        assertEquals(1, prefs.getInt("snoozeTime", 0));
    }

    @Test
    public void snoozeDelaysEachAlarmOnAndReopensTheMainScreen() {
        // Alarm 1 fires 20 minutes after start with 5 minutes of snooze already stored; alarm 4 is
        // only marked on.
        prefs.edit().putInt("alarmMinutes1", 20).putLong("snoozeTimeInMilis1", Duration.ofMinutes(5).toMillis())
                .putBoolean("alarm4On", true).commit();
        Intent fired = armedAlarm(R.id.startButton1, R.id.alarmButton1);
        ActivityController<AlertActivity> controller = Robolectric.buildActivity(AlertActivity.class, fired).setup();
        AlertActivity alert = controller.get();
        MediaPlayer sound = alert.mpAlarm;
        // Snooze is now 10 + 5 = 15 minutes.
        alert.findViewById(R.id.onPlusFive).performClick();

        alert.findViewById(R.id.snooze).performClick();

        // alarm 1 was started again, so its snooze began at 0
        assertEquals(Duration.ofMinutes(15).toMillis(), prefs.getLong("snoozeTimeInMilis1", 0));
        // Alarm 4 had no stored snooze, so it gets the same 15; alarm 2 was not on and keeps 0.
        assertEquals(Duration.ofMinutes(15).toMillis(), prefs.getLong("snoozeTimeInMilis4", 0));
        assertEquals(0, prefs.getLong("snoozeTimeInMilis2", 0));
        // Snooze turns off the alarm that rang and the music flag, and it releases the player,
        // which the shadow reports as state END.
        assertFalse(prefs.getBoolean("alarm1On", true));
        assertFalse(prefs.getBoolean("alarmMusicOn", true));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        assertTrue(alert.isFinishing());
        // Destroying the alert first lets the check cover the whole exit; MainActivity must be the
        // only screen started.
        controller.pause().stop().destroy();
        assertEquals(Collections.singletonList(MainActivity.class.getName()), started(alert));
    }

    @Test
    public void closeClearsTheSnoozeOfEachAlarmOnAndReopensTheMainScreen() {
        // Alarm 2 is the one that fires and alarm 3 is on; both have a minute of snooze stored.
        prefs.edit().putLong("snoozeTimeInMilis2", 60000).putLong("snoozeTimeInMilis3", 60000).putBoolean("alarm3On", true).commit();
        ActivityController<AlertActivity> controller = Robolectric.buildActivity(AlertActivity.class,
                new Intent(context, AlertActivity.class).putExtra("name", "alarm2")).setup();
        AlertActivity alert = controller.get();

        alert.findViewById(R.id.closeAlarm).performClick();

        // A default of -1 shows that close wrote 0 to each stored snooze rather than leaving the
        // keys out.
        assertEquals(0, prefs.getLong("snoozeTimeInMilis2", -1));
        assertEquals(0, prefs.getLong("snoozeTimeInMilis3", -1));
        assertFalse(prefs.getBoolean("alarm2On", true));
        assertFalse(prefs.getBoolean("alarm3On", true));
        assertTrue(alert.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Collections.singletonList(MainActivity.class.getName()), started(alert));
    }

    @Test
    public void bootReArmsTheAlarmsOfRunningTimers() {
        // Timer 1 started 20 minutes ago with a 1 h alarm, so 40 minutes are left. Timer 9 is set
        // but the bath timer is not wanted, and timer 2 has its alarm on but was never started, so
        // only alarm 1 is expected.
        long now = ShadowSystem.currentTimeMillis();
        prefs.edit().putBoolean("startButtonOn1", true).putBoolean("alarmButtonOn1", true).putInt("alarmHours1", 1)
                .putLong("myChronometerStartTimeRealTime1", now - Duration.ofMinutes(20).toMillis())
                .putBoolean("startButtonOn9", true).putBoolean("alarmButtonOn9", true).putInt("alarmHours9", 1)
                .putBoolean("startButtonOn2", false).putBoolean("alarmButtonOn2", true).commit();

        // The boot broadcast is delivered only when the looper idles.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        assertEquals(1, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // RTC_WAKEUP at now + 40 minutes, allowing 1 s for rounding.
        assertEquals(now + Duration.ofMinutes(40).toMillis(), alarm.triggerAtTime, 1000);
        assertEquals("alarm1", shadowOf(alarm.operation).getSavedIntent().getStringExtra("name"));
        // Nothing has elapsed yet, so no screen opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // with the bath timer on, 9 is armed too; an elapsed alarm opens the main screen
        prefs.edit().putBoolean("userWantsAddBathTimer", true).putInt("alarmHours1", 0).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals("alarm9", shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("name"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alarmSettingsPageSetsTheTimesThatTheMainScreenShowsAndUses() {
        // The main screen is paused while the settings page is open and resumed afterwards, so its
        // resume reloads the stored times.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.alarmSettings).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(onAlarmSettings.class.getName(), open.getComponent().getClassName());
        mainController.pause();

        onAlarmSettings page = Robolectric.buildActivity(onAlarmSettings.class, open).setup().get();
        // An unpaid user gets position 3 preselected and four free sounds in the list.
        assertEquals(3, ((Spinner) page.findViewById(R.id.spinnerAlarmMusic)).getSelectedItemPosition());
        assertEquals(4, ((Spinner) page.findViewById(R.id.spinnerAlarmMusic)).getCount());
        ((Spinner) page.findViewById(R.id.spinnerHours2)).setSelection(1);
        ((Spinner) page.findViewById(R.id.spinnerMinutes2)).setSelection(30);
        ((Spinner) page.findViewById(R.id.spinnerAlarmMusic)).setSelection(1);
        // Position 1 maps to piano_gentle; tapping play again would stop it.
        page.findViewById(R.id.play).performClick();
        assertTrue(page.mpAlarm.isPlaying());
        assertEquals(R.raw.piano_gentle, shadowOf(page.mpAlarm).getSourceResId());
        // onBackPressed saves at once but finishes after 250 ms, so the clock moves 300 ms and the
        // looper idles before the check.
        page.onBackPressed();
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        idle();
        assertTrue(page.isFinishing());
        assertEquals(1, prefs.getInt("alarmMusic", 0));

        mainController.resume();
        // Hours position 1 and minutes position 30 read back as 1h 30m; timer 1, left at 0 and 0,
        // shows Not set.
        assertEquals("1h 30m", text(main, R.id.alarmTime2));
        assertEquals("Not set", text(main, R.id.alarmTime1));
        main.findViewById(R.id.startButton2).performClick();
        main.findViewById(R.id.alarmButton2).performClick();
        // The alarm is due 90 minutes after timer 2's start, within 1 s.
        assertEquals(main.myChronometerStartTimeRealTime2 + Duration.ofMinutes(90).toMillis(),
                alarms().getNextScheduledAlarm().triggerAtTime, 1000);

        // reopened, the page shows the saved times
        onAlarmSettings reopened = Robolectric.buildActivity(onAlarmSettings.class).setup().get();
        assertEquals(30, ((Spinner) reopened.findViewById(R.id.spinnerMinutes2)).getSelectedItemPosition());
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void tabletSpinnersSaveEachChoiceAtOnceAndShowIt() {
        // sw720dp landscape selects the tablet layout, where the sound and alarm spinners sit on
        // the main screen itself.
        prefs.edit().putInt("soundNumber", 1).putInt("alarmHours4", 3).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner sound = (Spinner) main.findViewById(R.id.soundSpinner);
        assertEquals(1, sound.getSelectedItemPosition());
        assertEquals(4, sound.getCount());
        assertEquals(3, ((Spinner) main.findViewById(R.id.spinnerHours4)).getSelectedItemPosition());
        assertEquals("3h 0m", text(main, R.id.alarmTime4));
        // The lock is kept so the test can check below that it is released once the screen resumes
        // again.
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();

        ((Spinner) main.findViewById(R.id.spinnerMinutes1)).setSelection(45);
        sound.setSelection(3);
        // A short clock step and an idle let the work posted for each selection run.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        idle();

        // The minutes choice is saved and shown as 0h 45m without any save button.
        assertEquals(45, prefs.getInt("alarmMinutes1", 0));
        assertEquals("0h 45m", text(main, R.id.alarmTime1));
        // the screen is resumed again for each choice, and only the newest lock keeps it on
        assertFalse(screenOn.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(3, prefs.getInt("soundNumber", 0));
        main.findViewById(R.id.play).performClick();
        assertEquals(R.raw.twilight_lullaby, shadowOf(main.mpAlarm).getSourceResId());
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void tabletGivesPaidUsersEverySound() {
        // With the upgrade bought, stored positions beyond the free lists are kept.
        Purchases.buyUpgrade();
        prefs.edit().putInt("soundNumber", 5).putInt("alarmMusic", 6).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Spinner sound = (Spinner) main.findViewById(R.id.soundSpinner);
        Spinner alarmSound = (Spinner) main.findViewById(R.id.spinnerAlarmMusic);
        // A paid user gets 6 sounds with position 5 kept and 7 alarm sounds with position 6 kept,
        // which is the last entry of each list.
        assertEquals(Arrays.asList(6, 5, 7, 6), Arrays.asList(sound.getCount(), sound.getSelectedItemPosition(),
                alarmSound.getCount(), alarmSound.getSelectedItemPosition()));
    }
}
