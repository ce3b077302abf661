/*
 * Binds the table_row_blank layout: a TableRow root holding one FrameLayout found by the id
 * frameLayout. inflate creates the row and calls bind, which returns the binding when the child
 * exists and throws an exception naming the id when it does not.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

public final class TableRowBlankBinding implements ViewBinding {
    @NonNull
    private final TableRow rootView;

    /**
     * Set only from bind after the lookup succeeded, so it is never null in a built binding.
     */
    @NonNull
    public final FrameLayout frameLayout;

    private TableRowBlankBinding(@NonNull TableRow rootView, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public TableRow getRoot() {
        return rootView;
    }

    @NonNull
    public static TableRowBlankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TableRowBlankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving a parent lets it supply the row's LayoutParams, while false keeps the row itself
        // as the returned view.
        View root = inflater.inflate(R.layout.table_row_blank, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TableRowBlankBinding bind(@NonNull View rootView) {
        // On a missing child, break out with its id so the error below can name it.
        int id;
        missingId: {
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // The root has to be a TableRow for this cast; a root of another type throws
            // ClassCastException even though frameLayout was found.
            return new TableRowBlankBinding((TableRow) rootView, frameLayout);
        }
        // Reached only through the break, with id still holding R.id.frameLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
