/*
 * Binds the views of the weekly_view_column_manager layout: two column LinearLayouts, three title
 * TextViews with their ConstraintLayout, and sixteen TextViews, tv00 to tv07 and tv10 to tv17.
 * Unlike the other bindings here, its inflate adds the layout's content into a caller-supplied
 * parent and then binds against that parent, so the parent itself becomes the root. bind checks
 * all 22 ids in declared order and throws a NullPointerException that names the first one missing.
 */
package com.cynezo.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cynezo.webview.R;

public final class WeeklyViewColumnManagerBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind. It is typed as View, so
   * bind needs no cast and accepts any container that holds these ids.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout firstCol;

  @NonNull
  public final LinearLayout secondCol;

  @NonNull
  public final TextView titleLeft;

  @NonNull
  public final TextView titleRight;

  @NonNull
  public final TextView titleTop;

  @NonNull
  public final ConstraintLayout titlesLayout;

  @NonNull
  public final TextView tv00;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tv03;

  @NonNull
  public final TextView tv04;

  @NonNull
  public final TextView tv05;

  @NonNull
  public final TextView tv06;

  @NonNull
  public final TextView tv07;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv13;

  @NonNull
  public final TextView tv14;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv16;

  @NonNull
  public final TextView tv17;

  private WeeklyViewColumnManagerBinding(@NonNull View rootView, @NonNull LinearLayout firstCol,
      @NonNull LinearLayout secondCol, @NonNull TextView titleLeft, @NonNull TextView titleRight,
      @NonNull TextView titleTop, @NonNull ConstraintLayout titlesLayout, @NonNull TextView tv00,
      @NonNull TextView tv01, @NonNull TextView tv02, @NonNull TextView tv03,
      @NonNull TextView tv04, @NonNull TextView tv05, @NonNull TextView tv06,
      @NonNull TextView tv07, @NonNull TextView tv10, @NonNull TextView tv11,
      @NonNull TextView tv12, @NonNull TextView tv13, @NonNull TextView tv14,
      @NonNull TextView tv15, @NonNull TextView tv16, @NonNull TextView tv17) {
    this.rootView = rootView;
    this.firstCol = firstCol;
    this.secondCol = secondCol;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
    this.titleTop = titleTop;
    this.titlesLayout = titlesLayout;
    this.tv00 = tv00;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tv05 = tv05;
    this.tv06 = tv06;
    this.tv07 = tv07;
    this.tv10 = tv10;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv13 = tv13;
    this.tv14 = tv14;
    this.tv15 = tv15;
    this.tv16 = tv16;
    this.tv17 = tv17;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyViewColumnManagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the content is always inflated into parent. Without a parent
    // there is nothing to attach to and nothing to bind against, so a null fails here with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this overload attaches the inflated content to parent and returns
    // parent. The return value is ignored because parent is already known.
    inflater.inflate(R.layout.weekly_view_column_manager, parent);
    // Binding against parent means getRoot returns the caller's ViewGroup, not a view created by
    // this method.
    return bind(parent);
  }

  @NonNull
  public static WeeklyViewColumnManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the missing view's id. Only
    // the success path returns from inside it.
    missingId: {
      id = R.id.firstCol;
      LinearLayout firstCol = ViewBindings.findChildViewById(rootView, id);
      if (firstCol == null) {
        break missingId;
      }

      id = R.id.secondCol;
      LinearLayout secondCol = ViewBindings.findChildViewById(rootView, id);
      if (secondCol == null) {
        break missingId;
      }

      id = R.id.titleLeft;
      TextView titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.titleRight;
      TextView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.titleTop;
      TextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.titlesLayout;
      ConstraintLayout titlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlesLayout == null) {
        break missingId;
      }

      // The sixteen cells are looked up in field order, tv00 to tv07 and then tv10 to tv17. If
      // tv05 is missing, the search stops there and the message names tv05, even when later cells
      // are missing too.
      id = R.id.tv00;
      TextView tv00 = ViewBindings.findChildViewById(rootView, id);
      if (tv00 == null) {
        break missingId;
      }

      id = R.id.tv01;
      TextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv02;
      TextView tv02 = ViewBindings.findChildViewById(rootView, id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv03;
      TextView tv03 = ViewBindings.findChildViewById(rootView, id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tv04;
      TextView tv04 = ViewBindings.findChildViewById(rootView, id);
      if (tv04 == null) {
        break missingId;
      }

      id = R.id.tv05;
      TextView tv05 = ViewBindings.findChildViewById(rootView, id);
      if (tv05 == null) {
        break missingId;
      }

      id = R.id.tv06;
      TextView tv06 = ViewBindings.findChildViewById(rootView, id);
      if (tv06 == null) {
        break missingId;
      }

      id = R.id.tv07;
      TextView tv07 = ViewBindings.findChildViewById(rootView, id);
      if (tv07 == null) {
        break missingId;
      }

      id = R.id.tv10;
      TextView tv10 = ViewBindings.findChildViewById(rootView, id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv11;
      TextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv13;
      TextView tv13 = ViewBindings.findChildViewById(rootView, id);
      if (tv13 == null) {
        break missingId;
      }

      id = R.id.tv14;
      TextView tv14 = ViewBindings.findChildViewById(rootView, id);
      if (tv14 == null) {
        break missingId;
      }

      id = R.id.tv15;
      TextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv16;
      TextView tv16 = ViewBindings.findChildViewById(rootView, id);
      if (tv16 == null) {
        break missingId;
      }

      id = R.id.tv17;
      TextView tv17 = ViewBindings.findChildViewById(rootView, id);
      if (tv17 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Most of them are
      // TextViews, so swapping two compiles without error and silently binds the wrong cell.
      return new WeeklyViewColumnManagerBinding(rootView, firstCol, secondCol, titleLeft, titleRight,
          titleTop, titlesLayout, tv00, tv01, tv02, tv03, tv04, tv05, tv06, tv07, tv10, tv11, tv12,
          tv13, tv14, tv15, tv16, tv17);
    }
    // Turns the numeric id of the first missing view into its resource name, of the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
