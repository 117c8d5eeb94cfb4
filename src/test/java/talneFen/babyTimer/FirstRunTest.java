/*
 * Checks the main screen on a first start with nothing stored. It expects empty timers, with the
 * help page and then initial setup started in that order. It also checks that the landscape layout
 * holds the same controls.
 */
package talneFen.babyTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

/** The first run of the app. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Test
    public void firstRunShowsEmptyTimersAndOpensSetupAndHelp() {
        // Robolectric starts each test with empty preferences, so this build is a first run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (int id : new int[] {R.id.startButton1, R.id.startButton2, R.id.startButton3, R.id.startButton4}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // The bath row is hidden until the bath timer is wanted, though its button is already in
        // the layout.
        assertEquals(View.GONE, main.findViewById(R.id.addBathTimerTableRow).getVisibility());
        assertNotNull(main.findViewById(R.id.startButton9));
        // The counts start at 0, and every alarm, the bath alarm included, reads Not set.
        for (int id : new int[] {R.id.timesStartButton1Pushed, R.id.timesStartButton2Pushed, R.id.timesStartButton3Pushed,
                R.id.timesStartButton4Pushed, R.id.timesStartButton9Pushed}) {
            assertEquals("0", ((TextView) main.findViewById(id)).getText().toString());
        }
        for (int id : new int[] {R.id.alarmTime1, R.id.alarmTime2, R.id.alarmTime3, R.id.alarmTime4, R.id.alarmTime9}) {
            assertEquals("Not set", ((TextView) main.findViewById(id)).getText().toString());
        }

        // The order matters: help page 1 is started first, then InitialSetup.
        assertEquals(Arrays.asList(onInstructionsPage1.class.getName(), InitialSetup.class.getName()),
                Arrays.asList(shadowOf(main).getNextStartedActivity().getComponent().getClassName(),
                        shadowOf(main).getNextStartedActivity().getComponent().getClassName()));

        // The first log line under the analytics tag GAv4 is the screen view sent when the screen
        // opens.
        assertTrue(ShadowLog.getLogsForTag("GAv4").get(0).msg.contains("screenview"));
        // -1 is stored as the unknown latitude that LocalAdvertisingActivity skips.
        assertEquals(-1.0f, main.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getFloat("usersLatitude", 0), 0);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeScreenHoldsTheSameTimers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The land qualifier selects the landscape layout, whose horizontal first child tells it
        // apart from the portrait layout.
        ViewGroup screen = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // activity_main_landscape: the controls beside the timers
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) screen.getChildAt(0)).getOrientation());
        for (int id : new int[] {R.id.startButton1, R.id.stopButton2, R.id.alarmButton3, R.id.chronometer4, R.id.alarmTime9}) {
            assertNotNull(main.findViewById(id));
        }
    }
}
