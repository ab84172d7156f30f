/*
 * Maps one page of score records and the user's total. PageBean supplies the paged list, and each
 * ScoreBean adds a title and a creation time to the fields it inherits from NetBean.
 */
package com.caltemex.liaoshen.bean;

/**
 * 积分记录 (user/get_member_score_record), with the user's total score.
 */
public class ScoreList extends PageBean<ScoreList.ScoreBean> {

    private int sum_score;

    public int getSum_score() {
        return sum_score;
    }

    /**
     * A score record; its points are the score field.
     */
    public static class ScoreBean extends NetBean {

        private String title;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
