/*
 * Wraps the inflated weekly schedule page layout, rooted at a ConstraintLayout, exposing a header
 * with three text views, two total text views, a progress bar, a week container and seven day
 * rows. The seven day rows are included layouts, so bind finds each one's view by id and at once
 * wraps it in its own WeeklyViewDayBinding, giving callers a nested binding per day instead of a
 * plain view. Both inflate methods end in bind, which either returns a binding with every field
 * set or throws.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

/**
 * View binding for fragment_schedule_emp_weekly_week.xml: a header, seven included day
 * layouts (dayLayout0..6) and a progress bar.
 */
public final class FragmentScheduleEmpWeeklyWeekBinding implements ViewBinding {
  /**
   * getRoot returns this view, the same ConstraintLayout that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * dayLayout0 through dayLayout6 are resolved in index order, so when several are absent the
   * lowest missing index is the one reported.
   */
  @NonNull
  public final WeeklyViewDayBinding dayLayout0;

  @NonNull
  public final WeeklyViewDayBinding dayLayout1;

  @NonNull
  public final WeeklyViewDayBinding dayLayout2;

  @NonNull
  public final WeeklyViewDayBinding dayLayout3;

  @NonNull
  public final WeeklyViewDayBinding dayLayout4;

  @NonNull
  public final WeeklyViewDayBinding dayLayout5;

  @NonNull
  public final WeeklyViewDayBinding dayLayout6;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerLeftTv;

  @NonNull
  public final TextView headerRightTv;

  @NonNull
  public final TextView headerWeekTv;

  @NonNull
  public final TextView hourTotalTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView shiftTotalTv;

  @NonNull
  public final ConstraintLayout weekLayout;

  private FragmentScheduleEmpWeeklyWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull WeeklyViewDayBinding dayLayout0, @NonNull WeeklyViewDayBinding dayLayout1,
      @NonNull WeeklyViewDayBinding dayLayout2, @NonNull WeeklyViewDayBinding dayLayout3,
      @NonNull WeeklyViewDayBinding dayLayout4, @NonNull WeeklyViewDayBinding dayLayout5,
      @NonNull WeeklyViewDayBinding dayLayout6, @NonNull ConstraintLayout header,
      @NonNull TextView headerLeftTv, @NonNull TextView headerRightTv,
      @NonNull TextView headerWeekTv, @NonNull TextView hourTotalTv,
      @NonNull ProgressBar progressBar, @NonNull TextView shiftTotalTv,
      @NonNull ConstraintLayout weekLayout) {
    this.rootView = rootView;
    this.dayLayout0 = dayLayout0;
    this.dayLayout1 = dayLayout1;
    this.dayLayout2 = dayLayout2;
    this.dayLayout3 = dayLayout3;
    this.dayLayout4 = dayLayout4;
    this.dayLayout5 = dayLayout5;
    this.dayLayout6 = dayLayout6;
    this.header = header;
    this.headerLeftTv = headerLeftTv;
    this.headerRightTv = headerRightTv;
    this.headerWeekTv = headerWeekTv;
    this.hourTotalTv = hourTotalTv;
    this.progressBar = progressBar;
    this.shiftTotalTv = shiftTotalTv;
    this.weekLayout = weekLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleEmpWeeklyWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleEmpWeeklyWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the inflated root, not the parent;
    // that root is what bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_schedule_emp_weekly_week, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleEmpWeeklyWeekBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup means a break leaves id holding the first view not found; the
    // checks run top to bottom, so all seven day layouts are checked before any header view.
    missingId: {
      id = R.id.dayLayout0;
      // Day layouts are fetched as plain View because the found view is handed to
      // WeeklyViewDayBinding.bind; findChildViewById only searches beneath rootView and returns
      // null when nothing matches.
      View dayLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout0 == null) {
        break missingId;
      }
      // Wrapped straight away, before the next id is looked up, so an exception thrown inside the
      // nested bind propagates from here unchanged and stops the remaining lookups.
      WeeklyViewDayBinding binding_dayLayout0 = WeeklyViewDayBinding.bind(dayLayout0);

      id = R.id.dayLayout1;
      View dayLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout1 == null) {
        break missingId;
      }
      WeeklyViewDayBinding binding_dayLayout1 = WeeklyViewDayBinding.bind(dayLayout1);

      id = R.id.dayLayout2;
      View dayLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout2 == null) {
        break missingId;
      }
      WeeklyViewDayBinding binding_dayLayout2 = WeeklyViewDayBinding.bind(dayLayout2);

      id = R.id.dayLayout3;
      View dayLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout3 == null) {
        break missingId;
      }
      WeeklyViewDayBinding binding_dayLayout3 = WeeklyViewDayBinding.bind(dayLayout3);

      id = R.id.dayLayout4;
      View dayLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout4 == null) {
        break missingId;
      }
      WeeklyViewDayBinding binding_dayLayout4 = WeeklyViewDayBinding.bind(dayLayout4);

      id = R.id.dayLayout5;
      View dayLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout5 == null) {
        break missingId;
      }
      WeeklyViewDayBinding binding_dayLayout5 = WeeklyViewDayBinding.bind(dayLayout5);

      id = R.id.dayLayout6;
      View dayLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout6 == null) {
        break missingId;
      }
      WeeklyViewDayBinding binding_dayLayout6 = WeeklyViewDayBinding.bind(dayLayout6);

      id = R.id.header;
      // The assignment casts to ConstraintLayout, so a view of another class under this id throws
      // ClassCastException instead of reaching the missing-id path.
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerLeftTv;
      TextView headerLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftTv == null) {
        break missingId;
      }

      id = R.id.headerRightTv;
      TextView headerRightTv = ViewBindings.findChildViewById(rootView, id);
      if (headerRightTv == null) {
        break missingId;
      }

      id = R.id.headerWeekTv;
      TextView headerWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (headerWeekTv == null) {
        break missingId;
      }

      id = R.id.hourTotalTv;
      TextView hourTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (hourTotalTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shiftTotalTv;
      TextView shiftTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (shiftTotalTv == null) {
        break missingId;
      }

      id = R.id.weekLayout;
      ConstraintLayout weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every lookup succeeds; a root of another
      // type fails here with ClassCastException.
      return new FragmentScheduleEmpWeeklyWeekBinding((ConstraintLayout) rootView,
          binding_dayLayout0, binding_dayLayout1, binding_dayLayout2, binding_dayLayout3,
          binding_dayLayout4, binding_dayLayout5, binding_dayLayout6, header, headerLeftTv,
          headerRightTv, headerWeekTv, hourTotalTv, progressBar, shiftTotalTv, weekLayout);
    }
    // Only reached through break, with id still holding the first failing lookup: if both header
    // and progressBar are absent, id is R.id.header when the break happens, so only the header's
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
