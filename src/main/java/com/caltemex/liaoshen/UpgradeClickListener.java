/*
 * Opens the new version's download link when the user taps the dialog's update button.
 */
package com.caltemex.liaoshen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Update now" opens the download link of the new version.
 */
class UpgradeClickListener implements DialogInterface.OnClickListener {
    final StartupChecker checker;
    final String url;

    UpgradeClickListener(StartupChecker checker, String url) {
        this.checker = checker;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Starts from the checker's context, the main screen, and lets the system choose an app
        // that can view the URL.
        checker.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
