package com.caltemex.liaoshen.ui.activity;

import org.kymjs.kjframe.c.g;
import org.kymjs.kjframe.http.p;

class StartBackMenuResponseHandler extends p {
    final StartActivityBack activity;

    StartBackMenuResponseHandler(StartActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void b(byte[] t) {
        // Stores the body under menu_file/menu_string only for non-null data while w is non-null
        // and not finishing.
        if (t != null && activity.w != null && !activity.w.isFinishing()) {
            g.a(activity.w, "menu_file", "menu_string", new String(t));
        }
    }
}
