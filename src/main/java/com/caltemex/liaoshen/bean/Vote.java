/*
 * Carries the vote answer; info is typed Object, so no fixed shape is imposed.
 */
package com.caltemex.liaoshen.bean;

/**
 * 投票 (vote, vote/comment); info goes to the page as it came.
 */
public class Vote extends NetBean {

    private Object info;
}
