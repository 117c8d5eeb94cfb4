package talneFen.babyTimer;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.Toast;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Main screen holding up to ten timer slots, each with its own start, alarm and chronometer state,
 * plus the breast side toggle and menu actions.
 */
public class MainActivity extends LocalAdvertisingActivity implements View.OnLongClickListener, SurfaceHolder.Callback {
	int height;
	int width;
	/**
	 * These are Boolean objects, so each is null until onCreate assigns it.
	 */
	private Boolean startButtonOn1;
	private Boolean startButtonOn2;
	private Boolean startButtonOn3;
	private Boolean startButtonOn4;
	private Boolean startButtonOn5;
	private Boolean startButtonOn6;
	private Boolean startButtonOn7;
	private Boolean startButtonOn8;
	private Boolean startButtonOn9;
	private Boolean startButtonOn10;
	private Boolean alarmButtonOn1;
	private Boolean alarmButtonOn2;
	private Boolean alarmButtonOn3;
	private Boolean alarmButtonOn4; 
	private Boolean alarmButtonOn5;
	private Boolean alarmButtonOn6;
	private Boolean alarmButtonOn7;
	private Boolean alarmButtonOn8;
	private Boolean alarmButtonOn9;
	private Boolean alarmButtonOn10;
    private Boolean startAlarmButtonOn1;
    private Boolean startAlarmButtonOn2;
    private Boolean startAlarmButtonOn3;
    private Boolean startAlarmButtonOn4; 
    private Boolean startAlarmButtonOn5;
    private Boolean startAlarmButtonOn6;
    private Boolean startAlarmButtonOn7;
    private Boolean startAlarmButtonOn8;
    private Boolean startAlarmButtonOn9;
    private Boolean startAlarmButtonOn10;
	private Boolean isStartButtonOnAtStartup1;
	private Boolean isStartButtonOnAtStartup2;
	private Boolean isStartButtonOnAtStartup3;
	private Boolean isStartButtonOnAtStartup4; 
	private Boolean isStartButtonOnAtStartup5;
	private Boolean isStartButtonOnAtStartup6;
	private Boolean isStartButtonOnAtStartup7;
	private Boolean isStartButtonOnAtStartup8;
	private Boolean isStartButtonOnAtStartup9;
	private Boolean isStartButtonOnAtStartup10;
	
	
	private Chronometer myChronometer1;
	private Chronometer myChronometer2;
	private Chronometer myChronometer3;
	private Chronometer myChronometer4;
	private Chronometer myChronometer5;
	private Chronometer myChronometer6;
	private Chronometer myChronometer7;
	private Chronometer myChronometer8;
	private Chronometer myChronometer9;
	private Chronometer myChronometer10;
	
	// wall-clock start time of each chronometer, used to restore a running
	// chronometer's base when the activity is created again
	long myChronometerStartTimeRealTime1;
	long myChronometerStartTimeRealTime2;
	long myChronometerStartTimeRealTime3;
	long myChronometerStartTimeRealTime4;
	long myChronometerStartTimeRealTime5;
	long myChronometerStartTimeRealTime6;
	long myChronometerStartTimeRealTime7;
	long myChronometerStartTimeRealTime8;
	long myChronometerStartTimeRealTime9;
	long myChronometerStartTimeRealTime10;
	/**
	 * Persisted count that drives the upgrade and rating prompts in checkMessageDisplay.
	 */
	private int numberOfTimesUserHasPressedStart;
	
	ImageView startNightlight;
	ImageView leftBreast;
	ImageView rightBreast;
    
    private boolean leftBreastOn;
    private boolean rightBreastOn;
    
    private boolean userHasRatedApp;
    private boolean userHasPaidForNightlightAndNoAds;
    private boolean userWantsHapticFeedback;
    private boolean musicOn;
    private long timeOfLastInterstitialAd;
    
	double mLatitude;
	double mLongitude;
	Location mLocation;
	LocationManager mLocationManager;
	private boolean isFlashOn;
	View view;
	
