/*
 * Wraps the dialog_rating layout as a view binding: inflate builds the view tree from that layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up the card, the two
 * text views and the rating bar by ID and keeps them in final fields next to the RelativeLayout
 * root. bind also works on a view that was inflated elsewhere, so the same checks apply on both
 * paths.
 */
package com.wellelin.unitconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellelin.unitconverter.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView notnowbtn;

  @NonNull
  public final MaterialRatingBar ratingbar;

  @NonNull
  public final TextView remindmelater;

  private DialogRatingBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardview,
      @NonNull TextView notnowbtn, @NonNull MaterialRatingBar ratingbar,
      @NonNull TextView remindmelater) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.notnowbtn = notnowbtn;
    this.ratingbar = ratingbar;
    this.remindmelater = remindmelater;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can still supply layout parameters while
    // inflate returns the layout's own root; attaching through addView afterwards keeps bind
    // working on that root instead of on the parent.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id holding
    // the first ID not found, checked in field order; the code after the block uses it to name
    // that view in the exception.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.notnowbtn;
      TextView notnowbtn = ViewBindings.findChildViewById(rootView, id);
      if (notnowbtn == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      MaterialRatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.remindmelater;
      TextView remindmelater = ViewBindings.findChildViewById(rootView, id);
      if (remindmelater == null) {
        break missingId;
      }

      return new DialogRatingBinding((RelativeLayout) rootView, cardview, notnowbtn, ratingbar,
          remindmelater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
