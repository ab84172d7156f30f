/*
 * Receives the menu list for MainWrapFragment. The raw response bytes are cached in preferences
 * under menu_file and menu_string. The parsed Menu array is handed to MainWrapFragment.showMenus.
 * Any error switches the empty layout to no data.
 */
package com.caltemex.liaoshen.ui.fragment;

import android.app.Activity;

import com.caltemex.liaoshen.bean.Menu;
import com.caltemex.liaoshen.utils.ActivityHttpCallback;
import com.caltemex.liaoshen.widget.EmptyLayout;

class MainWrapMenuCallback extends ActivityHttpCallback<Menu[]> {
    final MainWrapFragment fragment;

    MainWrapMenuCallback(MainWrapFragment fragment, Activity activity, Class clz) {
        super(activity, clz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(byte[] t) {
        super.onSuccess(t);
        // cache the raw menu response
        if(t != null){
            // new String(t) decodes with the platform default charset, which on Android is UTF-8.
            org.kymjs.kjframe.utils.PreferenceHelper.write(fragment.getActivity(), "menu_file", "menu_string", new String(t));
        }
    }
    @Override
    public void onPageLoaded(Menu[] menus) {
        MainWrapFragment.showMenus(fragment, menus);
    }
    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
    }
}
