/*
 * Holds typed references to the views of the activity_main layout: a ScrollView root and seventeen
 * TextViews. inflate builds the view tree and hands it to bind, which looks up each child by id in
 * a fixed order. bind either returns a binding holding all of them or throws, naming the first id
 * it could not find. The fields are final and set once in the private constructor, so a binding
 * always refers to one inflated tree.
 */
package com.wellelin.unitconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelin.unitconverter.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's root is kept private and exposed through getRoot with its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView angle;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView dataTransfer;

  @NonNull
  public final TextView density;

  @NonNull
  public final TextView energy;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final TextView fuel;

  @NonNull
  public final TextView length;

  /**
   * optionbtn is bound as a TextView like the other entries, so the layout must declare it as a
   * TextView or a subclass of one.
   */
  @NonNull
  public final TextView optionbtn;

  @NonNull
  public final TextView pressure;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView storage;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView volume;

  @NonNull
  public final TextView weight;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityMainBinding(@NonNull ScrollView rootView, @NonNull TextView angle,
      @NonNull TextView area, @NonNull TextView currency, @NonNull TextView dataTransfer,
      @NonNull TextView density, @NonNull TextView energy, @NonNull TextView frequency,
      @NonNull TextView fuel, @NonNull TextView length, @NonNull TextView optionbtn,
      @NonNull TextView pressure, @NonNull TextView speed, @NonNull TextView storage,
      @NonNull TextView temperature, @NonNull TextView time, @NonNull TextView volume,
      @NonNull TextView weight) {
    this.rootView = rootView;
    this.angle = angle;
    this.area = area;
    this.currency = currency;
    this.dataTransfer = dataTransfer;
    this.density = density;
    this.energy = energy;
    this.frequency = frequency;
    this.fuel = fuel;
    this.length = length;
    this.optionbtn = optionbtn;
    this.pressure = pressure;
    this.speed = speed;
    this.storage = storage;
    this.temperature = temperature;
    this.time = time;
    this.volume = volume;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached, and its layout attributes have no
    // container to build layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attachToRoot false, because inflating
    // with attachment would return the parent rather than the layout's root. Attaching is done by
    // hand below so that bind still receives the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.angle;
      TextView angle = ViewBindings.findChildViewById(rootView, id);
      if (angle == null) {
        break missingId;
      }

      id = R.id.area;
      TextView area = ViewBindings.findChildViewById(rootView, id);
      if (area == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.data_transfer;
      TextView dataTransfer = ViewBindings.findChildViewById(rootView, id);
      if (dataTransfer == null) {
        break missingId;
      }

      id = R.id.density;
      TextView density = ViewBindings.findChildViewById(rootView, id);
      if (density == null) {
        break missingId;
      }

      id = R.id.energy;
      TextView energy = ViewBindings.findChildViewById(rootView, id);
      if (energy == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.fuel;
      TextView fuel = ViewBindings.findChildViewById(rootView, id);
      if (fuel == null) {
        break missingId;
      }

      id = R.id.length;
      TextView length = ViewBindings.findChildViewById(rootView, id);
      if (length == null) {
        break missingId;
      }

      id = R.id.optionbtn;
      TextView optionbtn = ViewBindings.findChildViewById(rootView, id);
      if (optionbtn == null) {
        break missingId;
      }

      id = R.id.pressure;
      TextView pressure = ViewBindings.findChildViewById(rootView, id);
      if (pressure == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.storage;
      TextView storage = ViewBindings.findChildViewById(rootView, id);
      if (storage == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The root must be a ScrollView; on another root type this cast throws ClassCastException
      // even when every child is found.
      return new ActivityMainBinding((ScrollView) rootView, angle, area, currency, dataTransfer,
          density, energy, frequency, fuel, length, optionbtn, pressure, speed, storage,
          temperature, time, volume, weight);
    }
    // getResourceName gives the full package:type/entry name. For example, when the layout lacks
    // the weight view, the sixteen lookups before it succeed, id is left at R.id.weight and the
    // message ends with id/weight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
