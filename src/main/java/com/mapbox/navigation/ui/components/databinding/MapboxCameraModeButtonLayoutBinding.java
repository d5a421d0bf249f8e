/*
 * Binds the camera mode button layout to its text view, constraint container and icon image after
 * inflating it into a parent the caller supplies. The root of the binding is that parent, because
 * inflate merges the layout's views into it and then calls bind on it. bind searches under the
 * given view for each required id in turn. It stops at the first absent one and throws with that
 * id's resource name.
 */
package com.mapbox.navigation.ui.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.navigation.ui.components.R;

public final class MapboxCameraModeButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView iconImage;

  private MapboxCameraModeButtonLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatTextView buttonText, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.container = container;
    this.iconImage = iconImage;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapboxCameraModeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the argument name when parent is null, instead of letting inflation or the
    // lookups fail with a less direct error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent as part of inflation, so no separate addView step follows.
    inflater.inflate(R.layout.mapbox_camera_mode_button_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MapboxCameraModeButtonLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The lookup order is buttonText, container, iconImage. If several views are absent, only the
    // first in this order is reported.
    missingId: {
      id = R.id.buttonText;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new MapboxCameraModeButtonLayoutBinding(rootView, buttonText, container, iconImage);
    }
    // Only reached by a break, and id still holds the last id assigned, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
