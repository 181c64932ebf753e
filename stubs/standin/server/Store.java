package standin.server;

/*
 * State of the stand-in API server: everything loaded from data.json (changed in place by the
 * calls that change state) plus what exists only while it runs: sent codes, issued tokens,
 * uploaded files and feedback.
 *
 * data.json keys: startPicture, appVersion, news, rolls, adverts, clubs, matches (leagueType 1/2/4/5,
 * subType 8/9/10 for the ACL stages), matchDetails (by match id: events, stats, lineup, news),
 * playerSeasons, players, coaches, playerFollows, users (password = SHA-256 hex of the password),
 * wxBindings, follows (fansId follows userId), section, admins, topics (praises = user ids),
 * replies, comments, messages (reply / @ messages per recipient), reports, notices (readBy = user
 * ids), posters. Strings beginning with "files/" are answered as absolute URLs on the server.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** The data file's content; lists by key ("users", "topics", "news", ...). */
    public final JsonObject data;
    /** Phone number -> the last code sent to it. */
    public final Map<String, String> codes = new HashMap<>();
    /** Token -> user id, for tokens issued by login and register. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Token -> the "equipmentnum" header sent when it was issued. */
    public final Map<String, String> equipment = new HashMap<>();
    /** Uploaded file name (served at files/<name>) -> its bytes. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Feedback bodies as sent, with the sender's id added. */
    public final List<JsonObject> feedback = new ArrayList<>();

    private int codeSeed = 0;

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new Store(new JsonParser().parse(text).getAsJsonObject());
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + file, e);
        }
    }

    /** A list from the data, created empty if absent. */
    public JsonArray list(String key) {
        JsonElement e = data.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            data.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** An object from the data, created empty if absent. */
    public JsonObject object(String key) {
        JsonElement e = data.get(key);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            data.add(key, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** The first element of a list whose field equals the value (compared as text). */
    public JsonObject find(String listKey, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(listKey)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** Next free numeric id for a field of a list: one more than the largest. */
    public int nextId(String listKey, String field) {
        int max = 0;
        for (JsonElement e : list(listKey)) {
            max = Math.max(max, StandInServer.parseInt(str(e.getAsJsonObject(), field), 0));
        }
        return max + 1;
    }

    public JsonObject user(String id) {
        return find("users", "id", id);
    }

    public JsonObject userByPhone(String phone) {
        return find("users", "phoneNumber", phone);
    }

    public String userIdOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Issues a new token for a user. */
    public String issueToken(String userId, String equipmentNum) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        if (equipmentNum != null) {
            equipment.put(token, equipmentNum);
        }
        return token;
    }

    /** Makes and stores a new 6-digit code for a phone. */
    public String newCode(String phone) {
        codeSeed++;
        int n = Math.abs((phone + ":" + codeSeed + ":" + System.nanoTime()).hashCode()) % 900000 + 100000;
        String code = String.valueOf(n);
        codes.put(phone, code);
        return code;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int integer(JsonObject o, String field) {
        return StandInServer.parseInt(str(o, field), 0);
    }

    static long lng(JsonObject o, String field) {
        String s = str(o, field);
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
