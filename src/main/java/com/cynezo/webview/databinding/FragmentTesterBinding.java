/*
 * Gives typed access to the single TextView in the tester layout, on a FrameLayout root; inflate
 * creates the views and hands them to bind, which fails at once when testerTextView is absent.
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

// Binding instance for the fragment_tester.xml layout.
// A missing testerTextView is reported by bind() with a NullPointerException naming the ID.
public final class FragmentTesterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView testerTextView;

    private FragmentTesterBinding(@NonNull FrameLayout rootView, @NonNull TextView testerTextView) {
        this.rootView = rootView;
        this.testerTextView = testerTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTesterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTesterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but attaching is done separately here, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_tester, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentTesterBinding bind(@NonNull View rootView) {
        // findChildViewById returns null if the ID doesn't exist in rootView.
        TextView testerTextView = ViewBindings.findChildViewById(rootView, R.id.testerTextView);
        if (testerTextView == null) {
            // The message carries the resource name of the ID rather than its number, so the error
            // states which view the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.testerTextView)));
        }
        // The cast requires the layout's root to be a FrameLayout; any other root type fails here
        // with ClassCastException.
        return new FragmentTesterBinding((FrameLayout) rootView, testerTextView);
    }
}
