package talneFen.babyTimer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.HapticFeedbackConstants;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import java.util.List;

/**
 * Main screen: ten start, stop and alarm timers, looping background sounds, a camera torch and
 * links to the settings pages.
 */
public class MainActivity extends LocalAdvertisingActivity  implements View.OnLongClickListener, SurfaceHolder.Callback {

    /**
     * Each view is looked up inside its own click handler, not up front, so the fields stay null
     * until that handler has run.
     */
    ImageView musicSettings, music, flashlight, alarmSettings;

    /**
     * These are boxed Booleans and hold null until assigned.
     */
    private Boolean alarmButtonOn1, alarmButtonOn2, alarmButtonOn3,
            alarmButtonOn4, alarmButtonOn5, alarmButtonOn6,
            alarmButtonOn7, alarmButtonOn8, alarmButtonOn9, alarmButtonOn10;

    /**
     * Start times in wall-clock milliseconds, one per timer 1 to 10; each stays 0 until its timer
     * is first started.
     */
    long myChronometerStartTimeRealTime1, myChronometerStartTimeRealTime2, myChronometerStartTimeRealTime3,
            myChronometerStartTimeRealTime4, myChronometerStartTimeRealTime5, myChronometerStartTimeRealTime6,
            myChronometerStartTimeRealTime7, myChronometerStartTimeRealTime8, myChronometerStartTimeRealTime9,
            myChronometerStartTimeRealTime10;

    private boolean userWantsHapticFeedback;

    private boolean hasFlash, userWantsFlashOn;

    /**
     * True only while a camera preview started by startPreview is running.
     */
    private boolean previewOn;

    private boolean musicOn;

    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    private Camera camera;

    /**
     * Tracks whether this activity switched the torch on; the flash methods read and update it.
     */
    private boolean isFlashOn;

    /**
     * Shared camera parameters; set by getCamera and refreshed by turnOnFlash.
     */
    Camera.Parameters params;

    //set up media players
    MediaPlayer mpSoundWhiteNoiseA;
    MediaPlayer mpSoundWhiteNoiseB;
    MediaPlayer mpSoundWhiteNoiseC;
    MediaPlayer mpSoundRainA;
    MediaPlayer mpSoundRainB;
    MediaPlayer mpSoundCricketA;
    MediaPlayer mpSoundCricketB;
    MediaPlayer mpSoundHeartBeatA;
    MediaPlayer mpSoundWavesA;
    MediaPlayer mpSoundThunderStormB;

    //called when user presses the Start button
    public void onStartInternal(int startNumber, long chronometerOffset, boolean shouldLog) {

        // remember the wall clock time at which this timer was started
        switch (startNumber) {
            case 1:
                // Wall-clock time in milliseconds since the epoch, so it moves if the device clock
                // is changed.
                myChronometerStartTimeRealTime1 = System.currentTimeMillis();
                break;
            case 2:
                myChronometerStartTimeRealTime2 = System.currentTimeMillis();
                break;
            case 3:
                myChronometerStartTimeRealTime3 = System.currentTimeMillis();
                break;
            case 4:
                myChronometerStartTimeRealTime4 = System.currentTimeMillis();
                break;
            case 5:
                myChronometerStartTimeRealTime5 = System.currentTimeMillis();
                break;
            case 6:
                myChronometerStartTimeRealTime6 = System.currentTimeMillis();
                break;
            case 7:
                myChronometerStartTimeRealTime7 = System.currentTimeMillis();
                break;
            case 8:
                myChronometerStartTimeRealTime8 = System.currentTimeMillis();
                break;
            case 9:
                myChronometerStartTimeRealTime9 = System.currentTimeMillis();
                break;
            case 10:
                myChronometerStartTimeRealTime10 = System.currentTimeMillis();
                break;
        }
        // A startNumber outside 1 to 10 records no start time but still reaches
        // onStartButtonNumber. The offset passed here is always 0, whatever chronometerOffset
        // holds.
        onStartButtonNumber(startNumber, 0, shouldLog);
    }

    //called when user presses the Start button
    public void onStart1(View view) {
        onStartInternal(1, 0, true);
    }

    //called when user presses the Stop button
    public void onStop1(View view) {
        onStopButtonNumber(1);
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm1)">
    //called when user presses the Alarm button
    public void onAlarm1(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        // The snooze time is reset before the alarm button is handled, so the handler never sees a
        // leftover snooze.
        setSnoozeTimeToZeroForSnooze(1);
        if(alarmButtonOn1 == true){
        }
        onAlarmButtonNumber(1);
    }

    //cancels alarm 1
    public void cancelAlarm1(View view) {
        cancelAlarm(1);
    }

