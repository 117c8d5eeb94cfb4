package talneFen.babyTimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** What the tests read off the screens. */
final class TestViews {
    private TestViews() {
    }

    /** The app's preferences for a user who has been through the first-run setup and help. */
    static SharedPreferences returningUser() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("userHasProvidedUserData", true).putBoolean("newUserShowInstructions", false).commit();
        return prefs;
    }

    /** The name of the drawable resource an image view shows, such as "start_on". */
    static String image(Activity activity, int id) {
        ImageView view = (ImageView) activity.findViewById(id);
        return activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What a chronometer shows now, and whether it is running. */
    static String timer(Activity activity, int id) {
        Chronometer chronometer = (Chronometer) activity.findViewById(id);
        boolean running = ReflectionHelpers.getField(chronometer, "mStarted");
        if (running) {
            chronometer.setBase(chronometer.getBase());
        }
        return chronometer.getText() + (running ? " running" : " stopped");
    }

    /** The first view under root that shows the given text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether each view is laid out whole within the screen's width, a text on one line. */
    static boolean shownWhole(View... views) {
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            boolean oneLine = !(view instanceof TextView) || ((TextView) view).getLineCount() == 1;
            if (view.getWidth() == 0 || at[0] < 0 || at[0] + view.getWidth() > view.getRootView().getWidth() || !oneLine) {
                return false;
            }
        }
        return true;
    }

    /** The class names of the activities the activity started, oldest first; the list is emptied. */
    static List<String> started(Activity activity) {
        List<String> names = new ArrayList<String>();
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            names.add(0, intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return names;
    }
}
