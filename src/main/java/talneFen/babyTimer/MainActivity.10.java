package talneFen.babyTimer;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where the alarm sound, the alarm music and five hour/minute pairs are picked from
 * spinners. Every choice is saved as a spinner position and read back when the spinners are set
 * up.
 */
public class MainActivity extends LocalAdvertisingActivity implements View.OnLongClickListener, SurfaceHolder.Callback {

	// Alarm Sounds
	private Spinner soundSpinner;
	/**
	 * Position in soundSpinner, saved under "soundNumber".
	 */
	private int soundNumber;

	private Spinner spinnerHours1;
	private int alarmHours1;
	private Spinner spinnerHours2;
	private int alarmHours2;
	private Spinner spinnerHours3;
	private int alarmHours3;
	private Spinner spinnerHours4;
	private int alarmHours4;
	private Spinner spinnerHours9;
	private int alarmHours9;
	private Spinner spinnerMinutes1;
	private int alarmMinutes1;
	private Spinner spinnerMinutes2;
	private int alarmMinutes2;
	private Spinner spinnerMinutes3;
	private int alarmMinutes3;
	private Spinner spinnerMinutes4;
	private int alarmMinutes4;
	private Spinner spinnerMinutes9;
	private int alarmMinutes9;

	// Alarm Music selection
	private Spinner spinnerAlarmMusic;
	/**
	 * Position in spinnerAlarmMusic, saved under "alarmMusic".
	 */
	private int alarmMusic;

	private List<String> SpinnerAlarmArray;
	private List<String> SpinnerMusicArray;
	
	/**
	 * Player for the chosen alarm music, or null when none is held. The music listener releases it
	 * and sets it back to null.
	 */
	MediaPlayer mpAlarm;

	View view;
	/**
	 * When true, a new sound choice restarts the playing music.
	 */
	private boolean musicOn;


