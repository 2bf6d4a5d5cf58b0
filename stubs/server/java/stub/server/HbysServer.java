// Stand-in for the hospital (HBYS) servers the app talks to (the Java server "hbys-rs/hbys/…" with a
// session cookie, and the .NET server "/mobile/…" with a token), which can't be had here. One JDK
// HTTP server on 127.0.0.1; records in memory (Store), seeded from hbys-data.json.
//   java stub.server.HbysServer [--java|--net] [--port N]
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class HbysServer {
    private static final String COOKIE = "JSESSIONID";
    private final boolean net;
    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private HbysServer(boolean net, int port) throws IOException {
        this.net = net;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hbys-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static HbysServer start(boolean net, int port) {
        try {
            return new HbysServer(net, port);
        } catch (IOException e) {
            throw new IllegalStateException("HBYS server stand-in cannot start: " + e.getMessage(), e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws InterruptedException {
        boolean net = false;
        int port = 0;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--net")) net = true;
            else if (args[i].equals("--java")) net = false;
            else if (args[i].equals("--port") && i + 1 < args.length) port = Integer.parseInt(args[++i]);
        }
        HbysServer s = start(net, port);
        System.out.println("HBYS server stand-in (" + (net ? ".NET" : "Java") + ") on 127.0.0.1:" + s.port());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- request plumbing

    /** One request: what the handlers need, and the reply they build. */
    private static final class Call {
        String method, path;
        Map<String, String> query = new LinkedHashMap<>();
        Object body;
        HttpExchange ex;
        Map<String, Object> user;
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] out;

        void json(Object o) { out = Json.write(o).getBytes(StandardCharsets.UTF_8); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.ex = ex;
        try {
            c.method = ex.getRequestMethod().toUpperCase();
            c.path = ex.getRequestURI().getPath();
            readQuery(ex.getRequestURI().getRawQuery(), c.query);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(b);
            String text = b.toString(StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try { c.body = Json.parse(text); } catch (RuntimeException e) { c.body = text; }
            }
            route(c);
        } catch (RuntimeException e) {
            c.status = 200;
            c.type = "application/json; charset=UTF-8";
            c.json(error("Sunucu hatası: " + e.getMessage(), "CORE500"));
        }
        if (c.out == null) c.json(error("Kayıt bulunamadı.", "CORE404"));
        ex.getResponseHeaders().set("Content-Type", c.type);
        ex.sendResponseHeaders(c.status, c.out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(c.out); }
    }

    /** Query string → decoded name/value pairs (first non-empty value wins; a nameless JSON value gets ""). */
    private static void readQuery(String raw, Map<String, String> q) {
        if (raw == null) return;
        for (String part : raw.split("&")) {
            String p = part.trim();
            if (p.isEmpty()) continue;
            String k, v;
            int eq = p.indexOf('=');
            if (p.startsWith("[") || p.startsWith("%5B") || p.startsWith("%5b") || p.startsWith("{")) {
                k = "";
                v = p;
            } else if (eq < 0) {
                k = p;
                v = "";
            } else {
                k = p.substring(0, eq);
                v = p.substring(eq + 1);
            }
            k = decode(k).trim();
            v = decode(v);
            if (!q.containsKey(k) || (q.get(k).trim().isEmpty() && !v.trim().isEmpty())) q.put(k, v);
        }
    }

    /** URL decoding that leaves a '%' not followed by two hex digits as it is. */
    static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '+') b.write(' ');
            else if (ch == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else b.writeBytes(String.valueOf(ch).getBytes(StandardCharsets.UTF_8));
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) { return Character.digit(c, 16) >= 0; }

    static Map<String, Object> error(String message, String errorId) {
        return Json.obj("exception", Json.obj("message", message, "errorId", errorId));
    }

    private void route(Call c) {
        String p = c.path;
        if (p.startsWith("/mobile/") || p.equals("/mobile")) {
            if (!net) { c.status = 404; c.json(error("Bulunamadı", "CORE404")); return; }
            String rest = p.length() > 8 ? p.substring(8) : "";
            if (rest.equals("auth/check")) c.json(Json.obj("success", true, "server", "HBYS .NET"));
            else if (rest.equals("auth/login")) loginNet(c);
            else if (rest.startsWith("hbys-rs/hbys/")) java(c, rest.substring(13));
            else netFamily(c, rest);
        } else if (p.startsWith("/hbys-rs/hbys/")) {
            java(c, p.substring(14));
        } else if (p.startsWith("/hbys-web/")) {
            statistics(c);
        } else {
            c.status = 404;
            c.json(error("Bulunamadı: " + p, "CORE404"));
        }
    }

    // ---------------------------------------------------------------- sessions and login

    private String newKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** The logged-in user of a request: session cookie (Java), or the .NET token (Bearer= or Authorization). */
    private Map<String, Object> sessionUser(Call c) {
        String cookies = c.ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) for (String part : cookies.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE) && sessions.containsKey(kv[1])) return sessions.get(kv[1]);
        }
        String token = c.query.get("Bearer");
        String auth = c.ex.getRequestHeaders().getFirst("Authorization");
        if ((token == null || token.isEmpty()) && auth != null) token = auth.replaceFirst("^(?i)bearer[ =]", "").trim();
        return token == null ? null : sessions.get(token);
    }

    /**
     * Sends "Set-Cookie" spelled so. The JDK server spells every header name "Set-cookie", and the JDK
     * client the app runs on here (Robolectric) looks headers up case-sensitively by "Set-Cookie". The
     * name is therefore put straight into the headers' own map (through sun.misc.Unsafe, which needs
     * no JVM flags); where that fails the normal spelling is sent.
     */
    @SuppressWarnings("unchecked")
    private static void setCookie(HttpExchange ex, String value) {
        com.sun.net.httpserver.Headers h = ex.getResponseHeaders();
        try {
            java.lang.reflect.Field uf = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            uf.setAccessible(true);
            sun.misc.Unsafe u = (sun.misc.Unsafe) uf.get(null);
            Map<String, List<String>> raw = (Map<String, List<String>>)
                    u.getObject(h, u.objectFieldOffset(com.sun.net.httpserver.Headers.class.getDeclaredField("map")));
            raw.put("Set-Cookie", new ArrayList<>(List.of(value)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            h.add("Set-Cookie", value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Call c) {
        return c.body instanceof Map ? (Map<String, Object>) c.body : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) { return o instanceof List ? (List<Object>) o : new ArrayList<>(); }

    @SuppressWarnings("unchecked")
    private void loginJava(Call c) {
        Map<String, Object> b = body(c);
        Map<String, Object> u = store.user(Query.str(b.get("kullaniciAdi")), Query.str(b.get("sifre")));
        if (u == null || !list(u.get("modlar")).contains("java")) {
            c.json(error("Kullanıcı adı veya şifre hatalı.", "CORE111"));
            return;
        }
        Object orgId = b.get("organizasyon");
        Map<String, Object> org = null;
        for (Object o : list(store.root.get("organizasyonlar")))
            if (Query.same(((Map<String, Object>) o).get("id"), orgId)) org = (Map<String, Object>) o;
        boolean allowed = false;
        for (Object o : list(u.get("organizasyonlar"))) allowed |= Query.same(o, orgId);
        if (org == null || !allowed) {
            c.json(error("Seçilen organizasyonda yetkiniz bulunmamaktadır.", "CORE114"));
            return;
        }
        Object sms = u.get("smsSifre");
        if (sms != null) {
            if (!b.containsKey("smsSifre")) {
                c.json(error("SMS doğrulama şifresi telefonunuza gönderildi.", "CORE112"));
                return;
            }
            if (!Query.str(sms).equals(Query.str(b.get("smsSifre")))) {
                c.json(error("SMS doğrulama şifresi hatalı.", "CORE113"));
                return;
            }
        }
        String sid = newKey();
        Map<String, Object> session = (Map<String, Object>) Json.copy(u);
        session.put("organizasyon", org);
        sessions.put(sid, session);
        setCookie(c.ex, COOKIE + "=" + sid + "; Path=/; HttpOnly");
        List<Object> yetki = new ArrayList<>();
        for (Object y : list(u.get("yetkiler"))) yetki.add(Json.obj("yetkiId", Query.str(y)));
        c.json(Json.obj("success", true, "data", Json.obj("kullanici", Json.copy(u.get("kullanici")),
                "organizasyon", Json.copy(org), "modulYetkiList", yetki)));
    }

    @SuppressWarnings("unchecked")
    private void loginNet(Call c) {
        Map<String, Object> b = body(c);
        Map<String, Object> u = store.user(Query.str(b.get("kullaniciAdi")), Query.str(b.get("sifre")));
        if (u == null || !list(u.get("modlar")).contains("net")) {
            c.json(error("Kullanıcı adı veya şifre hatalı.", "AUTH401"));
            return;
        }
        String token = newKey() + newKey();
        sessions.put(token, (Map<String, Object>) Json.copy(u));
        Map<String, Object> k = (Map<String, Object>) u.get("kullanici");
        Map<String, Object> kimlik = (Map<String, Object>) k.get("kimlik");
        List<Object> auth = new ArrayList<>();
        for (Object y : list(u.get("yetkiler"))) auth.add(Json.obj("id", Query.str(y)));
        c.json(Json.obj("token", token, "userDetails", Json.obj("id", Query.str(k.get("id")),
                "name", kimlik.get("adi") + " " + kimlik.get("soyadi"), "authorities", auth)));
    }

    private void statistics(Call c) {
        if (sessionUser(c) == null) { c.status = 401; c.type = "text/html; charset=UTF-8"; c.out = "<html><body>Oturum yok</body></html>".getBytes(StandardCharsets.UTF_8); return; }
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>HBYS İstatistik</title></head><body><h1>HBYS İstatistik</h1><ul>");
        for (String k : store.section("kayitlar").keySet()) {
            List<Map<String, Object>> r = store.rows(k);
            if (r != null && k.split("/").length == 2) h.append("<li>").append(k).append(": ").append(r.size()).append("</li>");
        }
        c.type = "text/html; charset=UTF-8";
        c.out = h.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- Java family: hbys-rs/hbys/{Modul}/{Varlik}/…

    @SuppressWarnings("unchecked")
    private void java(Call c, String rest) {
        if (rest.startsWith("Yonetim/Organizasyon/getLoginOrganizasyonList")) {
            List<Map<String, Object>> orgs = new ArrayList<>();
            for (Object o : list(store.root.get("organizasyonlar"))) orgs.add((Map<String, Object>) o);
            c.json(strip(Query.from(c.query).apply(orgs)));
            return;
        }
        if (rest.startsWith("HBYSSistem/KullaniciGiris/login")) { loginJava(c); return; }
        if (rest.startsWith("Sistem/Sistem/getApplicationVersiyonJs")) {
            c.json(Json.obj("success", true, "versiyon", store.root.get("versiyon")));
            return;
        }
        c.user = sessionUser(c);
        if (c.user == null) {
            c.json(error("Oturumunuz sona erdi. Lütfen tekrar giriş yapınız.", "CORE100"));
            return;
        }
        String[] seg = rest.split("/");
        int n = seg.length >= 3 && !seg[2].isEmpty() && Character.isUpperCase(seg[2].charAt(0)) && store.entity(seg[0] + "/" + seg[1] + "/" + seg[2]) ? 3 : Math.min(2, seg.length);
        String entity = String.join("/", java.util.Arrays.copyOfRange(seg, 0, n));
        String action = seg.length > n ? seg[n] : "";
        List<String> params = new ArrayList<>();
        for (int i = n + 1; i < seg.length; i++) params.add(seg[i]);
        String key = entity + "/" + action;

        if (key.equals("Interaktif/InteraktifDuyuru/getOkunmayanMiktar")) {
            long unread = 0;
            List<Map<String, Object>> d = store.rows("Interaktif/InteraktifDuyuru/getDuyuruOkumaKayitList");
            if (d != null) for (Map<String, Object> r : d) if (!Query.same(r.get("okundu"), 1)) unread++;
            c.json(Json.obj("success", true, "okunmayanDuyuruSayisi", unread));
        } else if (key.equals("Sistem/SelectList/getList")) {
            String name = params.isEmpty() ? "" : params.get(0);
            List<Map<String, Object>> rows = store.lookup(name);
            c.json(rows == null ? error("Tanımsız liste: " + name, "CORE404") : strip(Query.from(c.query).apply(rows)));
        } else if (key.equals("Recete/ReceteWs/login")) {
            boolean ok = params.size() >= 2 && store.user(params.get(0), params.get(1)) != null;
            c.json(Json.obj("success", ok, "data", ok ? "Medula oturumu açıldı." : "Medula kullanıcı adı veya şifre hatalı."));
        } else if (store.section("pdf").containsKey(key)) {
            pdf(c, (Map<String, Object>) store.section("pdf").get(key), params);
        } else if (store.section("islemler").containsKey(key)) {
            action(c, (Map<String, Object>) store.section("islemler").get(key), params);
        } else if (store.known(key)) {
            listAction(c, key, params);
        } else if (action.equals("getKayitList")) {
            List<Map<String, Object>> rows = store.rows(entity);
            c.json(rows == null ? error("Tanımsız kayıt türü: " + entity, "CORE404") : strip(Query.from(c.query).apply(rows)));
        } else if (action.equals("getKayit")) {
            Map<String, Object> r = Store.byId(store.rows(entity), params.isEmpty() ? null : params.get(0));
            c.json(r == null ? error("Kayıt bulunamadı.", "CORE404")
                    : Json.obj("success", true, "data", strip(r.containsKey("_kayit") ? r.get("_kayit") : r)));
        } else if (action.equals("createKayit") || (action.isEmpty() && !c.method.equals("GET"))) {
            c.json(create(entity, body(c)));
        } else if (action.equals("updateKayit")) {
            c.json(update(entity, body(c)));
        } else if (action.equals("deleteKayit")) {
            boolean ok = !params.isEmpty() && store.delete(entity, params.get(0));
            c.json(ok ? Json.obj("success", true) : error("Silinecek kayıt bulunamadı.", "CORE404"));
        } else if (!c.method.equals("GET")) {
            c.json(Json.obj("success", true, "data", c.body));       // a write the data file gives no rule for
        } else {
            c.json(error("Bilinmeyen istek: " + rest, "CORE404"));
        }
    }

    /**
     * A named list/single action (e.g. getHastaTaniList/{hastaId}): rows scoped by the path parameters.
     * "kaynak": the rows are another record set's (e.g. patients of the EHU requests); "tekil": one row per value of that field.
     */
    @SuppressWarnings("unchecked")
    private void listAction(Call c, String key, List<String> params) {
        Map<String, Object> spec = store.spec(key);
        List<Map<String, Object>> rows = new ArrayList<>(store.rows(spec.get("kaynak") != null ? Query.str(spec.get("kaynak")) : key));
        List<Object> names = list(spec.get("parametreler"));
        for (int i = 0; i < names.size() && i < params.size(); i++) {
            String prop = Query.str(names.get(i)), v = params.get(i);
            if (prop.isEmpty()) continue;                        // a path parameter that picks no field (e.g. a list type)
            rows.removeIf(r -> !Query.same(Json.at(r, prop), v));
        }
        if (spec.get("kullanici") != null) {                     // e.g. getOzlukByUser: the session's user
            String prop = Query.str(spec.get("kullanici"));
            Object me = Json.at(c.user, "kullanici.id");
            rows.removeIf(r -> !Query.same(Json.at(r, prop), me));
        }
        if (Boolean.TRUE.equals(spec.get("tek"))) {
            c.json(rows.isEmpty() ? error("Kayıt bulunamadı.", "CORE404") : Json.obj("success", true, "data", strip(rows.get(0))));
        } else {
            Map<String, Object> reply = Query.from(c.query).apply(rows);
            if (spec.get("tekil") != null) {
                java.util.Set<String> seen = new java.util.HashSet<>();
                ((List<Object>) reply.get("data")).removeIf(r -> !seen.add(Query.str(Json.at(r, Query.str(spec.get("tekil"))))));
                reply.put("count", (long) seen.size());
                reply.put("total", (long) seen.size());
            }
            c.json(strip(reply));
        }
    }

    /** Records handed out: copies without the store's own "_" keys ("_kayit" is handed out by getKayit). */
    @SuppressWarnings("unchecked")
    private static Object strip(Object o) {
        Object v = Json.copy(o);
        if (v instanceof Map) {
            ((Map<String, Object>) v).keySet().removeIf(k -> k.startsWith("_"));
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) e.setValue(strip(e.getValue()));
        } else if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int i = 0; i < l.size(); i++) l.set(i, strip(l.get(i)));
        }
        return v;
    }

    private static String now() { return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()); }

    /** Gives a new id to the record and to every nested object that came with an empty id. */
    @SuppressWarnings("unchecked")
    private void newIds(Object o, long id) {
        if (o instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (m.containsKey("id") && (m.get("id") == null || Query.str(m.get("id")).isEmpty())) m.put("id", id);
            for (Object v : m.values()) if (v instanceof Map) newIds(v, id);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> create(String entity, Map<String, Object> b) {
        if (b.isEmpty()) return error("Kaydedilecek bilgi gönderilmedi.", "CORE400");
        Map<String, Object> r = (Map<String, Object>) Json.copy(b);
        long id = store.newId();
        r.put("id", id);
        newIds(r, id);
        for (Object v : r.values()) if (v instanceof List) for (Object item : (List<Object>) v) newIds(item, store.newId());
        r.putIfAbsent("etar", now());
        r.putIfAbsent("tarih", now());
        bagla(store.spec(entity), r);
        store.rowsOrNew(entity).add(r);
        return Json.obj("success", true, "data", strip(r));
    }

    /**
     * A new record's references, as the server joins them: each {"hedef": path of an object (may pass through a
     * list), "anahtar": path of its id (default hedef.id), "kaynak": record set or "selectList/name"} gets the
     * fields of the row with that id that it was not sent with (e.g. a care plan's patient and NANDA components).
     */
    @SuppressWarnings("unchecked")
    private void bagla(Map<String, Object> spec, Map<String, Object> r) {
        for (Object o : list(spec.get("baglar"))) {
            Map<String, Object> b = (Map<String, Object>) o;
            String hedef = Query.str(b.get("hedef")), kaynak = Query.str(b.get("kaynak"));
            String anahtar = b.get("anahtar") != null ? Query.str(b.get("anahtar")) : hedef + ".id";
            List<Map<String, Object>> src = kaynak.startsWith("selectList/") ? store.lookup(kaynak.substring(11)) : store.rows(kaynak);
            int dot = hedef.indexOf('.');
            if (dot > 0 && r.get(hedef.substring(0, dot)) instanceof List) {
                for (Object item : (List<Object>) r.get(hedef.substring(0, dot)))
                    if (item instanceof Map) doldur((Map<String, Object>) item, hedef.substring(dot + 1), anahtar.substring(dot + 1), src);
            } else doldur(r, hedef, anahtar, src);
        }
    }

    @SuppressWarnings("unchecked")
    private static void doldur(Map<String, Object> r, String hedef, String anahtar, List<Map<String, Object>> src) {
        Map<String, Object> found = Store.byId(src, Json.at(r, anahtar));
        if (found == null) return;
        Map<String, Object> v = (Map<String, Object>) strip(found);
        if (Json.at(r, hedef) instanceof Map) v.putAll((Map<String, Object>) Json.at(r, hedef));
        putPath(r, hedef, v);
    }

    /** updateKayit: merges into the record named by id (or by a wrapper's {x:{id}}); lists of order lines are upserts. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> update(String entity, Map<String, Object> b) {
        List<Map<String, Object>> rows = store.rowsOrNew(entity);
        Map<String, Object> target = Store.byId(rows, b.get("id"));
        if (target == null && b.get("id") == null) {
            outer:
            for (Map<String, Object> r : rows) for (Map.Entry<String, Object> e : b.entrySet()) {
                if (!(e.getValue() instanceof Map) || ((Map<String, Object>) e.getValue()).get("id") == null) continue;
                Object want = ((Map<String, Object>) e.getValue()).get("id");
                Object inner = r.containsKey("_kayit") ? r.get("_kayit") : r;
                if (Query.same(Json.at(inner, e.getKey() + ".id"), want) || Query.same(Json.at(r, e.getKey() + ".id"), want)) {
                    target = r;
                    break outer;
                }
            }
        }
        if (target == null) {
            for (Map.Entry<String, Object> e : b.entrySet()) {          // {eorderList:[line…]}: upsert each line
                if (!(e.getValue() instanceof List) || e.getKey().startsWith("silinecek")) continue;
                List<Object> saved = new ArrayList<>();
                for (Object line : (List<Object>) e.getValue()) {
                    if (!(line instanceof Map)) continue;
                    Map<String, Object> l = (Map<String, Object>) line;
                    Map<String, Object> old = Store.byId(rows, l.get("id"));
                    if (old != null) { Json.merge(old, l); saved.add(strip(old)); }
                    else saved.add(((Map<String, Object>) create(entity, l)).get("data"));
                }
                return Json.obj("success", true, "data", saved);
            }
            return error("Güncellenecek kayıt bulunamadı.", "CORE404");
        }
        synchronized (store) {
            Map<String, Object> dst = target.containsKey("_kayit") ? (Map<String, Object>) target.get("_kayit") : target;
            boolean deleting = false;
            for (Map.Entry<String, Object> e : b.entrySet()) {
                if (!e.getKey().startsWith("silinecek")) continue;
                deleting = true;
                for (Object id : list(e.getValue())) removeNested(dst, id);
            }
            for (Map.Entry<String, Object> e : b.entrySet()) {
                if (e.getKey().startsWith("silinecek")) continue;
                if (e.getValue() instanceof List) {
                    if (deleting) continue;
                    List<Object> l = dst.get(e.getKey()) instanceof List ? (List<Object>) dst.get(e.getKey()) : new ArrayList<>();
                    for (Object item : (List<Object>) e.getValue()) {
                        Object copy = Json.copy(item);
                        long id = store.newId();
                        if (copy instanceof Map) {                   // {hastaTani:{…}} items: the id goes inside
                            Map<String, Object> m = (Map<String, Object>) copy;
                            boolean inner = false;
                            for (Object v : m.values())
                                if (v instanceof Map && !((Map<String, Object>) v).containsKey("id")) { ((Map<String, Object>) v).put("id", id); inner = true; }
                            if (!inner) m.putIfAbsent("id", id);
                            newIds(copy, id);
                        }
                        l.add(copy);
                    }
                    dst.put(e.getKey(), l);
                } else if (e.getValue() instanceof Map && dst.get(e.getKey()) instanceof Map) {
                    Json.merge((Map<String, Object>) dst.get(e.getKey()), (Map<String, Object>) e.getValue());
                } else if (!e.getKey().equals("id")) {
                    dst.put(e.getKey(), Json.copy(e.getValue()));
                }
            }
        }
        return Json.obj("success", true, "data", strip(target.containsKey("_kayit") ? target.get("_kayit") : target));
    }

    /** Drops from every list of the record the items whose id (or whose one-level-down object's id) is id. */
    @SuppressWarnings("unchecked")
    private static void removeNested(Map<String, Object> rec, Object id) {
        for (Object v : rec.values()) {
            if (!(v instanceof List)) continue;
            ((List<Object>) v).removeIf(item -> {
                if (!(item instanceof Map)) return false;
                Map<String, Object> m = (Map<String, Object>) item;
                if (Query.same(m.get("id"), id)) return true;
                for (Object x : m.values()) if (x instanceof Map && Query.same(((Map<String, Object>) x).get("id"), id)) return true;
                return false;
            });
        }
    }

    /**
     * A write action the data file describes: {"kayit": record set, "anahtar": body field holding the row id,
     * or a list of rows with ids (else the first path parameter, else the body's ids), "ata": {field: value} set on that row,
     * "ekle": list field of that row the body is appended to}. "$kullanici" / "$simdi" in "ata" values
     * become the user's name / the current time.
     */
    @SuppressWarnings("unchecked")
    private void action(Call c, Map<String, Object> spec, List<String> params) {
        String set = Query.str(spec.get("kayit"));
        List<Map<String, Object>> rows = store.rowsOrNew(set);
        List<Object> ids = new ArrayList<>();
        String anahtar = Query.str(spec.get("anahtar"));
        List<Object> items = c.body instanceof List ? (List<Object>) c.body : c.body == null ? new ArrayList<>() : new ArrayList<>(List.of(c.body));
        if (!anahtar.isEmpty()) for (Object it : items) {
            Object k = it instanceof Map ? Json.at(it, anahtar) : it;
            if (k instanceof List) for (Object x : (List<Object>) k) ids.add(x instanceof Map ? ((Map<String, Object>) x).get("id") : x);   // {stokEhuOnayList:[{id}…]}
            else ids.add(k);
        }
        else if (!params.isEmpty()) ids.add(params.get(0));
        else ids.addAll(items);
        List<Object> changed = new ArrayList<>();
        synchronized (store) {
            for (Object id : ids) {
                Map<String, Object> r = Store.byId(rows, id);
                if (r == null) continue;
                if (Boolean.TRUE.equals(spec.get("sil"))) { rows.remove(r); changed.add(strip(r)); continue; }   // e.g. deleteHastaHizmetList
                if (spec.get("ata") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("ata")).entrySet()) {
                    Object v = e.getValue();
                    if ("$kullanici".equals(v)) v = Json.at(c.user, "kullanici.kimlik.adiSoyadi");
                    if ("$simdi".equals(v)) v = now();
                    if ("$metin".equals(v)) v = params.size() > 1 ? String.join("/", params.subList(1, params.size())) : "";
                    Map<String, Object> dst = r.containsKey("_kayit") ? (Map<String, Object>) r.get("_kayit") : r;
                    putPath(dst, e.getKey(), v);
                }
                if (spec.get("ekle") != null) {
                    Map<String, Object> dst = r.containsKey("_kayit") ? (Map<String, Object>) r.get("_kayit") : r;
                    String f = Query.str(spec.get("ekle"));
                    List<Object> l = dst.get(f) instanceof List ? (List<Object>) dst.get(f) : new ArrayList<>();
                    Object item = Json.copy(c.body);
                    if (item instanceof Map) ((Map<String, Object>) item).put("id", store.newId());
                    l.add(item);
                    dst.put(f, l);
                }
                changed.add(strip(r));
            }
        }
        c.json(changed.isEmpty() ? error("İşlem yapılacak kayıt bulunamadı.", "CORE404")
                : Json.obj("success", true, "data", changed.size() == 1 ? changed.get(0) : changed));
    }

    @SuppressWarnings("unchecked")
    private static void putPath(Map<String, Object> m, String path, Object v) {
        String[] p = path.split("\\.");
        for (int i = 0; i < p.length - 1; i++) {
            if (!(m.get(p[i]) instanceof Map)) m.put(p[i], new LinkedHashMap<String, Object>());
            m = (Map<String, Object>) m.get(p[i]);
        }
        m.put(p[p.length - 1], v);
    }

    // ---------------------------------------------------------------- PDF replies

    /** {"kayit": record set, "alan": field matched against the first path parameter, "baslik": title}. */
    private void pdf(Call c, Map<String, Object> spec, List<String> params) {
        List<Map<String, Object>> rows = store.rows(Query.str(spec.get("kayit")));
        Map<String, Object> rec = null;
        String field = Query.str(spec.get("alan"));
        if (rows != null) for (Map<String, Object> r : rows)
            if (params.isEmpty() || field.isEmpty() || Query.same(Json.at(r, field), params.get(0))) { rec = r; break; }
        if (rec == null) { c.json(error("Rapor bulunamadı.", "CORE404")); return; }
        List<String> lines = new ArrayList<>();
        lines.add(Query.str(spec.get("baslik")));
        flatten("", strip(rec), lines);
        c.type = "application/pdf";
        c.out = Pdf.of(lines);
    }

    @SuppressWarnings("unchecked")
    private static void flatten(String prefix, Object o, List<String> out) {
        if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
            flatten(prefix.isEmpty() ? e.getKey() : prefix + "." + e.getKey(), e.getValue(), out);
        else if (o instanceof List) {
            List<Object> l = (List<Object>) o;
            for (int i = 0; i < l.size(); i++) flatten(prefix + "[" + i + "]", l.get(i), out);
        } else out.add(prefix + ": " + Query.str(o));
    }

    // ---------------------------------------------------------------- .NET family: /mobile/{area}/{action}?…&Bearer=

    /**
     * Each .NET action maps onto the Java handler of the same screen (data file section "net"):
     * {"yol": Java path with {param} holes, "filtre": {param: "property" or "property>=" / "property<="}}.
     */
    @SuppressWarnings("unchecked")
    private void netFamily(Call c, String rest) {
        if (sessionUser(c) == null) {
            c.status = 401;
            c.json(error("Yetkisiz erişim: geçerli bir oturum anahtarı gönderilmedi.", "AUTH401"));
            return;
        }
        Object o = store.section("net").get(rest);
        if (!(o instanceof Map)) { c.json(error("Bilinmeyen istek: " + rest, "CORE404")); return; }
        Map<String, Object> spec = (Map<String, Object>) o;
        String path = Query.str(spec.get("yol"));
        for (Map.Entry<String, String> e : c.query.entrySet()) path = path.replace("{" + e.getKey() + "}", e.getValue());
        List<Object> clauses = new ArrayList<>();
        if (spec.get("filtre") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("filtre")).entrySet()) {
            String v = c.query.get(e.getKey());
            if (v == null || v.trim().isEmpty() || v.trim().equals("-1")) continue;     // -1: none picked (e.g. doktorid)
            String prop = Query.str(e.getValue()), op = "=";
            if (prop.endsWith(">=") || prop.endsWith("<=")) { op = prop.substring(prop.length() - 2); prop = prop.substring(0, prop.length() - 2); }
            if (op.equals("<=") && Query.dateKey(v) != null && !v.trim().contains(" ")) v = v.trim() + " 23:59:59";
            clauses.add(Json.obj("property", prop, "value", v, "operator", op));
        }
        Map<String, String> q = new LinkedHashMap<>();
        q.put("filter", Json.write(clauses));
        if (c.query.containsKey("Bearer")) q.put("Bearer", c.query.get("Bearer"));
        c.query = q;
        java(c, path);
    }
}
