/*
 * Binds the weekly schedule layout, which has no looked-up children: bind checks the passed view
 * for null and returns a binding whose rootView and root are the same FrameLayout.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynezo.webview.R;

// Binding instance for fragment_weekly_schedule.xml.
public final class FragmentWeeklyScheduleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    // The root FrameLayout itself, exposed under its view ID.
    @NonNull
    public final FrameLayout root;

    private FragmentWeeklyScheduleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWeeklyScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWeeklyScheduleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching happens next, and a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_weekly_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWeeklyScheduleBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null argument would produce a
        // binding with null fields instead of failing here with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout root = (FrameLayout) rootView;
        return new FragmentWeeklyScheduleBinding((FrameLayout) rootView, root);
    }
}