	/**
	 * Fills the list bound to the spinnerAlarmMusic view with seven entries, positions 0 to 6.
	 */
	public void setProAlarmSpinnerValues(){
		 
		//0 - 6 Alarm sounds.

		// Setting Alarm sounds 
		 SpinnerAlarmArray = new ArrayList<String>();
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_0));
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_1));
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_2));
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_3));		 
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_4));		 
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_5));
		 SpinnerAlarmArray.add(getString(R.string.alarm_sound_6));

		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpinnerAlarmArray);
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		 // This spinner's listener stores the chosen position under "alarmMusic", so changing the
		 // order of this list changes what saved values mean.
		 Spinner Items = (Spinner) findViewById(R.id.spinnerAlarmMusic);
		 Items.setAdapter(adapter);

	}


	/**
	 * Fills the list bound to the soundSpinner view with six entries, positions 0 to 5.
	 */
	public void setProMusicSpinnerValues(){
		 
		//0 - 5 Alarm music.

		// Setting Alarm music 
		 SpinnerMusicArray = new ArrayList<String>();
		 SpinnerMusicArray.add(getString(R.string.music_0));
		 SpinnerMusicArray.add(getString(R.string.music_1));
		 SpinnerMusicArray.add(getString(R.string.music_2));
		 SpinnerMusicArray.add(getString(R.string.music_3));		 
		 SpinnerMusicArray.add(getString(R.string.music_4));		 
		 SpinnerMusicArray.add(getString(R.string.music_5));

		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SpinnerMusicArray);
		 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		 // This spinner's listener stores the chosen position under "soundNumber", so the order of
		 // this list must stay fixed.
		 Spinner Items = (Spinner) findViewById(R.id.soundSpinner);
		 Items.setAdapter(adapter);

	}
	
	
    /**
     * Finds the spinners, restores their saved positions and adds listeners that save each new
     * choice. The adapters must already be set, because setSelection only picks among items the
     * spinner already has.
     */
    private void configureTabletSpinners(){
		// Restore preferences
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);

    	// Tablet Spinners
		soundSpinner = (Spinner) findViewById(R.id.soundSpinner);
		spinnerHours1 = (Spinner)findViewById(R.id.spinnerHours1);
		spinnerHours2 = (Spinner)findViewById(R.id.spinnerHours2);
		spinnerHours3 = (Spinner)findViewById(R.id.spinnerHours3);
		spinnerHours4 = (Spinner)findViewById(R.id.spinnerHours4);
		spinnerHours9 = (Spinner)findViewById(R.id.spinnerHours9);
		spinnerMinutes1 = (Spinner)findViewById(R.id.spinnerMinutes1);
		spinnerMinutes2 = (Spinner)findViewById(R.id.spinnerMinutes2);
		spinnerMinutes3 = (Spinner)findViewById(R.id.spinnerMinutes3);
		spinnerMinutes4 = (Spinner)findViewById(R.id.spinnerMinutes4);
		spinnerMinutes9 = (Spinner)findViewById(R.id.spinnerMinutes9);
		spinnerAlarmMusic = (Spinner)findViewById(R.id.spinnerAlarmMusic);
			
		// This value is read from the default preferences, not "MyPrefsFile". 0002 is an octal
		// literal equal to 2, so the default is the third entry.
		soundNumber = PreferenceManager.getDefaultSharedPreferences(this).getInt("soundNumber", 0002);
	    
		// A missing key gives 0, the first entry of each spinner.
		alarmHours1 = settings.getInt("alarmHours1",0);
		alarmHours2 = settings.getInt("alarmHours2",0);
		alarmHours3 = settings.getInt("alarmHours3",0);
		alarmHours4 = settings.getInt("alarmHours4",0);
		alarmHours9 = settings.getInt("alarmHours9",0);
		alarmMinutes1  = settings.getInt("alarmMinutes1",0);
		alarmMinutes2  = settings.getInt("alarmMinutes2",0);
		alarmMinutes3  = settings.getInt("alarmMinutes3",0);
		alarmMinutes4  = settings.getInt("alarmMinutes4",0);
		alarmMinutes9  = settings.getInt("alarmMinutes9",0);
		
		// 0003 is an octal literal, so the default is position 3.
		alarmMusic = settings.getInt("alarmMusic",0003);
		
		// Saved values are positions, not hours or minutes. They stay valid only while each
		// spinner's list keeps its order and length.
		soundSpinner.setSelection(soundNumber);
		spinnerHours1.setSelection(alarmHours1);
		spinnerHours2.setSelection(alarmHours2);
		spinnerHours3.setSelection(alarmHours3);
		spinnerHours4.setSelection(alarmHours4);
		spinnerHours9.setSelection(alarmHours9);
		spinnerMinutes1.setSelection(alarmMinutes1);
		spinnerMinutes2.setSelection(alarmMinutes2);
		spinnerMinutes3.setSelection(alarmMinutes3);
		spinnerMinutes4.setSelection(alarmMinutes4);
		spinnerMinutes9.setSelection(alarmMinutes9);
		spinnerAlarmMusic.setSelection(alarmMusic);
		
		// Tablet Spinner Listeners

		soundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			
			// On selecting a spinner item 
			@Override 
            public void onItemSelected(AdapterView<?> parent, final View view, int pos, long id) { 
				
				// Save soundNumber
		    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
		    		// Each listener opens a new editor and commits only its own key, so choices
		    		// made on other spinners are left as they were.
		    		SharedPreferences.Editor editor = settings.edit();
		    		// Read from the spinner, which here holds the same value as pos.
		    		soundNumber = soundSpinner.getSelectedItemPosition();
		    		editor.putInt("soundNumber", soundNumber);
		    	
				
		    		// Commit the edits!
		    		editor.commit();
				
		    		// Restart the music so the new sound is played
		    		if (musicOn == true) {
		        		// onMusic is called twice on purpose, once to stop the music and once to
		        		// start it with the new sound. One call alone would only stop it.
		        		onMusic(view);
		        		onMusic(view);
		    		}
		
            }	
			
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});

		spinnerHours1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		// Holds the position, not an hour value. Position 0 is also what a missing key
	    		// gives.
	    		alarmHours1 = spinnerHours1.getSelectedItemPosition();
	    		editor.putInt("alarmHours1", alarmHours1); 
	
				// Commit the edits!
	    		editor.commit();
				
				// Runs after commit() so that onResume reads the value just saved. commit() writes
				// the change before it returns.
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
		
		spinnerHours2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmHours2 = spinnerHours2.getSelectedItemPosition();
	    		editor.putInt("alarmHours2", alarmHours2); 
	
				// Commit the edits!
	    		editor.commit();
				
				// Runs after commit() so onResume sees the new value.
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});

		spinnerHours3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmHours3 = spinnerHours3.getSelectedItemPosition();
	    		editor.putInt("alarmHours3", alarmHours3); 

				// Commit the edits!
	    		editor.commit();

				// Runs after commit() so onResume sees the new value.
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
		
		spinnerHours4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmHours4 = spinnerHours4.getSelectedItemPosition();
	    		editor.putInt("alarmHours4", alarmHours4); 

				// Commit the edits!
	    		editor.commit();

				// Runs after commit() so onResume sees the new value.
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
		
		spinnerHours9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
		 
		// On selecting a spinner item 
		@Override 
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 
		
			// Save spinner sellections
    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
    		SharedPreferences.Editor editor = settings.edit();
    		alarmHours9 = spinnerHours9.getSelectedItemPosition();
    		editor.putInt("alarmHours9", alarmHours9); 
		
			// Commit the edits!
    		editor.commit();
			
			// Runs after commit() so onResume sees the new value.
			onResume();
		
		} 
		
		@Override 
		public void onNothingSelected(AdapterView<?> parent) {
		} 
		});
		
		spinnerMinutes1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMinutes1 = spinnerMinutes1.getSelectedItemPosition();
	    		editor.putInt("alarmMinutes1", alarmMinutes1); 
	
				// Commit the edits!
	    		editor.commit();
				
				// Runs after commit() so onResume sees the new value.
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
		
		spinnerMinutes2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
		// On selecting a spinner item 
		@Override 
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 
		
			// Save spinner sellections
    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
    		SharedPreferences.Editor editor = settings.edit();
    		alarmMinutes2 = spinnerMinutes2.getSelectedItemPosition();
    		editor.putInt("alarmMinutes2", alarmMinutes2); 
		
			// Commit the edits!
    		editor.commit();
			
			// Runs after commit() so onResume sees the new value.
			onResume();
		
		} 
		
		@Override 
		public void onNothingSelected(AdapterView<?> parent) {
		} 
		});

		spinnerMinutes3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMinutes3 = spinnerMinutes3.getSelectedItemPosition();
	    		editor.putInt("alarmMinutes3", alarmMinutes3); 
	
				// Commit the edits!
	    		editor.commit();
				
				// Runs after commit() so onResume sees the new value.
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});

		spinnerMinutes4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
		
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMinutes4 = spinnerMinutes4.getSelectedItemPosition();
	    		editor.putInt("alarmMinutes4", alarmMinutes4); 
	
				// Commit the edits!
	    		editor.commit();
				
				// Runs after commit() so onResume sees the new value.
				onResume();
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});
	
		spinnerMinutes9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMinutes9 = spinnerMinutes9.getSelectedItemPosition();
	    		editor.putInt("alarmMinutes9", alarmMinutes9); 
	
				// Commit the edits!
	    		editor.commit();
	
				// Runs after commit() so onResume sees the new value.
				onResume();
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 
		});

		// Save Alarm music spinner selection
		spinnerAlarmMusic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
			 
			// On selecting a spinner item 
			@Override 
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) { 

				// Save spinner sellections
	    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
	    		SharedPreferences.Editor editor = settings.edit();
	    		alarmMusic = spinnerAlarmMusic.getSelectedItemPosition();
	    		editor.putInt("alarmMusic", alarmMusic); 
	
				// Commit the edits!
	    		editor.commit();
				
	    		// Drop the player of the previously chosen alarm music
	    		if(mpAlarm!=null){
	    			// A released MediaPlayer must not be used again, since its methods then throw
	    			// IllegalStateException. The field is cleared so that a new player is made for
	    			// the new music.
	    			mpAlarm.release();
	    			mpAlarm=null;
	    		}
	
			} 
				
			@Override 
			public void onNothingSelected(AdapterView<?> parent) {
			} 

			
		});

    }
	
	
	
	@Override
	public boolean onLongClick(View view) {
		// Returning false leaves the long click unconsumed, so normal handling still runs.
		return false;
	}

}
