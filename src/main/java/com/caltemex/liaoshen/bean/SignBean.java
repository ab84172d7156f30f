/*
 * Holds the sign-in state as an int, and one class serves both the status query and the sign-in
 * answer.
 */
package com.caltemex.liaoshen.bean;

/**
 * 签到 (integral/sign_status, integral/sign): status 0 means not signed today.
 */
public class SignBean extends NetBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
