/*
 * Covers the Logging table, the onMusicSettings page, InitialSetup and the help pages, each opened
 * as a user would reach it where that matters. Log content is either made by pressing start
 * buttons on MainActivity and filling the dialog, or written straight into the keys Logging reads.
 * Those keys are logNumberOfLoggedActivities, then for each index i logStartButtonNumber i,
 * logTimeStartButtonPushed i and the detail keys. row and rows read the table back as text, so one
 * string states a whole row. Paid and unpaid behaviour is compared after Purchases.buyUpgrade.
 */
package talneFen.babyTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talneFen.babyTimer.TestViews.shownWhole;
import static talneFen.babyTimer.TestViews.started;
import static talneFen.babyTimer.TestViews.text;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/** The log screen, the settings page, the initial setup and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class LogAndSettingsTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = TestViews.returningUser();
    }

    private MainActivity main() {
        // Each call builds a new MainActivity, so the started-activity checks see only what that
        // start launched.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Logging openLog(MainActivity main) {
        // The log opens from the options menu, and the intent it starts is replayed into a real
        // Logging.
        shadowOf(main).clickMenuItem(R.id.log_main_menu);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Logging.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(Logging.class, open).setup().get();
    }

    /** The texts of the log's rows under the header, each as date | bottle | diaper | sleep | medicine | bath. */
    private static String row(Logging log, int index) {
        // Child 0 of the table is the header, hence index + 1. Cell 0 is the date and is skipped,
        // so the text does not depend on the clock. A diaper row reads ||Wet|||: an empty bottle
        // cell, then Wet, then empty sleep, medicine and bath cells.
        TableRow row = (TableRow) ((TableLayout) log.findViewById(R.id.loggingTable)).getChildAt(index + 1);
        StringBuilder cells = new StringBuilder();
        for (int i = 1; i < row.getChildCount(); i++) {
            cells.append('|').append(((TextView) row.getChildAt(i)).getText());
        }
        return cells.toString();
    }

    private static int rows(Logging log) {
        // Minus one for the header row.
        return ((TableLayout) log.findViewById(R.id.loggingTable)).getChildCount() - 1;
    }

    @Test
    public void logShowsTheLastDaysEntriesNewestFirstAndEditsThem() {
        MainActivity main = main();
        // Long-pressing start opens the logging dialog for that timer; saving it adds log entry 0,
        // a bottle of 4.
        main.findViewById(R.id.startButton1).performLongClick();
        Dialog bottle = ShadowDialog.getLatestDialog();
        ((EditText) bottle.findViewById(R.id.editTextBottleAmount)).setText("4");
        bottle.findViewById(R.id.loggingSave).performClick();
        // Two days later the bottle is outside what an unpaid user sees, so only the diaper and
        // the plain start of timer 4 remain.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        main.findViewById(R.id.startButton2).performLongClick();
        Dialog diaper = ShadowDialog.getLatestDialog();
        ((RadioGroup) diaper.findViewById(R.id.logging_diaper_radio_group_diaper_contents)).check(R.id.logging_diaper_wet);
        diaper.findViewById(R.id.loggingSave).performClick();
        // A plain click also logs an entry, with no details, which the medicine column shows as ?
        // ? ?.
        main.findViewById(R.id.startButton4).performClick();

        Logging log = openLog(main);

        assertEquals(2, rows(log));
        // Newest first: timer 4's entry, then the diaper.
        assertEquals("||||? ? ?|", row(log, 0));
        assertEquals("||Wet|||", row(log, 1));
        assertEquals(View.VISIBLE, log.findViewById(R.id.upgradeButtonRow).getVisibility());

        // Each row's view id is its log index, so id 1 is the diaper entry, and its dialog opens
        // with the saved contents.
        log.findViewById(1).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        RadioGroup contents = (RadioGroup) edit.findViewById(R.id.logging_diaper_radio_group_diaper_contents);
        assertEquals(R.id.logging_diaper_wet, contents.getCheckedRadioButtonId());
        contents.check(R.id.logging_diaper_dry);
        ((EditText) edit.findViewById(R.id.editTextDialogNotes)).setText("rash");
        edit.findViewById(R.id.loggingSave).performClick();
        // The * marks a row with notes, and the change is written to diaperContents1.
        assertEquals("||Dry*|||", row(log, 1));
        assertEquals("Dry", prefs.getString("diaperContents1", null));

        log.findViewById(1).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        ((RadioGroup) cancelled.findViewById(R.id.logging_diaper_radio_group_diaper_contents)).check(R.id.logging_diaper_wet);
        // Cancel leaves both the table and the preferences as they were.
        cancelled.findViewById(R.id.loggingCancel).performClick();
        assertEquals("||Dry*|||", row(log, 1));
        assertEquals("Dry", prefs.getString("diaperContents1", null));

        log.findViewById(R.id.imageViewContinue).performClick();
        assertTrue(log.isFinishing());
    }

    @Test
    public void paidUsersSeeTwoWeeksOfLogWithoutTheUpgradeRow() {
        long now = ShadowSystem.currentTimeMillis();
        // The entries are 20, 10 and 3 days old: all are hidden from an unpaid user, and the
        // 20-day-old one stays hidden after paying.
        prefs.edit().putInt("logNumberOfLoggedActivities", 3)
                .putInt("logStartButtonNumber0", 3).putLong("logTimeStartButtonPushed0", now - Duration.ofDays(20).toMillis())
                .putInt("logStartButtonNumber1", 3).putLong("logTimeStartButtonPushed1", now - Duration.ofDays(10).toMillis())
                .putInt("logStartButtonNumber2", 9).putLong("logTimeStartButtonPushed2", now - Duration.ofDays(3).toMillis())
                .commit();
        assertEquals(0, rows(Robolectric.buildActivity(Logging.class).setup().get()));

        Purchases.buyUpgrade();
        Logging log = Robolectric.buildActivity(Logging.class).setup().get();

        assertEquals(2, rows(log));
        assertEquals(View.GONE, log.findViewById(R.id.upgradeButtonRow).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachActivityHasItsOwnColumnText() {
        long now = ShadowSystem.currentTimeMillis();
        // Five entries, one each for timers 1, 2, 3, 4 and 9, all at the same moment; newest first
        // puts index 4 at row 0.
        SharedPreferences.Editor editor = prefs.edit().putInt("logNumberOfLoggedActivities", 5);
        int[] buttons = {1, 2, 3, 4, 9};
        for (int i = 0; i < 5; i++) {
            editor.putInt("logStartButtonNumber" + i, buttons[i]).putLong("logTimeStartButtonPushed" + i, now);
        }
        editor.putString("bottleAmount0", "120").putString("bottleUnit0", "ml").putString("bottleNotes0", "slow")
                .putString("diaperContents1", "Solid")
                .putString("wokeUpOrWentToSleep2", "Went to sleep").putString("sleepHours2", "1").putString("sleepMinutes2", "30")
                .putString("medicineAmount3", "2.5").putString("medicineUnit3", "ml").putString("medicineType3", "Acetaminphen (APAP)")
                .putString("shampoo4", "No shampoo").putString("bathNotes4", "warm").commit();

        Logging log = Robolectric.buildActivity(Logging.class).setup().get();

        // Row by row: the bath shows its shampoo choice with * for its notes, and medicine
        // shortens Acetaminphen (APAP) to APAP. Sleep shows its mark and 1h 30m for went to sleep,
        // and the bottle shows 120 ml with * for its notes.
        assertEquals(Arrays.asList("|||||No shampoo*", "||||2.5 ml APAP|", "|||\u25BC 1h 30m ||", "||Solid|||", "|120 ml*||||"),
                Arrays.asList(row(log, 0), row(log, 1), row(log, 2), row(log, 3), row(log, 4)));
        // the bath column stays on a phone 320 dp wide
        assertTrue(shownWhole(((TableRow) log.findViewById(R.id.tableRowHeader)).getChildAt(5)));

        // Id 3 is the medicine entry; its dialog starts from the stored 2.5, and spinner position
        // 1 saves as Ibuprofen.
        log.findViewById(3).performClick();
        Dialog medicine = ShadowDialog.getLatestDialog();
        assertEquals("2.5", ((EditText) medicine.findViewById(R.id.editTextMedicineAmount)).getText().toString());
        ((Spinner) medicine.findViewById(R.id.spinnerDialogMedicineType)).setSelection(1);
        medicine.findViewById(R.id.loggingSave).performClick();
        assertEquals("||||2.5 ml Ibuprofen|", row(log, 1));
    }

    @Test
    public void upgradeButtonOpensThePurchasePageAndClosesTheLog() {
        Logging log = Robolectric.buildActivity(Logging.class).setup().get();
        // The button starts PurchaseUpgrade and closes the log.
        log.findViewById(R.id.upgradeButton).performClick();
        assertEquals(Collections.singletonList(PurchaseUpgrade.class.getName()), started(log));
        assertTrue(log.isFinishing());
    }

    private onMusicSettings openSettings(MainActivity main) {
        // Settings open from a button on the main screen, and the started intent is replayed into
        // a real page.
        main.findViewById(R.id.musicSettings).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(onMusicSettings.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(onMusicSettings.class, open).setup().get();
    }

    private static boolean[] checked(onMusicSettings page, int... ids) {
        // Reads the checked state of each box in the order given.
        boolean[] states = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) {
            states[i] = ((CheckBox) page.findViewById(ids[i])).isChecked();
        }
        return states;
    }

    @Test
    public void settingsPageSavesOnBackAndTheMainScreenFollows() {
        // Sounds need a known length before the shadow player can load them, as in AlarmTest.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        onMusicSettings page = openSettings(main);
        // The main screen is paused while the page is open and resumed afterwards, so it reloads
        // what was saved.
        controller.pause();
        Spinner sound = (Spinner) page.findViewById(R.id.soundSpinner);
        // An unpaid user gets 4 sounds with position 2 preselected.
        assertEquals(4, sound.getCount());
        assertEquals(2, sound.getSelectedItemPosition());

        sound.setSelection(0);
        page.findViewById(R.id.play).performClick();
        // Position 0 plays white_noise.
        assertEquals(R.raw.white_noise, shadowOf(page.mpSound).getSourceResId());
        ((CheckBox) page.findViewById(R.id.start_pressed_counts)).setChecked(false);
        ((CheckBox) page.findViewById(R.id.logging_enabled)).setChecked(false);
        ((CheckBox) page.findViewById(R.id.haptic_feedback_enabled)).setChecked(false);
        // Saving happens on back, and the page finishes after a delay, hence the 300 ms step and
        // the idle.
        page.onBackPressed();
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(0, prefs.getInt("soundNumber", -1));
        assertFalse(prefs.getBoolean("userWantsLoggingEnabled", true));
        assertFalse(prefs.getBoolean("userWantsHapticFeedback", true));
        controller.resume();
        // With start counts off, the count text is empty; with logging off, a start click adds no
        // entry; the bath row stays hidden as before.
        assertEquals("", text(main, R.id.timesStartButton1Pushed));
        main.findViewById(R.id.startButton1).performClick();
        assertEquals(0, prefs.getInt("logNumberOfLoggedActivities", 0));
        assertEquals(View.GONE, main.findViewById(R.id.addBathTimerTableRow).getVisibility());
    }

    @Test
    public void unpaidUsersGetFourSoundsAndLockedProOptions() {
        // These stored values are ones an unpaid user cannot keep: sound 5, the bath timer wanted
        // and the wake lock off.
        prefs.edit().putInt("soundNumber", 5).putBoolean("userWantsAddBathTimer", true).putBoolean("userWantsEnableWakelock", false).commit();
        onMusicSettings page = openSettings(main());

        // The out-of-range sound 5 shows as position 2.
        assertEquals(2, ((Spinner) page.findViewById(R.id.soundSpinner)).getSelectedItemPosition());
        CheckBox bath = (CheckBox) page.findViewById(R.id.add_bath_timer);
        CheckBox wakelock = (CheckBox) page.findViewById(R.id.enable_wakelock);
        // Both pro boxes are disabled, bath unchecked and wake lock checked whatever was stored,
        // and each label says it is a pro feature.
        assertEquals(Arrays.asList(false, false, true, false), Arrays.asList(bath.isEnabled(), bath.isChecked(), wakelock.isChecked(), wakelock.isEnabled()));
        assertEquals(context.getString(R.string.add_bath_timer_pro_feature), bath.getText().toString());
        assertEquals(context.getString(R.string.enable_wakelock_pro_feature), wakelock.getText().toString());
        // The free boxes default to checked.
        assertTrue(Arrays.equals(new boolean[] {true, true, true},
                checked(page, R.id.haptic_feedback_enabled, R.id.start_pressed_counts, R.id.logging_enabled)));
    }

    @Test
    public void paidUsersGetSixSoundsAndTheBathTimer() {
        Purchases.buyUpgrade();
        prefs.edit().putInt("soundNumber", 5).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        onMusicSettings page = openSettings(controller.get());
        controller.pause();
        Spinner sound = (Spinner) page.findViewById(R.id.soundSpinner);
        // A paid user gets 6 sounds, and the stored position 5 is kept.
        assertEquals(Arrays.asList(6, 5), Arrays.asList(sound.getCount(), sound.getSelectedItemPosition()));

        ((CheckBox) page.findViewById(R.id.add_bath_timer)).setChecked(true);
        // onMusicSettingsSave is called directly, saving without the back delay, before the main
        // screen resumes and shows the bath row.
        page.onMusicSettingsSave();
        controller.resume();

        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.addBathTimerTableRow).getVisibility());
    }

    @Test
    public void initialSetupSavesTheAnswersOrOnlyThatItAsked() {
        // With userHasProvidedUserData false, the main screen starts InitialSetup.
        prefs.edit().putBoolean("userHasProvidedUserData", false).commit();
        assertTrue(started(main()).contains(InitialSetup.class.getName()));
        InitialSetup setup = Robolectric.buildActivity(InitialSetup.class).setup().get();
        ((RadioGroup) setup.findViewById(R.id.gender)).check(R.id.female);
        ((RadioGroup) setup.findViewById(R.id.age_range)).check(R.id.age_25_40);
        ((RadioGroup) setup.findViewById(R.id.baby_gender_radio)).check(R.id.baby_male);
        // Continue is found by its label, the continueButton string.
        TestViews.withText(setup.getWindow().getDecorView(), context.getString(R.string.continueButton)).performClick();

        assertTrue(setup.isFinishing());
        // The 25 to 40 age range is stored as 33, alongside both genders and the flag.
        assertEquals(Arrays.asList("female", 33, "male", true), Arrays.asList(prefs.getString("gender", null),
                prefs.getInt("age", 0), prefs.getString("babyGender", null), prefs.getBoolean("userHasProvidedUserData", false)));
        // Once the questions are answered, a new main screen no longer starts setup.
        assertFalse(started(main()).contains(InitialSetup.class.getName()));

        prefs.edit().clear().commit();
        InitialSetup declined = Robolectric.buildActivity(InitialSetup.class).setup().get();
        // Declining stores only the flag, so the cleared preferences gain exactly that one key.
        TestViews.withText(declined.getWindow().getDecorView(), context.getString(R.string.decline)).performClick();
        assertTrue(declined.isFinishing());
        assertEquals(Collections.singleton("userHasProvidedUserData"), prefs.getAll().keySet());
    }

    @Test
    public void helpOpensFromTheMainScreenAndGatesUnpaidUsersToTheOffer() {
        MainActivity main = main();
        // Help opens from the options menu on page 1.
        shadowOf(main).clickMenuItem(R.id.menu_show_help);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(onInstructionsPage1.class.getName(), help.getComponent().getClassName());

        onInstructionsPage1 page1 = Robolectric.buildActivity(onInstructionsPage1.class, help).setup().get();
        // Unpaid users leave help through NightLightMoreInfo; paid users just close it.
        page1.findViewById(R.id.imageViewContinue).performClick();
        assertTrue(page1.isFinishing());
        assertEquals(Collections.singletonList(NightLightMoreInfo.class.getName()), started(page1));

        Purchases.buyUpgrade();
        onInstructionsPage1 paid = Robolectric.buildActivity(onInstructionsPage1.class).setup().get();
        paid.findViewById(R.id.imageViewContinue).performClick();
        assertTrue(paid.isFinishing());
        assertTrue(started(paid).isEmpty());
    }

    @Test
    public void helpPagesTwoToSixChainToTheGate() {
        // Each page's forward button: continue2 leads from page 2 to page 3, continue3 from page 3
        // to page 4, continue5 from page 4 to page 5, and getStarted from page 5 to page 6.
        int[] buttons = {R.id.imageViewContinue2, R.id.imageViewContinue3, R.id.imageViewContinue5, R.id.imageViewGetStarted};
        Class<?>[] pages = {onInstructionsPage2.class, onInstructionsPage3.class, onInstructionsPage4.class,
                onInstructionsPage5.class, onInstructionsPage6.class};
        android.app.Activity page = Robolectric.buildActivity(onInstructionsPage2.class).setup().get();
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            assertTrue(page.isFinishing());
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(pages[i + 1].getName(), next.getComponent().getClassName());
            // Each next page is built from the intent the previous one started, so any extras
            // carry through.
            page = Robolectric.buildActivity(pages[i + 1].asSubclass(android.app.Activity.class), next).setup().get();
        }
        // Like page 1, page 6's getStarted sends an unpaid user to NightLightMoreInfo.
        page.findViewById(R.id.imageViewGetStarted).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Collections.singletonList(NightLightMoreInfo.class.getName()), started(page));
    }
}