    //sets alarm 1
    public void setAlarm1(View view) {
        setAlarm(1);
    }

    //called when user presses the Start button
    public void onStart2(View view) {
        onStartInternal(2, 0, true);

    }

    //called when user presses the Stop button
    public void onStop2(View view) {
        onStopButtonNumber(2);
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm2)">
    //called when user presses the Alarm button
    public void onAlarm2(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(2);
        if(alarmButtonOn2 == true){
        }
        onAlarmButtonNumber(2);
    }

    //cancels alarm 2
    public void cancelAlarm2(View view) {
        cancelAlarm(2);
    }

    //sets alarm 2
    public void setAlarm2(View view) {
        setAlarm(2);
    }

    //called when user presses the Start button
    public void onStart3(View view) {
        onStartInternal(3, 0, true);
    }

    //called when user presses the Stop button
    public void onStop3(View view) {
        onStopButtonNumber(3);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm3)">
    //called when user presses the Alarm button
    public void onAlarm3(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(3);
        if(alarmButtonOn3 == true){
        }
        onAlarmButtonNumber(3);
    }

    //cancels alarm 3
    public void cancelAlarm3(View view) {
        cancelAlarm(3);
    }

    //sets alarm 3
    public void setAlarm3(View view) {
        setAlarm(3);
    }

    //called when user presses the Start button
    public void onStart4(View view) {
        onStartInternal(4, 0, true);
    }

    //called when user presses the Stop button
    public void onStop4(View view) {
        onStopButtonNumber(4);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm4)">
    //called when user presses the Alarm button
    public void onAlarm4(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(4);
        if(alarmButtonOn4 == true){
        }
        onAlarmButtonNumber(4);
    }

    //cancels alarm 4
    public void cancelAlarm4(View view) {
        cancelAlarm(4);
    }

    //sets alarm 4
    public void setAlarm4(View view) {
        setAlarm(4);
    }

    //called when user presses the Start button
    public void onStart5(View view) {
        onStartInternal(5, 0, true);
    }

    //called when user presses the Stop button
    public void onStop5(View view) {
        onStopButtonNumber(5);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm5)">
    //called when user presses the Alarm button
    public void onAlarm5(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(5);
        if(alarmButtonOn5 == true){
        }
        onAlarmButtonNumber(5);
    }

    //cancels alarm 5
    public void cancelAlarm5(View view) {
        cancelAlarm(5);
    }

    //sets alarm 5
    public void setAlarm5(View view) {
        setAlarm(5);
    }
    //called when user presses the Start button
    public void onStart6(View view) {
        onStartInternal(6, 0, true);
    }

    //called when user presses the Stop button
    public void onStop6(View view) {
        onStopButtonNumber(6);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm6)">
    //called when user presses the Alarm button
    public void onAlarm6(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(6);
        if(alarmButtonOn6 == true){
        }
        onAlarmButtonNumber(6);
    }

    //cancels alarm 6
    public void cancelAlarm6(View view) {
        cancelAlarm(6);
    }

    //sets alarm 6
    public void setAlarm6(View view) {
        setAlarm(6);
    }

    //called when user presses the Start button
    public void onStart7(View view) {
        onStartInternal(7, 0, true);
    }

    //called when user presses the Stop button
    public void onStop7(View view) {
        onStopButtonNumber(7);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm7)">
    //called when user presses the Alarm button
    public void onAlarm7(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(7);
        if(alarmButtonOn7 == true){
        }
        onAlarmButtonNumber(7);
    }

    //cancels alarm 7
    public void cancelAlarm7(View view) {
        cancelAlarm(7);
    }

    //sets alarm 7
    public void setAlarm7(View view) {
        setAlarm(7);
    }

    //called when user presses the Start button
    public void onStart8(View view) {
        onStartInternal(8, 0, true);
    }

    //called when user presses the Stop button
    public void onStop8(View view) {
        onStopButtonNumber(8);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm8)">
    //called when user presses the Alarm button
    public void onAlarm8(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(8);
        if(alarmButtonOn8 == true){
        }
        onAlarmButtonNumber(8);
    }

    //cancels alarm 8
    public void cancelAlarm8(View view) {
        cancelAlarm(8);
    }

    //sets alarm 8
    public void setAlarm8(View view) {
        setAlarm(8);
    }

    //called when user presses the Start button
    public void onStart9(View view) {
        onStartInternal(9, 0, true);
    }

    //called when user presses the Stop button
    public void onStop9(View view) {
        onStopButtonNumber(9);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm9)">
    //called when user presses the Alarm button
    public void onAlarm9(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(9);
        if(alarmButtonOn9 == true){
        }
        onAlarmButtonNumber(9);
    }

