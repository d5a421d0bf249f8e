/*
 * Wraps the list of route alternatives produced by setting routes, giving it value semantics
 * through equals, hashCode and toString over that one field.
 */
package com.mapbox.navigator;

import com.mapbox.bindgen.RecordUtils;
import com.mapbox.common.BaseMapboxInitializer;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Result of setting routes.
 */
public class SetRoutesResult implements Serializable {
  private final List<RouteAlternative> alternatives;

  static {
    BaseMapboxInitializer.init(MapboxNavigationNativeInitializerImpl.class);
  }

  /**
   * Default constructor.
   * @param alternatives list of alternatives.
   */
  public SetRoutesResult(List<RouteAlternative> alternatives) {
    // The list reference is stored as given, so later changes to the caller's list show through
    // getAlternatives, equals and hashCode.
    this.alternatives = alternatives;
  }

  /**
   * Returns the list of route alternatives.
   */
  public List<RouteAlternative> getAlternatives() {
    return alternatives;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SetRoutesResult result = (SetRoutesResult) o;
    // Objects.equals falls through to List.equals, which compares elements in order; two null
    // lists count as equal.
    if (!Objects.equals(alternatives, result.alternatives)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash follows the list's element hashes.
    return Objects.hash(alternatives);
  }

  @Override
  public String toString() {
    return "["
            + "alternatives: " + RecordUtils.fieldToString(alternatives)
            + "]";
  }
}
