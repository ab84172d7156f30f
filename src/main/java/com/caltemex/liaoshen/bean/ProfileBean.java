/*
 * Parses the profile-edit answer, whose info holds the editable profile and its interests.
 */
package com.caltemex.liaoshen.bean;

import java.io.Serializable;

/**
 * 个人资料 (user/get_member_center_update_info).
 */
public class ProfileBean extends NetBean {

    private ProfileBean.Profile info;

    public ProfileBean.Profile getInfo() {
        return info;
    }

    /**
     * The profile form; sex 2 is female. interests is never null.
     */
    public static class Profile implements Serializable {

        private String occupation;
        private String mobile;
        private String nick_name;
        private String name;
        /**
         * Kept as an int as the answer sends it.
         */
        private int sex;
        /**
         * The array order is the order of the answer.
         */
        private Interest[] interests;

        public String getOccupation() {
            return occupation;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public Interest[] getInterests() {
            return interests;
        }

        /**
         * An interest; isUserInterest 1 means chosen.
         */
        public static class Interest implements Serializable {

            private int interestId;
            private String interestName;
            private int isUserInterest;

            public int getInterestId() {
                return interestId;
            }

            public String getInterestName() {
                return interestName;
            }

            public int getIsUserInterest() {
                return isUserInterest;
            }

            /**
             * The only setter in Profile, so a choice can be flipped in place, for example 0 to 1.
             */
            public void setIsUserInterest(int isUserInterest) {
                this.isUserInterest = isUserInterest;
            }
        }
    }
}