    //cancels alarm 9
    public void cancelAlarm9(View view) {
        cancelAlarm(9);
    }

    //sets alarm 9
    public void setAlarm9(View view) {
        setAlarm(9);
    }

    //called when user presses the Start button
    public void onStart10(View view) {
        onStartInternal(10, 0, true);
    }

    //called when user presses the Stop button
    public void onStop10(View view) {
        onStopButtonNumber(10);
    }

    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Button(Alarm10)">
    //called when user presses the Alarm button
    public void onAlarm10(View view) {
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        setSnoozeTimeToZeroForSnooze(10);
        if(alarmButtonOn10 == true){
        }
        onAlarmButtonNumber(10);
    }

    //cancels alarm 10
    public void cancelAlarm10(View view) {
        cancelAlarm(10);
    }

    //sets alarm 10
    public void setAlarm10(View view) {
        setAlarm(10);
    }

// <editor-fold defaultstate="collapsed" desc=" Settings(Music)">

    //called when user clicks the music settings icon
    public void onMusicSettings(View view) {
        //get the imageView from xml
        musicSettings = (ImageView) findViewById(R.id.musicSettings);
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        // Opens the music settings page, where the sound number read by onMusic is chosen.
        Intent intentStartMusicSettings = new Intent(this, onMusicSettings.class);
        startActivity(intentStartMusicSettings);
        // The transition is set right after startActivity so it applies to this launch.
        overridePendingTransition(R.animator.slide_in_right, R.animator.animation_hold);
    }

    //called when user clicks the music on/off icon
    public void onMusicFromMain(View view) {
        //get the imageView from xml
        music = (ImageView) findViewById(R.id.music);
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        //get the selected music from the settings page
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
        int soundNumber = settings.getInt("soundNumber", 2);
        // Delegating after music is assigned satisfies onMusic's need for that view.
        onMusic(view);
    }

    //called when user presses the Music button
    public void onMusic(View view) {
        //get the selected music from the settings page
        SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
        int soundNumber = settings.getInt("soundNumber", 2);
        // Every player is released first so a new selection never plays on top of an older one,
        // whichever branch follows.
        stopAllSounds();
        //if the music is not on then turn it on
        if (musicOn == false) {
            // The default of 2 selects the thunderstorm sound when nothing was saved. A number
            // outside 0 to 5 starts nothing, yet musicOn still becomes true and the icon shows on.
            switch (soundNumber) {
                case 0:
                    startWhiteNoiseSound();
                    break;
                case 1:
                    startRainSound();
                    break;
                case 2:
                    startThunderStormSound();
                    break;
                case 3:
                    startWavesSound();
                    break;
                case 4:
                    startCricketSound();
                    break;
                case 5:
                    startHeartBeatSound();
                    break;
            }

            musicOn = true;
            //change icon to on
            music.setImageResource(R.drawable.music_on);
        } else if (musicOn == true) {
            musicOn = false;
            //change icon to off
            music.setImageResource(R.drawable.music_off);
            stopAllSounds();
        }
    }

    //<editor-fold desc=" White Noise sounds">
    public void startWhiteNoiseSound()
    {
        mpSoundWhiteNoiseA = MediaPlayer.create(this, R.raw.white_noise);
        mpSoundWhiteNoiseA.start();
        mpSoundWhiteNoiseA.setLooping(true);

        mpSoundWhiteNoiseB = MediaPlayer.create(this, R.raw.white_noise);
        mpSoundWhiteNoiseB.start();
        // The three copies of the same file start at 0, 30 and 75 seconds, so they play out of
        // step with each other. Each seek runs after start and before looping is enabled.
        mpSoundWhiteNoiseB.seekTo(30000);
        mpSoundWhiteNoiseB.setLooping(true);

        mpSoundWhiteNoiseC = MediaPlayer.create(this, R.raw.white_noise);
        mpSoundWhiteNoiseC.start();
        mpSoundWhiteNoiseC.seekTo(75000);
        mpSoundWhiteNoiseC.setLooping(true);


    }
    //</editor-fold>

    //<editor-fold desc="Rain sounds">
    public void startRainSound()
    {
        mpSoundRainA = MediaPlayer.create(this, R.raw.rain);
        mpSoundRainA.start();
        // The first copy is offset by 4 seconds so the two copies of the same file do not play in
        // step.
        mpSoundRainA.seekTo(4000);
        mpSoundRainA.setLooping(true);

        mpSoundRainB = MediaPlayer.create(this, R.raw.rain);
        mpSoundRainB.start();
        mpSoundRainB.setLooping(true);
    }
    //</editor-fold>

