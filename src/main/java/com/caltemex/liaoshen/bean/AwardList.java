/*
 * Parses a page of the user's prizes, one AwardBean per prize.
 */
package com.caltemex.liaoshen.bean;

/**
 * 我的奖品列表 (user/award_list).
 */
public class AwardList extends PageBean<AwardList.AwardBean> {


    /**
     * A prize won in a red-packet lottery.
     */
    public static class AwardBean extends NetBean {

        /**
         * Read-only fields that are filled only by parsing.
         */
        private String choujiang_title;
        private String award_name;
        private String award_code;
        private String award_explain;
        /**
         * Both times are kept as strings; nothing here parses them into dates.
         */
        private String award_stop_time;
        private String create_time;

        public String getChoujiang_title() {
            return choujiang_title;
        }

        public String getAward_name() {
            return award_name;
        }

        /**
         * A String, not a number, so the code keeps its exact characters, including any leading
         * zeros.
         */
        public String getAward_code() {
            return award_code;
        }

        public String getAward_explain() {
            return award_explain;
        }

        public String getAward_stop_time() {
            return award_stop_time;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
