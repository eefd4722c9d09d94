/*
 * Binds the views of the fragment_signin layout to typed fields. Either inflate overload inflates
 * the layout and passes its root to bind. bind finds btn_next, txt_error and txt_mobilenumber in
 * that order and builds the binding only if each one is present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package ir.selbeto.kgfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.selbeto.kgfm.R;

/**
 * View binding for fragment_signin: the mobile number field, its error text and the next button.
 */
public final class FragmentSigninBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final EditText txtMobilenumber;

  private FragmentSigninBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull TextView txtError, @NonNull EditText txtMobilenumber) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.txtError = txtError;
    this.txtMobilenumber = txtMobilenumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added to parent right after when
    // attachToParent is true, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still names the view that was
      // missing; for example, txt_error when only the button exists.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_mobilenumber;
      EditText txtMobilenumber = ViewBindings.findChildViewById(rootView, id);
      if (txtMobilenumber == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root; the cast throws a ClassCastException for
      // any other view type.
      return new FragmentSigninBinding((LinearLayout) rootView, btnNext, txtError, txtMobilenumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
