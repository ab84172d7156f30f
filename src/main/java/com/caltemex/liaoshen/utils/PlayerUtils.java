/*
 * Holds two stateless helpers: one starts or stops an endless spin on the buffering image, and the
 * other builds the error toast text with the type number in parentheses.
 */
package com.caltemex.liaoshen.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Helpers for the VR video screen.
 */
public class PlayerUtils {

    /**
     * Shows the buffering image spinning, or stops and hides it.
     */
    public static void setBufferVisible(ImageView bufferImage, boolean visible) {
        if (visible) {
            // The pivot is at half the view's own width and height, so the image turns in place;
            // each turn takes 1000 ms, repeats forever, and uses a linear interpolator so the
            // speed never changes.
            RotateAnimation spin = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(1000);
            spin.setRepeatCount(Animation.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            bufferImage.setVisibility(View.VISIBLE);
            bufferImage.startAnimation(spin);
        } else {
            // Clearing the animation first stops the endless spin, so it is not left running on a
            // hidden view.
            bufferImage.clearAnimation();
            bufferImage.setVisibility(View.GONE);
        }
    }

    /**
     * The toast text for a player error of the given type.
     */
    public static String getErrorMessage(int type) {
        return "视频播放出错(" + type + ")，请检查网络后重试";
    }
}
