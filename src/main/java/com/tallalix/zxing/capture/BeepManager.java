/*
 * Plays a short sound and vibrates on each call to playBeepAndVibrate. The MediaPlayer is created
 * lazily in updatePrefs, and only while the ringer mode is normal. A player error releases the
 * player and tries to build a new one, except when the media server died, which finishes the
 * activity. close releases the player. All methods that touch mediaPlayer are synchronized on this
 * object.
 */
package com.tallalix.zxing.capture;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.caltemex.liaoshen.R;

import java.io.Closeable;
import java.io.IOException;

public class BeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Closeable {

	private static final String TAG = BeepManager.class.getSimpleName();

	/**
	 * Applied to both the left and right channel in createMediaPlayer.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION_MS = 200L;

	private final Activity activity;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	public BeepManager(Activity activity) {
		this.activity = activity;
		this.mediaPlayer = null;
		updatePrefs();
	}

	private synchronized void updatePrefs() {
		this.playBeep = shouldBeep(PreferenceManager.getDefaultSharedPreferences(this.activity), this.activity);
		// Vibration is always on, whatever the ringer mode.
		this.vibrate = true;
		// A player is created at most once per call and only while none exists. A failed creation
		// leaves mediaPlayer null, so later calls try again.
		if (this.playBeep && this.mediaPlayer == null) {
			// Makes the volume keys adjust the music stream, the same stream the beep plays on,
			// while this activity is shown.
			this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			this.mediaPlayer = createMediaPlayer(this.activity);
		}
	}

	public synchronized void playBeepAndVibrate() {
		// Both checks are needed: playBeep can be true while mediaPlayer is null after
		// createMediaPlayer failed.
		if (this.playBeep && this.mediaPlayer != null) {
			this.mediaPlayer.start();
		}
		if (this.vibrate) {
			Vibrator vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION_MS);
		}
	}

	/**
	 * The prefs argument is not read. The answer depends only on the ringer mode, so silent or
	 * vibrate mode returns false.
	 */
	private static boolean shouldBeep(SharedPreferences prefs, Context activity) {
		AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			return false;
		}
		return true;
	}

	private MediaPlayer createMediaPlayer(Context activity) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.qr_sacn);
			// The finally block closes the asset descriptor whether or not setDataSource throws.
			// The player has already taken the data source by then.
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			} finally {
				file.close();
			}
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			// Prepared synchronously, so a later start() plays at once.
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			mediaPlayer.release();
			// On IOException, the half-built player is released and null is returned, which leaves
			// beeping off.
			return null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Rewinds after each play, so the next start() plays from the beginning.
		mp.seekTo(0);
	}

	@Override
	public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion. For any error other than a dead media server, the player is released,
		// rebuilt through updatePrefs, and the activity keeps running.
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			this.activity.finish();
			return true;
		}

		mp.release();
		this.mediaPlayer = null;
		updatePrefs();
		return true;
	}

	@Override
	public synchronized void close() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}
}
