// Part of the stand-in API server (see ApiServer.java): the account paths (log in, register and reset
// with an SMS code, passwords, member centre, profile and avatar, score records) and the daily sign-in.
// It also stands in for the SMS gateway: each code it "sends" is kept per mobile in data.sms_codes and
// written to the log.
package apiserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class UserApi {

    static final int SIGN_SCORE = 5;
    static final String SIGN_TITLE = "每日签到";

    private final ApiServer s;
    private final Random random = new Random();

    private UserApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        UserApi api = new UserApi(s);
        s.on("user/login", api::login);
        s.on("user/get_sms_code", api::smsCode);
        s.on("user/register", api::register);
        s.on("user/reset_password", api::resetPassword);
        s.on("user/change_password", api::changePassword);
        s.on("user/get_member_info", api::memberInfo);
        s.on("user/get_member_center_update_info", api::profile);
        s.on("user/put_member_center_update_info", api::saveProfile);
        s.on("user/upload_head", api::uploadHead);
        s.on("user/get_member_score_record", api::scoreRecords);
        s.on("integral/sign_status", api::signStatus);
        s.on("integral/sign", api::sign);
    }

    /** The logged-in answer: the user's public fields under "info". */
    private static JSONObject loggedIn(JSONObject user) throws JSONException {
        JSONObject info = new JSONObject();
        for (String key : new String[]{"user_id", "nick_name", "head_img", "mobile"}) {
            info.put(key, user.opt(key));
        }
        return ApiServer.ok().put("info", info);
    }

    private Object login(Map<String, String> p) throws JSONException {
        String name = p.get("user_name");
        JSONObject user = s.find("users", "user_name", name);
        if (user == null) user = s.find("users", "mobile", name);
        if (user == null || !user.optString("password").equals(p.get("password"))) {
            return ApiServer.result(1002, "用户名或密码错误");
        }
        return loggedIn(user);
    }

    private JSONObject smsCodes() throws JSONException {
        return s.data.getJSONObject("sms_codes");
    }

    private Object smsCode(Map<String, String> p) throws JSONException {
        String mobile = p.get("mobile");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes().put(mobile, code);
        System.out.println("SMS to " + mobile + ": code " + code);
        return ApiServer.ok();
    }

    /** Takes the code kept for this mobile if it matches (a code is good once). */
    private boolean takeCode(String mobile, String code) throws JSONException {
        JSONObject codes = smsCodes();
        if (!code.equals(codes.optString(mobile, null))) return false;
        codes.remove(mobile);
        return true;
    }

    private Object register(Map<String, String> p) throws JSONException {
        String mobile = p.get("mobile");
        if (s.find("users", "mobile", mobile) != null) return ApiServer.result(1012, "该手机号已注册");
        if (!takeCode(mobile, p.get("code"))) return ApiServer.result(1013, "验证码错误");
        int id = 0;
        for (JSONObject u : s.objects("users")) id = Math.max(id, u.optInt("user_id"));
        JSONObject user = new JSONObject().put("user_id", String.valueOf(id + 1)).put("user_name", mobile)
                .put("mobile", mobile).put("password", p.get("pwd")).put("nick_name", mobile).put("name", "")
                .put("head_img", "").put("occupation", "").put("sex", 1).put("interests", "")
                .put("level", 1).put("score", 0).put("card_number", "");
        s.data.getJSONArray("users").put(user);
        return loggedIn(user);
    }

    private Object resetPassword(Map<String, String> p) throws JSONException {
        JSONObject user = s.find("users", "mobile", p.get("mobile"));
        if (user == null) return ApiServer.result(1014, "该手机号未注册");
        if (!takeCode(p.get("mobile"), p.get("code"))) return ApiServer.result(1013, "验证码错误");
        user.put("password", p.get("pwd"));
        return loggedIn(user);
    }

    private Object changePassword(Map<String, String> p) throws JSONException {
        JSONObject user = s.user(p.get("user_id"));
        if (!user.optString("password").equals(p.get("password"))) return ApiServer.result(1015, "原密码错误");
        user.put("password", p.get("new_password"));
        return ApiServer.ok();
    }

    private Object memberInfo(Map<String, String> p) throws JSONException {
        JSONObject user = s.user(p.get("user_id"));
        if (user.optString("card_number").isEmpty()) return ApiServer.result(1063, "会员卡未激活");
        return ApiServer.ok().put("info", new JSONObject().put("level", user.optInt("level"))
                .put("score", user.optInt("score")).put("card_number", user.optString("card_number")));
    }

    private Object profile(Map<String, String> p) throws JSONException {
        JSONObject user = s.user(p.get("user_id"));
        List<String> mine = Arrays.asList(user.optString("interests").split(","));
        JSONArray interests = new JSONArray();
        for (JSONObject i : s.objects("interests")) {
            String id = i.optString("interestId");
            interests.put(new JSONObject().put("interestId", i.optInt("interestId"))
                    .put("interestName", i.optString("interestName")).put("isUserInterest", mine.contains(id) ? 1 : 0));
        }
        JSONObject info = new JSONObject();
        for (String key : new String[]{"nick_name", "name", "mobile", "occupation", "sex"}) {
            info.put(key, user.opt(key));
        }
        return ApiServer.ok().put("info", info.put("interests", interests));
    }

    private Object saveProfile(Map<String, String> p) throws JSONException {
        JSONObject user = s.user(p.get("user_id"));
        for (String key : new String[]{"nick_name", "name", "occupation", "interests"}) {
            if (p.containsKey(key)) user.put(key, p.get(key));
        }
        user.put("sex", ApiServer.intParam(p, "sex", user.optInt("sex")));
        return ApiServer.ok();
    }

    /** The core stored the file and put its path in the param; it serves it back by that path. */
    private Object uploadHead(Map<String, String> p) throws JSONException {
        JSONObject user = s.user(p.get("user_id"));
        String path = p.get("user_protrait");
        String url = "http://static.newsapp.example" + path;
        user.put("head_img", url);
        return ApiServer.ok().put("url", url);
    }

    private Object scoreRecords(Map<String, String> p) throws JSONException {
        JSONObject user = s.user(p.get("user_id"));
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject r : s.objects("score_records")) {
            if (r.optString("user_id").equals(p.get("user_id"))) records.add(0, r);
        }
        return ApiServer.page(records, p).put("sum_score", user.optInt("score"));
    }

    /** Signed today: a sign-in score record of today's date. */
    private boolean signedToday(String userId) throws JSONException {
        String today = ApiServer.now().substring(0, 10);
        for (JSONObject r : s.objects("score_records")) {
            if (r.optString("user_id").equals(userId) && SIGN_TITLE.equals(r.optString("title"))
                    && r.optString("create_time").startsWith(today)) return true;
        }
        return false;
    }

    private Object signStatus(Map<String, String> p) throws JSONException {
        return ApiServer.ok().put("status", signedToday(p.get("user_id")) ? 1 : 0);
    }

    private Object sign(Map<String, String> p) throws JSONException {
        if (signedToday(p.get("user_id"))) return ApiServer.result(1088, "今天已经签到过了");
        return s.addScore(p.get("user_id"), SIGN_TITLE, SIGN_SCORE);
    }
}
