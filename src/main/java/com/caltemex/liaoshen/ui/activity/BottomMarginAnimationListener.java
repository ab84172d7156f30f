/*
 * Finishes a bottom-bar switch once the slide-in ends. It copies the parent's bottomMargin onto
 * the web view's layout params. When the view being shown is the comment layout, it also makes the
 * comment input focusable and gives it focus.
 */
package com.caltemex.liaoshen.ui.activity;

import android.view.ViewGroup;
import android.view.animation.Animation;

class BottomMarginAnimationListener implements Animation.AnimationListener {
    final ViewSwitchAnimationListener parent;

    BottomMarginAnimationListener(ViewSwitchAnimationListener viewSwitchAnimationListener) {
        this.parent = viewSwitchAnimationListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cast requires the web view's layout params to be MarginLayoutParams. setLayoutParams
        // is called again so the changed margin takes effect.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) this.parent.activity.webView.getLayoutParams();
        mlp.bottomMargin = this.parent.bottomMargin;
        this.parent.activity.webView.setLayoutParams(mlp);
        // Views are matched by id, so only a showView with the comment layout's id moves focus to
        // the input.
        if (this.parent.showView.getId() == this.parent.activity.commentLayout.getId()) {
            this.parent.activity.commentInput.setFocusableInTouchMode(true);
            this.parent.activity.commentInput.setFocusable(true);
            this.parent.activity.commentInput.requestFocus();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
