/*
 * Holds a single lane guidance view from a layout whose root must be a LinearLayout. inflate
 * creates the layout as a standalone view tree, optionally adds it to a parent, and then binds
 * that new root. bind casts the root and requires one child with the lane guidance id, throwing
 * with the id's resource name if it is absent. getRoot returns the LinearLayout itself, not a
 * parent.
 */
package com.mapbox.navigation.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.navigation.ui.components.R;
import com.mapbox.navigation.ui.components.maneuver.view.MapboxLaneGuidance;

public final class MapboxItemLaneGuidanceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapboxLaneGuidance itemLaneGuidance;

  private MapboxItemLaneGuidanceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MapboxLaneGuidance itemLaneGuidance) {
    this.rootView = rootView;
    this.itemLaneGuidance = itemLaneGuidance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxItemLaneGuidanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflated root gets no layout params from any parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapboxItemLaneGuidanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params for the root while leaving the
    // attach decision to the next step.
    View root = inflater.inflate(R.layout.mapbox_item_lane_guidance_layout, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent. A call with a null parent and attachToParent true fails
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapboxItemLaneGuidanceLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemLaneGuidance;
      MapboxLaneGuidance itemLaneGuidance = ViewBindings.findChildViewById(rootView, id);
      if (itemLaneGuidance == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout. Any other view type throws
      // ClassCastException.
      return new MapboxItemLaneGuidanceLayoutBinding((LinearLayout) rootView, itemLaneGuidance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
