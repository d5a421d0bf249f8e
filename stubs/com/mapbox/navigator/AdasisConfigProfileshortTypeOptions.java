// Stand-in for the unserved Mapbox Navigation native library (com.mapbox.navigator): the type options
// of "profile-short" ADASIS messages, which the vendored Profileshort record holds. Its callers only
// hold, compare and print it, so it is a record without fields.
package com.mapbox.navigator;

import java.io.Serializable;

public final class AdasisConfigProfileshortTypeOptions implements Serializable {
    @Override
    public boolean equals(Object o) {
        return o instanceof AdasisConfigProfileshortTypeOptions;
    }

    @Override
    public int hashCode() {
        return AdasisConfigProfileshortTypeOptions.class.hashCode();
    }

    @Override
    public String toString() {
        return "[]";
    }
}
