package com.mapbox.navigator;

import java.util.List;

/**
 * Settings that can be changed after creation; each setter pairs with a getter of the same name,
 * and the boxed Float lets the avoid-maneuver interval be null.
 */
public interface MutableNavigatorSettings {

  /**
   Get user languages.
   */
  public List<String> userLanguages();

  /**
   User languages represented in IETF BCP47 format.
   @param languages The language tag strings.
   */
  void setUserLanguages(List<String> languages);

  /**
   Represents the time interval, from the current vehicle position, where additional maneuvers must be avoided.
   */

  void setAvoidManeuverSeconds(Float avoidManeuverSeconds);

  /**
   Get avoid maneuver time-interval in seconds.
   */
  Float avoidManeuverSeconds();
}
