package standin.server;

/*
 * Stand-in API server: the circle (CircleService, TopicService): section, admins, topics, replies
 * (floors), comments, images, praises, reports, deletes, pinning, user follows and the reply / @
 * messages with their unread counts.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Supplier;

import static standin.server.StandInServer.route;
import static standin.server.Store.integer;
import static standin.server.Store.lng;
import static standin.server.Store.str;
import static standin.server.UserRoutes.TOKEN_INVALID;
import static standin.server.UserRoutes.circleUser;
import static standin.server.UserRoutes.isBlank;

final class CircleRoutes {

    static final int COMMENTS_IN_REPLY = 5;
    static final int COMMENT_PAGE_ROW = 10;
    private static final String G = "group/v1/";

    private CircleRoutes() {
    }

    static void register() {
        /* ---------------- section */
        route("GET", G + "sections/admin-users", req -> {
            String sectionId = req.query("section_id");
            JsonObject section = req.store.object("section");
            JsonArray out = new JsonArray();
            if (sectionId == null || sectionId.equals(str(section, "sectionId"))) {
                int i = 0;
                for (JsonElement e : req.store.list("admins")) {
                    JsonObject a = new JsonObject();
                    a.addProperty("id", ++i);
                    a.addProperty("sectionId", integer(section, "sectionId"));
                    a.addProperty("userId", e.getAsString());
                    a.add("section", sectionView(req.store));
                    a.add("user", circleUser(req.store, e.getAsString()));
                    out.add(a);
                }
            }
            req.ok(out);
        });

        route("GET", G + "sections/{sectionId}", req -> {
            if (!req.path("sectionId").equals(str(req.store.object("section"), "sectionId"))) {
                req.fail("分区不存在");
                return;
            }
            JsonObject tag = new JsonObject();
            tag.add("section", sectionView(req.store));
            req.ok(tag);
        });

        // Topics of a section: pinned ones only with isTop=true, else all, paged by the X-Page headers.
        route("GET", G + "sections/{sectionId}/topics", req -> {
            boolean top = "true".equalsIgnoreCase(req.query("isTop"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : topics(req.store)) {
                if (req.path("sectionId").equals(str(t, "sectionId")) && (!top || integer(t, "isTop") == 1)) {
                    list.add(t);
                }
            }
            sortTopics(req.store, list, req.query("order_by"));
            JsonArray all = new JsonArray();
            for (JsonObject t : list) {
                all.add(topicView(req.store, t));
            }
            if (req.header("X-Page-Num") == null && req.header("X-Page-Row") == null) {
                req.ok(all);
            } else {
                StandInServer.headerPaged(req, all, 10);
            }
        });

        // A user's topics (trends), paged by the X-Page headers.
        route("GET", G + "topics", req -> {
            String uid = req.query("user_id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : topics(req.store)) {
                if (uid == null || uid.equals(str(t, "authorId"))) {
                    list.add(t);
                }
            }
            sortTopics(req.store, list, "createdAt");
            JsonArray all = new JsonArray();
            for (JsonObject t : list) {
                all.add(topicView(req.store, t));
            }
            StandInServer.headerPaged(req, all, 10);
        });

        route("POST", G + "sections/{sectionId}/topics", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            if (!req.path("sectionId").equals(str(req.store.object("section"), "sectionId"))) {
                req.fail("分区不存在");
                return;
            }
            JsonObject body = req.json();
            String content = str(body, "content");
            JsonArray images = body.has("imageList") && body.get("imageList").isJsonArray()
                    ? body.getAsJsonArray("imageList") : new JsonArray();
            if (isBlank(content) && images.size() == 0) {
                req.fail("内容不能为空");
                return;
            }
            String uid = str(u, "id");
            JsonObject t = new JsonObject();
            int tid = req.store.nextId("topics", "topicId");
            t.addProperty("topicId", tid);
            t.addProperty("sectionId", req.path("sectionId"));
            t.addProperty("authorId", uid);
            t.addProperty("title", str(body, "title") == null ? "" : str(body, "title"));
            t.addProperty("content", content == null ? "" : content);
            t.addProperty("timestamp", System.currentTimeMillis());
            t.addProperty("isTop", 0);
            t.addProperty("isDeleted", 0);
            t.addProperty("isLock", 0);
            t.addProperty("isBest", 0);
            t.addProperty("userAtTag", str(body, "userAtTag") == null ? "" : str(body, "userAtTag"));
            t.add("imageList", storeImages(req.store, images, uid));
            t.add("praises", new JsonArray());
            req.store.list("topics").add(t);
            for (String at : atIds(str(body, "userAtTag"), uid)) {
                message(req.store, at, "at", "AT_ME_TOPIC", uid, str(t, "content"), tid, null, null, "topic", tid);
            }
            req.ok("发布成功", topicView(req.store, t));
        });

        /* ---------------- topic */
        route("GET", G + "topics/{topicId}", req -> {
            JsonObject t = topic(req.store, req.path("topicId"));
            if (t == null) {
                req.fail("话题不存在");
                return;
            }
            req.ok(topicView(req.store, t));
        });

        route("PUT", G + "topics/{topicId}", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            JsonObject t = topic(req.store, req.path("topicId"));
            if (t == null || integer(t, "isDeleted") == 1) {
                req.fail("话题不存在");
                return;
            }
            if (!isAdmin(req.store, str(u, "id"))) {
                req.fail("没有权限");
                return;
            }
            JsonObject body = req.json();
            if (body.has("isTop")) {
                t.addProperty("isTop", integer(body, "isTop") == 1 ? 1 : 0);
            }
            req.ok(topicView(req.store, t));
        });

        route("POST", G + "topics/{topicId}/delete", req -> delete(req, "话题不存在",
                () -> topic(req.store, req.path("topicId"))));

        route("POST", G + "topics/{topicId}/reports", req -> report(req, "topic"));

        route("POST", G + "topics/{topicId}/shares", req -> {
            JsonObject t = topic(req.store, req.path("topicId"));
            if (t == null) {
                req.fail("话题不存在");
                return;
            }
            t.addProperty("shareCount", integer(t, "shareCount") + 1);
            req.ok(null);
        });

        route("GET", G + "topics/{topicId}/praised-users", req -> {
            JsonObject t = topic(req.store, req.path("topicId"));
            JsonArray out = new JsonArray();
            if (t != null) {
                for (JsonElement e : praises(t)) {
                    out.add(circleUser(req.store, e.getAsString()));
                }
            }
            req.ok(out);
        });

        // Praise toggles: a second praise by the same user takes it back.
        route("POST", G + "topics/{topicId}/praises", req -> {
            JsonObject t = topic(req.store, req.path("topicId"));
            String uid = str(req.json(), "authorId");
            if (t == null || integer(t, "isDeleted") == 1) {
                req.fail("话题不存在");
                return;
            }
            if (uid == null || req.store.user(uid) == null) {
                req.fail("请先登录");
                return;
            }
            JsonArray p = praises(t);
            JsonPrimitive me = new JsonPrimitive(uid);
            if (p.contains(me)) {
                p.remove(me);
                req.ok("已取消赞", null);
            } else {
                p.add(me);
                req.ok("点赞成功", null);
            }
        });

        // A non-null tag means the user has praised the topic.
        route("GET", G + "topics/{topicId}/praises", req -> {
            JsonObject t = topic(req.store, req.path("topicId"));
            String uid = req.query("authorId");
            if (t != null && uid != null && praises(t).contains(new JsonPrimitive(uid))) {
                JsonObject tag = new JsonObject();
                tag.addProperty("topicId", integer(t, "topicId"));
                tag.addProperty("authorId", uid);
                req.ok(tag);
            } else {
                req.ok(null);
            }
        });

        // Every image of a topic and of its replies.
        route("GET", G + "topics/{topicId}/images", req -> {
            JsonObject t = topic(req.store, req.path("topicId"));
            JsonArray data = new JsonArray();
            if (t != null) {
                for (JsonElement e : t.getAsJsonArray("imageList")) {
                    data.add(imageView(e.getAsJsonObject(), t, integer(t, "topicId")));
                }
                for (JsonObject r : replies(req.store, integer(t, "topicId"))) {
                    for (JsonElement e : r.getAsJsonArray("imageList")) {
                        data.add(imageView(e.getAsJsonObject(), r, integer(t, "topicId")));
                    }
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("total-row", data.size());
            page.addProperty("total-page", 1);
            page.addProperty("page-num", 1);
            page.addProperty("page-row", Math.max(20, data.size()));
            page.addProperty("page-hasnext", false);
            JsonObject tag = new JsonObject();
            tag.add("page", page);
            tag.add("data", data);
            req.ok(tag);
        });

        /* ---------------- replies (floors) */
        route("GET", G + "topics/{topicId}/replys", req -> {
            JsonObject t = topic(req.store, req.path("topicId"));
            JsonArray all = new JsonArray();
            if (t != null) {
                for (JsonObject r : replies(req.store, integer(t, "topicId"))) {
                    all.add(replyView(req.store, r, true));
                }
            }
            StandInServer.headerPaged(req, all, 10);
        });

        route("POST", G + "topics/{topicId}/replys", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            JsonObject t = topic(req.store, req.path("topicId"));
            if (t == null || integer(t, "isDeleted") == 1) {
                req.fail("话题已被删除");
                return;
            }
            if (integer(t, "isLock") == 1) {
                req.fail("话题已锁定");
                return;
            }
            JsonObject body = req.json();
            String content = str(body, "content");
            JsonArray images = body.has("imageList") && body.get("imageList").isJsonArray()
                    ? body.getAsJsonArray("imageList") : new JsonArray();
            if (isBlank(content) && images.size() == 0) {
                req.fail("内容不能为空");
                return;
            }
            String uid = str(u, "id");
            int tid = integer(t, "topicId");
            int floor = 0;
            for (JsonElement e : req.store.list("replies")) {
                if (integer(e.getAsJsonObject(), "topicId") == tid) {
                    floor = Math.max(floor, integer(e.getAsJsonObject(), "floor"));
                }
            }
            JsonObject r = new JsonObject();
            int rid = req.store.nextId("replies", "replyId");
            r.addProperty("replyId", rid);
            r.addProperty("topicId", tid);
            r.addProperty("floor", floor + 1);
            r.addProperty("authorId", uid);
            r.addProperty("content", content == null ? "" : content);
            r.addProperty("timestamp", System.currentTimeMillis());
            r.addProperty("isDeleted", 0);
            r.addProperty("userAtTag", str(body, "userAtTag") == null ? "" : str(body, "userAtTag"));
            r.add("imageList", storeImages(req.store, images, uid));
            req.store.list("replies").add(r);
            if (!uid.equals(str(t, "authorId"))) {
                message(req.store, str(t, "authorId"), "reply", "COMMENT_ME_REPLY", uid, str(r, "content"),
                        tid, rid, null, "topic", tid);
            }
            for (String at : atIds(str(body, "userAtTag"), uid)) {
                message(req.store, at, "at", "AT_ME_REPLAY", uid, str(r, "content"), tid, rid, null, "topic", tid);
            }
            req.ok("回复成功", replyView(req.store, r, true));
        });

        route("GET", G + "topics/{topicId}/replys/{replyId}", req -> {
            JsonObject r = reply(req.store, req.path("topicId"), req.path("replyId"));
            if (r == null) {
                req.fail("楼层不存在");
                return;
            }
            req.ok(replyView(req.store, r, false));
        });

        route("POST", G + "topics/{topicId}/replys/{replyId}/delete", req -> delete(req, "楼层不存在",
                () -> reply(req.store, req.path("topicId"), req.path("replyId"))));

        route("POST", G + "topics/{topicId}/replys/{replyId}/reports", req -> report(req, "reply"));

        /* ---------------- comments */
        // Paged by the X-Page headers, 10 a page.
        route("GET", G + "topics/{topicId}/replys/{replyId}/comments", req -> {
            JsonObject r = reply(req.store, req.path("topicId"), req.path("replyId"));
            JsonArray all = new JsonArray();
            if (r != null) {
                for (JsonObject c : comments(req.store, integer(r, "replyId"))) {
                    all.add(commentView(req.store, c));
                }
            }
            StandInServer.headerPaged(req, all, COMMENT_PAGE_ROW);
        });

        route("POST", G + "topics/{topicId}/replys/{replyId}/comments", req -> {
            JsonObject u = req.tokenUser();
            if (u == null) {
                req.fail("登录已失效", TOKEN_INVALID);
                return;
            }
            JsonObject r = reply(req.store, req.path("topicId"), req.path("replyId"));
            if (r == null || integer(r, "isDeleted") == 1) {
                req.fail("楼层已被删除");
                return;
            }
            JsonObject t = topic(req.store, req.path("topicId"));
            if (t == null || integer(t, "isDeleted") == 1) {
                req.fail("话题已被删除");
                return;
            }
            JsonObject body = req.json();
            String text = str(body, "comment");
            if (isBlank(text)) {
                req.fail("内容不能为空");
                return;
            }
            String uid = str(u, "id");
            JsonObject c = new JsonObject();
            int cid = req.store.nextId("comments", "commentId");
            c.addProperty("commentId", cid);
            c.addProperty("replyId", integer(r, "replyId"));
            c.addProperty("topicId", integer(r, "topicId"));
            c.addProperty("authorId", uid);
            c.addProperty("comment", text);
            c.addProperty("timestamp", System.currentTimeMillis());
            c.addProperty("isDeleted", 0);
            c.addProperty("userAtTag", str(body, "userAtTag") == null ? "" : str(body, "userAtTag"));
            JsonElement answer = body.get("userAnswerTag");
            c.add("userAnswerTag", answer != null && answer.isJsonObject() ? answer : JsonNull.INSTANCE);
            req.store.list("comments").add(c);

            // The one answered: the userAnswerTag's author (a comment or the floor), else the floor's author.
            String to = str(r, "authorId");
            String parentKind = "reply";
            int parentId = integer(r, "replyId");
            if (answer != null && answer.isJsonObject()) {
                JsonObject a = answer.getAsJsonObject();
                if (str(a, "authorId") != null) {
                    to = str(a, "authorId");
                }
                JsonObject target = req.store.find("comments", "commentId", str(a, "targetId"));
                if (str(body, "commentId") != null && target != null) {
                    parentKind = "comment";
                    parentId = integer(target, "commentId");
                }
            }
            int tid = integer(r, "topicId");
            if (!uid.equals(to)) {
                message(req.store, to, "reply", "COMMENT_ME_COMMENT", uid, text, tid, integer(r, "replyId"), cid,
                        parentKind, parentId);
            }
            for (String at : atIds(str(body, "userAtTag"), uid)) {
                message(req.store, at, "at", "AT_ME_COMMENT", uid, text, tid, integer(r, "replyId"), cid,
                        parentKind, parentId);
            }
            req.ok("评论成功", commentView(req.store, c));
        });

        route("POST", G + "topics/{topicId}/replys/{replyId}/comment/{commentId}/delete", req -> delete(req, "评论不存在", () -> {
            JsonObject c = req.store.find("comments", "commentId", req.path("commentId"));
            return c != null && req.path("replyId").equals(str(c, "replyId")) ? c : null;
        }));

        /* ---------------- follows */
        route("GET", G + "user-follows/{userId}", req -> req.ok(friends(req.store, req.path("userId"), false)));
        route("GET", G + "user-follow-bys/{userId}", req -> req.ok(friends(req.store, req.path("userId"), true)));

        route("POST", G + "user-follows/{targetId}", req -> {
            String target = req.path("targetId");
            String fans = str(req.json(), "fansId");
            if (fans == null || req.store.user(fans) == null || req.store.user(target) == null) {
                req.fail("用户不存在");
                return;
            }
            if (fans.equals(target)) {
                req.fail("不能关注自己");
                return;
            }
            if (follow(req.store, fans, target) != null) {
                req.fail("已关注");
                return;
            }
            JsonObject f = new JsonObject();
            f.addProperty("fansId", fans);
            f.addProperty("userId", target);
            req.store.list("follows").add(f);
            req.ok("关注成功", null);
        });

        route("DELETE", G + "user-follows/{userId}/{targetId}", req -> {
            JsonObject f = follow(req.store, req.path("userId"), req.path("targetId"));
            if (f == null) {
                req.fail("未关注");
                return;
            }
            req.store.list("follows").remove(f);
            req.ok("已取消关注", null);
        });

        /* ---------------- messages */
        // A guest's id is empty, so its request ends at "unread-count/": nothing is unread for it.
        route("GET", G + "message/unread-count", req -> req.ok(unreadCount(req.store, "")));
        route("GET", G + "message/unread-count/{userId}", req -> req.ok(unreadCount(req.store, req.path("userId"))));

        route("GET", G + "message/comment-me/{userId}", req -> StandInServer.headerPaged(req,
                messages(req.store, req.path("userId"), "reply"), 10));
        route("GET", G + "message/at-me/{userId}", req -> StandInServer.headerPaged(req,
                messages(req.store, req.path("userId"), "at"), 10));

        route("POST", G + "message/set-read/{msgId}", req -> {
            JsonObject m = req.store.find("messages", "messageId", req.path("msgId"));
            if (m == null) {
                req.fail("消息不存在");
                return;
            }
            m.addProperty("isRead", 1);
            req.ok(null);
        });
        route("POST", G + "message/set-comment-me-all-read/{userId}", req -> {
            markAllRead(req.store, req.path("userId"), "reply");
            req.ok(null);
        });
        route("POST", G + "message/set-at-me-all-read/{userId}", req -> {
            markAllRead(req.store, req.path("userId"), "at");
            req.ok(null);
        });
    }

    /* ------------------------------------------------------------------ lookups */

    /**
     * Marks a topic, floor or comment deleted, for its author or an admin; the routes differ only in how they
     * find the item.
     */
    private static void delete(StandInServer.Req req, String missing, Supplier<JsonObject> find) {
        JsonObject u = req.tokenUser();
        if (u == null) {
            req.fail("登录已失效", TOKEN_INVALID);
            return;
        }
        JsonObject item = find.get();
        if (item == null || integer(item, "isDeleted") == 1) {
            req.fail(missing);
            return;
        }
        if (!str(u, "id").equals(str(item, "authorId")) && !isAdmin(req.store, str(u, "id"))) {
            req.fail("没有权限");
            return;
        }
        item.addProperty("isDeleted", 1);
        item.add("deleteReason", req.json().get("deleteReason"));
        req.ok("删除成功", null);
    }

    static boolean isAdmin(Store store, String userId) {
        return store.list("admins").contains(new JsonPrimitive(userId));
    }

    static List<JsonObject> topics(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (integer(t, "isDeleted") == 0) {
                out.add(t);
            }
        }
        return out;
    }

    static JsonObject topic(Store store, String id) {
        return store.find("topics", "topicId", id);
    }

    static List<JsonObject> replies(Store store, int topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("replies")) {
            JsonObject r = e.getAsJsonObject();
            if (integer(r, "topicId") == topicId && integer(r, "isDeleted") == 0) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingInt(r -> integer(r, "floor")));
        return out;
    }

    static JsonObject reply(Store store, String topicId, String replyId) {
        JsonObject r = store.find("replies", "replyId", replyId);
        return r != null && topicId.equals(str(r, "topicId")) ? r : null;
    }

    static List<JsonObject> comments(Store store, int replyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (integer(c, "replyId") == replyId && integer(c, "isDeleted") == 0) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong(c -> lng(c, "timestamp")));
        return out;
    }

    static JsonArray praises(JsonObject t) {
        if (!t.has("praises") || !t.get("praises").isJsonArray()) {
            t.add("praises", new JsonArray());
        }
        return t.getAsJsonArray("praises");
    }

    static JsonObject follow(Store store, String fansId, String userId) {
        for (JsonElement e : store.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (fansId.equals(str(f, "fansId")) && userId.equals(str(f, "userId"))) {
                return f;
            }
        }
        return null;
    }

    /** Last activity of a topic: its own time or its newest reply's. */
    static long updatedAt(Store store, JsonObject t) {
        long last = lng(t, "timestamp");
        for (JsonObject r : replies(store, integer(t, "topicId"))) {
            last = Math.max(last, lng(r, "timestamp"));
        }
        return last;
    }

    static void sortTopics(Store store, List<JsonObject> list, String orderBy) {
        if ("updatedAt".equals(orderBy)) {
            list.sort(Comparator.comparingLong((JsonObject t) -> updatedAt(store, t)).reversed());
        } else {
            list.sort(Comparator.comparingLong((JsonObject t) -> lng(t, "timestamp")).reversed());
        }
    }

    /** Ids named in a comma-separated @ tag, without the sender and unknown users. */
    static Set<String> atIds(String tag, String self) {
        Set<String> out = new LinkedHashSet<>();
        if (tag != null) {
            for (String s : tag.split(",")) {
                s = s.trim();
                if (!s.isEmpty() && !s.equals(self)) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /* ------------------------------------------------------------------ changes */

    /** Copies posted images into stored ones with fresh file ids. */
    static JsonArray storeImages(Store store, JsonArray posted, String authorId) {
        int next = 0;
        for (String key : new String[]{"topics", "replies"}) {
            for (JsonElement e : store.list(key)) {
                JsonElement il = e.getAsJsonObject().get("imageList");
                if (il != null && il.isJsonArray()) {
                    for (JsonElement im : il.getAsJsonArray()) {
                        next = Math.max(next, integer(im.getAsJsonObject(), "fileId"));
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : posted) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject p = e.getAsJsonObject();
            JsonObject im = new JsonObject();
            im.addProperty("fileId", ++next);
            im.addProperty("type", str(p, "type") == null ? "image" : str(p, "type"));
            im.addProperty("fileUrl", str(p, "fileUrl"));
            im.addProperty("thumbUrl", str(p, "thumbUrl") == null ? str(p, "fileUrl") : str(p, "thumbUrl"));
            im.addProperty("authorId", authorId);
            im.addProperty("isDeleted", 0);
            out.add(im);
        }
        return out;
    }

    static void message(Store store, String to, String kind, String type, String from, String content, int topicId,
                        Integer replyId, Integer commentId, String parentKind, int parentId) {
        if (store.user(to) == null) {
            return;
        }
        JsonObject m = new JsonObject();
        m.addProperty("messageId", String.valueOf(store.nextId("messages", "messageId")));
        m.addProperty("toUserId", to);
        m.addProperty("kind", kind);
        m.addProperty("type", type);
        m.addProperty("fromUserId", from);
        m.addProperty("content", content);
        m.addProperty("topicId", topicId);
        m.addProperty("replyId", replyId);
        m.addProperty("commentId", commentId);
        m.addProperty("parentKind", parentKind);
        m.addProperty("parentId", parentId);
        m.addProperty("timestamp", System.currentTimeMillis());
        m.addProperty("isRead", 0);
        store.list("messages").add(m);
    }

    static void markAllRead(Store store, String userId, String kind) {
        for (JsonElement e : store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (userId.equals(str(m, "toUserId")) && kind.equals(str(m, "kind"))) {
                m.addProperty("isRead", 1);
            }
        }
    }

    /** Reports once per user and item; a second one fails. */
    static void report(StandInServer.Req req, String kind) {
        JsonObject body = req.json();
        String user = str(body, "reportUserId");
        String reason = str(body, "reason");
        JsonObject t = topic(req.store, req.path("topicId"));
        String replyId = "reply".equals(kind) ? req.path("replyId") : null;
        if (t == null || (replyId != null && reply(req.store, req.path("topicId"), replyId) == null)) {
            req.fail("内容不存在");
            return;
        }
        if (user == null || req.store.user(user) == null) {
            req.fail("请先登录");
            return;
        }
        if (isBlank(reason)) {
            req.fail("请选择举报原因");
            return;
        }
        for (JsonElement e : req.store.list("reports")) {
            JsonObject r = e.getAsJsonObject();
            if (user.equals(str(r, "reportUserId")) && req.path("topicId").equals(str(r, "topicId"))
                    && (replyId == null ? str(r, "replyId") == null : replyId.equals(str(r, "replyId")))) {
                req.fail("请不要重复举报");
                return;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("topicId", req.path("topicId"));
        r.addProperty("replyId", replyId);
        r.addProperty("reason", reason);
        r.addProperty("reportUserId", user);
        r.addProperty("createdAt", System.currentTimeMillis());
        req.store.list("reports").add(r);
        req.ok("举报成功", null);
    }

    /* ------------------------------------------------------------------ views */

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    static JsonObject sectionView(Store store) {
        JsonObject s = store.object("section");
        JsonObject v = new JsonObject();
        v.add("sectionId", s.get("sectionId"));
        v.add("title", s.get("title"));
        v.add("logo", s.get("logo"));
        v.add("bgImage", s.get("bgImage"));
        v.addProperty("clubId", integer(s, "clubId"));
        int count = 0;
        for (JsonObject t : topics(store)) {
            if (str(s, "sectionId").equals(str(t, "sectionId"))) {
                count++;
            }
        }
        v.addProperty("topicCount", count);
        v.addProperty("isDeleted", 0);
        v.addProperty("isHidden", 0);
        return v;
    }

    static JsonObject imageView(JsonObject im, JsonObject owner, int topicId) {
        JsonObject v = new JsonObject();
        v.addProperty("fileId", integer(im, "fileId"));
        v.add("type", im.get("type"));
        v.addProperty("title", "");
        v.add("fileUrl", im.get("fileUrl"));
        v.add("thumbUrl", im.get("thumbUrl"));
        v.addProperty("topicId", topicId);
        v.add("authorId", im.get("authorId"));
        v.addProperty("isDeleted", integer(im, "isDeleted"));
        v.addProperty("createdAt", time(lng(owner, "timestamp")));
        v.addProperty("updatedAt", time(lng(owner, "timestamp")));
        v.addProperty("selected", false);
        return v;
    }

    /** A topic as circle.Topic and TopicDetail. */
    static JsonObject topicView(Store store, JsonObject t) {
        JsonObject v = new JsonObject();
        int tid = integer(t, "topicId");
        long ts = lng(t, "timestamp");
        v.addProperty("topicId", tid);
        v.addProperty("sectionId", integer(t, "sectionId"));
        v.add("authorId", t.get("authorId"));
        v.add("title", t.get("title"));
        v.add("content", t.get("content"));
        v.add("user", circleUser(store, str(t, "authorId")));
        v.addProperty("createdAt", time(ts));
        v.addProperty("postedAt", time(ts));
        v.addProperty("updatedAt", time(updatedAt(store, t)));
        v.addProperty("timestamp", ts);
        v.addProperty("createdTimestamp", ts);
        v.addProperty("replyCount", replies(store, tid).size());
        v.addProperty("praiseCount", praises(t).size());
        v.addProperty("isTop", integer(t, "isTop"));
        v.addProperty("isDeleted", integer(t, "isDeleted"));
        v.addProperty("isLock", integer(t, "isLock"));
        v.addProperty("isBest", integer(t, "isBest"));
        v.addProperty("isPraised", "0");
        v.add("deleteReason", t.has("deleteReason") ? t.get("deleteReason") : JsonNull.INSTANCE);
        v.addProperty("collectNum", 0);
        v.addProperty("shareCount", integer(t, "shareCount"));
        v.add("userAtTag", t.has("userAtTag") ? t.get("userAtTag") : new JsonPrimitive(""));
        JsonArray images = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("imageList")) {
            images.add(imageView(e.getAsJsonObject(), t, tid));
        }
        v.add("imageList", images);
        return v;
    }

    /** A reply as TopicReply (with its first comments) or FloorContent. */
    static JsonObject replyView(Store store, JsonObject r, boolean withComments) {
        JsonObject v = new JsonObject();
        long ts = lng(r, "timestamp");
        int tid = integer(r, "topicId");
        v.addProperty("replyId", integer(r, "replyId"));
        v.addProperty("floor", integer(r, "floor"));
        v.addProperty("topicId", tid);
        v.add("authorId", r.get("authorId"));
        v.add("content", r.get("content"));
        v.addProperty("isDeleted", integer(r, "isDeleted"));
        v.add("deleteReason", r.has("deleteReason") ? r.get("deleteReason") : JsonNull.INSTANCE);
        v.addProperty("timestamp", ts);
        v.addProperty("createdAt", time(ts));
        v.addProperty("updatedAt", time(ts));
        v.addProperty("postedAt", time(ts));
        v.add("user", circleUser(store, str(r, "authorId")));
        v.add("userAtTag", r.has("userAtTag") ? r.get("userAtTag") : new JsonPrimitive(""));
        List<JsonObject> cs = comments(store, integer(r, "replyId"));
        v.addProperty("commentCount", cs.size());
        if (withComments) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(COMMENTS_IN_REPLY, cs.size()); i++) {
                list.add(commentView(store, cs.get(i)));
            }
            v.add("comments", list);
        } else {
            v.add("comments", JsonNull.INSTANCE);
        }
        JsonArray images = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("imageList")) {
            images.add(imageView(e.getAsJsonObject(), r, tid));
        }
        v.add("imageList", images);
        return v;
    }

    static String nick(Store store, String userId) {
        JsonObject u = store.user(userId);
        return u == null ? "" : str(u, "nickName");
    }

    /** A comment as TopicReply.Comments and FloorBelowComment. */
    static JsonObject commentView(Store store, JsonObject c) {
        JsonObject v = new JsonObject();
        long ts = lng(c, "timestamp");
        v.addProperty("commentId", integer(c, "commentId"));
        v.addProperty("replyId", integer(c, "replyId"));
        v.addProperty("topicId", integer(c, "topicId"));
        v.add("authorId", c.get("authorId"));
        v.addProperty("authorNick", nick(store, str(c, "authorId")));
        v.add("comment", c.get("comment"));
        v.addProperty("createdAt", time(ts));
        v.addProperty("updatedAt", time(ts));
        v.addProperty("timestamp", ts);
        v.addProperty("isDeleted", integer(c, "isDeleted"));
        v.add("deleteReason", c.has("deleteReason") ? c.get("deleteReason") : JsonNull.INSTANCE);
        v.addProperty("userAtTag", str(c, "userAtTag") == null ? "" : str(c, "userAtTag"));
        JsonElement a = c.get("userAnswerTag");
        if (a != null && a.isJsonObject()) {
            JsonObject ao = a.getAsJsonObject();
            JsonObject av = new JsonObject();
            av.add("authorId", ao.get("authorId"));
            String n = str(ao, "authorNick");
            av.addProperty("authorNick", n == null ? nick(store, str(ao, "authorId")) : n);
            av.add("targetId", ao.get("targetId"));
            v.add("userAnswerTag", av);
        } else {
            v.add("userAnswerTag", JsonNull.INSTANCE);
        }
        return v;
    }

    /** Follow entries of a user: whom they follow (with user), or who follows them (with fans). */
    static JsonArray friends(Store store, String userId, boolean fansOf) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (!userId.equals(str(f, fansOf ? "userId" : "fansId"))) {
                continue;
            }
            String fans = str(f, "fansId");
            String user = str(f, "userId");
            JsonObject v = new JsonObject();
            v.addProperty("userId", user);
            v.addProperty("fansId", fans);
            v.addProperty("isFriend", follow(store, user, fans) != null ? 1 : 0);
            v.add("user", fansOf ? JsonNull.INSTANCE : circleUser(store, user));
            v.add("fans", fansOf ? circleUser(store, fans) : JsonNull.INSTANCE);
            out.add(v);
        }
        return out;
    }

    static JsonArray messages(Store store, String userId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (userId.equals(str(m, "toUserId")) && kind.equals(str(m, "kind"))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject m) -> lng(m, "timestamp")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject m : list) {
            out.add(messageView(store, m));
        }
        return out;
    }

    /** A stored message as ReplyMsg: target is the item that carries it, superObject its parent. */
    static JsonObject messageView(Store store, JsonObject m) {
        JsonObject v = new JsonObject();
        v.add("messageId", m.get("messageId"));
        v.add("type", m.get("type"));
        v.add("from", circleUser(store, str(m, "fromUserId")));
        v.add("content", m.get("content"));
        v.addProperty("isRead", integer(m, "isRead"));
        JsonObject t = topic(store, str(m, "topicId"));
        JsonObject target = new JsonObject();
        target.addProperty("topicId", str(m, "topicId"));
        target.addProperty("replyId", str(m, "replyId"));
        target.addProperty("commentId", str(m, "commentId"));
        JsonObject item = str(m, "commentId") != null ? store.find("comments", "commentId", str(m, "commentId"))
                : str(m, "replyId") != null ? store.find("replies", "replyId", str(m, "replyId")) : t;
        if (item != null) {
            target.addProperty("authorId", str(item, "authorId"));
            target.addProperty("authorNick", nick(store, str(item, "authorId")));
            target.addProperty("content", str(item, item.has("comment") ? "comment" : "content"));
            target.addProperty("createdAt", time(lng(item, "timestamp")));
            target.addProperty("isDeleted", integer(item, "isDeleted"));
        }
        v.add("target", target);
        JsonObject parent = null;
        String pk = str(m, "parentKind");
        if ("topic".equals(pk)) {
            parent = topic(store, str(m, "parentId"));
        } else if ("reply".equals(pk)) {
            parent = store.find("replies", "replyId", str(m, "parentId"));
        } else if ("comment".equals(pk)) {
            parent = store.find("comments", "commentId", str(m, "parentId"));
        }
        if (parent != null) {
            JsonObject s = new JsonObject();
            s.addProperty("topicId", str(m, "topicId"));
            s.addProperty("replyId", "topic".equals(pk) ? str(m, "topicId") : str(parent, "replyId"));
            s.addProperty("createdAt", time(lng(parent, "timestamp")));
            String text = str(parent, parent.has("comment") ? "comment" : "content");
            s.addProperty("content", text);
            s.addProperty("comment", "topic".equals(pk) && !isBlank(str(parent, "title")) ? str(parent, "title") : text);
            s.addProperty("isDeleted", String.valueOf(integer(parent, "isDeleted")));
            v.add("superObject", s);
        } else {
            v.add("superObject", JsonNull.INSTANCE);
        }
        v.add("topic", t == null ? JsonNull.INSTANCE : topicView(store, t));
        return v;
    }

    private static JsonObject unreadCount(Store store, String uid) {
        int reply = 0;
        int at = 0;
        for (JsonElement e : store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (uid.equals(str(m, "toUserId")) && integer(m, "isRead") == 0) {
                if ("at".equals(str(m, "kind"))) {
                    at++;
                } else {
                    reply++;
                }
            }
        }
        int notice = UserRoutes.unreadNotices(store, uid);
        JsonObject tag = new JsonObject();
        tag.addProperty("reply", reply);
        tag.addProperty("At", at);
        tag.addProperty("notice", notice);
        tag.addProperty("unreadCount", reply + at + notice);
        return tag;
    }
}
