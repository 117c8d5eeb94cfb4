/*
 * Shows the initial_setup layout and records the user's answers when a button handler runs.
 * onContinue turns the checked radio buttons into a gender string, an age number and a baby gender
 * string, and saves them to "MyPrefsFile". onDecline saves nothing but the
 * "userHasProvidedUserData" flag. Either handler commits and then closes the screen.
 */
package talneFen.babyTimer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

public class InitialSetup extends Activity {

	public static final String PREFS_NAME = "MyPrefsFile";
	
	private Button continueButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initial_setup);
	}


	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	

	/**
	 * Takes a View, the form used for click handlers. An unchecked group returns -1 from
	 * getCheckedRadioButtonId, matches no case and leaves "" for the genders or -1 for the age.
	 */
	public void onContinue(View view) {
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		RadioGroup gender = (RadioGroup) findViewById(R.id.gender);
		int checkedRadioButtonGender = gender.getCheckedRadioButtonId();
		String genderString = "";

		switch (checkedRadioButtonGender) {
		case R.id.male:
			genderString = "male";
			break;
		case R.id.female:
			genderString = "female";
			break;
		}
		
		RadioGroup ageRange = (RadioGroup) findViewById(R.id.age_range);
		int checkedRadioButtonAgeRange = ageRange.getCheckedRadioButtonId();
		int userAge = -1;

		// Each age range is stored as one number inside it, for example the 25 to 40 choice is
		// stored as 33.
		switch (checkedRadioButtonAgeRange) {
		case R.id.age_under_25:
			userAge = 22;
			break;
		case R.id.age_25_40:
			userAge = 33;
			break;
		case R.id.age_41_65:
			userAge = 53;
			break;
		case R.id.age_over_65:
			userAge = 70;
			break;
		}
		
		RadioGroup babyGender = (RadioGroup) findViewById(R.id.baby_gender_radio);
		int checkedRadioButtonBabyGender = babyGender.getCheckedRadioButtonId();
		String babyGenderString = "";

		switch (checkedRadioButtonBabyGender) {
		case R.id.baby_male:
			babyGenderString = "male";
			break;
		case R.id.baby_female:
			babyGenderString = "female";
			break;
		}
		
		editor.putString("gender", genderString);
		editor.putInt("age", userAge);
		editor.putString("babyGender", babyGenderString);
		// The flag is set on both paths, so it only records that setup was answered or declined,
		// not that data was given.
		editor.putBoolean("userHasProvidedUserData", true);
		// commit writes synchronously, so the values are saved before finish closes the activity.
		editor.commit();
		finish();
	}

	public void onDecline(View view) {
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("userHasProvidedUserData", true);
		
		editor.commit();
		finish();
	}

	
}
