/*
 * Only the abstract methods need an implementation. Every default method forwards to one of them
 * with no other work, so each drawer entry ends in exactly one abstract call. openIndex ends in
 * handleReturn and closeMenu ends in onReturnClick, which are two separate methods the implementer
 * can make behave differently.
 */
package com.caltemex.liaoshen.utils;

/**
 * The main screen's navigation, called from the two drawer fragments. The main activity implements
 * the first set; the drawers call some entries under a second name, which passes on to the first.
 */
public interface MainNavListener {

    void openMember();

    void openFavorites();

    void openReview();

    void openAward();

    void openHittop();

    void openHistory();

    void openSetting();

    void onReturnClick();

    void openQuery();

    void openShopping();

    void openScan();

    void openActive();

    void openSuggest();

    void openGame();

    void openChat();

    /** Closes the open drawer. */
    void handleReturn();

    /** Right drawer: the user row. */
    default void openUserInfo() {
        openMember();
    }

    default void openFavorite() {
        openFavorites();
    }

    default void openConfig() {
        openSetting();
    }

    /** Either drawer's return button. */
    default void closeMenu() {
        onReturnClick();
    }

    /** Left drawer: "home" shows the news lists again by closing the drawer. */
    default void openIndex() {
        handleReturn();
    }

    default void openSelect() {
        openQuery();
    }

    default void openBuy() {
        openShopping();
    }

    default void openBbs() {
        openChat();
    }
}
