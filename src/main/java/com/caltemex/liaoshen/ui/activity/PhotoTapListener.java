package com.caltemex.liaoshen.ui.activity;

import android.view.View;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    final ImagePreviewActivity.ImagePreviewHolder outer;

    PhotoTapListener(ImagePreviewActivity.ImagePreviewHolder outer) {
        this.outer = outer;
    }

    /**
     * Any tap on the photo closes the preview screen. The tap coordinates are ignored.
     */
    @Override
    public void onPhotoTap(View view, float x, float y) {
        outer.activity.finish();
    }
}
