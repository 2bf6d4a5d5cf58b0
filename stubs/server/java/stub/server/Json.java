// Stand-in for the hospital (HBYS) server: tiny JSON reader/writer of the server stand-in, JDK only
// (the server also runs in a plain JVM where org.json is not on the class path).
// Objects are LinkedHashMap<String,Object>, arrays ArrayList<Object>, numbers Long or Double.
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private final String s;
    int pos;

    private Json(String s, int pos) { this.s = s; this.pos = pos; }

    /** Parses a whole JSON text. */
    static Object parse(String text) {
        Json j = new Json(text, 0);
        Object v = j.value();
        j.ws();
        if (j.pos < text.length()) throw new IllegalArgumentException("trailing text at " + j.pos);
        return v;
    }

    /** Parses the first JSON value of text (the rest is left); pos[0] receives its end. */
    static Object parseFirst(String text, int[] end) {
        Json j = new Json(text, 0);
        Object v = j.value();
        end[0] = j.pos;
        return v;
    }

    private void ws() { while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++; }

    private IllegalArgumentException err(String m) { return new IllegalArgumentException(m + " at " + pos); }

    private Object value() {
        ws();
        if (pos >= s.length()) throw err("end of text");
        char c = s.charAt(pos);
        if (c == '{') {
            pos++;
            Map<String, Object> m = new LinkedHashMap<>();
            ws();
            if (peek('}')) return m;
            do {
                ws();
                String k = string();
                ws();
                expect(':');
                m.put(k, value());
                ws();
            } while (peek(','));
            expect('}');
            return m;
        }
        if (c == '[') {
            pos++;
            List<Object> l = new ArrayList<>();
            ws();
            if (peek(']')) return l;
            do { l.add(value()); ws(); } while (peek(','));
            expect(']');
            return l;
        }
        if (c == '"') return string();
        if (s.startsWith("true", pos)) { pos += 4; return Boolean.TRUE; }
        if (s.startsWith("false", pos)) { pos += 5; return Boolean.FALSE; }
        if (s.startsWith("null", pos)) { pos += 4; return null; }
        int st = pos;
        while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) pos++;
        if (st == pos) throw err("unexpected '" + c + "'");
        String n = s.substring(st, pos);
        try {
            return (n.contains(".") || n.contains("e") || n.contains("E")) ? (Object) Double.valueOf(n) : (Object) Long.valueOf(n);
        } catch (NumberFormatException e) { throw err("bad number"); }
    }

    private boolean peek(char c) {
        if (pos < s.length() && s.charAt(pos) == c) { pos++; return true; }
        return false;
    }

    private void expect(char c) { if (!peek(c)) throw err("expected '" + c + "'"); }

    private String string() {
        expect('"');
        StringBuilder b = new StringBuilder();
        while (true) {
            if (pos >= s.length()) throw err("open string");
            char c = s.charAt(pos++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(pos++);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16)); pos += 4; break;
                default: b.append(e);
            }
        }
    }

    static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static void write(StringBuilder b, Object v) {
        if (v == null) b.append("null");
        else if (v instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (!first) b.append(',');
                first = false;
                quote(b, e.getKey());
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            boolean first = true;
            for (Object o : (List<Object>) v) {
                if (!first) b.append(',');
                first = false;
                write(b, o);
            }
            b.append(']');
        } else if (v instanceof Number || v instanceof Boolean) b.append(v);
        else quote(b, v.toString());
    }

    private static void quote(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else if (c == '\t') b.append("\\t");
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }

    /** Value at a dotted path ("a.b.c") of a record, or null. */
    @SuppressWarnings("unchecked")
    static Object at(Object rec, String path) {
        Object cur = rec;
        for (String p : path.split("\\.")) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<String, Object>) cur).get(p);
        }
        return cur;
    }

    /** Whether the dotted path leads to a key of the record (the value may be null). */
    @SuppressWarnings("unchecked")
    static boolean has(Object rec, String path) {
        Object cur = rec;
        for (String p : path.split("\\.")) {
            if (!(cur instanceof Map) || !((Map<String, Object>) cur).containsKey(p)) return false;
            cur = ((Map<String, Object>) cur).get(p);
        }
        return true;
    }

    /** Deep copy (records handed out are copies, the store keeps its own). */
    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copy(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(copy(o));
            return l;
        }
        return v;
    }

    /** Merges src into dst: nested objects merge, everything else replaces. */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> dst, Map<String, Object> src) {
        for (Map.Entry<String, Object> e : src.entrySet()) {
            Object old = dst.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map && !other((Map<String, Object>) old, (Map<String, Object>) e.getValue()))
                merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            else dst.put(e.getKey(), copy(e.getValue()));
        }
    }

    /** Two objects with different ids are different objects: the new one replaces the old (e.g. another diet). */
    private static boolean other(Map<String, Object> a, Map<String, Object> b) {
        return a.get("id") != null && b.get("id") != null && !Query.same(a.get("id"), b.get("id"));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
