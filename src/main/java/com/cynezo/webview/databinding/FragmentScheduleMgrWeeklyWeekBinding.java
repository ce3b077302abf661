/*
 * Wraps an inflated weekly-week layout in an object that holds typed references to its
 * ConstraintLayout root, a publishedTv TextView and four column views, each wrapped by
 * MgrWeeklyDayBinding. Callers either inflate, which builds the view tree and then calls bind, or
 * call bind directly on a tree that already exists. bind looks the children up in a fixed order
 * and stops at the first missing ID, throwing a NullPointerException that names its resource. The
 * constructor only stores what bind found, and the fields are final.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

// Binding instance for the fragment_schedule_mgr_weekly_week.xml layout.
// Four columns (date, shifts, time off, tradeboard), each bound as an MgrWeeklyDayBinding.
public final class FragmentScheduleMgrWeeklyWeekBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; bind casts the passed view to ConstraintLayout,
     * so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MgrWeeklyDayBinding dateColumn;

    @NonNull
    public final TextView publishedTv;

    @NonNull
    public final MgrWeeklyDayBinding shiftsColumn;

    @NonNull
    public final MgrWeeklyDayBinding timeOffColumn;

    @NonNull
    public final MgrWeeklyDayBinding tradeboardColumn;

    private FragmentScheduleMgrWeeklyWeekBinding(@NonNull ConstraintLayout rootView,
            @NonNull MgrWeeklyDayBinding dateColumn, @NonNull TextView publishedTv,
            @NonNull MgrWeeklyDayBinding shiftsColumn, @NonNull MgrWeeklyDayBinding timeOffColumn,
            @NonNull MgrWeeklyDayBinding tradeboardColumn) {
        this.rootView = rootView;
        this.dateColumn = dateColumn;
        this.publishedTv = publishedTv;
        this.shiftsColumn = shiftsColumn;
        this.timeOffColumn = timeOffColumn;
        this.tradeboardColumn = tradeboardColumn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScheduleMgrWeeklyWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduleMgrWeeklyWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach stays false lets the inflater build layout params for the
        // root without adding it; when attachToParent is true the root is added on the next line,
        // so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_schedule_mgr_weekly_week, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleMgrWeeklyWeekBinding bind(@NonNull View rootView) {
        // id records which child was missing so the error can name it.
        int id;
        // The labeled block holds the success path: each lookup that returns null stores its ID
        // and breaks out, so the code after the block runs only for a missing child, and a full
        // set of views returns from inside.
        missingId: {
            View dateColumn = ViewBindings.findChildViewById(rootView, R.id.dateColumn);
            if (dateColumn == null) {
                id = R.id.dateColumn;
                break missingId;
            }
            // The column is wrapped as soon as it is found, before publishedTv is looked up, so
            // checks run strictly in the order dateColumn, publishedTv, shiftsColumn,
            // timeOffColumn, tradeboardColumn.
            MgrWeeklyDayBinding binding_dateColumn = MgrWeeklyDayBinding.bind(dateColumn);

            TextView publishedTv = ViewBindings.findChildViewById(rootView, R.id.publishedTv);
            if (publishedTv == null) {
                id = R.id.publishedTv;
                break missingId;
            }

            View shiftsColumn = ViewBindings.findChildViewById(rootView, R.id.shiftsColumn);
            if (shiftsColumn == null) {
                id = R.id.shiftsColumn;
                break missingId;
            }
            MgrWeeklyDayBinding binding_shiftsColumn = MgrWeeklyDayBinding.bind(shiftsColumn);

            View timeOffColumn = ViewBindings.findChildViewById(rootView, R.id.timeOffColumn);
            if (timeOffColumn == null) {
                id = R.id.timeOffColumn;
                break missingId;
            }
            MgrWeeklyDayBinding binding_timeOffColumn = MgrWeeklyDayBinding.bind(timeOffColumn);

            View tradeboardColumn = ViewBindings.findChildViewById(rootView, R.id.tradeboardColumn);
            if (tradeboardColumn == null) {
                id = R.id.tradeboardColumn;
                break missingId;
            }
            MgrWeeklyDayBinding binding_tradeboardColumn = MgrWeeklyDayBinding.bind(tradeboardColumn);

            return new FragmentScheduleMgrWeeklyWeekBinding((ConstraintLayout) rootView,
                    binding_dateColumn, publishedTv, binding_shiftsColumn, binding_timeOffColumn,
                    binding_tradeboardColumn);
        }
        // getResourceName turns the numeric ID into its full name, so a missing shifts column
        // gives a message ending in a name of the form package:id/shiftsColumn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