	public void getTheUsersLocation() {
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		try {
			mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Uses only the last cached network fix and never requests a new one, so the value may
			// be stale. If the location permission is missing, the call throws and the catch below
			// absorbs it.
			mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (mLocation != null) {
				mLatitude = mLocation.getLatitude();
				mLongitude = mLocation.getLongitude();
			} else {
				// no known location
				mLatitude = -1.0;
				mLongitude = -1.0;
			}
			// Coordinates are stored as floats, which keep about 7 significant digits, so a stored
			// value can differ slightly from the double it came from.
			editor.putFloat("usersLatitude", (float) mLatitude);
			editor.putFloat("usersLongitude", (float) mLongitude);
			editor.commit();
		} catch (Exception e) {
			// location is optional; ignore failures
		}
	}
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
    	
    	editor.putBoolean("restartActivityBecauseAppOpenWhenUserStartedFromURL",false);
    	
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		analytics.getLogger().setLogLevel(3); 
		Tracker tracker = analytics.newTracker(R.xml.analytics);
		tracker.enableAdvertisingIdCollection(true);
		tracker.setScreenName(this.getLocalClassName());
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		// Screen size is measured before setContentView() so height and width are already set when
		// it runs.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
    	
    	setContentView();
    	
    	getTheUsersLocation();
    	
    	determineIfUserHasPaidForNightlightAndNoAds();
    	// Read only after determineIfUserHasPaidForNightlightAndNoAds has run, so the order
    	// matters if that call writes this preference.
    	userHasPaidForNightlightAndNoAds = settings.getBoolean("userHasPaidForNightlightAndNoAds", false);
    	isFlashOn=false;
    	setAllOfTheButtons();
    	setOnLongClickListersForStartButtonLogging(view);
    	
    	
		// Slots 1 to 4 and 9 exist in every build. Slots 5 to 8 and 10 are set only in the twin
		// build and stay null otherwise, so they are only touched inside the twin checks.
		alarmButtonOn1=false;
		alarmButtonOn2=false;
		alarmButtonOn3=false;
		alarmButtonOn4=false; 
		alarmButtonOn9=false;
		startButtonOn1=false;
		startButtonOn2=false;
		startButtonOn3=false;
		startButtonOn4=false;
		startButtonOn9=false;
		
		if(getString(R.string.app_single_or_twin).equals("twin")){
			alarmButtonOn5=false;
			alarmButtonOn6=false;
			alarmButtonOn7=false;
			alarmButtonOn8=false;
			alarmButtonOn10=false;
			startButtonOn5=false;
			startButtonOn6=false;
			startButtonOn7=false;
			startButtonOn8=false;
			startButtonOn10=false;
		}
		musicOn = settings.getBoolean("musicOn", false);

		setBreastButtons();
		// Must run before the isStartButtonOnAtStartup and startAlarmButtonOn checks below,
		// because those Boolean fields are unboxed there and a null one would throw.
		getStartAlarmAndChronometerTimesFromPreferences();
		
		// Every shown chronometer is first based at now, so any timer that is not restored below
		// reads 00:00.
		myChronometer1.setBase(SystemClock.elapsedRealtime());
		myChronometer2.setBase(SystemClock.elapsedRealtime());
		myChronometer3.setBase(SystemClock.elapsedRealtime());
		myChronometer4.setBase(SystemClock.elapsedRealtime());
		myChronometer9.setBase(SystemClock.elapsedRealtime());
		if(getString(R.string.app_single_or_twin).equals("twin")){
			myChronometer5.setBase(SystemClock.elapsedRealtime());
			myChronometer6.setBase(SystemClock.elapsedRealtime());
			myChronometer7.setBase(SystemClock.elapsedRealtime());
			myChronometer8.setBase(SystemClock.elapsedRealtime());
			myChronometer10.setBase(SystemClock.elapsedRealtime());
		}
		
