/*
 * Wraps the fragment_length layout as a view binding holding the two spinners, the input and
 * output edit fields, the convert text view, the label text views and a LinearLayout, all found
 * under a FrameLayout root. inflate creates the view tree, optionally adds it to a parent, then
 * defers to bind. bind is the only path that builds an instance and fills every field. It either
 * finds all eleven child views or throws before any object exists, so callers never see a binding
 * with a null field.
 */
package com.wellelin.unitconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelin.unitconverter.R;

public final class FragmentLengthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView convertButton;

  @NonNull
  public final Spinner fromSpinner;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView inputdata;

  @NonNull
  public final TextView lastupdate;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final EditText outputEdit;

  @NonNull
  public final TextView outputdata;

  @NonNull
  public final TextView textfrom;

  @NonNull
  public final TextView textto;

  @NonNull
  public final Spinner toSpinner;

  private FragmentLengthBinding(@NonNull FrameLayout rootView, @NonNull TextView convertButton,
      @NonNull Spinner fromSpinner, @NonNull EditText inputEdit, @NonNull TextView inputdata,
      @NonNull TextView lastupdate, @NonNull LinearLayout linearLayout,
      @NonNull EditText outputEdit, @NonNull TextView outputdata, @NonNull TextView textfrom,
      @NonNull TextView textto, @NonNull Spinner toSpinner) {
    this.rootView = rootView;
    this.convertButton = convertButton;
    this.fromSpinner = fromSpinner;
    this.inputEdit = inputEdit;
    this.inputdata = inputdata;
    this.lastupdate = lastupdate;
    this.linearLayout = linearLayout;
    this.outputEdit = outputEdit;
    this.outputdata = outputdata;
    this.textfrom = textfrom;
    this.textto = textto;
    this.toSpinner = toSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root, not the parent, even
    // when a parent is given for its layout parameters; the explicit addView then does the
    // attaching, and bind always receives the FrameLayout root.
    View root = inflater.inflate(R.layout.fragment_length, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLengthBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one stores its ID in id before searching. The first
    // null result breaks out of the block with id still pointing at that view, so only the
    // earliest missing ID is reported even if several are absent.
    missingId: {
      id = R.id.convert_button;
      TextView convertButton = ViewBindings.findChildViewById(rootView, id);
      if (convertButton == null) {
        break missingId;
      }

      id = R.id.from_spinner;
      Spinner fromSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fromSpinner == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.inputdata;
      TextView inputdata = ViewBindings.findChildViewById(rootView, id);
      if (inputdata == null) {
        break missingId;
      }

      id = R.id.lastupdate;
      TextView lastupdate = ViewBindings.findChildViewById(rootView, id);
      if (lastupdate == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.output_edit;
      EditText outputEdit = ViewBindings.findChildViewById(rootView, id);
      if (outputEdit == null) {
        break missingId;
      }

      id = R.id.outputdata;
      TextView outputdata = ViewBindings.findChildViewById(rootView, id);
      if (outputdata == null) {
        break missingId;
      }

      id = R.id.textfrom;
      TextView textfrom = ViewBindings.findChildViewById(rootView, id);
      if (textfrom == null) {
        break missingId;
      }

      id = R.id.textto;
      TextView textto = ViewBindings.findChildViewById(rootView, id);
      if (textto == null) {
        break missingId;
      }

      id = R.id.to_spinner;
      Spinner toSpinner = ViewBindings.findChildViewById(rootView, id);
      if (toSpinner == null) {
        break missingId;
      }

      // The root is cast to FrameLayout without a check, so binding a view tree whose root is
      // another type fails with ClassCastException once all lookups have passed.
      return new FragmentLengthBinding((FrameLayout) rootView, convertButton, fromSpinner, inputEdit,
          inputdata, lastupdate, linearLayout, outputEdit, outputdata, textfrom, textto, toSpinner);
    }
    // getResourceName turns the numeric ID into the package:type/entry form; an absent
    // output_edit, for example, gives a message ending in ":id/output_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
