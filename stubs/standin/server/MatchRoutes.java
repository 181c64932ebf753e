package standin.server;

/*
 * Stand-in API server: matches (calendar, match centre) and data tables (MatchService, DataService).
 * Tables are computed from the stored matches; scorer and assist ranks from the stored season rows.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.server.StandInServer.route;
import static standin.server.Store.integer;
import static standin.server.Store.str;

final class MatchRoutes {

    static final int OWN_CLUB = 15;
    private static final String U = "common-unionclub/unionclub/";

    private MatchRoutes() {
    }

    static void register() {
        // The own club's matches of a year (all competitions), optionally of one month, by kick-off.
        route("GET", U + "league-match", req -> {
            int year = req.queryInt("year", 0);
            int month = req.queryInt("month", 0);
            JsonArray out = new JsonArray();
            for (JsonObject m : matches(req.store)) {
                if (integer(m, "year") != year || !involves(m, OWN_CLUB)) {
                    continue;
                }
                if (month > 0 && StandInServer.parseInt(str(m, "kickAt").substring(5, 7), 0) != month) {
                    continue;
                }
                out.add(view(req.store, m, OWN_CLUB));
            }
            req.ok(out);
        });

        // A competition's schedule for a year.
        route("GET", U + "league-match/{type}", req -> {
            int type = StandInServer.parseInt(req.path("type"), 0);
            int year = req.queryInt("year", 0);
            JsonArray out = new JsonArray();
            for (JsonObject m : matches(req.store)) {
                if (integer(m, "leagueType") == type && integer(m, "year") == year) {
                    out.add(view(req.store, m, OWN_CLUB));
                }
            }
            req.ok(out);
        });

        route("GET", U + "league-match-data/{id}", req -> {
            JsonObject m = match(req.store, req.path("id"));
            if (m == null) {
                req.fail("比赛不存在");
                return;
            }
            req.ok(view(req.store, m, OWN_CLUB));
        });

        // The last five meetings of the two clubs before this match, counted for the own club.
        route("GET", U + "league-match-history/{id}", req -> {
            JsonObject m = match(req.store, req.path("id"));
            if (m == null) {
                req.fail("比赛不存在");
                return;
            }
            int a = integer(m, "homeClubId");
            int b = integer(m, "guestClubId");
            int side = a == OWN_CLUB || b == OWN_CLUB ? OWN_CLUB : a;
            List<JsonObject> before = new ArrayList<>();
            for (JsonObject o : matches(req.store)) {
                if (integer(o, "matchStatus") == 1 && involves(o, a) && involves(o, b)
                        && str(o, "kickAt").compareTo(str(m, "kickAt")) < 0) {
                    before.add(o);
                }
            }
            before.sort(Comparator.comparing((JsonObject o) -> str(o, "kickAt")).reversed());
            int win = 0;
            int draw = 0;
            int lost = 0;
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(5, before.size()); i++) {
                JsonObject v = view(req.store, before.get(i), side);
                String r = str(v, "result");
                if ("胜".equals(r)) {
                    win++;
                } else if ("平".equals(r)) {
                    draw++;
                } else {
                    lost++;
                }
                list.add(v);
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("win", win);
            tag.addProperty("draw", draw);
            tag.addProperty("lost", lost);
            tag.add("matchDataList", list);
            req.ok(tag);
        });

        // A match with nothing stored yet answers its lists as [] and its lineup as null.
        route("GET", U + "data-match-event/{id}", req -> req.ok(listOf(detail(req.store, req.path("id"), "events"))));
        route("GET", U + "data-match-stat/{id}", req -> req.ok(listOf(detail(req.store, req.path("id"), "stats"))));
        route("GET", U + "data-match-line/{id}", req -> req.ok(detail(req.store, req.path("id"), "lineup")));
        route("GET", "renhe-individualization/club/news/gif/{id}",
                req -> req.ok(listOf(detail(req.store, req.path("id"), "news"))));

        // ACL qualifiers (8), group stage (9) or knockout (10) matches of the own club for a year.
        route("GET", U + "data-score/{sub}", req -> {
            int sub = StandInServer.parseInt(req.path("sub"), 0);
            int year = req.queryInt("year", 0);
            JsonArray out = new JsonArray();
            for (JsonObject m : matches(req.store)) {
                if (integer(m, "leagueType") == 4 && integer(m, "subType") == sub && integer(m, "year") == year
                        && involves(m, OWN_CLUB)) {
                    out.add(view(req.store, m, OWN_CLUB));
                }
            }
            req.ok(out);
        });

        route("GET", U + "data-league-rank-club/{type}", req ->
                req.ok(table(req.store, StandInServer.parseInt(req.path("type"), 0), req.queryInt("year", 0))));

        route("GET", U + "shoot-rank", req -> req.ok(playerRank(req.store, req.queryInt("league-type", 0),
                req.queryInt("year", 0), "goals")));
        route("GET", U + "assist-rank", req -> req.ok(playerRank(req.store, req.queryInt("league-type", 0),
                req.queryInt("year", 0), "assistants")));
    }

    /* ------------------------------------------------------------------ helpers */

    static List<JsonObject> matches(Store store) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.list("matches")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparing((JsonObject o) -> str(o, "kickAt")));
        return all;
    }

    static JsonObject match(Store store, String id) {
        return store.find("matches", "id", id);
    }

    static boolean involves(JsonObject m, int club) {
        return integer(m, "homeClubId") == club || integer(m, "guestClubId") == club;
    }

    static JsonObject club(Store store, int id) {
        return store.find("clubs", "id", String.valueOf(id));
    }

    static String typeName(int leagueType) {
        switch (leagueType) {
            case 1:
                return "中超联赛";
            case 2:
                return "中甲联赛";
            case 4:
                return "亚冠联赛";
            case 5:
                return "足协杯";
            default:
                return "";
        }
    }

    /** A stored match as MatchData: club names, logos, stadium, weekday and the result for one side. */
    static JsonObject view(Store store, JsonObject m, int side) {
        JsonObject v = new JsonObject();
        int home = integer(m, "homeClubId");
        int guest = integer(m, "guestClubId");
        JsonObject hc = club(store, home);
        JsonObject gc = club(store, guest);
        v.addProperty("id", integer(m, "id"));
        v.addProperty("homeClubId", home);
        v.addProperty("guestClubId", guest);
        v.addProperty("homeClubName", str(hc, "name"));
        v.addProperty("guestClubName", str(gc, "name"));
        v.addProperty("homeClubLogo", str(hc, "logo"));
        v.addProperty("guestClubLogo", str(gc, "logo"));
        v.addProperty("homeScore", integer(m, "homeScore"));
        v.addProperty("guestScore", integer(m, "guestScore"));
        v.addProperty("matchStatus", integer(m, "matchStatus"));
        v.addProperty("round", integer(m, "round"));
        v.addProperty("kickAt", str(m, "kickAt"));
        v.addProperty("typeName", typeName(integer(m, "leagueType")));
        v.addProperty("roundName", str(m, "roundName"));
        v.addProperty("stadium", str(hc, "stadium"));
        v.addProperty("weekday", weekday(str(m, "kickAt")));
        String result = "";
        if (integer(m, "matchStatus") == 1 && (side == home || side == guest)) {
            int mine = side == home ? integer(m, "homeScore") : integer(m, "guestScore");
            int theirs = side == home ? integer(m, "guestScore") : integer(m, "homeScore");
            result = mine > theirs ? "胜" : mine == theirs ? "平" : "负";
        }
        v.addProperty("result", result);
        return v;
    }

    static String weekday(String kickAt) {
        try {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(kickAt));
            return new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    static JsonElement detail(Store store, String matchId, String part) {
        JsonObject d = store.object("matchDetails");
        JsonElement one = d.get(matchId);
        if (one == null || !one.isJsonObject()) {
            return null;
        }
        return one.getAsJsonObject().get(part);
    }

    static JsonElement listOf(JsonElement e) {
        return e == null || e.isJsonNull() ? new JsonArray() : e;
    }

    /** League table of a competition and year from its finished matches (ACL: the group stage). */
    static JsonArray table(Store store, int type, int year) {
        Map<Integer, int[]> rows = new LinkedHashMap<>(); // played, w, d, l, gf, ga
        String grouping = "TOTAL";
        for (JsonObject m : matches(store)) {
            if (integer(m, "leagueType") != type || integer(m, "year") != year) {
                continue;
            }
            if (type == 4 && integer(m, "subType") != 9) {
                continue;
            }
            if (type == 4 && str(m, "grouping") != null) {
                grouping = str(m, "grouping");
            }
            int h = integer(m, "homeClubId");
            int g = integer(m, "guestClubId");
            int[] rh = rows.computeIfAbsent(h, k -> new int[6]);
            int[] rg = rows.computeIfAbsent(g, k -> new int[6]);
            if (integer(m, "matchStatus") != 1) {
                continue;
            }
            int hs = integer(m, "homeScore");
            int gs = integer(m, "guestScore");
            count(rh, hs, gs);
            count(rg, gs, hs);
        }
        List<Map.Entry<Integer, int[]>> list = new ArrayList<>(rows.entrySet());
        list.sort((x, y) -> {
            int[] a = x.getValue();
            int[] b = y.getValue();
            int c = Integer.compare(points(b), points(a));
            if (c == 0) {
                c = Integer.compare(b[4] - b[5], a[4] - a[5]);
            }
            if (c == 0) {
                c = Integer.compare(b[4], a[4]);
            }
            return c;
        });
        JsonArray out = new JsonArray();
        int rank = 0;
        for (Map.Entry<Integer, int[]> e : list) {
            rank++;
            int[] r = e.getValue();
            JsonObject c = club(store, e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("id", type + "-" + year + "-" + e.getKey());
            o.addProperty("clubId", String.valueOf(e.getKey()));
            o.addProperty("name", str(c, "name"));
            o.addProperty("full_name", str(c, "name"));
            o.addProperty("logo", str(c, "logo"));
            o.addProperty("year", String.valueOf(year));
            o.addProperty("ranking", String.valueOf(rank));
            o.addProperty("displayOrder", String.valueOf(rank));
            o.addProperty("round", String.valueOf(r[0]));
            o.addProperty("wins", String.valueOf(r[1]));
            o.addProperty("ties", String.valueOf(r[2]));
            o.addProperty("loses", String.valueOf(r[3]));
            o.addProperty("goals", String.valueOf(r[4]));
            o.addProperty("goalsA", String.valueOf(r[5]));
            o.addProperty("goalsD", String.valueOf(r[4] - r[5]));
            o.addProperty("points", String.valueOf(points(r)));
            o.addProperty("grouping", grouping);
            o.addProperty("leagueId", String.valueOf(type));
            out.add(o);
        }
        return out;
    }

    private static void count(int[] r, int mine, int theirs) {
        r[0]++;
        if (mine > theirs) {
            r[1]++;
        } else if (mine == theirs) {
            r[2]++;
        } else {
            r[3]++;
        }
        r[4] += mine;
        r[5] += theirs;
    }

    private static int points(int[] r) {
        return r[1] * 3 + r[2];
    }

    /** Scorers (by goals) or assists (by assistants) of a competition and year, ranked. */
    static JsonArray playerRank(Store store, int type, int year, String by) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("playerSeasons")) {
            JsonObject o = e.getAsJsonObject();
            if (integer(o, "leagueType") == type && integer(o, "year") == year && integer(o, by) > 0) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> {
            int c = Integer.compare(integer(b, by), integer(a, by));
            return c != 0 ? c : str(a, "playerName").compareTo(str(b, "playerName"));
        });
        JsonArray out = new JsonArray();
        int rank = 0;
        int prev = -1;
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i);
            if (integer(r, by) != prev) {
                rank = i + 1;
                prev = integer(r, by);
            }
            JsonObject c = club(store, integer(r, "clubId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", type + "-" + year + "-" + str(r, "playerId"));
            o.addProperty("ranking", String.valueOf(rank));
            o.addProperty("playerId", str(r, "playerId"));
            o.addProperty("playerName", str(r, "playerName"));
            o.addProperty("clubId", str(r, "clubId"));
            o.addProperty("clubName", str(c, "name"));
            o.addProperty("clubLogo", str(c, "logo"));
            o.addProperty("year", String.valueOf(year));
            o.addProperty("goals", str(r, "goals"));
            o.addProperty("goalsp", str(r, "goalsp") == null ? "0" : str(r, "goalsp"));
            o.addProperty("assistants", str(r, "assistants"));
            out.add(o);
        }
        return out;
    }
}
