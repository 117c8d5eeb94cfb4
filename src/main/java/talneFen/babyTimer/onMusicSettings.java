/*
 * Settings screen that loads saved preferences into five checkboxes and a sound spinner, lets the
 * user preview a looping sound, and writes every choice back when the back key is pressed. A
 * stored paid flag decides whether the spinner gets the six-entry list and whether the bath timer
 * and wakelock boxes can be changed. A single MediaPlayer field is shared by the preview, the
 * spinner listener, the save method and the pause and destroy callbacks, and each releases and
 * clears it before it is replaced or the screen goes away. Closing waits 250 ms after the save.
 */
package talneFen.babyTimer;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;


import java.util.ArrayList;
import java.util.List;

public class onMusicSettings extends LocalAdvertisingActivity {
	/**
	 * Same preferences file name as the first and sixth instructions pages, so the paid flag and
	 * settings are shared with them.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	private Spinner soundSpinner;
	private List<String> SpinnerArray;
	private CheckBox startPressedCountsCheckbox, hapticFeedbackCheckbox, loggingEnabledCheckbox, addBathTimerCheckbox, enableWakelockCheckbox;
	private Button saveButton, cancelButton, playButton;
	private boolean userWantsHapticFeedback, userWantsStartPressedCounts, userWantsLoggingEnabled, userWantsAddBathTimer, userWantsEnableWakelock, musicChecked, whiteNoiseChecked, userHasPaidForNightlightAndNoAds;
	/**
	 * Spinner position, also the case value in onAlarmPlay; stored under "soundNumber" with a
	 * default of 2.
	 */
	private int soundNumber;
	/**
	 * Preview player; null whenever nothing is previewing, and every path that replaces or
	 * abandons it releases it first.
	 */
	MediaPlayer mpSound;
	String whiteNoiseString, musicString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// Read before getMusicSpinnerValue, which needs this flag to clamp the stored sound.
		userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
		getMusicSpinnerValue();
		// The paid spinner list is installed after this, because it looks the spinner up by id and
		// needs the layout in place.
		setContentView(R.layout.music_settings);
		if (userHasPaidForNightlightAndNoAds){
			setProMusicSpinnerValues();
		}
		// Defaults for keys never saved: haptics, start-pressed counts, logging and wakelock on,
		// bath timer off.
		userWantsHapticFeedback = settings.getBoolean("userWantsHapticFeedback", true);
		userWantsStartPressedCounts = settings.getBoolean("userWantsStartPressedCounts", true);
		userWantsAddBathTimer = settings.getBoolean("userWantsAddBathTimer", false);
		userWantsLoggingEnabled = settings.getBoolean("userWantsLoggingEnabled", true);
		userWantsEnableWakelock = settings.getBoolean("userWantsEnableWakelock", true);
		
		hapticFeedbackCheckbox = (CheckBox) findViewById(R.id.haptic_feedback_enabled);
		if (userWantsHapticFeedback){
			hapticFeedbackCheckbox.setChecked(true);
		}
		else{
			hapticFeedbackCheckbox.setChecked(false);
		}
		
		startPressedCountsCheckbox = (CheckBox) findViewById(R.id.start_pressed_counts);
		if (userWantsStartPressedCounts){
			startPressedCountsCheckbox.setChecked(true);
		}
		else{
			startPressedCountsCheckbox.setChecked(false);
		}
		
		addBathTimerCheckbox = (CheckBox) findViewById(R.id.add_bath_timer);
		if (userWantsAddBathTimer){
			addBathTimerCheckbox.setChecked(true);
		}
		else{
			addBathTimerCheckbox.setChecked(false);
		}

		enableWakelockCheckbox = (CheckBox) findViewById(R.id.enable_wakelock);
		if (userWantsEnableWakelock){
			enableWakelockCheckbox.setChecked(true);
		}
		else{
			enableWakelockCheckbox.setChecked(false);
		}
		
