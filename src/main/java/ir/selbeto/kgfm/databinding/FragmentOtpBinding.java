/*
 * Wraps the views of the fragment_otp layout in typed final fields for callers. inflate builds the
 * layout and passes its root to bind. bind looks up each of the eleven required views in turn and
 * returns a binding only when all are found; otherwise it throws with the resource name of the
 * first one missing. The root itself must be a LinearLayout.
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
 * View binding for fragment_otp: eight one-character code fields, the countdown, the resend label
 * and the confirm button.
 */
public final class FragmentOtpBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the LinearLayout that bind
   * cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  /**
   * otp1 to otp8 are separate fields, each found by its own id, so a layout with fewer code fields
   * fails in bind at the first absent one.
   */
  @NonNull
  public final EditText otp1;

  @NonNull
  public final EditText otp2;

  @NonNull
  public final EditText otp3;

  @NonNull
  public final EditText otp4;

  @NonNull
  public final EditText otp5;

  @NonNull
  public final EditText otp6;

  @NonNull
  public final EditText otp7;

  @NonNull
  public final EditText otp8;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView tryagainlabel;

  private FragmentOtpBinding(@NonNull LinearLayout rootView, @NonNull Button confirm,
      @NonNull EditText otp1, @NonNull EditText otp2, @NonNull EditText otp3,
      @NonNull EditText otp4, @NonNull EditText otp5, @NonNull EditText otp6,
      @NonNull EditText otp7, @NonNull EditText otp8, @NonNull TextView timer,
      @NonNull TextView tryagainlabel) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.otp5 = otp5;
    this.otp6 = otp6;
    this.otp7 = otp7;
    this.otp8 = otp8;
    this.timer = timer;
    this.tryagainlabel = tryagainlabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind runs first. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    // addView runs before bind here, so a root that then fails bind has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // confirm is looked up first, so when several views are missing the exception names confirm
      // before any code field.
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.otp1;
      // findChildViewById returns null when no view below the root has this id. The null test does
      // not check the type, so a view of another class fails with ClassCastException at this
      // assignment.
      EditText otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      EditText otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      EditText otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      EditText otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.otp5;
      EditText otp5 = ViewBindings.findChildViewById(rootView, id);
      if (otp5 == null) {
        break missingId;
      }

      id = R.id.otp6;
      EditText otp6 = ViewBindings.findChildViewById(rootView, id);
      if (otp6 == null) {
        break missingId;
      }

      id = R.id.otp7;
      EditText otp7 = ViewBindings.findChildViewById(rootView, id);
      if (otp7 == null) {
        break missingId;
      }

      id = R.id.otp8;
      EditText otp8 = ViewBindings.findChildViewById(rootView, id);
      if (otp8 == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.tryagainlabel;
      TextView tryagainlabel = ViewBindings.findChildViewById(rootView, id);
      if (tryagainlabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentOtpBinding((LinearLayout) rootView, confirm, otp1, otp2, otp3, otp4, otp5,
          otp6, otp7, otp8, timer, tryagainlabel);
    }
    // id still holds the missing view's id here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking timer gives "Missing required view with ID: " plus the full
    // resource name of timer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
