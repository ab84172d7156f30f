/*
 * Copies the four fields a page needs from a LoginUser, with code 0 set through the NetBean
 * constructor.
 */
package com.caltemex.liaoshen.bean;

/**
 * The logged-in user as the page gets it: code 0 and the user's fields.
 */
public class WebUser extends NetBean {

    private String user_id;
    private String nick_name;
    private String head_img;
    private String mobile;

    /**
     * A null user leaves all four fields null, so the page still gets code 0 but no user data.
     */
    public WebUser(LoginUser user) {
        super(0, null);
        if (user != null) {
            this.user_id = user.getUser_id();
            this.nick_name = user.getNick_name();
            this.head_img = user.getHead_img();
            this.mobile = user.getMobile();
        }
    }
}
