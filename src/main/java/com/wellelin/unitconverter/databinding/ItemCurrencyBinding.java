/*
 * Wraps the item_currency layout as a view binding with one TextView under a ConstraintLayout
 * root. inflate creates the views and optionally adds them to a parent, then both paths go through
 * bind, which requires that text view and throws a NullPointerException naming its resource when
 * it is absent.
 */
package com.wellelin.unitconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelin.unitconverter.R;

public final class ItemCurrencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewCurrencySymbol;

  private ItemCurrencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewCurrencySymbol) {
    this.rootView = rootView;
    this.textViewCurrencySymbol = textViewCurrencySymbol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only below rootView. id is set first so that the
      // message after the block can name the missing view.
      id = R.id.textViewCurrencySymbol;
      TextView textViewCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrencySymbol == null) {
        break missingId;
      }

      return new ItemCurrencyBinding((ConstraintLayout) rootView, textViewCurrencySymbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
