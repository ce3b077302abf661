/*
 * Binds the views of the w2w_title_subtitle_row layout into one object whose public fields give
 * typed access to the row's icon and text views. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated view to bind. Both inflate paths end in
 * bind, which looks up each of the seven children by id in declared order and builds the binding
 * only when all are found. The first id that resolves to nothing is turned into its resource name
 * and thrown inside a NullPointerException, so a layout that lacks one of these views fails at
 * bind time rather than on later use.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

public final class W2wTitleSubtitleRowBinding implements ViewBinding {
  /**
   * Root of the inflated row. bind casts the view it is given to ConstraintLayout, so a root of
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout iconFrameLayout;

  @NonNull
  public final TextView iconTextView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final LinearLayout textViewLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView titleTextView;

  private W2wTitleSubtitleRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout iconFrameLayout, @NonNull TextView iconTextView,
      @NonNull ImageView iconView, @NonNull TextView subtitleTextView,
      @NonNull LinearLayout textViewLayout, @NonNull TextView thirdTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.iconFrameLayout = iconFrameLayout;
    this.iconTextView = iconTextView;
    this.iconView = iconView;
    this.subtitleTextView = subtitleTextView;
    this.textViewLayout = textViewLayout;
    this.thirdTextView = thirdTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static W2wTitleSubtitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the row is created detached and its root layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static W2wTitleSubtitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned view is the row root and not parent;
    // parent only supplies layout params. When attachToParent is true, the addView below attaches
    // the row, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.w2w_title_subtitle_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static W2wTitleSubtitleRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing view's id. Only
    // the success path returns from inside it.
    missingId: {
      id = R.id.iconFrameLayout;
      RelativeLayout iconFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconFrameLayout == null) {
        break missingId;
      }

      id = R.id.iconTextView;
      TextView iconTextView = ViewBindings.findChildViewById(rootView, id);
      if (iconTextView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.textViewLayout;
      LinearLayout textViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (textViewLayout == null) {
        break missingId;
      }

      id = R.id.thirdTextView;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a ConstraintLayout.
      return new W2wTitleSubtitleRowBinding((ConstraintLayout) rootView, iconFrameLayout,
          iconTextView, iconView, subtitleTextView, textViewLayout, thirdTextView, titleTextView);
    }
    // Turns the numeric id into a readable name of the form package:id/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
