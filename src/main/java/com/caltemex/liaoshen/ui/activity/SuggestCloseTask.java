/*
 * Posted after a failed report submit, it dismisses SuggestActivity's progress once the error text
 * has been shown for a while.
 */
package com.caltemex.liaoshen.ui.activity;

class SuggestCloseTask implements Runnable {
    final SuggestSubmitCallback parentCallback;
    SuggestCloseTask(SuggestSubmitCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void run() {
        parentCallback.activity.dismissProgress();
    }
}
