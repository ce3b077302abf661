/*
 * Binds the views of the fragment_weekly_schedule_week layout to typed final fields so callers
 * reach them without repeated lookups. inflate builds the view tree from that layout and hands its
 * root to bind. bind finds each required child by id in a fixed order, passes the seven day
 * children to WeeklyViewDayBinding.bind, and stores everything through the private constructor. A
 * binding holds only these references and has no other state. bind is the only way to build one,
 * either called directly on an existing view or reached through inflate.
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

public final class FragmentWeeklyScheduleWeekBinding implements ViewBinding {
    /**
     * Root of the bound layout, returned by getRoot; bind fills it with the very view it was
     * given, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * dayLayout0 to dayLayout6 are seven per-day sub-bindings, each the result of
     * WeeklyViewDayBinding.bind on the child with the matching id; a missing day child stops bind
     * before any later lookup runs.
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

    /**
     * Same object as rootView: bind casts the one root view for both fields, so the two references
     * are interchangeable.
     */
    @NonNull
    public final ConstraintLayout weeklyScheduleWeekFragment;

    /**
     * Private, so instances come only from bind, which has checked every child argument non-null
     * before calling this.
     */
    private FragmentWeeklyScheduleWeekBinding(@NonNull ConstraintLayout rootView,
            @NonNull WeeklyViewDayBinding dayLayout0, @NonNull WeeklyViewDayBinding dayLayout1,
            @NonNull WeeklyViewDayBinding dayLayout2, @NonNull WeeklyViewDayBinding dayLayout3,
            @NonNull WeeklyViewDayBinding dayLayout4, @NonNull WeeklyViewDayBinding dayLayout5,
            @NonNull WeeklyViewDayBinding dayLayout6, @NonNull ConstraintLayout header,
            @NonNull TextView headerLeftTv, @NonNull TextView headerRightTv, @NonNull TextView headerWeekTv,
            @NonNull TextView hourTotalTv, @NonNull ProgressBar progressBar, @NonNull TextView shiftTotalTv,
            @NonNull ConstraintLayout weekLayout, @NonNull ConstraintLayout weeklyScheduleWeekFragment) {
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
        this.weeklyScheduleWeekFragment = weeklyScheduleWeekFragment;
    }

    /**
     * Satisfies ViewBinding; the view returned is the one passed to bind or produced by inflate.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root gets no LayoutParams from a container and stays detached; the
     * caller must add it to a hierarchy.
     */
    @NonNull
    public static FragmentWeeklyScheduleWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeeklyScheduleWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while still passing false lets the parent supply the root's LayoutParams,
        // yet makes the inflater return the inflated root itself rather than the parent, which is
        // what bind needs.
        View root = inflater.inflate(R.layout.fragment_weekly_schedule_week, parent, false);
        // Attachment is done by hand after inflation; attachToParent true with a null parent
        // throws NullPointerException on this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in the order below, and the first missing one is the one reported.
     * Example: if dayLayout0 to dayLayout2 exist but dayLayout3 does not, id holds R.id.dayLayout3
     * at the break, so the message names dayLayout3 and nothing after it is searched.
     */
    @NonNull
    public static FragmentWeeklyScheduleWeekBinding bind(@NonNull View rootView) {
        // On a missing child, break out with its id so the error below can name it.
        int id;
        missingId: {
            id = R.id.dayLayout0;
            View dayLayout0 = ViewBindings.findChildViewById(rootView, id);
            if (dayLayout0 == null) {
                break missingId;
            }
            // The found child goes to WeeklyViewDayBinding.bind at once, before the next lookup,
            // and that result rather than the raw view is what the binding keeps.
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
            // The generic lookup result is cast to the variable's type at this assignment, so a
            // view with this id that is not a ConstraintLayout throws ClassCastException here
            // instead of producing a missing-view error.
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

            // The root is cast only after every child is found; a root of another type throws
            // ClassCastException here, not the missing-view exception below.
            ConstraintLayout weeklyScheduleWeekFragment = (ConstraintLayout) rootView;

            return new FragmentWeeklyScheduleWeekBinding((ConstraintLayout) rootView, binding_dayLayout0,
                    binding_dayLayout1, binding_dayLayout2, binding_dayLayout3, binding_dayLayout4,
                    binding_dayLayout5, binding_dayLayout6, header, headerLeftTv, headerRightTv, headerWeekTv,
                    hourTotalTv, progressBar, shiftTotalTv, weekLayout, weeklyScheduleWeekFragment);
        }
        // Reached only through a break; getResourceName turns the int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so callers catching by type must catch
        // that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
