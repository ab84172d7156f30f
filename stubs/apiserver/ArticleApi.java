// Part of the stand-in API server (see ApiServer.java): the article and what a reader does on it.
// Article content (news/get_content, subject/get_content, adding to "history"), a subject's list
// (subject/get_list from "subjects"), comments (review/get_reviews, review/comment in "reviews"),
// likes (like, kept per user_id or imei in "likes"), favourites (favorite, favorite/remove in
// "favorites") and the share report (integral/share). Every answer is computed from the state.
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ArticleApi {

    static final int REVIEW_PAGE = 10;

    private final ApiServer s;

    private ArticleApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        ArticleApi a = new ArticleApi(s);
        s.on("news/get_content", p -> a.content(p, 1));
        s.on("subject/get_content", p -> a.content(p, 2));
        s.on("subject/get_list", a::subjectList);
        s.on("review/get_reviews", a::reviews);
        s.on("review/comment", a::comment);
        s.on("like", a::like);
        s.on("favorite", p -> a.favorite(p, true));
        s.on("favorite/remove", p -> a.favorite(p, false));
        s.on("integral/share", p -> s.addScore(p.get("user_id"), "分享文章", 2));
    }

    private JSONArray array(String key) throws JSONException {
        return s.data.getJSONArray(key);
    }

    private static boolean matches(JSONObject o, Object... fieldsAndValues) {
        for (int f = 0; f < fieldsAndValues.length; f += 2) {
            if (!String.valueOf(fieldsAndValues[f + 1]).equals(o.optString((String) fieldsAndValues[f]))) return false;
        }
        return true;
    }

    /** Index in the array under key of the first object whose fields hold all the given values. */
    private int indexOf(String key, Object... fieldsAndValues) throws JSONException {
        JSONArray array = array(key);
        for (int i = 0; i < array.length(); i++) {
            if (matches(array.getJSONObject(i), fieldsAndValues)) return i;
        }
        return -1;
    }

    private int count(String key, Object... fieldsAndValues) throws JSONException {
        int n = 0;
        JSONArray array = array(key);
        for (int i = 0; i < array.length(); i++) {
            if (matches(array.getJSONObject(i), fieldsAndValues)) n++;
        }
        return n;
    }

    /** The liker: the user when logged in, else the device. */
    private static String who(Map<String, String> p) {
        String user = p.get("user_id");
        return user == null || user.isEmpty() ? p.get("imei") : user;
    }

    private JSONObject content(Map<String, String> p, int type) throws JSONException {
        JSONObject n = s.news(p.get("id"));
        if (n == null) return ApiServer.result(1001, "新闻内容数据不存在");
        JSONObject info = new JSONObject();
        for (String key : new String[]{"id", "title", "summary", "cover_img", "create_time", "content", "source"}) {
            info.put(key, n.opt(key));
        }
        info.put("comment_status", n.optInt("comment_status", 1));
        String user = p.get("user_id");
        info.put("is_favorite", user != null && indexOf("favorites", "user_id", user, "news_id", n.get("id"),
                "type", type) >= 0 ? 1 : 0);
        info.put("like", new JSONObject().put("like_status",
                indexOf("likes", "who", who(p), "type", type, "id", n.get("id")) >= 0 ? 1 : 0));
        info.put("templete_url", "");
        int score = 0;
        if (s.user(user) != null) {
            int seen = indexOf("history", "user_id", user, "news_id", n.get("id"), "type", type);
            if (seen >= 0) {
                array("history").remove(seen);
            } else {
                score = s.addScore(user, "阅读文章", 1).getInt("score");
            }
            array("history").put(new JSONObject().put("user_id", user).put("news_id", n.get("id"))
                    .put("type", type).put("create_time", ApiServer.now()));
        }
        info.put("score", score);
        return ApiServer.ok().put("info", info);
    }

    private JSONObject subjectList(Map<String, String> p) throws JSONException {
        JSONObject subject = s.find("subjects", "id", p.get("menu_id"));
        List<JSONObject> items = new ArrayList<>();
        JSONArray ids = subject.getJSONArray("news");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject n = s.news(ids.getString(i));
            if (n != null) items.add(ApiServer.item(n));
        }
        return ApiServer.page(items, p).put("m_info", new JSONObject().put("title", subject.optString("title"))
                .put("summary", subject.optString("summary")).put("cover_img", subject.optString("cover_img")));
    }

    private JSONObject reviews(Map<String, String> p) throws JSONException {
        int likeType = "1".equals(p.get("type")) ? 3 : 4;
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject r : s.objects("reviews")) {
            if (!r.optString("news_id").equals(p.get("id")) || !r.optString("type").equals(p.get("type"))) continue;
            JSONObject item = new JSONObject();
            for (String key : new String[]{"id", "user_img", "nick_name", "create_date", "review_content"}) {
                item.put(key, r.opt(key));
            }
            item.put("like", new JSONObject()
                    .put("status", indexOf("likes", "who", who(p), "type", likeType, "id", r.get("id")) >= 0 ? 1 : 0)
                    .put("count", r.optInt("like_count")));
            items.add(item);
        }
        Collections.reverse(items);
        // the comments screen sends page and num; the article page only num, its offset
        return p.containsKey("page") ? ApiServer.page(items, p) : PageApi.slice(items, p, REVIEW_PAGE);
    }

    private JSONObject comment(Map<String, String> p) throws JSONException {
        JSONObject n = s.news(p.get("id"));
        JSONObject user = s.user(p.get("user_id"));
        JSONArray reviews = array("reviews");
        int id = 1;
        for (int i = 0; i < reviews.length(); i++) id = Math.max(id, reviews.getJSONObject(i).optInt("id") + 1);
        reviews.put(new JSONObject().put("id", id).put("user_id", user == null ? "" : user.optString("user_id"))
                .put("news_id", n.get("id")).put("type", ApiServer.intParam(p, "type", 1))
                .put("review_content", p.get("content"))
                .put("nick_name", user == null ? "辽沈网友" : user.optString("nick_name"))
                .put("user_img", user == null ? "" : user.optString("head_img"))
                .put("create_date", ApiServer.now()).put("like_count", 0));
        return s.addScore(p.get("user_id"), "发表评论", 2);
    }

    private JSONObject like(Map<String, String> p) throws JSONException {
        int type = ApiServer.intParam(p, "type", 0);
        String who = who(p);
        int found = indexOf("likes", "who", who, "type", type, "id", p.get("id"));
        JSONObject answer;
        if ("add".equals(p.get("action"))) {
            if (found >= 0) return ApiServer.result(1012, "您已经赞过了");
            array("likes").put(new JSONObject().put("who", who).put("type", type)
                    .put("id", ApiServer.intParam(p, "id", 0)));
            answer = s.addScore(p.get("user_id"), type <= 2 ? "文章点赞" : "评论点赞", 1);
        } else {
            if (found < 0) return ApiServer.result(1022, "您还没有点赞");
            array("likes").remove(found);
            answer = ApiServer.ok();
        }
        if (type == 3 || type == 4) {
            s.find("reviews", "id", p.get("id")).put("like_count", count("likes", "type", type, "id", p.get("id")));
        }
        return answer;
    }

    private JSONObject favorite(Map<String, String> p, boolean add) throws JSONException {
        String user = p.get("user_id");
        int type = ApiServer.intParam(p, "type", 1);
        int found = indexOf("favorites", "user_id", user, "news_id", p.get("id"), "type", type);
        if (add) {
            if (found >= 0) return ApiServer.result(1013, "已经收藏过了");
            array("favorites").put(new JSONObject().put("user_id", user)
                    .put("news_id", ApiServer.intParam(p, "id", 0)).put("type", type)
                    .put("create_time", ApiServer.now()));
        } else {
            if (found < 0) return ApiServer.result(1023, "已经取消收藏了");
            array("favorites").remove(found);
        }
        return ApiServer.ok();
    }
}
