/*
 * Adapts the kjframe HttpCallBack's onSuccess(String), onError and onComplete to typed hooks. The
 * String overload decides between the bean path and onEmpty. The two onSuccess overloads differ
 * only in parameter type, so a subclass that overrides onSuccess(T) replaces the chain from that
 * point on.
 */
package com.caltemex.liaoshen.utils;

import android.app.Activity;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * HTTP callback bound to the activity that sent the request. The body is parsed into a bean of the
 * given class and handed to onSuccess, whatever its code (callers check the code themselves).
 * <p>
 * Hook order (all on the main thread): onStart; then onSuccess → onLoadSuccess → onPageLoaded for a
 * parsed body, onEmpty(body) for an empty or unparseable one, or onFailure → onLoadError for a
 * failed request; finally onFinish. A subclass overrides whichever name it likes; the default of
 * each success and failure hook passes on to the next name. While the activity is finishing the
 * answer is dropped (only onFinish still runs).
 */
public class ActivityHttpCallback<T> extends HttpCallBack {

    /**
     * Checked before every result hook, so a closing screen gets no updates.
     */
    private final Activity hostActivity;

    /**
     * Passed to JsonUtils.parse by the default parseBean.
     */
    private final Class<T> beanClass;

    /**
     * clazz may be null when the subclass overrides parseBean.
     */
    public ActivityHttpCallback(Activity activity, Class<T> clazz) {
        this.hostActivity = activity;
        this.beanClass = clazz;
    }

    @Override
    public void onSuccess(String t) {
        // The activity is gone: its views can't take the answer.
        if (hostActivity.isFinishing()) {
            return;
        }
        // An empty body never reaches parseBean.
        if (org.kymjs.kjframe.utils.StringUtils.isEmpty(t)) {
            onEmpty(t);
            return;
        }
        T bean = parseBean(t);
        // A failed parse goes to onEmpty with the raw body, the same as an empty answer.
        if (bean == null) {
            onEmpty(t);
        } else {
            onSuccess(bean);
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        if (hostActivity.isFinishing()) {
            return;
        }
        onFailure(errorNo, strMsg);
    }

    @Override
    public void onComplete() {
        // Not guarded by isFinishing, so cleanup put in onFinish runs even when the answer was
        // dropped.
        onFinish();
    }

    /**
     * The body as a bean of the constructor's class (arrays such as Menu[] too); null when it
     * can't be parsed.
     */
    public T parseBean(String t) {
        return JsonUtils.parse(beanClass, t);
    }

    public void onSuccess(T t) {
        onLoadSuccess(t);
    }

    public void onLoadSuccess(T t) {
        onPageLoaded(t);
    }

    public void onPageLoaded(T t) {
    }

    /**
     * The body was empty, or could not be parsed; message is the raw body.
     */
    public void onEmpty(String message) {
        // Only logs. A subclass that must react, for example by telling a listener, calls super
        // and then adds its own step.
        org.kymjs.kjframe.utils.KJLoger.debug("empty or unreadable answer: " + message);
    }

    public void onFailure(int errorNo, String strMsg) {
        onLoadError(errorNo, strMsg);
    }

    public void onLoadError(int errorNo, String strMsg) {
        org.kymjs.kjframe.utils.KJLoger.debug("request failed: " + errorNo + ", " + strMsg);
    }

    public void onFinish() {
    }
}
