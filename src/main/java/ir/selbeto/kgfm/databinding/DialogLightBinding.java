/*
 * View binding for the dialog_light layout. inflate builds the tree unattached, adds it to parent
 * if asked, and hands the root to bind. bind looks up the close button and six TextViews in a
 * fixed order and stops at the first one absent, throwing NullPointerException with that view's
 * resource name. Only when all seven exist does it return a binding whose root is the
 * LinearLayout.
 */
package ir.selbeto.kgfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.selbeto.kgfm.R;

public final class DialogLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btClose;

  @NonNull
  public final TextView content;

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

  private DialogLightBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btClose,
      @NonNull TextView content, @NonNull TextView title, @NonNull TextView txtCode,
      @NonNull TextView txtCut, @NonNull TextView txtDt, @NonNull TextView txtId) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.content = content;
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
  public static DialogLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of the checks decides the message. If txt_code and txt_dt are both absent, id
      // stops at R.id.txt_code and the error names that one.
      id = R.id.bt_close;
      ImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // Every view passed here has been found, matching the @NonNull marks on the fields.
      return new DialogLightBinding((LinearLayout) rootView, btClose, content, title, txtCode,
          txtCut, txtDt, txtId);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