    //<editor-fold desc="Thunder Storm sounds">
    public void startThunderStormSound()
    {
        // Thunderstorm reuses the two rain players' fields, so stopAllSounds releases them along
        // with the storm player and no separate cleanup is needed.
        mpSoundRainA = MediaPlayer.create(this, R.raw.rain);
        mpSoundRainA.start();
        mpSoundRainA.seekTo(4000);
        mpSoundRainA.setLooping(true);

        mpSoundRainB = MediaPlayer.create(this, R.raw.rain);
        mpSoundRainB.start();
        mpSoundRainB.setLooping(true);

        mpSoundThunderStormB = MediaPlayer.create(this, R.raw.storm);
        mpSoundThunderStormB.start();
        mpSoundThunderStormB.setLooping(true);

    }
    //</editor-fold>

    //<editor-fold desc="cricket sounds">
    public void startCricketSound()
    {
        mpSoundCricketA = MediaPlayer.create(this, R.raw.cricket);
        mpSoundCricketA.start();
        mpSoundCricketA.seekTo(4000);
        mpSoundCricketA.setLooping(true);

        mpSoundCricketB = MediaPlayer.create(this, R.raw.cricket);
        mpSoundCricketB.start();
        mpSoundCricketB.setLooping(true);
    }
    //</editor-fold>

    //<editor-fold desc="waves sounds">
    public void startWavesSound()
    {
        mpSoundWavesA = MediaPlayer.create(this, R.raw.waves_crashing);
        mpSoundWavesA.start();
        mpSoundWavesA.setLooping(true);
    }
    //</editor-fold>

    //<editor-fold desc="HeartBeat sounds">
    public void startHeartBeatSound()
    {
        mpSoundHeartBeatA = MediaPlayer.create(this, R.raw.heartbeat);
        mpSoundHeartBeatA.start();
        mpSoundHeartBeatA.setLooping(true);
    }
    //</editor-fold>

    public void stopAllSounds(){

        // Each player is released and then set to null, so calling this again, or with nothing
        // playing, does nothing.
        if(mpSoundWhiteNoiseA != null){
            mpSoundWhiteNoiseA.release();
            mpSoundWhiteNoiseA = null;
        }
        if(mpSoundWhiteNoiseB != null){
            mpSoundWhiteNoiseB.release();
            mpSoundWhiteNoiseB = null;
        }
        if(mpSoundWhiteNoiseC != null){
            mpSoundWhiteNoiseC.release();
            mpSoundWhiteNoiseC = null;
        }
        if(mpSoundRainA != null){
            mpSoundRainA.release();
            mpSoundRainA = null;
        }
        if(mpSoundRainB != null){
            mpSoundRainB.release();
            mpSoundRainB = null;
        }
        if(mpSoundThunderStormB != null){
            mpSoundThunderStormB.release();
            mpSoundThunderStormB = null;
        }
        if(mpSoundWavesA != null){
            mpSoundWavesA.release();
            mpSoundWavesA = null;
        }
        if(mpSoundCricketA != null){
            mpSoundCricketA.release();
            mpSoundCricketA = null;
        }
        if(mpSoundCricketB != null){
            mpSoundCricketB.release();
            mpSoundCricketB = null;
        }
        if(mpSoundHeartBeatA != null){
            mpSoundHeartBeatA.release();
            mpSoundHeartBeatA = null;
        }
    }
//</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Flashlight">

    //called when user clicks the Flashlight button
    public void onFlashlight(View view) {
        //get the imageview from xml
        flashlight = (ImageView) findViewById(R.id.flashlight);
        // vibrate the device (if user wants haptic feedback on)
        performHaptickFeedback();
        // check whether your device has built-in flash
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // Without a flash, or before the preview is running, the torch cannot be driven, so the
        // white night-light screen opens instead.
        if (hasFlash && previewOn) {
            //change icon to on
            toggleButtonImage();
            // The icon is refreshed from the current state, then again by whichever method changes
            // the flash.
            if (isFlashOn) {
                //turn off flash
                turnOffFlash();
            } else {
                //turn on flash
                turnOnFlash();
            }
        } else {
            Intent intentStartNightLightWhite = new Intent(this, NightLightWhite.class);
            startActivity(intentStartNightLightWhite);
            overridePendingTransition(R.animator.fade_in, R.animator.animation_hold);
        }
    }

