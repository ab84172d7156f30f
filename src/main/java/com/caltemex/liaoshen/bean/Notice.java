/*
 * Holds a push notice's id, type, title and text.
 */
package com.caltemex.liaoshen.bean;

import java.io.Serializable;

/**
 * A push notice: id is a news or subject id, or a URL; type "2" is a subject.
 */
public class Notice implements Serializable {

    /**
     * A String, because it may hold a URL as well as a numeric id.
     */
    private String id;
    private String type;
    private String title;
    private String text;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
