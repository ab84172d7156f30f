/*
 * Forwards taps on the sign-in label to SignInHelper.clickSign, which acts on the most recently
 * attached helper rather than the stored owner.
 */
package com.caltemex.liaoshen.utils;

import android.view.View;

class SignClickListener implements View.OnClickListener {
    final SignInHelper owner;
    SignClickListener(SignInHelper signInHelper){
        this.owner = signInHelper;
    }
    @Override
    public void onClick(View v) {
        SignInHelper.clickSign();
    }
}
