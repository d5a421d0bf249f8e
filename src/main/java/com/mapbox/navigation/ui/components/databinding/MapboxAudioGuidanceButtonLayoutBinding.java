/*
 * Binds the audio guidance button layout, inflated into the caller's parent, to its text,
 * container and icon views. inflate attaches the layout to parent and binds parent itself, so the
 * binding's root is the view the caller passed in. bind looks up the three views in a fixed order.
 * It either returns a binding that holds all of them or throws a NullPointerException naming the
 * first one it could not find, so no field is ever left null.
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

public final class MapboxAudioGuidanceButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView iconImage;

  private MapboxAudioGuidanceButtonLayoutBinding(@NonNull View rootView,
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
  public static MapboxAudioGuidanceButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with "parent" as the message, despite the annotation, because
    // the inflated views would have nowhere to attach and bind would then be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.mapbox_audio_guidance_button_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MapboxAudioGuidanceButtonLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each id is assigned before its lookup, so a break leaves id pointing at the view that was
    // not found. For example, if buttonText and container exist but iconImage does not, id is
    // R.id.iconImage when control reaches the throw.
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

      // Reached only when all three lookups succeeded, so every field the constructor stores is
      // non-null.
      return new MapboxAudioGuidanceButtonLayoutBinding(rootView, buttonText, container, iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
