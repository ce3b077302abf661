/*
 * Binds the list_group layout: a LinearLayout root holding one TextView, found by the id
 * listHeaderTextView. inflate builds the tree and calls bind, which either returns a binding
 * holding both views or throws an exception naming the missing id.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

public final class ListGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id under the root in bind; it is never null once a binding exists, because the
     * constructor is reached only after the null check.
     */
    @NonNull
    public final TextView listHeaderTextView;

    private ListGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView listHeaderTextView) {
        this.rootView = rootView;
        this.listHeaderTextView = listHeaderTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams here; the inflated root, not the
        // parent, is returned.
        View root = inflater.inflate(R.layout.list_group, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListGroupBinding bind(@NonNull View rootView) {
        // On a missing child, break out with its id so the error below can name it.
        int id;
        missingId: {
            id = R.id.listHeaderTextView;
            TextView listHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (listHeaderTextView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, even though the
            // child was found.
            return new ListGroupBinding((LinearLayout) rootView, listHeaderTextView);
        }
        // Only a break reaches this point, with id still holding R.id.listHeaderTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
