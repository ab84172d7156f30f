/*
 * Parses a page of games, each with an icon and the URL it opens.
 */
package com.caltemex.liaoshen.bean;

/**
 * 游戏列表 (game).
 */
public class GameList extends PageBean<GameList.GameBean> {


    /**
     * A game: its icon and the page it opens.
     */
    public static class GameBean extends NetBean {

        /**
         * Read-only; filled only by parsing.
         */
        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
