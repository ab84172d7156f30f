/*
 * Parses a page of comments, each with a like count and the user's like status, plus an optional
 * reply.
 */
package com.caltemex.liaoshen.bean;

import java.io.Serializable;

/**
 * 评论列表 (review/get_reviews).
 */
public class NewsReviewList extends PageBean<NewsReviewList.NewsReviewBean> {


    /**
     * A comment, with its likes and the editor's reply (may be null).
     */
    public static class NewsReviewBean extends NetBean {

        /**
         * Filled only by parsing; like and reply stay null when the answer leaves them out.
         */
        private int id;
        private String user_img;
        private String nick_name;
        private String create_date;
        private String review_content;
        private NewsReviewBean.Like like;
        private NewsReviewBean.Reply reply;

        public int getId() {
            return id;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getReview_content() {
            return review_content;
        }

        public NewsReviewBean.Like getLike() {
            return like;
        }

        public NewsReviewBean.Reply getReply() {
            return reply;
        }

        /**
         * Likes of a comment; status 1 means liked by the user.
         */
        public static class Like implements Serializable {

            /**
             * The only setters in the comment bean, so a like can be updated in place. For
             * example, status goes from 0 to 1 and count from 4 to 5.
             */
            private int status;
            private int count;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * The reply to a comment.
         */
        public static class Reply implements Serializable {

            /**
             * Has no setter; it is read through getReply, which may return null.
             */
            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
