/*
 * Wraps the views of the fragment_home layout in typed final fields, so callers reach them without
 * their own id lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up each required view in a fixed order and either returns a complete binding or throws,
 * naming the first id it could not find. The private constructor is reached only from bind, so
 * every field of an instance refers to a view that was found.
 */
package ir.selbeto.kgfm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.selbeto.kgfm.R;

/**
 * View binding for fragment_home: the four filter buttons and the receipt list inside its refresh
 * layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type is fixed by the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btDay;

  @NonNull
  public final Button btMonth;

  @NonNull
  public final Button btRang;

  @NonNull
  public final Button btWeek;

  @NonNull
  public final RecyclerView rcvReceipt;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull Button btDay,
      @NonNull Button btMonth, @NonNull Button btRang, @NonNull Button btWeek,
      @NonNull RecyclerView rcvReceipt, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btDay = btDay;
    this.btMonth = btMonth;
    this.btRang = btRang;
    this.btWeek = btWeek;
    this.rcvReceipt = rcvReceipt;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's XML layout parameters are not
    // applied and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind runs first. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bt_day;
      // findChildViewById returns null when no view below the root has this id, and that sends
      // control to the throw.
      Button btDay = ViewBindings.findChildViewById(rootView, id);
      if (btDay == null) {
        break missingId;
      }

      id = R.id.bt_month;
      Button btMonth = ViewBindings.findChildViewById(rootView, id);
      if (btMonth == null) {
        break missingId;
      }

      id = R.id.bt_rang;
      Button btRang = ViewBindings.findChildViewById(rootView, id);
      if (btRang == null) {
        break missingId;
      }

      id = R.id.bt_week;
      Button btWeek = ViewBindings.findChildViewById(rootView, id);
      if (btWeek == null) {
        break missingId;
      }

      id = R.id.rcv_receipt;
      RecyclerView rcvReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rcvReceipt == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new FragmentHomeBinding((FrameLayout) rootView, btDay, btMonth, btRang, btWeek,
          rcvReceipt, swipeRefreshLayout);
    }
    // id still holds the missing view's id here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking bt_week gives "Missing required view with ID: " followed by
    // the full resource name of bt_week.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
