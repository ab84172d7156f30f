/*
 * Adds a single value of any type to a code and msg.
 */
package com.caltemex.liaoshen.bean;

/**
 * An answer to the page carrying one value in data.
 */
public class JSONBean extends NetBean {

    /**
     * Typed Object, so data can hold any value.
     */
    private Object data;

    public JSONBean(int code, String msg, Object data) {
        super(code, msg);
        this.data = data;
    }
}
