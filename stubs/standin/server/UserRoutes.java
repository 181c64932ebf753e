package standin.server;

/*
 * Stand-in API server: accounts (UserService): login, codes, register, password, profile edits,
 * phone binding, feedback and system notices. Passwords arrive in the form-encoded body, as the
 * app's one-way digest (SHA-256 hex of the UTF-8 password), and are compared with the digests held
 * in data.json.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static standin.server.StandInServer.route;
import static standin.server.Store.integer;
import static standin.server.Store.lng;
import static standin.server.Store.str;

final class UserRoutes {

    /** errCode of an unknown or expired token: the app logs out on it. */
    static final int TOKEN_INVALID = 1001;
    static final int NOTICE_PAGE_SIZE = 10;
    private static final String U = "common-user/users/";
    private static final String[] EDITABLE = {"nickName", "signature", "sex", "birthday", "provinceid", "cityid",
            "districtid", "portrait"};

    private UserRoutes() {
    }

    static void register() {
        route("POST", U + "login/{mobileNum}", req -> {
            JsonObject u = req.store.userByPhone(req.path("mobileNum"));
            if (u == null) {
                req.fail("该手机号未注册");
                return;
            }
            if (!String.valueOf(str(u, "password")).equalsIgnoreCase(req.field("password"))) {
                req.fail("密码错误");
                return;
            }
            req.ok("登录成功", loginInfo(req.store, u, req.header("equipmentnum")));
        });

        route("POST", U + "sendcode/{mobileNum}", req -> {
            String phone = req.path("mobileNum");
            if (!isPhone(phone)) {
                req.fail("手机号格式不正确");
                return;
            }
            req.store.newCode(phone);
            req.ok("验证码已发送", null);
        });

        // success means the number is free to register.
        route("POST", U + "validatemobile/{mobileNum}", req -> {
            String phone = req.path("mobileNum");
            if (!isPhone(phone)) {
                req.fail("手机号格式不正确");
            } else if (req.store.userByPhone(phone) != null) {
                req.fail("该手机号已注册");
            } else {
                req.ok(null);
            }
        });

        route("POST", U + "validatecode/{mobileNum}/{checkCode}", req -> {
            if (codeMatches(req.store, req.path("mobileNum"), req.path("checkCode"))) {
                req.ok(null);
            } else {
                req.fail("验证码错误");
            }
        });

        route("POST", U + "register/{mobileNum}/{checkCode}", req -> {
            String phone = req.path("mobileNum");
            if (req.store.userByPhone(phone) != null) {
                req.fail("该手机号已注册");
                return;
            }
            if (!codeMatches(req.store, phone, req.path("checkCode"))) {
                req.fail("验证码错误");
                return;
            }
            JsonObject u = newUser(req.store, phone, req.field("password"), "球迷" + phone.substring(phone.length() - 4));
            req.store.codes.remove(phone);
            req.ok("注册成功", loginInfo(req.store, u, req.header("equipmentnum")));
        });

        route("POST", U + "resetpassword/{mobileNum}/{checkCode}", req -> {
            String phone = req.path("mobileNum");
            JsonObject u = req.store.userByPhone(phone);
            if (u == null) {
                req.fail("手机未注册");
                return;
            }
            if (!codeMatches(req.store, phone, req.path("checkCode"))) {
                req.fail("验证码错误");
                return;
            }
            u.addProperty("password", req.field("password").toLowerCase());
            req.store.codes.remove(phone);
            req.ok("重置成功", null);
        });

        route("POST", U + "authorizedlogin/v2/{typeId}/{openid}/{unionid}/{accesstoken}/{refreshtoken}", req -> {
            String type = req.path("typeId");
            String openid = req.path("openid");
            String unionid = req.path("unionid");
            if (isBlank(openid) || isBlank(unionid) || isBlank(req.path("accesstoken"))) {
                req.fail("授权信息不完整");
                return;
            }
            JsonObject binding = null;
            for (JsonElement e : req.store.list("wxBindings")) {
                JsonObject b = e.getAsJsonObject();
                if (type.equals(str(b, "authorizedtypeid"))
                        && (unionid.equals(str(b, "unionid")) || openid.equals(str(b, "openid")))) {
                    binding = b;
                }
            }
            JsonObject u;
            if (binding == null) {
                u = newUser(req.store, "", null, "微信用户" + (openid.length() > 4 ? openid.substring(openid.length() - 4) : openid));
                binding = new JsonObject();
                binding.addProperty("authorizedtypeid", type);
                binding.addProperty("openid", openid);
                binding.addProperty("unionid", unionid);
                binding.addProperty("userId", str(u, "id"));
                req.store.list("wxBindings").add(binding);
            } else {
                u = req.store.user(str(binding, "userId"));
            }
            binding.addProperty("accessToken", req.path("accesstoken"));
            binding.addProperty("refreshToken", req.path("refreshtoken"));
            req.ok("登录成功", loginInfo(req.store, u, req.header("equipmentnum")));
        });

        route("POST", U + "logout", req -> {
            if (req.tokenUser() == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            req.store.tokens.remove(req.header("token"));
            req.ok(null);
        });

        route("POST", U + "tokenlogin", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            JsonObject info = new JsonObject();
            info.addProperty("token", req.header("token"));
            info.addProperty("unionuserid", str(u, "id"));
            req.ok(info);
        });

        route("POST", U + "validatetoken", req -> {
            if (req.tokenUser() == null) {
                req.fail("登录已失效", TOKEN_INVALID);
            } else {
                req.ok(null);
            }
        });

        route("PUT", U + "completeinfo", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            JsonObject body = req.json();
            String id = str(body, "id");
            if (id != null && !id.equals(str(u, "id"))) {
                req.fail("只能修改自己的资料");
                return;
            }
            if (body.has("nickName")) {
                String nick = str(body, "nickName");
                if (isBlank(nick)) {
                    req.fail("昵称不能为空");
                    return;
                }
                if ("1".equals(str(u, "changeNickNameTimes"))) {
                    req.fail("昵称只能修改一次");
                    return;
                }
                for (JsonElement e : req.store.list("users")) {
                    if (e != u && nick.equals(str(e.getAsJsonObject(), "nickName"))) {
                        req.fail("该昵称已被使用");
                        return;
                    }
                }
            }
            for (String f : EDITABLE) {
                if (body.has(f)) {
                    u.add(f, body.get(f).isJsonNull() ? body.get(f) : new JsonPrimitive(body.get(f).getAsString()));
                }
            }
            if (body.has("nickName")) {
                u.addProperty("changeNickNameTimes", "1");
            }
            req.ok("修改成功", null);
        });

        route("POST", U + "getuserbyid/{userId}", req -> {
            JsonObject u = req.store.user(req.path("userId"));
            if (u == null) {
                req.fail("用户不存在");
                return;
            }
            req.ok(userView(req.store, u));
        });

        route("POST", U + "getuserbytoken", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效，请重新登录", TOKEN_INVALID);
                return;
            }
            req.ok(userView(req.store, u));
        });

        route("POST", U + "resetmobile/{mobileNum}/{checkCode}", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            String phone = req.path("mobileNum");
            if (!String.valueOf(str(u, "password")).equalsIgnoreCase(req.field("password"))) {
                req.fail("密码错误");
                return;
            }
            if (!phoneFree(req.store, phone, u)) {
                req.fail("该手机号已被使用");
                return;
            }
            if (!codeMatches(req.store, phone, req.path("checkCode"))) {
                req.fail("验证码错误");
                return;
            }
            u.addProperty("phoneNumber", phone);
            req.store.codes.remove(phone);
            req.ok("手机号修改成功", null);
        });

        route("POST", U + "binduser/{mobileNum}/{checkCode}", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            String phone = req.path("mobileNum");
            if (!phoneFree(req.store, phone, u)) {
                req.fail("该手机号已被使用");
                return;
            }
            if (!codeMatches(req.store, phone, req.path("checkCode"))) {
                req.fail("验证码错误");
                return;
            }
            u.addProperty("phoneNumber", phone);
            u.addProperty("password", req.field("password").toLowerCase());
            req.store.codes.remove(phone);
            req.ok("绑定成功", null);
        });

        route("POST", U + "modifypassword", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            if (!String.valueOf(str(u, "password")).equalsIgnoreCase(req.field("oldpassword"))) {
                req.fail("原密码错误");
                return;
            }
            u.addProperty("password", req.field("newpassword").toLowerCase());
            req.ok("密码修改成功", null);
        });

        route("POST", U + "sendfeedback", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            JsonObject body = req.json();
            if (isBlank(str(body, "content"))) {
                req.fail("请输入您的意见反馈");
                return;
            }
            JsonObject f = body.deepCopy();
            f.addProperty("userId", str(u, "id"));
            f.addProperty("createdAt", System.currentTimeMillis());
            req.store.feedback.add(f);
            req.ok("感谢您的反馈", null);
        });

        // System notices of a user, newest first, paged by pageNo (1-based).
        route("GET", "common-mix/message/system/{userId}", req -> {
            String uid = req.path("userId");
            List<JsonObject> mine = notices(req.store, uid);
            int pageNo = Math.max(1, req.queryInt("pageNo", 1));
            int pages = (mine.size() + NOTICE_PAGE_SIZE - 1) / NOTICE_PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * NOTICE_PAGE_SIZE; i < Math.min(mine.size(), pageNo * NOTICE_PAGE_SIZE); i++) {
                list.add(noticeView(mine.get(i), uid));
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("totalItemNumber", mine.size());
            tag.addProperty("hasNext", pageNo < pages);
            tag.addProperty("next", pageNo < pages ? pageNo + 1 : -1);
            tag.add("list", list);
            req.ok(tag);
        });

        route("POST", "common-mix/message/system/{noticeId}/{userId}", req -> {
            String uid = req.path("userId");
            JsonObject n = req.store.find("notices", "id", req.path("noticeId"));
            if (n == null || !visibleTo(n, uid)) {
                req.fail("消息不存在");
                return;
            }
            markRead(n, uid);
            n.addProperty("openNum", integer(n, "openNum") + 1);
            req.ok(null);
        });

        route("PUT", "common-mix/message/system/{userId}", req -> {
            String uid = req.path("userId");
            for (JsonObject n : notices(req.store, uid)) {
                markRead(n, uid);
            }
            req.ok(null);
        });
    }

    /* ------------------------------------------------------------------ helpers */

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean codeMatches(Store store, String phone, String code) {
        String sent = store.codes.get(phone);
        return sent != null && sent.equals(code);
    }

    static boolean phoneFree(Store store, String phone, JsonObject self) {
        JsonObject other = store.userByPhone(phone);
        return isPhone(phone) && (other == null || other == self);
    }

    static JsonObject loginInfo(Store store, JsonObject u, String equipment) {
        JsonObject info = new JsonObject();
        info.addProperty("token", store.issueToken(str(u, "id"), equipment));
        info.addProperty("unionuserid", str(u, "id"));
        return info;
    }

    static JsonObject newUser(Store store, String phone, String password, String nick) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(store.nextId("users", "id")));
        u.addProperty("phoneNumber", phone);
        u.addProperty("password", password == null ? null : password.toLowerCase());
        u.addProperty("nickName", nick);
        u.add("name", null);
        u.addProperty("portrait", "files/avatar1.png");
        u.addProperty("sex", "0");
        u.addProperty("signature", "");
        u.add("birthday", null);
        u.addProperty("provinceid", "0");
        u.addProperty("cityid", "0");
        u.addProperty("districtid", "0");
        u.addProperty("changeNickNameTimes", "0");
        u.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        u.addProperty("roleId", "1");
        u.add("trueName", null);
        u.addProperty("level", 1);
        u.addProperty("lvName", "Lv1");
        u.add("tagList", new JsonArray());
        store.list("users").add(u);
        return u;
    }

    static int topicCount(Store store, String userId) {
        int n = 0;
        for (JsonElement e : store.list("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (userId.equals(str(t, "authorId")) && integer(t, "isDeleted") == 0) {
                n++;
            }
        }
        return n;
    }

    /** How many follow this user (fans) or whom this user follows (attention). */
    static int followCount(Store store, String userId, boolean fans) {
        int n = 0;
        for (JsonElement e : store.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (userId.equals(str(f, fans ? "userId" : "fansId"))) {
                n++;
            }
        }
        return n;
    }

    /** A stored user as model/user/User. */
    static JsonObject userView(Store store, JsonObject u) {
        JsonObject v = new JsonObject();
        String id = str(u, "id");
        for (String f : new String[]{"id", "portrait", "phoneNumber", "name", "sex", "nickName", "roleId", "signature",
                "birthday", "provinceid", "cityid", "districtid", "changeNickNameTimes", "createdAt"}) {
            v.add(f, u.has(f) ? u.get(f) : null);
        }
        v.addProperty("topicCount", String.valueOf(topicCount(store, id)));
        v.addProperty("fansCount", followCount(store, id, true));
        v.addProperty("attentionCount", String.valueOf(followCount(store, id, false)));
        v.addProperty("hasFocused", false);
        return v;
    }

    /** A stored user as the circle's user (circle.User and the topic models' UserBean). */
    static JsonObject circleUser(Store store, String userId) {
        JsonObject u = store.user(userId);
        JsonObject v = new JsonObject();
        v.addProperty("userId", userId);
        if (u == null) {
            v.addProperty("nickName", "");
            v.add("tagList", new JsonArray());
            return v;
        }
        v.add("nickName", u.get("nickName"));
        v.add("trueName", u.get("trueName"));
        v.add("signature", u.get("signature"));
        v.add("avatar", u.get("portrait"));
        v.add("sex", u.get("sex"));
        v.addProperty("level", integer(u, "level"));
        v.add("lvName", u.get("lvName"));
        v.addProperty("topicCount", topicCount(store, userId));
        v.addProperty("attentionCount", followCount(store, userId, false));
        v.addProperty("fansCount", followCount(store, userId, true));
        v.add("tagList", u.has("tagList") ? u.get("tagList") : new JsonArray());
        return v;
    }

    static boolean visibleTo(JsonObject n, String uid) {
        String to = str(n, "toUserId");
        return to == null || to.equals(uid);
    }

    static List<JsonObject> notices(Store store, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (visibleTo(n, uid)) {
                out.add(n);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "createdAt")).reversed());
        return out;
    }

    static boolean isRead(JsonObject n, String uid) {
        JsonElement r = n.get("readBy");
        return r != null && r.isJsonArray() && r.getAsJsonArray().contains(new JsonPrimitive(uid));
    }

    static void markRead(JsonObject n, String uid) {
        if (!isRead(n, uid)) {
            if (!n.has("readBy") || !n.get("readBy").isJsonArray()) {
                n.add("readBy", new JsonArray());
            }
            n.getAsJsonArray("readBy").add(uid);
        }
    }

    static int unreadNotices(Store store, String uid) {
        int n = 0;
        for (JsonObject o : notices(store, uid)) {
            if (!isRead(o, uid)) {
                n++;
            }
        }
        return n;
    }

    static JsonObject noticeView(JsonObject n, String uid) {
        JsonObject v = new JsonObject();
        v.add("id", n.get("id"));
        v.add("content", n.get("content"));
        v.add("type", n.get("type"));
        v.add("action", n.get("action"));
        v.addProperty("isAppH5", integer(n, "isAppH5"));
        v.addProperty("isRead", isRead(n, uid) ? 1 : 0);
        v.addProperty("isDelete", 0);
        v.addProperty("isAll", str(n, "toUserId") == null ? 1 : 0);
        JsonElement r = n.get("readBy");
        v.addProperty("receiveNum", r != null && r.isJsonArray() ? r.getAsJsonArray().size() : 0);
        v.addProperty("openNum", integer(n, "openNum"));
        v.add("fromUserId", n.get("fromUserId"));
        v.addProperty("createdAt", lng(n, "createdAt"));
        v.addProperty("updatedAt", lng(n, "createdAt"));
        return v;
    }
}
