/*
 * Binds the schedule_monthly_day layout: a RelativeLayout root with two TextViews, bottomTextView
 * and topTextView. inflate builds the tree and passes the root to bind. bind finds both children
 * by id and returns a binding, or throws an exception naming the first one it could not find.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

public final class ScheduleMonthlyDayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fields are filled only by bind after a successful lookup, so neither is null in a built
     * binding.
     */
    @NonNull
    public final TextView bottomTextView;

    @NonNull
    public final TextView topTextView;

    private ScheduleMonthlyDayBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottomTextView,
            @NonNull TextView topTextView) {
        this.rootView = rootView;
        this.bottomTextView = bottomTextView;
        this.topTextView = topTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScheduleMonthlyDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScheduleMonthlyDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent, the root takes its LayoutParams from it; false keeps the returned view
        // the root itself.
        View root = inflater.inflate(R.layout.schedule_monthly_day, parent, false);
        // A null parent combined with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScheduleMonthlyDayBinding bind(@NonNull View rootView) {
        // On a missing child, break out with its id so the error below can name it.
        int id;
        // bottomTextView is searched before topTextView, so when both are missing the message
        // names bottomTextView and topTextView is never searched.
        missingId: {
            id = R.id.bottomTextView;
            TextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
            if (bottomTextView == null) {
                break missingId;
            }

            id = R.id.topTextView;
            TextView topTextView = ViewBindings.findChildViewById(rootView, id);
            if (topTextView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root fails this cast with
            // ClassCastException.
            return new ScheduleMonthlyDayBinding((RelativeLayout) rootView, bottomTextView, topTextView);
        }
        // Reached only by a break, with id naming the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
