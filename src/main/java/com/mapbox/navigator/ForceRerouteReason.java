/*
 * Lists the causes for forcing a reroute, each coded by its declaration position.
 */
package com.mapbox.navigator;

/**
 * Reason for force reroute
 */
public enum ForceRerouteReason {
  DEVIATION,
  CLOSURE,
  INSUFFICIENT_CHARGE,
  PARAMETERS_CHANGE,
  ROUTE_INVALIDATED;

  /**
   * Reordering or inserting constants shifts these ordinal-based codes.
   */
  private int getValue() {
    return this.ordinal();
  }
}
