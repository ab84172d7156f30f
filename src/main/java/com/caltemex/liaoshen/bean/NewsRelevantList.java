package com.caltemex.liaoshen.bean;

/**
 * 相关新闻 (relevant/get_news_relevants); the whole bean goes to the article page.
 */
public class NewsRelevantList extends PageBean<NewsList.NewsBean> {

}
