/*
 * Forms the base of every answer bean. It holds code, msg and score, and toString prints the bean
 * as JSON through JsonUtils. Subclasses add their own fields on top of these.
 */
package com.caltemex.liaoshen.bean;

import com.caltemex.liaoshen.utils.JsonUtils;
import java.io.Serializable;

/**
 * The server's answer: code 0 is success, msg the message, score the points awarded.
 * A bean prints itself as JSON (toString), and JsonUtils parses that back.
 */
public class NetBean implements Serializable {

    private int code;
    private String msg;
    private int score;

    /**
     * Used when a bean is built empty and then filled field by field.
     */
    public NetBean() {
    }

    public NetBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Because of this, printing or logging any bean gives its JSON.
        return JsonUtils.toJson(this);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * score has no setter, so it is filled only by parsing.
     */
    public int getScore() {
        return score;
    }
}
