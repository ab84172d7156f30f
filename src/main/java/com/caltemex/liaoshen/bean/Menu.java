/*
 * Holds one channel tab's id and title.
 */
package com.caltemex.liaoshen.bean;

import java.io.Serializable;

/**
 * A channel tab of the main screen (menus, a bare array).
 */
public class Menu implements Serializable {

    /**
     * Filled only by parsing.
     */
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
