/*
 * Carries the answer's LoginUser in info, read through getInfo.
 */
package com.caltemex.liaoshen.bean;

/**
 * Answer of login, register and password reset: the user in info.
 */
public class User extends NetBean {

    private LoginUser info;

    public LoginUser getInfo() {
        return info;
    }
}
