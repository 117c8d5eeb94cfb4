package talneFen.babyTimer;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen that lists logged activities as table rows, one row per log index, newest first. Each row
 * has a date column and one column per activity type (bottle, diaper, sleep, medicine, bath).
 * Tapping a filled cell opens an edit dialog for that entry. All entry data is stored in
 * SharedPreferences under keys made of a field prefix plus the log index.
 */
public class Logging extends LocalAdvertisingActivity {
	private Button continueButton;
    private boolean userHasPaidForNightlightAndNoAds;
	/**
	 * Every key read or written on this screen, both the paid flag and the per-entry fields, lives
	 * in this one file, opened private to the app.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";   	//key for shared preferences file
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.logging);
	    
	    //***Retrieve user logging preferences***//
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// The flag is read only here, so a purchase made while this screen is open shows up only
		// in a new instance of the screen.
		userHasPaidForNightlightAndNoAds   = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
	    
		//***Determine If We Should Show Upgrade Button***//
		determineifweshouldshowupgradebutton();
		buildTable();		
	}
	
	
	
	//***Method Determine if user has paid for Nightlight already - if so do not display upgrade button***//
	public void determineifweshouldshowupgradebutton () {
		// When the flag is false the row keeps its layout visibility and the upgrade button stays
		// shown.
		if (userHasPaidForNightlightAndNoAds){
			//they have paid already
			TableRow tableRowUpgradeButtonRow = (TableRow)findViewById(R.id.upgradeButtonRow);
			// GONE removes the row from layout as well as hiding it, so the rows below move up.
			tableRowUpgradeButtonRow.setVisibility(View.GONE);
		}
	}
    
    
