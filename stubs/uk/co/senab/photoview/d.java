// Stand-in for the image viewer library's attacher class, under the name the app uses
// (uk.co.senab.photoview.d); written from the app's calls; not the real library.
// Only its nested tap listener type is used.
package uk.co.senab.photoview;

import android.view.View;

public class d {

    /**
     * Photo tap listener: a(view, x, y) with the tap position as fractions (0..1) of the view's
     * width and height.
     */
    public interface d_2 {
        void a(View view, float x, float y);
    }
}