		numberOfTimesUserHasPressedStart = settings.getInt("numberOfTimesUserHasPressedStart", 0); 
		
		if(isStartButtonOnAtStartup1){
			startButtonOn1 = true;
			// Restores a running timer by turning the stored wall-clock start into a base on the
			// elapsedRealtime clock, which counts from boot. For example, if the timer started
			// 90000 ms ago by wall clock and elapsedRealtime is now 500000, the base is 410000 and
			// the chronometer shows 1:30. The same conversion is repeated for every slot below.
			startButtonUpdateUIAndAlarms(1,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime1)),0L);
		}
		if(isStartButtonOnAtStartup2){
			startButtonOn2 = true;
			startButtonUpdateUIAndAlarms(2,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime2)),0L);
		}
		if(isStartButtonOnAtStartup3){
			startButtonOn3 = true;
			startButtonUpdateUIAndAlarms(3,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime3)),0L);
		}
		if(isStartButtonOnAtStartup4){
			startButtonOn4 = true;
			startButtonUpdateUIAndAlarms(4,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime4)),0L);
		}
		if(isStartButtonOnAtStartup9){
			startButtonOn9 = true;
			startButtonUpdateUIAndAlarms(9,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime9)),0L);
		}		    		
		if(getString(R.string.app_single_or_twin).equals("twin")){
			if(isStartButtonOnAtStartup5){
				startButtonOn5 = true;
				startButtonUpdateUIAndAlarms(5,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime5)),0L);
			}
			if(isStartButtonOnAtStartup6){
				startButtonOn6 = true;
				startButtonUpdateUIAndAlarms(6,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime6)),0L);
			}
			if(isStartButtonOnAtStartup7){
				startButtonOn7 = true;
				startButtonUpdateUIAndAlarms(7,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime7)),0L);
			}
			if(isStartButtonOnAtStartup8){
				startButtonOn8 = true;
				startButtonUpdateUIAndAlarms(8,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime8)),0L);
			}
			if(isStartButtonOnAtStartup10){
				startButtonOn10 = true;
				startButtonUpdateUIAndAlarms(10,(SystemClock.elapsedRealtime()-(System.currentTimeMillis()-myChronometerStartTimeRealTime10)),0L);
			}
		}
		userWantsHapticFeedback = false;

    	// Alarm states are replayed only after the start buttons have been restored.
    	if(startAlarmButtonOn1){
			onAlarmButtonNumber(1);
		}
    	if(startAlarmButtonOn2){
			onAlarmButtonNumber(2);
		}
    	if(startAlarmButtonOn3){
			onAlarmButtonNumber(3);
		}
    	if(startAlarmButtonOn4){
			onAlarmButtonNumber(4);
    	}
    	if(startAlarmButtonOn9){
			onAlarmButtonNumber(9);
		}
    	if(getString(R.string.app_single_or_twin).equals("twin")){
    		if(startAlarmButtonOn5){
    			onAlarmButtonNumber(5);
    		}
    		if(startAlarmButtonOn6){
    			onAlarmButtonNumber(6);
    		}
    		if(startAlarmButtonOn7){
    			onAlarmButtonNumber(7);
    		}
    		if(startAlarmButtonOn8){
    			onAlarmButtonNumber(8);
    		}
    		if(startAlarmButtonOn10){
    			onAlarmButtonNumber(10);
    		}
    	}
    	
    	setTheNightlightButtons();   	
    	
    	
    	// This is the only commit in onCreate, so the flag put at the top is not written until
    	// this point.
    	editor.commit(); 
    }
    
    @Override
	public void onStart() {
    	super.onStart();
    }

	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.log_main_menu:
	        	openLogging(view);
	            break;  
	        case R.id.upgrade:
	        	launchNewPurchasePage(view);
	            break;  
	        case R.id.synch_with_another_device:
	        	sendSyncEmail(view);
	            break;
	        case R.id.menu_settings:
	        	onMusicSettings(view);
	        	break;
	        case R.id.menu_show_help:
	        	showHelp(view);
	            break;
	        case R.id.menu_youtube_video_help:
	        	watchYoutubeVideo(view);
	            break;
	        case R.id.menu_contact_developer:
	        	contactDeveloper(view);
	        	break;
	        default:
	        	break;
	    }
		return false;	    	
		}
	
	public void loggingToggleSelected(View view) {
	}
	
	public void openLogging(View view) {
    	Intent intentStartLogging = new Intent(this, Logging.class);
    	startActivity(intentStartLogging);
    }
	
	public void contactDeveloper(View view) {
		performHaptickFeedback();
    	// The message/rfc822 type limits the chooser to apps that handle email.
    	Intent i = new Intent(Intent.ACTION_SEND);
    	i.setType("message/rfc822");
    	i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.talnefen_email_address)});
    	i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    	String myEmailBody = (getString(R.string.menu_contact_developer_body_line_1)
    						+System.getProperty("line.separator"));
    	i.putExtra(Intent.EXTRA_TEXT   , myEmailBody);
    	try {
    		startActivity(Intent.createChooser(i, getString(R.string.send_mail)));
    	} 
    	catch (android.content.ActivityNotFoundException ex) {
    		Toast.makeText(this, getString(R.string.no_email_clients_installed), Toast.LENGTH_SHORT).show();
    	}
    }
	
	public void tweetAboutBabyTimer(View view) {
    	performHaptickFeedback();
		try{
			String tweetUrl = "https://twitter.com/intent/tweet?text=Check out Baby Timer by ExampleDeveloper &url=babytimer.example&hashtags=ExampleDeveloper,BabyTimer";
			Uri uri = Uri.parse(tweetUrl);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch(ActivityNotFoundException e){
			Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
		}                  
	}
	
	public void likeOnFacebook(View view) {
    	performHaptickFeedback();
		Intent facebookIntent = getOpenFacebookIntent(this);
    	// startActivity is not wrapped here, unlike the other share actions.
    	startActivity(facebookIntent);
	}
	
	public static Intent getOpenFacebookIntent(Context context) {
		Intent intent;
		try {
			// open the Facebook app if it is installed
			context.getPackageManager()
			.getPackageInfo("com.facebook.katana", 0);
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
		} catch(Exception e) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse( 
					"https://www.facebook.com/pages/example-page/000000000000000"));
		}
		return intent;
	}
	
	public void watchYoutubeVideo(View view) {
    	performHaptickFeedback();
		String id = "EXAMPLE_VIDEO_ID";
		try {
			// The vnd.youtube scheme is handled only by an app that registers it. Otherwise the
			// same video is opened as a web link.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+id));
			startActivity(intent);
		}
    }
	
	
	@Override
	public void onStop(){
		super.onStop();
		
		// The timestamp, in wall-clock milliseconds, is stored only when displayInterstitialAd
		// reports that an ad was shown.
		if(displayInterstitialAd()){
			SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			timeOfLastInterstitialAd=System.currentTimeMillis();
			editor.putLong("timeOfLastInterstitialAd", timeOfLastInterstitialAd);
			editor.commit(); 
		}
	}
	
	private void checkMessageDisplay() {
    	// For example, 21 % 7 == 0 and 22 % 7 == 1. From the 15th start onward, the rating prompt
    	// appears on counts 21, 28, 35 and so on.
    	int numberOfTimesUserHasPressedStartDivisibleBy7 = (numberOfTimesUserHasPressedStart%7);
    	// ask non-paying users to upgrade on the 8th and 28th start
    	if(!userHasPaidForNightlightAndNoAds){
    		// At count 28, a non-paying single-baby user can get both the upgrade prompt and the
    		// rating prompt.
    		if ( (numberOfTimesUserHasPressedStart == 8) || (numberOfTimesUserHasPressedStart == 28) ){
    			if (getString(R.string.app_store).equals("google") || getString(R.string.app_store).equals("amazon")) {
    				promptUserToPayForNightlightAndNoAds(getString(R.string.upgrade_to_pro_message));
    			}
    		}
    	}
    	// ask single-baby users to rate the app every 7th start from the 15th on
    	if(getString(R.string.app_store).equals("google") || getString(R.string.app_store).equals("amazon")){
			if (userHasRatedApp == false) {
		   		if (getString(R.string.app_single_or_twin).equals("single")) {
		    		if (numberOfTimesUserHasPressedStart >= 15){
		    			if (numberOfTimesUserHasPressedStartDivisibleBy7==0){
		    				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		            		builder.setMessage(getString(R.string.if_you_enjoy_using))
		            		.setTitle(getString(R.string.please_rate))
		            		.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
		                		@Override
		                		public void onClick(DialogInterface dialog, int id) {
		    	    		    	Uri uri = null;
		    	    		    	if(getString(R.string.app_store).equals("google")) {
		    	    		    		uri = Uri.parse("market://details?id=talneFen.babyTimer");
		    	    		    	} else if(getString(R.string.app_store).equals("amazon")) {
		    	    		    		uri = Uri.parse("amzn://apps/android?p=talneFen.babyTimer");
		    	    		    	}
		    	    		    	final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

		    	    		    	// The app is marked as rated only when some installed activity
		    	    		    	// can open the store link. If none can, the prompt keeps
		    	    		    	// coming back on later multiples of 7.
		    	    		    	if (getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) {
		    	    		    		userHasRatedApp=true;
		    	    		    		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		    	    		    		SharedPreferences.Editor editor = settings.edit();
		    	    		    		editor.putBoolean("userHasRatedApp",true);
		    	    		    		editor.commit(); 
		    	    		    		startActivity(rateAppIntent);
		    	    		    	}
		    	    		    	
		                    			dialog.dismiss();
		                			}
		            		})
		            		.setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
		                			@Override
		                			public void onClick(DialogInterface dialog, int id) {
		                    			dialog.dismiss();
		                			}
		            		});
		           		AlertDialog dialog = builder.create();
		           		dialog.show();
		    			}
		    		}
	    		}
			}
    	}
 	}
	
    /**
     * Adds haptic feedback on top of the plain onLeft handler.
     */
    public void onLeftFromMain(View view) {	
    	leftBreast=(ImageView)findViewById(R.id.leftBreast);
    	performHaptickFeedback();
 		onLeft(view);
    }
 
    public void onRightFromMain(View view) {    	
    	rightBreast=(ImageView)findViewById(R.id.rightBreast);
    	performHaptickFeedback();
    	onRight(view);
    }
	
	/**
	 * Views are looked up again on each call instead of relying on the fields. After this runs,
	 * exactly one side flag is true.
	 */
	public void onLeft(View view) {
		leftBreast = (ImageView)findViewById(R.id.leftBreast);
		rightBreast = (ImageView)findViewById(R.id.rightBreast);
		leftBreastOn = true;
		rightBreastOn = false;
		leftBreast.setImageResource(R.drawable.left_on);
		rightBreast.setImageResource(R.drawable.right_off);
	}
	
	/**
	 * Mirror of onLeft. Afterwards, only the right side is on.
	 */
	public void onRight(View view) {  
		leftBreast=(ImageView)findViewById(R.id.leftBreast);
		rightBreast=(ImageView)findViewById(R.id.rightBreast);
	    leftBreastOn = false;
	    rightBreastOn = true;
		leftBreast.setImageResource(R.drawable.left_off);
		rightBreast.setImageResource(R.drawable.right_on);
	}  
	
    public void startNightlight(View view) {
    	performHaptickFeedback();
    	Intent intentStartNightLight = new Intent(this, NightLight.class);
    	startActivity(intentStartNightLight);
    }
}
