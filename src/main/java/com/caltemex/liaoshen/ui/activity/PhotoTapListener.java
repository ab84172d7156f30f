/*
 * Closes the image preview. A tap anywhere on a photo finishes the activity that owns the pager
 * adapter, whatever the tap coordinates.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.View;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final ImagePreviewActivity.ImagePreviewPagerAdapter adapter;

    PhotoTapListener(ImagePreviewActivity.ImagePreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.activity.finish();
    }
}
