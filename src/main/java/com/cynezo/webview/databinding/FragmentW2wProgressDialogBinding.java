/*
 * Binds the progress dialog layout, exposing its ConstraintLayout root twice, as the view behind
 * getRoot and as mainContainer, plus a LinearLayout mainFrame and a TextView. Only mainFrame and
 * textView are looked up; bind checks them in that order and throws a NullPointerException naming
 * the first one missing, so a layout lacking both reports mainFrame.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

// Binding instance for the fragment_w2w_progress_dialog.xml layout.
public final class FragmentW2wProgressDialogBinding implements ViewBinding {
    /**
     * Same object as mainContainer; both are taken from the one view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout mainContainer;

    @NonNull
    public final LinearLayout mainFrame;

    @NonNull
    public final TextView textView;

    private FragmentW2wProgressDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout mainContainer, @NonNull LinearLayout mainFrame,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
        this.mainFrame = mainFrame;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentW2wProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentW2wProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from it;
        // attachment, if asked for, follows separately and then requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_w2w_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentW2wProgressDialogBinding bind(@NonNull View rootView) {
        // Root IS the ConstraintLayout — no extract-from-root step.
        // The rootView itself serves as mainContainer; children come from findChildViewById.

        // id records which child was missing so the error can name it.
        int id;
        // Breaking out of this block skips the return, so the lines after it run only when a
        // lookup failed and id holds that lookup's ID.
        missingId: {
            LinearLayout mainFrame = ViewBindings.findChildViewById(rootView, R.id.mainFrame);
            if (mainFrame == null) {
                id = R.id.mainFrame;
                break missingId;
            }

            TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
            if (textView == null) {
                id = R.id.textView;
                break missingId;
            }

            // rootView is cast once per field; if the layout's root is not a ConstraintLayout this
            // throws ClassCastException instead of the missing-view error.
            return new FragmentW2wProgressDialogBinding((ConstraintLayout) rootView,
                    (ConstraintLayout) rootView, mainFrame, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
