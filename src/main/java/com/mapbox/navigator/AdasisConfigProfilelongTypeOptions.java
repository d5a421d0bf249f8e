package com.mapbox.navigator;

import com.mapbox.bindgen.RecordUtils;
import com.mapbox.common.BaseMapboxInitializer;

import java.io.Serializable;
import java.util.Objects;

/**
 * Holder of adasis config profile long type options for ADASIS protocol.
 */
public class AdasisConfigProfilelongTypeOptions implements Serializable {
    static {
        // Runs once when the class is first loaded, so the native navigation library is
        // initialized before these options are used.
        BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
    }

    private final boolean lat;
    private final boolean lon;
    private final boolean trafficSign;

    /**
     * @param lat          whether latitude is included
     * @param lon          whether longitude is included
     * @param trafficSign  whether traffic signs are included
     */
    public AdasisConfigProfilelongTypeOptions(
            boolean lat,
            boolean lon,
            boolean trafficSign
    ) {
        this.lat = lat;
        this.lon = lon;
        this.trafficSign = trafficSign;
    }

    /**
     * Creates options with latitude and longitude included and traffic signs excluded.
     */
    public AdasisConfigProfilelongTypeOptions() {
        this.lat = true;
        this.lon = true;
        this.trafficSign = false;
    }

    /**
     * @return whether latitude is included
     */
    public boolean getLat() {
        return lat;
    }

    /**
     * @return whether longitude is included
     */
    public boolean getLon() {
        return lon;
    }

    /**
     * @return whether traffic signs are included
     */
    public boolean getTrafficSign() {
        return trafficSign;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Both objects have the same class at this point, so the cast cannot fail.
        AdasisConfigProfilelongTypeOptions that = (AdasisConfigProfilelongTypeOptions) o;
        // All three flags must match for equality; the order of checks only affects which mismatch
        // returns first.
        if (lat != that.lat) return false;
        if (lon != that.lon) return false;
        if (trafficSign != that.trafficSign) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances give equal hash
        // codes.
        return Objects.hash(
                lat,
                lon,
                trafficSign
        );
    }

    @Override
    public String toString() {
        // Gives "[lat: ..., lon: ..., trafficSign: ...]", with each value formatted by
        // RecordUtils.
        return
                "[" +
                        "lat: " + RecordUtils.fieldToString(lat) + ", " +
                        "lon: " + RecordUtils.fieldToString(lon) + ", " +
                        "trafficSign: " + RecordUtils.fieldToString(trafficSign) +
                "]";
    }
}