    //opens the camera and registers for the preview surface
    private void getCamera() {
        // The camera is opened only once; later calls keep the existing object.
        if (camera == null) {
            try {

                // Camera.open throws a RuntimeException when the camera cannot be opened. That is
                // swallowed here, leaving camera null, so the preview and flash methods then
                // return without acting.
                camera = Camera.open();//the camera object
                params = camera.getParameters();//the parameters of the camera(flash etc.)
                surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
                surfaceHolder = surfaceView.getHolder();
                // This activity receives the surface callbacks for the preview surface.
                surfaceHolder.addCallback(this);
                // Push-buffer surfaces are what the legacy Camera preview expects on older
                // platform versions; newer ones ignore this setting.
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            } catch (RuntimeException ignored) {
            }
        }
    }

    //starts the preview camera
    private void startPreview() {
        // previewOn turns true only after startPreview returns, so a failed start leaves it false
        // and a later call may retry.
        if (!previewOn && camera != null) {
            try {
                camera.startPreview();
                previewOn = true;
            } catch (Exception e) {
                previewOn = false;
            }
        }
    }

    //stops the preview camera
    private void stopPreview() {
        try {
            // If stopPreview throws, the exception is swallowed and previewOn stays true.
            if (previewOn && camera != null) {
                camera.stopPreview();
                previewOn = false;
            }
        } catch (Exception e) {
        }
    }

    //turns on the flashlight
    private void turnOnFlash() {
        if (!isFlashOn) {
            if (camera == null || params == null) {
                return;
            }
            try {
                //refresh the camera parameters
                params = camera.getParameters();
                if (params == null) {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // check whether the device supports torch
                List<String> flashModes = params.getSupportedFlashModes();
                if (flashModes == null) {
                    Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // get the current flash mode
                String flashMode = params.getFlashMode();
                // When the mode already reads torch, nothing is written and isFlashOn stays false,
                // so the icon and flag are left unchanged.
                if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    // check whether the flash has torch
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        //turn on the flashlight and set that in params
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(params);
                        //set isFlashOn to true
                        isFlashOn = true;
                        //toggle the icon on the main page
                        toggleButtonImage();
                        //read the user's preference to leave the flash on from the Shared Preferences
                        SharedPreferences settings = getSharedPreferences("MyPrefsFile", 0);
                        // The leave-the-flash-on preference is read only after the torch has been
                        // switched on; it defaults to false when never saved.
                        userWantsFlashOn =settings.getBoolean("userWantsFlashOn", false);

                    } else {
                        //say "ERROR flashlight not available"
                        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (RuntimeException ex) {
                //say "ERROR flashlight not available"
                Toast.makeText(MainActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //is called when the user clicks on the flashlight after it is on
    private void turnOffFlash() {
        if (isFlashOn) {

            // The flag is cleared before any camera call, so even when the parameters are
            // unavailable or the mode is left unchanged, later taps treat the torch as off and
            // will try to turn it on again.
            isFlashOn=false;
            if(camera != null) {
                // This local copy shadows the params field, so the field keeps whatever
                // turnOnFlash last read.
                Camera.Parameters params = camera.getParameters();
                if (params == null) {
                    return;
                }

                // check which flash modes the device supports
                List<String> flashModes = params.getSupportedFlashModes();

                // get the current flash mode
                String flashMode = params.getFlashMode();

                if (flashModes != null) {//avoids null exception
                    // check whether the flash is ON
                    if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                        // check whether the flash can be switched off
                        if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            //turn off the flashlight and set that in params
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            // The icon is toggled only when the mode was actually switched to off;
                            // on the early return above it keeps its last image.
                            camera.setParameters(params);
                            //toggle the icon on the main page
                            toggleButtonImage();


                        }
                    }
                }
            }
        }
    }

    //changes the flashlight icon on the main page
    private void toggleButtonImage(){
        if(isFlashOn) {
            // flashlight is assigned in onFlashlight; this method relies on that having run first.
            flashlight.setImageResource(R.drawable.flashlight_on);

        } else {
            flashlight.setImageResource(R.drawable.flashlight_off);
        }
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Settings(Alarm)">

    //called when user clicks the alarm settings icon
    public void onAlarmSettings(View view) {
        //get the imageview from xml
        alarmSettings = (ImageView) findViewById(R.id.alarmSettings);
        // vibrate the device (if user wants haptic feedback on)
        if (userWantsHapticFeedback) {
            // Haptic feedback here is tied to the settings icon itself and happens only when the
            // user has enabled it.
            alarmSettings.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // Opens the alarm settings page, sliding in from the left.
        Intent intentStartAlarmSettings = new Intent(this, onAlarmSettings.class);
        startActivity(intentStartAlarmSettings);
        overridePendingTransition(R.animator.slide_in_left, R.animator.animation_hold);
    }

}
