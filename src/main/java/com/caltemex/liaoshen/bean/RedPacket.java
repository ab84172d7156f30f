/*
 * Parses the red-packet lottery answer. It holds the lottery code, the per-user and total chances,
 * the chances left, and the prize. None of the fields has a setter, so all of them come only from
 * parsing.
 */
package com.caltemex.liaoshen.bean;

import java.io.Serializable;

/**
 * 红包抽奖 (choujiang/get_info, choujiang/luckdraw_handle): choujiang_code 0 may shake, 13/14 no chances, 200 a prize won.
 * user_num/user_sum_num 0 means unlimited.
 */
public class RedPacket extends NetBean {

    private int choujiang_code;
    private String choujiang_msg;
    private int user_num;
    private int user_sum_num;
    /**
     * The chances left, counted against the per-user limit and the total limit.
     */
    private int surplus_num;
    private int surplus_sum_num;
    /**
     * Null when the answer sends no prize object.
     */
    private RedPacket.AwardInfoBean award_info;

    public int getChoujiang_code() {
        return choujiang_code;
    }

    public String getChoujiang_msg() {
        return choujiang_msg;
    }

    public int getUser_num() {
        return user_num;
    }

    public int getUser_sum_num() {
        return user_sum_num;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public int getSurplus_sum_num() {
        return surplus_sum_num;
    }

    public RedPacket.AwardInfoBean getAward_info() {
        return award_info;
    }

    /**
     * The prize; sort 1000 means no prize.
     */
    public static class AwardInfoBean implements Serializable {

        /**
         * Compare this to 1000 first; the cover and name are read only through getCover_img, and
         * award_name has no getter.
         */
        private int sort;
        private String cover_img;
        private String award_name;

        public int getSort() {
            return sort;
        }

        public String getCover_img() {
            return cover_img;
        }
    }
}
