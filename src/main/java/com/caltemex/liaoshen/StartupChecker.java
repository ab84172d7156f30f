/*
 * Checks the server for a newer version and offers a download dialog on the main screen. check
 * sends a GET with the platform through the screen's HttpHelper. UpgradeCallback passes the answer
 * to handleAnswer, which compares version codes and shows the dialog. UpgradeClickListener then
 * opens the download URL with this object's context.
 */
package com.caltemex.liaoshen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.caltemex.liaoshen.ui.activity.MyActivity;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;

/**
 * The update check of the main screen: asks the server for the newest version and, when it is
 * newer than this one, offers to download it. Failures stay silent.
 */
public class StartupChecker {

    /**
     * Both check and handleAnswer cast this, so it must be a MyActivity, which is also an
     * Activity.
     */
    final Context context;

    /** context is the main screen; manual (a check the user asked for) is never set. */
    public StartupChecker(Context context, boolean manual) {
        this.context = context;
    }

    public void check() {
        HttpParams params = new HttpParams();
        params.put("platform", AppConstants.PLATFORM);
        ((MyActivity) context).getHttpHelper().get(AppConstants.UPGRADE_URL, params, new UpgradeCallback(this));
    }

    /**
     * Answer {"code":0,"info":{"version_code","version_name","url","content"}}.
     */
    final void handleAnswer(String body) throws Exception {
        JSONObject answer = new JSONObject(body);
        // A missing code reads as -1, so an answer without a code is dropped like an error.
        if (answer.optInt("code", -1) != 0) {
            return;
        }
        // getJSONObject throws when info is missing; UpgradeCallback catches that and only logs
        // it.
        JSONObject info = answer.getJSONObject("info");
        String url = info.optString("url");
        int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // Example: installed code 5 and server code 6 with a URL shows the dialog; server code 5,
        // or an empty url, shows nothing. The isFinishing test keeps a dialog off a screen that is
        // closing.
        if (info.optInt("version_code") > versionCode && !org.kymjs.kjframe.utils.StringUtils.isEmpty(url)
                && !((Activity) context).isFinishing()) {
            String content = info.optString("content");
            // The negative button has no listener, so it only dismisses the dialog.
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + info.optString("version_name"))
                    .setMessage(org.kymjs.kjframe.utils.StringUtils.isEmpty(content) ? "是否下载新版本？" : content)
                    .setPositiveButton("立即更新", new UpgradeClickListener(this, url))
                    .setNegativeButton("以后再说", null)
                    .show();
        }
    }
}