//***Method to Call Purchase Upgrade Activity - must determine if installed from google or amazon store***//
	public void startUpgrade(View view) {
		// The app_store string resource chooses the purchase screen. The match is exact and
		// case-sensitive, so any other value falls through to the not-available screen.
		if(getString(R.string.app_store).equals("google")) {
			// open the google upgrade activity
			Intent purchaseUpgrade = new Intent(this, PurchaseUpgrade.class);
			startActivity(purchaseUpgrade);
		} else if (getString(R.string.app_store).equals("amazon")) {
			// open the amazon upgrade activity
			Intent purchaseUpgradeAmazon = new Intent(this, PurchaseUpgradeAmazon.class);
			startActivity(purchaseUpgradeAmazon);		
		} else {
			// they didn't install from google or amazon so fall through to a page that tells them how to fix this
			Intent purchaseUpgradeNotAvailable = new Intent(this, PurchaseUpgradeNotAvailable.class);
			startActivity(purchaseUpgradeNotAvailable);		
		}
	    // Finishing removes this screen from the back stack. Coming back after an upgrade
	    // therefore creates a fresh instance, which rereads the paid flag in onCreate.
	    finish();
    }

    
    //***Method to Determine Which Log Number to Start With based on number of logged activities and how long ago***//
    //    this is based on free version restrictions                                                              //
    public int findStopNumberBasedOnDate(){
    	// Returns the lowest log index whose start time is inside the allowed window, and
    	// buildTable shows entries from the newest down to that index. If no entry is in the
    	// window, the result equals the entry count, and buildTable's loop from count-1 down to
    	// count runs zero times, so the table is empty.
    	int current = 0;
    	int currentFinal = 0;
		//these 2 values are where we stop displaying
	    long timeToGoBack;	 //how long ago
	    //get user data if they have purchased ability to look at 2 weeks of activities ***IF SO THIS LOGGING SCREEN***//
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		boolean userHasPaidForNightlightAndNoAds   = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
		
		// The two windows in milliseconds are 1000*60*60*24 = 86,400,000 for one day and
		// 86,400,000*14 = 1,209,600,000 for two weeks. Both are computed in int arithmetic before
		// widening to long. Any window longer than about 24.8 days passes Integer.MAX_VALUE
		// (2,147,483,647) and would need a long literal.
		if (!userHasPaidForNightlightAndNoAds) {
			// restrict logging history to 1 day
			timeToGoBack = 1000*60*60*24;
		} else {
			// no restrictions on logging history - give them 2 weeks
			timeToGoBack = 1000*60*60*24*14;
		}
		// The entry count, not an index. Entries are stored at indices 0 to count-1.
		int logNumberOfLoggedActivities      = settings.getInt("logNumberOfLoggedActivities", 0);
	    current = logNumberOfLoggedActivities;
	    // Stays at the count if no entry qualifies, which gives an empty table as described above.
	    currentFinal = current;
    	//logic - if log number is 50 and you last activity 2 days ago and restriction is 1 day we want to display n-1 but it doesn't exist we show where it stops
	    for (current = logNumberOfLoggedActivities-1; current>=0; current--){
			// A missing timestamp reads as 0 (the epoch), which is always outside the window.
			long logTimeStartButtonPushed         = settings.getLong("logTimeStartButtonPushed" + (current), 0);
			//logic to determine how old activities are and where to restrict display to.
			long now = System.currentTimeMillis();
			// Every index in the window overwrites currentFinal, and the loop runs downward, so
			// the lowest qualifying index wins. It does not stop at the first old entry. Example:
			// indices 0 and 2 in the window and index 1 outside it gives a result of 0, so index 1
			// is shown too. An entry exactly on the boundary is excluded because the comparison is
			// strict.
			if (now-timeToGoBack < logTimeStartButtonPushed) {
				currentFinal = current;
			}
    	}	
    	// Example with 5 entries where only indices 2, 3 and 4 are within the window: the result
    	// is 2, and the table shows rows 4, 3 and 2.
    	return currentFinal;
    }
    
    
 //***Dialog Show Function for Bottle***//
    public void showLoggingDialog1(final int currentFinal){
		//get user's preferences for logging dialog                                     
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//set context and layout
        final Dialog dialog = new Dialog(Logging.this); 
		//load the dialog contents
        dialog.setContentView(R.layout.logging_dialog_bottle);
        
        //***Set Title***//
        dialog.setTitle(R.string.log_data);
         
        //***Set up the object variables to use***//
		final int logNumberOfLoggedActivities = currentFinal;
		// All lookups use the dialog's view tree, not the activity's, because these controls exist
		// only in the dialog layout.
		final Spinner spinnerDialogBottleUnit   = (Spinner)dialog.findViewById(R.id.spinnerDialogBottleUnit); 
        final Spinner spinnerDialogBottleDrink  = (Spinner)dialog.findViewById(R.id.spinnerDialogBottleDrink);   
        final EditText editTextBottleAmount     = (EditText)dialog.findViewById(R.id.editTextBottleAmount);
        final EditText editTextDialogNotes      = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
        
		//set what is there now from database or default if nothing there yet
		editTextBottleAmount.setText(settings.getString("bottleAmount" + logNumberOfLoggedActivities, ""));
		editTextDialogNotes.setText(settings.getString("bottleNotes"+ logNumberOfLoggedActivities, ""));
        // Spinners are restored by stored position. Position 0 is used when nothing was saved yet.
        // If the spinner's item list is reordered, old entries will reselect a different item.
        spinnerDialogBottleUnit.setSelection(settings.getInt("bottleUnitItemAtPosition" + logNumberOfLoggedActivities, 0));
		spinnerDialogBottleDrink.setSelection(settings.getInt("bottleDrinkItemAtPosition" + logNumberOfLoggedActivities, 0));
       
        //***Save Button Name***//
   	    Button dialogButtonSave = (Button) dialog.findViewById(R.id.loggingSave);
   	    
       // if button is clicked, save data to shared preferences and update the table
        dialogButtonSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Reads the final values only when Save is pressed. Cancel writes nothing.
            	String bottleAmount = editTextBottleAmount.getText().toString();
            	String bottleNotes = editTextDialogNotes.getText().toString();
               	// The item text is stored for the table display, and the position (below) is
               	// stored to reselect the spinner. Both must stay in step.
               	String bottleUnit=spinnerDialogBottleUnit.getItemAtPosition(spinnerDialogBottleUnit.getSelectedItemPosition()).toString();
             	String bottleDrink=spinnerDialogBottleDrink.getItemAtPosition(spinnerDialogBottleDrink.getSelectedItemPosition()).toString();
             	//these are the integers of what items in the spinner are selected so we can set the spinners when we bring the dialog up again.
            	int bottleUnitItemAtPosition = spinnerDialogBottleUnit.getSelectedItemPosition();
            	int bottleDrinkItemAtPosition = spinnerDialogBottleDrink.getSelectedItemPosition();
           	    
            	//save data to shared preferences
           	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
           	    SharedPreferences.Editor editor = settings.edit(); //to put shared preferences
           	    // The key prefixes here must be the same ones buildTable reads for case 1, or
           	    // saved values will not appear in the table.
           	    editor.putString("bottleAmount" + logNumberOfLoggedActivities, bottleAmount);
           	    editor.putString("bottleNotes" + logNumberOfLoggedActivities, bottleNotes);
           	    editor.putString("bottleDrink" + logNumberOfLoggedActivities, bottleDrink);
           	    editor.putString("bottleUnit" + logNumberOfLoggedActivities, bottleUnit);
           	    editor.putInt("bottleUnitItemAtPosition" + logNumberOfLoggedActivities, bottleUnitItemAtPosition);
           	    editor.putInt("bottleDrinkItemAtPosition" + logNumberOfLoggedActivities, bottleDrinkItemAtPosition);
              	// commit writes synchronously, so the values are stored before the dialog closes
              	// and the cell is updated.
              	editor.commit(); 
         	   
          	    //remove dialog
                dialog.dismiss();
                //this section sets the text in the list item to what was put in the dialog - so user doesn't have to wait for refresh
        	    //get item we touched so that we can change the text in it once they click save
      	    	TextView currentTextView = (TextView)findViewById(currentFinal);
       	    	//begin create string to display
          	    if (bottleAmount.equals("")) {bottleAmount = "?";}
           	   	// Must produce the same text as buildTable case 1, so the cell looks the same
           	   	// before and after a rebuild. Example: amount "4" with unit "oz" and a note gives
           	   	// "4 oz*".
           	   	if (bottleUnit.equals("")) {bottleUnit = "?";}
        	   	String displayBottleString = bottleAmount + " " + bottleUnit;
        	   	if (!bottleNotes.equals("")){displayBottleString = displayBottleString + "*";}
       	    	//set the text
       	    	currentTextView.setText(displayBottleString);
            }
        });
        
        //Button name 
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.loggingCancel);
        
        //if cancel button is clicked, simply close the dialog
        dialogButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shows the dialog without blocking. The Save listener does all of the writing later.
        dialog.show();	
    }
    
    //***Dialog Show Function for Diaper***//
    public void showLoggingDialog2(final int currentFinal){
		//get user's preferences for logging dialog                                     
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// The log index of the tapped entry. It doubles as the view id of the tapped table cell.
		final int logNumberOfLoggedActivities = currentFinal;
		//set context and layout
        final Dialog dialog = new Dialog(Logging.this); 
		//load the dialog contents
        dialog.setContentView(R.layout.logging_dialog_diaper);
        
        //***Set Title***//
        dialog.setTitle(R.string.log_data);
        
        //***Set up object variables***//
        final EditText editTextDialogNotes             = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
		//set what is there now from database or default if nothing there yet
		editTextDialogNotes.setText(settings.getString("diaperNotes" + logNumberOfLoggedActivities, ""));
		//these are the pointers to the radio group and radio button ID for "what did you see?"
        final RadioGroup diaperContentsRadioGroup   = (RadioGroup)dialog.findViewById(R.id.logging_diaper_radio_group_diaper_contents);
        //this is the pointer to the radio group and radio button ID for "how much"
        final RadioGroup diaperAmountRadioGroup     = (RadioGroup)dialog.findViewById(R.id.logging_diaper_radio_group_diaper_amount);
		//we need to recero in on the selections so we have to find out which one that was chosen last.
		String diaperContents = settings.getString("diaperContents" + logNumberOfLoggedActivities, "");
		// Radio selections are restored by comparing the stored text with the current string
		// resources. If the resource text changes, for example under another locale, an old value
		// matches nothing and no button is checked.
		String diaperAmount = settings.getString("diaperAmount" + logNumberOfLoggedActivities, "");
		//then compare string (radio button name) with a corresponding value of the string array (of the same id in the xml) 
		if (diaperContents.equals(getString(R.string.logging_diaper_wet))) 	{diaperContentsRadioGroup.check(R.id.logging_diaper_wet);}			//wet diaper
		else if (diaperContents.equals(getString(R.string.logging_diaper_solid))) 	{diaperContentsRadioGroup.check(R.id.logging_diaper_solid);}		//solid diaper
		// Contents values are distinct strings, so at most one of these checks matches.
		if (diaperContents.equals(getString(R.string.logging_diaper_both))) 	{diaperContentsRadioGroup.check(R.id.logging_diaper_both);}			//wet and solid diaper
		if (diaperContents.equals(getString(R.string.logging_diaper_dry))) 	{diaperContentsRadioGroup.check(R.id.logging_diaper_dry);}			//dry diaper
		//now we do the same thing for amount as we did for contents
		if (diaperAmount.equals(getString(R.string.logging_diaper_little))) 	{diaperAmountRadioGroup.check(R.id.logging_diaper_little);}			//a little
		else if (diaperAmount.equals(getString(R.string.logging_diaper_average))) 	{diaperAmountRadioGroup.check(R.id.logging_diaper_average);}	//average
		// As with contents, at most one amount value matches.
		if (diaperAmount.equals(getString(R.string.logging_diaper_lot))) 	{diaperAmountRadioGroup.check(R.id.logging_diaper_lot);}			//a lot
		
		//***Save Button Name***//
    	Button dialogButtonSave = (Button) dialog.findViewById(R.id.loggingSave);
    	
		// if button is clicked, save data to shared preferences and update the table
        dialogButtonSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from what they saw
               	int idContents = diaperContentsRadioGroup.getCheckedRadioButtonId();
               	String diaperContents = "";	//initialize
               	// getCheckedRadioButtonId returns -1 when nothing is checked. No case matches, so
               	// an empty string is stored.
               	switch(idContents) {
               		case R.id.logging_diaper_wet:	
               			diaperContents = getString(R.string.logging_diaper_wet);
               	      	break;
               		case R.id.logging_diaper_solid:
               			diaperContents = getString(R.string.logging_diaper_solid);
               			break;
               		case R.id.logging_diaper_both:
               			diaperContents = getString(R.string.logging_diaper_both);
               			break;
               		case R.id.logging_diaper_dry:
               			diaperContents = getString(R.string.logging_diaper_dry);
               			break;
               	}
               	// now how much
               	int idAmount = diaperAmountRadioGroup.getCheckedRadioButtonId();
               	String diaperAmount = "";	//initialize
               	// Same rule as contents: no selection stores an empty string.
               	switch(idAmount) {
               		case R.id.logging_diaper_little:	
               			diaperAmount = getString(R.string.logging_diaper_little);
               	      	break;
               		case R.id.logging_diaper_average: 	
               			diaperAmount = getString(R.string.logging_diaper_average);
               	            break;
               		case R.id.logging_diaper_lot: 	
               			diaperAmount = getString(R.string.logging_diaper_lot);
               	            break;
               	}
           	    String diaperNotes = editTextDialogNotes.getText().toString();
            	    
            	//save data to shared preferences
           	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
           	    SharedPreferences.Editor editor = settings.edit(); //to put shared preferences
           	    // These key prefixes must match buildTable case 2 and the restore code above.
           	    editor.putString("diaperContents" + logNumberOfLoggedActivities, diaperContents);
           	    editor.putString("diaperAmount" + logNumberOfLoggedActivities, diaperAmount);
           	    editor.putString("diaperNotes" + logNumberOfLoggedActivities, diaperNotes);
           	    
              	editor.commit(); // commit the prefereces
         	   
              	//remove dialog
                dialog.dismiss();
                
                //this section sets the text in the list item to what was put in the dialog - so user doesn't have to wait for refresh
        	    //get item we touched so that we can change the text in it once they click save
      	    	TextView currentTextView = (TextView)findViewById(currentFinal);
          	    // Must match buildTable case 2. Only contents and the notes marker are shown; the
          	    // amount is stored but not displayed in the table.
          	    if (diaperContents.equals("")) {diaperContents = "?";}
        	   	String displayDiaperString = diaperContents;
        	   	if (!diaperNotes.equals("")){displayDiaperString = displayDiaperString + "*";}
       	    	//set the text
       	    	currentTextView.setText(displayDiaperString);
            }
        });
        
        //Button name 
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.loggingCancel);
        
        //if cancel button is clicked, simply close the dialog
        dialogButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();	
    }
    
    
	//***Dialog Show Function for Sleep***//
    public void showLoggingDialog3(int currentFinal){
		//get user's preferences for logging dialog                                     
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//set context and layout
        final Dialog dialog = new Dialog(Logging.this); 
		//load the dialog contents
        dialog.setContentView(R.layout.logging_dialog_sleep);
        
        //***Set Title***//
        dialog.setTitle(R.string.log_data);
         
        //***Set up the object variables to use or things we are looking for***//
		final int logNumberOfLoggedActivities = currentFinal;
        // Same lookup rule as the other dialogs: the view comes from the dialog, not the activity.
        final EditText editTextDialogNotes             = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
		//set what is there now from database or default if nothing there yet
		editTextDialogNotes.setText(settings.getString("sleepNotes" + logNumberOfLoggedActivities, ""));
		//these are the pointers to the radio group and radio button ID for "slept or not?" 
        final RadioGroup sleepRadioGroup               = (RadioGroup)dialog.findViewById(R.id.logging_sleep_radio_group);
		//we need to recero in on the selections so we have to find out which one that was chosen last.
        String wokeUpOrWentToSleep = settings.getString("wokeUpOrWentToSleep" + logNumberOfLoggedActivities, "");
		//then compare string (radio button name) with a corresponding value of the string array (of the same id in the xml) 
		if (wokeUpOrWentToSleep.equals(getString(R.string.logging_sleep_went_to_sleep))) 	{sleepRadioGroup.check(R.id.logging_sleep_went_to_sleep);}	//went to sleep
		else if (wokeUpOrWentToSleep.equals(getString(R.string.logging_sleep_just_woke_up))) 	{sleepRadioGroup.check(R.id.logging_sleep_just_woke_up);}	//just woke up
		//now sleep time spinner objects
		final Spinner spinnerDialogSleepTimeHours  = (Spinner)dialog.findViewById(R.id.spinnerDialogSleepTimeHours); 
        final Spinner spinnerDialogSleepTimeMinutes  = (Spinner)dialog.findViewById(R.id.spinnerDialogSleepTimeMinutes); 
        // The hour and minute spinners are restored by position, defaulting to 0. The text values
        // stored alongside are used only for display.
        spinnerDialogSleepTimeHours.setSelection(settings.getInt("sleepHoursItemAtPosition" + logNumberOfLoggedActivities, 0));
        spinnerDialogSleepTimeMinutes.setSelection(settings.getInt("sleepMinutesItemAtPosition" + logNumberOfLoggedActivities, 0));

       
        //***Save Button Name***//
   	    Button dialogButtonSave = (Button) dialog.findViewById(R.id.loggingSave);
   	    
        // if button is clicked, save data to shared preferences and update the table
        dialogButtonSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from sleep or wake
               	int idSleepOrWake = sleepRadioGroup.getCheckedRadioButtonId();
               	String wokeUpOrWentToSleep = "";	//initialize
               	// No selection leaves an empty string, which the table code below shows as "?".
               	switch(idSleepOrWake) {
               		case R.id.logging_sleep_went_to_sleep:	wokeUpOrWentToSleep = getString(R.string.logging_sleep_went_to_sleep); 
               	      	break;
               		case R.id.logging_sleep_just_woke_up: 	wokeUpOrWentToSleep = getString(R.string.logging_sleep_just_woke_up); 
               	            break;
               	}      
        	    //get the values from the other controls on the dialog
             	String sleepHours=spinnerDialogSleepTimeHours.getItemAtPosition(spinnerDialogSleepTimeHours.getSelectedItemPosition()).toString();
             	String sleepMinutes=spinnerDialogSleepTimeMinutes.getItemAtPosition(spinnerDialogSleepTimeMinutes.getSelectedItemPosition()).toString();
             	//these are the integers of what items in the spinner are selected so we can set the spinners when we bring the dialog up again.
             	int sleepHoursItemAtPosition = spinnerDialogSleepTimeHours.getSelectedItemPosition();
             	int sleepMinutesItemAtPosition = spinnerDialogSleepTimeMinutes.getSelectedItemPosition();
           	    String sleepNotes = editTextDialogNotes.getText().toString();
           	    
            	//save data to shared preferences
           	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
           	    SharedPreferences.Editor editor = settings.edit(); //to put shared preferences
           	    // These key prefixes must match buildTable case 3 and the restore code above.
           	    editor.putString("wokeUpOrWentToSleep" + logNumberOfLoggedActivities, wokeUpOrWentToSleep);
           	    editor.putString("sleepHours" + logNumberOfLoggedActivities, sleepHours);
           	    editor.putString("sleepMinutes" + logNumberOfLoggedActivities, sleepMinutes);
           	    editor.putString("sleepNotes" + logNumberOfLoggedActivities, sleepNotes);
           	    editor.putInt("sleepHoursItemAtPosition" + logNumberOfLoggedActivities, sleepHoursItemAtPosition);
           	    editor.putInt("sleepMinutesItemAtPosition" + logNumberOfLoggedActivities, sleepMinutesItemAtPosition);
              	editor.commit(); // commit the prefereces
         	   
              	//remove dialog
                dialog.dismiss();
                
                //this section sets the text in the list item to what was put in the dialog - so user doesn't have to wait for refresh
        	    //get item we touched so that we can change the text in it once they click save
      	    	TextView currentTextView = (TextView)findViewById(currentFinal);
       	    	//place up and down arrows here for better visual
           	    if (wokeUpOrWentToSleep.equals("")) {wokeUpOrWentToSleep = "?";}
           	   	else if (wokeUpOrWentToSleep.equals(getString(R.string.logging_sleep_went_to_sleep)))	{wokeUpOrWentToSleep = "\u25BC ";}		//down arrow
           	   	else if (wokeUpOrWentToSleep.equals(getString(R.string.logging_sleep_just_woke_up)))	{wokeUpOrWentToSleep = "\u25B2 ";}		//up arrow
        	   	// The table text is the arrow or "?", then hours and minutes, each "?" when empty,
        	   	// then "*" if there are notes. Example: went to sleep, "2" and "30" with no notes
        	   	// gives "▼ 2h 30m ".
        	   	String displaySleepString = wokeUpOrWentToSleep; 
        	    if (sleepHours.equals("")) {displaySleepString = displaySleepString + "?h ";}
        	    else {displaySleepString = displaySleepString + sleepHours + "h ";}
           	   	if (sleepMinutes.equals("")) {displaySleepString = displaySleepString + "?m ";}
        	    else {displaySleepString = displaySleepString + sleepMinutes + "m ";}
          	   	if (!sleepNotes.equals(""))  {displaySleepString = displaySleepString + "*";}		//notes attached to this
       	    	//set the text
       	    	currentTextView.setText(displaySleepString);
            }
        });
        
        //Button name 
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.loggingCancel);
        
        //if cancel button is clicked, simply close the dialog
        dialogButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();	
    }
    
    
    
    //***Dialog Show Function for Medicine***//
    public void showLoggingDialog4(final int currentFinal){
		//get user's preferences for logging dialog                                     
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//set context and layout
        final Dialog dialog = new Dialog(Logging.this); 
		//load the dialog contents
        dialog.setContentView(R.layout.logging_dialog_medicine);
        
        //***Set Title***//
        dialog.setTitle(R.string.log_data);
         
        //***Set up the object variables to use or things we are looking for***//
		final int logNumberOfLoggedActivities = currentFinal;
		// Same lookup rule as the bottle dialog.
		final Spinner spinnerDialogMedicineUnit   = (Spinner)dialog.findViewById(R.id.spinnerDialogMedicineUnit); 
        final Spinner spinnerDialogMedicineType  = (Spinner)dialog.findViewById(R.id.spinnerDialogMedicineType);   
        final EditText editTextMedicineAmount = (EditText)dialog.findViewById(R.id.editTextMedicineAmount);
        final EditText editTextDialogNotes             = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
        
		//set what is there now from database or default if nothing there yet
		editTextMedicineAmount.setText(settings.getString("medicineAmount" + logNumberOfLoggedActivities, ""));
		editTextDialogNotes.setText(settings.getString("medicineNotes" + logNumberOfLoggedActivities, ""));
        spinnerDialogMedicineUnit.setSelection(settings.getInt("medicineUnitItemAtPosition" + logNumberOfLoggedActivities, 0));
		// Restored by position, defaulting to 0. Reordering the spinner entries changes what old
		// entries reselect.
		spinnerDialogMedicineType.setSelection(settings.getInt("medicineTypeItemAtPosition" + logNumberOfLoggedActivities, 0));

       
        //***Save Button Name***//
   	    Button dialogButtonSave = (Button) dialog.findViewById(R.id.loggingSave);
   	    
        // if button is clicked, save data to shared preferences and update the table
        dialogButtonSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	String medicineAmount = editTextMedicineAmount.getText().toString();
            	String medicineNotes = editTextDialogNotes.getText().toString();
               	// The item text is stored for the table display, and the position below is stored
               	// to reselect the spinner.
               	String medicineUnit=spinnerDialogMedicineUnit.getItemAtPosition(spinnerDialogMedicineUnit.getSelectedItemPosition()).toString();
             	String medicineType=spinnerDialogMedicineType.getItemAtPosition(spinnerDialogMedicineType.getSelectedItemPosition()).toString();
           	    
             	//these are the integers of what items in the spinner are selected so we can set the spinners when we bring the dialog up again.
            	int medicineUnitItemAtPosition = spinnerDialogMedicineUnit.getSelectedItemPosition();
            	int medicineTypeItemAtPosition = spinnerDialogMedicineType.getSelectedItemPosition();

            	//save data to shared preferences
           	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
           	    SharedPreferences.Editor editor = settings.edit(); //to put shared preferences
           	    // These key prefixes must match buildTable case 4.
           	    editor.putString("medicineAmount" + logNumberOfLoggedActivities, medicineAmount);
           	    editor.putString("medicineNotes" + logNumberOfLoggedActivities, medicineNotes);
           	    editor.putString("medicineType" + logNumberOfLoggedActivities, medicineType);
           	    editor.putString("medicineUnit" + logNumberOfLoggedActivities, medicineUnit);
           	    editor.putInt("medicineUnitItemAtPosition" + logNumberOfLoggedActivities, medicineUnitItemAtPosition);
           	    editor.putInt("medicineTypeItemAtPosition" + logNumberOfLoggedActivities, medicineTypeItemAtPosition);

              	editor.commit(); // commit the prefereces
         	   
              	//remove dialog
                dialog.dismiss();
                
                //this section sets the text in the list item to what was put in the dialog - so user doesn't have to wait for refresh
        	    //get item we touched so that we can change the text in it once they click save
      	    	TextView currentTextView = (TextView)findViewById(currentFinal);
           	    if (medicineAmount.equals("")) {medicineAmount = "?";}
           	   	if (medicineUnit.equals("")) {medicineUnit = "?";}
           	   	// Exact text match. It must equal the spinner entry character for character to be
           	   	// shortened; any other type is shown in full. It runs before the empty check, so
           	   	// order between the two does not matter.
           	   	if (medicineType.equals("Acetaminphen (APAP)")) {medicineType = "APAP";} //show APAP instead of acetaminophen so it is shorter
           	   	if (medicineType.equals("")) {medicineType = "?";}
        	   	// Must match buildTable case 4. Example: "5", "ml", "APAP" with a note gives "5 ml
        	   	// APAP*".
        	   	String medicineDisplayString = medicineAmount + " " + medicineUnit + " " + medicineType;
        	   	if (!medicineNotes.equals(""))  {medicineDisplayString = medicineDisplayString + "*";}
       	    	//set the text
       	    	currentTextView.setText(medicineDisplayString);
            }
        });
        
        //Button name 
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.loggingCancel);
        
        //if cancel button is clicked, simply close the dialog
        dialogButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();	
    }
    
    //***Dialog Show Function for Bath***//
    public void showLoggingDialog9(int currentFinal){
		//get user's preferences for logging dialog                                     
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//set context and layout
        final Dialog dialog = new Dialog(Logging.this); 
		//load the dialog contents
        dialog.setContentView(R.layout.logging_dialog_bath);
        
        //***Set Title***//
        dialog.setTitle(R.string.log_data);
         
        //***Set up the object variables to use or things we are looking for***//
		final int logNumberOfLoggedActivities = currentFinal;
        // Same lookup rule as the other dialogs.
        final EditText editTextDialogNotes             = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
		//set what is there now from database or default if nothing there yet
		editTextDialogNotes.setText(settings.getString("bathNotes" + logNumberOfLoggedActivities, ""));
		//these are the pointers to the radio group and radio button ID for "shampoo or not?" 
        final RadioGroup sleepRadioGroup               = (RadioGroup)dialog.findViewById(R.id.logging_bath_shampoo_radio_group);
		//we need to recero in on the selections so we have to find out which one that was chosen last.
        String shampoo = settings.getString("shampoo" + logNumberOfLoggedActivities, "");
		//then compare string (radio button name) with a corresponding value of the string array (of the same id in the xml) 
		if (shampoo.equals(getString(R.string.logging_bath_shampoo))) 	{sleepRadioGroup.check(R.id.logging_bath_shampoo);}		//shampoo
		else if (shampoo.equals(getString(R.string.logging_bath_no_shampoo))) 	{sleepRadioGroup.check(R.id.logging_bath_no_shampoo);}	//no shampoo
       
        //***Save Button Name***//
   	    Button dialogButtonSave = (Button) dialog.findViewById(R.id.loggingSave);
   	    
        // if button is clicked, save data to shared preferences and update the table
        dialogButtonSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from shampoo or no shampoo
               	int idSleepOrWake = sleepRadioGroup.getCheckedRadioButtonId();
               	String shampoo = "";	//initialize
               	// No selection stores an empty string, which the cell below shows as "?".
               	switch(idSleepOrWake) {
               		case R.id.logging_bath_shampoo:	
               			shampoo = getString(R.string.logging_bath_shampoo); 
               	      	break;
               		case R.id.logging_bath_no_shampoo: 	
               			shampoo = getString(R.string.logging_bath_no_shampoo);
               	            break;
               	}      
        	    //get the values from the other controls on the dialog
           	    String bathNotes = editTextDialogNotes.getText().toString();
           	    
            	//save data to shared preferences
           	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
           	    SharedPreferences.Editor editor = settings.edit(); //to put shared preferences
           	    // These key prefixes must match buildTable case 9.
           	    editor.putString("shampoo" + logNumberOfLoggedActivities, shampoo);
           	    editor.putString("bathNotes" + logNumberOfLoggedActivities, bathNotes);
              	editor.commit(); // commit the prefereces
         	   
              	//remove dialog
                dialog.dismiss();
                
                //this section sets the text in the list item to what was put in the dialog - so user doesn't have to wait for refresh
        	    //get item we touched so that we can change the text in it once they click save
      	    	TextView currentTextView = (TextView)findViewById(currentFinal);
           	    // Must match buildTable case 9: the shampoo text or "?", then "*" if there are
           	    // notes.
           	    if (shampoo.equals("")) {shampoo = "?";}
        	   	String displayBathString = shampoo; 
        	   	if (!bathNotes.equals(""))  {displayBathString = displayBathString + "*";}		//notes attached to this
       	    	//set the text
       	    	currentTextView.setText(displayBathString);
            }
        });
        
        //Button name 
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.loggingCancel);
        
        //if cancel button is clicked, simply close the dialog
        dialogButtonCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();	
    }
    
