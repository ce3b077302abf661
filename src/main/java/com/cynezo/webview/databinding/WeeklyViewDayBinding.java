/*
 * Binds the weekly_view_day layout, whose LinearLayout root holds a date TextView and a shift
 * TextView. inflate creates the view, adds it to a parent when asked, and hands it to bind. bind
 * fails with a NullPointerException naming the first of the two ids it cannot find.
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

public final class WeeklyViewDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView shiftTextView;

  private WeeklyViewDayBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView,
      @NonNull TextView shiftTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.shiftTextView = shiftTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyViewDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyViewDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the day root and not parent. Attachment, when
    // requested, happens through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.weekly_view_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyViewDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to the missing view's id.
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.shiftTextView;
      TextView shiftTextView = ViewBindings.findChildViewById(rootView, id);
      if (shiftTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a LinearLayout.
      return new WeeklyViewDayBinding((LinearLayout) rootView, dateTextView, shiftTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
