/*
 * Binds one preview page's ProgressBar to the bitmap load of that page's image.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import org.kymjs.kjframe.bitmap.BitmapCallBack;

class ImagePreviewProgressCallback extends BitmapCallBack {
    final ProgressBar progressBar;
    final  ImagePreviewActivity.ImagePreviewPagerAdapter adapter;
    ImagePreviewProgressCallback(ImagePreviewActivity.ImagePreviewPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }
    /**
     * progressBar shows on onPreLoad() and hides on onFinish(); onFailure(Exception) leaves it as onPreLoad() set it.
     */
    @Override
    public void onPreLoad() {
        super.onPreLoad();
        progressBar.setVisibility(View.VISIBLE);
    }
    /**
     * This override does not call super.onFailure, so any failure handling in the base class is
     * skipped.
     */
    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onFinish() {
        super.onFinish();
        progressBar.setVisibility(View.GONE);
    }

}
