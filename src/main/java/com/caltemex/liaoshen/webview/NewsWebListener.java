package com.caltemex.liaoshen.webview;

import com.caltemex.liaoshen.bean.NetBean;

/**
 * A screen whose page asks for the content the screen loaded.
 */
public interface NewsWebListener {

    /** The loaded content, or a bean holding the error code and message. */
    NetBean getNetBean();
}
