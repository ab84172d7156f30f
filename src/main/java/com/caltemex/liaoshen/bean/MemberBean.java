/*
 * Parses the member-center answer, whose info carries the member card.
 */
package com.caltemex.liaoshen.bean;

import java.io.Serializable;

/**
 * 会员中心 (user/get_member_info).
 */
public class MemberBean extends NetBean {

    private MemberBean.Member info;

    public MemberBean.Member getInfo() {
        return info;
    }

    /**
     * The member card: level, score and card number.
     */
    public static class Member implements Serializable {

        /**
         * Filled only by parsing; the card number is a String and is kept exactly as sent.
         */
        private int level;
        private int score;
        private String card_number;

        public int getLevel() {
            return level;
        }

        public int getScore() {
            return score;
        }

        public String getCard_number() {
            return card_number;
        }
    }
}
