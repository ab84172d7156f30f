/*
 * Base screen that sets up shared services before the subclass hooks run and releases them in
 * onDestroy. It registers itself in KJActivityStack and creates an HttpHelper before calling the
 * hooks. A NoticeHelper bound to the main looper turns messages into UI work: a notice becomes a
 * ConfirmDialog whose answer returns through onNoticeConfirmed or onNoticeCancelled, and the
 * loaded signal reaches the screen through refreshListener. setState keeps activityState and mode
 * equal. Every launch, start and open method ends in launchActivity(Activity, Intent).
 */
package com.caltemex.liaoshen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.caltemex.liaoshen.HttpHelper;
import com.caltemex.liaoshen.bean.Notice;
import com.caltemex.liaoshen.ui.dialog.ConfirmDialog;

import org.kymjs.kjframe.ui.KJFragment;

/**
 * 所有界面的基类：生命周期钩子、网络请求、界面跳转、推送消息
 * <p>
 * onCreate runs the hooks in this order: layout (setRootView, initLayout, setContentLayout),
 * view injection of the @BindView fields, data (initData, readIntentExtras), widgets (initWidget,
 * initViews). initDataFromThread() then runs on a worker thread and threadDataInited() on the main
 * thread after it.
 */
public abstract class MyActivity extends FragmentActivity implements View.OnClickListener {

    /** Handler message: a push notice to show, the Notice under the key "notice". */
    public static final int WHAT_NOTICE = 225813;

    /** Handler message: notices were loaded, refresh the screen. */
    public static final int WHAT_NOTICES_LOADED = 225808;

    /** Activity states kept in activityState / mode. */
    public static final int STATE_DESTROY = 0;
    /**
     * Set by the life-cycle callbacks through setState.
     */
    public static final int STATE_PAUSE = 1;
    public static final int STATE_STOP = 2;
    public static final int STATE_RESUME = 3;

    /** This activity; set at the start of onCreate. */
    public Activity activity;

    /** This activity; set at the start of onCreate. */
    public Activity context;

    /** This activity; set at the start of onCreate and cleared in onDestroy. */
    public Activity aty;

    /** Main-thread handler for push notices (225813) and the refresh signal (225808). */
    public Handler handler = new NoticeHelper();

    /** Life-cycle state, one of the STATE_ values. */
    public int activityState = STATE_DESTROY;

    /** Same value as activityState. */
    public int mode = STATE_DESTROY;

    /**
     * Created in onCreate and set to null in onDestroy, so getHttpHelper returns null after
     * destruction; hasHttpHelper tells the two cases apart.
     */
    private HttpHelper httpHelper;

    /**
     * Built while the fields are initialized, with this activity; NoticeHelper calls it on
     * WHAT_NOTICES_LOADED.
     */
    private final OnRefreshListener refreshListener = new MyActivityListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so they are ready for anything that runs from it and for the
        // hooks.
        activity = this;
        context = this;
        aty = this;
        org.kymjs.kjframe.ui.KJActivityStack.create().add(this);
        httpHelper = new HttpHelper(new org.kymjs.kjframe.http.HttpConfig());

        // Fragments are created by the screens themselves, some with constructor arguments, so
        // saved fragments are not restored.
        if (savedInstanceState != null) {
            // The key must be removed before super.onCreate, because that call is where the saved
            // fragments would be recreated.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        setRootView();
        initLayout();
        setContentLayout();

        // Injection runs after the layout hooks, since the views must already be in the decor view
        // to be found, and before the data hooks, so those hooks can use the bound fields.
        org.kymjs.kjframe.ui.AnnotateUtil.initBindView(this, getWindow().getDecorView());

        initData();
        readIntentExtras();

        initWidget();
        initViews();

        // initDataFromThread runs off the main thread and must not touch views; its follow-up is
        // posted back through handler.
        new Thread(new MyActivityDataTask(this)).start();
    }

    /* layout hooks: set the content view */

    public void setRootView() {
    }

    public void initLayout() {
    }

    public void setContentLayout() {
    }

    /* data hooks: run after the views are injected */

    public void initData() {
    }

    public void readIntentExtras() {
    }

    /* widget hooks: run after the data hooks */

    public void initWidget() {
    }

    public void initViews() {
    }

    /** Runs on a worker thread after the widget hooks. */
    public void initDataFromThread() {
    }

    /** Runs on the main thread after initDataFromThread() has returned. */
    protected void threadDataInited() {
    }

