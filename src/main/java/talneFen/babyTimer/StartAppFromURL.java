/*
 * Acts as a launch step that either imports timer state from a view link or restores saved state,
 * then hands control to MainActivity and closes itself. onCreate inflates the layout and calls
 * checkIfAppLaunchedFromDeviceSyncScreen, which does all the work in one pass. Every value is kept
 * twice: under a live key, and under the same key prefixed with "restart". The link path writes
 * both copies from the query parameters, while an ordinary start copies each restart key back over
 * its live key. Slots 1 to 4 and 9 are handled on both paths; slots 5 to 8, 10 and the two baby
 * names only when the app_single_or_twin string resource reads "twin".
 */
package talneFen.babyTimer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Button;

/**
 * Keeps all persistent data in the preferences file named by PREFS_NAME and touches it only
 * through the single method that onCreate calls.
 */
public class StartAppFromURL extends Activity {

	/**
	 * Name of the private preferences file shared by the link import and the restore path; every
	 * read and write in this class goes through it.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	private Button continueButton; 
	
	// This method checks whether app was launched from the device sync screen
	
		public void checkIfAppLaunchedFromDeviceSyncScreen() {
			// Both paths stage their writes on this one editor, so nothing reaches the preferences
			// file until commit is called; a path that never reaches commit leaves the file
			// exactly as it was.
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();


			Intent intent = getIntent();
			String action = intent.getAction();		    				 			
			// Only ACTION_VIEW counts as a link launch; a launcher start or any other action falls
			// to the restore branch, and so does an intent with no action, because equals on the
			// constant returns false for null.
			if (Intent.ACTION_VIEW.equals(action)) {				
				Uri data = intent.getData();	
	
				// getData may be null even for a view intent, and getQueryParameter needs a
				// hierarchical URI; with a null or opaque URI nothing is imported and nothing is
				// restored, and the method goes straight to starting MainActivity.
				if (data != null && data.isHierarchical()) {
				// Integer and long fields are parsed strictly: a missing parameter makes
				// getQueryParameter return null, and the parse of null throws
				// NumberFormatException, as does a non-numeric value. So one bad count, hour,
				// minute, chronometer or snooze field aborts the whole import before commit. For
				// example "tsb1p=3" stores 3, but "tsb1p=3x" or an omitted "ah9" discards every
				// value staged so far.
				try {
					// Each count goes under its live key here and under its restart copy a few
					// lines below, both from the same parameter, so tsb2p=5 puts 5 in both
					// timesStartButton2Pushed and restarttimesStartButton2Pushed.
					editor.putInt("timesStartButton1Pushed", Integer.parseInt(data.getQueryParameter("tsb1p")));
					editor.putInt("timesStartButton2Pushed", Integer.parseInt(data.getQueryParameter("tsb2p")));
					editor.putInt("timesStartButton3Pushed", Integer.parseInt(data.getQueryParameter("tsb3p")));
					editor.putInt("timesStartButton4Pushed", Integer.parseInt(data.getQueryParameter("tsb4p")));
					editor.putInt("timesStartButton9Pushed", Integer.parseInt(data.getQueryParameter("tsb9p")));

					// These restart copies are what the restore branch reads back on later
					// ordinary launches, so a successful import becomes the state that each later
					// non-link start returns to.
					editor.putInt("restarttimesStartButton1Pushed", Integer.parseInt(data.getQueryParameter("tsb1p")));
					editor.putInt("restarttimesStartButton2Pushed", Integer.parseInt(data.getQueryParameter("tsb2p")));
					editor.putInt("restarttimesStartButton3Pushed", Integer.parseInt(data.getQueryParameter("tsb3p")));
					editor.putInt("restarttimesStartButton4Pushed", Integer.parseInt(data.getQueryParameter("tsb4p")));
					editor.putInt("restarttimesStartButton9Pushed", Integer.parseInt(data.getQueryParameter("tsb9p")));
				    			
					// Hours and minutes are stored as given with no range check, so "ah1=27" or
					// "am1=-5" is saved unchanged; only the parse itself can fail.
					editor.putInt("alarmHours1", Integer.parseInt(data.getQueryParameter("ah1")));				
					editor.putInt("alarmHours2", Integer.parseInt(data.getQueryParameter("ah2")));
					editor.putInt("alarmHours3", Integer.parseInt(data.getQueryParameter("ah3")));
					editor.putInt("alarmHours4", Integer.parseInt(data.getQueryParameter("ah4")));
					editor.putInt("alarmHours9", Integer.parseInt(data.getQueryParameter("ah9")));

					editor.putInt("restartalarmHours1", Integer.parseInt(data.getQueryParameter("ah1")));				
					editor.putInt("restartalarmHours2", Integer.parseInt(data.getQueryParameter("ah2")));
					editor.putInt("restartalarmHours3", Integer.parseInt(data.getQueryParameter("ah3")));
					editor.putInt("restartalarmHours4", Integer.parseInt(data.getQueryParameter("ah4")));
					editor.putInt("restartalarmHours9", Integer.parseInt(data.getQueryParameter("ah9")));
					
					editor.putInt("alarmMinutes1", Integer.parseInt(data.getQueryParameter("am1")));				
					editor.putInt("alarmMinutes2", Integer.parseInt(data.getQueryParameter("am2")));
					editor.putInt("alarmMinutes3", Integer.parseInt(data.getQueryParameter("am3")));
					editor.putInt("alarmMinutes4", Integer.parseInt(data.getQueryParameter("am4")));
					editor.putInt("alarmMinutes9", Integer.parseInt(data.getQueryParameter("am9")));

					editor.putInt("restartalarmMinutes1", Integer.parseInt(data.getQueryParameter("am1")));				
					editor.putInt("restartalarmMinutes2", Integer.parseInt(data.getQueryParameter("am2")));
					editor.putInt("restartalarmMinutes3", Integer.parseInt(data.getQueryParameter("am3")));
					editor.putInt("restartalarmMinutes4", Integer.parseInt(data.getQueryParameter("am4")));
					editor.putInt("restartalarmMinutes9", Integer.parseInt(data.getQueryParameter("am9")));
				
				    // Boolean fields never abort the import. Boolean.valueOf returns true only for
				    // "true" in any letter case and false for anything else, including a missing
				    // parameter. So "sbo1=TRUE" turns the flag on, while "sbo1=1" or no sbo1 at
				    // all turns it off.
				    editor.putBoolean("startButtonOn1", Boolean.valueOf(data.getQueryParameter("sbo1")));
				
				    editor.putBoolean("startButtonOn2", Boolean.valueOf(data.getQueryParameter("sbo2")));
				
				    editor.putBoolean("startButtonOn3", Boolean.valueOf(data.getQueryParameter("sbo3")));

				    editor.putBoolean("startButtonOn4", Boolean.valueOf(data.getQueryParameter("sbo4")));
			
				    editor.putBoolean("startButtonOn9", Boolean.valueOf(data.getQueryParameter("sbo9")));						

				    editor.putBoolean("restartstartButtonOn1", Boolean.valueOf(data.getQueryParameter("sbo1")));
					
				    editor.putBoolean("restartstartButtonOn2", Boolean.valueOf(data.getQueryParameter("sbo2")));
					
				    editor.putBoolean("restartstartButtonOn3", Boolean.valueOf(data.getQueryParameter("sbo3")));

				    editor.putBoolean("restartstartButtonOn4", Boolean.valueOf(data.getQueryParameter("sbo4")));
				
				    editor.putBoolean("restartstartButtonOn9", Boolean.valueOf(data.getQueryParameter("sbo9")));					
						    	
				    editor.putBoolean("alarmButtonOn1", Boolean.valueOf(data.getQueryParameter("sabo1")));
					
				    editor.putBoolean("alarmButtonOn2", Boolean.valueOf(data.getQueryParameter("sabo2")));
					
				    editor.putBoolean("alarmButtonOn3", Boolean.valueOf(data.getQueryParameter("sabo3")));

				    editor.putBoolean("alarmButtonOn4", Boolean.valueOf(data.getQueryParameter("sabo4")));
				
				    editor.putBoolean("alarmButtonOn9", Boolean.valueOf(data.getQueryParameter("sabo9")));	
				   
				    editor.putBoolean("restartalarmButtonOn1", Boolean.valueOf(data.getQueryParameter("sabo1")));
					
				    editor.putBoolean("restartalarmButtonOn2", Boolean.valueOf(data.getQueryParameter("sabo2")));
					
				    editor.putBoolean("restartalarmButtonOn3", Boolean.valueOf(data.getQueryParameter("sabo3")));

				    editor.putBoolean("restartalarmButtonOn4", Boolean.valueOf(data.getQueryParameter("sabo4")));
				
				    editor.putBoolean("restartalarmButtonOn9", Boolean.valueOf(data.getQueryParameter("sabo9")));			

					// Chronometer starts and snooze times go through Long.valueOf, which fails
					// like the int parses on a missing or non-numeric value; the long range also
					// accepts values beyond the int limit, such as 3000000000.
					editor.putLong("myChronometerStartTimeRealTime1", Long.valueOf(data.getQueryParameter("mcstrt1")));
					editor.putLong("myChronometerStartTimeRealTime2", Long.valueOf(data.getQueryParameter("mcstrt2")));
					editor.putLong("myChronometerStartTimeRealTime3", Long.valueOf(data.getQueryParameter("mcstrt3")));
					editor.putLong("myChronometerStartTimeRealTime4", Long.valueOf(data.getQueryParameter("mcstrt4")));
					editor.putLong("myChronometerStartTimeRealTime9", Long.valueOf(data.getQueryParameter("mcstrt9")));

					editor.putLong("restartmyChronometerStartTimeRealTime1", Long.valueOf(data.getQueryParameter("mcstrt1")));
					editor.putLong("restartmyChronometerStartTimeRealTime2", Long.valueOf(data.getQueryParameter("mcstrt2")));
					editor.putLong("restartmyChronometerStartTimeRealTime3", Long.valueOf(data.getQueryParameter("mcstrt3")));
					editor.putLong("restartmyChronometerStartTimeRealTime4", Long.valueOf(data.getQueryParameter("mcstrt4")));
					editor.putLong("restartmyChronometerStartTimeRealTime9", Long.valueOf(data.getQueryParameter("mcstrt9")));
	
					editor.putLong("snoozeTimeInMilis1", Long.valueOf(data.getQueryParameter("stim1")));
					editor.putLong("snoozeTimeInMilis2", Long.valueOf(data.getQueryParameter("stim2")));
					editor.putLong("snoozeTimeInMilis3", Long.valueOf(data.getQueryParameter("stim3")));
					editor.putLong("snoozeTimeInMilis4", Long.valueOf(data.getQueryParameter("stim4")));
					editor.putLong("snoozeTimeInMilis9", Long.valueOf(data.getQueryParameter("stim9")));

					editor.putLong("restartsnoozeTimeInMilis1", Long.valueOf(data.getQueryParameter("stim1")));
					editor.putLong("restartsnoozeTimeInMilis2", Long.valueOf(data.getQueryParameter("stim2")));
					editor.putLong("restartsnoozeTimeInMilis3", Long.valueOf(data.getQueryParameter("stim3")));
					editor.putLong("restartsnoozeTimeInMilis4", Long.valueOf(data.getQueryParameter("stim4")));
					editor.putLong("restartsnoozeTimeInMilis9", Long.valueOf(data.getQueryParameter("stim9")));
				
					// The two side flags carry no slot number and are read from lbo and rbo
					// whatever the twin setting is; like the other booleans they become false when
					// absent.
					editor.putBoolean("leftBreastOn", Boolean.valueOf(data.getQueryParameter("lbo")));
					editor.putBoolean("rightBreastOn", Boolean.valueOf(data.getQueryParameter("rbo")));	
					editor.putBoolean("restartleftBreastOn", Boolean.valueOf(data.getQueryParameter("lbo")));
					editor.putBoolean("restartrightBreastOn", Boolean.valueOf(data.getQueryParameter("rbo")));					

					// The twin check reads a build resource, not anything in the link. A single
					// build ignores tsb5p, bn1234 and the other twin parameters even when present.
					// A twin build requires every numeric twin parameter and aborts the whole
					// import if any one is missing.
					if (getString(R.string.app_single_or_twin).equals("twin")){
						editor.putInt("timesStartButton5Pushed", Integer.parseInt(data.getQueryParameter("tsb5p")));
						editor.putInt("timesStartButton6Pushed", Integer.parseInt(data.getQueryParameter("tsb6p")));
						editor.putInt("timesStartButton7Pushed", Integer.parseInt(data.getQueryParameter("tsb7p")));
						editor.putInt("timesStartButton8Pushed", Integer.parseInt(data.getQueryParameter("tsb8p")));
						editor.putInt("timesStartButton10Pushed", Integer.parseInt(data.getQueryParameter("tsb10p")));						

						editor.putInt("restarttimesStartButton5Pushed", Integer.parseInt(data.getQueryParameter("tsb5p")));
						editor.putInt("restarttimesStartButton6Pushed", Integer.parseInt(data.getQueryParameter("tsb6p")));
						editor.putInt("restarttimesStartButton7Pushed", Integer.parseInt(data.getQueryParameter("tsb7p")));
						editor.putInt("restarttimesStartButton8Pushed", Integer.parseInt(data.getQueryParameter("tsb8p")));
						editor.putInt("restarttimesStartButton10Pushed", Integer.parseInt(data.getQueryParameter("tsb10p")));
						
						editor.putInt("alarmHours5", Integer.parseInt(data.getQueryParameter("ah5")));
						editor.putInt("alarmHours6", Integer.parseInt(data.getQueryParameter("ah6")));
						editor.putInt("alarmHours7", Integer.parseInt(data.getQueryParameter("ah7")));
						editor.putInt("alarmHours8", Integer.parseInt(data.getQueryParameter("ah8")));
						editor.putInt("alarmHours10", Integer.parseInt(data.getQueryParameter("ah10")));

						editor.putInt("restartalarmHours5", Integer.parseInt(data.getQueryParameter("ah5")));
						editor.putInt("restartalarmHours6", Integer.parseInt(data.getQueryParameter("ah6")));
						editor.putInt("restartalarmHours7", Integer.parseInt(data.getQueryParameter("ah7")));
						editor.putInt("restartalarmHours8", Integer.parseInt(data.getQueryParameter("ah8")));
						editor.putInt("restartalarmHours10", Integer.parseInt(data.getQueryParameter("ah10")));
						
						editor.putInt("alarmMinutes5", Integer.parseInt(data.getQueryParameter("am5")));				
						editor.putInt("alarmMinutes6", Integer.parseInt(data.getQueryParameter("am6")));
						editor.putInt("alarmMinutes7", Integer.parseInt(data.getQueryParameter("am7")));
						editor.putInt("alarmMinutes8", Integer.parseInt(data.getQueryParameter("am8")));
						editor.putInt("alarmMinutes10", Integer.parseInt(data.getQueryParameter("am10")));
						
						editor.putInt("restartalarmMinutes5", Integer.parseInt(data.getQueryParameter("am5")));				
						editor.putInt("restartalarmMinutes6", Integer.parseInt(data.getQueryParameter("am6")));
						editor.putInt("restartalarmMinutes7", Integer.parseInt(data.getQueryParameter("am7")));
						editor.putInt("restartalarmMinutes8", Integer.parseInt(data.getQueryParameter("am8")));
						editor.putInt("restartalarmMinutes10", Integer.parseInt(data.getQueryParameter("am10")));
						
					    // Twin start and alarm flags follow the same rule as slots 1 to 4 and 9:
					    // anything other than "true" in some letter case, including absence,
					    // stores false.
					    editor.putBoolean("startButtonOn5", Boolean.valueOf(data.getQueryParameter("sbo5")));
						
					    editor.putBoolean("startButtonOn6", Boolean.valueOf(data.getQueryParameter("sbo6")));
						
					    editor.putBoolean("startButtonOn7", Boolean.valueOf(data.getQueryParameter("sbo7")));

					    editor.putBoolean("startButtonOn8", Boolean.valueOf(data.getQueryParameter("sbo8")));
					
					    editor.putBoolean("startButtonOn10", Boolean.valueOf(data.getQueryParameter("sbo10")));						

					    editor.putBoolean("restartstartButtonOn5", Boolean.valueOf(data.getQueryParameter("sbo5")));
						
					    editor.putBoolean("restartstartButtonOn6", Boolean.valueOf(data.getQueryParameter("sbo6")));
						
					    editor.putBoolean("restartstartButtonOn7", Boolean.valueOf(data.getQueryParameter("sbo7")));

					    editor.putBoolean("restartstartButtonOn8", Boolean.valueOf(data.getQueryParameter("sbo8")));
					
					    editor.putBoolean("restartstartButtonOn10", Boolean.valueOf(data.getQueryParameter("sbo10")));						
							    	
					    editor.putBoolean("alarmButtonOn5", Boolean.valueOf(data.getQueryParameter("sabo5")));
						
					    editor.putBoolean("alarmButtonOn6", Boolean.valueOf(data.getQueryParameter("sabo6")));
						
					    editor.putBoolean("alarmButtonOn7", Boolean.valueOf(data.getQueryParameter("sabo7")));

					    editor.putBoolean("alarmButtonOn8", Boolean.valueOf(data.getQueryParameter("sabo8")));
					
					    editor.putBoolean("alarmButtonOn10", Boolean.valueOf(data.getQueryParameter("sabo10")));	

					    editor.putBoolean("restartalarmButtonOn5", Boolean.valueOf(data.getQueryParameter("sabo5")));
						
					    editor.putBoolean("restartalarmButtonOn6", Boolean.valueOf(data.getQueryParameter("sabo6")));
						
					    editor.putBoolean("restartalarmButtonOn7", Boolean.valueOf(data.getQueryParameter("sabo7")));

					    editor.putBoolean("restartalarmButtonOn8", Boolean.valueOf(data.getQueryParameter("sabo8")));
					
					    editor.putBoolean("restartalarmButtonOn10", Boolean.valueOf(data.getQueryParameter("sabo10")));								
				    
						// Twin chronometer and snooze values use the same long parse, so a missing
						// mcstrt10 or stim5 discards the non-twin values staged above as well.
						editor.putLong("myChronometerStartTimeRealTime5", Long.valueOf(data.getQueryParameter("mcstrt5")));
						editor.putLong("myChronometerStartTimeRealTime6", Long.valueOf(data.getQueryParameter("mcstrt6")));
						editor.putLong("myChronometerStartTimeRealTime7", Long.valueOf(data.getQueryParameter("mcstrt7")));
						editor.putLong("myChronometerStartTimeRealTime8", Long.valueOf(data.getQueryParameter("mcstrt8")));
						editor.putLong("myChronometerStartTimeRealTime10", Long.valueOf(data.getQueryParameter("mcstrt10")));

						editor.putLong("restartmyChronometerStartTimeRealTime5", Long.valueOf(data.getQueryParameter("mcstrt5")));
						editor.putLong("restartmyChronometerStartTimeRealTime6", Long.valueOf(data.getQueryParameter("mcstrt6")));
						editor.putLong("restartmyChronometerStartTimeRealTime7", Long.valueOf(data.getQueryParameter("mcstrt7")));
						editor.putLong("restartmyChronometerStartTimeRealTime8", Long.valueOf(data.getQueryParameter("mcstrt8")));
						editor.putLong("restartmyChronometerStartTimeRealTime10", Long.valueOf(data.getQueryParameter("mcstrt10")));

						editor.putLong("snoozeTimeInMilis5", Long.valueOf(data.getQueryParameter("stim5")));
						editor.putLong("snoozeTimeInMilis6", Long.valueOf(data.getQueryParameter("stim6")));
						editor.putLong("snoozeTimeInMilis7", Long.valueOf(data.getQueryParameter("stim7")));
						editor.putLong("snoozeTimeInMilis8", Long.valueOf(data.getQueryParameter("stim8")));
						editor.putLong("snoozeTimeInMilis10", Long.valueOf(data.getQueryParameter("stim10")));

						editor.putLong("restartsnoozeTimeInMilis5", Long.valueOf(data.getQueryParameter("stim5")));
						editor.putLong("restartsnoozeTimeInMilis6", Long.valueOf(data.getQueryParameter("stim6")));
						editor.putLong("restartsnoozeTimeInMilis7", Long.valueOf(data.getQueryParameter("stim7")));
						editor.putLong("restartsnoozeTimeInMilis8", Long.valueOf(data.getQueryParameter("stim8")));
						editor.putLong("restartsnoozeTimeInMilis10", Long.valueOf(data.getQueryParameter("stim10")));
						
						// Baby names are stored as raw strings with no parsing, so they cannot
						// raise the exception; a missing bn1234 or bn5678 passes null to
						// putString.
						editor.putString("babyName1234", data.getQueryParameter("bn1234"));
						editor.putString("babyName5678", data.getQueryParameter("bn5678"));	
						editor.putString("restartbabyName1234", data.getQueryParameter("bn1234"));
						editor.putString("restartbabyName5678", data.getQueryParameter("bn5678"));	
					}

					
					

				// This flag is staged only after every parse has succeeded and is committed
				// together with the imported values. The restore branch neither sets nor clears
				// it, and nothing in this class clears it.
				editor.putBoolean("restartActivityBecauseAppOpenWhenUserStartedFromURL", true);							

				// commit writes synchronously and is reached only when no NumberFormatException
				// was thrown, which makes the import all or nothing.
				editor.commit();			
				} catch (NumberFormatException e) {
					// Incomplete or malformed sync link: keep the stored values
				}
				}

			}

			else {
				
		// Restore variables from SharedPrefs
				
					editor.putInt("timesStartButton1Pushed", settings.getInt("restarttimesStartButton1Pushed", 0));
					// Each live key takes its restart copy back, so any live value that differs
					// from its copy is overwritten on every ordinary start. When no copy exists
					// yet, counts, hours, minutes and snooze times fall back to 0 and on/off flags
					// to false. For example, a fresh install with no import gets
					// timesStartButton2Pushed = 0.
					editor.putInt("timesStartButton2Pushed", settings.getInt("restarttimesStartButton2Pushed", 0));
					editor.putInt("timesStartButton3Pushed", settings.getInt("restarttimesStartButton3Pushed", 0));
					editor.putInt("timesStartButton4Pushed", settings.getInt("restarttimesStartButton4Pushed", 0));
					editor.putInt("timesStartButton9Pushed", settings.getInt("restarttimesStartButton9Pushed", 0));
				    		
					editor.putInt("alarmHours1", settings.getInt("restartalarmHours1", 0));				
					editor.putInt("alarmHours2", settings.getInt("restartalarmHours2", 0));
					editor.putInt("alarmHours3", settings.getInt("restartalarmHours3", 0));
					editor.putInt("alarmHours4", settings.getInt("restartalarmHours4", 0));
					editor.putInt("alarmHours9", settings.getInt("restartalarmHours9", 0));
				
					editor.putInt("alarmMinutes1", settings.getInt("restartalarmMinutes1", 0));				
					editor.putInt("alarmMinutes2", settings.getInt("restartalarmMinutes2", 0));
					editor.putInt("alarmMinutes3", settings.getInt("restartalarmMinutes3", 0));
					editor.putInt("alarmMinutes4", settings.getInt("restartalarmMinutes4", 0));
					editor.putInt("alarmMinutes9", settings.getInt("restartalarmMinutes9", 0));
				
				    editor.putBoolean("startButtonOn1", settings.getBoolean("restartstartButtonOn1", false));
					
				    editor.putBoolean("startButtonOn2", settings.getBoolean("restartstartButtonOn2", false));
					
				    editor.putBoolean("startButtonOn3", settings.getBoolean("restartstartButtonOn3", false));
	
				    editor.putBoolean("startButtonOn4", settings.getBoolean("restartstartButtonOn4", false));
				
				    editor.putBoolean("startButtonOn9", settings.getBoolean("restartstartButtonOn9", false));
				    		    	
				    editor.putBoolean("alarmButtonOn1", settings.getBoolean("restartalarmButtonOn1", false));
					
				    editor.putBoolean("alarmButtonOn2", settings.getBoolean("restartalarmButtonOn2", false));
					
				    editor.putBoolean("alarmButtonOn3", settings.getBoolean("restartalarmButtonOn3", false));
		
				    editor.putBoolean("alarmButtonOn4", settings.getBoolean("restartalarmButtonOn4", false));
				
				    editor.putBoolean("alarmButtonOn9", settings.getBoolean("restartalarmButtonOn9", false));
				    			
					// A missing chronometer start falls back to SystemClock.elapsedRealtime() read
					// at this call rather than to 0, so a slot with no saved start gets the moment
					// of this launch as its start.
					editor.putLong("myChronometerStartTimeRealTime1", settings.getLong("restartmyChronometerStartTimeRealTime1", SystemClock.elapsedRealtime()));
					editor.putLong("myChronometerStartTimeRealTime2",settings.getLong("restartmyChronometerStartTimeRealTime2", SystemClock.elapsedRealtime()));
					editor.putLong("myChronometerStartTimeRealTime3", settings.getLong("restartmyChronometerStartTimeRealTime3", SystemClock.elapsedRealtime()));
					editor.putLong("myChronometerStartTimeRealTime4", settings.getLong("restartmyChronometerStartTimeRealTime4", SystemClock.elapsedRealtime()));
					editor.putLong("myChronometerStartTimeRealTime9", settings.getLong("restartmyChronometerStartTimeRealTime9", SystemClock.elapsedRealtime()));
	
					editor.putLong("snoozeTimeInMilis1", settings.getLong("restartsnoozeTimeInMilis1", 0));							
					editor.putLong("snoozeTimeInMilis2", settings.getLong("restartsnoozeTimeInMilis2", 0));
					editor.putLong("snoozeTimeInMilis3", settings.getLong("restartsnoozeTimeInMilis3", 0));
					editor.putLong("snoozeTimeInMilis4", settings.getLong("restartsnoozeTimeInMilis4", 0));
					editor.putLong("snoozeTimeInMilis9", settings.getLong("restartsnoozeTimeInMilis9", 0));
 				
					// The side flags are restored from their restart keys like everything else;
					// the restore only writes live keys and never changes a restart copy.
					editor.putBoolean("leftBreastOn", settings.getBoolean("restartleftBreastOn", false));
					editor.putBoolean("rightBreastOn", settings.getBoolean("restartrightBreastOn", false));	

					
					// This is the same resource check as in the link path, so in a single build
					// the twin keys are neither restored nor changed.
					if (getString(R.string.app_single_or_twin).equals("twin")){
						editor.putInt("timesStartButton5Pushed", settings.getInt("restarttimesStartButton5Pushed", 0));
						editor.putInt("timesStartButton6Pushed", settings.getInt("restarttimesStartButton6Pushed", 0));
						editor.putInt("timesStartButton7Pushed", settings.getInt("restarttimesStartButton7Pushed", 0));
						editor.putInt("timesStartButton8Pushed", settings.getInt("restarttimesStartButton8Pushed", 0));
						editor.putInt("timesStartButton10Pushed", settings.getInt("restarttimesStartButton10Pushed", 0));
						
						editor.putInt("alarmHours5", settings.getInt("restartalarmHours5", 0));
						editor.putInt("alarmHours6", settings.getInt("restartalarmHours6", 0));
						editor.putInt("alarmHours7", settings.getInt("restartalarmHours7", 0));
						editor.putInt("alarmHours8", settings.getInt("restartalarmHours8", 0));
						editor.putInt("alarmHours10", settings.getInt("restartalarmHours10", 0));
						
						editor.putInt("alarmMinutes5", settings.getInt("restartalarmMinutes5", 0));				
						editor.putInt("alarmMinutes6", settings.getInt("restartalarmMinutes6", 0));
						editor.putInt("alarmMinutes7", settings.getInt("restartalarmMinutes7", 0));
						editor.putInt("alarmMinutes8", settings.getInt("restartalarmMinutes8", 0));
						editor.putInt("alarmMinutes10", settings.getInt("restartalarmMinutes10", 0));
						
					    editor.putBoolean("startButtonOn5", settings.getBoolean("restartstartButtonOn5", false));
						
					    editor.putBoolean("startButtonOn6", settings.getBoolean("restartstartButtonOn6", false));
						
					    editor.putBoolean("startButtonOn7", settings.getBoolean("restartstartButtonOn7", false));

					    editor.putBoolean("startButtonOn8", settings.getBoolean("restartstartButtonOn8", false));
					
					    editor.putBoolean("startButtonOn10", settings.getBoolean("restartstartButtonOn10", false));	
					    		    	
					    editor.putBoolean("alarmButtonOn5", settings.getBoolean("restartalarmButtonOn5", false));
						
					    editor.putBoolean("alarmButtonOn6", settings.getBoolean("restartalarmButtonOn6", false));
						
					    editor.putBoolean("alarmButtonOn7", settings.getBoolean("restartalarmButtonOn7", false));

					    editor.putBoolean("alarmButtonOn8", settings.getBoolean("restartalarmButtonOn8", false));
					
					    editor.putBoolean("alarmButtonOn10", settings.getBoolean("restartalarmButtonOn10", false));		
					    				    
						editor.putLong("myChronometerStartTimeRealTime5", settings.getLong("restartmyChronometerStartTimeRealTime5", SystemClock.elapsedRealtime()));
						editor.putLong("myChronometerStartTimeRealTime6", settings.getLong("restartmyChronometerStartTimeRealTime6", SystemClock.elapsedRealtime()));
						editor.putLong("myChronometerStartTimeRealTime7", settings.getLong("restartmyChronometerStartTimeRealTime7", SystemClock.elapsedRealtime()));
						editor.putLong("myChronometerStartTimeRealTime8", settings.getLong("restartmyChronometerStartTimeRealTime8", SystemClock.elapsedRealtime()));
						editor.putLong("myChronometerStartTimeRealTime10", settings.getLong("restartmyChronometerStartTimeRealTime10", SystemClock.elapsedRealtime()));
		
						editor.putLong("snoozeTimeInMilis5", settings.getLong("restartsnoozeTimeInMilis5", 0));						
						editor.putLong("snoozeTimeInMilis6", settings.getLong("restartsnoozeTimeInMilis6", 0));
						editor.putLong("snoozeTimeInMilis7", settings.getLong("restartsnoozeTimeInMilis7", 0));
						editor.putLong("snoozeTimeInMilis8", settings.getLong("restartsnoozeTimeInMilis8", 0));
						editor.putLong("snoozeTimeInMilis10", settings.getLong("restartsnoozeTimeInMilis10", 0));
	 				
						// When no restart name is stored, both names fall back to the babyName
						// string resource instead of an empty value.
						editor.putString("babyName1234", settings.getString("restartbabyName1234", getString(R.string.babyName)));
						editor.putString("babyName5678", settings.getString("restartbabyName5678", getString(R.string.babyName)));
						
					}
				// The restore is committed unconditionally because none of these reads parses
				// text.
				editor.commit();
				
			}
		   	    
		   // MainActivity is started on every path, including a skipped or failed import. finish
		   // removes this activity, so Back from MainActivity does not return here.
		   Intent intentStartMainActivity = new Intent(this, MainActivity.class);			    
		   startActivity(intentStartMainActivity);	
		   this.finish();	
		   	    
		}
		
		/**
		 * The layout is set before the check runs; the check starts MainActivity and finishes this
		 * activity within onCreate itself.
		 */
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.startappfromurl);
	        
	        checkIfAppLaunchedFromDeviceSyncScreen();
		}
		
		/**
		 * onStart, onStop and onPause only forward to the framework and add no behavior of their
		 * own.
		 */
		@Override
		public void onStart() {
		    super.onStart();
		}
		
		@Override
		public void onStop() {
		    super.onStop();
		}
		
		@Override
		public void onPause() {
		    super.onPause();
		}

}
