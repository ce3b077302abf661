/*
 * Binds the fragment_weekly_schedule_week_manager layout. Four children are each turned into a
 * WeeklyViewColumnManagerBinding and one TextView is kept as found, all held in final fields under
 * a FrameLayout root. inflate creates the tree and passes its root to bind. bind looks the
 * children up in a fixed order and either returns a full binding or throws an exception naming the
 * first absent id.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

public final class FragmentWeeklyScheduleWeekManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four column sub-bindings share one type, so the id each was found by (columnSetShifts,
   * columnSetTimeOff, columnSetTradeboard, columnSetWeek) is the only thing that tells them apart.
   */
  @NonNull
  public final WeeklyViewColumnManagerBinding columnSetShifts;

  @NonNull
  public final WeeklyViewColumnManagerBinding columnSetTimeOff;

  @NonNull
  public final WeeklyViewColumnManagerBinding columnSetTradeboard;

  @NonNull
  public final WeeklyViewColumnManagerBinding columnSetWeek;

  @NonNull
  public final TextView publishedTv;

  /**
   * Reachable only from bind, after each child has been found.
   */
  private FragmentWeeklyScheduleWeekManagerBinding(@NonNull FrameLayout rootView,
      @NonNull WeeklyViewColumnManagerBinding columnSetShifts,
      @NonNull WeeklyViewColumnManagerBinding columnSetTimeOff,
      @NonNull WeeklyViewColumnManagerBinding columnSetTradeboard,
      @NonNull WeeklyViewColumnManagerBinding columnSetWeek, @NonNull TextView publishedTv) {
    this.rootView = rootView;
    this.columnSetShifts = columnSetShifts;
    this.columnSetTimeOff = columnSetTimeOff;
    this.columnSetTradeboard = columnSetTradeboard;
    this.columnSetWeek = columnSetWeek;
    this.publishedTv = publishedTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeeklyScheduleWeekManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeeklyScheduleWeekManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the parent shape the root's LayoutParams while the inflater
    // still returns the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_weekly_schedule_week_manager, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeeklyScheduleWeekManagerBinding bind(@NonNull View rootView) {
    // On a missing child, break out with its id so the error below can name it.
    int id;
    // Example: if columnSetShifts and columnSetTimeOff are found but columnSetTradeboard is not,
    // id holds R.id.columnSetTradeboard at the break, so that name goes into the message and
    // columnSetWeek is never searched.
    missingId: {
      id = R.id.columnSetShifts;
      View columnSetShifts = ViewBindings.findChildViewById(rootView, id);
      if (columnSetShifts == null) {
        break missingId;
      }
      WeeklyViewColumnManagerBinding binding_columnSetShifts = WeeklyViewColumnManagerBinding.bind(columnSetShifts);

      id = R.id.columnSetTimeOff;
      View columnSetTimeOff = ViewBindings.findChildViewById(rootView, id);
      if (columnSetTimeOff == null) {
        break missingId;
      }
      WeeklyViewColumnManagerBinding binding_columnSetTimeOff = WeeklyViewColumnManagerBinding.bind(columnSetTimeOff);

      id = R.id.columnSetTradeboard;
      View columnSetTradeboard = ViewBindings.findChildViewById(rootView, id);
      if (columnSetTradeboard == null) {
        break missingId;
      }
      WeeklyViewColumnManagerBinding binding_columnSetTradeboard = WeeklyViewColumnManagerBinding.bind(columnSetTradeboard);

      id = R.id.columnSetWeek;
      View columnSetWeek = ViewBindings.findChildViewById(rootView, id);
      if (columnSetWeek == null) {
        break missingId;
      }
      WeeklyViewColumnManagerBinding binding_columnSetWeek = WeeklyViewColumnManagerBinding.bind(columnSetWeek);

      id = R.id.publishedTv;
      TextView publishedTv = ViewBindings.findChildViewById(rootView, id);
      if (publishedTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException, and only after every lookup has succeeded.
      return new FragmentWeeklyScheduleWeekManagerBinding((FrameLayout) rootView, binding_columnSetShifts,
          binding_columnSetTimeOff, binding_columnSetTradeboard, binding_columnSetWeek, publishedTv);
    }
    // Reached only by a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
