package talneFen.babyTimer;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Start buttons are identified by number. A long press starts that button's timer and can record
 * details for it.
 */
public class MainActivity extends LocalAdvertisingActivity
		implements OnLongClickListener, SurfaceHolder.Callback
{
	/**
	 * Gates the logging dialog. When false, a long press only starts the timer and shows a toast.
	 */
	private boolean userWantsLoggingEnabled;
	/**
	 * Each save reloads this from the stored "logNumberOfLoggedActivities" before using it, so its
	 * value between saves is never relied on here.
	 */
	private int logNumberOfLoggedActivities;
	ImageView start1;
	ImageView start10;
	ImageView start2;
	ImageView start3;
	ImageView start4;
	ImageView start5;
	ImageView start6;
	ImageView start7;
	ImageView start8;
	ImageView start9;
	
	// Attaches long-click listeners to the start buttons. A long click starts the timer and,
	// when logging is enabled, opens a dialog whose entries are saved to shared preferences.
	public void setOnLongClickListersForStartButtonLogging (View view)
	{
		start1.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(1, 0, false);
				// The timer has already started by this point. Logging being off, or Cancel being
				// pressed, only skips the record, never the timer.
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					// Each button inflates its own layout. findViewById returns null for an id
					// that is not in this layout, and that would fail at the first use below.
					dialog.setContentView(R.layout.logging_dialog_bottle);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final Spinner spinnerDialogBottleUnit = (Spinner)dialog.findViewById(R.id.spinnerDialogBottleUnit);
					final Spinner spinnerDialogBottleDrink = (Spinner)dialog.findViewById(R.id.spinnerDialogBottleDrink);
					final EditText editTextBottleAmount = (EditText)dialog.findViewById(R.id.editTextBottleAmount);
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// The amount is kept as raw text with no number check; an empty field
			        		// is saved as an empty string.
			        		String bottleAmount = editTextBottleAmount.getText().toString();
			        		String bottleNotes = editTextDialogNotes.getText().toString();
			        		String bottleUnit = spinnerDialogBottleUnit.getItemAtPosition(spinnerDialogBottleUnit.getSelectedItemPosition()).toString();
			        		String bottleDrink = spinnerDialogBottleDrink.getItemAtPosition(spinnerDialogBottleDrink.getSelectedItemPosition()).toString();
			        		int bottleUnitItemAtPosition = spinnerDialogBottleUnit.getSelectedItemPosition();
			        		int bottleDrinkItemAtPosition = spinnerDialogBottleDrink.getSelectedItemPosition();
			        		// Mode 0 is Context.MODE_PRIVATE. Every logging dialog writes to this
			        		// one file, so all activity types share a single index sequence.
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", 0);
							SharedPreferences.Editor editorOne = settingsOne.edit();
							// The count is read again from preferences on every save instead of
							// trusting the field, so each entry goes after whatever the last
							// commit stored. With a stored count of 3, this entry uses keys such
							// as "bottleAmount3" and the count becomes 4.
							logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
							// Every entry records the number of the button that made it. That
							// number tells which prefixed keys exist at this index: 1 bottle, 2
							// diaper, 3 sleep, 4 medicine, 9 bath.
							editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 1);
							// This time is taken when Save is pressed, so it comes after the long
							// press by however long the dialog stayed open.
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("bottleAmount" + logNumberOfLoggedActivities, bottleAmount);
							editorOne.putString("bottleNotes" + logNumberOfLoggedActivities, bottleNotes);
							editorOne.putString("bottleDrink" + logNumberOfLoggedActivities, bottleDrink);
							editorOne.putString("bottleUnit" + logNumberOfLoggedActivities, bottleUnit);
							// The selected index is stored next to the displayed text, so each
							// spinner choice is kept both by position and by label.
							editorOne.putInt("bottleUnitItemAtPosition" + logNumberOfLoggedActivities, bottleUnitItemAtPosition);
							editorOne.putInt("bottleDrinkItemAtPosition" + logNumberOfLoggedActivities, bottleDrinkItemAtPosition);
							logNumberOfLoggedActivities++;
							// The new count goes into the same editor as the entry keys, so a
							// single commit stores both together. Committing the count on its own
							// could leave a counted index with no data.
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							// commit writes synchronously, so the entry is stored before the
							// dialog closes.
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				// Returning true consumes the long press, so the button's ordinary click handler
				// does not also run.
				return true;
			}
		});

		start2.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(2, 0, false);
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					// Diaper entries have no spinners, so only the two radio labels and the notes
					// are saved.
					dialog.setContentView(R.layout.logging_dialog_diaper);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Get all the stuff from the layout
			        		RadioGroup diaperContentsRadioGroup = (RadioGroup)dialog.findViewById(R.id.logging_diaper_radio_group_diaper_contents);
							// getCheckedRadioButtonId returns -1 when nothing is checked. No case
							// then matches, and an empty string is saved.
							int checkedRadioButton = diaperContentsRadioGroup.getCheckedRadioButtonId();
							String diaperContents = "";
							switch (checkedRadioButton) {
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
			        		RadioGroup diaperAmountRadioGroup = (RadioGroup)dialog.findViewById(R.id.logging_diaper_radio_group_diaper_amount);
							// As with contents, an unchecked amount group stores an empty string.
							int checkedRadioButtonAmount = diaperAmountRadioGroup.getCheckedRadioButtonId();
							String diaperAmount = "";
							switch (checkedRadioButtonAmount) {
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
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", 0);
			        		SharedPreferences.Editor editorOne = settingsOne.edit();
			        		logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
			        		editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 2);
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("diaperContents" + logNumberOfLoggedActivities, diaperContents);
							editorOne.putString("diaperAmount" + logNumberOfLoggedActivities, diaperAmount);
							editorOne.putString("diaperNotes" + logNumberOfLoggedActivities, diaperNotes);
							logNumberOfLoggedActivities++;
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		start3.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(3, 0, false);
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					dialog.setContentView(R.layout.logging_dialog_sleep);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Get all the stuff from the layout
			        		RadioGroup sleepRadioGroup = (RadioGroup)dialog.findViewById(R.id.logging_sleep_radio_group);
							// If neither sleep choice is checked, an empty string is saved.
							int checkedRadioButton = sleepRadioGroup.getCheckedRadioButtonId();
							String wokeUpOrWentToSleep = "";
							switch (checkedRadioButton) {
							case R.id.logging_sleep_went_to_sleep:
								wokeUpOrWentToSleep = getString(R.string.logging_sleep_went_to_sleep);
								break;
							case R.id.logging_sleep_just_woke_up:
								wokeUpOrWentToSleep = getString(R.string.logging_sleep_just_woke_up);
								break;
			        		}
			        		Spinner spinnerDialogSleepTimeHours = (Spinner)dialog.findViewById(R.id.spinnerDialogSleepTimeHours);
			        		Spinner spinnerDialogSleepTimeMinutes = (Spinner)dialog.findViewById(R.id.spinnerDialogSleepTimeMinutes);
			        		String sleepHours = spinnerDialogSleepTimeHours.getItemAtPosition(spinnerDialogSleepTimeHours.getSelectedItemPosition()).toString();
			        		String sleepMinutes = spinnerDialogSleepTimeMinutes.getItemAtPosition(spinnerDialogSleepTimeMinutes.getSelectedItemPosition()).toString();
			        		int sleepHoursItemAtPosition = spinnerDialogSleepTimeHours.getSelectedItemPosition();
			        		int sleepMinutesItemAtPosition = spinnerDialogSleepTimeMinutes.getSelectedItemPosition();
			        		String sleepNotes = editTextDialogNotes.getText().toString();
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", 0);
			        		SharedPreferences.Editor editorOne = settingsOne.edit();
			        		logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
			        		editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 3);
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("wokeUpOrWentToSleep" + logNumberOfLoggedActivities, wokeUpOrWentToSleep);
							editorOne.putString("sleepHours" + logNumberOfLoggedActivities, sleepHours);
							editorOne.putString("sleepMinutes" + logNumberOfLoggedActivities, sleepMinutes);
							editorOne.putString("sleepNotes" + logNumberOfLoggedActivities, sleepNotes);
							editorOne.putInt("sleepHoursItemAtPosition" + logNumberOfLoggedActivities, sleepHoursItemAtPosition);
							editorOne.putInt("sleepMinutesItemAtPosition" + logNumberOfLoggedActivities, sleepMinutesItemAtPosition);
							logNumberOfLoggedActivities++;
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		start4.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(4, 0, false);
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					dialog.setContentView(R.layout.logging_dialog_medicine);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final Spinner spinnerDialogMedicineUnit = (Spinner)dialog.findViewById(R.id.spinnerDialogMedicineUnit);
					final Spinner spinnerDialogMedicineType = (Spinner)dialog.findViewById(R.id.spinnerDialogMedicineType);
					final EditText editTextMedicineAmount = (EditText)dialog.findViewById(R.id.editTextMedicineAmount);
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		String medicineAmount = editTextMedicineAmount.getText().toString();
			        		String medicineNotes = editTextDialogNotes.getText().toString();
			        		String medicineUnit = spinnerDialogMedicineUnit.getItemAtPosition(spinnerDialogMedicineUnit.getSelectedItemPosition()).toString();
			        		String medicineType = spinnerDialogMedicineType.getItemAtPosition(spinnerDialogMedicineType.getSelectedItemPosition()).toString();
			        		int medicineUnitItemAtPosition = spinnerDialogMedicineUnit.getSelectedItemPosition();
			        		int medicineTypeItemAtPosition = spinnerDialogMedicineType.getSelectedItemPosition();
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", 0);
							SharedPreferences.Editor editorOne = settingsOne.edit();
							logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
							editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 4);
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("medicineAmount" + logNumberOfLoggedActivities, medicineAmount);
							editorOne.putString("medicineNotes" + logNumberOfLoggedActivities, medicineNotes);
							editorOne.putString("medicineType" + logNumberOfLoggedActivities, medicineType);
							editorOne.putString("medicineUnit" + logNumberOfLoggedActivities, medicineUnit);
							editorOne.putInt("medicineUnitItemAtPosition" + logNumberOfLoggedActivities, medicineUnitItemAtPosition);
							editorOne.putInt("medicineTypeItemAtPosition" + logNumberOfLoggedActivities, medicineTypeItemAtPosition);
							logNumberOfLoggedActivities++;
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		start9.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v)
			{
				// The first argument is the number of the start button being pushed.
				onStartInternal(9, 0, false);
				if (userWantsLoggingEnabled)
				{
					// Open a custom pop-up dialog.
					final Dialog dialog = new Dialog(MainActivity.this);
					dialog.setContentView(R.layout.logging_dialog_bath);
					dialog.setTitle(R.string.log_data);
					// Here are all the things we need to save:
					final EditText editTextDialogNotes = (EditText)dialog.findViewById(R.id.editTextDialogNotes);
					final Button dialogButtonSave = (Button)dialog.findViewById(R.id.loggingSave);
					dialogButtonSave.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Get all the stuff from the layout
			        		RadioGroup sleepRadioGroup = (RadioGroup)dialog.findViewById(R.id.logging_bath_shampoo_radio_group);
							// If no shampoo choice is checked, an empty string is saved.
							int checkedRadioButton = sleepRadioGroup.getCheckedRadioButtonId();
							String shampoo = "";
							switch (checkedRadioButton) {
							case R.id.logging_bath_shampoo:
								shampoo = getString(R.string.logging_bath_shampoo);
								break;
							case R.id.logging_bath_no_shampoo:
								shampoo = getString(R.string.logging_bath_no_shampoo);
								break;
			        		}
			        		String bathNotes = editTextDialogNotes.getText().toString();
			        		SharedPreferences settingsOne = getSharedPreferences("MyPrefsFile", 0);
			        		SharedPreferences.Editor editorOne = settingsOne.edit();
			        		logNumberOfLoggedActivities = settingsOne.getInt("logNumberOfLoggedActivities", 0);
			        		editorOne.putInt("logStartButtonNumber" + logNumberOfLoggedActivities, 9);
							editorOne.putLong("logTimeStartButtonPushed" + logNumberOfLoggedActivities, System.currentTimeMillis());
							editorOne.putString("shampoo" + logNumberOfLoggedActivities, shampoo);
							editorOne.putString("bathNotes" + logNumberOfLoggedActivities, bathNotes);
							logNumberOfLoggedActivities++;
							editorOne.putInt("logNumberOfLoggedActivities", logNumberOfLoggedActivities);
							editorOne.commit();
							dialog.dismiss();
			        	}
			        });
					final Button dialogButtonCancel = (Button)dialog.findViewById(R.id.loggingCancel);
		        	dialogButtonCancel.setOnClickListener(new OnClickListener() {
			        	@Override
			        	public void onClick(View v)
			        	{
			        		// Nothing happens except for the popup box is closed.
			        		dialog.dismiss();
			        	}
			        });
					dialog.show();
				} else
				{
					Toast.makeText(MainActivity.this, getString(R.string.logging_disabled), Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});

		// The extra start buttons get long-press handlers only when this resource string is
		// exactly "twin". They call onStart5 and the others directly, with no logging dialog. In
		// other builds, a long press on them does nothing here.
		if (getString(R.string.app_single_or_twin).equals("twin"))
    	{
    		start5.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart5(v);
					return true;
				}
    		});

    		start6.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart6(v);
					return true;
				}
    		});

    		start7.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart7(v);
					return true;
				}
    		});

    		start8.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart8(v);
					return true;
				}
    		});

    		start10.setOnLongClickListener(new OnLongClickListener() {
				public boolean onLongClick(View v)
				{
					onStart10(v);
					return true;
				}
    		});
    	}
	}	

	}