//***BUILD TABLE***//
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void buildTable() {
	    
	    int current = 0;
	    int farthestCurrentToGoBack = 0;
	    
		TableLayout layout         = (TableLayout)findViewById(R.id.loggingTable);
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Rows are indexed 0 to count-1. The loop below runs from count-1 down to the value
		// findStopNumberBasedOnDate returns.
		int logNumberOfLoggedActivities      = settings.getInt("logNumberOfLoggedActivities", 0);
	    //get the oldest log number to show from this method - it is based on current setting and restrictions in force.
	    farthestCurrentToGoBack = findStopNumberBasedOnDate();
	    
	    //loop and build the rows - go backwards, build the last row first- then it will add the 2nd to last above that, etc etc.
	    for (current = logNumberOfLoggedActivities-1; current>=farthestCurrentToGoBack; current--){
		    //loop and get times of log activities and convert to something readable
		    Date date = new Date(settings.getLong("logTimeStartButtonPushed"+current, System.currentTimeMillis()));
		    //format
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd hh:mm aa"); 
			// The pattern gives text like "03/07 02:05 PM": no year, on a 12-hour clock. A missing
			// start time falls back to the current time.
			String fmtDate = formatter.format(date);
			//making a final version of current so we can send it to the onclicklistener in a moment.
			final int currentFinal = current;

	 		//ALL - case statements for activities go in here, AND ROWS   
	    	TableLayout table = (TableLayout)findViewById(R.id.loggingTable);
		    //create a table row
		    TableRow r = new TableRow(this);
		    //create text views 
			TextView textView1 = new TextView(this);
			// One cell per activity column, named by the activity number stored for the entry (1,
			// 2, 3, 4, 9). Only the cell matching that number gets text, an id and a click
			// listener. The others stay empty and cannot be clicked.
			TextView startNumber1 = new TextView(this);
			TextView startNumber2 = new TextView(this);
			TextView startNumber3 = new TextView(this);
			TextView startNumber4 = new TextView(this);
			TextView startNumber9 = new TextView(this);
		    //set gravity centered
		    startNumber1.setGravity(Gravity.CENTER_HORIZONTAL);
		    startNumber2.setGravity(Gravity.CENTER_HORIZONTAL);
		    startNumber3.setGravity(Gravity.CENTER_HORIZONTAL);
		    startNumber4.setGravity(Gravity.CENTER_HORIZONTAL);
		    startNumber9.setGravity(Gravity.CENTER_HORIZONTAL);
		    //set text default
			startNumber1.setText("");
			startNumber2.setText("");
			startNumber3.setText("");
			startNumber4.setText("");
			startNumber9.setText("");	//TBD - make global for every new activity
			//set first text view to current date and time
			textView1.setText(fmtDate);			
			// A missing type reads as 99, which matches no case, so the row shows only its date.
			switch (settings.getInt("logStartButtonNumber"+current, 99)) {
	            case 1:  //BOTTLE FEEDING
	        	   
            	    //get values for this                          
            	    String bottleAmount           = settings.getString("bottleAmount" + current, "");
            	    String bottleUnit             = settings.getString("bottleUnit" + current, "");
            	    String bottleNotes            = settings.getString("bottleNotes"+ current, "");
                	//create string to display
               	    if (bottleAmount.equals("")) {bottleAmount = "?";}
                   	if (bottleUnit.equals("")) {bottleUnit = "?";}
                   	String displayBottleString = bottleAmount + " " + bottleUnit;
               	    if (!bottleNotes.equals("")){displayBottleString = displayBottleString + "*";}
               	    startNumber1.setText(displayBottleString);
               	    // The cell's id is set to the log index. The dialogs find this cell again with
               	    // findViewById(currentFinal) to update its text after Save, so each row's
               	    // filled cell must keep this id.
               	    startNumber1.setId(current);
                    startNumber1.setText(displayBottleString);
            	    startNumber1.setClickable(true);
            	    startNumber1.setOnClickListener(new OnClickListener() {
            	            @Override
            	            public void onClick(View v) {
            	            	// The row's own index is passed in, so the dialog loads and saves
            	            	// that entry's keys.
            	            	showLoggingDialog1(currentFinal);
            	            }
            	    });
        	    	break;
	            case 2:  //DIAPER
	    
	            	//get values for this                          
	        	    String diaperContents            = settings.getString("diaperContents" + current, "");
	        	    String diaperNotes               = settings.getString("diaperNotes"+ current, "");
	            	//create string to display
	           	    if (diaperContents.equals("")) {diaperContents = "?";}
	               	String displayDiaperString = diaperContents;
	           	    if (!diaperNotes.equals("")){displayDiaperString = displayDiaperString + "*";}
	           	    // Same id rule as case 1: the diaper dialog finds this cell by the log index.
	           	    startNumber2.setId(current);
	                startNumber2.setText(displayDiaperString);
	        	    startNumber2.setClickable(true);
	        	    startNumber2.setOnClickListener(new OnClickListener() {
	        	            @Override
	        	            public void onClick(View v) {
	        	            	showLoggingDialog2(currentFinal);
	        	            }
	        	    });
	    
	            	break;
	            case 3:  //SLEEP
	    
	            	String sleepHours            = settings.getString("sleepHours" + current, "");
	        	    String sleepMinutes          = settings.getString("sleepMinutes" + current, "");
	        	    String sleepNotes            = settings.getString("sleepNotes"+ current, "");
	        	    // A missing key gives "?" and no selection an empty string, shown as "?" too.
	        	    // Any other text that matches neither resource string is shown as stored.
	        	    String wokeUpOrWentToSleep   = settings.getString("wokeUpOrWentToSleep"+ current, "?");
	            	//create string to display
	        	    if (wokeUpOrWentToSleep.equals("")) {wokeUpOrWentToSleep = "?";}
	        	    else if (wokeUpOrWentToSleep.equals(getString(R.string.logging_sleep_went_to_sleep)))	{wokeUpOrWentToSleep = "\u25BC ";}		//down arrow
	        	    else if (wokeUpOrWentToSleep.equals(getString(R.string.logging_sleep_just_woke_up)))	{wokeUpOrWentToSleep = "\u25B2 ";}		//up arrow
	        	    String displaySleepString = wokeUpOrWentToSleep;
	        	    if (sleepHours.equals("")) {displaySleepString = displaySleepString + "?h ";}
	        	    else {displaySleepString = displaySleepString + sleepHours + "h ";}
	           	   	if (sleepMinutes.equals("")) {displaySleepString = displaySleepString + "?m ";}
	        	    else {displaySleepString = displaySleepString + sleepMinutes + "m ";}
	          	   	if (!sleepNotes.equals(""))  {displaySleepString = displaySleepString + "*";}		//notes attached to this
	          	   	startNumber3.setText(displaySleepString);
	          	   	// Same id rule: the sleep dialog finds this cell by the log index.
	          	   	startNumber3.setId(current);
	        	    startNumber3.setClickable(true);
	        	    startNumber3.setOnClickListener(new OnClickListener() {
	        	            @Override
	        	            public void onClick(View v) {
	        	            	showLoggingDialog3(currentFinal);
	        	            }
	        	    });
	             	break;  
	            case 4:  //MEDICINE 
	    
	            	//get values for this                          
	        	    String medicineAmount      = settings.getString("medicineAmount" + current, "");
	        	    String medicineUnit        = settings.getString("medicineUnit" + current, "");
	        	    String medicineType     = settings.getString("medicineType" + current, "");
	            	String medicineNotes            = settings.getString("medicineNotes"+ current, "");
	            	//create string to display
	           	    if (medicineAmount.equals("")) {medicineAmount = "?";}
	               	if (medicineUnit.equals("")) {medicineUnit = "?";}
	               	// Same exact-text shortening as in the medicine dialog. The two must stay
	               	// identical.
	               	if (medicineType.equals("Acetaminphen (APAP)")) {medicineType = "APAP";} //show APAP instead of acetaminophen so it is shorter
	           	   	if (medicineType.equals("")) {medicineType = "?";}
	        	   	String medicineDisplayString = medicineAmount + " " + medicineUnit + " " + medicineType;
	        	   	if (!medicineNotes.equals(""))  {medicineDisplayString = medicineDisplayString + "*";}
	               	// Same id rule: the medicine dialog finds this cell by the log index.
	               	startNumber4.setId(current);
	                startNumber4.setText(medicineDisplayString);
	        	    startNumber4.setClickable(true);
	        	    startNumber4.setOnClickListener(new OnClickListener() {
	        	            @Override
	        	            public void onClick(View v) {
	        	            	showLoggingDialog4(currentFinal);
	        	            }
	        	    });
	                break; 
	            case 9:  //BATH 

	            	//get values for this 
	        	    String shampoo      = settings.getString("shampoo" + current, "?");
	        	    String bathNotes     = settings.getString("bathNotes" + current, "");
	            	//create string to display
	           	    if (shampoo.equals("")) {shampoo = "?";}
	               	String displayBathString = shampoo;
	           	    if (!bathNotes.equals("")){displayBathString = displayBathString + "*";}
	               	// Same id rule: the bath dialog finds this cell by the log index.
	               	startNumber9.setId(current);
	                startNumber9.setText(displayBathString);
	        	    startNumber9.setClickable(true);
	        	    startNumber9.setOnClickListener(new OnClickListener() {
	        	            @Override
	        	            public void onClick(View v) {
	        	            	showLoggingDialog9(currentFinal);
	        	            }
	        	    });
	        	    break;
	    
			}
			       
		    /* Add TextViews to this row. */
		    r.addView(textView1);
		    // The column order is date, bottle, diaper, sleep, medicine, bath. It follows the
		    // order of the addView calls.
		    r.addView(startNumber1); 
		    r.addView(startNumber2); 
		    r.addView(startNumber3);	    
		    r.addView(startNumber4); 
		    r.addView(startNumber9);
		    
		    //set alternating colors by rows 
		    if (current%2==0)
		    	{r.setBackgroundColor(Color.WHITE);} 		// white background
		    else
		    	{r.setBackgroundColor(Color.LTGRAY);}	 	// grey background
		    
		    /* Add the TableRow to the TableLayout. */
		    table.addView(r, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		    
		    //set the column span of each textview
			TableRow.LayoutParams lp = (TableRow.LayoutParams) textView1.getLayoutParams();
	        // getLayoutParams is non-null here only because textView1 was already added to the
	        // row, which gives it TableRow layout params. This code must stay after the addView
	        // calls. The one params object is shared by all six cells.
	        lp.span = 1;
	        textView1.setLayoutParams(lp);
			startNumber1.setLayoutParams(lp);
			startNumber2.setLayoutParams(lp);
			startNumber3.setLayoutParams(lp);			
			startNumber4.setLayoutParams(lp);	
			startNumber9.setLayoutParams(lp);			
		}		
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Refreshes the banner each time the screen returns to the foreground.
	    displayLocalBannerAd();
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	}
	
    /**
     * Closes this screen and returns to the one below it. The feedback call comes first so it
     * fires while the view is still attached.
     */
    public void onContinueToPage2 (View view) {
		continueButton = (Button)findViewById(R.id.imageViewContinue);
		continueButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		finish();
    }
	
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	}
}
