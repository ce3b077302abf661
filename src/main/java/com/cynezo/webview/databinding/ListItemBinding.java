/*
 * Binds the list_item layout: a LinearLayout root and a single CheckedTextView with the id
 * checkText1. inflate creates the views and passes the root to bind. bind looks up that one child
 * and returns a binding, or throws an exception that names the id when the child is absent.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Always the view found under checkText1 in bind; the private constructor is reached only
     * after the null check.
     */
    @NonNull
    public final CheckedTextView checkText1;

    private ListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView checkText1) {
        this.rootView = rootView;
        this.checkText1 = checkText1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A given parent supplies the root's LayoutParams, but false keeps the inflater returning
        // the root itself.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        // A null parent with attachToParent true throws NullPointerException on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // On a missing child, break out with its id so the error below can name it.
        int id;
        missingId: {
            id = R.id.checkText1;
            // A view with this id that is not a CheckedTextView throws ClassCastException at this
            // assignment rather than reaching the missing-view path.
            CheckedTextView checkText1 = ViewBindings.findChildViewById(rootView, id);
            if (checkText1 == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ListItemBinding((LinearLayout) rootView, checkText1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
