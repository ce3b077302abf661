/*
 * Gives typed access to a w2w_row: its LinearLayout root, the icon, title and subtitle text views,
 * and the title and right layouts. The one-argument inflate passes no parent and does not attach.
 * The three-argument form inflates the layout root, adds it to the parent when asked, and binds
 * that root. bind looks the five views up by id and throws when any is absent, naming the first
 * missing one.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

/**
 * Binding for w2w_row: a LinearLayout root holding the icon, the title layout and the right layout.
 */
public final class W2wRowBinding implements ViewBinding {
  /**
   * Holds the layout's own LinearLayout root, unlike the merge-based row bindings, which bind the
   * caller's row.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iconTextView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  private W2wRowBinding(@NonNull LinearLayout rootView, @NonNull TextView iconTextView,
      @NonNull LinearLayout rightLayout, @NonNull TextView subtitleTextView,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconTextView = iconTextView;
    this.rightLayout = rightLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static W2wRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the root where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static W2wRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.w2w_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static W2wRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up in order: icon, right layout, subtitle, title layout, title.
      id = R.id.iconTextView;
      TextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type that getRoot returns.
      return new W2wRowBinding((LinearLayout) rootView, iconTextView, rightLayout, subtitleTextView,
          titleLayout, titleTextView);
    }
    // Only a break reaches here, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
