// Stand-in for the image viewer library's attacher class; written from the app's calls; not the real library.
// Only its nested tap listener type is used.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    /**
     * Photo tap listener: onPhotoTap(view, x, y) with the tap position as fractions (0..1) of the
     * view's width and height.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
