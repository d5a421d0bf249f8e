// Stand-in for the unserved Mapbox Navigation native library (com.mapbox.navigator): an alternative
// route as the vendored SetRoutesResult record lists it. Its callers only hold, compare and print it,
// so it is a record without fields.
package com.mapbox.navigator;

import java.io.Serializable;

public final class RouteAlternative implements Serializable {
    @Override
    public boolean equals(Object o) {
        return o instanceof RouteAlternative;
    }

    @Override
    public int hashCode() {
        return RouteAlternative.class.hashCode();
    }

    @Override
    public String toString() {
        return "[]";
    }
}
