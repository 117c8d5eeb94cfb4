/*
 * Checks the twin edition, where a second baby has its own timers, name, alarms and sync fields.
 * setUp fails at once unless the build's string resource reports the twin edition, so these tests
 * only run on that build. Each test starts from a returning user's preferences, with media players
 * given a length so alarm and sound screens can prepare. Screens are built with Robolectric
 * controllers, the clock is advanced by hand, and scheduled alarms are read from Robolectric's
 * alarm manager.
 */
package talneFen.babyTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talneFen.babyTimer.TestViews.image;
import static talneFen.babyTimer.TestViews.shownWhole;
import static talneFen.babyTimer.TestViews.text;
import static talneFen.babyTimer.TestViews.timer;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/** The twin edition, built with -Dedition=twin. */
@RunWith(RobolectricTestRunner.class)
public class TwinEditionTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Guards against running on the single edition, whose layouts lack the twin views used
        // below.
        assertEquals("twin", context.getString(R.string.app_single_or_twin));
        prefs = TestViews.returningUser();
        // Gives every data source a two-minute length so media players can be prepared under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    private ShadowAlarmManager alarms() {
        // Robolectric's view of the system alarm manager, from which scheduled alarms and their
        // pending intents are read.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Timers 5, 6 and 10 run, stop or count on the twin screen. Timer 6 gets a one-hour alarm,
     * named alarm6 when scheduled. After the screen is destroyed and rebuilt, both babies' names
     * and timer 6's state come back, and no banner is added.
     */
    @Test
    public void twinScreenRunsTheSecondBabysTimersAndKeepsTheNames() {
        prefs.edit().putInt("alarmHours6", 1).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(context.getString(R.string.babyName), text(main, R.id.editBaby1234));
        ((EditText) main.findViewById(R.id.editBaby1234)).setText("Ann");
        ((EditText) main.findViewById(R.id.editBaby5678)).setText("Ben");

        main.findViewById(R.id.startButton6).performClick();
        main.findViewById(R.id.alarmButton6).performClick();
        // A long click on start button 10 opens no dialog, yet it still counts one press and shows
        // the button as on.
        main.findViewById(R.id.startButton10).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());
        main.findViewById(R.id.startButton5).performClick();
        main.findViewById(R.id.stopButton5).performClick();
        // Three minutes pass on the clock, and idling lets the chronometers tick, so timer 6 shows
        // 03:00.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("03:00 running", timer(main, R.id.chronometer6));
        assertEquals("00:00 stopped", timer(main, R.id.chronometer5));
        assertEquals("start_on", image(main, R.id.startButton10));
        assertEquals("1", text(main, R.id.timesStartButton10Pushed));
        assertEquals("1h 0m", text(main, R.id.alarmTime6));
        // The next scheduled alarm's pending intent carries the alarm name as its "name" extra.
        assertEquals("alarm6", shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("name"));

        controller.pause().stop().destroy();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Ann", "Ben"), Arrays.asList(text(again, R.id.editBaby1234), text(again, R.id.editBaby5678)));
        assertEquals("start_on", image(again, R.id.startButton6));
        assertEquals("alarm_on", image(again, R.id.alarmButton6));
        assertEquals("1", text(again, R.id.timesStartButton6Pushed));
        assertEquals(0, ((RelativeLayout) again.findViewById(R.id.adPlaceholder)).getChildCount());
    }

    /**
     * Alarm 7 rings with alarm 2 also on. The screen shows both names and both alarm images, and
     * every snooze button, action and image is laid out whole. One snooze sets ten minutes on both
     * alarms and turns alarm 7 off. NATIVE mode measures text with real fonts, which the one-line
     * check depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twinAlarmScreenNamesTheBabiesAndSnoozesTheirAlarms() {
        prefs.edit().putString("babyName1234", "Ann").putString("babyName5678", "Ben").putBoolean("alarm2On", true).commit();
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class,
                new Intent(context, AlertActivity.class).putExtra("name", "alarm7")).setup().get();

        assertEquals(Arrays.asList("Ann", "Ben"), Arrays.asList(text(alert, R.id.textBaby1234), text(alert, R.id.textBaby5678)));
        assertEquals("crib", image(alert, R.id.alarmImage7));
        assertEquals("diaper", image(alert, R.id.alarmImage2));
        assertEquals(0, ((RelativeLayout) alert.findViewById(R.id.adPlaceholder)).getChildCount());
        assertTrue(shownWhole(alert.findViewById(R.id.onMinusFive), alert.findViewById(R.id.onMinusOne), alert.findViewById(R.id.onPlusOne),
                alert.findViewById(R.id.onPlusFive), alert.findViewById(R.id.snooze), alert.findViewById(R.id.closeAlarm),
                alert.findViewById(R.id.alarmImage9), alert.findViewById(R.id.alarmImage10)));

        alert.findViewById(R.id.snooze).performClick();
        // Ten minutes is 600000 milliseconds, stored per alarm.
        assertEquals(Duration.ofMinutes(10).toMillis(), prefs.getLong("snoozeTimeInMilis7", 0));
        assertEquals(Duration.ofMinutes(10).toMillis(), prefs.getLong("snoozeTimeInMilis2", 0));
        assertEquals(false, prefs.getBoolean("alarm7On", true));
    }

    @Test
    public void twinAlarmSettingsCoverAllTenTimers() {
        // The settings page has hour and minute spinners up to timer 10, and a spinner's selected
        // position is saved as its value: position 2 gives 2 hours and position 20 gives 20
        // minutes.
        onAlarmSettings page = Robolectric.buildActivity(onAlarmSettings.class).setup().get();
        ((Spinner) page.findViewById(R.id.spinnerHours10)).setSelection(2);
        ((Spinner) page.findViewById(R.id.spinnerMinutes8)).setSelection(20);
        page.onAlarmSettingsSave();
        assertEquals(Arrays.asList(2, 20), Arrays.asList(prefs.getInt("alarmHours10", 0), prefs.getInt("alarmMinutes8", 0)));
    }

    /**
     * A paid user's link carries timer 8, alarm 7's snooze time and the second baby's name, and it
     * uses the twin edition's host. Opening it on cleared preferences restores them. A boot
     * broadcast then schedules alarm 8 two hours after the saved start of timer 8.
     */
    @Test
    public void twinSyncLinkCarriesTheSecondBabyAndBootReArmsIt() {
        Purchases.buyUpgrade();
        // A ten-minute snooze on alarm 7 appears in the link as stim7=600000.
        prefs.edit().putInt("alarmHours8", 2).putLong("snoozeTimeInMilis7", Duration.ofMinutes(10).toMillis()).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.editBaby5678)).setText("Mary Ann");
        main.findViewById(R.id.startButton8).performClick();
        main.findViewById(R.id.alarmButton8).performClick();
        shadowOf(main).clickMenuItem(R.id.synch_with_another_device);
        String body = ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT);
        String link = body.split(System.getProperty("line.separator"))[1];
        assertTrue(link, link.startsWith("http://sync-two.example/?"));
        // The name "Mary Ann" is expected to travel with its space removed, as "MaryAnn".
        assertTrue(link, link.contains("&tsb8p=1&") && link.contains("&sbo8=true&") && link.contains("&stim7=600000&")
                && link.endsWith("&bn5678=MaryAnn"));

        // Clears everything, first-run flags included, as on a device that never ran the app.
        prefs.edit().clear().commit();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(StartAppFromURL.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(StartAppFromURL.class, view).setup();
        assertEquals(Arrays.asList(2, true, "MaryAnn"), Arrays.asList(prefs.getInt("alarmHours8", 0),
                prefs.getBoolean("alarmButtonOn8", false), prefs.getString("babyName5678", null)));

        // Clears what was scheduled so far, so the next alarm read afterwards comes from the boot
        // broadcast.
        alarms().getScheduledAlarms().clear();
        long started = prefs.getLong("myChronometerStartTimeRealTime8", 0);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals("alarm8", shadowOf(alarm.operation).getSavedIntent().getStringExtra("name"));
        // Expected at the saved start time plus two hours, with one second of tolerance, and still
        // ahead of the current time.
        assertEquals(started + Duration.ofHours(2).toMillis(), alarm.triggerAtTime, 1000);
        assertTrue(ShadowSystem.currentTimeMillis() < alarm.triggerAtTime);
    }

    /**
     * Continuing from the first help page finishes it and starts nothing, so no offer follows.
     */
    @Test
    public void twinHelpClosesWithoutTheOffer() {
        onInstructionsPage1 page = Robolectric.buildActivity(onInstructionsPage1.class).setup().get();
        page.findViewById(R.id.imageViewContinue).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