		loggingEnabledCheckbox = (CheckBox) findViewById(R.id.logging_enabled);
		if (userWantsLoggingEnabled){
			loggingEnabledCheckbox.setChecked(true);
		}
		else{
			loggingEnabledCheckbox.setChecked(false);
		}
		
		if (userHasPaidForNightlightAndNoAds){
			addBathTimerCheckbox.setEnabled(true);
			addBathTimerCheckbox.setText(getString(R.string.add_bath_timer));
			enableWakelockCheckbox.setEnabled(true);
			enableWakelockCheckbox.setText(getString(R.string.enable_wakelock));
		}
		else{
			// Unpaid users cannot change these two boxes; they are forced to bath timer off and
			// wakelock on, and the save writes those forced values.
			addBathTimerCheckbox.setEnabled(false);
			addBathTimerCheckbox.setChecked(false);
			addBathTimerCheckbox.setText(getString(R.string.add_bath_timer_pro_feature));
			enableWakelockCheckbox.setEnabled(false);
			enableWakelockCheckbox.setChecked(true);
			enableWakelockCheckbox.setText(getString(R.string.enable_wakelock_pro_feature));
		}
		
		soundSpinner = (Spinner) findViewById(R.id.soundSpinner);
		// Position comes from getMusicSpinnerValue, so an unpaid user with a stored 5 starts on 2.
		soundSpinner.setSelection(soundNumber);
		soundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
				// Picking a different sound stops and frees any running preview.
				if (mpSound != null){
					mpSound.release();
					mpSound = null;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){
				//do nothing
			}
		});
	}

	
	/**
	 * Six entries from the music string resources, positions 0 to 5, matching the cases in
	 * onAlarmPlay.
	 */
	public void setProMusicSpinnerValues(){
		SpinnerArray = new ArrayList<String>();
		SpinnerArray.add(getString(R.string.music_0));
		SpinnerArray.add(getString(R.string.music_1));
		SpinnerArray.add(getString(R.string.music_2));
		SpinnerArray.add(getString(R.string.music_3));
		SpinnerArray.add(getString(R.string.music_4));
		SpinnerArray.add(getString(R.string.music_5));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpinnerArray); //selected item will look like a spinner set from XML
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner Items = (Spinner) findViewById(R.id.soundSpinner);
		Items.setAdapter(adapter);
	}
	
	public void getMusicSpinnerValue() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		soundNumber = settings.getInt("soundNumber", 2);
		if (!userHasPaidForNightlightAndNoAds){
			// Positions 4 and 5 are kept only for paid users; for example a stored 4 becomes 2
			// when the flag is false.
			if (soundNumber >= 4){
				soundNumber = 2;
			}
		}
	}
	
	/**
	 * Copies the spinner position and each checkbox state into the fields, writes all six values
	 * in one synchronous commit, then frees any preview so closing leaves no sound playing.
	 */
	public void onMusicSettingsSave() {
		soundSpinner = (Spinner) findViewById(R.id.soundSpinner);
		soundNumber = soundSpinner.getSelectedItemPosition();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();	//Settings.edit() allows it to be written out to the preferences file
		if (hapticFeedbackCheckbox.isChecked()) {
			userWantsHapticFeedback = true;
		}	else {
			userWantsHapticFeedback = false;
		}
		if (startPressedCountsCheckbox.isChecked()) {
			userWantsStartPressedCounts = true;
		}	else {
			userWantsStartPressedCounts = false;
		}
		if (addBathTimerCheckbox.isChecked()) {
			userWantsAddBathTimer = true;
		}	else {
			userWantsAddBathTimer = false;
		}
		if (enableWakelockCheckbox.isChecked()) {
			userWantsEnableWakelock = true;
		}	else {
			userWantsEnableWakelock = false;
		}
		if (loggingEnabledCheckbox.isChecked()) {
			userWantsLoggingEnabled = true;
		}	else {
			userWantsLoggingEnabled = false;
		}
		editor.putBoolean("userWantsHapticFeedback", userWantsHapticFeedback);
		editor.putBoolean("userWantsStartPressedCounts", userWantsStartPressedCounts);
		editor.putBoolean("userWantsAddBathTimer", userWantsAddBathTimer);
		editor.putBoolean("userWantsLoggingEnabled", userWantsLoggingEnabled);
		editor.putBoolean("userWantsEnableWakelock", userWantsEnableWakelock);
		editor.putInt("soundNumber", soundNumber);
		editor.commit();
		if (mpSound !=null){
			mpSound.release();
			mpSound = null;
		}
	}
	
	/**
	 * Each checkbox handler pulses only while the haptic box is checked, so that preference takes
	 * effect at once, before it is saved.
	 */
	public void onLoggingEnabledCheckbox(View view){
		if (hapticFeedbackCheckbox.isChecked()) {
			startPressedCountsCheckbox.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}
	
	public void onStartPressedCountsCheckbox(View view){
		if (hapticFeedbackCheckbox.isChecked()) {
			startPressedCountsCheckbox.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}

	/**
	 * The box has already toggled when this runs, so turning haptics on gives a pulse and turning
	 * them off gives none.
	 */
	public void onHapticFeedbackEnabledCheckbox(View view){
		if (hapticFeedbackCheckbox.isChecked()) {
			hapticFeedbackCheckbox.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}

	public void onAddBathTimerCheckbox(View view){
		if (hapticFeedbackCheckbox.isChecked()) {
			hapticFeedbackCheckbox.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}
	
	public void onEnableWakelockCheckbox(View view){
		if (hapticFeedbackCheckbox.isChecked()) {
			hapticFeedbackCheckbox.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
	}
	
	/**
	 * Frees any earlier preview first so at most one player exists.
	 */
	public void onAlarmPlay(View view){
		if (mpSound !=null){
			mpSound.release();
			mpSound = null;
		}
		soundSpinner = (Spinner) findViewById(R.id.soundSpinner);
		soundNumber = soundSpinner.getSelectedItemPosition();
		// Position selects a raw sound, e.g. 3 plays waves_crashing; any position outside 0 to 5
		// falls back to rain.
		switch(soundNumber) {
		case 0:
			mpSound = MediaPlayer.create(this, R.raw.white_noise);
			break;
		case 1:
			mpSound = MediaPlayer.create(this, R.raw.rain);
			break;
		case 2:
			mpSound = MediaPlayer.create(this, R.raw.storm);
			break;
		case 3:
			mpSound = MediaPlayer.create(this, R.raw.waves_crashing);
			break;
		case 4:
			mpSound = MediaPlayer.create(this, R.raw.cricket);
			break;
		case 5:
			mpSound = MediaPlayer.create(this, R.raw.heartbeat);
			break;
		default:
			mpSound = MediaPlayer.create(this, R.raw.rain);
		}
		if (hapticFeedbackCheckbox.isChecked()) {
			playButton = (Button) findViewById(R.id.play);	
			playButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		// Playback repeats until the selection changes, the screen pauses, or the save runs.
		mpSound.start();
		mpSound.setLooping(true);
	}
	    
	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Called on every resume, not only on create, so the base class's banner display runs each
		// time the screen returns to the foreground.
		displayLocalBannerAd();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		if (mpSound!=null) {
			mpSound.release();
			mpSound = null;
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The null check makes this do nothing when onPause has already released the player.
		if (mpSound!=null) {
			mpSound.release();
			mpSound = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Saves before closing; the default back handling is never called, so the screen closes
		// only when the delayed task runs 250 ms later on the main thread.
		onMusicSettingsSave();
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				// No enter animation; this screen slides out to the left.
				overridePendingTransition(0, R.animator.slide_out_left);
		    }
		}, 250);
	}
	
}
