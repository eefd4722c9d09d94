/*
 * View binding for the dialog_range_date layout. bind looks up the end-date field first and the
 * start-date field second. It returns a binding over the ConstraintLayout root only when both
 * exist, and otherwise throws NullPointerException naming the first id not found.
 */
package ir.selbeto.kgfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ir.selbeto.kgfm.R;

public final class DialogRangeDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText tieEndDate;

  @NonNull
  public final TextInputEditText tieStartDate;

  private DialogRangeDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText tieEndDate, @NonNull TextInputEditText tieStartDate) {
    this.rootView = rootView;
    this.tieEndDate = tieEndDate;
    this.tieStartDate = tieStartDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRangeDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRangeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root. Attaching, when asked, is
    // done by hand just before that.
    View root = inflater.inflate(R.layout.dialog_range_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRangeDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // End date is checked before start date, so when both are missing the message names
      // tie_endDate.
      id = R.id.tie_endDate;
      TextInputEditText tieEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tieEndDate == null) {
        break missingId;
      }

      id = R.id.tie_startDate;
      TextInputEditText tieStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tieStartDate == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogRangeDateBinding((ConstraintLayout) rootView, tieEndDate, tieStartDate);
    }
    // Reached only by break, with id left at the field that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
