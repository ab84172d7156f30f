// Stand-in for the VR player SDK's player, written from the app's calls; not the real SDK.
//
// Draws nothing and decodes nothing: playback is simulated on the main thread's clock.
// - The constructor posts createEnv() to the host (the context, a UVPlayerCallBack) on the main
//   looper, so the host finishes its onCreate first.
// - setSource(type, url) "loads" the url: onLoadStarted, onStateChanged(3 buffering),
//   onStateChanged(4 ready), onLoadCompleted, then playback starts by itself.
// - Every simulated media has the length SIMULATED_DURATION_MS. While playing, the position
//   follows the clock and updateProgress(position) is called every PROGRESS_INTERVAL_MS; at the
//   end onStateChanged(5 ended) is reported and playback stops.
// - A tap on the play view shows or hides the toolbar given to setToolbar; a shown toolbar hides
//   itself after TOOLBAR_HIDE_DELAY_MS unless cancelHideToolbar() is called.
// All listener calls run on the main thread.
package com.utovr.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class UVMediaPlayer {

    static final int STATE_BUFFERING = 3;
    static final int STATE_READY = 4;
    static final int STATE_ENDED = 5;

    static final long SIMULATED_DURATION_MS = 60000L;
    static final long PROGRESS_INTERVAL_MS = 1000L;
    static final long TOOLBAR_HIDE_DELAY_MS = 3000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RelativeLayout playView;
    private final UVPlayerCallBack callBack;
    private UVEventListener eventListener;
    private UVInfoListener infoListener;
    private RelativeLayout toolbar;

    private boolean loaded;
    private boolean playing;
    private boolean resumeOnResume;
    private long duration;
    /** Position at playStartedAt while playing; the position itself while not playing. */
    private long basePosition;
    private long playStartedAt;
    private boolean gyroEnabled = true;
    private boolean dualScreenEnabled = false;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            long position = getCurrentPosition();
            if (position >= duration) {
                basePosition = duration;
                playing = false;
                callBack.updateProgress(duration);
                eventListener.onStateChanged(STATE_ENDED);
                return;
            }
            callBack.updateProgress(position);
            mainHandler.postDelayed(this, Math.min(PROGRESS_INTERVAL_MS, duration - position));
        }
    };

    private final Runnable hideToolbarTask = new Runnable() {
        @Override
        public void run() {
            toolbar.setVisibility(View.GONE);
        }
    };

    public UVMediaPlayer(Context context, RelativeLayout playView) {
        this.callBack = (UVPlayerCallBack) context;
        this.playView = playView;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.createEnv();
            }
        });
    }

    /**
     * Hands the toolbar to the player, which shows and hides it on taps on the play view. The
     * second view and the back button are left to the caller.
     */
    public void setToolbar(RelativeLayout toolbar, View secondToolbar, ImageView backButton) {
        this.toolbar = toolbar;
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleToolbar();
            }
        });
    }

    private void toggleToolbar() {
        mainHandler.removeCallbacks(hideToolbarTask);
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(hideToolbarTask, TOOLBAR_HIDE_DELAY_MS);
        }
    }

    public void cancelHideToolbar() {
        mainHandler.removeCallbacks(hideToolbarTask);
    }

    /**
     * Resets the player to "nothing loaded".
     */
    public void initPlayer() {
        mainHandler.removeCallbacks(progressTask);
        loaded = false;
        playing = false;
        duration = 0;
        basePosition = 0;
    }

    public void setListener(UVEventListener listener) {
        this.eventListener = listener;
    }

    public void setInfoListener(UVInfoListener listener) {
        this.infoListener = listener;
    }

    public void setSource(UVMediaType type, String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                infoListener.onLoadStarted();
                eventListener.onStateChanged(STATE_BUFFERING);
                loaded = true;
                duration = SIMULATED_DURATION_MS;
                eventListener.onStateChanged(STATE_READY);
                infoListener.onLoadCompleted();
                play();
            }
        });
    }

    public long getDuration() {
        return duration;
    }

    public long getBufferedPosition() {
        return duration;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        long position = basePosition + (SystemClock.uptimeMillis() - playStartedAt);
        return Math.min(position, duration);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (!loaded || playing) {
            return;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        mainHandler.post(progressTask);
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
        mainHandler.removeCallbacks(progressTask);
    }

    public void seekTo(long position) {
        basePosition = position;
        playStartedAt = SystemClock.uptimeMillis();
    }

    /**
     * Plays again from the start.
     */
    public void replay() {
        pause();
        seekTo(0);
        play();
    }

    public void setGyroEnabled(boolean enabled) {
        this.gyroEnabled = enabled;
    }

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    public void setDualScreenEnabled(boolean enabled) {
        this.dualScreenEnabled = enabled;
    }

    public boolean isDualScreenEnabled() {
        return dualScreenEnabled;
    }

    /**
     * Playback that the host's onPause stopped goes on again.
     */
    public void onResume(Context context) {
        if (resumeOnResume) {
            resumeOnResume = false;
            play();
        }
    }

    public void onPause() {
        resumeOnResume = playing;
        pause();
    }

    /**
     * Stops playback and all timers.
     */
    public void release() {
        playing = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
