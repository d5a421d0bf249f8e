package com.mapbox.navigator;

import com.mapbox.bindgen.RecordUtils;
import com.mapbox.common.BaseMapboxInitializer;

import java.io.Serializable;
import java.util.Objects;

/**
 * Holder of adasis config message options for ADASIS protocol.
 */
public class AdasisConfigMessageOptions implements Serializable {
    static {
        // Runs once when the class is first loaded, so the native navigation library is
        // initialized before any instance is built or passed on.
        BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
    }

    private final boolean enable;
    /**
     * Stored as given; no range check is made, so zero or negative radii are kept as is.
     */
    private final int radiusMeters;

    /**
     * @param enable        enables or disables the message
     * @param radiusMeters  radius in meters
     */
    public AdasisConfigMessageOptions(
            boolean enable,
            int radiusMeters
    ) {
        this.enable = enable;
        this.radiusMeters = radiusMeters;
    }

    /**
     * Creates options with the message enabled and a radius of 2000 meters.
     */
    public AdasisConfigMessageOptions() {
        this.enable = true;
        this.radiusMeters = 2000;
    }

    /**
     * @return whether the message is enabled
     */
    public boolean getEnable() {
        return enable;
    }

    /**
     * @return radius in meters
     */
    public int getRadiusMeters() {
        return radiusMeters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdasisConfigMessageOptions that = (AdasisConfigMessageOptions) o;
        // Equality uses only the two fields and requires the exact same class, so a subclass
        // instance never equals a base instance.
        if (enable != that.enable) return false;
        if (radiusMeters != that.radiusMeters) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping equal options in the same hash
        // bucket.
        return Objects.hash(
                enable,
                radiusMeters
        );
    }

    @Override
    public String toString() {
        return
                "[" +
                        "enable: " + RecordUtils.fieldToString(enable) + ", " +
                        "radiusMeters: " + RecordUtils.fieldToString(radiusMeters) +
                "]";
    }
}
