/*
 * Forwards a dialog button press to ProfileActivity.handleDialogChoice, passing the which index
 * unchanged so the activity decides what each choice does.
 */
package com.caltemex.liaoshen.ui.activity;

import android.content.DialogInterface;

class ProfileDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final ProfileActivity profileActivity;

	ProfileDialogClickListener(ProfileActivity profileActivity) {
		super();
		this.profileActivity = profileActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		profileActivity.handleDialogChoice(which);
	}
}
