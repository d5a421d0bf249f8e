/*
 * Holds the message options and type options for "profile-short" in two final fields set by the
 * constructor and returned by the getters. Equality, hashing and the text form are all derived
 * from the same two fields, so the object behaves as a value. The static block ties class loading
 * to the native initializer before any instance can be built.
 */
package com.mapbox.navigator;

import com.mapbox.bindgen.RecordUtils;
import com.mapbox.common.BaseMapboxInitializer;

import java.io.Serializable;
import java.util.Objects;

/**
 * Configuration of the "profile-short" messages: message options and type options.
 */

public class Profileshort implements Serializable {
  private final AdasisConfigMessageOptions options;
  private final AdasisConfigProfileshortTypeOptions types;

  static {
    // Runs once when the class loads, so native initialization happens before the constructor or
    // any getter is used.
    BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
  }

  /**
   * Default constructor.
   * @param options message options for "profile-short".
   * @param types type options for "profile-short".
   */
  public Profileshort(AdasisConfigMessageOptions options,
                      AdasisConfigProfileshortTypeOptions types) {
    // There is no null check; null fields are stored as given and are handled by Objects.equals
    // and Objects.hash below.
    this.options = options;
    this.types = types;
  }

  /**
   * Message options for "profile-short".
   */
  public AdasisConfigMessageOptions getOptions() {
    return options;
  }
  /**
   * Type options for "profile-short".
   */
  public AdasisConfigProfileshortTypeOptions getTypes() {
    return types;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // Profileshort.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Profileshort profileshort = (Profileshort) o;
    if (!Objects.equals(options, profileshort.options)) {
      return false;
    }
    if (!Objects.equals(types, profileshort.types)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always give equal hashes.
    return Objects.hash(options, types);
  }

  @Override
  public String toString() {
    return "[" + "options: " + RecordUtils.fieldToString(options) + ", " + "types: " + RecordUtils.fieldToString(types) + "]";
  }
}
