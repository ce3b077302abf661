/*
 * Gives typed access to a title-and-subtitle row: the icon, title and subtitle text views and the
 * title and right layouts. inflate merges table_row_title_subtitle into the caller's row and binds
 * that row, so getRoot returns the caller's view. bind looks up the five views by id and throws if
 * any is absent, naming the first missing resource. The fields match W2wRowBinding, which binds a
 * standalone w2w_row instead.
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
 * Binding for table_row_title_subtitle, a merge layout whose views are added straight into the
 * caller's row; that row becomes the root.
 */
public final class TableRowTitleSubtitleBinding implements ViewBinding {
  /**
   * Holds the row that took the merged views, or the view given to bind.
   */
  @NonNull
  private final View rootView;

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

  /**
   * Private: instances come only from bind, after every view was found.
   */
  private TableRowTitleSubtitleBinding(@NonNull View rootView, @NonNull TextView iconTextView,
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout needs a parent to attach to, so null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the merged views into parent, which then serves as root.
    inflater.inflate(R.layout.table_row_title_subtitle, parent);
    return bind(parent);
  }

  @NonNull
  public static TableRowTitleSubtitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order of lookups: icon, right layout, subtitle, title layout, title. The first absent view
      // is reported.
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

      // Reached only after all five views were found.
      return new TableRowTitleSubtitleBinding(rootView, iconTextView, rightLayout, subtitleTextView,
          titleLayout, titleTextView);
    }
    // Reached only by a break; id holds the resource of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
