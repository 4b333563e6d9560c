/*
 * Plays videos from the device's media store in a full-screen player with gesture and button
 * controls. onCreate queries videos whose path contains SharedState.title, opens the row at the
 * index passed in the starting intent, and wires every control; next and previous walk the same
 * cursor, wrapping at both ends. A Runnable posted on the progress bar every second copies the
 * playback position into the seek bar and time label, and when playback stops without
 * SharedState.userPaused being 1 it rewinds and restarts. Touches reach onTouchEvent, which feeds
 * a GestureDetector: horizontal drags seek, vertical drags on the left half set window brightness
 * and on the right half set music volume. SharedState also carries lockState and barsShown between
 * the lock buttons and the video's touch listener, which shows and hides the top and bottom bars.
 */
package raja.hdvideo.raja;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;

import raja.hdvideo.raja.Extra.Video_Set;
import raja.hdvideo.raja.Extra.Voulme_Briteness_SeekBar;

public class LastActivity extends Activity {
	/**
	 * Set from the MediaPlayer by the prepare listeners each time playback starts from a
	 * non-playing state.
	 */
	int videoWidth, videoHeight;
	/**
	 * Set to this activity in onCreate; initVolumeRange and the swipe handler read the screen size
	 * and audio service through it, so gestures rely on onCreate having run.
	 */
	private Activity hostActivity;
	/**
	 * Highest STREAM_MUSIC index, refreshed by initVolumeRange on every scroll event; adjustVolume
	 * scales swipe fractions by it and divides by it for the percent label.
	 */
	private int maxVolume;
	/**
	 * Window brightness at the start of the current swipe, kept in 0.01..1, or -1 between swipes.
	 */
	private float initialBrightness = -1;
	/**
	 * Music volume index at the start of the current swipe, or -1 between swipes; reset together
	 * with initialBrightness on ACTION_UP.
	 */
	private int initialVolume = -1;
	private AudioManager streamAudioManager;
	private Voulme_Briteness_SeekBar volumeSeekBar,brightnessSeekBar;
	private TextView volumeText,brightnessText,screenSizeText;
	GestureDetector gestureDetector;
	GestureDetector.SimpleOnGestureListener gestureListener;
	/**
	 * Returns the default display's width in pixels from its DisplayMetrics; onScroll uses it to
	 * split the screen into a brightness half and a volume half.
	 */
	public  static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
	/**
	 * Formats milliseconds as minutes and seconds, dropping leftover milliseconds; minutes are not
	 * folded into hours. For 125000 ms, minutes is 2 and seconds is (125000 - 120000) / 1000 = 5,
	 * giving "02:05" with longVersion and "2:05" without; 3725000 ms gives "62:05".
	 */
	public static String formatTime(int millis, boolean longVersion) {
		String time;
		int minutes = millis / 60000;
		// Subtracts the whole minutes, in milliseconds, to leave the remainder, then keeps the
		// whole seconds of it.
		int seconds = (millis - (millis / 60000) * 60 * 1000) / 1000;
		
		if (longVersion) {
			time = (minutes < 10) ? "0" + minutes : "" + minutes;
		} else {
			time = "" +  minutes;
		}
		time += ":";
		if (seconds < 10) {
			time += "0" + seconds;
		} else {
			time += "" + seconds;
		}
		return time;
	}

