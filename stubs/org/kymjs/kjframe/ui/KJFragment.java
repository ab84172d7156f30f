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
 * Fragment base. onCreateView runs, in order: {@link #inflaterView(LayoutInflater, ViewGroup, Bundle)}
 * (inflate the root), binding of the annotated view fields, {@link #initData()} (data),
 * {@link #initWidget(View)} (widgets); then {@link #initDataFromThread()} on a worker thread and, once it returns,
 * {@link #threadDataInited()} on the main thread. Clicks on views bound with click=true reach {@link #widgetClick(View)}.
 */
public abstract class KJFragment extends Fragment implements View.OnClickListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public KJFragment() {
    }

    /** Inflates and returns the fragment's root view. */
    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Data set-up; runs before {@link #initWidget(View)}. */
    protected void initData() {
    }

    /** Widget set-up on the root view. */
    protected void initWidget(View root) {
    }

    /** Background work; runs on a worker thread. */
    protected void initDataFromThread() {
    }

    /** Runs on the main thread after {@link #initDataFromThread()} has returned. */
    protected void threadDataInited() {
    }

    /** A click on a view bound with click=true. */
    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflaterView(inflater, container, savedInstanceState);
        org.kymjs.kjframe.ui.AnnotateUtil.initBindView(this, root);
        initData();
        initWidget(root);
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDataFromThread();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        threadDataInited();
                    }
                });
            }
        }).start();
        return root;
    }
}
