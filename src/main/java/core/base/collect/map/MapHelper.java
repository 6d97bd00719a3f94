package core.base.collect.map;

import java.util.HashMap;

/**
 * Builds request maps.
 */
public class MapHelper {

    /**
     * A new map holding the one key and value.
     */
    public static HashMap<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
