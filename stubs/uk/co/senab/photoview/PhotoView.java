// Stand-in for the image viewer library's PhotoView widget, written from the app's calls; not the
// real library. A plain ImageView (no zoom) whose tap (a click) calls the listener set with
// setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener); the tap position is not tracked (0, 0).
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always (0, 0), unlike the library, which passes the tap's position as a fraction
                // of the photo.
                listener.onPhotoTap(v, 0, 0);
            }
        });
    }
}
