/*
 * Binds the mgr_weekly_day layout: a ConstraintLayout root with three MaterialTextView titles, a
 * title ConstraintLayout, seven LinearLayouts ll0 to ll6 and a totals LinearLayout. inflate builds
 * the view tree and hands its root to bind. bind looks up the twelve children one by one in
 * declaration order and stores them through the private constructor, or throws an exception naming
 * the first id not found. None of the children is wrapped in a nested binding, so every field is a
 * plain view reference.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.cynezo.webview.R;

public final class MgrWeeklyDayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView leftTitle;

    /**
     * ll0 to ll6 are seven separate fields rather than an array, so code that works by position
     * has to map each index to its own field.
     */
    @NonNull
    public final LinearLayout ll0;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout ll3;

    @NonNull
    public final LinearLayout ll4;

    @NonNull
    public final LinearLayout ll5;

    @NonNull
    public final LinearLayout ll6;

    @NonNull
    public final MaterialTextView rightTitle;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final MaterialTextView topTitle;

    @NonNull
    public final LinearLayout totals;

    /**
     * Private; only bind calls it, after every child argument has been checked non-null.
     */
    private MgrWeeklyDayBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView leftTitle,
            @NonNull LinearLayout ll0, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
            @NonNull LinearLayout ll3, @NonNull LinearLayout ll4, @NonNull LinearLayout ll5,
            @NonNull LinearLayout ll6, @NonNull MaterialTextView rightTitle, @NonNull ConstraintLayout titleLayout,
            @NonNull MaterialTextView topTitle, @NonNull LinearLayout totals) {
        this.rootView = rootView;
        this.leftTitle = leftTitle;
        this.ll0 = ll0;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.ll5 = ll5;
        this.ll6 = ll6;
        this.rightTitle = rightTitle;
        this.titleLayout = titleLayout;
        this.topTitle = topTitle;
        this.totals = totals;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MgrWeeklyDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MgrWeeklyDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false gives the root LayoutParams from parent while returning the
        // root itself rather than parent.
        View root = inflater.inflate(R.layout.mgr_weekly_day, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MgrWeeklyDayBinding bind(@NonNull View rootView) {
        // On a missing child, break out with its id so the error below can name it.
        int id;
        // Lookups run in the order leftTitle, ll0 to ll6, rightTitle, titleLayout, topTitle,
        // totals, and the search stops at the first missing child. Example: with leftTitle, ll0
        // and ll1 present but ll2 absent, id is R.id.ll2 at the break and ll3 onward are never
        // looked up.
        missingId: {
            id = R.id.leftTitle;
            // The lookup result is cast to MaterialTextView at this assignment, so a view with
            // this id of another class throws ClassCastException, not the missing-view exception.
            MaterialTextView leftTitle = ViewBindings.findChildViewById(rootView, id);
            if (leftTitle == null) {
                break missingId;
            }

            id = R.id.ll0;
            LinearLayout ll0 = ViewBindings.findChildViewById(rootView, id);
            if (ll0 == null) {
                break missingId;
            }

            id = R.id.ll1;
            LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll2;
            LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.ll3;
            LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
            if (ll3 == null) {
                break missingId;
            }

            id = R.id.ll4;
            LinearLayout ll4 = ViewBindings.findChildViewById(rootView, id);
            if (ll4 == null) {
                break missingId;
            }

            id = R.id.ll5;
            LinearLayout ll5 = ViewBindings.findChildViewById(rootView, id);
            if (ll5 == null) {
                break missingId;
            }

            id = R.id.ll6;
            LinearLayout ll6 = ViewBindings.findChildViewById(rootView, id);
            if (ll6 == null) {
                break missingId;
            }

            id = R.id.rightTitle;
            MaterialTextView rightTitle = ViewBindings.findChildViewById(rootView, id);
            if (rightTitle == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            // titleLayout is found directly under the root like the rest; its own children such as
            // the titles are not reached through it here.
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.topTitle;
            MaterialTextView topTitle = ViewBindings.findChildViewById(rootView, id);
            if (topTitle == null) {
                break missingId;
            }

            id = R.id.totals;
            LinearLayout totals = ViewBindings.findChildViewById(rootView, id);
            if (totals == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all twelve lookups succeed; a root
            // of any other type throws ClassCastException here.
            return new MgrWeeklyDayBinding((ConstraintLayout) rootView, leftTitle, ll0, ll1, ll2, ll3, ll4,
                    ll5, ll6, rightTitle, titleLayout, topTitle, totals);
        }
        // Reached only through a break; the id left in the variable is the one whose name is put
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
