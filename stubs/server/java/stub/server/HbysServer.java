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
        Query.enumFiltre = store.section("enumFiltre");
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
            java.net.URI u = ex.getRequestURI();                                // "//hbys-rs/…" as the web server takes it
            c.path = ((u.getAuthority() != null ? "/" + u.getAuthority() : "") + u.getPath()).replaceAll("/{2,}", "/");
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
        } else if (p.startsWith("/musescripts/")) {                // the PACS report server: no HBYS session
            Object spec = store.section("pdf").get("musescripts");
            String[] seg = p.split("/");
            if (spec instanceof Map) pdf(c, (Map<String, Object>) spec, List.of(seg[seg.length - 1]));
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
        for (Map.Entry<String, Object> e : store.section("resim").entrySet())     // the app's image loader sends no cookie
            if (rest.startsWith(e.getKey() + "/")) { image(c, (Map<String, Object>) e.getValue(), rest.substring(e.getKey().length() + 1)); return; }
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
            c.json(ok ? Json.obj("success", true, "data", "Medula oturumu açıldı.") : error("Medula kullanıcı adı veya şifre hatalı.", "REC401"));
        } else if (key.equals("Recete/ReceteWs/imzaliEreceteGirisLn")) {
            imzaliRecete(c, params);
        } else if (store.section("xml").containsKey(key)) {
            xml(c, (Map<String, Object>) store.section("xml").get(key), params);
        } else if (key.equals("Personel/PersonelTakip/getBitisTarihi")) {
            bitisTarihi(c);
        } else if (key.equals("Tibbi/SiviTakip/getGunlukSiviTakipList")) {
            gunlukSivi(c);
        } else if (store.section("pdf").containsKey(key)) {
            pdf(c, (Map<String, Object>) store.section("pdf").get(key), params);
        } else if (store.section("islemler").containsKey(key)) {
            Map<String, Object> spec = (Map<String, Object>) store.section("islemler").get(key);
            if (spec.get("yeni") instanceof Map) yeni(c, spec, params);
            else action(c, spec, params);
        } else if (store.known(key)) {
            listAction(c, key, params);
        } else if (action.equals("getKayitList")) {
            List<Map<String, Object>> rows = store.rows(entity);
            c.json(rows == null ? error("Tanımsız kayıt türü: " + entity, "CORE404") : strip(oturum(c, entity, Query.from(c.query)).apply(rows)));
        } else if (action.equals("getKayit")) {
            Map<String, Object> r = Store.byId(store.rows(entity), params.isEmpty() ? null : params.get(0));
            c.json(r == null ? yedek(entity, params)
                    : Json.obj("success", true, "data", strip(r.containsKey("_kayit") ? r.get("_kayit") : r)));
        } else if (action.equals("createKayit") || (action.isEmpty() && !c.method.equals("GET"))) {
            Map<String, Object> b = body(c);
            if (!b.isEmpty()) b.putIfAbsent("ekul", Json.obj("kullanici", Json.copy(Json.at(c.user, "kullanici"))));   // who added it
            c.json(create(entity, b));
        } else if (action.equals("updateKayit")) {
            if (key.equals("Klinik/Klinik/updateKayit") && !hastaTani(body(c))) c.json(error("Güncellenecek kayıt bulunamadı.", "CORE404"));
            else c.json(update(entity, body(c)));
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
        List<Map<String, Object>> rows = new ArrayList<>(spec.get("kayit") != null ? store.rowsOrNew(Query.str(spec.get("kayit")))
                : store.rows(spec.get("kaynak") != null ? Query.str(spec.get("kaynak")) : key));
        if (Boolean.TRUE.equals(spec.get("son"))) java.util.Collections.reverse(rows);     // "son": the latest record first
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
            Object data = rows.isEmpty() ? null : spec.get("alan") == null ? strip(rows.get(0)) : Json.at(rows.get(0), Query.str(spec.get("alan")));
            if (data instanceof String) data = ((String) data).replace("{sunucu}", "http://" + c.ex.getRequestHeaders().getFirst("Host"));
            c.json(rows.isEmpty() ? error("Kayıt bulunamadı.", "CORE404") : Json.obj("success", true, "data", data));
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
        r = sarmal(entity, r);
        r.putIfAbsent("etar", now());
        if (!entity.equals("Stok/EOrder")) r.putIfAbsent("tarih", now());   // orders are listed by their start, as the seeded ones
        onayDurumu(entity, r, r);
        bagla(entity, r);
        joinReferences(r);
        if (entity.equals("Tibbi/SiviTakip") && r.get("balans") == null)      // the app leaves the balance to the server
            r.put("balans", Math.max(0, Query.toLong(r.get("aldigiSivi"))) - Math.max(0, Query.toLong(r.get("cikardigiSivi"))));
        baglarDoldur(store.spec(entity), r);
        store.rowsOrNew(entity).add(r);
        return Json.obj("success", true, "data", strip(r));
    }

    /**
     * A reference the app sends as {name:{id}} (e.g. birimSevk) is saved with what the store knows of the
     * object of that name and id (its visit and patient), as the server joins it; lists filtered through it
     * (birimSevk.hastaGelis.id) then find the new record. Where the object goes by another name in the
     * store, the data file's "referanslar" ({name: [{"kayit": record set, "yol": path in its rows} or
     * {"liste": look-up}]}) says where it stands.
     */
    @SuppressWarnings("unchecked")
    private void joinReferences(Map<String, Object> r) {
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (!(e.getValue() instanceof Map) || ((Map<String, Object>) e.getValue()).size() != 1) continue;
            Object id = ((Map<String, Object>) e.getValue()).get("id");
            if (id == null || Query.str(id).isEmpty()) continue;
            Map<String, Object> full = new LinkedHashMap<>();
            synchronized (store) {
                known(store.section("kayitlar"), e.getKey(), id, full);
                known(store.section("selectList"), e.getKey(), id, full);
                for (Object src : list(store.section("referanslar").get(e.getKey()))) {
                    String yol = Query.str(Json.at(src, "yol"));
                    List<Map<String, Object>> rows = Json.at(src, "liste") != null ? store.lookup(Query.str(Json.at(src, "liste")))
                            : store.rows(Query.str(Json.at(src, "kayit")));
                    if (rows != null) for (Map<String, Object> row : rows) {
                        Object o = yol.isEmpty() ? row : Json.at(row, yol);
                        if (o instanceof Map && Query.same(((Map<String, Object>) o).get("id"), id)) Json.merge(full, (Map<String, Object>) o);
                    }
                }
            }
            if (full.isEmpty()) continue;
            Json.merge(full, (Map<String, Object>) e.getValue());
            e.setValue(strip(full));
        }
    }

    /** References anywhere in an update's objects (e.g. {klinik:{diyet:{id}}}) are joined as on create. */
    @SuppressWarnings("unchecked")
    private void joinNested(Map<String, Object> m) {
        for (Object v : m.values()) if (v instanceof Map && ((Map<String, Object>) v).size() > 1) joinNested((Map<String, Object>) v);
        joinReferences(m);
    }

    @SuppressWarnings("unchecked")
    private static void known(Object o, String name, Object id, Map<String, Object> into) {
        if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
            if (e.getKey().equals(name) && e.getValue() instanceof Map && Query.same(((Map<String, Object>) e.getValue()).get("id"), id))
                Json.merge(into, (Map<String, Object>) e.getValue());
            known(e.getValue(), name, id, into);
        }
        else if (o instanceof List) for (Object x : (List<Object>) o) known(x, name, id, into);
    }

    /**
     * A new record's references, as the server joins them: each {"hedef": path of an object (may pass through a
     * list), "anahtar": path of its id (default hedef.id), "kaynak": record set or "selectList/name"} gets the
     * fields of the row with that id that it was not sent with (e.g. a care plan's patient and NANDA components).
     */
    @SuppressWarnings("unchecked")
    private void baglarDoldur(Map<String, Object> spec, Map<String, Object> r) {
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
        joinNested(b);
        List<Map<String, Object>> rows = store.rowsOrNew(entity);
        Map<String, Object> target = Store.byId(rows, b.get("id"));
        if (target == null && b.get("id") == null) {
            outer:
            for (Map<String, Object> r : rows) for (Map.Entry<String, Object> e : b.entrySet()) {
                if (!(e.getValue() instanceof Map) || ((Map<String, Object>) e.getValue()).get("id") == null) continue;
                Object want = ((Map<String, Object>) e.getValue()).get("id");
                Object inner = r.containsKey("_kayit") ? r.get("_kayit") : r;
                if (Query.same(Json.at(inner, e.getKey() + ".id"), want) || Query.same(Json.at(r, e.getKey() + ".id"), want)
                        || nested(inner, e.getKey(), want) != null) {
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
                    if (old != null) { Json.merge(old, l); kopyalar(entity, l); saved.add(strip(old)); }
                    else saved.add(create(entity, l).get("data"));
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
                } else if (e.getValue() instanceof Map && nested(dst, e.getKey(), ((Map<String, Object>) e.getValue()).get("id")) != null) {
                    Json.merge(nested(dst, e.getKey(), ((Map<String, Object>) e.getValue()).get("id")), (Map<String, Object>) e.getValue());
                } else if (!e.getKey().equals("id")) {
                    dst.put(e.getKey(), Json.copy(e.getValue()));
                }
            }
            onayDurumu(entity, target, dst);
        }
        return Json.obj("success", true, "data", strip(target.containsKey("_kayit") ? target.get("_kayit") : target));
    }

    /** An epicrisis's list row shows the approval status it was saved with (epikriz.epikrizOnayDurum.onayDurum) and its date. */
    private static void onayDurumu(String entity, Map<String, Object> row, Map<String, Object> kayit) {
        Object durum = Json.at(kayit, "epikriz.epikrizOnayDurum.onayDurum");
        if (!entity.equals("Epikriz/Epikriz") || durum == null) return;
        row.put("epikrizOnayDurum", durum);
        row.putIfAbsent("epikrizOnayDurumEtar", now());
    }

    /**
     * The data file's "kopyalar" ({record set: [{"kayit": set, "yol": path in its rows}]}): the copies of a
     * record that other rows carry (e.g. a treatment's order) take what an update changes in it.
     */
    @SuppressWarnings("unchecked")
    private void kopyalar(String entity, Map<String, Object> changed) {
        for (Object o : list(store.section("kopyalar").get(entity))) {
            String yol = Query.str(Json.at(o, "yol"));
            List<Map<String, Object>> rows = store.rows(Query.str(Json.at(o, "kayit")));
            if (rows != null) synchronized (store) {
                for (Map<String, Object> r : rows)
                    if (Json.at(r, yol) instanceof Map && Query.same(Json.at(r, yol + ".id"), changed.get("id"))) Json.merge((Map<String, Object>) Json.at(r, yol), changed);
            }
        }
    }

    /**
     * Diagnoses saved or deleted with a clinic record (Klinik updateKayit) are the patient's diagnoses
     * (Tibbi/HastaTani/getHastaTaniList): a new one gets its id, code and name there and in the body.
     * False when the body brings diagnoses for a clinic record that is not there.
     */
    @SuppressWarnings("unchecked")
    private boolean hastaTani(Map<String, Object> b) {
        Map<String, Object> klinik = null;
        for (Map<String, Object> r : store.rows("Klinik/Klinik"))
            if (b.get("klinik") != null && Query.same(Json.at(r, "_kayit.klinik.id"), Json.at(b, "klinik.id"))) klinik = r;
        if (klinik == null) return !b.containsKey("hastaTaniInfoList") && !b.containsKey("silinecekHastaTaniIdList");
        List<Map<String, Object>> rows = store.rowsOrNew("Tibbi/HastaTani/getHastaTaniList");
        for (Object id : list(b.get("silinecekHastaTaniIdList"))) store.delete("Tibbi/HastaTani/getHastaTaniList", id);
        if (b.containsKey("silinecekHastaTaniIdList")) return true;
        Object bs = Json.at(klinik, "_kayit.klinik.birimSevk");
        for (Object o : list(b.get("hastaTaniInfoList"))) {
            Map<String, Object> ht = (Map<String, Object>) Json.at(o, "hastaTani");
            Map<String, Object> tani = null;
            for (Map<String, Object> t : store.rowsOrNew("Tanim/Tani/getTaniSikKullanimList")) if (ht != null && Query.same(t.get("id"), Json.at(ht, "tani.id"))) tani = t;
            if (tani == null) continue;
            long id = store.newId();
            ht.put("id", id);
            ht.put("tani", Json.copy(tani));
            rows.add(Json.obj("id", id, "hasta", Json.obj("id", Json.at(bs, "hastaGelis.hasta.id")), "etar", now(),
                    "taniTipi", ht.get("taniTipi"), "birincilTani", ht.get("birincilTani"), "tani", Json.copy(tani), "birimSevk", Json.copy(bs)));
        }
        return true;
    }

    /** .NET "esle": {field: other}: a body value the .NET action takes as another one too (e.g. birimSevk.id holding the visit id). */
    @SuppressWarnings("unchecked")
    private static void esle(Call c, Map<String, Object> spec) {
        if (spec.get("esle") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("esle")).entrySet())
            if (Json.at(c.body, e.getKey()) != null) putPath(body(c), Query.str(e.getValue()), Json.copy(Json.at(c.body, e.getKey())));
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
     * A write action the data file describes: {"kayit": record set, "anahtar": body field holding the row id
     * or a list of rows with ids
     * (else the first path parameter, else the body's ids), "ata": {field: value} set on that row,
     * "ekle": list field of that row the body is appended to, "alan": row field the key is matched against
     * instead of id, "kopyala": {row field: body field} copied over, "liste": body field holding one item per
     * row, "govdeden": the item's non-empty fields are put on its row}. "$kullanici" / "$simdi" in "ata" values
     * become the user's name / the current time, "$.field" the row's own field.
     */
    @SuppressWarnings("unchecked")
    private void action(Call c, Map<String, Object> spec, List<String> params) {
        String set = Query.str(spec.get("kayit"));
        if (spec.get("yeni") != null) { kayitEkle(c, spec); return; }
        List<Map<String, Object>> rows = store.rowsOrNew(set);
        List<Object> ids = new ArrayList<>();
        String anahtar = Query.str(spec.get("anahtar"));
        List<Object> items = c.body instanceof List ? (List<Object>) c.body : c.body == null ? new ArrayList<>() : new ArrayList<>(List.of(c.body));
        if (spec.get("satirlar") != null) { stokHareketi(c, spec); return; }
        if (spec.get("liste") != null) items = list(body(c).get(Query.str(spec.get("liste"))));
        if (!anahtar.isEmpty()) for (Object it : items) {
            Object k = it instanceof Map ? Json.at(it, anahtar) : it;
            if (k instanceof List) for (Object x : list(k)) ids.add(x instanceof Map ? ((Map<String, Object>) x).get("id") : x);   // {eorderList:[{id}]}
            else ids.add(k);
        }
        else if (!params.isEmpty()) ids.add(params.get(0));
        else ids.addAll(items);
        List<Object> changed = new ArrayList<>();
        synchronized (store) {
            for (Object id : ids) {
                Map<String, Object> r = spec.get("alan") == null ? Store.byId(rows, id) : null;
                for (Map<String, Object> x : rows) if (r == null && id != null && Query.same(Json.at(x, Query.str(spec.get("alan"))), id)) r = x;
                if (r == null) continue;
                if (Boolean.TRUE.equals(spec.get("sil"))) { rows.remove(r); changed.add(strip(r)); continue; }   // e.g. deleteHastaHizmetList
                if (spec.get("ata") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("ata")).entrySet()) {
                    Object v = e.getValue();
                    if ("$kullanici".equals(v)) v = Json.at(c.user, "kullanici.kimlik.adiSoyadi");
                    if ("$simdi".equals(v)) v = now();
                    if ("$metin".equals(v)) v = params.size() > 1 ? String.join("/", params.subList(1, params.size())) : "";
                    if (v instanceof String && ((String) v).startsWith("$.")) v = Json.at(r, ((String) v).substring(2));
                    Map<String, Object> dst = r.containsKey("_kayit") ? (Map<String, Object>) r.get("_kayit") : r;
                    putPath(dst, e.getKey(), v);
                }
                if (spec.get("kopyala") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("kopyala")).entrySet())
                    putPath(r, e.getKey(), Json.copy(Json.at(c.body, Query.str(e.getValue()))));
                if (Boolean.TRUE.equals(spec.get("govdeden")))
                    for (Object it : items) if (it instanceof Map && Query.same(Json.at(it, anahtar), id))
                        for (Map.Entry<String, Object> e : ((Map<String, Object>) it).entrySet())
                            if (!e.getKey().equals(anahtar) && e.getValue() != null && !Query.str(e.getValue()).isEmpty()) r.put(e.getKey(), Json.copy(e.getValue()));
                if (spec.get("ekle") != null) {
                    Map<String, Object> dst = r.containsKey("_kayit") ? (Map<String, Object>) r.get("_kayit") : r;
                    String f = Query.str(spec.get("ekle"));
                    List<Object> l = dst.get(f) instanceof List ? (List<Object>) dst.get(f) : new ArrayList<>();
                    Object item = Json.copy(c.body);
                    if (item instanceof Map) { ((Map<String, Object>) item).put("id", store.newId()); adlar(spec, (Map<String, Object>) item); }
                    l.add(item);
                    dst.put(f, l);
                }
                changed.add(strip(r));
            }
        }
        c.json(changed.isEmpty() ? error("İşlem yapılacak kayıt bulunamadı.", "CORE404")
                : Json.obj("success", true, "data", changed.size() == 1 ? changed.get(0) : changed));
    }

    /** "yeni" true or a field name: the body, or each line of the body's list field so named, is a new record of "kayit". */
    @SuppressWarnings("unchecked")
    private void kayitEkle(Call c, Map<String, Object> spec) {
        Object alan = spec.get("yeni");
        List<Object> saved = new ArrayList<>();
        for (Object it : Boolean.TRUE.equals(alan) ? List.of(body(c)) : list(body(c).get(Query.str(alan))))
            if (it instanceof Map) saved.add(create(Query.str(spec.get("kayit")), (Map<String, Object>) it).get("data"));
        c.json(saved.isEmpty() ? error("Kaydedilecek bilgi gönderilmedi.", "CORE400") : Json.obj("success", true, "data", saved.size() == 1 ? saved.get(0) : saved));
    }

    /**
     * A new record; references sent as {id} are filled by "adlar" of the set's spec. With "sarmal":
     * field, the record comes in its getKayit form (e.g. {arizaBildirim:{…}}): the row is the wrapped
     * record and "_kayit" is what was sent, plus the lists the other rows' "_kayit" have, empty.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> sarmal(String entity, Map<String, Object> r) {
        Map<String, Object> spec = store.spec(entity);
        adlar(spec, r);
        if (!(r.get(Query.str(spec.get("sarmal"))) instanceof Map)) return r;
        Map<String, Object> ic = (Map<String, Object>) r.get(Query.str(spec.get("sarmal")));
        adlar(spec, ic);
        ic.putIfAbsent("etar", now());
        List<Map<String, Object>> rows = store.rows(entity);
        Object ornek = rows == null || rows.isEmpty() ? null : rows.get(0).get("_kayit");
        if (ornek instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) ornek).entrySet())
            if (e.getValue() instanceof List) r.putIfAbsent(e.getKey(), new ArrayList<>());
        Map<String, Object> row = (Map<String, Object>) Json.copy(ic);
        row.put("_kayit", r);
        return row;
    }

    /**
     * "adlar": {field: look-up or record set}: a reference sent as {id} gets the named record's fields;
     * "kopyala": {field: path}: a field taken from such a record (e.g. the price of the stock).
     */
    @SuppressWarnings("unchecked")
    private void adlar(Map<String, Object> spec, Map<String, Object> r) {
        if (spec.get("adlar") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("adlar")).entrySet()) {
            if (!(r.get(e.getKey()) instanceof Map)) continue;
            Map<String, Object> ref = (Map<String, Object>) r.get(e.getKey());
            List<Map<String, Object>> from = store.lookup(Query.str(e.getValue()));
            Map<String, Object> found = Store.byId(from != null ? from : store.rows(Query.str(e.getValue())), ref.get("id"));
            if (found != null) for (Map.Entry<String, Object> f : found.entrySet())
                if (!f.getKey().startsWith("_")) ref.putIfAbsent(f.getKey(), Json.copy(f.getValue()));
        }
        if (spec.get("kopyala") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("kopyala")).entrySet())
            if (Json.at(r, Query.str(e.getValue())) != null) r.putIfAbsent(e.getKey(), Json.copy(Json.at(r, Query.str(e.getValue()))));
    }

    /** "oturum": {property: path} on a record set: a list clause on property (e.g. "my tasks") means path = the session's user. */
    @SuppressWarnings("unchecked")
    private Query oturum(Call c, String set, Query q) {
        Object o = store.spec(set).get("oturum");
        if (o instanceof Map) for (Map<String, Object> cl : q.clauses) {
            Object path = ((Map<String, Object>) o).get(Query.str(cl.get("property")));
            if (path != null) { cl.put("property", path); cl.put("value", Json.at(c.user, "kullanici.id")); }
        }
        return q;
    }

    /**
     * A new record takes fields of the record it points to (data file section "baglar", per record set:
     * [{"alan": path of the id in the new record, "kayit": record set, "eslesen": field matched there
     * (default "id"), "kopya": {path in the new record: path in the found one}}]), as the server joins them.
     */
    @SuppressWarnings("unchecked")
    private void bagla(String entity, Map<String, Object> r) {
        for (Object o : list(store.section("baglar").get(entity))) {
            Map<String, Object> b = (Map<String, Object>) o;
            Object id = Json.at(r, Query.str(b.get("alan")));
            String field = b.get("eslesen") == null ? "id" : Query.str(b.get("eslesen"));
            List<Map<String, Object>> rows = store.rows(Query.str(b.get("kayit")));
            if (id == null || rows == null) continue;
            for (Map<String, Object> src : rows) {
                if (!Query.same(Json.at(src, field), id)) continue;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) b.get("kopya")).entrySet())
                    putPath(r, e.getKey(), Json.copy(Json.at(src, Query.str(e.getValue()))));
                break;
            }
        }
    }

    /**
     * A stock movement: each line of the body's list "satirlar" takes "azalt" {field: line path} off the
     * stock row of record set "stok" matched by "eslestir" {stock field: line path}, refused when the
     * stock is short; the lines, with "kopya" fields of their stock row, are kept in record set "kayit".
     */
    @SuppressWarnings("unchecked")
    private void stokHareketi(Call c, Map<String, Object> spec) {
        List<Object> lines = list(Json.at(body(c), Query.str(spec.get("satirlar"))));
        List<Map<String, Object>> stok = store.rowsOrNew(Query.str(spec.get("stok")));
        Map<String, Object> azalt = (Map<String, Object>) spec.get("azalt");
        List<Object> saved = new ArrayList<>();
        synchronized (store) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object o : lines) {
                Map<String, Object> row = null;
                for (Map<String, Object> s : stok) {
                    boolean ok = true;
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("eslestir")).entrySet())
                        ok &= Query.same(s.get(e.getKey()), Json.at(o, Query.str(e.getValue())));
                    if (ok) { row = s; break; }
                }
                if (row == null) { c.json(error("Depoda bu malzeme bulunmamaktadır.", "STK404")); return; }
                for (Map.Entry<String, Object> e : azalt.entrySet())
                    if (Double.parseDouble(Query.str(row.get(e.getKey()))) < Double.parseDouble(Query.str(Json.at(o, Query.str(e.getValue()))))) {
                        c.json(error("Depoda yeterli stok bulunmamaktadır.", "STK400"));
                        return;
                    }
                found.add(row);
            }
            for (int i = 0; i < lines.size(); i++) {
                Map<String, Object> line = (Map<String, Object>) Json.copy(lines.get(i)), row = found.get(i);
                for (Map.Entry<String, Object> e : azalt.entrySet())
                    row.put(e.getKey(), Math.round(Double.parseDouble(Query.str(row.get(e.getKey()))) - Double.parseDouble(Query.str(Json.at(line, Query.str(e.getValue()))))));
                if (spec.get("kopya") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("kopya")).entrySet())
                    putPath(line, e.getKey(), Json.copy(row.get(Query.str(e.getValue()))));
                line.put("id", store.newId());
                if (Query.str(line.get("tarih")).isEmpty()) line.put("tarih", now());
                store.rowsOrNew(Query.str(spec.get("kayit"))).add(line);
                saved.add(strip(line));
            }
        }
        c.json(Json.obj("success", true, "data", saved));
    }

    /** The object stored under key anywhere in rec whose id is id (e.g. klinik.birimSevk for a {birimSevk:{id}} piece). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> nested(Object rec, String key, Object id) {
        if (id == null || !(rec instanceof Map)) return null;
        for (Map.Entry<String, Object> e : ((Map<String, Object>) rec).entrySet()) {
            if (e.getKey().equals(key) && e.getValue() instanceof Map && Query.same(((Map<String, Object>) e.getValue()).get("id"), id))
                return (Map<String, Object>) e.getValue();
            Map<String, Object> m = nested(e.getValue(), key, id);
            if (m != null) return m;
        }
        return null;
    }

    /**
     * getKayit of an id the record set lacks, where the data file's "yedekler" name another set for it:
     * {"kayit": set, "alan": key}: that set's record is answered under the key (e.g. a polyclinic
     * referral's record as the "klinik" of Klinik/Klinik/getKayit).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> yedek(String entity, List<String> params) {
        Object spec = store.section("yedekler").get(entity);
        Map<String, Object> r = spec instanceof Map && !params.isEmpty()
                ? Store.byId(store.rows(Query.str(((Map<String, Object>) spec).get("kayit"))), params.get(0)) : null;
        if (r == null) return error("Kayıt bulunamadı.", "CORE404");
        return Json.obj("success", true, "data", Json.obj(Query.str(((Map<String, Object>) spec).get("alan")),
                strip(r.containsKey("_kayit") ? r.get("_kayit") : r)));
    }

    /**
     * A write action that makes new rows ("yeni"): each body item (or the body) becomes a row of the set
     * "kayit" (no set: the rows are only answered, e.g. a check), with {row field: source}; see value().
     * "sakla": row field that keeps the whole item with new ids (e.g. "_kayit", what getKayit hands out);
     * "tamamla": {key: list}: an object {id} under that key in the kept item gets that list's row.
     * "kosul": {path: value}: only items having these values make rows; "ayrica": [spec]: the items make
     * rows of these specs too (e.g. a consultation service the visit's consultation).
     */
    @SuppressWarnings("unchecked")
    private void yeni(Call c, Map<String, Object> spec, List<String> params) {
        List<Object> items = c.body instanceof List ? (List<Object>) c.body : c.body instanceof Map ? List.of(c.body)
                : params.isEmpty() ? List.of() : List.of(new LinkedHashMap<String, Object>());
        if (items.isEmpty()) { c.json(error("Kaydedilecek bilgi gönderilmedi.", "CORE400")); return; }
        String set = Query.str(spec.get("kayit")), sakla = Query.str(spec.get("sakla"));
        List<Object> out = new ArrayList<>();
        for (Object it : items) {
            Object item = Json.copy(it);
            if (spec.get("kosul") instanceof Map && !((Map<String, Object>) spec.get("kosul")).entrySet().stream()
                    .allMatch(e -> Query.same(Json.at(item, e.getKey()), e.getValue()))) continue;
            long id = store.newId();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            if (!sakla.isEmpty() && item instanceof Map) {
                newIds(item, id);
                for (Object v : ((Map<String, Object>) item).values()) if (v instanceof List) for (Object x : (List<Object>) v) newIds(x, store.newId());
                if (spec.get("tamamla") instanceof Map) tamamla(item, (Map<String, Object>) spec.get("tamamla"));
                row.put(sakla, item);
            }
            for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("yeni")).entrySet())
                putPath(row, e.getKey(), e.getValue() instanceof String ? value(c, (String) e.getValue(), item, params) : e.getValue());
            if (!set.isEmpty()) synchronized (store) { store.rowsOrNew(set).add(row); }
            out.add(strip(row));
        }
        for (Object o : list(spec.get("ayrica"))) yeni(c, (Map<String, Object>) o, params);
        c.json(Json.obj("success", true, "data", out));
    }

    /**
     * One source of a "yeni" field, alternatives split by "|" (the first that gives a value): a path in
     * the body item, "$simdi", "$kullanici", "$param" (first path parameter), "$metin" (the path after
     * it), or "@list:field=source:take", the take path of the row of a select list or record set whose
     * field equals the source.
     */
    private Object value(Call c, String src, Object item, List<String> params) {
        for (String alt : src.split("\\|")) {
            Object v;
            if (alt.equals("$simdi")) v = now();
            else if (alt.equals("$kullanici")) v = Json.at(c.user, "kullanici.kimlik.adiSoyadi");
            else if (alt.equals("$param")) v = params.isEmpty() ? null : params.get(0);
            else if (alt.equals("$metin")) v = params.size() > 1 ? String.join("/", params.subList(1, params.size())) : null;
            else if (alt.startsWith("@")) {
                String[] p = alt.substring(1).split(":");
                String[] m = p[1].split("=", 2);
                Object want = value(c, m[1], item, params);
                List<Map<String, Object>> rows = store.lookup(p[0]) != null ? store.lookup(p[0]) : store.rows(p[0]);
                v = null;
                if (rows != null && want != null) for (Map<String, Object> r : rows)
                    if (Query.same(Json.at(r, m[0]), want)) { v = p.length > 2 ? Json.at(r, p[2]) : r; break; }
            } else v = Json.at(item, alt);
            if (v != null && !Query.str(v).isEmpty()) return Json.copy(v);
        }
        return null;
    }

    /** Fills each object {id} kept under a key of "tamamla" with the row of that list having the id. */
    @SuppressWarnings("unchecked")
    private void tamamla(Object o, Map<String, Object> lists) {
        if (o instanceof List) for (Object x : (List<Object>) o) tamamla(x, lists);
        if (!(o instanceof Map)) return;
        for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
            Object list = lists.get(e.getKey());
            if (list != null && e.getValue() instanceof Map) {
                Map<String, Object> ref = (Map<String, Object>) e.getValue();
                List<Map<String, Object>> rows = store.lookup(Query.str(list)) != null ? store.lookup(Query.str(list)) : store.rows(Query.str(list));
                Map<String, Object> r = Store.byId(rows, ref.get("id"));
                if (r != null) for (Map.Entry<String, Object> f : r.entrySet()) ref.putIfAbsent(f.getKey(), Json.copy(f.getValue()));
            } else tamamla(e.getValue(), lists);
        }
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

    /** {"kayit": record set, "alan": field holding the base64 picture} of the record whose id is the path's first part. */
    private void image(Call c, Map<String, Object> spec, String id) {
        Map<String, Object> r = Store.byId(store.rows(Query.str(spec.get("kayit"))), id.split("/")[0]);
        String b64 = r == null ? "" : Query.str(r.get(Query.str(spec.get("alan"))));
        if (b64.isEmpty()) { c.json(error("Resim bulunamadı.", "CORE404")); return; }   // 200, no image: the app shows its icon
        c.out = java.util.Base64.getMimeDecoder().decode(b64);
        c.type = c.out.length > 1 && (c.out[0] & 0xFF) == 0xFF && (c.out[1] & 0xFF) == 0xD8 ? "image/jpeg" : "image/png";
    }

    /**
     * Personel/PersonelTakip/getBitisTarihi: the leave draft back with its end date (sureGun working days, one
     * when not given, from baslangicTarihi or else talepTarihi, the weekly holiday haftaTatiliGunu 1..7 =
     * Monday..Sunday not counted) and the day work resumes.
     */
    private void bitisTarihi(Call c) {
        @SuppressWarnings("unchecked")
        Map<String, Object> d = (Map<String, Object>) Json.copy(body(c));
        String key = Query.dateKey(d.get("baslangicTarihi"));
        if (key == null) key = Query.dateKey(d.get("talepTarihi"));
        if (key == null) { c.json(error("İzin başlangıç tarihini giriniz.", "CORE400")); return; }
        java.time.LocalDate start = java.time.LocalDate.parse(key.substring(0, 8), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        long days = Math.max(1, Query.toLong(d.get("sureGun")));
        long holiday = Query.toLong(d.get("haftaTatiliGunu"));
        java.time.LocalDate end = start, day = start;
        for (long n = 0; n < days; day = day.plusDays(1)) if (day.getDayOfWeek().getValue() != holiday) { n++; end = day; }
        java.time.LocalDate back = end.plusDays(1);
        while (back.getDayOfWeek().getValue() == holiday) back = back.plusDays(1);
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
        d.put("baslangicTarihi", start.format(f) + " 00:00:00");
        d.put("bitisTarihi", end.format(f) + " 23:59:59");
        d.put("iseBaslamaTarihi", back.format(f) + " 00:00:00");
        d.put("sureGun", days);
        d.put("aciklama", days + " gün izin: " + start.format(f) + " - " + end.format(f) + ", işe başlama " + back.format(f));
        c.json(Json.obj("success", true, "data", Json.obj("personelTakip", d)));
    }

    /**
     * Recete/ReceteWs/imzaliEreceteGirisLn/{user}/{password}/{receteId}: the signed prescription (the body) goes to
     * Medula with the Medula user checked as at its login; the prescription gets its e-prescription number, which
     * the reply gives at the end of sonucMesaji (sonucKodu REC_0030).
     */
    @SuppressWarnings("unchecked")
    private void imzaliRecete(Call c, List<String> params) {
        if (params.size() < 3 || store.user(params.get(0), params.get(1)) == null) { c.json(error("Medula kullanıcı adı veya şifre hatalı.", "REC401")); return; }
        Map<String, Object> r = Store.byId(store.rows("Recete/Recete"), params.get(2));
        if (r == null) { c.json(error("Reçete bulunamadı.", "CORE404")); return; }
        if (c.body == null) { c.json(error("İmzalı reçete gönderilmedi.", "REC400")); return; }
        String no = newKey().substring(0, 7).toUpperCase();
        synchronized (store) {
            r.put("receteNo", no);
            r.put("onay", 1);
            if (r.get("_kayit") instanceof Map) ((Map<String, Object>) r.get("_kayit")).put("ereceteNo", no);
        }
        c.json(Json.obj("success", true, "data", Json.obj("dvo", Json.obj("sonucKodu", "REC_0030",
                "sonucMesaji", "Reçete Medula'ya kaydedildi. E-reçete No: " + no))));
    }

    /** {"kayit": record set, "kok": root element}: the record whose id is the first path parameter, as XML text. */
    private void xml(Call c, Map<String, Object> spec, List<String> params) {
        Map<String, Object> r = Store.byId(store.rows(Query.str(spec.get("kayit"))), params.isEmpty() ? null : params.get(0));
        if (r == null) { c.json(error("Kayıt bulunamadı.", "CORE404")); return; }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        element(Query.str(spec.get("kok")), strip(r.containsKey("_kayit") ? r.get("_kayit") : r), x);
        c.type = "application/xml; charset=UTF-8";
        c.out = x.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** An object as an element of that name: fields as child elements, a list as repeated elements. */
    @SuppressWarnings("unchecked")
    private static void element(String name, Object o, StringBuilder x) {
        if (o instanceof List) { for (Object item : (List<Object>) o) element(name, item, x); return; }
        x.append('<').append(name).append('>');
        if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) element(e.getKey(), e.getValue(), x);
        else x.append(Query.str(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        x.append("</").append(name).append('>');
    }

    /**
     * Tibbi/SiviTakip/getGunlukSiviTakipList: the fluid records (Tibbi/SiviTakip) of each referral summed
     * per day and fluid kind — intake, output and their balance — then filtered and sorted as a list.
     */
    @SuppressWarnings("unchecked")
    private void gunlukSivi(Call c) {
        Map<String, Map<String, Object>> gunler = new LinkedHashMap<>();
        List<Map<String, Object>> rows = store.rows("Tibbi/SiviTakip");
        if (rows != null) synchronized (store) {
            for (Map<String, Object> r : rows) {
                String k = Query.dateKey(r.get("tarih"));
                if (k == null) continue;
                String gun = k.substring(6, 8) + "." + k.substring(4, 6) + "." + k.substring(0, 4);
                Map<String, Object> g = gunler.computeIfAbsent(Query.str(Json.at(r, "birimSevk.id")) + "|" + gun + "|" + Query.str(r.get("siviCinsi")),
                        x -> Json.obj("grup", gun, "tarih", gun + " 00:00:00", "siviCinsi", r.get("siviCinsi"), "gunlukAlinan", 0L,
                                "gunlukCikarilan", 0L, "gunlukBalans", 0L, "birimSevk", Json.copy(r.get("birimSevk"))));
                long alinan = (Long) g.get("gunlukAlinan") + Math.max(0, Query.toLong(r.get("aldigiSivi")));
                long cikan = (Long) g.get("gunlukCikarilan") + Math.max(0, Query.toLong(r.get("cikardigiSivi")));
                g.put("gunlukAlinan", alinan);
                g.put("gunlukCikarilan", cikan);
                g.put("gunlukBalans", alinan - cikan);
            }
        }
        c.json(strip(Query.from(c.query).apply(new ArrayList<>(gunler.values()))));
    }

    // ---------------------------------------------------------------- PDF replies

    /**
     * {"kayit": record set, "alan": field matched against the first path parameter, "baslik": title}.
     * Without "alan" the report holds every record the request's filter leaves (e.g. a treatment book).
     */
    private void pdf(Call c, Map<String, Object> spec, List<String> params) {
        List<Map<String, Object>> rows = store.rows(Query.str(spec.get("kayit")));
        List<Object> recs = new ArrayList<>();
        String field = Query.str(spec.get("alan"));
        if (rows != null && field.isEmpty()) recs = list(Query.from(c.query).apply(rows).get("data"));
        else if (rows != null) for (Map<String, Object> r : rows)
            if (params.isEmpty() || Query.same(Json.at(r, field), params.get(0))) { recs.add(r); break; }
        if (recs.isEmpty()) { c.json(error("Rapor bulunamadı.", "CORE404")); return; }
        List<String> lines = new ArrayList<>();
        lines.add(Query.str(spec.get("baslik")));
        for (int i = 0; i < recs.size(); i++) flatten(recs.size() > 1 ? "[" + (i + 1) + "]" : "", strip(recs.get(i)), lines);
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
     * {"yol": Java path with {param} holes, "filtre": {param: "property" or "property>=" / "property<=" /
     * "property~" (LIKE), or {"alan": property, value: value sent instead, null to drop the clause}},
     * "sabit": clauses always added, "yollar": {param: Java path taken instead when the action is sent that
     * parameter (one action serving two screens)}}.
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
        if (spec.get("yollar") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("yollar")).entrySet())
            if (c.query.containsKey(e.getKey())) path = Query.str(e.getValue());
        esle(c, spec);
        for (Map.Entry<String, String> e : c.query.entrySet()) path = path.replace("{" + e.getKey() + "}", e.getValue());
        List<Object> clauses = new ArrayList<>();
        if (spec.get("filtre") instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) spec.get("filtre")).entrySet()) {
            String[] when = e.getKey().split("[|=]");                    // "id|tumu=1": the parameter counts only when tumu is 1
            if (when.length == 3 && !when[2].equals(c.query.get(when[1]))) continue;
            String v = c.query.get(when[0]);
            if (v == null || v.trim().isEmpty() || v.trim().equals("-1") || v.trim().equals("null")) continue;     // -1: none picked (e.g. doktorid); null restricts nothing
            Object f = e.getValue();
            if (f instanceof Map && ((Map<String, Object>) f).containsKey(v.trim())) {
                if (((Map<String, Object>) f).get(v.trim()) == null) continue;
                v = Query.str(((Map<String, Object>) f).get(v.trim()));
            }
            String prop = Query.str(f instanceof Map ? ((Map<String, Object>) f).get("alan") : f), op = "=";
            if (prop.endsWith(">=") || prop.endsWith("<=")) { op = prop.substring(prop.length() - 2); prop = prop.substring(0, prop.length() - 2); }
            if (prop.endsWith("~")) { op = "LIKE"; prop = prop.substring(0, prop.length() - 1); }
            if (op.equals("<=") && Query.dateKey(v) != null && !v.trim().contains(" ")) v = v.trim() + " 23:59:59";
            clauses.add(Json.obj("property", prop, "value", v, "operator", op));
        }
        clauses.addAll(list(spec.get("sabit")));
        Map<String, String> q = new LinkedHashMap<>();
        q.put("filter", Json.write(clauses));
        if (c.query.containsKey("Bearer")) q.put("Bearer", c.query.get("Bearer"));
        c.query = q;
        java(c, path);
        if (spec.get("metin") != null && c.type.startsWith("application/json")) {     // a plain-text reply: one field of it
            Object v = Json.at(Json.parse(new String(c.out, StandardCharsets.UTF_8)), Query.str(spec.get("metin")));
            c.type = "text/plain; charset=UTF-8";
            c.out = Query.str(v).getBytes(StandardCharsets.UTF_8);
        }
    }
}
