package com.caltemex.liaoshen.ui.fragment;

import com.caltemex.liaoshen.widget.EmptyLayout;

class MainWrapBackHttpCallback extends org.kymjs.kjframe.http.HttpCallBack {
    final MainWrapFragmentBack back;

    MainWrapBackHttpCallback(MainWrapFragmentBack back) {
        this.back = back;
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        // When StringUtils.isEmpty(t) holds, nothing is cached or parsed and only error type 3 is shown.
        if(org.kymjs.kjframe.utils.StringUtils.isEmpty(t)){
            back.emptyLayout.setErrorType(EmptyLayout.NODATA);
        }else{
            // cache the raw menu response
            org.kymjs.kjframe.utils.PreferenceHelper.write(back.getActivity(), "menu_file", "menu_string", t);

            // The cache is written before parsing, so it holds the raw text even if parsing
            // throws.
            MainWrapFragmentBack.showMenus(back, t);
        }
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        super.onError(errorNo, strMsg);
        back.emptyLayout.setErrorType(EmptyLayout.NODATA);
    }
}
