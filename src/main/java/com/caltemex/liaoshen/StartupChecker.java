package com.caltemex.liaoshen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.caltemex.liaoshen.ui.activity.MyActivity;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.http.p;
import org.kymjs.kjframe.http.q;

/**
 * The update check: asks the server for the newest version and, when it is newer than this one,
 * offers to download it. manual marks a check the user asked for; only then are "already the
 * newest" and failures told.
 */
public class StartupChecker {

    private final Context context;

    private final boolean manual;

    public StartupChecker(Context context, boolean manual) {
        this.context = context;
        this.manual = manual;
    }

    public void check() {
        HttpHelper http;
        if (context instanceof MyActivity && ((MyActivity) context).hasHttpHelper()) {
            http = ((MyActivity) context).getHttpHelper();
        } else {
            http = new HttpHelper(new q());
        }
        HttpParams params = new HttpParams();
        params.put("platform", AppConstants.PLATFORM);
        http.get(AppConstants.UPGRADE_URL, params, new UpgradeCallback(this));
    }

    private int getVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean canShowDialog() {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * Answer {"code":0,"info":{"version_code","version_name","url","content"}}.
     */
    final void handleAnswer(String body) {
        JSONObject info = null;
        try {
            JSONObject answer = new JSONObject(body);
            if (answer.optInt("code", -1) == 0) {
                info = answer.optJSONObject("info");
            }
        } catch (Exception e) {
            org.kymjs.kjframe.c.f.a("upgrade answer unreadable: " + body);
        }
        if (info == null) {
            handleFailure();
            return;
        }
        final String url = info.optString("url");
        if (info.optInt("version_code") > getVersionCode() && !org.kymjs.kjframe.c.h.a((CharSequence) url)) {
            if (!canShowDialog()) {
                return;
            }
            String content = info.optString("content");
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + info.optString("version_name"))
                    .setMessage(org.kymjs.kjframe.c.h.a((CharSequence) content) ? "是否下载新版本？" : content)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                org.kymjs.kjframe.ui.k.b(context, "无法打开下载地址");
                            }
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .show();
        } else if (manual) {
            org.kymjs.kjframe.ui.k.b(context, "当前已是最新版本");
        }
    }

    final void handleFailure() {
        if (manual) {
            org.kymjs.kjframe.ui.k.b(context, "检查更新失败，请稍后重试");
        }
    }

    private static class UpgradeCallback extends p {
        final StartupChecker checker;

        UpgradeCallback(StartupChecker checker) {
            this.checker = checker;
        }

        @Override
        public void a(String t) {
            checker.handleAnswer(t);
        }

        @Override
        public void a(int errorNo, String strMsg) {
            org.kymjs.kjframe.c.f.a("upgrade check failed: " + errorNo + ", " + strMsg);
            checker.handleFailure();
        }
    }
}
