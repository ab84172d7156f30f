// Part of the stand-in API server (see ApiServer.java): the drawers' lists and services. A user's favourites,
// history, awards, tip-offs and comments (user/favorite, user/history, user/award_list, user/report,
// user/news_review) from "favorites", "history", "awards", "reports", "reviews"; tip-offs sent
// (report/submit, into "reports"); events (activity/get_list, activity/get_content), games and convenience
// services from "activities", "games", "conveniences". Every answer is computed from the state and request.
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ListApi {

    private final ApiServer s;

    private ListApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        ListApi a = new ListApi(s);
        s.on("user/favorite", p -> a.articles(p, "favorites"));
        s.on("user/history", p -> a.articles(p, "history"));
        s.on("user/award_list", p -> a.mine(p, "awards", "choujiang_title", "award_name", "award_code",
                "award_explain", "award_stop_time", "create_time"));
        s.on("user/report", p -> a.mine(p, "reports", "title", "create_time", "status", "content"));
        s.on("user/news_review", a::reviews);
        s.on("report/submit", a::submit);
        s.on("activity/get_list", p -> ApiServer.page(a.fields("activities", null, null,
                "id", "title", "cover_img", "is_remote", "remote_url"), p));
        s.on("activity/get_content", a::active);
        s.on("game", p -> ApiServer.page(a.fields("games", null, null, "icon", "url"), p));
        s.on("convenience", p -> ApiServer.ok().put("list",
                new JSONArray(a.fields("conveniences", null, null, "title", "url", "icon"))));
    }

    /** The given fields of the objects under key (only those whose field is value, when given), in stored order. */
    private List<JSONObject> fields(String key, String field, String value, String... names) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : s.objects(key)) {
            if (field != null && !o.optString(field).equals(value)) continue;
            JSONObject item = new JSONObject();
            for (String name : names) item.put(name, o.opt(name));
            items.add(item);
        }
        return items;
    }

    /** A page of the user's own entries under key, newest first. */
    private JSONObject mine(Map<String, String> p, String key, String... names) throws JSONException {
        List<JSONObject> items = fields(key, "user_id", p.get("user_id"), names);
        Collections.reverse(items);
        return ApiServer.page(items, p);
    }

    /** Favourites or history: the user's entries joined with their news, newest first. */
    private JSONObject articles(Map<String, String> p, String key) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject f : s.objects(key)) {
            JSONObject n = s.news(f.optString("news_id"));
            if (n == null || !f.optString("user_id").equals(p.get("user_id"))) continue;
            items.add(new JSONObject().put("news_id", f.get("news_id")).put("type", f.optInt("type", 1))
                    .put("is_remote", n.optInt("is_remote")).put("remote_url", n.optString("remote_url"))
                    .put("cover_img", n.optString("cover_img")).put("article_title", n.optString("title"))
                    .put("label_title", n.optString("label_title")).put("label_color", n.optString("label_color")));
        }
        Collections.reverse(items);
        return ApiServer.page(items, p);
    }

    /** The user's comments, newest first, with the user's own like on each. */
    private JSONObject reviews(Map<String, String> p) throws JSONException {
        String user = p.get("user_id");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject r : s.objects("reviews")) {
            if (!r.optString("user_id").equals(user)) continue;
            String likeType = r.optInt("type", 1) == 1 ? "3" : "4";
            boolean liked = false;
            for (JSONObject l : s.objects("likes")) {
                liked |= l.optString("who").equals(user) && l.optString("type").equals(likeType)
                        && l.optString("id").equals(r.optString("id"));
            }
            JSONObject item = new JSONObject();
            for (String key : new String[]{"id", "user_img", "nick_name", "create_date", "review_content"}) {
                item.put(key, r.opt(key));
            }
            items.add(item.put("like", new JSONObject().put("status", liked ? 1 : 0)
                    .put("count", r.optInt("like_count"))));
        }
        Collections.reverse(items);
        return ApiServer.page(items, p);
    }

    /** A tip-off: stored as pending under "reports"; the user earns points for it. */
    private JSONObject submit(Map<String, String> p) throws JSONException {
        String user = p.get("user_id");
        s.data.getJSONArray("reports").put(new JSONObject().put("user_id", user).put("title", p.get("title"))
                .put("user_name", p.get("user_name")).put("user_mobile", p.get("user_mobile"))
                .put("content", p.get("content")).put("status", "待审核").put("create_time", ApiServer.now()));
        return s.addScore(user, "提交爆料", 5);
    }

    private JSONObject active(Map<String, String> p) throws JSONException {
        JSONObject a = s.find("activities", "id", p.get("id"));
        if (a == null) return ApiServer.result(1001, "活动不存在");
        JSONObject info = new JSONObject();
        for (String key : new String[]{"id", "title", "cover_img", "content", "start_time", "end_time"}) {
            info.put(key, a.opt(key));
        }
        return ApiServer.ok().put("info", info);
    }
}
