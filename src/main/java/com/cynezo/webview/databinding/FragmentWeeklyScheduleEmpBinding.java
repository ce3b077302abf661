/*
 * Binds the employee weekly schedule layout. Its LinearLayout root is also exposed as root and
 * holds a SwipeRefreshLayout, a ScrollView, a day-header TextView, two TableLayouts, an inner
 * LinearLayout and a ViewPager2. inflate builds the view tree and passes its root to bind. bind
 * looks up the seven children in a fixed order and either returns a binding with every field
 * filled or throws a NullPointerException naming the first ID it could not find. The fields are
 * final, so a binding always refers to the views it was built with.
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

// Binding instance for the fragment_weekly_schedule_emp.xml layout.
public final class FragmentWeeklyScheduleEmpBinding implements ViewBinding {
    /**
     * Returned by getRoot and stored again in root; both refer to the one view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    // The root LinearLayout itself, exposed under its view ID.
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

    private FragmentWeeklyScheduleEmpBinding(@NonNull LinearLayout rootView,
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
    public static FragmentWeeklyScheduleEmpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeeklyScheduleEmpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false gives the root layout params from parent; the add
        // below then attaches it, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_weekly_schedule_emp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeeklyScheduleEmpBinding bind(@NonNull View rootView) {
        // id records which child was missing so the error can name it.
        int id;
        // Each null lookup stores its ID and breaks to the error code after the block; the return
        // inside runs only when all seven children are found.
        missingId: {
            // refreshLayout is checked first, so a layout missing it reports refreshLayout even if
            // later children are also absent.
            SwipeRefreshLayout refreshLayout =
                    ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
            if (refreshLayout == null) {
                id = R.id.refreshLayout;
                break missingId;
            }

            // Root IS the LinearLayout — no extract-from-root step.
            // The rootView itself serves as root; children come from findChildViewById.

            ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
            if (scrollView == null) {
                id = R.id.scrollView;
                break missingId;
            }

            TextView selectedDayHeader =
                    ViewBindings.findChildViewById(rootView, R.id.selectedDayHeader);
            if (selectedDayHeader == null) {
                id = R.id.selectedDayHeader;
                break missingId;
            }

            TableLayout tableFooter = ViewBindings.findChildViewById(rootView, R.id.tableFooter);
            if (tableFooter == null) {
                id = R.id.tableFooter;
                break missingId;
            }

            TableLayout tableLayout = ViewBindings.findChildViewById(rootView, R.id.tableLayout);
            if (tableLayout == null) {
                id = R.id.tableLayout;
                break missingId;
            }

            LinearLayout tableMainLayout =
                    ViewBindings.findChildViewById(rootView, R.id.tableMainLayout);
            if (tableMainLayout == null) {
                id = R.id.tableMainLayout;
                break missingId;
            }

            // The generic lookup returns the view typed as ViewPager2, so a view with this ID of
            // another class fails with ClassCastException at this assignment.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
            if (viewPager == null) {
                id = R.id.viewPager;
                break missingId;
            }

            // The root goes in twice, as the view behind getRoot and as root; the cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentWeeklyScheduleEmpBinding((LinearLayout) rootView, refreshLayout,
                    (LinearLayout) rootView, scrollView, selectedDayHeader, tableFooter, tableLayout,
                    tableMainLayout, viewPager);
        }
        // The numeric ID becomes a name of the form package:id/viewPager, so the message states
        // which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
