/*
 * Exposes the upload answer's url field read-only, through getUrl alone.
 */
package com.caltemex.liaoshen.bean;

/**
 * Answer of the avatar upload: the new avatar's url.
 */
public class UserProtrait extends NetBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
