/*
 * Binds the Mapbox extendable button layout, adding it to a given parent and holding its text
 * view, container and icon as final fields. inflate requires a non-null parent, attaches the
 * layout's views to it, and then binds that parent, so callers keep using their own view as the
 * root. bind also works alone on an already populated view. It returns a binding only when all
 * three children are found and otherwise throws a NullPointerException that names the missing id.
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

public final class MapboxExtendableButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView iconImage;

  private MapboxExtendableButtonLayoutBinding(@NonNull View rootView,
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
  public static MapboxExtendableButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks parent at runtime, since the annotation alone does not stop a null from reaching the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the views land in parent, bind's child lookups search parent's subtree for them.
    inflater.inflate(R.layout.mapbox_extendable_button_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MapboxExtendableButtonLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The labeled block acts as a single exit for every missing view. A break skips the return and
    // falls through to the shared error path with id already set.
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

      // The constructor is private, so this line and its counterparts are the only way to create a
      // binding with fully resolved fields.
      return new MapboxExtendableButtonLayoutBinding(rootView, buttonText, container, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
