// Stand-in for the unserved Mapbox bindgen runtime (com.mapbox.bindgen): how records compare float
// fields: equal values are equal (0.0 and -0.0 too), and two NaNs count as equal.
package com.mapbox.bindgen;

public final class PartialEq {
    private PartialEq() {}

    public static boolean compare(float a, float b) {
        return a == b || (Float.isNaN(a) && Float.isNaN(b));
    }
}
