package com.caltemex.liaoshen.bean;

import java.io.Serializable;

/**
 * A push notice: id is a news or subject id, or a URL; type "2" is a subject.
 */
public class Notice implements Serializable {

    private String id;
    private String type;
    private String title;
    private String text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
