/*
 * VR video player built on UVMediaPlayer. onCreate reads the video URL from the intent, finds the
 * views, and creates the player and a VideoControllerView on the toolbar layout. createEnv, the
 * UVPlayerCallBack hook, attaches the listeners and sets the MP4 source. The controller drives
 * playback through the VideoControllerListener methods, most of which do nothing or return 0 or
 * false once the player is gone. Rotation switches between a portrait layout and a landscape
 * full-screen layout. Dual screen is turned off in portrait and restored when landscape returns.
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.widget.VideoControllerView;
import com.utovr.player.UVEventListener;
import com.utovr.player.UVInfoListener;
import com.utovr.player.UVMediaPlayer;
import com.utovr.player.UVMediaType;
import com.utovr.player.UVPlayerCallBack;

public class U2PlayerActivity extends Activity implements VideoControllerView.VideoControllerListener, UVPlayerCallBack {

    private RelativeLayout parentLayout = null;

	/** 播放地址*/
	private String videoUrl;

    /**
     * Holds PORTRAIT or LANDSCAPE as last set by setFullScreen. handleBack reads it to choose
     * between leaving and rotating back.
     */
    protected int orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /** 屏幕高度 */
    private int screenHeight = 0;

    /** 后退按钮 */
    private ImageView backImage;

    /** 横屏时是否需要恢复双屏 */
    private boolean dualScreenPending = false;

    /**
     * Activity通过Intent传递目标视频的参数
     */
    public static final String EXTRA_VIDEO_URL = "video_url";
    /**
     * Both listeners are created by the field initialisers and attached to the player in
     * createEnv.
     */
    private UVEventListener eventListener = new U2PlayerEventListener(this);

    private UVInfoListener infoListener = new U2PlayerInfoListener(this);

	private String DEFAULT_URL = "http://cache.utovr.com/201508270528174780.m3u8";
	ImageView bufferImage;
	boolean bufferVisible = false;
    /**
     *  VR播放器对象
     */
    UVMediaPlayer player = null;
    /**
     *  控制组件对象
     */
    VideoControllerView toolbarController = null;

    boolean             gyroEnabled     = true;
    boolean             dualScreen      = true;
 
    
    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_u2_player);

        Intent intent = getIntent();
        if(intent != null) {
            videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL);
            org.kymjs.kjframe.utils.KJLoger.debug("video_url_2:"+videoUrl);
        }

        // 初始化子控件
        initViews();

		// 初始化VR播放器和工具栏控制器
        RelativeLayout playView = (RelativeLayout) findViewById(R.id.activity_rlPlayView);
        // initViews must run before this point, because setToolbar below takes backImage and
        // setFullScreen needs parentLayout.
        player = new UVMediaPlayer(this, playView);

		RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.activity_rlToolbar);
		player.setToolbar(toolbar, null, backImage);
		// The controller is built after setToolbar. The following setFullScreen(false) applies the
		// portrait layout, which calls into toolbarController and so needs it to exist.
		toolbarController = new VideoControllerView(toolbar, this, true);

        // 初始化屏幕
        setFullScreen(false);
	}

    @Override
    public void onResume() {
        super.onResume();

		// Resume and pause are forwarded only while a player exists, since releasePlayer clears
		// the field.
		if(player!=null)
			player.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

		if(player!=null)
			player.onPause();
    }
    
    @Override
    public void onDestroy() {
        // The player is released before the base onDestroy. Because releasePlayer nulls the field,
        // a second call after handleBack does nothing.
        releasePlayer();

    	super.onDestroy();
    }

	/* Called when the hardware back button is pressed */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and returns true, so the superclass onKeyUp is skipped for
        // that key and handleBack decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

        // Landscape maps to full screen, and any other orientation maps to the portrait layout.
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
	}


    /**
     * 设置是否全屏观看
     */
    private void setFullScreen(boolean fullscreen) {
        if(parentLayout != null) {
            if (fullscreen) {
                orientationMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

                // 取消状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                // FLAG_FORCE_NOT_FULLSCREEN is cleared and FLAG_FULLSCREEN added, and the portrait
                // branch does the reverse. Keep-screen-on is set in both modes.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                parentLayout.setLayoutParams(params);

                // Dual screen is switched back on only when portrait mode turned it off earlier,
                // and the pending flag is cleared either way. Example: with dual screen on in
                // landscape, rotating to portrait turns it off and sets pending; rotating back
                // turns it on and clears pending.
                if(dualScreenPending && player != null) {
                    // 自动切换为双屏播放
                    toolbarController.switchDualScreen(true);
                }
                dualScreenPending = false;
                toolbarController.updateLayout(true, 0);
            }
            else {
                orientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

                // 显示状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                parentLayout.setLayoutParams(params);

                if(player != null && player.isDualScreenEnabled()) {
                    toolbarController.switchDualScreen(false);
                    dualScreenPending = true;
                }
                toolbarController.updateLayout(false, 0);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        parentLayout = (RelativeLayout)findViewById(R.id.activity_rlParent);
		bufferImage = (ImageView)findViewById(R.id.activity_imgBuffer);
        backImage = (ImageView)findViewById(R.id.activity_imgBack);
        backImage.setOnClickListener(new U2PlayerCloseClickListener(this));
    }
    
    /** 
     *  释放播放器对象
     */
    public void releasePlayer() {
        // Nulling the field makes every later null-checked player call a no-op.
        if (player != null) {
            player.release();
            player = null ;
        }
    }
 
    /**
     *  初始化播放器环境
     */
    @Override
    public void createEnv() {
        // If any call fails, setup stops there and the exception is logged under the utovr tag,
        // leaving the later steps undone.
        try {
        	player.initPlayer();
        	
            player.setListener(eventListener);
            player.setInfoListener(infoListener);

            // The source is always set as the MP4 type with videoUrl, which is null if the intent
            // had no video_url extra.
            toolbarController.initToolbar();

            // 设置视频播放地址
            player.setSource(UVMediaType.UVMEDIA_TYPE_MP4, videoUrl);
        } catch (Exception e) {
            Log.e("utovr", e.getMessage(), e);
        }
    }
    
    @Override
    public void updateProgress(long percent) {
    	if(toolbarController != null)
            toolbarController.updateProgress();
    }

	@Override
	public long getDuration() {
		// These getters return 0, and the boolean ones false, once the player is released, so
		// callers get neutral values instead of a NullPointerException.
		return (player != null) ? player.getDuration() : 0;
	}
    
    @Override
    public long getBufferedPosition() {
        return (player != null) ? player.getBufferedPosition() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return (player != null) ? player.getCurrentPosition() : 0;
    }

    @Override
    public void setGyroEnabled(boolean isGyroEnabled) {
        if(player!=null)
            player.setGyroEnabled(isGyroEnabled);
    }

    @Override
    public boolean isGyroEnabled() {
        return (player != null) ? player.isGyroEnabled() : false;
    }

	@Override
	public boolean isDualScreenEnabled() {
        return (player != null) ? player.isDualScreenEnabled() : false;
	}

    @Override
    public void cancelHideToolbar(boolean gyroEnabled) {
        if(player != null)
            player.cancelHideToolbar();
    }

    @Override
    public void pausePlayback() {
        // Pause and play are issued only when they change the state: pausing a paused player or
        // playing a playing one does nothing.
        if(player != null && player.isPlaying())
            player.pause();
    }

    @Override
    public void seekTo(long position) {
        if(player != null)
            player.seekTo(position);
    }

    @Override
    public void startPlayback() {
        if(player != null && !player.isPlaying())
            player.play();
    }
    
    @Override
    public void setDualScreenEnabled(boolean dualScreen) {
        if(player != null)
            player.setDualScreenEnabled(dualScreen);
    }

    @Override
    public void lockLandscape() {
        // Only requests landscape. The layout change follows in onConfigurationChanged when the
        // rotation happens.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    /**
     * 处理退出事件
     */
    final void handleBack() {
        // Example: in landscape, back only requests portrait. A second back in portrait releases
        // the player and finishes the activity.
        if(orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            releasePlayer();
            finish();
        }
        else {
            // 竖屏切换
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * 计算屏幕尺度
     */
    private void computeScreenHeight() {
        if(screenHeight == 0) {
            int width = getWindowManager().getDefaultDisplay().getWidth();
            int height = getWindowManager().getDefaultDisplay().getHeight();
            if (width <= height) {
                int temp = height;
                height = width;
                width = temp;
            }
            screenHeight = height * height / width;
        }
    }



}
