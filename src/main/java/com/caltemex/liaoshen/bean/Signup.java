/*
 * Carries the signup answer; info is typed Object, so no fixed shape is imposed.
 */
package com.caltemex.liaoshen.bean;

/**
 * 报名 (signup, signup/comment); info goes to the page as it came.
 */
public class Signup extends NetBean {

    private Object info;
}