	/**
	 * Returns the default display's height in pixels; the vertical swipe distance is divided by it
	 * to get a fraction of the screen.
	 */
	public static  int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
	/**
	 * Caches the audio service and the STREAM_MUSIC maximum; onScroll calls this before
	 * onVerticalSwipe, so adjustVolume always has maxVolume set.
	 */
	public void initVolumeRange() {
		streamAudioManager = (AudioManager) hostActivity.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = streamAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	/**
	 * Area 1 adjusts brightness and any other area adjusts volume. The fraction is doubled, so a
	 * swipe over half the screen height moves the full range. Example: 300 px up on a 1920 px
	 * screen gives 300 / 1920 = 0.156, passed on as 0.3125.
	 */
	public void onVerticalSwipe(float changePercent, int areaIndex) {
		if (areaIndex == 1) {
			adjustBrightness(changePercent * 2);
		} else {
			adjustVolume(changePercent * 2);
		}
	}
	/**
	 * Sets window brightness to the swipe's base plus the fraction, clamped to 0.01..1. It mirrors
	 * the result as a 0-100 value on the brightness bar and label and hides the volume overlay, so
	 * only one overlay shows.
	 */
	private void adjustBrightness(float changePercent) {
		volumeSeekBar.setVisibility(View.GONE);
		volumeText.setVisibility(View.GONE);

		// -1 means no swipe is in progress; it starts so and ACTION_UP in onTouchEvent sets it, so the first move
		// of each swipe takes the window's current brightness as the base and later moves add to
		// that base instead of compounding.
		if (initialBrightness == -1) {
			initialBrightness = getWindow().getAttributes().screenBrightness;
			// The window's screenBrightness is -1 when the app has not overridden the system
			// level, so the base is raised to 0.01 rather than starting below the valid range.
			if (initialBrightness <= 0.01f)
				initialBrightness = 0.01f;
		}
		brightnessSeekBar.setVisibility(View.VISIBLE);
		brightnessText.setVisibility(View.VISIBLE);
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		// From a base of 0.5, a fraction of 0.3125 gives 0.8125, shown as 81; from 0.9 it gives
		// 1.2, clamped to 1 and shown as 100.
		params.screenBrightness = initialBrightness + changePercent;
		if (params.screenBrightness >= 1) {
			params.screenBrightness = 1;
		} else if (params.screenBrightness <= 0.01f) {
			params.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(params);
		float brPer = params.screenBrightness * 100;
		brightnessSeekBar.setProgress((int) brPer);
		brightnessText.setText(String.valueOf((int) brPer));		
	}
	//Seek Bar For Volume Also.....
	private void adjustVolume(float changePercent) {
		brightnessSeekBar.setVisibility(View.GONE);
		brightnessText.setVisibility(View.GONE);
		volumeSeekBar.setVisibility(View.VISIBLE);
		volumeText.setVisibility(View.VISIBLE);
		if (initialVolume == -1) {
			initialVolume = streamAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (initialVolume < 0.01f) {
				initialVolume = 0;
			}
		}
		// The cast truncates toward zero, so a swipe in either direction that adds up to less than
		// one step leaves the volume unchanged.
		int volMove = (int) (maxVolume * changePercent);
		int newVolume = initialVolume + volMove;
		if (newVolume > maxVolume) {
			newVolume = maxVolume;
		} else if (newVolume < 0.01f) {
			newVolume = 0;
		}
		// Flags 0 apply the level without the system volume panel or sound, leaving the in-app bar
		// as the only feedback.
		streamAudioManager
		.setStreamVolume(
				AudioManager.STREAM_MUSIC,
				newVolume, 0);
		// Integer math; multiplying before dividing keeps the percent from collapsing to 0 for
		// every level below the maximum.
		int volPercent = 100 * newVolume / maxVolume;
		volumeSeekBar.setProgress(volPercent);
		volumeText.setText(String.valueOf(volPercent));	
	}
	/**
	 * "100 %" mode sizes the video to the display minus 100 px in each dimension, so 1080x1920
	 * becomes 980x1820.
	 */
	public void setHundredPercent(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);		
		int width = dm.widthPixels-100;
		int height = dm.heightPixels-100;
		videoView.setFixedVideoSize(width, height);
	}
	/**
	 * super.onBackPressed finishes this activity, and then the list activity is started as a new
	 * instance.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(),SecondVideoActivity.class);
		startActivity(intent);
	}
	/**
	 * Fit mode sizes the video to the full display width and height in pixels.
	 */
	public void fitToScreen(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		videoView.setFixedVideoSize(width, height);
	}
	public void refreshDisplayMetrics(){
		if(SharedState.width == 1){
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
		}else{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
	}
	/**
	 * Crop mode, which is also the size applied at startup, uses the display minus 50 px each way,
	 * so 1080x1920 becomes 1030x1870.
	 */
	public void cropVideo(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels - 50;
		int height = dm.heightPixels - 50;
		videoView.setFixedVideoSize(width, height);
	}
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_last);
		// A new player starts unlocked and not paused by the user, whatever the last one was left at.
		SharedState.userPaused = 0;
		SharedState.lockState = 0;
		brightnessSeekBar = findViewById(R.id.SeekbarBrightness);
		volumeSeekBar = findViewById(R.id.SeekbarVolume);
		volumeText = findViewById(R.id.txtVolume);
		volumeText.setVisibility(View.INVISIBLE);
		brightnessText = findViewById(R.id.txtBright);
		brightnessText.setVisibility(View.INVISIBLE);
		videoView = findViewById(R.id.video_view);
		videoView.start();
		cropButton = findViewById(R.id.VideoCrop);
		fullScreenButton = findViewById(R.id.VideoFullScreen);
		hundredButton = findViewById(R.id.VideoHundred);
		screenSizeText = findViewById(R.id.txtScreenSize);
		// Applies the crop size before any mode button has been pressed.
		cropVideo();
		// Each size button flashes its mode name in screenSizeText, resizes the video and changes
		// which size buttons stay visible.
		hundredButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				screenSizeText.setVisibility(View.VISIBLE);
				screenSizeText.setText("100 %");
				// A Runnable posted on the same view hides the text again 1000 ms later.
				screenSizeText.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						screenSizeText.setVisibility(View.GONE);
					}
				}, 1000);
				setHundredPercent();
				// After 100 %, only the 100 % button stays shown and the crop and fit buttons are
				// hidden.
				cropButton.setVisibility(View.GONE);
				fullScreenButton.setVisibility(View.GONE);
				hundredButton.setVisibility(View.VISIBLE);
			}
		});
		cropButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					screenSizeText.setVisibility(View.VISIBLE);
					screenSizeText.setText("CROP");
					screenSizeText.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							screenSizeText.setVisibility(View.GONE);
						}
					}, 1000);
				cropVideo();
				// After crop, the fit button is left visible, so the next press switches to fit.
				cropButton.setVisibility(View.GONE);
				hundredButton.setVisibility(View.GONE);
				fullScreenButton.setVisibility(View.VISIBLE);
			}
		});
		fullScreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				screenSizeText.setVisibility(View.VISIBLE);
				screenSizeText.setText("FIT TO SCREEN");
				screenSizeText.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					screenSizeText.setVisibility(View.GONE);
				}
			}, 1000);
				fitToScreen();
			// After fit, the crop button is left visible, so crop and fit alternate.
			fullScreenButton.setVisibility(View.GONE);
			hundredButton.setVisibility(View.GONE);
			cropButton.setVisibility(View.VISIBLE);
			}
		});
		// The display's current rotation picks a requested orientation: 90 degrees asks for
		// landscape and 180 for portrait, while 0 and 270 leave the request unchanged.
		switch (((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
				.getOrientation()) {
		case Surface.ROTATION_90:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Surface.ROTATION_180:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;
		default:
			break;
		}
		// hostActivity must be set before any gesture reaches onScroll, which reads it.
		hostActivity = this;
		videoView
		.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// A prepare event while playing pauses. Otherwise it records the video size, sets
				// barsShown to 1 and starts playback.
				if (videoView.isPlaying()) {
					videoView.pause();
				} else {
					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();

					SharedState.barsShown = 1;

					videoView.start();
				}

				// The duration becomes the seek bar's maximum, so progress and seekTo share the
				// same millisecond scale. The updater is then scheduled for one second later.
				progressSeekBar.setMax(videoView.getDuration());
				endTimeText.setText(formatTime(videoView.getDuration(), true));
				progressSeekBar.postDelayed(progressUpdater,1000);
				
			}
		});	
		// The lock strip's background drawable gets alpha 70 out of 255.
		LinearLayout lockLayout = findViewById(R.id.lockLinear);
		lockLayout.getBackground().setAlpha(70);
		bottomLayout = findViewById(R.id.LayoutBottm);
		topLayout = findViewById(R.id.LayoutTop);
		bottomLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bottomLayout.setVisibility(View.VISIBLE);
				}
		});
		topLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				topLayout.setVisibility(View.VISIBLE);
				}
		});
		// The starting intent must carry the int extra "songpostion", the row to open in the
		// cursor built below; getExtras returns null when the intent has no extras.
		Bundle b = getIntent().getExtras();
		playlistIndex = b.getInt("songpostion");
		// Selects video rows whose file path contains SharedState.title anywhere, newest
		// DATE_TAKEN first. playlistIndex, next, previous and the properties dialog all read rows
		// of this one cursor by position.
		String[] proj = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED};
		String selection = MediaStore.Video.Media.DATA+ " like?";
		String[] selectionArgs = new String[] { "%"+SharedState.title+"%"};
		String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
		// managedQuery ties the cursor's lifecycle to this activity.
		videoCursor = managedQuery (MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, selection, selectionArgs, sortOrder);
		// videoCount bounds the wrap-around in next and previous.
		videoCount = videoCursor.getCount();
		int column_index = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
		videoCursor.moveToPosition(playlistIndex);
		currentPath = videoCursor.getString(column_index);
		// pathHolder keeps the current video's path, and every setVideoPath call reads it back.
		pathHolder.setValue(currentPath);
		
		progressSeekBar = findViewById(R.id.seekBar1);
		songNameText = findViewById(R.id.VideoSongName);
		 // Only the file name, without its folders, is shown as the title.
		 File file = new File(currentPath);
		 songNameText.setText(file.getName());

		refreshDisplayMetrics();
		pauseButton = findViewById(R.id.btnPuase);
		// Chooses pause or play from the player's live state, and swaps the button image to the
		// action the next press will take.
		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				if(videoView.isPlaying()) {
					if (videoView != null) {
						// Setting userPaused to 1 before pausing keeps progressUpdater from
						// treating the stop as the end of the video and restarting it.
						SharedState.userPaused = 1;
						videoView.pause();
						// The updater posted here runs once, sees the player paused with
						// userPaused 1, and stops rescheduling itself.
						progressSeekBar.postDelayed(progressUpdater,1000);
					BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.play);
					pauseButton.setBackgroundDrawable(bd);
					}
				} else {
					if (videoView != null) {
						// Clearing userPaused lets progressUpdater loop the video again once it
						// finishes.
						SharedState.userPaused = 0;
						videoView.start();
						// Restarts the once-per-second update chain that ended while the user had
						// paused.
						progressSeekBar.postDelayed(progressUpdater,1000);

						BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.pause);
						pauseButton.setBackgroundDrawable(bd);
					}
				}
			}
		});

		nextButton = findViewById(R.id.btnNext);
		// Moves forward one row, or wraps from the last row to row 0; with five videos, index 4
		// goes to 0.
		nextButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (playlistIndex < (videoCount-1)) {
					int column_index = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
					videoCursor.moveToPosition(playlistIndex+1);
					String nextSongPath = videoCursor.getString(column_index);
					pathHolder.setValue(nextSongPath);
					File file = new File(nextSongPath);
					songNameText.setText(file.getName());
					// A fresh prepare listener is set before setVideoPath so that it handles the
					// newly opened file. It starts playback and refreshes the seek bar's maximum
					// and the end time.
					videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
						if (videoView.isPlaying()) {
						videoView.pause();
						}else{
						videoView.start();
						}
						refreshDisplayMetrics();
						progressSeekBar.setMax(videoView.getDuration());
						endTimeText.setText(formatTime(videoView.getDuration(),true));
						progressSeekBar.postDelayed(progressUpdater, 1000);
						}
						});						
					videoView.setVideoPath(pathHolder.getValue());
					// playlistIndex changes only after the path is handed to the player, so it
					// names the row now loaded.
					playlistIndex = playlistIndex+1;
				}else{
					int column_index = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
					videoCursor.moveToPosition(0);
					String nextSongPath = videoCursor.getString(column_index);
					pathHolder.setValue(nextSongPath);
					File file = new File(nextSongPath);
					songNameText.setText(file.getName());
					videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
						if (videoView.isPlaying()) {
						videoView.pause();
						}else{
						videoView.start();
						}
						refreshDisplayMetrics();
						progressSeekBar.setMax(videoView.getDuration());
						endTimeText.setText(formatTime(videoView.getDuration(),true));
						progressSeekBar.postDelayed(progressUpdater, 1000);
						}
						});						
					videoView.setVideoPath(pathHolder.getValue());
					playlistIndex = 0;
				}
			}
		});
		previousButton = findViewById(R.id.btnPrevious);
		// Mirrors next: moves back one row, or wraps from row 0 to the last row, which is row 4 of
		// five.
		previousButton.setOnClickListener(new OnClickListener() {
			@Override
			
			public void onClick(View v) {
				if (playlistIndex > 0) {
					int column_index = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
					videoCursor.moveToPosition(playlistIndex-1);
					String nextSongPath = videoCursor.getString(column_index);
					pathHolder.setValue(nextSongPath);
					File file = new File(nextSongPath);
					songNameText.setText(file.getName());
					videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
						if (videoView.isPlaying()) {
						videoView.pause();
						}else{
						videoView.start();
						}
						refreshDisplayMetrics();
						progressSeekBar.setMax(videoView.getDuration());
						endTimeText.setText(formatTime(videoView.getDuration(), true));
						progressSeekBar.postDelayed(progressUpdater, 1000);

						}
						});
					videoView.setVideoPath(pathHolder.getValue());
					playlistIndex = playlistIndex-1;
				}else{
					int column_index = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
					videoCursor.moveToPosition(videoCount-1);
					String nextSongPath = videoCursor.getString(column_index);
					pathHolder.setValue(nextSongPath);
					File file = new File(nextSongPath);
					 songNameText.setText(file.getName());
					videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
						if (videoView.isPlaying()) {
						videoView.pause();
						}else{
						videoView.start();
						}
						refreshDisplayMetrics();
						progressSeekBar.setMax(videoView.getDuration());
						endTimeText.setText(formatTime(videoView.getDuration(), true));
						progressSeekBar.postDelayed(progressUpdater, 1000);
						}
						});						
					videoView.setVideoPath(pathHolder.getValue());
					playlistIndex = videoCount-1;
				}
			}
		});	
		volumeButton = findViewById(R.id.btnVolume);
		// Each press inflates a new layout and opens a dialog with a seek bar over the
		// STREAM_MUSIC range.
		volumeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				volumeView = layoutInflater.inflate(R.layout.volum_seekbar,null);
				AlertDialog.Builder volumeBuilder = new AlertDialog.Builder(LastActivity.this);
				volumeBuilder.setView(volumeView);
				final SeekBar volumeSeekbar = volumeView.findViewById(R.id.seekBar12);
				audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				// The initial progress is set before the change listener is attached, so opening
				// the dialog does not itself write a volume.
				volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				volumeSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Releasing the thumb closes the dialog, so one drag sets the volume and
						// ends the interaction.
						volumeDialog.dismiss();
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Every progress change writes the level directly, with no flags.
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
					}
				});
				volumeDialog = volumeBuilder.create();
				volumeDialog.show();
			}
		});
		backButton = findViewById(R.id.btnback);
				backButton.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The rotate animation plays on the button while the list activity is started;
				// this activity is not finished here.
				rotateAnimation  = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
				backButton.startAnimation(rotateAnimation);
				Intent intent = new Intent(getApplicationContext(),SecondVideoActivity.class);
				startActivity(intent);
			}
		});
		editButton = findViewById(R.id.ExtraEdit);
		editButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pauses with userPaused 1 so the properties and audio dialogs do not race a
				// restart from progressUpdater.
				SharedState.userPaused = 1;
				videoView.pause();
				progressSeekBar.postDelayed(progressUpdater,1000);
				BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.play);
				pauseButton.setBackgroundDrawable(bd);
				// A translucent, title-less dialog holds the audio and properties buttons, and
				// each button dismisses it before opening its own dialog.
				final Dialog dialog = new Dialog(LastActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
				dialog.setCancelable(true);
				dialog.setContentView(R.layout.lastact_edit_dialog);
				ImageButton audioButton = dialog.findViewById(R.id.btnaudio);
				audioButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// "Enabled" unmutes and "Disable" mutes the whole STREAM_MUSIC stream.
						final CharSequence[] items = { "Enabled", "Disable" };
				        AlertDialog.Builder builder = new AlertDialog.Builder(
				        		LastActivity.this);
				        builder.setTitle("aud track");
				        builder.setSingleChoiceItems(items, -1,
				                new DialogInterface.OnClickListener() {
				                    @Override
				                    public void onClick(DialogInterface dialog, int item) {
				                        if(items[item].equals("Enabled")){
				                        	
				                        	// The chosen index is kept so the list checks it again
				                        	// the next time it opens; before any choice, the
				                        	// field's default of 0 checks "Enabled".
				                        	selectedAudioTrack = item;
				                        	AudioManager amanager=(AudioManager)getSystemService( Context.AUDIO_SERVICE );
				                        	amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				                        	dialog.dismiss();
				                        }
				                        else{
				                        	selectedAudioTrack = item;
				                        	AudioManager amanager=(AudioManager)getSystemService( Context.AUDIO_SERVICE );
				                        	amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
				                        	dialog.dismiss();
				                        } 
				                    }
				                });
				         AlertDialog alert = builder.create();
				         alert.show();
				         alert.getListView().setItemChecked(selectedAudioTrack, true);
				    }
				});
				
				
				ImageButton propertiesButton = dialog.findViewById(R.id.btnpro);
				propertiesButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Rereads the current row's path from the cursor rather than from
						// pathHolder.
						int column_index = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
						videoCursor.moveToPosition(playlistIndex);
						String nextSongPath = videoCursor.getString(column_index);
						File file = new File(nextSongPath);
						String name = file.getName();
						String location = file.getParent();
						// Converts bytes to MB by dividing by 1024 twice, and the text rounds to
						// two decimals: 3000000 bytes gives 2.861..., then Math.round(286.1) /
						// 100.0 = 2.86.
						double size = file.length() / 1024d / 1024d;
						// Formats file.lastModified(), a millisecond timestamp, in the default
						// time zone.
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
						 AlertDialog.Builder builder = new AlertDialog.Builder(LastActivity.this);
				          builder.setTitle("Properties List");
				          LinearLayout extraLayout = new LinearLayout(LastActivity.this);
				          extraLayout.setOrientation(LinearLayout.VERTICAL);
				          TextView head = new TextView(getApplicationContext());
				            head.setText("File");
				            head.setTextSize(20);
				            head.setTextColor(Color.parseColor("#f5f5f5"));
				                    extraLayout.addView(head);
				            TextView body = new TextView(getApplicationContext());
				            body.setText("\t\tFile\t\t\t\t\t"+name+"\n\t\tLocation\t\t\t"+location+"\n\t\tSize\t\t\t\t\t"+Math.round(size *100)/100.0+" MB\n\t\tDate\t\t\t\t\t"+sdf.format(file.lastModified()));
				            body.setTextSize(15);
				            body.setTextColor(Color.parseColor("#f5f5f5"));
				                    extraLayout.addView(body);
				                    // Cancelling is disabled, so only the Ok button closes the
				                    // properties dialog.
				                    builder.setView(extraLayout)
				                            .setCancelable(false)
				                            .setNegativeButton("Ok",
				                                    new DialogInterface.OnClickListener() {
				                                        @Override
				                                        public void onClick(DialogInterface dialog,
				                                                int id) {
				                                            dialog.cancel();
				                                        }
				                                    });
				                    AlertDialog alert = builder.create();
				                    alert.show();
					}
				});
				dialog.show();
			}
		});
		lockButton = findViewById(R.id.btnLock);
		lockButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			// Locking hides the lock button and shows the unlock button. lockState 55 then suppresses
			// the touch toggle in the video's touch listener.
			lockButton.setVisibility(View.GONE);
			Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
			bottomLayout.startAnimation(slide_down);
				// Each bar's visibility is flipped rather than forced, so locking hides the bars
				// only when they were showing.
				if(bottomLayout.getVisibility() == View.VISIBLE)
				{
					bottomLayout.setVisibility(View.GONE);
				}
				else
				{
					bottomLayout.setVisibility(View.VISIBLE);
				}
			Animation top_slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_up);
			topLayout.startAnimation(top_slide_up);
				if(topLayout.getVisibility() == View.VISIBLE)
				{
					topLayout.setVisibility(View.GONE);
				}
				else
				{
					topLayout.setVisibility(View.VISIBLE);
				}
			unlockButton.setVisibility(View.VISIBLE);	
			SharedState.lockState = 55;
		}
		});
		unlockButton = findViewById(R.id.UnbtnLock);
		// Unlock restores the lock button, hides itself and flips both bars back with the opposite
		// animations.
		unlockButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				lockButton.setVisibility(View.VISIBLE);
				unlockButton.setVisibility(View.GONE);
				Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
				bottomLayout.startAnimation(slide_up);
					if(bottomLayout.getVisibility() == View.VISIBLE)
					{
						bottomLayout.setVisibility(View.GONE);
					}
					else
					{
						bottomLayout.setVisibility(View.VISIBLE);
					}
				Animation top_slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_down);
				topLayout.startAnimation(top_slide_down);
					if(topLayout.getVisibility() == View.VISIBLE)
					{
						topLayout.setVisibility(View.GONE);
					}
					else
					{
						topLayout.setVisibility(View.VISIBLE);
					}
				// barsShown 1 makes the next tap on the video take the slide-down branch.
				SharedState.lockState = 0;
				SharedState.barsShown = 1;
			}
		});
		startTimeText = findViewById(R.id.start);
		endTimeText = findViewById(R.id.end);
		// This listener is the one in place when setVideoPath below opens the first file; it does
		// the same work as the prepare listener set earlier in onCreate.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (videoView.isPlaying()) {
					videoView.pause();
				} else {
					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();

						SharedState.barsShown = 1;

					videoView.start();
				}

				progressSeekBar.setMax(videoView.getDuration());
				endTimeText.setText(formatTime(videoView.getDuration(), true));
				progressSeekBar.postDelayed(progressUpdater,1000);
				
			}
		});

		// The file is opened last, after every view the prepare listener touches has been looked
		// up.
		videoView.setVideoPath(pathHolder.getValue());
		videoView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				// lockState 55 is set by the lock button and blocks tapping the video from toggling
				// the control bars until unlock resets it to 0.
				if(SharedState.lockState !=55)
				{
					// barsShown alternates between 0 and 1, choosing which animation pair plays;
					// each branch flips the current visibility of both bars.
					if(SharedState.barsShown == 0)
					{		
						Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
						bottomLayout.startAnimation(slide_up);
							if(bottomLayout.getVisibility() == View.VISIBLE)
							{
								bottomLayout.setVisibility(View.GONE);
							}
							else
							{
								bottomLayout.setVisibility(View.VISIBLE);
							}
						Animation top_slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_down);
						topLayout.startAnimation(top_slide_down);
							if(topLayout.getVisibility() == View.VISIBLE)
							{
								topLayout.setVisibility(View.GONE);
							}
							else
							{
								topLayout.setVisibility(View.VISIBLE);
							}
					
							SharedState.barsShown = 1;
					}
					else
					{
						Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
						bottomLayout.startAnimation(slide_down);
							if(bottomLayout.getVisibility() == View.VISIBLE)
							{
								bottomLayout.setVisibility(View.GONE);
							}
							else
							{
								bottomLayout.setVisibility(View.VISIBLE);
							}
						Animation top_slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_slide_up);
						topLayout.startAnimation(top_slide_up);
							if(topLayout.getVisibility() == View.VISIBLE)
							{
								topLayout.setVisibility(View.GONE);
							}
							else
							{
								topLayout.setVisibility(View.VISIBLE);
							}
					
							SharedState.barsShown = 0;
					}
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
		// Only user drags seek. The updater's setProgress calls report fromUser as false and so
		// never seek the player.
		progressSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (fromUser) {
					videoView.seekTo(progress);
				}
			}
		});
		// Handles gestures fed from onTouchEvent; double taps are consumed and do nothing.
		gestureListener = new SimpleOnGestureListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return true;
			}
			@Override
			public boolean onDown(MotionEvent e) {
				return super.onDown(e);
			}
			@Override
			public  boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Distances are measured from the gesture's first down event, not from the
				// previous scroll event, so deltaX and deltaY are totals for the whole drag.
				float mOldX = e1.getRawX(), mOldY = e1.getRawY();
				float deltaX = mOldX - e2.getRawX(), deltaY = mOldY - e2.getRawY();				
				initVolumeRange();
				// The larger axis decides the gesture: horizontal drags seek, and vertical drags
				// change brightness or volume.
				if (Math.abs(deltaX) > Math.abs(deltaY)) {
					if (Math.abs(deltaX) > 20) {
						// deltaX is the start minus the current position, so it is negative when
						// the finger moves right, which seeks forward.
						boolean forward = deltaX < 0;
						// Once the drag passes 20 px, every further scroll event calls seekJump
						// again, so a long drag jumps 700 ms per event.
						seekJump(forward);
						screenSizeText.setVisibility(View.VISIBLE);
						if(forward)
						{
							// Shows the position after the jump, signed by direction, and hides it
							// again one second later.
							screenSizeText.setText(" + "+formatTime(videoView.getCurrentPosition() ,true));
						}
						else
						{
							screenSizeText.setText(" - "+formatTime(videoView.getCurrentPosition() ,true));
						}
						
						screenSizeText.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								screenSizeText.setVisibility(View.GONE);
							}
						}, 1000);
					
					}
				} else {
					// A vertical drag must exceed 60 px before it acts. deltaY is positive for an
					// upward drag, which raises the level.
					if (Math.abs(deltaY) > (600 / 10d)) {
						// left half of the screen drives brightness, right half drives volume
						if (e1.getX() < getScreenWidth(hostActivity) * 0.5) {
							onVerticalSwipe(deltaY / getScreenHeight(hostActivity), 1);
						} else {
							// A drag that starts exactly on the midpoint matches neither half and
							// changes nothing.
							if (e1.getX() > getScreenWidth(hostActivity) * 0.5) {
								onVerticalSwipe(deltaY / getScreenHeight(hostActivity), 2);
							}
						}

					}
				}									
				 return true;
			}
		};
		// Built after its listener exists; onTouchEvent forwards every touch event the activity
		// receives to it.
		gestureDetector = new GestureDetector(gestureListener);
	}
	// Skips 700 ms forward or backward while playing
