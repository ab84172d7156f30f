/*
 * Base fragment that builds its view in a fixed order and offers an optional refresh loop that
 * runs once a second. onCreateView creates the view, binds annotated fields, calls initData and
 * then initViews, and starts onFragmentStart on a new background thread. scheduleRefresh installs
 * a Refreshable. Once a MESSAGE_REFRESH reaches the handler, each refresh calls onFragmentStart
 * and posts the message again 1000 ms later, until onDestroy clears pending messages. Clicks on
 * views bound through findViewAndBind are forwarded to onViewClicked.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public static final int MESSAGE_REFRESH = 225809;

    static class FragmentHandler extends Handler {
        /**
         * A soft reference, so queued messages do not keep the fragment reachable; if it has been
         * collected the message is dropped.
         */
        private final SoftReference<BaseFragment> fragmentRef;

        FragmentHandler(BaseFragment fragment) {
            fragmentRef = new SoftReference<BaseFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = fragmentRef.get();
            if (msg.what == MESSAGE_REFRESH && fragment != null) {
                // Each fragment runs the refresh it installed itself.
                fragment.refreshable.refresh();
            }
        }
    }

    protected View rootView;

    /**
     * The handler is created on the thread that constructs the fragment, so refresh messages run
     * on that thread's looper.
     */
    final FragmentHandler handler = new FragmentHandler(this);

    /**
     * 支持定时刷新时调用
     * <p>
     * 在这里面调用<i>handler.sendEmptyMessageDelayed</i>，设定下次更新时间
     * </p>
     */
    private Refreshable refreshable;

    protected abstract View createView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState);

    protected void initViews(View view) {
        // implements by sub Fragment
    }

    protected void initData() {
        // implements by sub Fragment
    }

    /**
     * 设置隔固定时间调用一次{@link Refreshable#refresh()}更新界面
     */
    @SuppressWarnings("unused")
    protected void scheduleRefresh() {
        // This only installs the callback; the loop starts when the first MESSAGE_REFRESH is sent
        // to handler.
        refreshable = new Refreshable() {
            @Override
            public void refresh() {
                onFragmentStart();
                handler.sendEmptyMessageDelayed(MESSAGE_REFRESH, 1000);
            }
        };
    }

    /**
     * The refresh loop ends with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(MESSAGE_REFRESH);
    }

    /**
     * 在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}中由子线程回调
     */
    protected void onFragmentStart() {
        // implements by sub Fragment
    }

    /**
     * 控件点击时回调
     */
    protected void onViewClicked(View view) {
        // implements by sub Fragment
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        org.kymjs.kjframe.ui.AnnotateUtil.initBindView(this, rootView);
        // initData runs before initViews so subclasses can set fields, such as a context, that
        // initViews already uses.
        initData();
        initViews(rootView);
        // onFragmentStart runs off the main thread here and again on the handler's thread during a
        // refresh loop, so overrides must cope with both.
        new Thread(new Runnable() {
            @Override
            public void run() {
                onFragmentStart();
            }
        }).start();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewAndBind(int id, boolean setClickListener) {
        View v = rootView.findViewById(id);
        if (setClickListener) {
            v.setOnClickListener(this);
        }
        return (T) v;
    }

    interface Refreshable {
        void refresh();
    }
}
