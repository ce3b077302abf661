/*
 * Wraps the inflated manager weekly schedule layout, rooted at a LinearLayout, and exposes four
 * action cards with their row, four title texts, two image views, the refresh and scroll
 * containers, a day header, two tables with their container and a pager. Both inflate methods
 * funnel into bind, which resolves eighteen views by id in the alphabetical order of their names
 * and takes the nineteenth, root, from the layout root itself. The private constructor is called
 * only from bind after all lookups succeed, so no field is ever null.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cynezo.webview.R;

/**
 * View binding for fragment_schedule_mgr_weekly.xml.
 */
public final class FragmentScheduleMgrWeeklyBinding implements ViewBinding {
  /**
   * Same object as the public root field; kept private so getRoot can return it as the ViewBinding
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView addShiftsMgrAction;

  @NonNull
  public final MaterialTextView bottomTitle;

  @NonNull
  public final MaterialTextView bottomTitle2;

  @NonNull
  public final MaterialCardView filterMgrAction;

  @NonNull
  public final LinearLayout mgrActionsRow;

  @NonNull
  public final MaterialCardView publishedMgrAction;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView rightTitle;

  @NonNull
  public final ImageView rightTitle2;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialCardView scheduleHistoryMgrAction;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialTextView selectedDayHeader;

  @NonNull
  public final TableLayout tableFooter;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final LinearLayout tableMainLayout;

  @NonNull
  public final MaterialTextView topTitle;

  @NonNull
  public final MaterialTextView topTitle2;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentScheduleMgrWeeklyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView addShiftsMgrAction, @NonNull MaterialTextView bottomTitle,
      @NonNull MaterialTextView bottomTitle2, @NonNull MaterialCardView filterMgrAction,
      @NonNull LinearLayout mgrActionsRow, @NonNull MaterialCardView publishedMgrAction,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageView rightTitle,
      @NonNull ImageView rightTitle2, @NonNull LinearLayout root,
      @NonNull MaterialCardView scheduleHistoryMgrAction, @NonNull ScrollView scrollView,
      @NonNull MaterialTextView selectedDayHeader, @NonNull TableLayout tableFooter,
      @NonNull TableLayout tableLayout, @NonNull LinearLayout tableMainLayout,
      @NonNull MaterialTextView topTitle, @NonNull MaterialTextView topTitle2,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addShiftsMgrAction = addShiftsMgrAction;
    this.bottomTitle = bottomTitle;
    this.bottomTitle2 = bottomTitle2;
    this.filterMgrAction = filterMgrAction;
    this.mgrActionsRow = mgrActionsRow;
    this.publishedMgrAction = publishedMgrAction;
    this.refreshLayout = refreshLayout;
    this.rightTitle = rightTitle;
    this.rightTitle2 = rightTitle2;
    this.root = root;
    this.scheduleHistoryMgrAction = scheduleHistoryMgrAction;
    this.scrollView = scrollView;
    this.selectedDayHeader = selectedDayHeader;
    this.tableFooter = tableFooter;
    this.tableLayout = tableLayout;
    this.tableMainLayout = tableMainLayout;
    this.topTitle = topTitle;
    this.topTitle2 = topTitle2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleMgrWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the inflated root gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleMgrWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the result is the layout root that bind casts to
    // LinearLayout; attaching happens next only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_schedule_mgr_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleMgrWeeklyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on break, it names the first missing view; with
    // the alphabetical order below, a layout missing both topTitle and bottomTitle reports
    // bottomTitle.
    missingId: {
      id = R.id.addShiftsMgrAction;
      // findChildViewById looks through rootView's descendants and returns null when no view has
      // the id or when rootView is not a ViewGroup; in the latter case the very first id,
      // addShiftsMgrAction, is the one reported.
      MaterialCardView addShiftsMgrAction = ViewBindings.findChildViewById(rootView, id);
      if (addShiftsMgrAction == null) {
        break missingId;
      }

      id = R.id.bottomTitle;
      // Each result is assigned to the declared Material or platform type, so a view of a
      // different class under the same id fails with ClassCastException, not with the missing-view
      // error.
      MaterialTextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.bottomTitle2;
      MaterialTextView bottomTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle2 == null) {
        break missingId;
      }

      id = R.id.filterMgrAction;
      MaterialCardView filterMgrAction = ViewBindings.findChildViewById(rootView, id);
      if (filterMgrAction == null) {
        break missingId;
      }

      id = R.id.mgrActionsRow;
      LinearLayout mgrActionsRow = ViewBindings.findChildViewById(rootView, id);
      if (mgrActionsRow == null) {
        break missingId;
      }

      id = R.id.publishedMgrAction;
      MaterialCardView publishedMgrAction = ViewBindings.findChildViewById(rootView, id);
      if (publishedMgrAction == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rightTitle;
      ImageView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.rightTitle2;
      ImageView rightTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle2 == null) {
        break missingId;
      }

      // root is taken by casting rather than by lookup because findChildViewById starts at
      // rootView's children and would never return rootView itself; it therefore needs no null
      // check and cannot be reported missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scheduleHistoryMgrAction;
      MaterialCardView scheduleHistoryMgrAction = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHistoryMgrAction == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedDayHeader;
      MaterialTextView selectedDayHeader = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.topTitle;
      MaterialTextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.topTitle2;
      MaterialTextView topTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (topTitle2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The last lookup; only once it succeeds are all nineteen fields known and the constructor
      // called.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The constructor receives rootView twice, once as the private rootView for getRoot and once
      // through the root local, so both fields refer to one LinearLayout.
      return new FragmentScheduleMgrWeeklyBinding((LinearLayout) rootView, addShiftsMgrAction,
          bottomTitle, bottomTitle2, filterMgrAction, mgrActionsRow, publishedMgrAction,
          refreshLayout, rightTitle, rightTitle2, root, scheduleHistoryMgrAction, scrollView,
          selectedDayHeader, tableFooter, tableLayout, tableMainLayout, topTitle, topTitle2,
          viewPager);
    }
    // Reached only by break; getResourceName turns the stored numeric id into its resource name,
    // and the failure surfaces as a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
