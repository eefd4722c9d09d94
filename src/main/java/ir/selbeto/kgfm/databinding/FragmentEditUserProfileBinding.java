/*
 * View binding for the fragment_edit_user_profile layout. It holds the FrameLayout root, a save
 * button, a content LinearLayout, a MaskedEditTextView, a NestedScrollView, a SwipeRefreshLayout
 * and two name fields. inflate builds the tree unattached, adds it to parent when asked, and
 * passes the root to bind. bind looks up the seven views in field order, stops at the first one
 * absent and throws NullPointerException with its resource name, so a binding exists only when
 * every view was found.
 */
package ir.selbeto.kgfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.ui.widget.MaskedEditTextView;

public final class FragmentEditUserProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bSave;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Declared as MaskedEditTextView, so the view with id met_mobile must be of that class for
   * binding to succeed.
   */
  @NonNull
  public final MaskedEditTextView metMobile;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextInputEditText tieFirstname;

  @NonNull
  public final TextInputEditText tieLastname;

  private FragmentEditUserProfileBinding(@NonNull FrameLayout rootView, @NonNull Button bSave,
      @NonNull LinearLayout llContent, @NonNull MaskedEditTextView metMobile,
      @NonNull NestedScrollView nestedContent, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextInputEditText tieFirstname, @NonNull TextInputEditText tieLastname) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.llContent = llContent;
    this.metMobile = metMobile;
    this.nestedContent = nestedContent;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tieFirstname = tieFirstname;
    this.tieLastname = tieLastname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root rather than parent. The root is added to
    // parent by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditUserProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup searches below the root only, through the root's children and their
      // descendants, so nested views such as those inside the scroll view are found.
      id = R.id.b_save;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // A view with this id but of another class fails the implied cast with ClassCastException,
      // not with the missing-view message.
      id = R.id.met_mobile;
      MaskedEditTextView metMobile = ViewBindings.findChildViewById(rootView, id);
      if (metMobile == null) {
        break missingId;
      }

      id = R.id.nested_content;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tie_firstname;
      TextInputEditText tieFirstname = ViewBindings.findChildViewById(rootView, id);
      if (tieFirstname == null) {
        break missingId;
      }

      id = R.id.tie_lastname;
      TextInputEditText tieLastname = ViewBindings.findChildViewById(rootView, id);
      if (tieLastname == null) {
        break missingId;
      }

      // Cast to FrameLayout, so the root element of the layout has to be a FrameLayout.
      return new FragmentEditUserProfileBinding((FrameLayout) rootView, bSave, llContent, metMobile,
          nestedContent, swipeRefreshLayout, tieFirstname, tieLastname);
    }
    // Example: if every view up to swipe_refresh_layout exists but tie_firstname does not, id is
    // R.id.tie_firstname and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
