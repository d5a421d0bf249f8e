package com.mapbox.navigator;

import com.mapbox.bindgen.PartialEq;
import com.mapbox.bindgen.RecordUtils;
import com.mapbox.common.BaseMapboxInitializer;

import java.io.Serializable;
import java.util.Objects;

/**
 Represent raw position data such as speed, location, and altitude.
 */
public class RawGnssLocation implements Serializable {
  //altitude (meters above the WGS 84 reference ellipsoid)
  private final float altitude;
  //heading in degrees
  private final float bearing;
  //speed in meters per second
  private final float speed;
  //latitude in degrees
  private final float latitude;
  //longitude in degrees
  private final float longitude;
  /**
   * The accuracy fields have no inline unit comment; per the constructor, bearing accuracy is in
   * degrees, speed in meters per second, and horizontal and vertical in meters.
   */
  private final float bearingAccuracy;
  private final float speedAccuracy;
  private final float horizontalAccuracy;
  private final float verticalAccuracy;

  static {
    // Loads the native navigation initializer when the class is first used, before any location is
    // built.
    BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
  }

  /**
   * @param altitude          altitude (meters above the WGS 84 reference ellipsoid).
   * @param bearing           heading in degrees.
   * @param speed             speed in meters per second.
   * @param latitude          latitude in degrees.
   * @param longitude         longitude in degrees.
   * @param bearingAccuracy   direction accuracy in degrees.
   * @param speedAccuracy     speed accuracy in meters per second.
   * @param horizontalAccuracy horizontal accuracy in meters.
   * @param verticalAccuracy  vertical accuracy in meters.
   */
  public RawGnssLocation(float altitude,
                         float bearing,
                         float speed,
                         float latitude,
                         float longitude,
                         float bearingAccuracy,
                         float speedAccuracy,
                         float horizontalAccuracy,
                         float verticalAccuracy) {
    this.altitude = altitude;
    this.bearing = bearing;
    this.speed = speed;
    this.latitude = latitude;
    this.longitude = longitude;
    this.bearingAccuracy = bearingAccuracy;
    this.speedAccuracy = speedAccuracy;
    this.horizontalAccuracy = horizontalAccuracy;
    this.verticalAccuracy = verticalAccuracy;
  }

  /**
   * altitude (meters above the WGS 84 reference ellipsoid).
   */
  public float getAltitude() {
    return altitude;
  }
  /**
   * heading in degrees.
   */
  public float getBearing() {
    return bearing;
  }
  /**
   * speed in meters per second.
   */
  public float getSpeed() {
    return speed;
  }
  /**
   * latitude in degrees.
   */
  public float getLatitude() {
    return latitude;
  }
  /**
   * longitude in degrees.
   */
  public float getLongitude() {
    return longitude;
  }
  /**
   * direction accuracy in degrees.
   */
  public float getBearingAccuracy() {
    return bearingAccuracy;
  }
  /**
   * speed accuracy in meters per second.
   */
  public float getSpeedAccuracy() {
    return speedAccuracy;
  }
  /**
   * horizontal accuracy in meters.
   */
  public float getHorizontalAccuracy() {
    return horizontalAccuracy;
  }
  /**
   * vertical accuracy in meters.
   */
  public float getVerticalAccuracy() {
    return verticalAccuracy;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RawGnssLocation location = (RawGnssLocation) o;
    // Floats are compared with PartialEq.compare instead of ==, so NaN handling and signed zero
    // follow that helper rather than primitive comparison.
    if (!PartialEq.compare(altitude, location.altitude)) {
      return false;
    }
    if (!PartialEq.compare(bearing, location.bearing)) {
      return false;
    }
    if (!PartialEq.compare(speed, location.speed)) {
      return false;
    }
    if (!PartialEq.compare(latitude, location.latitude)) {
      return false;
    }
    if (!PartialEq.compare(longitude, location.longitude)) {
      return false;
    }
    if (!PartialEq.compare(bearingAccuracy, location.bearingAccuracy)) {
      return false;
    }
    if (!PartialEq.compare(speedAccuracy, location.speedAccuracy)) {
      return false;
    }
    if (!PartialEq.compare(horizontalAccuracy, location.horizontalAccuracy)) {
      return false;
    }
    if (!PartialEq.compare(verticalAccuracy, location.verticalAccuracy)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Objects.hash boxes each float and uses Float.hashCode, which treats 0.0f and -0.0f as
    // different and all NaNs as one value; if PartialEq.compare differs on those cases, equal
    // records may hash differently.
    return Objects.hash(altitude, bearing, speed, latitude, longitude, bearingAccuracy, speedAccuracy, horizontalAccuracy, verticalAccuracy);
  }

  @Override
  public String toString() {
    // Each field goes through RecordUtils.fieldToString, giving the bracketed "[name: value, ...]"
    // form shared by the other records.
    return "["
            + "altitude: " + RecordUtils.fieldToString(altitude)
            + ", bearing: " + RecordUtils.fieldToString(bearing)
            + ", speed: " + RecordUtils.fieldToString(speed)
            + ", latitude: " + RecordUtils.fieldToString(latitude)
            + ", longitude: " + RecordUtils.fieldToString(longitude)
            + ", bearingAccuracy: " + RecordUtils.fieldToString(bearingAccuracy)
            + ", speedAccuracy: " + RecordUtils.fieldToString(speedAccuracy)
            + ", horizontalAccuracy: " + RecordUtils.fieldToString(horizontalAccuracy)
            + ", verticalAccuracy: " + RecordUtils.fieldToString(verticalAccuracy)
            + "]";
  }
}
