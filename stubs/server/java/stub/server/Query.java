// Stand-in for the hospital (HBYS) server: the list query of the Java API (filter / filterMap / sort /
// paging, as the app sends it, with the slips the app really makes tolerated).
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Query {
    /** Enum types whose filter values are counted from another base than the replies (data file "enumFiltre": type → shift). */
    static Map<String, Object> enumFiltre = Map.of();
    List<Map<String, Object>> clauses = new ArrayList<>();
    Object filterMap;
    List<Map<String, Object>> sort = new ArrayList<>();
    Integer page, start, limit;

    /** Builds the query from the decoded request parameters (first non-empty value of each name). */
    static Query from(Map<String, String> q) {
        Query r = new Query();
        String f = q.get("filter");
        if (f == null || f.trim().isEmpty()) f = q.get("");            // filter JSON sent without a name
        r.readFilter(f);
        String fm = q.get("filterMap");
        if (fm != null && !fm.trim().isEmpty()) r.filterMap = lenient(fm);
        if (q.containsKey("sort")) r.readSort(q.get("sort"));
        if (q.containsKey("page")) r.page = num(q.get("page"));
        if (q.containsKey("start")) r.start = num(q.get("start"));
        if (q.containsKey("limit")) r.limit = num(q.get("limit"));
        return r;
    }

    private static Integer num(String s) {
        try { return Integer.valueOf(s.trim()); } catch (Exception e) { return null; }
    }

    @SuppressWarnings("unchecked")
    private void readFilter(String f) {
        if (f == null) return;
        f = f.trim();
        int open = f.indexOf('[');
        if (open < 0) return;
        String rest = "";
        Object v = null;
        String text = f.substring(open).replaceFirst("^\\[\\s*,", "[");
        try {
            int[] end = new int[1];
            v = Json.parseFirst(text, end);
            rest = text.substring(end[0]);
        } catch (RuntimeException e) {
            for (String tail : new String[]{"]", "}]", "\"}]"}) {
                try { v = Json.parse(text + tail); break; } catch (RuntimeException ignored) { }
            }
        }
        if (v instanceof List) for (Object o : (List<Object>) v) if (o instanceof Map) clauses.add((Map<String, Object>) o);
        // "&page=…&sort=…" inside the encoded filter value, after the array
        for (String part : rest.split("&")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String k = part.substring(0, eq).trim(), val = part.substring(eq + 1);
            if (k.equals("sort")) readSort(val);
            else if (k.equals("page")) page = num(val);
            else if (k.equals("start")) start = num(val);
            else if (k.equals("limit")) limit = num(val);
        }
    }

    @SuppressWarnings("unchecked")
    private void readSort(String s) {
        Object v = lenient(s);
        if (v instanceof List) for (Object o : (List<Object>) v) if (o instanceof Map) sort.add((Map<String, Object>) o);
    }

    private static Object lenient(String s) {
        s = s.trim();
        try { return Json.parseFirst(s, new int[1]); } catch (RuntimeException e) { return null; }
    }

    /** Filters, sorts and pages rows; returns {count, total, data}. */
    Map<String, Object> apply(List<Map<String, Object>> rows) {
        List<Map<String, Object>> all = new ArrayList<>();
        Map<Object, String> paths = new LinkedHashMap<>();
        for (Map<String, Object> c : clauses) paths.put(c, resolve(rows, str(c.get("property"))));
        for (Map<String, Object> r : rows) if (matches(r, paths)) all.add(r);
        for (int i = sort.size() - 1; i >= 0; i--) {
            String p = resolve(rows, str(sort.get(i).get("property")));
            if (p == null) continue;
            Comparator<Map<String, Object>> cmp = (a, b) -> compare(Json.at(a, p), Json.at(b, p));
            if ("DESC".equalsIgnoreCase(str(sort.get(i).get("direction")))) cmp = cmp.reversed();
            all.sort(cmp);
        }
        int from = 0, n = all.size();
        if (limit != null && limit > 0) {
            from = start != null ? start : page != null ? (page - 1) * limit : 0;
            n = limit;
        }
        List<Object> data = new ArrayList<>();
        for (int i = Math.max(from, 0); i < all.size() && data.size() < n; i++) data.add(all.get(i));
        return Json.obj("success", true, "count", (long) all.size(), "total", (long) all.size(), "data", data);
    }

    /** The path a property names in these rows: as sent, else without its alias prefix; null if none. */
    static String resolve(List<Map<String, Object>> rows, String prop) {
        if (prop == null || prop.isEmpty()) return null;
        String[] tries = prop.contains(".") ? new String[]{prop, prop.substring(prop.indexOf('.') + 1)} : new String[]{prop};
        for (String t : tries) for (Map<String, Object> r : rows) if (Json.has(r, t)) return t;
        return null;
    }

    @SuppressWarnings("unchecked")
    private boolean matches(Map<String, Object> r, Map<Object, String> paths) {
        Map<Long, Boolean> byIndex = new LinkedHashMap<>();
        List<Boolean> free = new ArrayList<>();
        for (Map<String, Object> c : clauses) {
            Boolean ok = test(r, c, paths.get(c));
            Object idx = c.get("index");
            if (idx != null && filterMap != null) byIndex.put(toLong(idx), ok);
            else free.add(ok);
        }
        for (Boolean b : free) if (Boolean.FALSE.equals(b)) return false;
        if (filterMap == null) return true;
        List<Object> groups = filterMap instanceof List ? (List<Object>) filterMap : List.of(filterMap);
        java.util.Set<Long> used = new java.util.HashSet<>();
        for (Object g : groups) if (Boolean.FALSE.equals(group(g, byIndex, used))) return false;
        for (Map.Entry<Long, Boolean> e : byIndex.entrySet())
            if (!used.contains(e.getKey()) && Boolean.FALSE.equals(e.getValue())) return false;
        return true;
    }

    /** A filterMap group: AND/OR over its params (clause indexes) and sub-groups; null = unknown. */
    @SuppressWarnings("unchecked")
    private Boolean group(Object g, Map<Long, Boolean> byIndex, java.util.Set<Long> used) {
        if (!(g instanceof Map)) return null;
        Map<String, Object> m = (Map<String, Object>) g;
        boolean or = "OR".equalsIgnoreCase(str(m.get("parameterType")));
        List<Boolean> parts = new ArrayList<>();
        if (m.get("params") instanceof List) for (Object p : (List<Object>) m.get("params")) {
            Long i = toLong(p);
            used.add(i);
            parts.add(byIndex.get(i));
        }
        if (m.get("groups") instanceof List) for (Object sub : (List<Object>) m.get("groups")) parts.add(group(sub, byIndex, used));
        Boolean res = null;
        for (Boolean b : parts) {
            if (b == null) continue;
            res = res == null ? b : or ? (res || b) : (res && b);
        }
        return res;
    }

    /** One clause against one row; null when the clause names nothing in these rows (ignored). */
    @SuppressWarnings("unchecked")
    private static Boolean test(Map<String, Object> r, Map<String, Object> c, String path) {
        if (path == null) return null;
        Object have = Json.at(r, path);
        if (have instanceof Map && ((Map<String, Object>) have).containsKey("id")) have = ((Map<String, Object>) have).get("id");
        Object want = c.get("value");
        if ("date".equalsIgnoreCase(str(c.get("type"))) && dateKey(want) == null) return null;   // a date bound without a date
        Object shift = enumFiltre.get(str(c.get("type")));
        if (shift != null && "true".equals(str(c.get("isEnum"))) && toLong(want) >= 0) want = toLong(want) + toLong(shift);
        String op = str(c.get("operator")).trim().toUpperCase();
        boolean date = "date".equalsIgnoreCase(str(c.get("type"))) || dateKey(want) != null && dateKey(have) != null;
        if (op.equals("=") && dateKey(want) != null && (path.endsWith("baslangicTarihi") || path.endsWith("bitisTarihi"))) {
            // Klinik lists: start "=" d1 / end "=" d2 ask for the stays that overlap [d1, d2]
            boolean start = path.endsWith("baslangicTarihi");
            have = Json.at(r, path.substring(0, path.lastIndexOf(start ? "baslangicTarihi" : "bitisTarihi")) + (start ? "bitisTarihi" : "baslangicTarihi"));
            op = start ? ">=" : "<=";
        }
        if (path.endsWith("yatisDurumu") && same(want, 0)) return true;   // Klinik lists: yatış durumu 0 is "Tümü"
        switch (op) {
            case "!=":
            case "<>":
                return want == null ? have != null : !same(have, want);
            case "LIKE":
                String w = str(want).replace("%", "").toLowerCase(java.util.Locale.ROOT);
                return str(have).toLowerCase(java.util.Locale.ROOT).contains(w);
            case "IN":
                if (want instanceof List) {
                    for (Object o : (List<Object>) want) if (same(have, o)) return true;
                    return false;
                }
                return same(have, want);
            case ">=":
            case "<=":
            case ">":
            case "<":
                if (have == null || str(have).isEmpty()) return true;    // open-ended dates pass
                int k = compare(have, want);
                return op.equals(">=") ? k >= 0 : op.equals("<=") ? k <= 0 : op.equals(">") ? k > 0 : k < 0;
            default:                                           // "=", "_" and anything else
                if (want == null) return true;                 // a null value restricts nothing
                if (date && dateKey(have) != null && dateKey(want) != null)
                    return dateKey(have).substring(0, 8).equals(dateKey(want).substring(0, 8));
                return same(have, want);
        }
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        String x = str(a), y = str(b);
        if (x.equalsIgnoreCase(y)) return true;
        try { return Double.parseDouble(x) == Double.parseDouble(y); } catch (NumberFormatException e) { return false; }
    }

    /** Compares numbers as numbers, "dd.MM.yyyy HH:mm:ss" dates as dates, else text; nulls first. */
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        String x = str(a), y = str(b);
        String dx = dateKey(x), dy = dateKey(y);
        if (dx != null && dy != null) return dx.compareTo(dy);
        try { return Double.compare(Double.parseDouble(x), Double.parseDouble(y)); } catch (NumberFormatException e) {
            return x.compareToIgnoreCase(y);
        }
    }

    private static final java.util.regex.Pattern DATE = java.util.regex.Pattern.compile("(\\d{1,2})\\.(\\d{1,2})\\.(\\d{4})(.*)");

    /** "d.M.yyyy[ HH:mm[:ss]]" (day and month padded or not) as "yyyyMMddHHmmss", else null. */
    static String dateKey(Object o) {
        if (o == null) return null;
        String s = o.toString().trim();
        java.util.regex.Matcher m = DATE.matcher(s);
        if (!m.matches()) return null;                     // the app's pickers write d.M.yyyy, unpadded
        String t = (m.group(4).replaceAll("[^0-9]", "") + "000000").substring(0, 6);
        return m.group(3) + String.format("%02d%02d", Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1))) + t;
    }

    static String str(Object o) { return o == null ? "" : o.toString(); }

    static Long toLong(Object o) {
        try { return Long.valueOf(str(o).trim()); } catch (NumberFormatException e) { return -1L; }
    }
}
