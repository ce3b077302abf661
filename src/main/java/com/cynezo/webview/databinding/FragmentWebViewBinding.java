/*
 * Binds the web view screen layout: a ConstraintLayout root, also exposed as rootLayout, that
 * holds a close TextView and a title TextView, a plain shroud View, a topView ConstraintLayout, a
 * WebView and its ProgressBar. inflate builds the tree and calls bind. bind looks up the six
 * children one by one and either returns a binding with every field set or throws a
 * NullPointerException naming the first missing ID. The fields are final, so callers keep the same
 * view objects for the binding's whole life.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

// Binding instance for the fragment_web_view.xml layout.
public final class FragmentWebViewBinding implements ViewBinding {
    /**
     * Backs getRoot and is the same instance stored in rootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView closeTextView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Typed only as View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View shroudView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ConstraintLayout topView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ProgressBar webViewProgressBar;

    private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView closeTextView, @NonNull ConstraintLayout rootLayout,
            @NonNull View shroudView, @NonNull TextView titleTextView,
            @NonNull ConstraintLayout topView, @NonNull WebView webView,
            @NonNull ProgressBar webViewProgressBar) {
        this.rootView = rootView;
        this.closeTextView = closeTextView;
        this.rootLayout = rootLayout;
        this.shroudView = shroudView;
        this.titleTextView = titleTextView;
        this.topView = topView;
        this.webView = webView;
        this.webViewProgressBar = webViewProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create layout params for the root; attach stays false
        // because attaching is handled below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        // Root IS the ConstraintLayout — no extract-from-root step.
        // The rootView itself serves as rootLayout; children come from findChildViewById.

        // id records which child was missing so the error can name it.
        int id;
        // Lookups run in the order closeTextView, shroudView, titleTextView, topView, webView,
        // webViewProgressBar; a layout missing both webView and shroudView reports shroudView,
        // since the first null breaks out and later views are never checked.
        missingId: {
            TextView closeTextView = ViewBindings.findChildViewById(rootView, R.id.closeTextView);
            if (closeTextView == null) {
                id = R.id.closeTextView;
                break missingId;
            }

            View shroudView = ViewBindings.findChildViewById(rootView, R.id.shroudView);
            if (shroudView == null) {
                id = R.id.shroudView;
                break missingId;
            }

            TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
            if (titleTextView == null) {
                id = R.id.titleTextView;
                break missingId;
            }

            // The generic lookup is typed to ConstraintLayout here, so a view with this ID of
            // another class fails with ClassCastException at this assignment.
            ConstraintLayout topView = ViewBindings.findChildViewById(rootView, R.id.topView);
            if (topView == null) {
                id = R.id.topView;
                break missingId;
            }

            WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
            if (webView == null) {
                id = R.id.webView;
                break missingId;
            }

            ProgressBar webViewProgressBar =
                    ViewBindings.findChildViewById(rootView, R.id.webViewProgressBar);
            if (webViewProgressBar == null) {
                id = R.id.webViewProgressBar;
                break missingId;
            }

            // The root is passed twice, once as getRoot's view and once as rootLayout; a root that
            // is not a ConstraintLayout fails this cast with ClassCastException.
            return new FragmentWebViewBinding((ConstraintLayout) rootView, closeTextView,
                    (ConstraintLayout) rootView, shroudView, titleTextView, topView, webView,
                    webViewProgressBar);
        }
        // Reached only through a break, so id always holds the ID of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
