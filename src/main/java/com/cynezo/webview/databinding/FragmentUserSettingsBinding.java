package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cynezo.webview.R;

// Binding instance for the fragment_user_settings.xml layout.
// The layout has no bound child views; only the root FrameLayout is exposed.
public final class FragmentUserSettingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentUserSettingsBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after an unattached inflate keeps root as the FrameLayout. A true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_user_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentUserSettingsBinding bind(@NonNull View rootView) {
        // No child views to look up, so the only failure mode is a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Only the root's type is checked, by this cast; any other view type throws
        // ClassCastException.
        return new FragmentUserSettingsBinding((FrameLayout) rootView);
    }
}
