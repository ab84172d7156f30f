// Part of the stand-in API server (see ApiServer.java): what the article page asks through its bridge.
// votes (vote, vote/comment), sign-up forms (signup, signup/comment), lotteries (choujiang/get_info,
// choujiang/luckdraw_handle; draws kept in lottery_draws, prizes won in awards) and related news.
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class PageApi {

    static final int RELEVANT_PAGE = 5;
    private static final Random RANDOM = new Random();

    private PageApi() {
    }

    static void register(ApiServer s) {
        s.on("vote", p -> vote(s, p, null));
        s.on("vote/comment", p -> vote(s, p, p.get("option_id")));
        s.on("signup", p -> signup(s, p, false));
        s.on("signup/comment", p -> signup(s, p, true));
        s.on("choujiang/get_info", p -> lottery(s, p, false));
        s.on("choujiang/luckdraw_handle", p -> lottery(s, p, true));
        s.on("relevant/get_news_relevants", p -> relevant(s, p));
    }

    /** Who asks: the user when logged in, else the device. */
    private static String who(Map<String, String> p) {
        String user = p.get("user_id");
        return user != null && !user.isEmpty() ? user : "imei:" + p.get("imei");
    }

    /** The vote with its options and counts and the asker's choice; with options, casts the vote first. */
    private static JSONObject vote(ApiServer s, Map<String, String> p, String optionIds) throws JSONException {
        JSONObject vote = s.find("votes", "id", p.get("id"));
        if (vote == null) return ApiServer.result(1001, "投票不存在");
        JSONArray voters = vote.getJSONArray("voters");
        JSONObject mine = null;
        for (int i = 0; i < voters.length(); i++) {
            if (voters.getJSONObject(i).getString("who").equals(who(p))) mine = voters.getJSONObject(i);
        }
        JSONArray options = vote.getJSONArray("options");
        if (optionIds != null) {
            if (mine != null) return ApiServer.result(2, "您已经投过票了");
            for (String id : optionIds.split(",")) {
                for (int i = 0; i < options.length(); i++) {
                    JSONObject o = options.getJSONObject(i);
                    if (o.optString("option_id").equals(id.trim())) o.put("count", o.optInt("count") + 1);
                }
            }
            mine = new JSONObject().put("who", who(p)).put("option_id", optionIds).put("create_time", ApiServer.now());
            voters.put(mine);
        }
        JSONObject info = new JSONObject().put("options", options)
                .put("my_option_id", mine == null ? "" : mine.getString("option_id"));
        return ApiServer.ok().put("info", info);
    }

    /** The form and whether the asker signed up; with submit, stores the filled-in fields first. */
    private static JSONObject signup(ApiServer s, Map<String, String> p, boolean submit) throws JSONException {
        JSONObject form = s.find("signups", "id", p.get("id"));
        if (form == null) return ApiServer.result(1001, "报名不存在");
        JSONArray entries = form.getJSONArray("entries");
        JSONObject mine = null;
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getString("who").equals(who(p))) mine = entries.getJSONObject(i);
        }
        if (submit) {
            if (mine != null) return ApiServer.result(2, "您已经报过名了");
            JSONObject entry = new JSONObject().put("who", who(p)).put("create_time", ApiServer.now());
            JSONArray fields = form.getJSONArray("fields");
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.getJSONObject(i);
                String value = p.get(field.getString("name"));
                if (value == null || value.trim().isEmpty()) {
                    if (field.optBoolean("required")) return ApiServer.result(3, "请填写" + field.optString("title"));
                } else {
                    entry.put(field.getString("name"), value);
                }
            }
            entries.put(entry);
            mine = entry;
        }
        JSONObject info = new JSONObject().put("fields", form.getJSONArray("fields")).put("signed", mine != null);
        return ApiServer.ok().put("info", info);
    }

    /**
     * A lottery's chances for the user (user_num a day, user_sum_num in all, 0 = no limit): code 14 none left
     * at all, 13 none left today, else 0; a draw (code 200) picks a prize from the stock with the lottery's
     * rate (percent), else sort 1000.
     */
    private static JSONObject lottery(ApiServer s, Map<String, String> p, boolean draw) throws JSONException {
        JSONObject lottery = s.find("lotteries", "id", p.get("id"));
        if (lottery == null) return ApiServer.result(1001, "抽奖不存在");
        String user = p.get("user_id");
        String today = ApiServer.now().substring(0, 10);
        int sum = 0;
        int day = 0;
        for (JSONObject d : s.objects("lottery_draws")) {
            if (d.optString("user_id").equals(user) && d.optString("id").equals(lottery.optString("id"))) {
                sum++;
                if (d.optString("create_time").startsWith(today)) day++;
            }
        }
        int userNum = lottery.optInt("user_num");
        int userSumNum = lottery.optInt("user_sum_num");
        int code = userSumNum > 0 && sum >= userSumNum ? 14 : userNum > 0 && day >= userNum ? 13 : 0;
        JSONObject award = null;
        if (draw && code == 0) {
            s.data.getJSONArray("lottery_draws").put(new JSONObject().put("user_id", user)
                    .put("id", lottery.optString("id")).put("create_time", ApiServer.now()));
            sum++;
            day++;
            award = drawAward(s, lottery, user);
            code = 200;
        }
        JSONObject answer = ApiServer.ok().put("choujiang_code", code)
                .put("choujiang_msg", code == 14 ? "您的抽奖机会已用完" : code == 13 ? "今天的抽奖机会已用完，明天再来" : "")
                .put("user_num", userNum).put("user_sum_num", userSumNum)
                .put("surplus_num", userNum == 0 ? 0 : Math.max(0, userNum - day))
                .put("surplus_sum_num", userSumNum == 0 ? 0 : Math.max(0, userSumNum - sum));
        if (award != null) answer.put("award_info", award);
        return answer;
    }

    private static JSONObject drawAward(ApiServer s, JSONObject lottery, String user) throws JSONException {
        JSONArray prizes = lottery.getJSONArray("prizes");
        int stock = 0;
        for (int i = 0; i < prizes.length(); i++) stock += prizes.getJSONObject(i).optInt("stock");
        if (stock > 0 && RANDOM.nextInt(100) < lottery.optInt("rate")) {
            int pick = RANDOM.nextInt(stock);
            for (int i = 0; i < prizes.length(); i++) {
                JSONObject prize = prizes.getJSONObject(i);
                pick -= prize.optInt("stock");
                if (pick < 0) {
                    prize.put("stock", prize.optInt("stock") - 1);
                    s.data.getJSONArray("awards").put(new JSONObject().put("user_id", user)
                            .put("choujiang_title", lottery.optString("title")).put("award_name", prize.optString("award_name"))
                            .put("award_code", String.format("%08d", RANDOM.nextInt(100000000)))
                            .put("award_explain", prize.optString("award_explain"))
                            .put("award_stop_time", prize.optString("award_stop_time")).put("create_time", ApiServer.now()));
                    return new JSONObject().put("sort", prize.optInt("sort")).put("cover_img", prize.optString("cover_img"))
                            .put("award_name", prize.optString("award_name"));
                }
            }
        }
        return new JSONObject().put("sort", 1000).put("cover_img", "").put("award_name", "谢谢参与");
    }

    /** Other news of the article's menu, RELEVANT_PAGE of them from the offset sent as num. */
    private static JSONObject relevant(ApiServer s, Map<String, String> p) throws JSONException {
        JSONObject news = s.news(p.get("id"));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject n : s.objects("news")) {
            if (n.optString("menu_id").equals(news.optString("menu_id")) && n != news) items.add(ApiServer.item(n));
        }
        return slice(items, p, RELEVANT_PAGE);
    }

    /** size of the items from the offset the page sends as num, with the paging fields the app reads. */
    static JSONObject slice(List<JSONObject> items, Map<String, String> p, int size) throws JSONException {
        int from = Math.min(items.size(), Math.max(0, ApiServer.intParam(p, "num", 0)));
        int to = Math.min(items.size(), from + size);
        JSONArray list = new JSONArray();
        for (JSONObject item : items.subList(from, to)) list.put(item);
        return ApiServer.ok().put("list", list).put("now_page", from / size + 1)
                .put("sum_page", Math.max(1, (items.size() + size - 1) / size)).put("count", list.length());
    }
}
