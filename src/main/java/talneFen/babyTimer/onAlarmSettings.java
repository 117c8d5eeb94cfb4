package talneFen.babyTimer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm settings page: for each timer, the hours and minutes after its start at which its
 * alarm goes off, and the alarm sound. Every choice is kept in "MyPrefsFile" as its spinner
 * position (alarmHoursN, alarmMinutesN, alarmMusic) and saved when the user goes back.
 */
public class onAlarmSettings extends Activity {
	public static final String PREFS_NAME = "MyPrefsFile";
	// Timers 1-4 and 9 in every build; 5-8 and 10 in the twin build.
	private static final int[] TIMERS = {1, 2, 3, 4, 9, 5, 6, 7, 8, 10};
	private static final int[] HOURS_SPINNERS = {R.id.spinnerHours1, R.id.spinnerHours2, R.id.spinnerHours3,
			R.id.spinnerHours4, R.id.spinnerHours9, R.id.spinnerHours5, R.id.spinnerHours6, R.id.spinnerHours7,
			R.id.spinnerHours8, R.id.spinnerHours10};
	private static final int[] MINUTES_SPINNERS = {R.id.spinnerMinutes1, R.id.spinnerMinutes2, R.id.spinnerMinutes3,
			R.id.spinnerMinutes4, R.id.spinnerMinutes9, R.id.spinnerMinutes5, R.id.spinnerMinutes6, R.id.spinnerMinutes7,
			R.id.spinnerMinutes8, R.id.spinnerMinutes10};
	// The alarm sounds by spinner position, as MainActivity.onAlarmPlay and AlertActivity play them.
	private static final int[] ALARM_SOUNDS = {R.raw.techno_classical, R.raw.piano_gentle, R.raw.nexus_argon,
			R.raw.twilight_lullaby, R.raw.loud_beep, R.raw.spanish_guitar, R.raw.twinkle_twinkle};
	private int numberOfTimers;
	private Spinner spinnerAlarmMusic;
	MediaPlayer mpAlarm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		if (getString(R.string.app_single_or_twin).equals("twin")) {
			setContentView(R.layout.alarm_settings_twin);
			numberOfTimers = 10;
		} else {
			setContentView(R.layout.alarm_settings);
			numberOfTimers = 5;
		}
		for (int i = 0; i < numberOfTimers; i++) {
			((Spinner) findViewById(HOURS_SPINNERS[i])).setSelection(settings.getInt("alarmHours" + TIMERS[i], 0));
			((Spinner) findViewById(MINUTES_SPINNERS[i])).setSelection(settings.getInt("alarmMinutes" + TIMERS[i], 0));
		}
		spinnerAlarmMusic = (Spinner) findViewById(R.id.spinnerAlarmMusic);
		// Paid users choose among all seven alarm sounds, others among the layout's free ones.
		if (settings.getBoolean("userHasPaidForNightlightAndNoAds", false)) {
			List<String> alarmSounds = new ArrayList<String>();
			for (int name : new int[] {R.string.alarm_sound_0, R.string.alarm_sound_1, R.string.alarm_sound_2,
					R.string.alarm_sound_3, R.string.alarm_sound_4, R.string.alarm_sound_5, R.string.alarm_sound_6}) {
				alarmSounds.add(getString(name));
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, alarmSounds);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerAlarmMusic.setAdapter(adapter);
		}
		spinnerAlarmMusic.setSelection(settings.getInt("alarmMusic", 3));
		spinnerAlarmMusic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				stopPreview();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/** Plays the chosen alarm sound; a second tap stops it. */
	public void onAlarmPlay(View view) {
		if (mpAlarm != null) {
			stopPreview();
		} else {
			int alarmMusic = spinnerAlarmMusic.getSelectedItemPosition();
			mpAlarm = MediaPlayer.create(this, alarmMusic < ALARM_SOUNDS.length ? ALARM_SOUNDS[alarmMusic] : R.raw.twilight_lullaby);
			mpAlarm.start();
		}
	}

	private void stopPreview() {
		if (mpAlarm != null) {
			mpAlarm.release();
			mpAlarm = null;
		}
	}

	public void onAlarmSettingsSave() {
		SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
		for (int i = 0; i < numberOfTimers; i++) {
			editor.putInt("alarmHours" + TIMERS[i], ((Spinner) findViewById(HOURS_SPINNERS[i])).getSelectedItemPosition());
			editor.putInt("alarmMinutes" + TIMERS[i], ((Spinner) findViewById(MINUTES_SPINNERS[i])).getSelectedItemPosition());
		}
		editor.putInt("alarmMusic", spinnerAlarmMusic.getSelectedItemPosition());
		editor.commit();
		stopPreview();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopPreview();
	}

	/** Saves every choice, then slides out to the right, the mirror of how the page came in. */
	@Override
	public void onBackPressed() {
		onAlarmSettingsSave();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				overridePendingTransition(0, R.animator.slide_out_right);
			}
		}, 250);
	}
}
