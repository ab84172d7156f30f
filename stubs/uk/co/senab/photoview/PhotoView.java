// Stand-in for the image viewer library's PhotoView widget, written from the app's calls; not the
// real library. A plain ImageView (no zoom) whose tap (a click) calls the listener set with
// setOnPhotoTapListener(d.d_2).
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private d.d_2 photoTapListener;
    private float lastTouchX;
    private float lastTouchY;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(d.d_2 listener) {
        this.photoTapListener = listener;
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (photoTapListener != null) {
            float x = getWidth() > 0 ? lastTouchX / getWidth() : 0f;
            float y = getHeight() > 0 ? lastTouchY / getHeight() : 0f;
            photoTapListener.a(this, x, y);
            return true;
        }
        return handled;
    }
}
