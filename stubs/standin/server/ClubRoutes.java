package standin.server;

/*
 * Stand-in API server: the club (ClubService): posters by year, players and coaches by year, and
 * the players a user follows.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.server.StandInServer.route;
import static standin.server.Store.integer;
import static standin.server.Store.lng;
import static standin.server.Store.str;

final class ClubRoutes {

    private static final String U = "common-unionclub/unionclub/";

    private ClubRoutes() {
    }

    static void register() {
        // Posters of a year, newest first, page-num 1-based, grouped by day label ("MM月dd日").
        route("GET", "common-mix/picture-mark", req -> {
            String year = req.query("year");
            int num = Math.max(1, req.queryInt("page-num", 1));
            int row = Math.max(1, req.queryInt("page-row", 10));
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : req.store.list("posters")) {
                JsonObject p = e.getAsJsonObject();
                if (year == null || year.equals(str(p, "year"))) {
                    all.add(p);
                }
            }
            all.sort(Comparator.comparingLong((JsonObject p) -> lng(p, "createTime")).reversed());
            int pages = (all.size() + row - 1) / row;
            Map<String, JsonArray> days = new LinkedHashMap<>();
            SimpleDateFormat day = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            for (int i = (num - 1) * row; i < Math.min(all.size(), num * row); i++) {
                JsonObject p = all.get(i);
                days.computeIfAbsent(day.format(new Date(lng(p, "createTime"))), k -> new JsonArray()).add(p);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> d : days.entrySet()) {
                JsonObject m = new JsonObject();
                m.add(d.getKey(), d.getValue());
                list.add(m);
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("totalPageNumber", pages);
            tag.addProperty("totalItemNumber", all.size());
            tag.addProperty("pageNo", num);
            tag.addProperty("pageSize", row);
            tag.addProperty("hasPrev", num > 1);
            tag.addProperty("prev", num > 1 ? num - 1 : -1);
            tag.addProperty("hasNext", num < pages);
            tag.addProperty("next", num < pages ? num + 1 : -1);
            tag.addProperty("needPage", true);
            tag.add("list", list);
            req.ok(tag);
        });

        route("GET", "common-mix/picture-mark/{posterId}", req -> {
            JsonObject p = req.store.find("posters", "id", req.path("posterId"));
            if (p == null) {
                req.fail("海报不存在");
                return;
            }
            p.addProperty("downloadCount", integer(p, "downloadCount") + 1);
            req.ok(p);
        });

        // Players of a year and squad (typeIds, comma-separated allowed), by shirt number.
        route("GET", U + "player-history", req -> {
            String year = season(req.store.list("players"), req.query("year"));
            String types = "," + (req.query("typeIds") == null ? "1" : req.query("typeIds")) + ",";
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : req.store.list("players")) {
                JsonObject p = e.getAsJsonObject();
                if ((year == null || year.equals(str(p, "year"))) && types.contains("," + str(p, "typeId") + ",")) {
                    list.add(p);
                }
            }
            list.sort(Comparator.comparingInt(p -> integer(p, "playerNumber")));
            JsonArray out = new JsonArray();
            for (JsonObject p : list) {
                out.add(p);
            }
            req.ok(out);
        });

        route("GET", U + "coach", req -> {
            String year = season(req.store.list("coaches"), req.query("year"));
            JsonArray out = new JsonArray();
            for (JsonElement e : req.store.list("coaches")) {
                if (year == null || year.equals(str(e.getAsJsonObject(), "year"))) {
                    out.add(e);
                }
            }
            req.ok(out);
        });

        route("POST", U + "attentionplayer/{userId}/{playerId}", req -> {
            String uid = req.path("userId");
            String pid = req.path("playerId");
            if (req.store.user(uid) == null) {
                req.fail("请先登录");
                return;
            }
            if (req.store.find("players", "playerId", pid) == null) {
                req.fail("球员不存在");
                return;
            }
            if (playerFollow(req.store, uid, pid) != null) {
                req.fail("已关注该球员");
                return;
            }
            JsonObject f = new JsonObject();
            f.addProperty("userId", uid);
            f.addProperty("playerId", pid);
            req.store.list("playerFollows").add(f);
            req.ok("关注成功", null);
        });

        route("POST", U + "cancelattentionplayer/{userId}/{playerId}", req -> {
            JsonObject f = playerFollow(req.store, req.path("userId"), req.path("playerId"));
            if (f == null) {
                req.fail("未关注该球员");
                return;
            }
            req.store.list("playerFollows").remove(f);
            req.ok("已取消关注", null);
        });

        // The followed players, as of the year asked (or their latest season held).
        route("GET", U + "getuserplayerrelation/{userId}", req -> {
            String uid = req.path("userId");
            String year = req.query("year");
            JsonArray out = new JsonArray();
            for (JsonElement e : req.store.list("playerFollows")) {
                JsonObject f = e.getAsJsonObject();
                if (!uid.equals(str(f, "userId"))) {
                    continue;
                }
                JsonObject best = null;
                for (JsonElement pe : req.store.list("players")) {
                    JsonObject p = pe.getAsJsonObject();
                    if (!str(f, "playerId").equals(str(p, "playerId"))) {
                        continue;
                    }
                    if (year != null && year.equals(str(p, "year"))) {
                        best = p;
                        break;
                    }
                    if (best == null || integer(p, "year") > integer(best, "year")) {
                        best = p;
                    }
                }
                if (best != null) {
                    JsonObject v = best.deepCopy();
                    v.addProperty("hasFocused", true);
                    out.add(v);
                }
            }
            req.ok(out);
        });
    }

    /**
     * The season that answers for a year: the year itself when the rows hold it, else the latest earlier one
     * they hold (the squad stays until the next season's is entered). Null stays null: every year.
     */
    static String season(JsonArray rows, String year) {
        String best = null;
        for (JsonElement e : rows) {
            String y = str(e.getAsJsonObject(), "year");
            if (year != null && y != null && y.compareTo(year) <= 0 && (best == null || y.compareTo(best) > 0)) {
                best = y;
            }
        }
        return best == null ? year : best;
    }

    static JsonObject playerFollow(Store store, String userId, String playerId) {
        for (JsonElement e : store.list("playerFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (userId.equals(str(f, "userId")) && playerId.equals(str(f, "playerId"))) {
                return f;
            }
        }
        return null;
    }
}
