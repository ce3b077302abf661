/*
 * Gives typed access to the More screen's views. inflate builds fragment_more unattached, adds it
 * to the parent when asked, and passes the root to bind. bind finds the table and the five rows by
 * id. If any is absent, it throws an exception naming the first id it could not find.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;
import w2w.W2WTitleSubtitleRow;

/**
 * Binding for fragment_more: a SwipeRefreshLayout root around the TableLayout of user rows and the
 * fixed rows below it.
 */
public final class FragmentMoreBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TableLayout tableLayout;
    @NonNull
    public final W2WTitleSubtitleRow switchAccountRow;
    @NonNull
    public final W2WTitleSubtitleRow addUserRow;
    @NonNull
    public final W2WTitleSubtitleRow startupLocationRow;
    @NonNull
    public final W2WTitleSubtitleRow helpRow;
    @NonNull
    public final W2WTitleSubtitleRow contactSupportRow;

    /**
     * rows must follow rowIds order: index 0 is switch account, 1 add user, 2 startup location, 3
     * help and 4 contact support.
     */
    private FragmentMoreBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TableLayout tableLayout,
            @NonNull W2WTitleSubtitleRow[] rows) {
        this.rootView = rootView;
        // The root itself is the refresh layout, so both fields hold the same object.
        this.refreshLayout = rootView;
        this.tableLayout = tableLayout;
        this.switchAccountRow = rows[0];
        this.addUserRow = rows[1];
        this.startupLocationRow = rows[2];
        this.helpRow = rows[3];
        this.contactSupportRow = rows[4];
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout's own root, not the parent, is bound.
        View root = inflater.inflate(R.layout.fragment_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMoreBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the view that was missing.
        missingId: {
            id = R.id.tableLayout;
            TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout == null) {
                break missingId;
            }

            // This order fixes which row lands in which field, since the constructor reads the
            // rows by index.
            int[] rowIds = {R.id.switchAccountRow, R.id.addUserRow, R.id.startupLocationRow, R.id.helpRow,
                    R.id.contactSupportRow};
            W2WTitleSubtitleRow[] rows = new W2WTitleSubtitleRow[rowIds.length];
            for (int i = 0; i < rowIds.length; i++) {
                id = rowIds[i];
                rows[i] = ViewBindings.findChildViewById(rootView, id);
                if (rows[i] == null) {
                    break missingId;
                }
            }
            // bind expects the root to be a SwipeRefreshLayout.
            return new FragmentMoreBinding((SwipeRefreshLayout) rootView, tableLayout, rows);
        }
        // Reached only through a break, so id names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
