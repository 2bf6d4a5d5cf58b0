// Stand-in for the hospital (HBYS) server: the in-memory records, seeded from hbys-data.json on the
// class path (made-up people only). Every request sees and changes the same store.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class Store {
    final Map<String, Object> root;
    private long nextId = 900000;

    @SuppressWarnings("unchecked")
    Store() {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("hbys-data.json")) {
            if (in == null) throw new IllegalStateException("hbys-data.json not on the class path");
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            root = (Map<String, Object>) gunler(Json.parse(b.toString(StandardCharsets.UTF_8)));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final java.util.regex.Pattern GUN = java.util.regex.Pattern.compile("\\$bugun([+-]\\d+)?(.*)");

    /** Seed dates relative to the day the server starts: "$bugun 09:30:00", "$bugun-3 10:00:00" (3 days ago). */
    @SuppressWarnings("unchecked")
    private static Object gunler(Object o) {
        if (o instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) e.setValue(gunler(e.getValue()));
        else if (o instanceof List) ((List<Object>) o).replaceAll(Store::gunler);
        else if (o instanceof String) {
            java.util.regex.Matcher m = GUN.matcher((String) o);
            if (!m.matches()) return o;
            java.time.LocalDate d = java.time.LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1)));
            return d.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")) + m.group(2);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> section(String name) {
        Object o = root.get(name);
        return o instanceof Map ? (Map<String, Object>) o : Map.of();
    }

    synchronized long newId() { return nextId++; }

    /** Rows of a record set ("Modul/Varlik" or "Modul/Varlik/action"), null if the data has none. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> rows(String key) {
        Object o = section("kayitlar").get(ayni(key));
        if (o instanceof Map) o = ((Map<String, Object>) o).get("satirlar");
        return o instanceof List ? (List<Map<String, Object>>) o : null;
    }

    /** A record set given as {"ayni": other set} has that set's rows under its own action (e.g. a list and its detail list). */
    @SuppressWarnings("unchecked")
    private String ayni(String key) {
        Object o = section("kayitlar").get(key);
        return o instanceof Map && ((Map<String, Object>) o).get("ayni") != null ? String.valueOf(((Map<String, Object>) o).get("ayni")) : key;
    }

    /** The spec of a record set that is an object ({"parametreler":[…], "tek":bool, "satirlar":[…]}). */
    @SuppressWarnings("unchecked")
    Map<String, Object> spec(String key) {
        Object o = section("kayitlar").get(key);
        return o instanceof Map ? (Map<String, Object>) o : Map.of();
    }

    boolean known(String key) { return section("kayitlar").containsKey(key); }

    /** Whether some record set lives under the entity path given (e.g. "Hemsire/Nanda/NandaHemsireBakimPlani"). */
    boolean entity(String path) {
        for (String k : section("kayitlar").keySet()) if (k.equals(path) || k.startsWith(path + "/")) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> rowsOrNew(String key) {
        List<Map<String, Object>> l = rows(key);
        if (l == null) {
            l = new ArrayList<>();
            ((Map<String, Object>) root.computeIfAbsent("kayitlar", k -> new java.util.LinkedHashMap<>())).put(key, l);
        }
        return l;
    }

    static Map<String, Object> byId(List<Map<String, Object>> rows, Object id) {
        if (rows == null || id == null) return null;
        for (Map<String, Object> r : rows) if (Query.same(r.get("id"), id)) return r;
        return null;
    }

    synchronized boolean delete(String key, Object id) {
        List<Map<String, Object>> l = rows(key);
        if (l == null) return false;
        for (Iterator<Map<String, Object>> it = l.iterator(); it.hasNext(); ) {
            if (Query.same(it.next().get("id"), id)) { it.remove(); return true; }
        }
        return false;
    }

    /** The user record with this name and a password check; null when either is wrong. */
    @SuppressWarnings("unchecked")
    Map<String, Object> user(String name, String password) {
        Object l = root.get("kullanicilar");
        if (!(l instanceof List)) return null;
        for (Object o : (List<Object>) l) {
            Map<String, Object> u = (Map<String, Object>) o;
            if (Query.str(u.get("kullaniciAdi")).equals(name) && Query.str(u.get("sifre")).equals(password)) return u;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> lookup(String name) {
        Object o = section("selectList").get(name);
        return o instanceof List ? (List<Map<String, Object>>) o : null;
    }
}
