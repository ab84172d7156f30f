package com.caltemex.liaoshen.callback;

import com.caltemex.liaoshen.bean.SignBean;

/**
 * Shows the daily sign-in state and the result of signing in.
 */
public interface SignCallback {

    /** The sign-in state of today (status 0: not signed yet). */
    void showSignStatus(SignBean info);

    /** The answer of a sign-in request. */
    void onSignResult(SignBean info);
}
