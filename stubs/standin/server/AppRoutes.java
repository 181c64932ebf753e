package standin.server;

/*
 * Stand-in API server: start picture, version check, news, files and uploads.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.server.StandInServer.route;
import static standin.server.Store.integer;
import static standin.server.Store.lng;
import static standin.server.Store.str;

final class AppRoutes {

    private AppRoutes() {
    }

    static final int NEWS_PAGE_SIZE = 8;

    static void register() {
        route("GET", "files/{name}", StandInServer::serveFile);
        route("POST", "filebase/upload", AppRoutes::upload);

        route("GET", "newsserver/start-picture", req -> {
            JsonObject p = req.store.object("startPicture");
            JsonObject tag = new JsonObject();
            tag.add("startPictureUrl", p.get("startPictureUrl"));
            tag.add("pictureActionUrl", p.get("pictureActionUrl"));
            req.ok(tag);
        });

        route("POST", "common-user/users/validateversion", req -> {
            JsonObject body = req.json();
            String sent = firstOf(body, "version", "versionName", "appVersion");
            JsonObject latest = req.store.object("appVersion");
            if (sent == null) {
                req.fail("缺少版本号");
                return;
            }
            String newest = str(latest, "version");
            JsonObject v = new JsonObject();
            v.addProperty("version", newest);
            v.add("url", latest.get("url"));
            v.add("size", latest.get("size"));
            v.addProperty("isLatest", compareVersions(sent, newest) >= 0);
            v.addProperty("isTooOld", compareVersions(sent, str(latest, "minVersion")) < 0);
            v.add("latestVersionInfo", latest.get("latestVersionInfo"));
            v.add("forceUpdateTip", latest.get("forceUpdateTip"));
            req.ok(v);
        });

        route("GET", "newsserver/news/{newsType}", req -> {
            int type = StandInServer.parseInt(req.path("newsType"), 0);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : req.store.list("news")) {
                JsonObject n = e.getAsJsonObject();
                if (type == 0 || integer(n, "newsTypeId") == type) {
                    all.add(n);
                }
            }
            all.sort(Comparator.comparingLong((JsonObject n) -> lng(n, "publishTime")).reversed());
            int pageNo = Math.max(1, req.queryInt("pageNo", 1));
            int pages = (all.size() + NEWS_PAGE_SIZE - 1) / NEWS_PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * NEWS_PAGE_SIZE; i < Math.min(all.size(), pageNo * NEWS_PAGE_SIZE); i++) {
                JsonObject n = all.get(i).deepCopy();
                n.remove("contents");
                list.add(n);
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("needPage", true);
            tag.addProperty("totalItemNumber", all.size());
            tag.addProperty("totalPageNumber", pages);
            tag.addProperty("hasPrev", pageNo > 1);
            tag.addProperty("prev", pageNo > 1 ? pageNo - 1 : -1);
            tag.addProperty("hasNext", pageNo < pages);
            tag.addProperty("next", pageNo < pages ? pageNo + 1 : -1);
            tag.addProperty("pageNo", pageNo);
            tag.addProperty("pageSize", NEWS_PAGE_SIZE);
            tag.add("list", list);
            req.ok(tag);
        });

        route("GET", "newsserver/newsbyid/{newsId}", req -> {
            JsonObject n = req.store.find("news", "id", req.path("newsId"));
            if (n == null) {
                req.fail("新闻不存在");
                return;
            }
            n.addProperty("readTimes", String.valueOf(integer(n, "readTimes") + 1));
            JsonObject out = n.deepCopy();
            String links = str(out, "links");
            if (links == null || links.isEmpty()) {
                out.addProperty("links", StandInServer.BASE_URL + "newsserver/page/" + str(n, "id"));
            }
            req.ok(out);
        });

        // The H5 page of a news item that has no link of its own.
        route("GET", "newsserver/page/{newsId}", req -> {
            JsonObject n = req.store.find("news", "id", req.path("newsId"));
            if (n == null) {
                req.status = 404;
                req.fail("新闻不存在", 404);
                return;
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(str(n, "title"))
                    + "</title></head><body><h1>" + escape(str(n, "title")) + "</h1><p>"
                    + escape(str(n, "contents") == null ? str(n, "abstracts") : str(n, "contents"))
                    + "</p></body></html>";
            req.bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });

        route("GET", "newsserver/roll/{count}", req -> {
            int count = StandInServer.parseInt(req.path("count"), 5);
            List<JsonObject> all = sortedBy(req.store.list("rolls"), "sort");
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(count, all.size()); i++) {
                out.add(all.get(i));
            }
            req.ok(out);
        });

        route("GET", "newsserver/advert", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : sortedBy(req.store.list("adverts"), "sort")) {
                out.add(o);
            }
            req.ok(out);
        });
    }

    static List<JsonObject> sortedBy(JsonArray a, String field) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : a) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingInt(o -> integer(o, field)));
        return all;
    }

    static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = str(o, k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /** Compares dotted versions like "1.1.2.0" part by part; null counts as lowest. */
    static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] pa = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] pb = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? StandInServer.parseInt(pa[i], 0) : 0;
            int y = i < pb.length ? StandInServer.parseInt(pb[i], 0) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /* ------------------------------------------------------------------ upload */

    /** Stores the multipart part "file" and answers its URL as both "key" and "avatarUrl". */
    static void upload(StandInServer.Req req) {
        String ct = req.header("Content-Type");
        String boundary = null;
        if (ct != null) {
            for (String p : ct.split(";")) {
                p = p.trim();
                if (p.startsWith("boundary=")) {
                    boundary = p.substring(9).replace("\"", "");
                }
            }
        }
        if (boundary == null) {
            req.fail("需要 multipart/form-data");
            return;
        }
        byte[] body = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // the CRLF before the delimiter
            if (head.contains("name=\"file\"") && dataEnd >= dataStart) {
                byte[] file = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, file, 0, file.length);
                String name = storeUpload(req.store, head, file);
                String url = StandInServer.BASE_URL + "files/" + name;
                JsonObject o = new JsonObject();
                o.addProperty("success", true);
                o.addProperty("message", "");
                o.addProperty("errCode", 0);
                o.addProperty("key", url);
                o.addProperty("avatarUrl", url);
                o.addProperty("url", url);
                o.addProperty("size", file.length);
                req.raw(o);
                return;
            }
            pos = next;
        }
        req.fail("缺少文件 file");
    }

    private static String storeUpload(Store store, String head, byte[] file) {
        String ext = "";
        String lower = head.toLowerCase();
        int fn = lower.indexOf("filename=\"");
        if (fn >= 0) {
            String fname = head.substring(fn + 10, head.indexOf('"', fn + 10));
            int dot = fname.lastIndexOf('.');
            if (dot >= 0) {
                ext = fname.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
            }
        }
        if (ext.isEmpty()) {
            if (lower.contains("image/png")) {
                ext = ".png";
            } else if (lower.contains("image/")) {
                ext = ".jpg";
            } else if (lower.contains("video/")) {
                ext = ".mp4";
            } else if (file.length > 4 && (file[0] & 0xff) == 0x89 && file[1] == 'P') {
                ext = ".png";
            } else if (file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8) {
                ext = ".jpg";
            }
        }
        String name = "upload-" + (store.uploads.size() + 1) + ext;
        store.uploads.put(name, file);
        return name;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
