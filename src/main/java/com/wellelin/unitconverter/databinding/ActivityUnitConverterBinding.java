/*
 * Holds typed references to the views of the activity_unit_converter layout: a LinearLayout root,
 * the backbtn and title TextViews and the fragmentConvert FrameLayout. inflate builds the tree and
 * passes it to bind. bind finds the three children in order and either returns the binding or
 * throws, naming the first missing id.
 */
package com.wellelin.unitconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelin.unitconverter.R;

public final class ActivityUnitConverterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backbtn;

  @NonNull
  public final FrameLayout fragmentConvert;

  @NonNull
  public final TextView title;

  private ActivityUnitConverterBinding(@NonNull LinearLayout rootView, @NonNull TextView backbtn,
      @NonNull FrameLayout fragmentConvert, @NonNull TextView title) {
    this.rootView = rootView;
    this.backbtn = backbtn;
    this.fragmentConvert = fragmentConvert;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns this layout's root, not the parent;
    // attaching happens below when asked for.
    View root = inflater.inflate(R.layout.activity_unit_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitConverterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the error path after the block reports the view that
      // was missing, such as the title id when only title is absent.
      id = R.id.backbtn;
      TextView backbtn = ViewBindings.findChildViewById(rootView, id);
      if (backbtn == null) {
        break missingId;
      }

      id = R.id.fragment_convert;
      FrameLayout fragmentConvert = ViewBindings.findChildViewById(rootView, id);
      if (fragmentConvert == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityUnitConverterBinding((LinearLayout) rootView, backbtn, fragmentConvert,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
