// Stand-in for the kjframe Fragment base, written from the app's calls; not the real library.
package org.kymjs.kjframe.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment base. onCreateView runs, in order: {@link #a(LayoutInflater, ViewGroup, Bundle)}
 * (inflate the root), binding of the annotated view fields, {@link #f_()} (data),
 * {@link #a(View)} (widgets); then {@link #g_()} on a worker thread and, once it returns,
 * {@link #c()} on the main thread. Clicks on views bound with click=true reach {@link #b(View)}.
 */
public abstract class KJFragment extends Fragment implements View.OnClickListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public KJFragment() {
    }

    /** Inflates and returns the fragment's root view. */
    protected abstract View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Data set-up; runs before {@link #a(View)}. */
    protected void f_() {
    }

    /** Widget set-up on the root view. */
    protected void a(View root) {
    }

    /** Background work; runs on a worker thread. */
    protected void g_() {
    }

    /** Runs on the main thread after {@link #g_()} has returned. */
    protected void c() {
    }

    /** A click on a view bound with click=true. */
    protected void b(View v) {
    }

    @Override
    public void onClick(View v) {
        b(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = a(inflater, container, savedInstanceState);
        org.kymjs.kjframe.ui.a.a(this, root);
        f_();
        a(root);
        new Thread(new Runnable() {
            @Override
            public void run() {
                g_();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        c();
                    }
                });
            }
        }).start();
        return root;
    }
}