public void seekJump(boolean forward) {
		// Positions are in milliseconds, so each call moves the player 0.7 s from where it is now;
		// paused playback is left where it is.
		if(videoView.isPlaying())
		{
		if (forward) {
		int target = videoView.getCurrentPosition() + 700;
		videoView.seekTo(target);
		} else {
		int target = videoView.getCurrentPosition() - 700;
		videoView.seekTo(target);
		}
		}
		}
	/**
	 * Saves the position and seek bar progress for onResume, then pauses.
	 */
	@Override
	public void onPause() {
		Log.d("VideoShow.........","onPause called");
		super.onPause();						
		savedPosition = videoView.getCurrentPosition();
		savedProgress = progressSeekBar.getProgress();  
		System.out.println("VideoShow........1.."+savedPosition+".........."+progressSeekBar.getProgress());
		videoView.pause(); 
		
		// Without this the next tick would take the pause for the end and restart playback.
		progressSeekBar.removeCallbacks(progressUpdater);
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.d("VideoShow............","onResume called");
		System.out.println("VideoShow........2.."+savedPosition+"....."+savedProgress);
		videoView.seekTo(savedPosition);
		progressSeekBar.setProgress(savedProgress);
		videoView.start();              
		progressSeekBar.postDelayed(progressUpdater,1000);
	}
	
	/**
	 * Self-rescheduling tick: each run updates the seek bar and start label, and while playing
	 * posts itself again 1000 ms later; removing its callbacks from progressSeekBar ends the
	 * chain.
	 */
	private Runnable progressUpdater = new Runnable() {  
		@Override
		public void run() {
			if (progressSeekBar != null) {
				progressSeekBar.setProgress(videoView.getCurrentPosition());
				startTimeText.setText(formatTime(videoView.getCurrentPosition(), true));
			}
			if(videoView.isPlaying())
			{				
				progressSeekBar.postDelayed(progressUpdater,1000);
			}
			else
			{
				// userPaused 1 marks a pause the user asked for; any other value means playback
				// stopped by itself, so the updater rewinds to 0 and restarts, looping the video.
				if(SharedState.userPaused == 1){
				}
				else
				{
					videoView.seekTo(0);
					videoView.start();
					progressSeekBar.postDelayed(progressUpdater,1000);
				}
			}
		}
	};
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			initialVolume = -1;
			initialBrightness = -1;
			volumeSeekBar.postDelayed(new Runnable() {
				@Override
				public void run() {
					volumeSeekBar.setVisibility(View.GONE);
				}
			}, 3000);
			volumeText.postDelayed(new Runnable() {
				@Override
				public void run() {
					volumeText.setVisibility(View.GONE);
				}
			}, 3000);
			brightnessSeekBar.postDelayed(new Runnable() {
				@Override
				public void run() {
					brightnessSeekBar.setVisibility(View.GONE);
				}
			}, 3000);
			brightnessText.postDelayed(new Runnable() {
				@Override
				public void run() {
					brightnessText.setVisibility(View.GONE);
				}
			}, 3000);
			
			break;
		}
		gestureDetector.onTouchEvent(event);
		return true;
	}
	/**
	 * Holds the path last given to the player and is set before each setVideoPath.
	 */
	private StringHolder  pathHolder = new StringHolder();
	LinearLayout bottomLayout,topLayout;
	ImageView pauseButton;
	SeekBar progressSeekBar;
	/**
	 * Row of the current video in videoCursor; it comes from the intent extra and is then moved by
	 * next and previous.
	 */
	private int playlistIndex;
	Cursor videoCursor;
	TextView startTimeText,endTimeText;
	Video_Set videoView;
	String currentPath;
	ImageView previousButton,nextButton,volumeButton,editButton,fullScreenButton,cropButton,hundredButton;
	ImageView backButton,lockButton,unlockButton;
	Animation rotateAnimation;
	TextView songNameText;
	/**
	 * Player position in ms, captured by onPause and restored by onResume.
	 */
	private int savedPosition;
	int savedProgress = 0;
	LayoutInflater layoutInflater;
	View volumeView;
	AlertDialog volumeDialog;
	private AudioManager audioManager;
	int videoCount;
	/**
	 * Index of the last audio option chosen, 0 for "Enabled" or 1 for "Disable", used to pre-check
	 * the list.
	 */
	public int selectedAudioTrack;
}
