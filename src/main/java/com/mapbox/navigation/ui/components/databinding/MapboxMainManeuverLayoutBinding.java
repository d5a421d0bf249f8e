/*
 * Inflates the main maneuver layout into a caller-provided parent and exposes its guideline, turn
 * icon, primary and secondary text, and step distance views. inflate attaches the layout's views
 * to parent and binds parent, so the binding's root is the caller's view. bind resolves the five
 * children in a fixed order, each by id under the root. It builds the binding only if every one is
 * present, and otherwise throws with the resource name of the first one it could not find. No
 * field can be null after construction.
 */
package com.mapbox.navigation.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.navigation.ui.components.R;
import com.mapbox.navigation.ui.components.maneuver.view.MapboxPrimaryManeuver;
import com.mapbox.navigation.ui.components.maneuver.view.MapboxSecondaryManeuver;
import com.mapbox.navigation.ui.components.maneuver.view.MapboxStepDistance;
import com.mapbox.navigation.ui.components.maneuver.view.MapboxTurnIconManeuver;

public final class MapboxMainManeuverLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline mainManeuverGuideline;

  @NonNull
  public final MapboxTurnIconManeuver maneuverIcon;

  @NonNull
  public final MapboxPrimaryManeuver primaryManeuverText;

  @NonNull
  public final MapboxSecondaryManeuver secondaryManeuverText;

  @NonNull
  public final MapboxStepDistance stepDistance;

  private MapboxMainManeuverLayoutBinding(@NonNull View rootView,
      @NonNull Guideline mainManeuverGuideline, @NonNull MapboxTurnIconManeuver maneuverIcon,
      @NonNull MapboxPrimaryManeuver primaryManeuverText,
      @NonNull MapboxSecondaryManeuver secondaryManeuverText,
      @NonNull MapboxStepDistance stepDistance) {
    this.rootView = rootView;
    this.mainManeuverGuideline = mainManeuverGuideline;
    this.maneuverIcon = maneuverIcon;
    this.primaryManeuverText = primaryManeuverText;
    this.secondaryManeuverText = secondaryManeuverText;
    this.stepDistance = stepDistance;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxMainManeuverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, and bind then finds them under parent by id.
    inflater.inflate(R.layout.mapbox_main_maneuver_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MapboxMainManeuverLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // If more than one view is missing, the error names the earliest in this order: the guideline,
    // then the icon, the primary text, the secondary text and the step distance. For example, if
    // only secondaryManeuverText and stepDistance are missing, id is R.id.secondaryManeuverText at
    // the throw.
    missingId: {
      // The guideline is required like the visible views, so a layout without it also fails to
      // bind.
      id = R.id.mainManeuverGuideline;
      Guideline mainManeuverGuideline = ViewBindings.findChildViewById(rootView, id);
      if (mainManeuverGuideline == null) {
        break missingId;
      }

      id = R.id.maneuverIcon;
      MapboxTurnIconManeuver maneuverIcon = ViewBindings.findChildViewById(rootView, id);
      if (maneuverIcon == null) {
        break missingId;
      }

      id = R.id.primaryManeuverText;
      MapboxPrimaryManeuver primaryManeuverText = ViewBindings.findChildViewById(rootView, id);
      if (primaryManeuverText == null) {
        break missingId;
      }

      id = R.id.secondaryManeuverText;
      MapboxSecondaryManeuver secondaryManeuverText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryManeuverText == null) {
        break missingId;
      }

      id = R.id.stepDistance;
      MapboxStepDistance stepDistance = ViewBindings.findChildViewById(rootView, id);
      if (stepDistance == null) {
        break missingId;
      }

      // All five lookups succeeded at this point, so each argument is non-null.
      return new MapboxMainManeuverLayoutBinding(rootView, mainManeuverGuideline, maneuverIcon,
          primaryManeuverText, secondaryManeuverText, stepDistance);
    }
    // id holds the last value assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
