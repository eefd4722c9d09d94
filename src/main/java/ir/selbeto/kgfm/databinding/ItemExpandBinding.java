/*
 * Wraps the views of the item_expand layout in typed final fields. inflate builds the layout and
 * passes its root to bind. bind finds the nine required views in a fixed order and returns a
 * binding only when all of them exist; otherwise it throws with the resource name of the first one
 * missing. The root must be a LinearLayout.
 */
package ir.selbeto.kgfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.selbeto.kgfm.R;

/**
 * View binding for item_expand: one receipt row and the details panel that it expands.
 */
public final class ItemExpandBinding implements ViewBinding {
  /**
   * Returned by getRoot; lyt_parent is a separate view found below it, not this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btExpand;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout lytExpand;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtCut;

  @NonNull
  public final TextView txtDt;

  @NonNull
  public final TextView txtId;

  /**
   * Reached only from bind once all nine lookups succeed, so no field is ever null.
   */
  private ItemExpandBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btExpand,
      @NonNull ImageView image, @NonNull LinearLayout lytExpand, @NonNull LinearLayout lytParent,
      @NonNull TextView title, @NonNull TextView txtCode, @NonNull TextView txtCut,
      @NonNull TextView txtDt, @NonNull TextView txtId) {
    this.rootView = rootView;
    this.btExpand = btExpand;
    this.image = image;
    this.lytExpand = lytExpand;
    this.lytParent = lytParent;
    this.title = title;
    this.txtCode = txtCode;
    this.txtCut = txtCut;
    this.txtDt = txtDt;
    this.txtId = txtId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent is still used to build layout parameters for the root, and
   * adding the view is left to the caller.
   */
  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind runs first. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_expand, parent, false);
    // addView happens before bind, so a root that then fails bind stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // bt_expand is checked first, and the exception always reports the earliest missing id in
      // this order.
      id = R.id.bt_expand;
      ImageButton btExpand = ViewBindings.findChildViewById(rootView, id);
      if (btExpand == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lyt_expand;
      // The null check does not test the type: a lyt_expand id on a view that is not a
      // LinearLayout throws ClassCastException at this assignment.
      LinearLayout lytExpand = ViewBindings.findChildViewById(rootView, id);
      if (lytExpand == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_code;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txt_cut;
      TextView txtCut = ViewBindings.findChildViewById(rootView, id);
      if (txtCut == null) {
        break missingId;
      }

      id = R.id.txt_dt;
      TextView txtDt = ViewBindings.findChildViewById(rootView, id);
      if (txtDt == null) {
        break missingId;
      }

      id = R.id.txt_id;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ItemExpandBinding((LinearLayout) rootView, btExpand, image, lytExpand, lytParent,
          title, txtCode, txtCut, txtDt, txtId);
    }
    // id still holds the missing view's id here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a row layout without txt_dt gives "Missing required view with ID: " plus the
    // full resource name of txt_dt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
