/*
 * Drives the app's screens under Robolectric to check what paying changes: the purchase pages for
 * each store, the nightlight and its offer, the upgrade and rating prompts counted by start
 * presses, ad banners and interstitials, the menu links and the sync link that copies timer state
 * to another device. The tests read and write the preferences file that setUp marks as a returning
 * user's. A user becomes paying through Purchases.buyUpgrade, which clicks through the purchase
 * screen while the store approves. Started activities, dialogs and toasts are read back from
 * Robolectric's shadows, and the main looper is idled after dialog clicks so their posted work
 * runs before the checks.
 */
package talneFen.babyTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talneFen.babyTimer.TestViews.image;
import static talneFen.babyTimer.TestViews.started;
import static talneFen.babyTimer.TestViews.text;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.smaato.soma.BannerView;
import com.smaato.soma.internal.requests.settings.UserSettings;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import billing.AmazonBilling;

/** Purchase, the nightlight and its offer, the prompts, ads, the menu and the sync link. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndSyncTest {
    private Context context;
    /**
     * The file the app keeps its start counters, purchase flag and timer state in, already marked
     * past the first-run setup and help so tests begin from an ordinary start.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = TestViews.returningUser();
    }

    private MainActivity main() {
        // setup() runs create, start and resume, so the returned screen has already read the
        // preferences; any value a test needs must be written before calling this.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main thread, such as the work an AlertDialog button posts
        // after its click, so the assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean paid() {
        // The flag the tests take as proof the upgrade was bought; when it is absent the user
        // counts as not paid.
        return prefs.getBoolean("userHasPaidForNightlightAndNoAds", false);
    }

    /** Another app that can open a link. */
    private static ResolveInfo browser() {
        // An installed app that can handle a given intent once it is registered with the package
        // manager, which otherwise reports no handler for it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "other.app";
        app.activityInfo.name = "other.app.Viewer";
        return app;
    }

    private static boolean hasBanner(android.app.Activity activity) {
        // A banner counts as shown when the ad placeholder holds any child view; an empty
        // placeholder means no ad was added.
        return ((RelativeLayout) activity.findViewById(R.id.adPlaceholder)).getChildCount() > 0;
    }

    /**
     * Walks the upgrade from the menu. Without store approval the click shows the error toast and
     * the page stays open. After one approved purchase the flag is set, and both the screen that
     * was already open and a newly built one lose the banner, while the nightlight opens and the
     * sync item starts a chooser.
     */
    @Test
    public void upgradeIsBoughtOnlyWhenTheStoreApprovesAndOpensThePaidFeatures() {
        // The controller is kept so this same main screen can be paused and resumed after the
        // purchase and checked again.
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = opened.get();
        assertTrue(hasBanner(main));
        shadowOf(main).clickMenuItem(R.id.upgrade);
        // The menu click only records the intent; the purchase page is built from it here, since
        // Robolectric does not start recorded activities itself.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseUpgrade.class.getName(), open.getComponent().getClassName());
        PurchaseUpgrade purchase = Robolectric.buildActivity(PurchaseUpgrade.class, open).setup().get();

        // Approval is off at this point, so this click is refused and nothing is bought.
        purchase.findViewById(R.id.purchaseUpgrade).performClick();
        assertFalse(paid());
        assertFalse(purchase.isFinishing());
        assertEquals(context.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        // Buys through a second purchase page with approval on; the page built above is not
        // clicked again.
        Purchases.buyUpgrade();
        assertTrue(paid());
        assertEquals(context.getString(R.string.upgrade_successful), ShadowToast.getTextOfLatestToast());
        // the main screen under the purchase page comes back without its banner
        opened.pause().resume();
        assertFalse(hasBanner(main));
        // After the purchase the placeholder stays in the layout with its height set to one pixel.
        assertEquals(1, main.findViewById(R.id.adPlaceholder).getLayoutParams().height);

        MainActivity paidMain = main();
        assertFalse(hasBanner(paidMain));
        // For a paid user the nightlight screen stays open; the unpaid case in another test
        // finishes at once and shows the offer instead.
        paidMain.findViewById(R.id.startNightlight).performClick();
        Intent night = shadowOf(paidMain).getNextStartedActivity();
        NightLight light = Robolectric.buildActivity(NightLight.class, night).setup().get();
        assertFalse(light.isFinishing());
        // The sync item, which gives unpaid users the upgrade prompt, now starts a chooser.
        shadowOf(paidMain).clickMenuItem(R.id.synch_with_another_device);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(paidMain).getNextStartedActivity().getAction());
    }

    /**
     * The Amazon page buys only while AmazonBilling approves and finishes itself on success. The
     * page for when no store is available closes from its close button, found by the text it
     * shows.
     */
    @Test
    public void amazonPurchaseFollowsItsStore() {
        PurchaseUpgradeAmazon purchase = Robolectric.buildActivity(PurchaseUpgradeAmazon.class).setup().get();
        purchase.findViewById(R.id.purchaseUpgrade).performClick();
        assertFalse(paid());
        AmazonBilling.setApproved(true);
        // Approval is switched off in finally so a failing click cannot leave it on for the tests
        // that follow.
        try {
            purchase.findViewById(R.id.purchaseUpgrade).performClick();
        } finally {
            AmazonBilling.setApproved(false);
        }
        assertTrue(paid());
        assertTrue(purchase.isFinishing());

        PurchaseUpgradeNotAvailable none = Robolectric.buildActivity(PurchaseUpgradeNotAvailable.class).setup().get();
        // Searches the whole window for the first text view showing the close string and clicks
        // it.
        TestViews.withText(none.getWindow().getDecorView(), context.getString(R.string.close)).performClick();
        assertTrue(none.isFinishing());
    }

    /**
     * Cancelling the colour picker saves nothing. A touch on the hue bar followed by OK saves a
     * colour, tints the nightlight button with it, and after the purchase that colour becomes the
     * nightlight's background. Unpaid, the nightlight screen finishes at once and opens the offer.
     */
    @Test
    public void pickedColourIsSavedTintsTheButtonAndFillsThePaidNightlight() {
        MainActivity main = main();
        main.findViewById(R.id.pickColor).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("currentColor"));

        main.findViewById(R.id.pickColor).performClick();
        picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Idling lets the dialog lay itself out, so the hue view has a real height to touch at its
        // middle.
        idle();
        View hue = picker.findViewById(R.id.ambilwarna_viewHue);
        long now = SystemClock.uptimeMillis();
        // A single down touch two pixels in and halfway down the hue bar picks a hue; the current
        // uptime serves as both the down time and the event time.
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, hue.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 0xFFFF00FF is only the default for this read; the check below passes as long as the
        // saved colour is some other value.
        int color = PreferenceManager.getDefaultSharedPreferences(context).getInt("currentColor", 0xFFFF00FF);
        assertNotEquals(0xFFFF00FF, color);
        // The button shows the colour through a SRC_ATOP filter, which paints the colour over the
        // image's opaque pixels.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) main.findViewById(R.id.startNightlight)).getColorFilter());

        main.findViewById(R.id.startNightlight).performClick();
        Intent night = shadowOf(main).getNextStartedActivity();
        // Built from the intent the click recorded. Unpaid, it finishes, and the only activity it
        // starts is the offer.
        NightLight offer = Robolectric.buildActivity(NightLight.class, night).setup().get();
        assertTrue(offer.isFinishing());
        assertEquals(Collections.singletonList(NightLightMoreInfo.class.getName()), started(offer));

        Purchases.buyUpgrade();
        // The same intent is built again after the purchase, and the light now fills its layout
        // with the saved colour.
        NightLight light = Robolectric.buildActivity(NightLight.class, night).setup().get();
        assertEquals(color, ((ColorDrawable) light.findViewById(R.id.nightLightLayout).getBackground()).getColor());
    }

    /**
     * Purchase opens the purchase page and nothing else; no thanks finishes the offer and starts
     * nothing.
     */
    @Test
    public void nightlightOfferLeadsToThePurchaseOrCloses() {
        NightLightMoreInfo offer = Robolectric.buildActivity(NightLightMoreInfo.class).setup().get();
        offer.findViewById(R.id.purchase).performClick();
        assertEquals(Collections.singletonList(PurchaseUpgrade.class.getName()), started(offer));

        NightLightMoreInfo declined = Robolectric.buildActivity(NightLightMoreInfo.class).setup().get();
        declined.findViewById(R.id.noThanks).performClick();
        assertTrue(declined.isFinishing());
        assertTrue(started(declined).isEmpty());
    }

    /**
     * The stored count is what the next press adds to. A count of 6 plus a click is the seventh
     * start and shows no prompt; the next click is the eighth and shows the upgrade prompt, whose
     * neutral button opens the nightlight offer. A count of 27 makes the next press the 28th,
     * where the positive button opens the purchase page. Once paid, the eighth start shows no
     * dialog.
     */
    @Test
    public void upgradePromptComesOnTheEighthAndTwentyEighthStart() {
        prefs.edit().putInt("numberOfTimesUserHasPressedStart", 6).commit();
        MainActivity main = main();
        main.findViewById(R.id.startButton1).performClick();
        // getLatestAlertDialog is null when no alert dialog has been shown since the last reset.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        main.findViewById(R.id.startButton1).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.upgrade_to_pro_message), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Collections.singletonList(NightLightMoreInfo.class.getName()), started(main));

        // on the 28th the rating prompt would follow; this user has rated already
        prefs.edit().putInt("numberOfTimesUserHasPressedStart", 27).putBoolean("userHasRatedApp", true).commit();
        // A new screen is built so it reads the changed count and rated flag.
        MainActivity later = main();
        later.findViewById(R.id.startButton2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Collections.singletonList(PurchaseUpgrade.class.getName()), started(later));

        Purchases.buyUpgrade();
        // Clears the dialogs recorded so far, so the null check below sees only what the paid
        // eighth start would show.
        ShadowAlertDialog.reset();
        prefs.edit().putInt("numberOfTimesUserHasPressedStart", 7).commit();
        main().findViewById(R.id.startButton1).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The upgrade is bought first so only the rating prompt can appear. The 14th start shows
     * nothing, the 21st and 28th show the prompt, and the 35th, after rating, shows nothing.
     */
    @Test
    public void ratingPromptComesEverySeventhStartFromTheFifteenthUntilRated() {
        Purchases.buyUpgrade();
        prefs.edit().putInt("numberOfTimesUserHasPressedStart", 13).commit();
        MainActivity main = main();
        main.findViewById(R.id.startButton1).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        prefs.edit().putInt("numberOfTimesUserHasPressedStart", 20).commit();
        MainActivity twentyFirst = main();
        twentyFirst.findViewById(R.id.startButton1).performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.please_rate), shadowOf(rate).getTitle().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With no app able to open the store link, agreeing does not mark the app as rated.
        assertFalse(prefs.getBoolean("userHasRatedApp", false));

        // The store page link; once an app is registered for it, the same button opens it and sets
        // the rated flag.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=talneFen.babyTimer"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(store, browser());
        prefs.edit().putInt("numberOfTimesUserHasPressedStart", 27).commit();
        MainActivity twentyEighth = main();
        twentyEighth.findViewById(R.id.startButton1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.getBoolean("userHasRatedApp", false));
        assertEquals(store.getData(), shadowOf(twentyEighth).getNextStartedActivity().getData());

        // Forgets the dialogs shown so far, so the null check below sees only what the 35th start
        // shows.
        ShadowAlertDialog.reset();
        prefs.edit().putInt("numberOfTimesUserHasPressedStart", 34).commit();
        main().findViewById(R.id.startButton1).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unpaidUsersGetTargetedBannersOnEveryAdScreen() {
        // Gives every data source a two-minute length so the media players on these screens can be
        // prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        // The stored gender and age are expected to reach the banner's targeting settings.
        prefs.edit().putString("gender", "female").putInt("age", 33).commit();
        MainActivity main = main();
        // The placeholder's first child is the banner whose targeting is read.
        BannerView banner = (BannerView) ((RelativeLayout) main.findViewById(R.id.adPlaceholder)).getChildAt(0);
        UserSettings targeting = banner.getUserSettings();
        assertEquals(Arrays.asList(UserSettings.Gender.FEMALE, 33), Arrays.asList(targeting.getUserGender(), targeting.getAge()));
        assertEquals(0, targeting.getLatitude(), 0); // no location known

        // Logging, music settings and the alarm screen each add a banner for an unpaid user; the
        // alarm screen is given the name of its alarm as an extra.
        assertTrue(hasBanner(Robolectric.buildActivity(Logging.class).setup().get()));
        assertTrue(hasBanner(Robolectric.buildActivity(onMusicSettings.class).setup().get()));
        assertTrue(hasBanner(Robolectric.buildActivity(AlertActivity.class,
                new Intent(context, AlertActivity.class).putExtra("name", "alarm1")).setup().get()));
    }

    /**
     * The first start requests no interstitial. After the clock moves on and the screen is stopped
     * and restarted, one has been requested. Stopping again shows nothing, so the saved time of
     * the last interstitial does not change.
     */
    @Test
    public void interstitialIsRequestedTwentyMinutesAfterTheLast() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Read by reflection from the activity; null means no request has been made.
        assertNull(ReflectionHelpers.getField(controller.get(), "interstitialAd"));

        // Moves Robolectric's clock so the restart that follows sees two minutes passed since
        // setup.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        // Takes the screen through stop and restart, the lifecycle a user leaving and coming back
        // produces.
        controller.pause().stop().restart().start().resume();
        assertNotNull(ReflectionHelpers.getField(controller.get(), "interstitialAd"));

        // the stand-in loads no ad, so none is shown on stop and the last time stays
        long last = prefs.getLong("timeOfLastInterstitialAd", 0);
        controller.pause().stop();
        // displayInterstitialAd reports false when it shows nothing.
        assertFalse(controller.get().displayInterstitialAd());
        assertEquals(last, prefs.getLong("timeOfLastInterstitialAd", 0));
    }

    /**
     * Each menu item's intent is checked: the help video, the settings page, and a mail to the
     * developer with the app's name as subject, sent through a chooser.
     */
    @Test
    public void menuOpensTheVideoAndTheMailToTheDeveloper() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.menu_youtube_video_help);
        assertEquals("vnd.youtube", shadowOf(main).getNextStartedActivity().getData().getScheme());
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        assertEquals(onMusicSettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.menu_contact_developer);
        // The mail is wrapped in a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(context.getString(R.string.talnefen_email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(context.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // with no YouTube app the video opens on the web; with no mail app a toast says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=EXAMPLE_VIDEO_ID"));
        // Only the web address gets a handler, so the video falls back to it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser());
        shadowOf(main).clickMenuItem(R.id.menu_youtube_video_help);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        shadowOf(main).clickMenuItem(R.id.menu_contact_developer);
        assertEquals(context.getString(R.string.no_email_clients_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncLinkNeedsTheUpgrade() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.synch_with_another_device);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(context.getString(R.string.upgrade_to_pro_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Sets some state on a paid phone and reads the link from the mail. It then clears the
     * preferences as a fresh install would and opens the link: the link screen saves the values,
     * sets the restart flag and starts the main screen, which shows the same timer, alarm, count
     * and breast side.
     */
    @Test
    public void syncLinkCarriesTheStateToTheOtherDevice() {
        Purchases.buyUpgrade();
        // Alarm 2 is set to two hours and fifteen minutes, which the receiving screen is expected
        // to show as "2h 15m".
        prefs.edit().putInt("alarmHours2", 2).putInt("alarmMinutes2", 15).commit();
        MainActivity main = main();
        main.findViewById(R.id.startButton2).performClick();
        main.findViewById(R.id.alarmButton2).performClick();
        main.findViewById(R.id.rightBreast).performClick();

        shadowOf(main).clickMenuItem(R.id.synch_with_another_device);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith(context.getString(R.string.sync_device_email_header)));
        assertTrue(body.contains(context.getString(R.string.troubleshooting_sync_link)));
        // The body's first line is the header, so the link is element 1 after splitting on the
        // platform line separator.
        String link = body.split(System.getProperty("line.separator"))[1];
        assertTrue(link, link.startsWith("http://sync-one.example/?tsb1p=0&tsb2p=1&"));
        assertTrue(link, link.endsWith("&lbo=false&rbo=true"));

        // the other device: a fresh install opening the link
        prefs.edit().clear().putBoolean("userHasProvidedUserData", true).putBoolean("newUserShowInstructions", false).commit();
        // Checks that the manifest routes this link to StartAppFromURL before the screen is opened
        // with it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(StartAppFromURL.class.getName(),
                context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        StartAppFromURL opened = Robolectric.buildActivity(StartAppFromURL.class, view).setup().get();
        assertTrue(opened.isFinishing());
        Intent mainAgain = shadowOf(opened).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainAgain.getComponent().getClassName());
        // The hours are stored under both alarmHours2 and restartalarmHours2, together with the
        // restart flag, before the main screen starts.
        assertEquals(Arrays.asList(2, 2, true), Arrays.asList(prefs.getInt("alarmHours2", 0),
                prefs.getInt("restartalarmHours2", 0), prefs.getBoolean("restartActivityBecauseAppOpenWhenUserStartedFromURL", false)));

        // Built from the intent StartAppFromURL started, as the system would open it.
        MainActivity synced = Robolectric.buildActivity(MainActivity.class, mainAgain).setup().get();
        assertEquals("start_on", image(synced, R.id.startButton2));
        assertEquals("alarm_on", image(synced, R.id.alarmButton2));
        assertEquals("1", text(synced, R.id.timesStartButton2Pushed));
        assertEquals("2h 15m", text(synced, R.id.alarmTime2));
        assertEquals("right_on", image(synced, R.id.rightBreast));
    }

    /**
     * A link with a malformed number is expected to change nothing and set no restart flag. A
     * valid link writes its values at once, and the main screen that was already open finishes and
     * restarts through the link screen when it comes back.
     */
    @Test
    public void openMainScreenRestartsForALinkAndABadLinkKeepsTheValues() {
        prefs.edit().putInt("alarmHours1", 3).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String good = "http://sync-one.example/?tsb1p=4&tsb2p=0&tsb3p=0&tsb4p=0&tsb9p=0&ah1=1&ah2=0&ah3=0&ah4=0&ah9=0"
                + "&am1=0&am2=0&am3=0&am4=0&am9=0&sbo1=false&sbo2=false&sbo3=false&sbo4=false&sbo9=false"
                + "&sabo1=false&sabo2=false&sabo3=false&sabo4=false&sabo9=false&mcstrt1=0&mcstrt2=0&mcstrt3=0&mcstrt4=0&mcstrt9=0"
                + "&stim1=0&stim2=0&stim3=0&stim4=0&stim9=0&lbo=true&rbo=false";

        // Only ah1 is made unreadable; the test expects the whole link to be rejected, so
        // alarmHours1 keeps its 3.
        Robolectric.buildActivity(StartAppFromURL.class, new Intent(Intent.ACTION_VIEW, Uri.parse(good.replace("ah1=1", "ah1=x")))).setup();
        assertEquals(3, prefs.getInt("alarmHours1", 0));
        assertFalse(prefs.getBoolean("restartActivityBecauseAppOpenWhenUserStartedFromURL", false));

        Robolectric.buildActivity(StartAppFromURL.class, new Intent(Intent.ACTION_VIEW, Uri.parse(good))).setup();
        assertEquals(1, prefs.getInt("alarmHours1", 0));
        // the screen that was open comes back, saves its stale state and restarts through the link's copies
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        Intent restart = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(StartAppFromURL.class.getName(), restart.getComponent().getClassName());
        // The old screen is destroyed before the link screen runs again, as the system would do
        // after its finish.
        controller.pause().stop().destroy();
        StartAppFromURL again = Robolectric.buildActivity(StartAppFromURL.class, restart).setup().get();
        // The rerun writes the link's copies over the stale save: alarm hours 1 rather than the
        // screen's 3, a count of 4 from tsb1p=4, and left breast on from lbo=true.
        assertEquals(Arrays.asList(1, 4, true), Arrays.asList(prefs.getInt("alarmHours1", 0),
                prefs.getInt("timesStartButton1Pushed", 0), prefs.getBoolean("leftBreastOn", false)));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
