// Stand-in for the unserved Mapbox bindgen runtime (com.mapbox.bindgen): how a record's toString
// writes one field (its value's text; a list as [a, b]; null as "null").
package com.mapbox.bindgen;

public final class RecordUtils {
    private RecordUtils() {}

    public static String fieldToString(Object field) {
        return String.valueOf(field);
    }
}
