/*
 * Wraps the inflated weekly employee schedule layout, rooted at a LinearLayout, and exposes its
 * refresh layout, scroll view, day header, two tables, table container and pager as final fields.
 * Both inflate methods end in bind, which looks up seven views by id and calls the private
 * constructor only when all of them exist, so no field is ever null.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cynezo.webview.R;

/**
 * View binding for fragment_schedule_emp_weekly.xml.
 */
public final class FragmentScheduleEmpWeeklyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selectedDayHeader;

  @NonNull
  public final TableLayout tableFooter;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final LinearLayout tableMainLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentScheduleEmpWeeklyBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout root,
      @NonNull ScrollView scrollView, @NonNull TextView selectedDayHeader,
      @NonNull TableLayout tableFooter, @NonNull TableLayout tableLayout,
      @NonNull LinearLayout tableMainLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.scrollView = scrollView;
    this.selectedDayHeader = selectedDayHeader;
    this.tableFooter = tableFooter;
    this.tableLayout = tableLayout;
    this.tableMainLayout = tableMainLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleEmpWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleEmpWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root rather
    // than the parent, and bind therefore receives the view it casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_schedule_emp_weekly, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleEmpWeeklyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labeled block leaves id naming the
    // first view not found, in the order the lookups run below.
    missingId: {
      id = R.id.refreshLayout;
      // findChildViewById searches only rootView's descendants and returns null if rootView is not
      // a ViewGroup; a view of another class under this id fails with ClassCastException rather
      // than the missing-id error.
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root field is the layout root itself, taken by cast because findChildViewById never
      // matches rootView.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedDayHeader;
      TextView selectedDayHeader = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayHeader == null) {
        break missingId;
      }

      id = R.id.tableFooter;
      TableLayout tableFooter = ViewBindings.findChildViewById(rootView, id);
      if (tableFooter == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.tableMainLayout;
      LinearLayout tableMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableMainLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentScheduleEmpWeeklyBinding((LinearLayout) rootView, refreshLayout, root,
          scrollView, selectedDayHeader, tableFooter, tableLayout, tableMainLayout, viewPager);
    }
    // Reached only through break; getResourceName turns the stored numeric id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
