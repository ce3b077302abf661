/*
 * Gives typed access to a single-line row: the left and right icon text views, the title layout
 * and the title text view. inflate merges table_row_single_line into the given row and binds it,
 * so the caller's row is the root. bind finds the four views by id. If one is missing, it throws
 * an exception with the resource name of the first missing view.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

/**
 * Binding for table_row_single_line, a merge layout whose views are added straight into the
 * caller's row; that row becomes the root.
 */
public final class TableRowSingleLineBinding implements ViewBinding {
  /**
   * Holds the caller's row that received the merged views, or the view passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView iconLeftTextView;

  @NonNull
  public final TextView iconRightTextView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTextView;

  private TableRowSingleLineBinding(@NonNull View rootView, @NonNull TextView iconLeftTextView,
      @NonNull TextView iconRightTextView, @NonNull LinearLayout titleLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconLeftTextView = iconLeftTextView;
    this.iconRightTextView = iconRightTextView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent the merged views would have nowhere to go, so a null parent fails before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the merged views into parent, which then serves as root.
    inflater.inflate(R.layout.table_row_single_line, parent);
    // The parent is bound, not the inflated layout, since the merged views now live in it.
    return bind(parent);
  }

  @NonNull
  public static TableRowSingleLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in order: left icon, right icon, title layout, title text. id names the lookup
      // under way.
      id = R.id.iconLeftTextView;
      TextView iconLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconLeftTextView == null) {
        break missingId;
      }

      id = R.id.iconRightTextView;
      TextView iconRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconRightTextView == null) {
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

      // Reached only when all four views were found.
      return new TableRowSingleLineBinding(rootView, iconLeftTextView, iconRightTextView,
          titleLayout, titleTextView);
    }
    // Only a break reaches here, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