    public boolean C() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Every click this listener receives goes to widgetClick, which subclasses override.
        widgetClick(v);
    }

    /** Clicks of this activity's views. */
    public void widgetClick(View v) {
    }

    /* starting screens */

    public void launchActivity(Activity from, Intent intent) {
        // Every launch, start and open overload ends here, so overriding this one method changes
        // how all of them start screens.
        from.startActivity(intent);
    }

    public void launchActivity(Activity from, Class<?> cls) {
        launchActivity(from, cls, null);
    }

    public void launchActivity(Activity from, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(from, cls);
        // Null extras leave the Intent without extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        launchActivity(from, intent);
    }

    public void startIntent(Activity from, Intent intent) {
        launchActivity(from, intent);
    }

    public void startPage(Activity from, Class<?> cls) {
        launchActivity(from, cls, null);
    }

    public void startPage(Activity from, Class<?> cls, Bundle extras) {
        launchActivity(from, cls, extras);
    }

    public void openActivity(Activity from, Class<?> cls) {
        launchActivity(from, cls, null);
    }

    public void openActivity(Activity from, Class<?> cls, Bundle extras) {
        launchActivity(from, cls, extras);
    }

    /* fragments */

    /**
     * Adds the fragment into the container; fragments already there stay shown.
     */
    public void addFragment(int containerId, KJFragment fragment) {
        // Adds without hiding anything, so several fragments can overlap in one container.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * Shows the fragment in the container: it is added if needed and the container's other
     * fragments are hidden.
     */
    public void changeFragment(int containerId, KJFragment fragment) {
        // Everything happens in one transaction, committed at the end: the other fragments are
        // hidden, then the target is shown or added.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (getSupportFragmentManager().getFragments() != null) {
            for (android.support.v4.app.Fragment other : getSupportFragmentManager().getFragments()) {
                // A fragment's getId is the id of the container it was added to, so only that
                // container's fragments are hidden. Null entries in the list are skipped.
                if (other != fragment && other != null && other.getId() == containerId) {
                    transaction.hide(other);
                }
            }
        }
        // A fragment added earlier is shown again with its state instead of being added a second
        // time, which would throw IllegalStateException.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commit();
    }

    /* http */

    public HttpHelper getHttpHelper() {
        return httpHelper;
    }

    public boolean hasHttpHelper() {
        return httpHelper != null;
    }

    /* notices */

    /**
     * Loads the notices of this screen. Runs on the thread that runs MyActivityRefreshTask, which
     * then sends WHAT_NOTICES_LOADED; screens that keep notices override it.
     */
    void loadNotices() {
    }

    /**
     * Called on the main thread once notices were loaded (WHAT_NOTICES_LOADED); screens that show
     * notices override it.
     */
    void refresh() {
    }

    /** Shows a push notice in a confirm dialog. */
    private void showNotice(Notice notice) {
        // A finishing activity gets no dialog, since its window is going away.
        if (notice == null || isFinishing()) {
            return;
        }
        // The fallbacks keep null strings out of the dialog.
        String title = notice.getTitle() == null ? "消息" : notice.getTitle();
        String text = notice.getText() == null ? "" : notice.getText();
        // The cast relies on handler still being the NoticeHelper it is set to when the fields are
        // initialized.
        new ConfirmDialog(this, title, text, "查看", "取消",
                new MyActivityNoticeCallback((NoticeHelper) handler, this, notice)).show();
    }

    /**
     * Opens what the notice points at, as a tapped push notification does: a numeric id opens the
     * subject (type 2) or the news, anything else is a URL for the browser.
     */
    void onNoticeConfirmed(Notice notice) {
        // Only BaseActivity has openContentByType and openUrl, so on other screens a confirmed
        // notice does nothing.
        if (!(this instanceof BaseActivity)) {
            return;
        }
        BaseActivity base = (BaseActivity) this;
        String id = notice.getId();
        // An empty id does nothing.
        if (org.kymjs.kjframe.utils.StringUtils.isEmpty(id)) {
            return;
        }
        if (org.kymjs.kjframe.utils.StringUtils.isNumber(id)) {
            // For id "123" and type "2", openContentByType gets 123, type 2 and 123 again; a
            // non-numeric type falls back to 1.
            int newsId = Integer.valueOf(id).intValue();
            int type = org.kymjs.kjframe.utils.StringUtils.isNumber(notice.getType())
                    ? Integer.valueOf(notice.getType()).intValue() : 1;
            base.openContentByType(this, newsId, type, newsId, 0, null);
        } else {
            // Any non-numeric id, such as a web address, goes to openUrl with null as its first
            // argument.
            base.openUrl(null, id);
        }
    }

    /** The notice was dismissed; nothing to do. */
    void onNoticeCancelled(Notice notice) {
    }

    /* life cycle */

    private void setState(int state) {
        // Both fields change together, so code that reads either one sees the same state.
        activityState = state;
        mode = state;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setState(STATE_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setState(STATE_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setState(STATE_STOP);
    }

    @Override
    protected void onDestroy() {
        // The state is set first, so any check made during teardown sees STATE_DESTROY.
        setState(STATE_DESTROY);
        // Drops pending notices, refresh signals and posted tasks, so none of them run against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        org.kymjs.kjframe.ui.KJActivityStack.create().remove(this);
        httpHelper = null;
        // aty is cleared here, but activity and context still point at this activity.
        aty = null;
        super.onDestroy();
    }

    /** Listener told when the notices were loaded. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The handler of a screen's notices: shows pushed notices and passes the refresh signal on.
     */
    public class NoticeHelper extends Handler {

        NoticeHelper() {
            // Bound to the main looper, so messages are always handled on the UI thread, whatever
            // thread sends them.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_NOTICE:
                    // The sender puts the Notice in the message Bundle under "notice"; a missing
                    // key gives null, which showNotice ignores.
                    showNotice((Notice) msg.getData().getSerializable("notice"));
                    break;
                case WHAT_NOTICES_LOADED:
                    // Forwards to the listener that was built with this activity.
                    refreshListener.onRefresh();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
