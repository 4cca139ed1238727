// Stand-in for the Kotlin runtime's map helpers (shrunk name F1.u_2): a copy of a map that keeps its order.
package F1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class u_2 {
    public static <K, V> Map<K, V> H(Map<K, V> map) {
        return new LinkedHashMap<>(map);
    }
}
