/*
 * Binds the maneuver layout, whose root must be a ConstraintLayout, to its lane guidance list,
 * main and sub maneuver containers, card, and upcoming maneuvers list. inflate creates the tree as
 * a standalone root, adds it to a parent only when asked, and binds the new root. bind looks up
 * the five children in turn and casts the root once all of them are found. A missing child makes
 * it throw a NullPointerException with that child's resource name. A root of another type makes it
 * throw ClassCastException.
 */
package com.mapbox.navigation.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.navigation.ui.components.R;
import com.mapbox.navigation.ui.components.maneuver.view.MapboxManeuversList;

public final class MapboxManeuverLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView laneGuidanceRecycler;

  @NonNull
  public final ConstraintLayout mainManeuverLayout;

  @NonNull
  public final CardView maneuver;

  @NonNull
  public final ConstraintLayout subManeuverLayout;

  @NonNull
  public final MapboxManeuversList upcomingManeuverRecycler;

  private MapboxManeuverLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView laneGuidanceRecycler, @NonNull ConstraintLayout mainManeuverLayout,
      @NonNull CardView maneuver, @NonNull ConstraintLayout subManeuverLayout,
      @NonNull MapboxManeuversList upcomingManeuverRecycler) {
    this.rootView = rootView;
    this.laneGuidanceRecycler = laneGuidanceRecycler;
    this.mainManeuverLayout = mainManeuverLayout;
    this.maneuver = maneuver;
    this.subManeuverLayout = subManeuverLayout;
    this.upcomingManeuverRecycler = upcomingManeuverRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxManeuverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that yields a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapboxManeuverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for the root here; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.mapbox_maneuver_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapboxManeuverLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The lookup order decides which id is reported. For example, if both maneuver and
    // upcomingManeuverRecycler are absent, the message names maneuver.
    missingId: {
      id = R.id.laneGuidanceRecycler;
      RecyclerView laneGuidanceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (laneGuidanceRecycler == null) {
        break missingId;
      }

      id = R.id.mainManeuverLayout;
      ConstraintLayout mainManeuverLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainManeuverLayout == null) {
        break missingId;
      }

      id = R.id.maneuver;
      CardView maneuver = ViewBindings.findChildViewById(rootView, id);
      if (maneuver == null) {
        break missingId;
      }

      id = R.id.subManeuverLayout;
      ConstraintLayout subManeuverLayout = ViewBindings.findChildViewById(rootView, id);
      if (subManeuverLayout == null) {
        break missingId;
      }

      id = R.id.upcomingManeuverRecycler;
      MapboxManeuversList upcomingManeuverRecycler = ViewBindings.findChildViewById(rootView, id);
      if (upcomingManeuverRecycler == null) {
        break missingId;
      }

      // The root is cast only after the children are found, so a missing child is reported before
      // a wrong root type would be.
      return new MapboxManeuverLayoutBinding((ConstraintLayout) rootView, laneGuidanceRecycler,
          mainManeuverLayout, maneuver, subManeuverLayout, upcomingManeuverRecycler);
    }
    // Only a break reaches here, and id names the first required view that lookup did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
