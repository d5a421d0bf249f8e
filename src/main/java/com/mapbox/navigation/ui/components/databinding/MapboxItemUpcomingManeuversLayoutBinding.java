/*
 * Wraps the upcoming maneuvers item layout, whose root must be a ConstraintLayout and which
 * exposes no child views. inflate builds the tree, optionally attaches it to a parent, and then
 * binds it. bind only null-checks and casts the root.
 */
package com.mapbox.navigation.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mapbox.navigation.ui.components.R;

public final class MapboxItemUpcomingManeuversLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MapboxItemUpcomingManeuversLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxItemUpcomingManeuversLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapboxItemUpcomingManeuversLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mapbox_item_upcoming_maneuvers_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapboxItemUpcomingManeuversLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups here, this check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new MapboxItemUpcomingManeuversLayoutBinding((ConstraintLayout) rootView);
  }
}
