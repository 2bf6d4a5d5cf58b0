// Stand-in for part of the vendored e-signature library (tr.gov.norverix...; the class is absent from the vendored tree):
// a map that keeps every value put under a key. Written from its name; its callers only read its counter.
package tr.gov.norverix.uekae.esya.api.infra.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HashMultiMap<K, V> {
    /** Counter the library's classes read (never set for a decision here). */
    public static int counter;

    private final Map<K, List<V>> map = new HashMap<>();

    public void put(K aKey, V aValue) {
        map.computeIfAbsent(aKey, k -> new ArrayList<>()).add(aValue);
    }

    public List<V> get(K aKey) {
        return map.getOrDefault(aKey, new ArrayList<>());
    }
}
