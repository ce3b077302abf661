/*
 * Gives typed access to a dashboard row's four text views: accessory, bottom, icon and top.
 * inflate merges table_row_dashboard into the given row and binds that row, so getRoot returns the
 * caller's own view rather than a new one. bind also works on a row that already holds these
 * views. A missing view stops binding with an exception naming its resource.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

/**
 * Binding for table_row_dashboard, a merge layout whose views are added straight into the
 * caller's row; that row becomes the root.
 */
public final class TableRowDashboardBinding implements ViewBinding {
  /**
   * Holds the row the views were merged into, or whatever view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView accessoryTextView;

  @NonNull
  public final TextView bottomTextView;

  @NonNull
  public final TextView iconTextView;

  @NonNull
  public final TextView topTextView;

  private TableRowDashboardBinding(@NonNull View rootView, @NonNull TextView accessoryTextView,
      @NonNull TextView bottomTextView, @NonNull TextView iconTextView,
      @NonNull TextView topTextView) {
    this.rootView = rootView;
    this.accessoryTextView = accessoryTextView;
    this.bottomTextView = bottomTextView;
    this.iconTextView = iconTextView;
    this.topTextView = topTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so a parent is required; a null parent fails here
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the merged views into parent, which then serves as root.
    inflater.inflate(R.layout.table_row_dashboard, parent);
    return bind(parent);
  }

  @NonNull
  public static TableRowDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up in field order: accessory, bottom, icon, top. The first absent view is the one
      // reported.
      id = R.id.accessoryTextView;
      TextView accessoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (accessoryTextView == null) {
        break missingId;
      }

      id = R.id.bottomTextView;
      TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
        break missingId;
      }

      id = R.id.iconTextView;
      TextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      id = R.id.topTextView;
      TextView topTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups found their view.
      return new TableRowDashboardBinding(rootView, accessoryTextView, bottomTextView, iconTextView,
          topTextView);
    }
    // Reached only by a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
